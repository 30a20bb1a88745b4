/*
 * Shows one video from the given URL in a full-screen dialog, with a loading view until the player
 * is ready and a message view if playback fails. The URL is fixed at construction and playback
 * starts at the end of onCreate, once the controls and listeners are in place.
 */
package com.smart.core.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.MediaController;
import android.widget.VideoView;

import com.smart.jinzhong.R;

/**
 * Plays one video (a report's attachment) over the whole screen, with the system play controls;
 * closing the dialog stops it.
 */
public class PlayVideoDialog extends Dialog {

    private final String mUrl;
    private VideoView mVideoView;

    public PlayVideoDialog(Activity activity, String url) {
        super(activity, R.style.widget_dialog_fullscreen);
        mUrl = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_play_video_dialog);
        Window window = getWindow();
        if (window != null) {
            // Stretches the dialog window to the full screen after the content is set; it is
            // skipped if there is no window.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        final View loading = findViewById(R.id.widget_play_video_loading);
        final View message = findViewById(R.id.widget_play_video_message);
        mVideoView = (VideoView) findViewById(R.id.widget_play_video_view);
        MediaController controller = new MediaController(getContext());
        controller.setAnchorView(mVideoView);
        mVideoView.setMediaController(controller);
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                loading.setVisibility(View.GONE);
            }
        });
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                loading.setVisibility(View.GONE);
                message.setVisibility(View.VISIBLE);
                // Returning true marks the error as handled, so VideoView shows no error dialog of
                // its own and calls no completion listener; only the message view is left showing.
                return true;
            }
        });
        findViewById(R.id.widget_play_video_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Dialog.cancel() also ends in dismiss, so playback stops whether the dialog is
                // closed by the button or by back.
                mVideoView.stopPlayback();
            }
        });
        // The URI is set before start(), so start() only queues playback, which begins once the
        // player is prepared.
        mVideoView.setVideoURI(Uri.parse(mUrl));
        mVideoView.start();
    }
}
