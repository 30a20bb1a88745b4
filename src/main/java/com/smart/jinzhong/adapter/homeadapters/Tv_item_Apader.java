/*
 * Adapts a list of TvEntity items to rows that show a month and a day, drawing selected items in
 * black and the rest in gray.
 */
package com.smart.jinzhong.adapter.homeadapters;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smart.jinzhong.R;
import com.smart.jinzhong.entity.TvEntity;

import java.util.List;

public class Tv_item_Apader extends BaseAdapter {
    private List<TvEntity> mlist;
    private Context context;

    public Tv_item_Apader(List<TvEntity> mlist, Context context) {
        this.mlist = mlist;
        this.context = context;
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public TvEntity getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Reuses a recycled row and its tagged holder when present, otherwise inflates item_layout and
     * tags a new holder.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_layout, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TvEntity tvEntity = getItem(position);
        holder.month.setText(tvEntity.getMonth());
        holder.day.setText(tvEntity.getDay());
        Log.e("TAG","=="+position+"=="+tvEntity.isSelect());

         // Both branches set both colors because a recycled row keeps the colors of the item it
         // last showed; selection is read from the entity on each bind, so a changed flag shows
         // after notifyDataSetChanged or another rebind.
         if (tvEntity.isSelect()){

             holder.day.setTextColor(Color.BLACK);
             holder.month.setTextColor(Color.BLACK);

         }else{
             holder.day.setTextColor(Color.GRAY);
             holder.month.setTextColor(Color.GRAY);

         }


        return convertView;
    }

    /**
     * Holds the month and day views plus the date background layout, looked up once per inflated
     * row.
     */
    public class ViewHolder {
        public TextView month;
        public TextView day;
        public LinearLayout lay;

        public ViewHolder(View view) {
            month = (TextView) view.findViewById(R.id.tv_date_month);
            day = (TextView) view.findViewById(R.id.tv_date_day);
            lay=(LinearLayout) view.findViewById(R.id.lay_date_bg);
        }
    }
}
