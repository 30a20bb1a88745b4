/*
 * Binds submitted video items into RecyclerView tiles, each with the first attached file as a
 * rounded cover, a round avatar, the username, the content and a diggs count. Each tile's size is
 * set from the screen width when its holder is built. Missing files or avatars fall back to
 * default drawables, so reused tiles do not show earlier data.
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
import com.smart.core.cmsdata.model.oldversion.BaoliaoList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DisplayUtil;
import com.smart.jinzhong.R;
import com.smart.jinzhong.glide.GlideCircleTransform;
import com.smart.jinzhong.glide.GlideRoundTransform;

import java.util.List;

public class LivingVideoAdapter extends BaseRecyclerViewAdapter {

    /**
     * Kept by reference; a null list yields no tiles.
     */
    private List<BaoliaoList.Items> _list = null;
    public LivingVideoAdapter(RecyclerView recyclerView, List<BaoliaoList.Items> list) {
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
                if (items.getFiles() != null && items.getFiles().size()>0) {
                    GlideApp.with(getContext()).load(items.getFiles().get(0).getFile())
                            .fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.defaut375_667)
                            .transform(new GlideRoundTransform(getContext())).dontAnimate().into(vh.coverImage);
                } else {
                    // Any earlier request is cleared and the default image set, so a reused holder
                    // shows no old cover.
                    GlideApp.with(getContext()).clear(vh.coverImage);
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
                // The diggs value is appended to an empty string because setText with an int would
                // be read as a resource id.
                vh.hitsText.setText(items.getDiggs()+"");
            }
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Binding the context first lets the holder constructor use getContext() for the screen
        // width.
        bindContext(parent.getContext());
        return new TextItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.livingvideo_item_layout, parent, false));
    }
    private class TextItemViewHolder extends BaseViewHolder {

        TextView usernameText;
        TextView hitsText;
        TextView descriptionText;
        ImageView coverImage;
        ImageView avatarImage;
        public TextItemViewHolder(View itemView) {
            super(itemView);
            // The whole tile, not just the cover, is sized here: half the screen wide and 8/9 of
            // it tall, so a 1080-pixel screen gives 540 by 960.
            itemView.setLayoutParams(new RelativeLayout.LayoutParams(
                    DisplayUtil.getScreenWidth(getContext())/2,DisplayUtil.getScreenWidth(getContext())*8/9));
            usernameText = $(R.id.video_username);
            hitsText = $(R.id.video_hits);
            descriptionText = $(R.id.video_des);
            coverImage = $(R.id.video_img);
            avatarImage = $(R.id.video_icon);
        }
    }
}
