// Stand-in for com.qiniu.pili.droid.shortvideo.demo.ToastUtils from the Qiniu short video demo,
// which no registry serves: shows a short Toast.
package com.qiniu.pili.droid.shortvideo.demo;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void s(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
