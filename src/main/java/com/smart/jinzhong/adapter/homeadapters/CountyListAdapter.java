/*
 * ListView adapter for CountyEntity items. Each row shows a title, a line with the source and
 * time, an optional hit count and an optional first image. getView reuses a passed-in row together
 * with its tagged ViewHolder; without one, it inflates item_county and tags a new holder. The
 * title, source line, hit count and image are all set on every call, so a reused row carries
 * nothing over from its previous item.
 */
package com.smart.jinzhong.adapter.homeadapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.smart.jinzhong.R;
import com.smart.jinzhong.common.Contlor;
import com.smart.jinzhong.entity.CountyEntity;
import com.smart.jinzhong.utils.GetTimeAgo;
import com.smart.jinzhong.utils.ImageUtils;

import java.util.List;

public class CountyListAdapter extends BaseAdapter {
    private List<CountyEntity.ItemsBean> mlist;
    /**
     * Holds the item being bound; only getView uses it.
     */
    private CountyEntity.ItemsBean countyEntity;
    private Context context;

    public CountyListAdapter(List<CountyEntity.ItemsBean> mlist, Context context) {
        this.mlist = mlist;
        this.context = context;
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids change whenever items shift in the list.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        if (null == view) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_county, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        countyEntity = mlist.get(position);
        viewHolder.tvCountyTitle.setText(countyEntity.getTitle());
        // getCopyfrom() must be non-null, because length() is called on it. An empty source shows
        // a time-ago text; a source of "News" with time 0 shows just "News"; with a positive time
        // it shows "News | " followed by Contlor.getDate of that time.
        if (countyEntity.getCopyfrom().length() < 1) {
            viewHolder.tvCountyContext.setText(GetTimeAgo.getTimeAgo(countyEntity.getTime()));
        } else {
            if (countyEntity.getTime() < 1) {
                viewHolder.tvCountyContext.setText(countyEntity.getCopyfrom());
            } else {
                viewHolder.tvCountyContext.setText(countyEntity.getCopyfrom() + " | " + Contlor.getDate(countyEntity.getTime()));
            }
        }
        // Hits show only when positive, with a 浏览量 prefix; zero or a negative count sets GONE, so
        // the view takes no space.
        if (countyEntity.getHits() > 0) {
            viewHolder.tvCountyHits.setVisibility(View.VISIBLE);
            viewHolder.tvCountyHits.setText("浏览量 " + countyEntity.getHits());
        }else {
            viewHolder.tvCountyHits.setVisibility(View.GONE);
        }
        // With no images the recycled row's previous picture is cleared.
        if (null != countyEntity.getImgs() && !countyEntity.getImgs().isEmpty()) {
            ImageUtils.setImage(context, countyEntity.getImgs().get(0), viewHolder.countyIv);
        } else {
            Glide.with(context).clear(viewHolder.countyIv);
            viewHolder.countyIv.setImageDrawable(null);
        }
        return view;
    }

    class ViewHolder {
        @BindView(R.id.tv_county_hits)
        TextView tvCountyHits;
        @BindView(R.id.county_iv)
        RoundedImageView countyIv;
        @BindView(R.id.tv_county_title)
        TextView tvCountyTitle;
        @BindView(R.id.tv_county_context)
        TextView tvCountyContext;
        @BindView(R.id.county_lay)
        LinearLayout countyLay;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
