// Stand-in for CompressHelper (com.nanchen.compresshelper.CompressHelper): shrinks an image file
// to at most 720x960 and writes it as an 80% JPEG into the app's cache, under the same name.
package com.nanchen.compresshelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CompressHelper {

    private static volatile CompressHelper defaultInstance;

    private final float maxWidth = 720;
    private final float maxHeight = 960;
    private final Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    private final int quality = 80;
    private final File destinationDirectory;

    private CompressHelper(Context context) {
        destinationDirectory = new File(context.getCacheDir(), "CompressHelper");
    }

    public static CompressHelper getDefault(Context context) {
        if (defaultInstance == null) {
            synchronized (CompressHelper.class) {
                if (defaultInstance == null) {
                    defaultInstance = new CompressHelper(context.getApplicationContext());
                }
            }
        }
        return defaultInstance;
    }

    /**
     * Compresses the image file and returns the new file. Throws IllegalArgumentException when
     * the file is not a readable image, and IllegalStateException when the result can't be written.
     */
    public File compressToFile(File file) {
        if (!file.isFile() || !file.canRead()) {
            throw new IllegalArgumentException("no readable file: " + file);
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IllegalArgumentException("not a readable image: " + file);
        }
        float scale = Math.min(1f, Math.min(maxWidth / bounds.outWidth, maxHeight / bounds.outHeight));
        int targetWidth = Math.max(1, Math.round(bounds.outWidth * scale));
        int targetHeight = Math.max(1, Math.round(bounds.outHeight * scale));

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight, targetWidth, targetHeight);
        Bitmap decoded = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (decoded == null) {
            throw new IllegalArgumentException("not a readable image: " + file);
        }
        Bitmap scaled = decoded;
        if (decoded.getWidth() != targetWidth || decoded.getHeight() != targetHeight) {
            scaled = Bitmap.createScaledBitmap(decoded, targetWidth, targetHeight, true);
            if (scaled != decoded) {
                decoded.recycle();
            }
        }

        if (!destinationDirectory.exists() && !destinationDirectory.mkdirs()) {
            scaled.recycle();
            throw new IllegalStateException("cannot create " + destinationDirectory);
        }
        File out = new File(destinationDirectory, file.getName());
        OutputStream stream = null;
        try {
            stream = new FileOutputStream(out);
            if (!scaled.compress(compressFormat, quality, stream)) {
                throw new IllegalStateException("cannot compress " + file);
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot write " + out, e);
        } finally {
            scaled.recycle();
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
        }
        return out;
    }

    /** The largest power of two that keeps the decoded image at least the target size. */
    private static int sampleSize(int width, int height, int targetWidth, int targetHeight) {
        int sampleSize = 1;
        while (width / (sampleSize * 2) >= targetWidth && height / (sampleSize * 2) >= targetHeight) {
            sampleSize *= 2;
        }
        return sampleSize;
    }
}
