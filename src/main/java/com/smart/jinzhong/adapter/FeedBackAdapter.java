/*
 * Grid adapter for feedback categories that reuses one TextView per cell through ViewHolder.
 * getView sets the label from FeedDetails.getName. From isIselect it picks both a text colour and
 * a background, which labelBackground builds fresh on each bind. A change to an item's flag
 * appears only once the grid rebinds its cells, for example after notifyDataSetChanged.
 */
package com.smart.jinzhong.adapter;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.smart.jinzhong.R;
import com.smart.jinzhong.entity.FeedDetails;

import java.util.List;

/**
 * The feedback categories as a grid of labels; the selected one is highlighted.
 */
public class FeedBackAdapter extends BaseAdapter {

    private final List<FeedDetails> feedDetailsList;
    private final Activity context;

    public FeedBackAdapter(List<FeedDetails> feedDetailsList, Activity context) {
        this.feedDetailsList = feedDetailsList;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list yields zero cells, so the grid has no position to ask getItem or getView
        // for.
        return feedDetailsList == null ? 0 : feedDetailsList.size();
    }

    @Override
    public Object getItem(int position) {
        return feedDetailsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates only when no recycled view is offered; otherwise the holder stored in the tag
        // saves the findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_feed_back_grid, parent, false);
            holder = new ViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_feed_back_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FeedDetails feedDetails = feedDetailsList.get(position);
        holder.tvName.setText(feedDetails.getName());
        boolean selected = feedDetails.isIselect();
        // The style is set on every bind, not only at inflate, because a recycled cell may come
        // from a row in the other selection state.
        holder.tvName.setBackgroundDrawable(labelBackground(selected));
        holder.tvName.setTextColor(context.getResources().getColor(
                selected ? R.color.views_feed_back_selected_text : R.color.views_feed_back_normal_text));
        return convertView;
    }

    /** A rounded label: filled when selected, outlined otherwise. */
    private GradientDrawable labelBackground(boolean selected) {
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable drawable = new GradientDrawable();
        // Sizes are in dp scaled by density: density 3 gives a 12 px radius and a 3 px stroke.
        // Math.max keeps the stroke at least 1 px when the rounded density would be 0.
        drawable.setCornerRadius(4 * density);
        int accent = context.getResources().getColor(R.color.views_feed_back_selected_bg);
        if (selected) {
            drawable.setColor(accent);
        } else {
            drawable.setColor(context.getResources().getColor(R.color.views_feed_back_normal_bg));
            drawable.setStroke(Math.max(1, Math.round(density)), context.getResources().getColor(R.color.views_feed_back_stroke));
        }
        return drawable;
    }

    static class ViewHolder {
        TextView tvName;
    }
}
