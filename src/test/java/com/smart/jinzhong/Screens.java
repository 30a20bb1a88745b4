package com.smart.jinzhong;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smart.jinzhong.utils.SharedPreferencesHelper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Test helpers: wait for answers from the stub server, read what a screen shows. */
public final class Screens {

    private Screens() {
    }

    /** Forgets every saved setting and value of the app: those SharedPreferencesHelper holds. */
    public static void clearSettings() {
        try {
            // The helper keeps its SharedPreferences in a private field. Reflection clears that
            // same store, which the app reads and writes.
            java.lang.reflect.Field held = SharedPreferencesHelper.class.getDeclaredField("sharedPreferences");
            held.setAccessible(true);
            ((android.content.SharedPreferences) held.get(SharedPreferencesHelper.getInstance(
                    RuntimeEnvironment.getApplication()))).edit().clear().commit();
        } catch (ReflectiveOperationException e) {
            // A renamed field fails the test instead of silently leaving old settings in place.
            throw new AssertionError(e);
        }
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            // Boolean.TRUE.equals treats a null answer as false, so the loop keeps waiting instead
            // of throwing.
            while (!Boolean.TRUE.equals(condition.call())) {
                // The deadline uses wall-clock time and is checked only after a false answer. A
                // condition that holds at once never times out.
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting for " + what);
                }
                // Idling runs the callbacks that server answers post to the main thread. The sleep
                // gives background threads time to deliver them.
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            // Rethrown as is, so the timeout message is not wrapped in another AssertionError.
            throw e;
        } catch (Exception e) {
            // Anything else the condition throws becomes an assertion failure.
            throw new AssertionError(e);
        }
    }

    /** Drags a finger up across the view (a pull-up: load more) or down (a pull-down: refresh). */
    public static void drag(View view, boolean up) {
        float x = view.getWidth() / 2f;
        // The drag starts 10 px inside the edge it leaves from and moves 600 px in six steps of
        // 100. In a 1000 px tall view, a pull-up runs from y=990 to y=390.
        float from = up ? view.getHeight() - 10 : 10;
        float step = up ? -100 : 100;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 6; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, from + i * step, 0));
        }
        // UP lands on the last MOVE's point, so it adds no movement.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, x, from + 6 * step, 0));
        ShadowLooper.idleMainLooper();
    }

    /** The texts of every shown TextView under the activity's window, in layout order. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // A view that is not visible hides its whole subtree, so its children are skipped too.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out, so size() counts only non-empty ones.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
