package com.smart.core.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.smart.jinzhong.R;

/**
 * Where a video for a report comes from: recorded now ({@link #CHOICE_CAMERA}) or picked from the
 * gallery ({@link #CHOICE_ALBUM}). A choice closes the dialog and is reported to the listener;
 * cancel only closes.
 */
public class ShootOffChooseDialog extends Dialog implements View.OnClickListener {

    /** Record a video with the camera. */
    public static final int CHOICE_CAMERA = 3;
    /** Pick a video from the gallery. */
    public static final int CHOICE_ALBUM = 4;

    /**
     * Receives CHOICE_CAMERA or CHOICE_ALBUM, never a value for cancel.
     */
    public interface OnDialogOnClickListenr {
        void onDialogOnClick(int i);
    }

    private OnDialogOnClickListenr mListener;

    public ShootOffChooseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setOnDialogOnClickListener(OnDialogOnClickListenr listener) {
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_shoot_off_choose_dialog);
        // Tapping outside closes the dialog without telling the listener, like the cancel button.
        setCanceledOnTouchOutside(true);
        findViewById(R.id.widget_shoot_camera).setOnClickListener(this);
        findViewById(R.id.widget_shoot_album).setOnClickListener(this);
        findViewById(R.id.widget_shoot_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Closes on every button, cancel included; only camera and album reach the listener.
        dismiss();
        // Without a listener a choice only closes the dialog.
        if (mListener == null) {
            return;
        }
        if (v.getId() == R.id.widget_shoot_camera) {
            mListener.onDialogOnClick(CHOICE_CAMERA);
        } else if (v.getId() == R.id.widget_shoot_album) {
            mListener.onDialogOnClick(CHOICE_ALBUM);
        }
    }
}
