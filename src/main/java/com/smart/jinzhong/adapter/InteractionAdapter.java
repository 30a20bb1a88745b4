/*
 * Binds a list of news items into RecyclerView cards, each showing a cover picture, an optional
 * type badge, the title, the copyfrom text and a formatted time. onCreateViewHolder binds the
 * parent's context first and then builds a holder whose constructor sizes the cover and badge from
 * the screen width. onBindViewHolder fills that holder from the item at the same position in the
 * shared list.
 */
package com.smart.jinzhong.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.oldversion.NewsInfoList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DisplayUtil;
import com.smart.jinzhong.R;

import general.smart.common.utils.DateUtils;

import java.util.List;

public class InteractionAdapter extends BaseRecyclerViewAdapter {

    /**
     * The list is kept by reference, so changes the caller makes show up after the next notify; a
     * null list gives zero rows.
     */
    private List<NewsInfoList.NewsInfo> _list = null;
    public InteractionAdapter(RecyclerView recyclerView, List<NewsInfoList.NewsInfo> list) {
        super(recyclerView);
        this._list = list;
    }

    @Override
    public int getItemCount() {
        return _list == null ? 0 : _list.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Only holders of this adapter's own type are filled; any other holder goes straight to
        // the base class binding.
        if (holder instanceof LmTypeItemViewHolder) {
            LmTypeItemViewHolder vh = (LmTypeItemViewHolder)holder;
            NewsInfoList.NewsInfo info = _list.get(position);
            if (info != null) {
                // Only the first image URL is used, and a null or empty image list falls back to
                // the default drawable so a recycled card does not keep an earlier cover.
                if (info.getImg() != null && info.getImg().size()>0) {
                    GlideApp.with(getContext()).load(info.getImg().get(0))
                            .centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate()
                            .into(vh.coverImage);
                } else {
                    vh.coverImage.setImageResource(R.drawable.defaut640_360);
                }
                // The badge is made visible again on every bind because the last branch hides it,
                // and a reused holder may still be GONE.
                vh.typeImage.setVisibility(View.VISIBLE);
                // Only ctype values 6, 5 and 10 have a badge drawable; any other value hides the
                // badge.
                if (info.getCtype()==6) {
                    vh.typeImage.setImageResource(R.drawable.toupiao_img);
                } else if (info.getCtype()==5) {
                    vh.typeImage.setImageResource(R.drawable.zhuanti_img);
                }else if (info.getCtype()==10) {
                    vh.typeImage.setImageResource(R.drawable.tuwen_img);
                }else{
                    vh.typeImage.setVisibility(View.GONE);
                }
                vh.titleText.setText(info.getTitle());
                // The views text is filled from the copyfrom field, not from a count.
                vh.viewsText.setText(info.getCopyfrom());
                vh.timeText.setText(DateUtils.convertTimeFormat(info.getTime()));
            }
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context must be bound before getContext() is used, both here for inflating and in
        // the holder constructor for the screen width.
        bindContext(parent.getContext());
        return new LmTypeItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.lmtype_layout_item, parent, false));
    }
    private class LmTypeItemViewHolder extends BaseViewHolder {

        TextView titleText;
        TextView viewsText;
        TextView timeText;
        ImageView typeImage;
        ImageView coverImage;
        public LmTypeItemViewHolder(View itemView) {
            super(itemView);
            titleText = $(R.id.homepage_sub_item_title);
            viewsText = $(R.id.views_news);
            timeText = $(R.id.item_posttime);
            typeImage = $(R.id.lmtype_img);
            coverImage = $(R.id.ineraction_img);
            // The 60 subtracted equals the left and right margins of 30; on a 1080-pixel-wide
            // screen the cover is (1080-60)/2 = 510 pixels tall.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,(DisplayUtil.getScreenWidth(InteractionAdapter.this.getContext())-60)*1/2);
            params.setMargins(30, 30, 30, 30);
            coverImage.setLayoutParams(params);
            // The badge has the cover's height and 15/34 of the inner width, so on a 1080-pixel
            // screen it is 1020*15/34 = 450 wide and 510 tall; integer division rounds down.
            RelativeLayout.LayoutParams arams = new RelativeLayout.LayoutParams(
                    (DisplayUtil.getScreenWidth(InteractionAdapter.this.getContext())-60)*15/34,(DisplayUtil.getScreenWidth(InteractionAdapter.this.getContext())-60)*1/2);
            arams.setMargins(30, 30, 30, 0);
            typeImage.setLayoutParams(arams);
        }
    }
}
