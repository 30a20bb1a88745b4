/*
 * Feeds one page of a paged grid of TV columns: the constructor copies that page's slice of the
 * full list, and getView shows each column's rounded logo and name. Tapping a cell opens the
 * column's on-demand screen with its id, logo and name as extras. The page size comes from
 * LivingRoomFragment.item_grid_num.
 */
package com.smart.jinzhong.newproject.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.smart.GlideApp;
import com.smart.jinzhong.R;
import com.smart.jinzhong.fragment.LivingRoomFragment;
import com.smart.jinzhong.glide.GlideRoundTransform;
import com.smart.jinzhong.newproject.activity.ColumnOnDemandActivity;
import com.smart.jinzhong.newproject.bean.WatchTvColumnListBean;

import java.util.ArrayList;
import java.util.List;

public class GridViewAdapter extends BaseAdapter {
    private List<WatchTvColumnListBean.ListBean> dataList ;
    private Context mContext;

    public GridViewAdapter(List<WatchTvColumnListBean.ListBean> list, int mPage,Context context){
        this.mContext = context;

        dataList = new ArrayList<>();
        // Page mPage covers indices item_grid_num * mPage up to but not including item_grid_num *
        // (mPage + 1), skipping any past the end of the list. With a page size of 8 and 20
        // columns, page 2 takes indices 16 to 19 and gets 4 cells; page 3 gets none.
        for (int i = LivingRoomFragment.item_grid_num * mPage; i < LivingRoomFragment.item_grid_num
                + LivingRoomFragment.item_grid_num * mPage; i++) {
            if (i < list.size()) {
                dataList.add(list.get(i));
            }
        }
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions within this page, not in the full list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are recycled: a new cell stores its holder as the view tag, and a reused cell
        // reads it back.
        if(convertView==null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gridview,parent,false);
            holder.iv_img = (ImageView)convertView.findViewById(R.id.iv_img);
            holder.tv_text = (TextView)convertView.findViewById(R.id.tv_text);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }
        final WatchTvColumnListBean.ListBean item = dataList.get(position);
        if(item!=null){
            if(item.getLogo()!=null){
                // Both branches apply the same rounded transform with argument 4; a null logo
                // loads the default image directly, without a placeholder step.
                GlideApp.with(mContext).load(item.getLogo()).transform(new GlideRoundTransform(mContext,4)).placeholder(R.drawable.defaut640_360).dontAnimate().into(holder.iv_img);
            }else{
                GlideApp.with(mContext).load(R.drawable.defaut640_360).transform(new GlideRoundTransform(mContext,4)).dontAnimate().into(holder.iv_img);
            }
            if(!TextUtils.isEmpty(item.getName())){
                holder.tv_text.setText(item.getName());
            }
        }

        // A new listener is set on every call so a recycled cell opens the column it shows now.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ColumnOnDemandActivity.class);
                intent.putExtra("lmid",item.getId());
                intent.putExtra("pic",item.getLogo());
                intent.putExtra("title",item.getName());
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    private class ViewHolder{
        private ImageView iv_img;
        private TextView tv_text;
    }
}
