/*
 * Grid adapter for scenic entries; each row is a TextView showing the entry's scenicname.
 * setItem1InfoList stores the caller's list without copying and doesn't notify. Until a list is
 * set, getItemCount returns 0, so onBindViewHolder is never reached with a null list.
 */
package com.smart.jinzhong.adapter.homeadapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smart.jinzhong.R;
import com.smart.jinzhong.entity.NativeInfo;

import java.util.List;

public class NativeItemScenicAdapter extends RecyclerView.Adapter<NativeItemScenicAdapter.NativeViewHolder> {
    public List<NativeInfo.Scenic> scenicList;

    public void setItem1InfoList(List<NativeInfo.Scenic> item1InfoList) {
        this.scenicList = item1InfoList;
    }

    @Override
    public NativeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NativeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_native_item_3, null));
    }

    @Override
    public void onBindViewHolder(NativeViewHolder holder, int position) {
        // The name is read from the list each time a row binds, so it reflects the list's current
        // contents.
        holder.ivItemText.setText(scenicList.get(position).getScenicname());
    }

    @Override
    public int getItemCount() {
        return scenicList != null ? scenicList.size() : 0;
    }

    /**
     * Finds the name text view once per inflated row.
     */
    public class NativeViewHolder extends RecyclerView.ViewHolder {
        TextView ivItemText;

        public NativeViewHolder(View itemView) {
            super(itemView);
            ivItemText = (TextView) itemView.findViewById(R.id.tv_item_native_3_scenic);
        }
    }
}
