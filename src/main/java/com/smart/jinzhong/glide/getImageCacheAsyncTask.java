package com.smart.jinzhong.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.bumptech.glide.Glide;

/**
 * Fetches an image (through Glide's cache) in the background as a small bitmap, the thumbnail a
 * share sends along; {@link #getBmp()} is null until it has arrived, or when it failed.
 */
public class getImageCacheAsyncTask extends AsyncTask<String, Void, Bitmap> {

    /** Longest side of the thumbnail, in px: share SDKs take small thumbnails only. */
    private static final int THUMB_SIZE = 150;

    private final Context context;
    private volatile Bitmap bmp;

    public getImageCacheAsyncTask(Context context) {
        // The application context is kept, so the task holds no activity that might finish before
        // the load ends.
        this.context = context.getApplicationContext();
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        if (params == null || params.length == 0 || TextUtils.isEmpty(params[0])) {
            return null;
        }
        try {
            // get() blocks until the bitmap is ready, which is allowed here because doInBackground
            // runs off the main thread.
            return Glide.with(context).asBitmap().load(params[0]).submit(THUMB_SIZE, THUMB_SIZE).get();
        } catch (Exception e) {
            Log.w("getImageCacheAsyncTask", "cannot load " + params[0], e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // Set on the main thread. The field is volatile so a reader on another thread sees the
        // value once it is set.
        bmp = bitmap;
    }

    public Bitmap getBmp() {
        return bmp;
    }
}
