// Stand-in for com.sxygsj.android.aliplayer.TxVideoPlayerController, the on-screen controller of
// the AliPlayer-based video player library (a NiceVideoPlayer fork) that no registry serves.
// Built from plain views: the cover image (imageView()), title, length, a play button, a speed
// label (id looked up by the name "speed" in the app's resources, hidden until the app shows it)
// and a full-screen switch. It holds its player and follows the states the player reports.
package com.sxygsj.android.aliplayer;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Locale;

public class TxVideoPlayerController extends FrameLayout implements View.OnClickListener {

    private ALiPlayerVideoPlayer mNiceVideoPlayer;

    private final ImageView mImage;
    private final ImageView mCenterStart;
    private final TextView mTitle;
    private final TextView mLength;
    private final TextView mSpeed;
    private final TextView mFullScreen;

    private long mLengthMs;

    public TxVideoPlayerController(Context context) {
        super(context);

        mImage = new ImageView(context);
        mImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mTitle = new TextView(context);
        mTitle.setTextColor(Color.WHITE);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mTitle.setSingleLine(true);
        int pad = dp(8);
        mTitle.setPadding(pad, pad, pad, pad);
        addView(mTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.START));

        mSpeed = new TextView(context);
        int speedId = context.getResources().getIdentifier("speed", "id", context.getPackageName());
        if (speedId != 0) {
            mSpeed.setId(speedId);
        }
        mSpeed.setTextColor(Color.WHITE);
        mSpeed.setPadding(pad, pad, pad, pad);
        mSpeed.setVisibility(View.GONE);
        addView(mSpeed, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END));

        mCenterStart = new ImageView(context);
        mCenterStart.setImageResource(android.R.drawable.ic_media_play);
        mCenterStart.setContentDescription("播放");
        mCenterStart.setOnClickListener(this);
        addView(mCenterStart, new LayoutParams(dp(56), dp(56), Gravity.CENTER));

        mLength = new TextView(context);
        mLength.setTextColor(Color.WHITE);
        mLength.setPadding(pad, pad, pad, pad);
        addView(mLength, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.START));

        mFullScreen = new TextView(context);
        mFullScreen.setTextColor(Color.WHITE);
        mFullScreen.setPadding(pad, pad, pad, pad);
        mFullScreen.setText("全屏");
        mFullScreen.setOnClickListener(this);
        addView(mFullScreen, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END));

        setOnClickListener(this);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /** Called by the player in setController. */
    public void setNiceVideoPlayer(ALiPlayerVideoPlayer niceVideoPlayer) {
        mNiceVideoPlayer = niceVideoPlayer;
    }

    public ALiPlayerVideoPlayer getNiceVideoPlayer() {
        return mNiceVideoPlayer;
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public CharSequence getTitle() {
        return mTitle.getText();
    }

    /** The cover image shown while the player is idle; the app loads the poster into it. */
    public ImageView imageView() {
        return mImage;
    }

    public void setImage(int resId) {
        mImage.setImageResource(resId);
    }

    /** Video length in milliseconds, shown as mm:ss (hh:mm:ss from one hour up). */
    public void setLenght(long length) {
        mLengthMs = length;
        mLength.setText(formatTime(length));
    }

    public long getLenght() {
        return mLengthMs;
    }

    /** Follows the state the player reports. */
    public void onPlayStateChanged(int playState) {
        switch (playState) {
            case ALiPlayerVideoPlayer.STATE_IDLE:
                mImage.setVisibility(View.VISIBLE);
                mCenterStart.setVisibility(View.VISIBLE);
                mCenterStart.setImageResource(android.R.drawable.ic_media_play);
                break;
            case ALiPlayerVideoPlayer.STATE_PREPARING:
            case ALiPlayerVideoPlayer.STATE_PREPARED:
                mImage.setVisibility(View.GONE);
                mCenterStart.setVisibility(View.GONE);
                break;
            case ALiPlayerVideoPlayer.STATE_PLAYING:
            case ALiPlayerVideoPlayer.STATE_BUFFERING_PLAYING:
                mImage.setVisibility(View.GONE);
                mCenterStart.setVisibility(View.GONE);
                break;
            case ALiPlayerVideoPlayer.STATE_PAUSED:
            case ALiPlayerVideoPlayer.STATE_BUFFERING_PAUSED:
                mCenterStart.setVisibility(View.VISIBLE);
                mCenterStart.setImageResource(android.R.drawable.ic_media_play);
                break;
            case ALiPlayerVideoPlayer.STATE_COMPLETED:
                mImage.setVisibility(View.VISIBLE);
                mCenterStart.setVisibility(View.VISIBLE);
                mCenterStart.setImageResource(android.R.drawable.ic_media_play);
                break;
            case ALiPlayerVideoPlayer.STATE_ERROR:
                mCenterStart.setVisibility(View.VISIBLE);
                mCenterStart.setImageResource(android.R.drawable.ic_menu_rotate);
                break;
            default:
                break;
        }
    }

    /** Follows the player's normal / full-screen mode. */
    public void onPlayModeChanged(int playMode) {
        if (playMode == ALiPlayerVideoPlayer.MODE_FULL_SCREEN) {
            mFullScreen.setText("退出全屏");
        } else {
            mFullScreen.setText("全屏");
        }
    }

    /** Back to the idle look, as after a release. */
    public void reset() {
        onPlayStateChanged(ALiPlayerVideoPlayer.STATE_IDLE);
        onPlayModeChanged(ALiPlayerVideoPlayer.MODE_NORMAL);
    }

    @Override
    public void onClick(View v) {
        if (mNiceVideoPlayer == null) {
            return;
        }
        if (v == mCenterStart) {
            if (mNiceVideoPlayer.isIdle()) {
                mNiceVideoPlayer.start();
            } else {
                mNiceVideoPlayer.restart();
            }
        } else if (v == mFullScreen) {
            if (mNiceVideoPlayer.isFullScreen()) {
                mNiceVideoPlayer.exitFullScreen();
            } else {
                mNiceVideoPlayer.enterFullScreen();
            }
        } else if (v == this) {
            if (mNiceVideoPlayer.isPlaying() || mNiceVideoPlayer.isBufferingPlaying()) {
                mNiceVideoPlayer.pause();
            } else if (mNiceVideoPlayer.isPaused() || mNiceVideoPlayer.isBufferingPaused()) {
                mNiceVideoPlayer.restart();
            }
        }
    }

    private static String formatTime(long milliseconds) {
        if (milliseconds <= 0 || milliseconds >= 24L * 60 * 60 * 1000) {
            return "00:00";
        }
        long totalSeconds = milliseconds / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }
}
