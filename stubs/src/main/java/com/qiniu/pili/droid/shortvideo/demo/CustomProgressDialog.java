// Stand-in for com.qiniu.pili.droid.shortvideo.demo.CustomProgressDialog from the Qiniu short video
// demo, which no registry serves: a percentage progress dialog that the back key cancels.
package com.qiniu.pili.droid.shortvideo.demo;

import android.app.ProgressDialog;
import android.content.Context;

public class CustomProgressDialog extends ProgressDialog {

    public CustomProgressDialog(Context context) {
        super(context);
        setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        setMax(100);
        setMessage("处理中...");
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }
}
