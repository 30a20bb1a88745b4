/*
 * Displays a mixed list of InfoBean rows in which each item's own type field picks its layout:
 * type 1 shows a title row and type 2 shows a title with content. getItemViewType passes the type
 * to onCreateViewHolder, which builds the matching holder. onBindViewHolder switches on the same
 * value to cast the holder and fill its text views.
 */
package com.smart.jinzhong.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smart.jinzhong.R;
import com.smart.jinzhong.entity.InfoBean;

import java.util.List;

public class RvAdapter extends RecyclerView.Adapter {
    private LayoutInflater mInflater;
    private List<InfoBean> mData;

    public RvAdapter(Context context, List<InfoBean> data) {
        mData = data;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Only types 1 and 2 have a case; for any other value holder stays null.
        switch (viewType) {
            case 1:
                // Inflated against parent with attachToRoot false, so the row keeps its layout
                // params and RecyclerView adds it to the parent itself.
                holder = new TitleHolder(mInflater.inflate(R.layout.layout_title_layout, parent, false));
                break;
            case 2:
                holder = new ContentHolder(mInflater.inflate(R.layout.layout_content_layout, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        InfoBean infoBean = mData.get(position);

        // Uses the same type that onCreateViewHolder used, so the cast matches the holder built
        // for it; e.g. an item with type 2 is bound as a ContentHolder.
        switch (getItemViewType(position)) {
            case 1:
                ((TitleHolder) holder).tvTitle.setText(infoBean.title);
                break;
            case 2:
                ((ContentHolder) holder).tvTitle.setText(infoBean.title);
                ((ContentHolder) holder).tvContent.setText(infoBean.content);
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {

        // A null list counts as empty, giving zero rows.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {

        return mData.get(position).type;
    }

    public static class ContentHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;
        TextView tvContent;

        ContentHolder(View itemView) {
            super(itemView);

            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }

    public static class TitleHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;

        TitleHolder(View itemView) {
            super(itemView);

            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }
}
