/*
 * Banner view for WatchTvBannerListBean entries. The layoutId constructor inflates and binds the
 * children; attachEntity then sets the picture, title and media flag from one list entry. On every
 * call it sets the flag explicitly to either shown or gone.
 */
package com.smart.jinzhong.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.jinzhong.R;
import com.smart.jinzhong.newproject.bean.WatchTvBannerListBean;

public class WatchTvTopBannerView extends RelativeLayout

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
     * Only this constructor inflates and binds; the layout must contain the four bound ids.
     */
    public WatchTvTopBannerView(Context context, int layoutId) {
        this(context, null);
        LayoutInflater.from(getContext()).inflate(layoutId, this, true);
        ButterKnife.bind(this);

    }

    public WatchTvTopBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WatchTvTopBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    /**
     * banner实体类
     *  @param listBean
     */
    public void attachEntity(WatchTvBannerListBean.ListBean listBean) {

        // listBean must be non-null, because getPicurl is called on it directly. A null URL gets
        // the placeholder drawable instead of a Glide request.
        if (listBean.getPicurl() != null) {
            Log.e("picturl",""+listBean.getPicurl());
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
        // A vodid that is null or of length 0 hides the flag; for example, "" gives GONE and "12"
        // gives VISIBLE. A reused view therefore does not keep the flag from an earlier entry.
        if (listBean.getVodid() != null && listBean.getVodid().length() > 0) {
            mediaType.setVisibility(VISIBLE);
        }else {
            mediaType.setVisibility(GONE);
        }
    }

}
