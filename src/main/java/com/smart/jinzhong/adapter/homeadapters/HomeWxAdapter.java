package com.smart.jinzhong.adapter.homeadapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of one official-account page (HomeWxFragment): one account name per row. The page is
 * given no accounts, so the list starts empty and shows no rows.
 */
public class HomeWxAdapter extends BaseAdapter {

    /**
     * This list is only read here, so getCount stays 0 while it is empty.
     */
    private final List<String> mlist = new ArrayList<>();

    public HomeWxAdapter() {
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public String getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The platform's one-line list item is used, so text1 is its only text view.
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        // No holder is kept, so the view is looked up on every call.
        TextView textView = (TextView) convertView.findViewById(android.R.id.text1);
        textView.setText(getItem(position));
        return convertView;
    }
}
