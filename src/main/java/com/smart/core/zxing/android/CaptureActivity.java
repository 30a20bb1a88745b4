package com.smart.core.zxing.android;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.smart.core.tools.ToastHelper;
import com.smart.core.zxing.bean.ZxingConfig;
import com.smart.jinzhong.R;

import java.io.IOException;

/**
 * 扫一扫: shows the back camera's picture and reads a QR code from it. Its options come in the
 * "zxingConfig" extra (a ZxingConfig; defaults when absent): a code that was read beeps when
 * isPlayBeep and vibrates when isShake, and the screen closes with RESULT_OK and the text in the
 * "codedContent" extra. Back, or no usable camera (none on the device, permission refused, or it
 * cannot be opened), closes it with RESULT_CANCELED.
 * <p>
 * Reading a code from a camera frame needs a barcode decoder, which this build does not carry:
 * decode() is its plain stand-in and reads nothing.
 */
public class CaptureActivity extends AppCompatActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /**
     * Both extra keys are shared with callers; renaming either breaks them.
     */
    public static final String KEY_CONFIG = "zxingConfig";
    public static final String CODED_CONTENT = "codedContent";

    private static final int REQUEST_CAMERA = 301;
    private static final long VIBRATE_MILLIS = 200L;

    private ZxingConfig config;
    private SurfaceView previewView;
    private Camera camera;
    private boolean hasSurface;
    private boolean decoded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra or one of another type falls back to defaults: beep and vibrate both on.
        Object extra = getIntent().getSerializableExtra(KEY_CONFIG);
        config = extra instanceof ZxingConfig ? (ZxingConfig) extra : new ZxingConfig();

        // Checked before setContentView, so a device without a camera never shows the layout.
        if (!hasCamera()) {
            ToastHelper.showToastShort("未检测到摄像头");
            cancel();
            return;
        }
        setContentView(R.layout.core_capture);
        previewView = (SurfaceView) findViewById(R.id.core_capture_preview);
        findViewById(R.id.core_capture_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        // The camera opens only once the surface exists; surfaceCreated does it.
        previewView.getHolder().addCallback(this);

        // On API 23 and above the camera waits for this permission; openCamera returns early
        // without it.
        if (Build.VERSION.SDK_INT >= 23 && ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        // An empty result, as from an interrupted request, counts as refused.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // If the surface is not created yet, surfaceCreated opens the camera later.
            if (hasSurface) {
                openCamera(previewView.getHolder());
            }
        } else {
            ToastHelper.showToastShort("需要相机权限才能扫描");
            cancel();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Released on every pause so other apps can use it; onResume reopens it.
        closeCamera();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reopens only if the surface survived the pause, otherwise surfaceCreated does.
        // isFinishing stops a closing screen from taking the camera.
        if (hasSurface && camera == null && !isFinishing()) {
            openCamera(previewView.getHolder());
        }
    }

    @Override
    public void onBackPressed() {
        cancel();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        openCamera(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
        closeCamera();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        // Frames keep arriving until the camera closes; decoded makes only the first read count.
        if (decoded || data == null) {
            return;
        }
        // The frame is in the preview size, read from the camera's current parameters.
        Camera.Size size = cam.getParameters().getPreviewSize();
        String text = decode(data, size.width, size.height);
        if (text != null) {
            handleDecode(text);
        }
    }

    /**
     * Reads a QR code from one NV21 camera frame; null when none is found. Stand-in: no barcode
     * decoder is available in this build, so nothing is ever read.
     */
    private String decode(byte[] nv21, int width, int height) {
        return null;
    }

    /**
     * A code was read: beep and vibrate as configured, then return its text.
     */
    private void handleDecode(String text) {
        // Set first so frames arriving before finish takes effect are ignored.
        decoded = true;
        if (config.isPlayBeep()) {
            // Half the maximum volume on the media stream, a 150 ms beep.
            ToneGenerator tone = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME / 2);
            tone.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
        }
        // Vibrating without the VIBRATE permission throws SecurityException, so it is checked
        // first.
        if (config.isShake() && checkCallingOrSelfPermission(Manifest.permission.VIBRATE)
                == PackageManager.PERMISSION_GRANTED) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(VIBRATE_MILLIS);
            }
        }
        Intent data = new Intent();
        data.putExtra(CODED_CONTENT, text);
        setResult(RESULT_OK, data);
        finish();
    }

    private boolean hasCamera() {
        PackageManager pm = getPackageManager();
        // FEATURE_CAMERA means a back camera; FEATURE_CAMERA_ANY (API 17 and above) also counts
        // front or external ones.
        boolean feature = pm.hasSystemFeature(PackageManager.FEATURE_CAMERA)
                || (Build.VERSION.SDK_INT >= 17 && pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY));
        return feature && Camera.getNumberOfCameras() > 0;
    }

    private void openCamera(SurfaceHolder holder) {
        // Already open: a second open would fail while this one holds the camera.
        if (camera != null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 23 && ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try {
            // Camera.open() opens the first back camera and returns null when there is none.
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no back camera");
            }
            // A fixed 90-degree turn of the preview; the device's actual rotation is not
            // consulted.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            closeCamera();
            ToastHelper.showToastShort("无法打开摄像头");
            cancel();
        }
    }

    private void closeCamera() {
        if (camera != null) {
            // The callback is removed before stopping so no frame reaches a released camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            // Null marks it closed: later calls here do nothing and openCamera can run again.
            camera = null;
        }
    }

    /**
     * Used for back, no camera, refused permission and a failed open.
     */
    private void cancel() {
        setResult(RESULT_CANCELED);
        finish();
    }
}
