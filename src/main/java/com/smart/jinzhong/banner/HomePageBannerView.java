/*
 * Banner view for home-page top entries. The layoutId constructor inflates the given layout into
 * this view and binds the image, title and two flag views; attachEntity then loads the entry's
 * picture and title. Only the title and image are filled; the two flag views stay as the layout
 * defines them.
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
import com.smart.jinzhong.R;
import com.smart.jinzhong.newproject.bean.HomePageTopBannerBean;

public class HomePageBannerView extends RelativeLayout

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
     * Chains to the three-argument constructor, then inflates and binds. The other constructors do
     * neither, so attachEntity needs a view built through this one, and layoutId must contain all
     * four bound ids.
     */
    public HomePageBannerView(Context context, int layoutId) {
        this(context, null);
        LayoutInflater.from(getContext()).inflate(layoutId, this, true);
        ButterKnife.bind(this);

    }

    public HomePageBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomePageBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    /**
     * banner实体类
     *  @param listBean
     */
    public void attachEntity(HomePageTopBannerBean.ListBean listBean) {
        // A null entry returns before any view is touched.
        if (null == listBean) {
            return;
        }
        // A null picture URL skips Glide and sets the placeholder drawable directly, so the image
        // shows the placeholder rather than an earlier picture.
        if (listBean.getPicurl() != null) {
            GlideApp.with(this)
                    .load(listBean.getPicurl())
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.defaut640_360)
                    .dontAnimate()
                    .into(img);
        } else {
            img.setImageResource(R.drawable.defaut640_360);
        }

        title.setText(listBean.getTitle());
    }

}
