/*
 * Adapts one post's picurl list to a grid, inflating item_baoliao_grid cells and loading each URL
 * into the cell's image with Glide. A null list gives zero cells, and getItem returns the URL or,
 * when the list is null, the position. Cells are recycled through a ViewHolder kept in each view's
 * tag, so lookups by id happen only when a cell is first inflated.
 */
package com.smart.jinzhong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.oldversion.BaoliaoList;
import com.smart.jinzhong.R;

public class GridAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private BaoliaoList.Items item;
    private Context context;

    public GridAdapter(Context context, BaoliaoList.Items item) {
        inflater = LayoutInflater.from(context);
        this.item = item;
        this.context = context;
    }

    @Override
    public int getCount() {
        return item.getPicurl() != null ? item.getPicurl().size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return item.getPicurl() != null ? item.getPicurl().get(position) : position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A cell is inflated only when the grid has no view to reuse, and its holder is stored in
        // the tag for later reuse.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_baoliao_grid, parent, false);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView
                    .findViewById(R.id.item_grida_image_baoliao);
            holder.vod_bg = (ImageView) convertView
                    .findViewById(R.id.common_load_image_video_bg);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // getCount already returns 0 for a null list, so this check only matters if the list
        // becomes null after the count was taken.
        if (item.getPicurl() != null) {
            GlideApp.with(context).load(item.getPicurl().get(position)).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.defaut500_500).dontAnimate().into(holder.image);
        }

        return convertView;
    }

    public class ViewHolder {
        public ImageView image;
        public ImageView vod_bg;
    }
}
