/*
 * Banner slide view that inflates its own item layout and binds four child views by id. It then
 * fills the image and title from a BannerEntity; a VIDEO media type also reveals the media flag
 * icon.
 */
package com.smart.jinzhong.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.entitytype.MediaType;
import com.smart.jinzhong.R;

public class BannerItemView extends RelativeLayout

{
    @BindView(R.id.widget_banner_item_img)
    ImageView img;
    @BindView(R.id.widget_banner_item_title)
    TextView title;
    @BindView(R.id.widget_banner_item_content_flag)
    TextView contentType;
    @BindView(R.id.widget_banner_item_media_flag)
    ImageView mediaType;
    public BannerItemView(Context context) {
        this(context, null);
    }

    public BannerItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
     
        // Inflating with attachToRoot set to true places the layout's children inside this view.
        // This must happen before ButterKnife.bind looks them up by id.
        LayoutInflater.from(getContext()).inflate(R.layout.widget_banner_item, this, true);
        ButterKnife.bind(this);

    }

    /**
     * banner实体类
     *
     * @param bannerEntity
     */
    public void attachEntity(BannerEntity bannerEntity) {
        // Loads the entity's img with fitCenter, caching on disk. The placeholder drawable shows
        // until the load finishes.
        GlideApp.with(this)
                .load(bannerEntity.img)
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.defaut640_360)
                .dontAnimate()
                .into(img);

        title.setText(bannerEntity.title);
        // Only MediaType.VIDEO changes the flag. For any other type, its visibility stays as the
        // layout or an earlier call left it.
        if (bannerEntity.mType == MediaType.VIDEO) {
            mediaType.setVisibility(VISIBLE);
        }

    }


}
