package com.smart.jinzhong.views;

import android.content.Context;
import android.os.Bundle;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import com.smart.jinzhong.R;

/**
 * Bottom sheet for picking a new avatar: take a photo, choose one from the album, or cancel. The
 * two choices run the listeners the screen passes in; cancel only closes the sheet.
 */
public class CameraChoiceDialog extends Dialog {

    private final View.OnClickListener cameraListener;
    private final View.OnClickListener albumListener;

    public CameraChoiceDialog(Context context, int theme, View.OnClickListener cameraListener,
                              View.OnClickListener albumListener) {
        super(context, theme);
        this.cameraListener = cameraListener;
        this.albumListener = albumListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_camera_choice_dialog);
        // The camera and album listeners do not close the sheet. Whatever the screen passes
        // decides whether it is dismissed.
        findViewById(R.id.tv_camera_choice_camera).setOnClickListener(cameraListener);
        findViewById(R.id.tv_camera_choice_album).setOnClickListener(albumListener);
        findViewById(R.id.tv_camera_choice_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // getWindow() can be null, so the gravity is set only when a window exists.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
        // Touching outside the sheet closes it, the same as cancel.
        setCanceledOnTouchOutside(true);
    }
}
