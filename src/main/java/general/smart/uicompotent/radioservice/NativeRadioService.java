package general.smart.uicompotent.radioservice;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays the entries of a play list (live radio streams or replay files) with
 * {@link MediaPlayer}. Screens bind to it for a {@link RadioBinder}, hand it the list with
 * {@link #setPlayList(List)} and then start it with an intent whose
 * {@link #EXTRA_INDEX} extra names the entry to play. It keeps playing while no screen is bound,
 * until it is stopped.
 */
public class NativeRadioService extends Service implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener {

    private static final String TAG = "NativeRadioService";
    /**
     * Index into the play list of the entry to play, sent with startService.
     */
    public static final String EXTRA_INDEX = "radio_service_send_index";

    /**
     * MediaPlayer calls such as pause, seekTo and getDuration are made only in STATE_PREPARED,
     * because MediaPlayer throws IllegalStateException in the wrong state.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_ERROR = 3;

    private final RadioBinder mBinder = new RadioBinder(this);
    private final List<Audio> mPlayList = new ArrayList<>();
    private MediaPlayer mPlayer;
    private int mState = STATE_IDLE;
    /**
     * -1 until the first play; start() then opens entry 0.
     */
    private int mCurIndex = -1;
    private RadioBinder.RadioPlayStatusCallBack mCallBack;

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Intents without the extra play nothing. START_NOT_STICKY keeps the system from
        // recreating the service with a null intent after it is killed.
        if (intent != null && intent.hasExtra(EXTRA_INDEX)) {
            play(intent.getIntExtra(EXTRA_INDEX, 0));
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // The player is freed first, then the screen is told, then the subclass hook runs last.
        releasePlayer();
        if (mCallBack != null) {
            mCallBack.onClose();
            mCallBack = null;
        }
        onServiceClosed();
        super.onDestroy();
    }

    /**
     * Hook run when the service closes, after the player is released and the bound screen was
     * told; subclasses drop the references they keep to this service here.
     */
    protected void onServiceClosed() {
    }

    void setRadioPlayStatusCallBack(RadioBinder.RadioPlayStatusCallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * Replaces the play list. What is playing goes on until another entry is started.
     */
    public void setPlayList(List<Audio> list) {
        // The entries are copied into the service's own list, so later changes to the caller's
        // list do not reach it. mCurIndex keeps its value.
        mPlayList.clear();
        if (list != null) {
            mPlayList.addAll(list);
        }
    }

    public boolean isPlaying() {
        // isPlaying is asked of the player only when it is prepared.
        return mPlayer != null && mState == STATE_PREPARED && mPlayer.isPlaying();
    }

    /**
     * Pauses while playing, otherwise plays (see {@link #start()}).
     */
    public void playPause() {
        if (isPlaying()) {
            mPlayer.pause();
            if (mCallBack != null) {
                mCallBack.onPause();
            }
        } else {
            start();
        }
    }

    /**
     * Resumes a prepared entry. When nothing is loaded (never started, or after an error) the
     * current entry is opened again; while it is still loading nothing more is done.
     */
    public void start() {
        if (mPlayer != null && mState == STATE_PREPARED) {
            if (!mPlayer.isPlaying()) {
                mPlayer.start();
                if (mCallBack != null) {
                    mCallBack.onStart();
                }
            }
        } else if (mState != STATE_PREPARING) {
            // Covers IDLE and ERROR; before any play, mCurIndex is -1 and entry 0 is used.
            play(mCurIndex < 0 ? 0 : mCurIndex);
        }
    }

    /**
     * Moves to a position in milliseconds; ignored until the entry is prepared.
     */
    public void seekTo(int millis) {
        if (mPlayer != null && mState == STATE_PREPARED) {
            mPlayer.seekTo(millis);
        }
    }

    /**
     * Length of the current entry in milliseconds, 0 while unknown (loading, or a live stream).
     */
    public int getDuration() {
        if (mPlayer != null && mState == STATE_PREPARED) {
            // MediaPlayer gives -1 when there is no length, as for live streams; this becomes 0.
            return Math.max(0, mPlayer.getDuration());
        }
        return 0;
    }

    /**
     * Position in the current entry in milliseconds, 0 while nothing is prepared.
     */
    public int getCurrentPos() {
        if (mPlayer != null && mState == STATE_PREPARED) {
            return Math.max(0, mPlayer.getCurrentPosition());
        }
        return 0;
    }

    /**
     * Opens the entry at index and plays it once it is prepared.
     */
    private void play(int index) {
        // An index outside the list is logged and ignored, and the current entry stays.
        if (index < 0 || index >= mPlayList.size()) {
            Log.w(TAG, "no play list entry " + index + " of " + mPlayList.size());
            return;
        }
        // The index and onChangeAudio come before the path check, so the screen shows the chosen
        // entry even when it fails.
        mCurIndex = index;
        if (mCallBack != null) {
            mCallBack.onChangeAudio(index);
        }
        String path = mPlayList.get(index).getPath();
        if (TextUtils.isEmpty(path)) {
            failed();
            return;
        }
        // Any callback still arriving from an earlier player is ignored by the mp != mPlayer
        // checks.
        releasePlayer();
        mPlayer = new MediaPlayer();
        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mPlayer.setOnPreparedListener(this);
        mPlayer.setOnCompletionListener(this);
        mPlayer.setOnErrorListener(this);
        mPlayer.setOnInfoListener(this);
        try {
            mPlayer.setDataSource(path);
            // In PREPARING, start() does nothing more, so repeated taps do not reopen the stream.
            mState = STATE_PREPARING;
            if (mCallBack != null) {
                mCallBack.onPrepare();
            }
            mPlayer.prepareAsync();
        } catch (Exception e) {
            Log.w(TAG, "cannot open " + path, e);
            failed();
        }
    }

    private void failed() {
        releasePlayer();
        mState = STATE_ERROR;
        if (mCallBack != null) {
            mCallBack.onError();
        }
    }

    private void releasePlayer() {
        if (mPlayer != null) {
            try {
                // reset can throw in some states; it is ignored so release always runs.
                mPlayer.reset();
            } catch (Exception ignored) {
            }
            mPlayer.release();
            mPlayer = null;
        }
        mState = STATE_IDLE;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (mp != mPlayer) {
            return;
        }
        mState = STATE_PREPARED;
        mp.start();
        if (mCallBack != null) {
            mCallBack.onStart();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Completion is reported only for the current, prepared player.
        if (mp != mPlayer || mState != STATE_PREPARED) {
            return;
        }
        if (mCallBack != null) {
            mCallBack.onComplete();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (mp == mPlayer) {
            Log.w(TAG, "player error " + what + "/" + extra);
            failed();
        }
        // Handled: no completion call follows.
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // Only the buffering start and end are forwarded; returning false leaves other info
        // unhandled.
        if (mCallBack != null) {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                mCallBack.onBuffer(true);
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                mCallBack.onBuffer(false);
            }
        }
        return false;
    }
}
