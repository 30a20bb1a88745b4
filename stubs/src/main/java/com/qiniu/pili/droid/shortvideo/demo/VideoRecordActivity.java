// Stand-in for com.qiniu.pili.droid.shortvideo.demo.VideoRecordActivity from the Qiniu short video
// demo, which no registry serves. There is no camera here, so it records nothing and finishes at
// once with RESULT_CANCELED.
package com.qiniu.pili.droid.shortvideo.demo;

import android.app.Activity;
import android.os.Bundle;

public class VideoRecordActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
