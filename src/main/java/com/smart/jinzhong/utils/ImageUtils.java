package com.smart.jinzhong.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.smart.jinzhong.R;

/**
 * Loads pictures into ImageViews with Glide.
 */
public class ImageUtils {

    private ImageUtils() {
    }

    /**
     * Loads a picture from a URL (news covers, column images, card images), cached by Glide.
     */
    public static void setImage(Context context, String url, ImageView imageView) {
        // Non-Activity contexts, such as the application, pass the check without any lifecycle
        // test.
        if (!canLoad(context, imageView)) {
            return;
        }
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .into(imageView);
    }

    /**
     * Loads one of the app's own drawables or mipmaps.
     */
    public static void setNativeImage(Context context, int resId, ImageView imageView) {
        if (!canLoad(context, imageView)) {
            return;
        }
        Glide.with(context)
                .load(resId)
                .into(imageView);
    }

    /**
     * Loads the user's avatar. The avatar can change while its URL stays the same, so it is
     * fetched fresh every time, with no memory or disk cache; an empty URL (logged out, no avatar)
     * shows the default header picture.
     */
    public static void setHideImage(Context context, String url, ImageView imageView) {
        if (!canLoad(context, imageView)) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            // Clearing cancels any load still pending for this view, so a late answer cannot
            // replace the default picture.
            Glide.with(context).clear(imageView);
            imageView.setImageResource(R.mipmap.header);
            return;
        }
        // Placeholder and error both use the header picture, so a failed fetch looks the same as
        // having no avatar.
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(R.mipmap.header)
                        .error(R.mipmap.header))
                .into(imageView);
    }

    /**
     * Glide refuses loads for an activity that is finishing or destroyed (a late network answer
     * can arrive then), so those are skipped.
     */
    private static boolean canLoad(Context context, ImageView imageView) {
        if (context == null || imageView == null) {
            return false;
        }
        // Only an Activity context is checked for being finishing or destroyed.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                return false;
            }
            // isDestroyed exists only from API 17. Older devices rely on the isFinishing check
            // alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
                return false;
            }
        }
        return true;
    }
}
