/*
 * Sets up an ALiPlayerVideoPlayer with a cover image and decides whether playback starts at once.
 * It starts when BaseAplcation.getAPNType returns 1, or when the stored "iswifi" preference is
 * "1". Otherwise the player is only prepared and gets a speed button. The speed is the static
 * mFloat, shared by every player in the process, and it steps through a fixed cycle on each tap.
 */
package com.smart.jinzhong.common;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.smart.jinzhong.R;
import com.smart.jinzhong.base.BaseAplcation;
import com.smart.jinzhong.utils.LogUtils;
import com.sxygsj.android.aliplayer.ALiPlayerVideoPlayer;
import com.sxygsj.android.aliplayer.TxVideoPlayerController;

public class VideoPlay {
    /**
     * Static, so the chosen speed carries over to every player set up later in the same process,
     * and new speed labels start from it.
     */
    public static float mFloat = 1.0f;

      public static void startPlayVideo(Activity activity, String video, String img, ALiPlayerVideoPlayer play) {
          SharedPreferences sp = activity.getSharedPreferences("sp", Context.MODE_PRIVATE);
          // The default "" means playback only starts on its own for the APN type 1 branch until
          // "1" has been stored under this key.
          String iswifi = sp.getString("iswifi","");
          int apntype = BaseAplcation.getAPNType(activity);
          if (apntype == 1) {
              startVideo(activity, video, img, play);
              LogUtils.i("无线网播放");
          } else {
              if (iswifi.equals("1")){
                  LogUtils.i("流量播放");
                  startVideo(activity, video, img, play);
              }else {
                  LogUtils.i("不播放");
                  // initPlay does not call start, so in this branch playback begins only when the
                  // user starts it.
                  initPlay(activity, video, img, play);
              }
          }
    }

    /**
     * This path installs no speed button; only initPlay adds one.
     */
    public static void startVideo(Activity activity, String video, String img, ALiPlayerVideoPlayer play){
        TxVideoPlayerController controller = new TxVideoPlayerController(activity);
        Glide.with(activity)
                .load(img)
                .transition(DrawableTransitionOptions.withCrossFade()) // 指定图片为渐变动画。
                .into(controller.imageView()); // 指定目标ImageView。
        play.setUp(video, null);
        play.setController(controller);
        play.start();
    }

    public static void initPlay(Activity activity, String video, String img, ALiPlayerVideoPlayer play){
        TxVideoPlayerController controller = new TxVideoPlayerController(activity);
        // The speed label is shown and wired only on API 21 and above; below that it is not made
        // visible or given a click handler.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            TextView speedTv = controller.findViewById(R.id.speed);
            speedTv.setVisibility(View.VISIBLE);
            speedTv.setText(mFloat+"X");
            speedTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchPlayVideoSpeed(v, play);
                }
            });
        }
        Glide.with(activity)
                .load(img)
                .transition(DrawableTransitionOptions.withCrossFade()) // 指定图片为渐变动画。
                .into(controller.imageView()); // 指定目标ImageView。
        play.setUp(video, null);
        play.setController(controller);
    }

    /**
     * 切换播放速度
     */
    public static void switchPlayVideoSpeed(View v, ALiPlayerVideoPlayer play) {
        // The player is restarted and then given the new speed, after the label has been updated.
        mFloat = resolveSpeed(mFloat);
        ((TextView) v).setText(mFloat+"X");
        play.restart();
        play.setSpeed(mFloat);
    }

    /**
     * Steps 1, 1.25, 1.5, 1.75, 2, then back to 1. Exact float equality works because these values
     * are exactly representable in binary. Any other value is returned unchanged, so 1.1 stays
     * 1.1.
     */
    public static float resolveSpeed(float speed) {
        if (speed == 1f) {
            speed = 1.25f;
        } else if (speed == 1.25f) {
            speed = 1.5f;
        } else if (speed == 1.5f) {
            speed = 1.75f;
        } else if (speed == 1.75f) {
            speed = 2.0f;
        } else if (speed == 2f) {
            speed = 1f;
        }
        return speed;
    }
}
