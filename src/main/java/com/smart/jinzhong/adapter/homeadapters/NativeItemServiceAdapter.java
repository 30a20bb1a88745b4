/*
 * Grid adapter for service entries, given its list in the constructor. Each row shows the entry's
 * name text and its drawable resource icon. getItemCount treats a null list as empty, so
 * onBindViewHolder only runs when a list with entries was passed in. The list is kept by
 * reference, so later edits to it show up after the caller notifies.
 */
package com.smart.jinzhong.adapter.homeadapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.smart.jinzhong.R;
import com.smart.jinzhong.entity.NativeInfo;

import java.util.List;

public class NativeItemServiceAdapter extends RecyclerView.Adapter<NativeItemServiceAdapter.NativeViewHolder> {
    public List<NativeInfo.Item1Info> item1InfoList;

    public NativeItemServiceAdapter(List<NativeInfo.Item1Info> item1InfoList) {
        this.item1InfoList = item1InfoList;
    }

    @Override
    public NativeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NativeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_native_item_2, null));
    }

    @Override
    public void onBindViewHolder(NativeViewHolder holder, int position) {
        // Both the text and the icon come from the same entry at this position; getRes() is used
        // as a drawable resource id.
        holder.ivItemText.setText(item1InfoList.get(position).getName());
        holder.ivItemRes.setImageResource(item1InfoList.get(position).getRes());
    }

    @Override
    public int getItemCount() {
        return item1InfoList != null ? item1InfoList.size() : 0;
    }

    /**
     * Finds the text and icon views once per inflated row.
     */
    public class NativeViewHolder extends RecyclerView.ViewHolder {
        ImageView ivItemRes;
        TextView ivItemText;

        public NativeViewHolder(View itemView) {
            super(itemView);
            ivItemText = (TextView) itemView.findViewById(R.id.iv_item_text);
            ivItemRes = (ImageView) itemView.findViewById(R.id.iv_item_res);
        }
    }
}
