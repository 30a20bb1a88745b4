/*
 * Shows a list of news search results in a RecyclerView, one row per ListBean, each inflated from
 * news_linearlayout_item into a NewsItemViewHolder. The list passed at construction is the only
 * data source, read by getItemCount and onBindViewHolder. onCreateViewHolder binds the parent's
 * context before inflating, and onBindViewHolder later uses that context for Glide. Binding loads
 * the item's first picture with a placeholder and rounded transform, or shows only the placeholder
 * when there is none, then fills title, hit count, formatted post time and description.
 */
package com.smart.jinzhong.adapter;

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
import com.smart.jinzhong.newproject.bean.SeachListBean;

import general.smart.common.utils.DateUtils;

import java.util.List;

public class NewsLinerAdapter extends BaseRecyclerViewAdapter{
    private static final int ITEM_TYPE_ZERO = 0;
    private static final int ITEM_TYPE_ONE = 1;
    private static final int ITEM_TYPE_TWO = 2;
    private static final int ITEM_TYPE_THREE = 3;

    /**
     * Leaves _list null, so getItemCount reports zero rows until an adapter built with the
     * two-argument constructor is used instead.
     */
    public NewsLinerAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }

    /**
     * Read by getItemCount and onBindViewHolder; the adapter keeps the caller's list reference
     * rather than a copy, so later changes to that list show up after the adapter is notified.
     */
    private List<SeachListBean.ListBean> _list = null;

    public NewsLinerAdapter(RecyclerView recyclerView,List<SeachListBean.ListBean> list){
        super(recyclerView);
        this._list = list;
    }

    @Override
    public int getItemCount() {
        return _list == null ? 0 : _list.size();
    }


    /**
     * Returns 1 for every position whatever the data; onCreateViewHolder ignores viewType in any
     * case, so all rows share one holder type.
     */
    @Override
    public int getItemViewType(int position) {

        return 1;
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, final int position) {
        // 新闻类型
        if (holder instanceof NewsItemViewHolder) {
            // Only NewsItemViewHolder rows are filled; any other holder goes straight to the
            // superclass call below.
            NewsItemViewHolder newsItemViewHolder = (NewsItemViewHolder) holder;
            SeachListBean.ListBean index3Bean = (SeachListBean.ListBean) _list.get(position);
            // A null element skips every setter, so the row keeps whatever its views showed from
            // their last binding.
            if (index3Bean != null) {
                // Only the first URL of getPic is loaded; a null or empty list takes the else
                // branch, which sets the placeholder directly so a reused row does not keep an
                // older picture.
                if (null != index3Bean.getPic() && index3Bean.getPic().size() > 0) {
                    // DiskCacheStrategy.ALL keeps both the fetched source and the resized result
                    // on disk, the placeholder shows while the load runs, and dontAnimate sets the
                    // image without a fade.
                    GlideApp.with(getContext())
                            .load(index3Bean.getPic().get(0))
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.defaut640_360)
                            .transform(new GlideRoundTransform(getContext()))
                            .dontAnimate()
                            .into(newsItemViewHolder.imageView);

                }else {
                    newsItemViewHolder.imageView.setImageResource(R.drawable.defaut640_360);
                }
                newsItemViewHolder.textView.setText(index3Bean.getTitle());
                // The hit count is appended to a fixed label, so 120 hits shows the label followed
                // by 120.
                newsItemViewHolder.hit.setText("阅读量："+index3Bean.getHits());
                // getPosttime is a numeric string parsed with Long.parseLong; a null or
                // non-numeric value throws NumberFormatException out of binding before the
                // description is set.
                newsItemViewHolder.postTime.setText(DateUtils.convertTimeFormat(Long.parseLong(index3Bean.getPosttime())));
                newsItemViewHolder.description.setText(index3Bean.getDescription());
            }
        }
        // Runs for every holder type, after the fields above are filled.
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Must run before inflation because getContext on the next line and in onBindViewHolder
        // depends on the context bound here.
        bindContext(parent.getContext());
        // Always builds a NewsItemViewHolder regardless of viewType.
        return new NewsItemViewHolder(
                LayoutInflater.from(getContext()).inflate(R.layout.news_linearlayout_item, parent, false));
    }



    /**
     * Sizes its image to full width and a height of screen width * 9 / 16 with integer division,
     * so a 1080-pixel-wide screen gives 9720 / 16 = 607 pixels.
     */
    private class TextImgViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
        ImageView imageView;

        public TextImgViewHolder(View itemView) {
            super(itemView);

            imageView = ((ImageView) $(R.id.homepage_sub_item_img));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.getScreenWidth(NewsLinerAdapter.this.getContext()) * 9 / 16));
            imageView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Holds the description, title, hit count and post time views of a text row, found by id.
     */
    private class TextItemViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

        TextView description;
        TextView textView;
        TextView hit;
        TextView postTime;
        public TextItemViewHolder(View itemView) {
            super(itemView);
            description = ((TextView) $(R.id.homepage_sub_item_des));
            textView = ((TextView) $(R.id.homepage_sub_item_title));
            hit = ((TextView) $(R.id.views_news));
            postTime = ((TextView) $(R.id.item_posttime));
        }
    }
    /**
     * Holds three picture slots plus the title, hit count and post time views, found by id.
     */
    private class PicItemViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

        ImageView pic1;
        ImageView pic2;
        ImageView pic3;
        TextView textView;
        TextView hit;
        TextView postTime;

        public PicItemViewHolder(View itemView) {
            super(itemView);
            pic1 = ((ImageView) $(R.id.pic_1));
            pic2 = ((ImageView) $(R.id.pic_2));
            pic3 = ((ImageView) $(R.id.pic_3));
            textView = ((TextView) $(R.id.homepage_sub_item_title));
            hit = ((TextView) $(R.id.views_news));
            postTime = ((TextView) $(R.id.item_posttime));
        }
    }

    /**
     * The holder onCreateViewHolder creates; onBindViewHolder fills every field here except
     * imageView1.
     */
    private class NewsItemViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
        TextView textView;
        TextView hit;
        TextView postTime;
        TextView description;
        ImageView imageView;
        ImageView imageView1;

        public NewsItemViewHolder(View itemView) {
            super(itemView);
            imageView = ((ImageView) $(R.id.homepage_sub_item_img));
            imageView1 = ((ImageView)  $(R.id.common_item_image_video_bg));
            textView = ((TextView)  $(R.id.homepage_sub_item_title));
            hit = ((TextView) $(R.id.views_news));
            description = ((TextView) $(R.id.item_description));
            postTime = ((TextView) $(R.id.item_posttime));
        }
    }
}
