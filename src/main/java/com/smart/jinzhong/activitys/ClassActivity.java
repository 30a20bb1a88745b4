/*
 * Shows the activity_class layout and nothing else; it keeps no state and reacts to no input.
 */
package com.smart.jinzhong.activitys;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.smart.jinzhong.R;

public class ClassActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class);

    }
}
