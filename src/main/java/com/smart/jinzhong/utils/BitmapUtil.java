package com.smart.jinzhong.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Picture helpers for uploads.
 */
public class BitmapUtil {

    /** Longest side of a compressed picture, in pixels. */
    private static final int MAX_SIDE = 1280;
    /** Target size of a compressed picture, in bytes. */
    private static final int MAX_BYTES = 200 * 1024;

    private BitmapUtil() {
    }

    /**
     * Shrinks the picture at {@code path} to at most 1280 px on its longest side and about 200 KB
     * of JPEG, writes it to the temporary folder and returns the new file's path. If the picture
     * cannot be read or written, the original path is returned.
     */
    public static String compressImage(String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return path;
        }
        int sample = 1;
        // The sample size doubles until the longest side fits. For 4000×3000, 4000/2 = 2000 is
        // still above 1280 and 4000/4 = 1000 fits, so the sample is 4 and the picture decodes to
        // 1000×750.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality drops in steps of 10 down to 10; at 10 the result may still be above 200 KB.
        while (out.size() > MAX_BYTES && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        // The pixels are freed once the JPEG bytes exist; the bitmap cannot be used after this.
        bitmap.recycle();

        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps names that only start with a dot, such as ".x", whole.
        if (dot > 0) {
            name = name.substring(0, dot);
        }
        // The output is always JPEG. Two sources with the same base name overwrite each other's
        // compressed file.
        File target = new File(System.getProperty("java.io.tmpdir"), "compress_" + name + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(target);
            out.writeTo(fos);
            return target.getAbsolutePath();
        } catch (IOException e) {
            LogUtils.e("图片压缩保存失败" + e.toString());
            return path;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
