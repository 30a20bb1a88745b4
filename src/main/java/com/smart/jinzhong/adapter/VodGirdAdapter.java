package com.smart.jinzhong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.smart.core.cmsdata.model.oldversion.ColInfoList;
import com.smart.jinzhong.R;

import java.util.List;

/**
 * Grid of sub-columns (SmartGridView) over a list of ColInfo that the caller fills and then
 * notifies. The type picks the cell: TYPE_VIDEO marks each column as a video column with a play
 * sign beside its name, TYPE_TEXT shows the name alone (the 政务 sub-columns).
 */
public class VodGirdAdapter extends BaseAdapter {

    /**
     * These values are passed as the constructor's type.
     */
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_TEXT = 2;

    private final LayoutInflater inflater;
    private final List<ColInfoList.ColInfo> list;
    /**
     * Any value other than TYPE_VIDEO hides the play sign, the same as TYPE_TEXT.
     */
    private final int type;

    public VodGirdAdapter(Context context, List<ColInfoList.ColInfo> list, int type) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
        this.type = type;
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled cell is reused, and its views are kept in its tag so they are not looked up
        // again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_vod_grid, parent, false);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.vod_grid_icon);
            holder.name = (TextView) convertView.findViewById(R.id.vod_grid_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The sign depends only on the adapter's type, so every cell in one grid looks the same.
        holder.icon.setVisibility(type == TYPE_VIDEO ? View.VISIBLE : View.GONE);
        holder.name.setText(list.get(position).getName());
        return convertView;
    }

    private static class ViewHolder {
        ImageView icon;
        TextView name;
    }
}
