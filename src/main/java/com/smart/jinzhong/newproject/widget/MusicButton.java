/*
 * Image view that spins like a record, keeping a play/pause/stop state field in step with one
 * endless rotation animator. Every constructor runs init, so the control methods can rely on the
 * animator existing. playMusic picks its action from the state, while the other action methods
 * drive the animator and set the state without checking.
 */
package com.smart.jinzhong.newproject.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

/**
 * Describe: 可播放音乐的Button(ImageButton),类似于音乐专辑旋转效果
 */
public class MusicButton extends AppCompatImageView {
    private ObjectAnimator objectAnimator;
    public static final int STATE_PLAYING = 1;
    public static final int STATE_PAUSE = 2;
    public static final int STATE_STOP = 3;
    public int state;
    public MusicButton(Context context) {
        super(context);
        init();
    }
    public MusicButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    public MusicButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    private void init() {
        state = STATE_STOP;
        // Turns the rotation property from 0 to 360 degrees every 6 seconds at constant speed,
        // repeating forever (-1 means infinite) and restarting from 0 on each lap.
        objectAnimator = ObjectAnimator.ofFloat(this, "rotation", 0f, 360f);
        objectAnimator.setDuration(6 * 1000);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setRepeatCount(-1);
        objectAnimator.setRepeatMode(ObjectAnimator.RESTART);
    }
    public void pauseAction() {
        objectAnimator.pause();
        state = STATE_PAUSE;
    }
    public void playMusic() {
        // From STOP this starts, from PAUSE it resumes and from PLAYING it pauses, so repeated
        // taps alternate between playing and paused.
        if (state == STATE_STOP) {
            objectAnimator.start();
            state = STATE_PLAYING;
        } else if (state == STATE_PAUSE) {
            objectAnimator.resume();
            state = STATE_PLAYING;
        } else if (state == STATE_PLAYING) {
            objectAnimator.pause();
            state = STATE_PAUSE;
        }
    }
    public void resumeAction() {
        objectAnimator.resume();
        state = STATE_PLAYING;
    }
    public void startAction() {
        objectAnimator.start();
        state = STATE_PLAYING;
    }
    public void stopMusic() {
        objectAnimator.end();
        state = STATE_STOP;
    }
}
