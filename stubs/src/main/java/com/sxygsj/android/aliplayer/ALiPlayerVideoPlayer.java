// Stand-in for com.sxygsj.android.aliplayer.ALiPlayerVideoPlayer, the AliPlayer-based video view
// (a NiceVideoPlayer fork) that no registry serves. There is no decoder here and so no picture:
// the view keeps the URL it is given, walks through the player states a real player reports
// (idle, preparing, prepared, playing, paused, completed, error) and tells its controller, and
// really moves its content into the activity's content view for full screen.
package com.sxygsj.android.aliplayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.util.Map;

public class ALiPlayerVideoPlayer extends FrameLayout {

    private static final String TAG = "ALiPlayerVideoPlayer";

    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_BUFFERING_PLAYING = 5;
    public static final int STATE_BUFFERING_PAUSED = 6;
    public static final int STATE_COMPLETED = 7;

    public static final int MODE_NORMAL = 10;
    public static final int MODE_FULL_SCREEN = 11;

    public static final int TYPE_IJK = 111;
    public static final int TYPE_NATIVE = 222;

    private final Context mContext;
    private FrameLayout mContainer;
    private TxVideoPlayerController mController;

    private int mPlayerType = TYPE_IJK;
    private int mCurrentState = STATE_IDLE;
    private int mCurrentMode = MODE_NORMAL;

    private String mUrl;
    private Map<String, String> mHeaders;
    private float mSpeed = 1.0f;

    public ALiPlayerVideoPlayer(Context context) {
        this(context, null);
    }

    public ALiPlayerVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mContainer = new FrameLayout(context);
        mContainer.setBackgroundColor(Color.BLACK);
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Keeps the address (and request headers, may be null) to play on the next start(). */
    public void setUp(String url, Map<String, String> headers) {
        mUrl = url;
        mHeaders = headers;
    }

    /** The address last handed to setUp. */
    public String getUrl() {
        return mUrl;
    }

    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    /** Puts the controller over the (empty) picture area, replacing any earlier controller. */
    public void setController(TxVideoPlayerController controller) {
        if (mController != null) {
            mContainer.removeView(mController);
        }
        mController = controller;
        mController.reset();
        mController.setNiceVideoPlayer(this);
        mContainer.addView(mController, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mController.onPlayStateChanged(mCurrentState);
        mController.onPlayModeChanged(mCurrentMode);
    }

    public TxVideoPlayerController getController() {
        return mController;
    }

    /** TYPE_IJK (111) or TYPE_NATIVE (222); kept, as there is only one engine here. */
    public void setPlayerType(int playerType) {
        mPlayerType = playerType;
    }

    public int getPlayerType() {
        return mPlayerType;
    }

    /**
     * Starts from idle: this becomes the manager's current player (releasing any other), then it
     * goes through preparing and prepared to playing. An empty address ends in the error state.
     * Like the real player, start() does nothing unless the player is idle.
     */
    public void start() {
        if (mCurrentState != STATE_IDLE) {
            Log.d(TAG, "start() is only allowed in STATE_IDLE, state is " + mCurrentState);
            return;
        }
        AliPlayerVideoPlayerManager.instance().setCurrentNiceVideoPlayer(this);
        openMedia();
    }

    private void openMedia() {
        mContainer.setKeepScreenOn(true);
        changeState(STATE_PREPARING);
        if (TextUtils.isEmpty(mUrl)) {
            Log.d(TAG, "no address to play");
            mContainer.setKeepScreenOn(false);
            changeState(STATE_ERROR);
            return;
        }
        // Both states follow at once inside this call, and nothing is decoded. A real player
        // reports prepared and then playing later, from its own callbacks.
        changeState(STATE_PREPARED);
        changeState(STATE_PLAYING);
    }

    /**
     * Resumes a paused player, or plays again after completion or an error; in other states it
     * does nothing, as in the real player.
     */
    public void restart() {
        if (mCurrentState == STATE_PAUSED) {
            changeState(STATE_PLAYING);
        } else if (mCurrentState == STATE_BUFFERING_PAUSED) {
            changeState(STATE_BUFFERING_PLAYING);
        } else if (mCurrentState == STATE_COMPLETED || mCurrentState == STATE_ERROR) {
            AliPlayerVideoPlayerManager.instance().setCurrentNiceVideoPlayer(this);
            openMedia();
        } else {
            Log.d(TAG, "restart() is not allowed in state " + mCurrentState);
        }
    }

    public void pause() {
        if (mCurrentState == STATE_PLAYING) {
            changeState(STATE_PAUSED);
        } else if (mCurrentState == STATE_BUFFERING_PLAYING) {
            changeState(STATE_BUFFERING_PAUSED);
        }
    }

    /** Playback speed, e.g. 1.25f; kept for when a picture would be shown. */
    public void setSpeed(float speed) {
        mSpeed = speed;
    }

    public float getSpeed() {
        return mSpeed;
    }

    /** Leaves full screen, stops playing and goes back to idle; the address stays set. */
    public void release() {
        if (isFullScreen()) {
            exitFullScreen();
        }
        mCurrentMode = MODE_NORMAL;
        mContainer.setKeepScreenOn(false);
        mCurrentState = STATE_IDLE;
        if (mController != null) {
            mController.reset();
        }
        AliPlayerVideoPlayerManager.instance().forget(this);
    }

    private void changeState(int state) {
        mCurrentState = state;
        if (mController != null) {
            mController.onPlayStateChanged(state);
        }
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public int getCurrentMode() {
        return mCurrentMode;
    }

    public boolean isIdle() {
        return mCurrentState == STATE_IDLE;
    }

    public boolean isPreparing() {
        return mCurrentState == STATE_PREPARING;
    }

    public boolean isPrepared() {
        return mCurrentState == STATE_PREPARED;
    }

    public boolean isPlaying() {
        return mCurrentState == STATE_PLAYING;
    }

    public boolean isPaused() {
        return mCurrentState == STATE_PAUSED;
    }

    public boolean isBufferingPlaying() {
        return mCurrentState == STATE_BUFFERING_PLAYING;
    }

    public boolean isBufferingPaused() {
        return mCurrentState == STATE_BUFFERING_PAUSED;
    }

    public boolean isCompleted() {
        return mCurrentState == STATE_COMPLETED;
    }

    public boolean isError() {
        return mCurrentState == STATE_ERROR;
    }

    public boolean isFullScreen() {
        return mCurrentMode == MODE_FULL_SCREEN;
    }

    public boolean isNormal() {
        return mCurrentMode == MODE_NORMAL;
    }

    /**
     * Moves the picture area (with its controller) into the activity's content view, fills it,
     * turns the screen to landscape and hides the action bar.
     */
    public void enterFullScreen() {
        if (mCurrentMode == MODE_FULL_SCREEN) {
            return;
        }
        Activity activity = scanForActivity(mContext);
        if (activity == null) {
            return;
        }
        hideActionBar(activity);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);
        removeView(mContainer);
        contentView.addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mCurrentMode = MODE_FULL_SCREEN;
        if (mController != null) {
            mController.onPlayModeChanged(mCurrentMode);
        }
    }

    /** Puts the picture area back into this view; true if the player was full screen. */
    public boolean exitFullScreen() {
        if (mCurrentMode != MODE_FULL_SCREEN) {
            return false;
        }
        Activity activity = scanForActivity(mContext);
        if (activity != null) {
            showActionBar(activity);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        ViewGroup parent = (ViewGroup) mContainer.getParent();
        if (parent != null) {
            parent.removeView(mContainer);
        }
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mCurrentMode = MODE_NORMAL;
        if (mController != null) {
            mController.onPlayModeChanged(mCurrentMode);
        }
        return true;
    }

    private static Activity scanForActivity(Context context) {
        if (context == null) {
            return null;
        }
        if (context instanceof Activity) {
            return (Activity) context;
        }
        if (context instanceof ContextWrapper) {
            return scanForActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    private static void hideActionBar(Activity activity) {
        if (activity instanceof AppCompatActivity) {
            ActionBar ab = ((AppCompatActivity) activity).getSupportActionBar();
            if (ab != null) {
                ab.setShowHideAnimationEnabled(false);
                ab.hide();
            }
        }
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private static void showActionBar(Activity activity) {
        if (activity instanceof AppCompatActivity) {
            ActionBar ab = ((AppCompatActivity) activity).getSupportActionBar();
            if (ab != null) {
                ab.setShowHideAnimationEnabled(false);
                ab.show();
            }
        }
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
