// Stand-in for the zxing camera scanner screen com.google.zxing.activity.CaptureActivity. There
// is no camera here, so it ends at once with RESULT_CANCELED and no scan result.
package com.google.zxing.activity;

import android.app.Activity;
import android.os.Bundle;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
