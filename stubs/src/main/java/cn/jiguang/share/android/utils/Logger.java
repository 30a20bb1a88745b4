// Stand-in for JiGuang JShare's cn.jiguang.share.android.utils.Logger: debug logging.
package cn.jiguang.share.android.utils;

import android.util.Log;

public final class Logger {

    private Logger() {
    }

    public static void dd(String tag, String msg) {
        Log.d(tag, msg);
    }
}
