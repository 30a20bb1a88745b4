/*
 * Banner view for BannerInfoList entries. The layoutId constructor inflates and binds its
 * children. attachEntity then fills the first picture and the title, and shows the media flag when
 * mtype is "1". A null entry returns before any view is touched.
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
import com.smart.core.cmsdata.model.oldversion.BannerInfoList;
import com.smart.jinzhong.R;

public class NewsBannerItemView extends RelativeLayout

{
    @BindView(R.id.widget_banner_item_img)
    ImageView img;
    @BindView(R.id.widget_banner_item_title)
    TextView title;
    @BindView(R.id.widget_banner_item_content_flag)
    TextView contentType;
    @BindView(R.id.widget_banner_item_media_flag)
    ImageView mediaType;



    /**
     * Inflation and binding happen only here, after chaining to the three-argument constructor.
     * layoutId must define the four bound ids, or bind throws.
     */
    public NewsBannerItemView(Context context, int layoutId) {
        this(context, null);
        LayoutInflater.from(getContext()).inflate(layoutId, this, true);
        ButterKnife.bind(this);

    }

    public NewsBannerItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewsBannerItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    /**
     * banner实体类
     *  @param bannerInfoList
     */
    public void attachEntity(BannerInfoList.BannerInfo bannerInfoList) {
        if (null == bannerInfoList) {
            return;
        }
        // Guarded against both a null and an empty picture list, either of which falls back to the
        // placeholder; otherwise index 0 is loaded.
        if (bannerInfoList.getPic()!=null&&bannerInfoList.getPic().size()>0) {
            GlideApp.with(this)
                    .load(bannerInfoList.getPic().get(0))
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.defaut640_360)
                    .dontAnimate()
                    .into(img);
        } else {
            img.setImageResource(R.drawable.defaut640_360);
        }

        title.setText(bannerInfoList.getTitle());
        // Compared by string equality on a non-null mtype, so "1" shows the flag but "01" or " 1"
        // do not. Any other value leaves visibility unchanged.
        if (bannerInfoList.getMtype()!=null&&bannerInfoList.getMtype().equals("1")) {
            mediaType.setVisibility(VISIBLE);
        }
    }



}
