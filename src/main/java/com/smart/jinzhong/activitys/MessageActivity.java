/*
 * Shows the message screen by inflating its layout on creation, and has no other behavior.
 */
package com.smart.jinzhong.activitys;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.smart.jinzhong.R;

public class MessageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
    }
}
