/*
 * Acts as an entry screen that picks the next screen from stored preferences. An empty userId or a
 * false isAuditing flag leads to LoginActivity; otherwise it goes to MainActivity. With a stored
 * id, onResume loads an image and runs a three-second countdown on a background thread, which
 * posts one message per second to the main-thread handler; the handler updates the label and
 * routes at zero. Without an id the label is hidden and one delayed message routes after a second.
 * Tapping the label routes at once by the same rule.
 */
package com.smart.jinzhong.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.smart.jinzhong.MainActivity;
import com.smart.jinzhong.R;
import com.smart.jinzhong.base.BaseActivity;
import com.smart.jinzhong.utils.ActivityUtils;
import com.smart.jinzhong.utils.LogUtils;

public class HelpActivity extends BaseActivity {

    ImageView ivHelpImage;
    TextView tvTimer;
    /**
     * Seconds left; written by the countdown thread and read by the handler on the main thread.
     */
    private int timer = 0;
    private boolean isTimer = true; // 控制计时器
    /**
     * Created during construction on the main thread, so handleMessage runs there and may touch
     * tvTimer and start activities.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LogUtils.i("***********" + timer);
            // With a stored id, timer goes from 3 to 2 after one second and the label reads 2s,
            // then 1s. At 0, isTimer drops, which also ends the thread's loop. Without an id,
            // timer stays 3, so the hidden label is set to 3s and the route follows at once
            // because isTimer is already false.
            if (timer == 0) {
                isTimer = false;
            } else {
                tvTimer.setText(timer + "s");
            }
            // A logged-in user who is not flagged isAuditing goes to login, as one with no id does.
            // Once a tap has routed, the screen is finishing and the countdown routes no more.
            if (!isTimer && !isFinishing()) {
                String isUserID = sharedPreferencesHelper.getString("userId", "");
                boolean isAudi = sharedPreferencesHelper.getBoolean("isAuditing", false);
                if (isUserID == null || isUserID.equals("") || !isAudi) {
                    ActivityUtils.startActivityAndFinish(HelpActivity.this, LoginActivity.class);
                } else {
                    if (isAudi) {
                        LogUtils.i("进入首页");
                        ActivityUtils.startActivityAndFinish(HelpActivity.this, MainActivity.class);
                    }
                }
            }
        }
    };


    @Override
    protected int getContentViewId() {
        return R.layout.activity_help;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @Override
    protected void initDetail() {
        LogUtils.i("页面已加载");
        // FLAG_ACTIVITY_BROUGHT_TO_FRONT means an existing task was brought forward rather than
        // this screen starting fresh. The screen closes right away and sets up neither the tap
        // handler nor the flag below.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        full(true);

        // Lets the user skip the countdown, using the same routing rule as handleMessage.
        tvTimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String isUserID = sharedPreferencesHelper.getString("userId", "");
                boolean isAudi = sharedPreferencesHelper.getBoolean("isAuditing", false);
                if (isUserID == null || isUserID.equals("") || !isAudi) {
                    ActivityUtils.startActivityAndFinish(HelpActivity.this, LoginActivity.class);
                } else {
                    if (isAudi) {
                        LogUtils.i("进入首页");
                        ActivityUtils.startActivityAndFinish(HelpActivity.this, MainActivity.class);
                    }
                }
            }
        });

        // A stored user with a non-empty userName but isAuditing still false gets the flag set to
        // true here. For example, with userId and userName set and isAuditing false, the flag
        // becomes true and routing, which reads it when it fires, picks MainActivity. With no
        // userId nothing changes.
        String userId = sharedPreferencesHelper.getString("userId", "");
        String nickName = sharedPreferencesHelper.getString("userName", "");
        boolean isAuditing = sharedPreferencesHelper.getBoolean("isAuditing", false);
        if (!(userId == null || userId.equals(""))) {
            LogUtils.i("已有id");
            if (!(isAuditing || nickName == null || nickName.equals(""))) {
                LogUtils.i("有name");
                sharedPreferencesHelper.putBoolean("isAuditing", true);
            }
        }
        LogUtils.i("已设置");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen restarts the countdown from 3.
        String isUserYhdlID = sharedPreferencesHelper.getString("userId", "");
        if (!isUserYhdlID.equals("") && isUserYhdlID != null) {
            timer = 3;
            getImage();
            tvTimer.setVisibility(View.VISIBLE);
        } else {
            timer = 3;
            isTimer = false;
            tvTimer.setVisibility(View.INVISIBLE);
        }

        // isTimer starts true, and only the handler or the no-id branch clears it; it is never set
        // true again. After the first routing, a later resume takes the one-shot branch even with
        // a stored id.
        if (isTimer) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        while (isTimer) {
                            Thread.sleep(1000);
                            if (timer > 0) {
                                timer--;
                                Message message = new Message();
                                handler.sendMessage(message);
                            }
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();

        } else {
            // One-shot path: waits one second and posts a single message, and the handler routes
            // on it because isTimer is false.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(1000);
                        Message message = new Message();
                        handler.sendMessage(message);

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }

    }

    /**
     * Glide is given the application context, so the load is not tied to this activity's
     * lifecycle.
     */
    public void getImage() {
        String url = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1568957507984&di=d9cc1d18fb35124db81911129e36e860&imgtype=0&src=http%3A%2F%2Fhbimg.b0.upaiyun.com%2Ff34c1e0cb740dc31301f49e87ba6b7c52a67ef3d75c6-Ls3avm_fw236";
        Glide.with(this.getApplicationContext())
                .load(url)
                .into(ivHelpImage);
        timer = 3;

    }

    @Override
    protected void initTitleView() {
        // No title bar here; the screen shows only the image and the countdown label.
        hidetitle();
    }
}
