package com.smart.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * Loads pictures of the oldest screens into ImageViews with Universal Image Loader, set up on
 * first use with the application context.
 */
public class ImageUtil {

    /** Large pictures (top banners): cached in memory and on disk, decoded small. */
    private static final DisplayImageOptions LARGE = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .resetViewBeforeLoading(true)
            .imageScaleType(ImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    private ImageUtil() {
    }

    /**
     * Shows the picture at url in imageView with options; while it loads the view is cleared, and
     * an empty url or a failed load shows failResId.
     */
    public static void displayImage(String url, ImageView imageView, int failResId, DisplayImageOptions options) {
        // A new builder is used, so options the caller passes, which may be shared, are never
        // changed.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        if (options != null) {
            builder.cloneFrom(options);
        }
        // These are set after cloneFrom, so they override whatever options carried.
        DisplayImageOptions withFallback = builder
                .resetViewBeforeLoading(true)
                .showImageForEmptyUri(failResId)
                .showImageOnFail(failResId)
                .build();
        loader(imageView).displayImage(url, imageView, withFallback);
    }

    /**
     * Shows a large picture (banner) at url in imageView.
     */
    public static void displayImageLarge(String url, ImageView imageView) {
        // LARGE decodes to the view's size in RGB_565 at 2 bytes a pixel. A 1080×600 banner then
        // takes about 1.3 MB of memory.
        loader(imageView).displayImage(url, imageView, LARGE);
    }

    private static ImageLoader loader(ImageView imageView) {
        ImageLoader loader = ImageLoader.getInstance();
        // Initialized lazily with the application context of the first view, so no Application
        // setup is needed. The second check under the lock keeps two first calls from both
        // initializing.
        if (!loader.isInited()) {
            synchronized (ImageUtil.class) {
                if (!loader.isInited()) {
                    loader.init(new ImageLoaderConfiguration.Builder(
                            imageView.getContext().getApplicationContext()).build());
                }
            }
        }
        return loader;
    }
}
