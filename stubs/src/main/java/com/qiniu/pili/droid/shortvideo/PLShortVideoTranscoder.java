// Stand-in for com.qiniu.pili.droid.shortvideo.PLShortVideoTranscoder from the Qiniu short video
// SDK, which no registry serves. There is no encoder here: transcode() copies the source file to
// the destination path on a worker thread, reports progress by bytes copied, and ends with
// onSaveVideoSuccess(destination), onSaveVideoFailed(code) or, after cancelTranscode(),
// onSaveVideoCanceled(). Size, bitrate, rotation and reverse are taken but not applied.
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PLShortVideoTranscoder {

    private static final String TAG = "PLShortVideoTranscoder";

    /** Source and destination are the same file. */
    private static final int ERROR_SRC_DST_SAME_FILE_PATH = 1;
    /** The source cannot be read or the destination cannot be written. */
    private static final int ERROR_IO = 2;

    private final String mSrcFilePath;
    private final String mDstFilePath;

    private volatile boolean mCanceled;
    private volatile boolean mRunning;

    public PLShortVideoTranscoder(Context context, String srcFilePath, String dstFilePath) {
        // The context is not needed without an encoder.
        mSrcFilePath = srcFilePath;
        mDstFilePath = dstFilePath;
    }

    /**
     * Starts the job; false if one is already running on this transcoder.
     */
    public synchronized boolean transcode(int width, int height, int bitrate, int rotateBy, boolean reverse,
                                          final PLVideoSaveListener listener) {
        if (mRunning) {
            Log.w(TAG, "transcode already running");
            return false;
        }
        mRunning = true;
        mCanceled = false;
        Log.i(TAG, "transcode " + mSrcFilePath + " -> " + mDstFilePath + " (" + width + "x" + height
                + ", " + bitrate + " bps, rotate " + rotateBy + ", reverse " + reverse + ")");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    copy(listener);
                } finally {
                    mRunning = false;
                }
            }
        }, TAG).start();
        return true;
    }

    public void cancelTranscode() {
        mCanceled = true;
    }

    private void copy(PLVideoSaveListener listener) {
        if (mSrcFilePath == null || mDstFilePath == null) {
            listener.onSaveVideoFailed(ERROR_IO);
            return;
        }
        File src = new File(mSrcFilePath);
        File dst = new File(mDstFilePath);
        if (src.getAbsoluteFile().equals(dst.getAbsoluteFile())) {
            listener.onSaveVideoFailed(ERROR_SRC_DST_SAME_FILE_PATH);
            return;
        }
        File dir = dst.getAbsoluteFile().getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            Log.e(TAG, "cannot create " + dir);
            listener.onSaveVideoFailed(ERROR_IO);
            return;
        }
        long total = src.length();
        long done = 0;
        boolean canceled = false;
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(dst);
            byte[] buffer = new byte[64 * 1024];
            float lastReported = -1f;
            int n;
            while ((n = in.read(buffer)) != -1) {
                if (mCanceled) {
                    canceled = true;
                    break;
                }
                out.write(buffer, 0, n);
                done += n;
                float percentage = total > 0 ? (float) done / total : 1f;
                if (percentage - lastReported >= 0.01f || percentage >= 1f) {
                    lastReported = percentage;
                    listener.onProgressUpdate(percentage);
                }
            }
            out.flush();
        } catch (IOException e) {
            Log.e(TAG, "transcode failed", e);
            closeQuietly(in);
            closeQuietly(out);
            dst.delete();
            listener.onSaveVideoFailed(ERROR_IO);
            return;
        }
        closeQuietly(in);
        closeQuietly(out);
        if (canceled || mCanceled) {
            dst.delete();
            listener.onSaveVideoCanceled();
            return;
        }
        if (total == 0) {
            listener.onProgressUpdate(1f);
        }
        listener.onSaveVideoSuccess(mDstFilePath);
    }

    private static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
                // already failed or done
            }
        }
    }
}
