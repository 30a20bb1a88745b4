/*
 * Loads a drawable resource into an ImageView with Picasso, using a default drawable as both
 * placeholder and error image, and loading that default itself when the requested id is 0.
 */
package com.smart.jinzhong.video;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class ImageUtils {

    /**
     * @param url            要加载的图片资源id
     * @param DrawableResIId 图片为空或者错误时要显示的默认图片id
     */
    public static void loadImgByPicasso(Context context, int url, int DrawableResIId, ImageView imageView) {
        // A null target makes the call do nothing.
        if (imageView == null) {
            return;
        }
        if (url != 0) {
            Picasso.with(context)
                    .load(url)
                    .placeholder(DrawableResIId)
                    .error(DrawableResIId)
                    .into(imageView);
        } else {
            Picasso.with(context)
                    .load(DrawableResIId)
                    .placeholder(DrawableResIId)
                    .error(DrawableResIId)
                    .into(imageView);
        }
    }

}
