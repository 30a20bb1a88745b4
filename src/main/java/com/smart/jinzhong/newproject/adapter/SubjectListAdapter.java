/*
 * Lists special-topic articles held in the list given at construction, each row showing a picture,
 * title, hit count and post time. getItemViewType returns ITEM_TYPE_ONE for every position, and
 * onCreateViewHolder inflates news_linearlayout_item into a NewsItemViewHolder whatever the type.
 * onBindViewHolder therefore fills only that holder kind. onCreateViewHolder hands the parent's
 * context to bindContext before inflating, and image loads read it back through getContext, so
 * creation always comes before binding.
 */
package com.smart.jinzhong.newproject.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DisplayUtil;
import com.smart.jinzhong.R;
import com.smart.jinzhong.glide.GlideRoundTransform;
import com.smart.jinzhong.newproject.bean.SpecialTopicListBean;

import general.smart.common.utils.DateUtils;

import java.util.List;

public class SubjectListAdapter extends BaseRecyclerViewAdapter {

    /**
     * The caller's list is stored by reference, so later changes to it show after a notify. A null
     * list yields zero rows.
     */
    private List<SpecialTopicListBean.AtclistBean> _list = null;

    private static final int ITEM_TYPE_ZERO = 0;

    private static final int ITEM_TYPE_ONE = 1;

    private static final int ITEM_TYPE_TWO = 2;

    private static final int ITEM_TYPE_THREE = 3;


    public SubjectListAdapter(RecyclerView recyclerView, List<SpecialTopicListBean.AtclistBean> data) {
        super(recyclerView);
        _list = data;
    }

    @Override
    public int getItemCount() {
        if (_list == null) {
            return 0;
        }
        return _list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the same type, whatever the article's data.
        return ITEM_TYPE_ONE;
    }
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof NewsItemViewHolder) {
            NewsItemViewHolder newsItemViewHolder = (NewsItemViewHolder) holder;
            // A null entry is skipped, and its recycled views keep whatever they showed before.
            final SpecialTopicListBean.AtclistBean atclistBean = _list.get(position);
            if (atclistBean!= null) {
                // Only null falls back to the default drawable. An empty URL string is still
                // handed to Glide.
                if (atclistBean.getPicurl() != null) {
                    GlideApp.with(getContext())
                            .load(atclistBean.getPicurl())
                            .fitCenter()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.defaut640_360)
                            .transform(new GlideRoundTransform(getContext()))
                            .dontAnimate()
                            .into(newsItemViewHolder.image);
                } else {
                    newsItemViewHolder.image.setImageResource(R.drawable.defaut640_360);
                }

                newsItemViewHolder.title.setText(atclistBean.getTitle());

                newsItemViewHolder.hits.setText("阅读量：" + atclistBean.getHits());

                // posttime must be a numeric string, or Long.parseLong throws and binding of the
                // row stops.
                newsItemViewHolder.postTime.setText(DateUtils.convertTimeFormat(Long.parseLong(atclistBean.getPosttime())));

            }
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup v, int viewType) {
        // The context is taken from the parent on each creation. It must be set before the first
        // bind, because the Glide calls in onBindViewHolder use getContext.
        bindContext(v.getContext());
        return new NewsItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.news_linearlayout_item, v, false));
    }

    /**
     * Fields are assigned once when the holder is built and reused on every bind of the row it
     * serves.
     */
    private class NewsItemViewHolder extends BaseViewHolder {
        ImageView image;
        ImageView videoBg;
        TextView title;
        TextView description;
        TextView hits;
        TextView postTime;

        public NewsItemViewHolder(View itemView) {
            super(itemView);
            image = $(R.id.homepage_sub_item_img);
            videoBg = $(R.id.common_item_image_video_bg);
            title = $(R.id.homepage_sub_item_title);
            hits = $(R.id.views_news);
            postTime = $(R.id.item_posttime);
            description = $(R.id.item_description);
        }
    }

    private class PicItemViewHolder extends BaseViewHolder {
        ImageView pic1;
        ImageView pic2;
        ImageView pic3;
        TextView title;
        TextView hits;
        TextView postTime;

        public PicItemViewHolder(View itemView) {
            super(itemView);
            pic1 = $(R.id.pic_1);
            pic2 = $(R.id.pic_2);
            pic3 = $(R.id.pic_3);
            title = $(R.id.homepage_sub_item_title);
            hits = $(R.id.views_news);
            postTime = $(R.id.item_posttime);

        }
    }

    private class TextItemViewHolder extends BaseViewHolder {
        TextView description;
        TextView title;
        TextView hits;
        TextView postTime;

        public TextItemViewHolder(View itemView) {
            super(itemView);
            description = $(R.id.homepage_sub_item_des);
            title = $(R.id.homepage_sub_item_title);
            hits = $(R.id.views_news);
            postTime = $(R.id.item_posttime);
        }
    }

    private class TextImgViewHolder extends BaseViewHolder {
        ImageView image;

        public TextImgViewHolder(View itemView) {
            super(itemView);
            image = $(R.id.homepage_sub_item_img);
            // The image height is set to 9/16 of the screen width in integer math, for example 720
            // px wide gives 405 px. This uses LinearLayout params and reads the adapter's context
            // at holder creation.
            image.setLayoutParams(new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.getScreenWidth(SubjectListAdapter.this.getContext()) * 9 / 16)));
        }
    }
}
