/*
 * Grid adapter for gourmet entries; each row is an ImageView showing the entry's drawable
 * resource. The list comes from setItem1InfoList and is kept without copying. Until a list is set,
 * getItemCount returns 0, so no row is bound. The setter doesn't notify, so a new list shows only
 * after the caller notifies or sets the adapter.
 */
package com.smart.jinzhong.adapter.homeadapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.smart.jinzhong.R;
import com.smart.jinzhong.entity.NativeInfo;

import java.util.List;

public class NativeItemGourmetAdapter extends RecyclerView.Adapter<NativeItemGourmetAdapter.NativeViewHolder> {
    public List<NativeInfo.Gourmet> item1InfoList;

    public void setItem1InfoList(List<NativeInfo.Gourmet> item1InfoList) {
        this.item1InfoList = item1InfoList;
    }

    @Override
    public NativeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NativeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_native_gourmet, null));
    }

    @Override
    public void onBindViewHolder(NativeViewHolder holder, int position) {
        // getRes() is used as the drawable resource id for the image.
        holder.iv_native_gourment.setImageResource(item1InfoList.get(position).getRes());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return item1InfoList != null ? item1InfoList.size() : 0;
    }

    /**
     * Finds the image view once per inflated row.
     */
    public class NativeViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_native_gourment;

        public NativeViewHolder(View itemView) {
            super(itemView);
            iv_native_gourment = (ImageView) itemView.findViewById(R.id.iv_native_gourment);
        }
    }
}
