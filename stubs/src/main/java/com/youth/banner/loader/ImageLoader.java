// Stand-in for youth banner's com.youth.banner.loader.ImageLoader (not served by any registry):
// makes the ImageView of a banner page and loads one image (whatever the app put in the list
// given to Banner.setImages: a URL, a resource id, ...) into it.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    /**
     * Loads path into imageView.
     */
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    /**
     * The view of one banner page.
     */
    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
