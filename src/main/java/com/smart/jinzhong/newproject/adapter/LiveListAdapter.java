/*
 * Lists NewsListBean items as full-width picture cards with a title and formatted post time.
 * onCreateViewHolder always builds an LmTypeItemViewHolder, so the type check in onBindViewHolder
 * always passes and no other view type is produced.
 */
package com.smart.jinzhong.newproject.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DisplayUtil;
import com.smart.jinzhong.R;
import com.smart.jinzhong.newproject.bean.NewsListBean;

import general.smart.common.utils.DateUtils;

import java.util.List;

public class LiveListAdapter extends BaseRecyclerViewAdapter{

    /**
     * Held by reference from the caller; null gives an empty list.
     */
    private List<NewsListBean.ListBean> _list = null;

    public LiveListAdapter(RecyclerView mRecyclerView, List<NewsListBean.ListBean> list) {
        super(mRecyclerView);
        _list = list;
    }

    @Override
    public int getItemCount() {
        return _list == null ? 0 : _list.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if(holder instanceof LmTypeItemViewHolder){
            LmTypeItemViewHolder viewHolder = (LmTypeItemViewHolder)holder;
            NewsListBean.ListBean listBean = _list.get(position);
            // The image height is reset on every bind to five eighths of the screen width, in
            // integer pixels: a 1080-pixel screen gives 1080 * 5 / 8 = 675.
            viewHolder.image.setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    DisplayUtil.getScreenWidth(getContext()) * 5 / 8));
            if(listBean!=null){
                if(listBean.getPic()!=null&&listBean.getPic().size()>0){
                    // Only the first picture is used, center-cropped and disk-cached; with no
                    // pictures the default drawable is set directly on the view, without Glide.
                    GlideApp.with(getContext()).load(listBean.getPic().get(0)).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(viewHolder.image);
                }else{
                    viewHolder.image.setImageResource(R.drawable.defaut640_360);
                }
                viewHolder.title.setText(listBean.getTitle());
                // The post time must be a numeric string, or Long.parseLong throws before
                // DateUtils formats it.
                viewHolder.time.setText(DateUtils.convertTimeFormat(Long.parseLong(listBean.getPosttime())));
            }
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();

        // Binds the parent's context before getContext() is used here and in onBindViewHolder.
        bindContext(context);

        return new LmTypeItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_live_broadcast_list_layout,parent,false));
    }

    private class LmTypeItemViewHolder extends BaseViewHolder{

        TextView title;

        ImageView image;

        TextView time;
        public LmTypeItemViewHolder(View itemView) {
            super(itemView);

            title = $(R.id.tv_live_broadcast_item_title);
            time = $(R.id.tv_live_broadcast_item_time);
            image = $(R.id.iv_live_broadcast);

        }
    }


}
