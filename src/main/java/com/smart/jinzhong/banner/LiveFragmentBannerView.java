/*
 * Banner view for news list entries. It is built with a layout id, which it inflates and binds.
 * attachEntity then shows the entry's first picture and its title, and shows the media flag when
 * the entry carries a vodid. A null entry leaves the view unchanged.
 */
package com.smart.jinzhong.banner;

import android.content.Context;
import android.text.TextUtils;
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
import com.smart.jinzhong.newproject.bean.NewsListBean;

public class LiveFragmentBannerView extends RelativeLayout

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
     * Views made by the other two constructors are not inflated or bound, so attachEntity needs
     * this one. The layout must hold all four bound ids.
     */
    public LiveFragmentBannerView(Context context, int layoutId) {
        this(context, null);
        LayoutInflater.from(getContext()).inflate(layoutId, this, true);
        ButterKnife.bind(this);

    }

    public LiveFragmentBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveFragmentBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    /**
     * banner实体类
     *  @param listBean
     */
    public void attachEntity(NewsListBean.ListBean listBean) {
        if (null == listBean) {
            return;
        }
        // Only the first picture is used: pic = [a, b] loads a, while a null or empty list shows
        // the placeholder drawable.
        if (listBean.getPic()!=null&&listBean.getPic().size()>0) {
            GlideApp.with(this)
                    .load(listBean.getPic().get(0))
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.defaut640_360)
                    .dontAnimate()
                    .into(img);
        } else {
            img.setImageResource(R.drawable.defaut640_360);
        }

        title.setText(listBean.getTitle());
        // TextUtils.isEmpty treats null and "" alike, so only a non-empty vodid reveals the flag.
        // Otherwise its visibility is left as it was.
        if (!TextUtils.isEmpty(listBean.getVodid())) {
            mediaType.setVisibility(VISIBLE);
        }
    }



}
