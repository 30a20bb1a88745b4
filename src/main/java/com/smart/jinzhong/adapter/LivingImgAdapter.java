/*
 * Binds submitted items into RecyclerView rows, each with the first attached file as a rounded
 * cover, a round avatar, the username, the content and a formatted time. The cover's size is fixed
 * from the screen width when the holder is built. Empty file lists and missing avatars fall back
 * to default drawables, so recycled rows are fully rewritten on each bind.
 */
package com.smart.jinzhong.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.oldversion.BaoliaoList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DisplayUtil;
import com.smart.jinzhong.R;
import com.smart.jinzhong.glide.GlideCircleTransform;
import com.smart.jinzhong.glide.GlideRoundTransform;

import general.smart.common.utils.DateUtils;

import java.util.List;

public class LivingImgAdapter extends BaseRecyclerViewAdapter {

    /**
     * Shared with the caller, not copied; null gives an empty adapter.
     */
    private List<BaoliaoList.Items> _list = null;
    public LivingImgAdapter(RecyclerView recyclerView, List<BaoliaoList.Items> list) {
        super(recyclerView);
        this._list = list;
    }

    @Override
    public int getItemCount() {
        return _list == null ? 0 : _list.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof TextItemViewHolder) {
            TextItemViewHolder vh = (TextItemViewHolder)holder;
            BaoliaoList.Items items = _list.get(position);
            if (items != null) {
                // Only the first entry of the files list supplies the cover.
                if (items.getFiles() != null && items.getFiles().size()>0) {
                    GlideApp.with(getContext()).load(items.getFiles().get(0).getFile())
                            .fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.defaut640_360)
                            .transform(new GlideRoundTransform(getContext())).dontAnimate().into(vh.coverImage);
                } else {
                    // Any pending load is cleared and the image source is reset as well as the
                    // background, so a recycled holder shows the default image.
                    GlideApp.with(getContext()).clear(vh.coverImage);
                    vh.coverImage.setBackgroundResource(R.drawable.defaut640_360);
                    vh.coverImage.setImageResource(R.drawable.defaut640_360);
                }
                // Both a null and an empty avatar string fall back to the default icon.
                if (items.getUserface() != null && items.getUserface().length()>0) {
                    GlideApp.with(getContext()).load(items.getUserface())
                            .fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.default_myicon)
                            .dontAnimate().transform(new GlideCircleTransform(getContext())).into(vh.avatarImage);
                }else{
                    vh.avatarImage.setImageResource(R.drawable.default_myicon);
                }
                vh.usernameText.setText(items.getUsername());
                vh.descriptionText.setText(items.getContent());
                // The time value goes through DateUtils.convertTimeFormat before it is shown.
                vh.timeText.setText(DateUtils.convertTimeFormat(items.getTime()));
            }
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is bound first because the holder constructor reads the screen width through
        // getContext().
        bindContext(parent.getContext());
        return new TextItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.livingimg_item_layout, parent, false));
    }
    private class TextItemViewHolder extends BaseViewHolder {

        TextView usernameText;
        TextView timeText;
        TextView descriptionText;
        ImageView coverImage;
        ImageView avatarImage;
        public TextItemViewHolder(View itemView) {
            super(itemView);
            coverImage = $(R.id.video_img);
            // The cover is half the screen wide and 4/14 of it tall; on a 1080-pixel screen that
            // is 540 by 4320/14 = 308 pixels, with integer division rounding down.
            coverImage.setLayoutParams(new LinearLayout.LayoutParams(
                    DisplayUtil.getScreenWidth(getContext())/2,DisplayUtil.getScreenWidth(getContext())*4/14));
            usernameText = $(R.id.video_username);
            timeText = $(R.id.video_time);
            descriptionText = $(R.id.video_des);
            avatarImage = $(R.id.video_icon);
        }
    }
}
