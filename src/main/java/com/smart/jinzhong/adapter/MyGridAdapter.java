/*
 * Fills a grid of entries from two parallel string lists and a typed array of icons, all indexed
 * by position. The cell at position 4 shows the app's version name from MyApplication instead of
 * its subtitle. The views of each cell are cached in a holder tag.
 */
package com.smart.jinzhong.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.smart.jinzhong.R;
import com.smart.jinzhong.app.MyApplication;

import java.util.List;

public class MyGridAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> mListStr;
    private List<String> mListStr1;
    private TypedArray imgs;

    /**
     * Both subtitle list and icon array must have at least as many entries as listStr, because
     * getCount uses only listStr and getView indexes all three by position.
     */
    public MyGridAdapter(Context context, List<String> listStr, List<String> listStr1, TypedArray img) {
        mContext = context;
        mListStr = listStr;
        mListStr1 = listStr1;
        imgs = img;
    }

    @Override
    public int getCount() {
        // The grid size comes from the title list alone.
        return mListStr.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.my_gv_item, null);
            holder.iconImage = (ImageView) convertView.findViewById(R.id.my_gv_img);
            holder.titleText = (TextView) convertView.findViewById(R.id.my_title);
            holder.subtitleText = (TextView) convertView.findViewById(R.id.my_midtitle);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The icon is read from the TypedArray on each bind, so the array has to stay unrecycled
        // while the grid is showing.
        holder.iconImage.setImageDrawable(imgs.getDrawable(position));
        holder.titleText.setText(mListStr.get(position));
        // Position 4 is the fifth cell; its subtitle list entry is not read, and the current
        // version name is shown instead.
        if (position == 4) {
            holder.subtitleText.setText("当前版本" + MyApplication.getInstance().getVersionName());
        } else
            holder.subtitleText.setText(mListStr1.get(position));
        return convertView;
    }

    private class ViewHolder {
        ImageView iconImage;
        TextView titleText;
        TextView subtitleText;
    }
}
