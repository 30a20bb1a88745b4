package com.smart.jinzhong.utils;

import android.util.Log;

/**
 * Log output tagged with the calling class. Messages longer than one logcat line are written in
 * pieces so nothing is cut off. Set {@link #isDebug} to false to silence it.
 */
public class LogUtils {

    public static boolean isDebug = true;

    /** logcat drops the rest of an entry past about 4 KB. */
    private static final int MAX_LENGTH = 3000;

    private LogUtils() {
    }

    public static void i(String msg) {
        print(Log.INFO, msg);
    }

    public static void d(String msg) {
        print(Log.DEBUG, msg);
    }

    public static void e(String msg) {
        print(Log.ERROR, msg);
    }

    private static void print(int priority, String msg) {
        if (!isDebug) {
            return;
        }
        String tag = callerTag();
        // A null message is logged as the text "null".
        String text = msg == null ? "null" : msg;
        int start = 0;
        // do-while, so an empty message still writes one empty line.
        do {
            // Pieces are counted in chars. A 7000-char message is written as 3000, 3000 and 1000.
            int end = Math.min(text.length(), start + MAX_LENGTH);
            Log.println(priority, tag, text.substring(start, end));
            start = end;
        } while (start < text.length());
    }

    /**
     * The simple name of the class that called i/d/e, found on the current stack.
     */
    private static String callerTag() {
        // The first stack frame outside LogUtils is the class that called i, d or e.
        StackTraceElement[] stack = new Throwable().getStackTrace();
        for (StackTraceElement element : stack) {
            String className = element.getClassName();
            if (!className.equals(LogUtils.class.getName())) {
                String name = className.substring(className.lastIndexOf('.') + 1);
                int inner = name.indexOf('$');
                // Inner and anonymous classes are tagged with their outer name, so "Foo$1" becomes
                // "Foo". A name that starts with '$' is kept whole.
                return inner > 0 ? name.substring(0, inner) : name;
            }
        }
        return "LogUtils";
    }
}
