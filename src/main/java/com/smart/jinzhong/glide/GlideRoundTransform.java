/*
 * transform first centre-crops to outWidth by outHeight, then paints the crop through a shader as
 * a rounded rectangle into a pooled ARGB_8888 bitmap, leaving the corners transparent. The radius
 * is turned into pixels once, in the constructor, using the system display density. It takes part
 * in equals, hashCode and the disk cache key, so images rounded with different radii are cached
 * apart. A radius of zero or less returns the crop unrounded.
 */
package com.smart.jinzhong.glide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Crops an image to fill the target (centre crop) and rounds its corners; the radius is in dp,
 * 4 dp unless given.
 */
public class GlideRoundTransform extends BitmapTransformation {

    private static final String ID = "com.smart.jinzhong.glide.GlideRoundTransform";
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));
    private static final int DEFAULT_RADIUS_DP = 4;

    private final float radius;

    public GlideRoundTransform(Context context) {
        this(context, DEFAULT_RADIUS_DP);
    }

    public GlideRoundTransform(Context context, int dp) {
        super();
        // Example: 4 dp at density 3 gives a 12 px radius; the density comes from
        // Resources.getSystem(), so the context argument is not read.
        this.radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // centerCrop scales to fill the requested size and cuts off the overflow; it may return
        // toTransform itself when the size already fits.
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        if (radius <= 0f) {
            return cropped;
        }
        // The result takes the crop's size, not the source's.
        Bitmap result = pool.get(cropped.getWidth(), cropped.getHeight(), Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(cropped, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        RectF rect = new RectF(0f, 0f, cropped.getWidth(), cropped.getHeight());
        // Each corner becomes a quarter circle of radius pixels, the same on both axes.
        canvas.drawRoundRect(rect, radius, radius, paint);
        canvas.setBitmap(null);
        // The crop came from the pool and goes back to it; toTransform itself is left to Glide.
        if (cropped != toTransform) {
            pool.put(cropped);
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        // Equal only with the same pixel radius, so 4 dp and 8 dp transforms are told apart.
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        // Folding the radius bits into the ID hash keeps the hash consistent with equals.
        return ID.hashCode() * 31 + Float.floatToIntBits(radius);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // The float radius's four bytes give each radius its own disk cache key.
        messageDigest.update(ByteBuffer.allocate(4).putFloat(radius).array());
    }
}
