/*
 * Wraps a VideoView in a FrameLayout whose overlays follow playback. immediatelyPlay resets every
 * overlay and starts the stream. The VideoView's prepared, info, error and completion listeners
 * then show or hide the cover, loading wheel and message, and showMessage ends a session after an
 * error. One main-thread Handler runs two tasks: a half-second progress refresh and a three-second
 * control-bar hide; release and detach remove both. mPrepared gates seeking, resuming and reading
 * the position; only the prepared listener sets it, and each path that stops or restarts playback
 * clears it. Touches on the picture are intercepted and fed to a GestureDetector for taps and
 * brightness drags.
 */
package general.smart.uicompotent.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.smart.general.R;

import general.smart.common.utils.DateUtils;

/**
 * A video player on {@link VideoView}: a cover image until the picture comes, a loading wheel
 * while it buffers, and a control bar (play/pause, position and seek bar for on-demand video,
 * a "直播" mark for live streams, full screen) that a tap shows and hides. Dragging up or down
 * over the picture changes the window brightness through the {@link OnLightSetCallBack}. The
 * host draws the cover ({@link ShowThumbnailCallBack}) and lays itself out for full screen
 * ({@link OnFullScreenCallBack}).
 */
public class NativePlayerView extends FrameLayout {

    /**
     * Told when the full-screen button switches; the host resizes the player and turns the screen.
     */
    public interface OnFullScreenCallBack {
        void OnFullScream(boolean isFull);
    }

    /**
     * Asked to load the cover for thumbUrl into view.
     */
    public interface ShowThumbnailCallBack {
        void ShowThumbnail(ImageView view, String thumbUrl);
    }

    /**
     * Reads and sets the window brightness, 0..1.
     */
    public interface OnLightSetCallBack {
        float getWindowLight();

        void setWindowLight(float light);
    }

    /**
     * Milliseconds between progress refreshes, and before an untouched control bar hides itself.
     */
    private static final int PROGRESS_INTERVAL = 500;
    private static final int CONTROLS_TIMEOUT = 3000;

    private final VideoView mVideoView;
    private final ImageView mThumbView;
    private final ProgressBar mLoadingView;
    private final TextView mMessageView;
    private final View mControls;
    private final TextView mPlayButton;
    private final TextView mTimeView;
    private final SeekBar mSeekBar;
    private final TextView mDurationView;
    private final TextView mLiveView;
    private final TextView mFullScreenButton;
    /**
     * Every task is posted on the main looper, so the tasks change views on the thread that owns
     * them.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Fed from onTouchEvent with the events that onInterceptTouchEvent takes away from the
     * children.
     */
    private final GestureDetector mGestureDetector;

    private OnFullScreenCallBack mFullScreenCallBack;
    private ShowThumbnailCallBack mThumbnailCallBack;
    private OnLightSetCallBack mLightSetCallBack;

    private String mUrl;
    private boolean mIsLive;
    /**
     * True only between the VideoView's prepared callback and the next replay, release or error;
     * while false, duration and position are not read, and the play button reopens mUrl instead of
     * resuming.
     */
    private boolean mPrepared = false;
    private boolean mIsFull = false;
    /**
     * Set while a finger is on the seek bar, so that updateProgress does not move the bar under
     * it.
     */
    private boolean mTracking = false;
    /**
     * Brightness read at the start of the current vertical drag; -1 means not yet read, and onDown
     * puts it back to -1 for each new gesture.
     */
    private float mStartLight = -1f;

    private final Runnable mProgressTask = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            // Reposts itself, so once posted it runs every 500 ms until some path removes it from
            // mHandler.
            mHandler.postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    private final Runnable mHideControlsTask = new Runnable() {
        @Override
        public void run() {
            mControls.setVisibility(GONE);
        }
    };

    public NativePlayerView(Context context) {
        this(context, null);
    }

    public NativePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(getResources().getColor(R.color.widget_player_background));
        // attachToRoot is true, so the layout's views become children of this FrameLayout and the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.widget_native_player, this, true);
        mVideoView = (VideoView) findViewById(R.id.widget_player_video);
        mThumbView = (ImageView) findViewById(R.id.widget_player_thumb);
        mLoadingView = (ProgressBar) findViewById(R.id.widget_player_loading);
        mMessageView = (TextView) findViewById(R.id.widget_player_message);
        mControls = findViewById(R.id.widget_player_controls);
        mPlayButton = (TextView) findViewById(R.id.widget_player_play);
        mTimeView = (TextView) findViewById(R.id.widget_player_time);
        mSeekBar = (SeekBar) findViewById(R.id.widget_player_seek);
        mDurationView = (TextView) findViewById(R.id.widget_player_duration);
        mLiveView = (TextView) findViewById(R.id.widget_player_live);
        mFullScreenButton = (TextView) findViewById(R.id.widget_player_fullscreen);

        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mPrepared = true;
                mLoadingView.setVisibility(GONE);
                mThumbView.setVisibility(GONE);
                mMessageView.setVisibility(GONE);
                // Registered on each MediaPlayer as it is prepared; it shows the wheel when
                // buffering stalls and hides it when data flows again or the first frame is drawn.
                mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                            mLoadingView.setVisibility(VISIBLE);
                        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END
                                || what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                            mLoadingView.setVisibility(GONE);
                        }
                        return false;
                    }
                });
                // Refreshes at once instead of waiting up to 500 ms for the next tick, so the
                // duration shows as soon as it is known.
                updatePlayButton();
                updateProgress();
            }
        });
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                showMessage(getResources().getString(R.string.widget_player_error));
                // Returning true marks the error as handled, so VideoView shows no error dialog of
                // its own.
                return true;
            }
        });
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                updatePlayButton();
                if (mIsLive) {
                    // A live stream that ends has broken off; offer to open it again.
                    showMessage(getResources().getString(R.string.widget_player_error));
                } else {
                    // An on-demand video that ended keeps its bar visible without posting a hide
                    // timer, so the user can replay or seek.
                    mControls.setVisibility(VISIBLE);
                }
            }
        });

        mPlayButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // There are three cases. Playing pauses, and prepared but paused resumes. Anything
                // else (never opened, after an error or after release) reopens mUrl from the
                // start.
                if (mVideoView.isPlaying()) {
                    mVideoView.pause();
                } else if (mPrepared) {
                    mVideoView.start();
                } else {
                    immediatelyPlay(mUrl, mIsLive);
                }
                updatePlayButton();
                // Each tap restarts the three-second hide timer.
                showControls();
            }
        });
        mFullScreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view keeps only the flag and the label; resizing is left to the host's
                // callback.
                mIsFull = !mIsFull;
                mFullScreenButton.setText(mIsFull ? R.string.widget_player_exit_fullscreen
                        : R.string.widget_player_fullscreen);
                if (mFullScreenCallBack != null) {
                    mFullScreenCallBack.OnFullScream(mIsFull);
                }
                showControls();
            }
        });
        mMessageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message shows after an error, a broken live stream or a missing URL; tapping
                // it retries with the same URL and live flag.
                immediatelyPlay(mUrl, mIsLive);
            }
        });
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // While the user drags, only the time text previews the target; the actual seek
                // waits for onStopTrackingTouch. The long cast keeps duration × progress in range:
                // a one-hour video of 3,600,000 ms at progress 1000 gives 3,600,000,000, past the
                // int maximum.
                if (fromUser && mPrepared) {
                    mTimeView.setText(DateUtils.generateTime((long) mVideoView.getDuration() * progress / seekBar.getMax()));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mTracking = true;
                // Removing the hide task keeps the bar on screen for the whole drag.
                mHandler.removeCallbacks(mHideControlsTask);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mTracking = false;
                // No seek happens while the player is unprepared or while the length is zero or
                // unknown.
                if (mPrepared && mVideoView.getDuration() > 0) {
                    mVideoView.seekTo((int) ((long) mVideoView.getDuration() * seekBar.getProgress() / seekBar.getMax()));
                }
                showControls();
            }
        });

        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true for the down event makes onTouchEvent return true, so this view
                // receives the rest of the gesture. Clearing mStartLight makes each drag start
                // from the brightness the host reports at that moment.
                mStartLight = -1f;
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // A tap toggles the bar; hiding it also drops the pending hide task.
                if (mControls.getVisibility() == VISIBLE) {
                    mHandler.removeCallbacks(mHideControlsTask);
                    mControls.setVisibility(GONE);
                } else {
                    showControls();
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Brightness is not changed without a host callback or a start event, or before
                // layout, where a zero height would be the divisor below.
                if (mLightSetCallBack == null || e1 == null || getHeight() == 0) {
                    return false;
                }
                // dy grows as the finger moves up; drags that are more horizontal than vertical
                // are left alone.
                float dy = e1.getY() - e2.getY();
                float dx = e2.getX() - e1.getX();
                if (Math.abs(dy) <= Math.abs(dx)) {
                    return false;
                }
                if (mStartLight < 0) {
                    mStartLight = mLightSetCallBack.getWindowLight();
                }
                // A drag over the whole height changes the brightness from dark to full.
                float light = Math.max(0.01f, Math.min(1f, mStartLight + dy / getHeight()));
                // For example, with a starting brightness of 0.5 and a view 600 px tall, a drag
                // 150 px up gives 0.5 + 150/600 = 0.75; the result always stays within 0.01 and 1.
                mLightSetCallBack.setWindowLight(light);
                return true;
            }
        });
    }

    public void setOnFullScreenCallBack(OnFullScreenCallBack callBack) {
        mFullScreenCallBack = callBack;
    }

    public void setShowThumbnailCallBack(ShowThumbnailCallBack callBack) {
        mThumbnailCallBack = callBack;
    }

    public void setOnLightSetCallBack(OnLightSetCallBack callBack) {
        mLightSetCallBack = callBack;
    }

    /**
     * Stops whatever plays and starts url at once. A live stream has no length, so it shows the
     * "直播" mark instead of a position and seek bar. Without a url a message says so.
     */
    public void immediatelyPlay(String url, boolean isLive) {
        // Every call resets the session: the flags, the progress task, the old stream, the cover
        // and the position texts all start over before the new URI is set.
        mUrl = url;
        mIsLive = isLive;
        mPrepared = false;
        mHandler.removeCallbacks(mProgressTask);
        mVideoView.stopPlayback();
        mThumbView.setVisibility(VISIBLE);
        if (mThumbnailCallBack != null) {
            // The cover is taken from the video itself where the loader can (a local file); for a
            // stream the host's placeholder shows.
            mThumbnailCallBack.ShowThumbnail(mThumbView, url);
        }
        mSeekBar.setVisibility(isLive ? GONE : VISIBLE);
        mTimeView.setVisibility(isLive ? GONE : VISIBLE);
        mDurationView.setVisibility(isLive ? GONE : VISIBLE);
        mLiveView.setVisibility(isLive ? VISIBLE : GONE);
        mSeekBar.setProgress(0);
        mTimeView.setText(DateUtils.generateTime(0));
        mDurationView.setText(DateUtils.generateTime(0));
        // An empty URL stops here: the message stays until tapped, and the progress task is not
        // posted.
        if (TextUtils.isEmpty(url)) {
            mLoadingView.setVisibility(GONE);
            showMessage(getResources().getString(R.string.widget_player_no_url));
            return;
        }
        mMessageView.setVisibility(GONE);
        mLoadingView.setVisibility(VISIBLE);
        mVideoView.setVideoURI(Uri.parse(url));
        mVideoView.start();
        updatePlayButton();
        // The first tick runs on the next pass of the main loop and then every 500 ms; before
        // preparation it only refreshes the play button.
        mHandler.post(mProgressTask);
    }

    /**
     * Stops playback and frees the decoder; the cover shows again until the next
     * {@link #immediatelyPlay(String, boolean)}.
     */
    public void release() {
        // Unlike immediatelyPlay, this keeps mUrl and mIsLive, so the play button or the message
        // can reopen the same stream.
        mHandler.removeCallbacks(mProgressTask);
        mHandler.removeCallbacks(mHideControlsTask);
        mVideoView.stopPlayback();
        mPrepared = false;
        mLoadingView.setVisibility(GONE);
        mThumbView.setVisibility(VISIBLE);
        updatePlayButton();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The pending tasks hold this view and would keep running after it leaves the window, so
        // both are dropped.
        mHandler.removeCallbacks(mProgressTask);
        mHandler.removeCallbacks(mHideControlsTask);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Taps and drags on the picture are the player's; the control bar keeps its own.
        if (mControls.getVisibility() == VISIBLE && ev.getY() >= mControls.getTop()) {
            return false;
        }
        // Everything else is taken from the children and goes to onTouchEvent, except a touch
        // inside the visible message, which its click listener handles. Returning true on the down
        // event means the children never see that gesture.
        return mMessageView.getVisibility() != VISIBLE || !isInside(mMessageView, ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events that the detector does not consume fall back to FrameLayout's own handling.
        return mGestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    private boolean isInside(View view, MotionEvent ev) {
        // Compares the event's coordinates with the view's frame edges: left and top inclusive,
        // right and bottom exclusive.
        return ev.getX() >= view.getLeft() && ev.getX() < view.getRight()
                && ev.getY() >= view.getTop() && ev.getY() < view.getBottom();
    }

    private void showControls() {
        mControls.setVisibility(VISIBLE);
        mHandler.removeCallbacks(mHideControlsTask);
        // Removing before posting leaves at most one pending hide, so the bar disappears three
        // seconds after the latest call.
        mHandler.postDelayed(mHideControlsTask, CONTROLS_TIMEOUT);
    }

    private void showMessage(String text) {
        // Ends the session: with mPrepared false and the progress task removed, the next tap on
        // play or on the message reopens mUrl.
        mPrepared = false;
        mHandler.removeCallbacks(mProgressTask);
        mLoadingView.setVisibility(GONE);
        mMessageView.setText(text);
        mMessageView.setVisibility(VISIBLE);
        updatePlayButton();
    }

    private void updatePlayButton() {
        mPlayButton.setText(mVideoView.isPlaying() ? R.string.widget_player_pause : R.string.widget_player_play);
    }

    private void updateProgress() {
        // Also for live streams, whose playback VideoView starts only after onPrepared returns.
        updatePlayButton();
        // The position is not read before preparation, for live streams, or while the user holds
        // the seek bar.
        if (!mPrepared || mIsLive || mTracking) {
            return;
        }
        int duration = mVideoView.getDuration();
        int position = mVideoView.getCurrentPosition();
        if (duration > 0) {
            // For example, a position of 90,000 ms in 180,000 ms, with a bar max of 1000, gives
            // 500; the long cast keeps position × max from overflowing int on long videos.
            mSeekBar.setProgress((int) ((long) position * mSeekBar.getMax() / duration));
            mDurationView.setText(DateUtils.generateTime(duration));
        }
        // The position text is updated even when the duration is not yet known.
        mTimeView.setText(DateUtils.generateTime(position));
    }
}
