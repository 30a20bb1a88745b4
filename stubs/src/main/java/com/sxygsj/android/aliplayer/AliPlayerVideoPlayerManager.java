// Stand-in for com.sxygsj.android.aliplayer.AliPlayerVideoPlayerManager, the singleton of the
// AliPlayer-based video player library (a NiceVideoPlayer fork), which no registry serves.
// It keeps the one current player, so that starting a second player releases the first one.
package com.sxygsj.android.aliplayer;

public class AliPlayerVideoPlayerManager {

    private static AliPlayerVideoPlayerManager sInstance;

    private ALiPlayerVideoPlayer mVideoPlayer;

    private AliPlayerVideoPlayerManager() {
    }

    public static synchronized AliPlayerVideoPlayerManager instance() {
        if (sInstance == null) {
            sInstance = new AliPlayerVideoPlayerManager();
        }
        return sInstance;
    }

    public ALiPlayerVideoPlayer getCurrentNiceVideoPlayer() {
        return mVideoPlayer;
    }

    /**
     * Makes the given player the current one; a different player that was current is released
     * first, so two videos never play at once.
     */
    public void setCurrentNiceVideoPlayer(ALiPlayerVideoPlayer videoPlayer) {
        if (mVideoPlayer != videoPlayer) {
            releaseNiceVideoPlayer();
            mVideoPlayer = videoPlayer;
        }
    }

    /** Pauses the current player if it is playing or buffering. */
    public void suspendNiceVideoPlayer() {
        if (mVideoPlayer != null && (mVideoPlayer.isPlaying() || mVideoPlayer.isBufferingPlaying())) {
            mVideoPlayer.pause();
        }
    }

    /** Resumes the current player if it was paused. */
    public void resumeNiceVideoPlayer() {
        if (mVideoPlayer != null && (mVideoPlayer.isPaused() || mVideoPlayer.isBufferingPaused())) {
            mVideoPlayer.restart();
        }
    }

    /** Releases the current player (back to idle, normal mode) and forgets it. */
    public void releaseNiceVideoPlayer() {
        if (mVideoPlayer != null) {
            ALiPlayerVideoPlayer player = mVideoPlayer;
            mVideoPlayer = null;
            player.release();
        }
    }

    /** A player that released itself is no longer the current one. */
    void forget(ALiPlayerVideoPlayer videoPlayer) {
        if (mVideoPlayer == videoPlayer) {
            mVideoPlayer = null;
        }
    }

    /**
     * Gives the back key to the current player first: a full-screen player leaves full screen and
     * true is returned (the key is used up); otherwise false.
     */
    public boolean onBackPressd() {
        if (mVideoPlayer != null && mVideoPlayer.isFullScreen()) {
            return mVideoPlayer.exitFullScreen();
        }
        return false;
    }
}
