package com.smart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.jinzhong.R;
import com.smart.model.Col;

import java.util.List;

/**
 * Rows of the 政务 column list (ZhengWuFragment): each column's logo and name, in the row layout
 * the caller names. The list is held by reference and refilled by its owner.
 */
public class ZhengwuAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<Col> mList;
    private final int mLayoutId;

    public ZhengwuAdapter(Context context, List<Col> list, int layoutId) {
        this.mContext = context;
        this.mList = list;
        this.mLayoutId = layoutId;
    }

    @Override
    public int getCount() {
        // A null list counts as no rows, so getItem and getView are then never called.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it does not follow a column when the owner refills the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // attachToRoot is false: the parent's layout params apply, but the list adds the row
            // itself.
            convertView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
            holder = new ViewHolder();
            // The layout the caller names must contain zhengwu_item_img and zhengwu_item_title.
            // Without them the holder's fields are null and setText fails.
            holder.logo = (ImageView) convertView.findViewById(R.id.zhengwu_item_img);
            holder.name = (TextView) convertView.findViewById(R.id.zhengwu_item_title);
            convertView.setTag(holder);
        } else {
            // Only rows inflated here carry a ViewHolder tag.
            holder = (ViewHolder) convertView.getTag();
        }
        Col col = mList.get(position);
        holder.name.setText(col.getName());
        // A column without a logo still loads, so a recycled row shows the fallback and not the
        // previous row's logo.
        GlideApp.with(mContext).load(col.getLogo()).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.default_load_image_fail_large).dontAnimate().into(holder.logo);
        return convertView;
    }

    private static class ViewHolder {
        ImageView logo;
        TextView name;
    }
}
