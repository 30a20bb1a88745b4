package com.smart.jinzhong.views.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.smart.jinzhong.R;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * Overlay of one page of the short-video pager: the cover image (R.id.iv_thumb) until the video
 * plays, and a play button while it is paused or has failed. A tap on the page pauses or resumes
 * the player this page is attached to.
 */
public class TikTokView extends FrameLayout implements IControlComponent {

    private ImageView thumb;
    private TextView mPlayBtn;
    private ControlWrapper mControlWrapper;

    public TikTokView(Context context) {
        this(context, null);
    }

    public TikTokView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TikTokView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout must contain iv_thumb and tiktok_play; onPlayStateChanged uses both views
        // without a null check.
        LayoutInflater.from(context).inflate(R.layout.tiktok_view, this, true);
        thumb = findViewById(R.id.iv_thumb);
        mPlayBtn = findViewById(R.id.tiktok_play);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before the view is attached to a player does nothing.
                if (mControlWrapper != null) {
                    mControlWrapper.togglePlay();
                }
            }
        });
    }

    @Override
    public void attach(ControlWrapper controlWrapper) {
        mControlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Left empty: the controller showing or hiding its parts does not change this overlay.
     */
    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
    }

    @Override
    public void onPlayStateChanged(int playState) {
        switch (playState) {
            case VideoView.STATE_IDLE:
                // Released or not started: the page shows its cover again.
                thumb.setVisibility(VISIBLE);
                mPlayBtn.setVisibility(GONE);
                break;
            case VideoView.STATE_PLAYING:
                thumb.setVisibility(GONE);
                mPlayBtn.setVisibility(GONE);
                break;
            case VideoView.STATE_PAUSED:
                thumb.setVisibility(GONE);
                mPlayBtn.setVisibility(VISIBLE);
                break;
            case VideoView.STATE_ERROR:
            case VideoView.STATE_START_ABORT:
                // Nothing could be shown: keep the cover and offer to try again.
                thumb.setVisibility(VISIBLE);
                mPlayBtn.setVisibility(VISIBLE);
                break;
            // Other states such as preparing or buffering leave the overlay unchanged, so the
            // cover stays up until playback starts.
            default:
                break;
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    @Override
    public void setProgress(int duration, int position) {
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
    }
}
