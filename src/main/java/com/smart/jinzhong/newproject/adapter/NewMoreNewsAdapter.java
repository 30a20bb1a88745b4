/*
 * Binds news entries into a list with two row layouts: type 1 uses the layout passed to the
 * constructor and shows one picture, type 2 uses news_piclayout_item and shows three. convert
 * reads the row's view type from the holder and fills the title, formatted post time and hit count
 * the same way for both types. It then loads pictures from the entry's pic list by position,
 * putting the default drawable into any slot that has no picture.
 */
package com.smart.jinzhong.newproject.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.smart.GlideApp;
import com.smart.jinzhong.R;
import com.smart.jinzhong.glide.GlideRoundTransform;

import general.smart.common.utils.DateUtils;

import java.util.List;

public class NewMoreNewsAdapter extends BaseMultiItemQuickAdapter<MoreNewsMultipleItem,BaseViewHolder>{

    /**
     * nNewsLayout must contain views with the ids homepage_sub_item_title, item_posttime,
     * views_news and homepage_sub_item_img, because type 1 rows look all of them up.
     */
    public NewMoreNewsAdapter(List<MoreNewsMultipleItem> data,int nNewsLayout) {
        super(data);
        // Layouts are keyed by item type, so an entry whose type is neither 1 nor 2 has no layout
        // registered here, and convert has no case for it either.
        addItemType(1,nNewsLayout);
        addItemType(2,R.layout.news_piclayout_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, MoreNewsMultipleItem item) {
        switch(helper.getItemViewType()){
            case 1:
                helper.setText(R.id.homepage_sub_item_title,item.getData().getTitle());
                // Posttime arrives as a numeric string. Long.parseLong throws
                // NumberFormatException on an empty, null or non-numeric value, which stops
                // binding of the row.
                helper.setText(R.id.item_posttime, DateUtils.convertTimeFormat(Long.parseLong(item.getData().getPosttime())));
                helper.setText(R.id.views_news, "阅读量：" + item.getData().getHits());
                // Only the first picture is used. An empty list still loads the default drawable,
                // so a recycled ImageView never keeps the previous row's picture.
                if (item.getData().getPic().size() > 0) {
                    GlideApp.with(mContext).load(item.getData().getPic().get(0))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.defaut640_360)
                            .transform(new GlideRoundTransform(mContext))
                            .dontAnimate()
                            .into((ImageView) helper.getView(R.id.homepage_sub_item_img));
                } else {
                    // The fallback is loaded through plain Glide with no cache strategy and
                    // without the GlideRoundTransform that loaded pictures get.
                    Glide.with(mContext).load(R.drawable.defaut640_360).into((ImageView) helper.getView(R.id.homepage_sub_item_img));
                }
                break;
            case 2:
                helper.setText(R.id.homepage_sub_item_title,item.getData().getTitle());
                helper.setText(R.id.item_posttime, DateUtils.convertTimeFormat(Long.parseLong(item.getData().getPosttime())));
                helper.setText(R.id.views_news, "阅读量：" + item.getData().getHits());
                // Each slot loads only when the list is longer than that slot's index. With two
                // pictures, pic_1 and pic_2 get images and pic_3 gets the default drawable.
                if (item.getData().getPic().size() > 0) {
                    GlideApp.with(mContext).load(item.getData().getPic().get(0))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.defaut640_360)
                            .transform(new GlideRoundTransform(mContext))
                            .dontAnimate()
                            .into((ImageView) helper.getView(R.id.pic_1));
                } else {
                    Glide.with(mContext).load(R.drawable.defaut640_360).into((ImageView) helper.getView(R.id.pic_1));
                }
                if (item.getData().getPic().size() > 1) {
                    GlideApp.with(mContext).load(item.getData().getPic().get(1))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.defaut640_360)
                            .transform(new GlideRoundTransform(mContext))
                            .dontAnimate()
                            .into((ImageView) helper.getView(R.id.pic_2));
                } else {
                    Glide.with(mContext).load(R.drawable.defaut640_360).into((ImageView) helper.getView(R.id.pic_2));
                }
                if (item.getData().getPic().size() > 2) {
                    GlideApp.with(mContext).load(item.getData().getPic().get(2))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.defaut640_360)
                            .transform(new GlideRoundTransform(mContext))
                            .dontAnimate()
                            .into((ImageView) helper.getView(R.id.pic_3));
                } else {
                    Glide.with(mContext).load(R.drawable.defaut640_360).into((ImageView) helper.getView(R.id.pic_3));
                }
                break;
        }
    }
}
