/*
 * Shows the comments on a live item in a RecyclerView, each with an avatar, a nickname, the
 * content, the post time and an optional attached image. A secondary name row is shown only when
 * that field is non-empty. Holders are made after the parent's context is bound, and each bind
 * resets the visibility of every optional view, so recycled rows never keep state from an earlier
 * comment.
 */
package com.smart.jinzhong.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.oldversion.CommentList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.jinzhong.R;
import com.smart.jinzhong.glide.GlideCircleTransform;

import general.smart.common.utils.DateUtils;

import java.util.List;

public class LiveCommentAdapter extends BaseRecyclerViewAdapter {

    /**
     * Held by reference, not copied; null means an empty list.
     */
    private List<CommentList.Comment> _list = null;
    public LiveCommentAdapter(RecyclerView recyclerView, List<CommentList.Comment> list) {
        super(recyclerView);
        this._list = list;
    }

    @Override
    public int getItemCount() {
        return _list == null ? 0 : _list.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof LmTypeItemViewHolder) {
            LmTypeItemViewHolder vh = (LmTypeItemViewHolder)holder;
            CommentList.Comment cmm = _list.get(position);
            if (cmm != null) {
                // A null or zero-length image string hides the image view, so no placeholder space
                // is left.
                if (cmm.getImg() != null && cmm.getImg().length()>0) {
                    GlideApp.with(getContext()).load(cmm.getImg())
                            .fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.defaut640_360).dontAnimate()
                            .into(vh.commentImage);
                    // The comment image is shown only when one is attached, and hidden otherwise.
                    vh.commentImage.setVisibility(View.VISIBLE);
                }else{
                    vh.commentImage.setVisibility(View.GONE);
                }
                // Only a null avatar URL falls back to the default icon; an empty string is still
                // passed to Glide, which then shows the placeholder.
                if (cmm.getUserface() != null) {
                    GlideApp.with(getContext()).load(cmm.getUserface())
                            .fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.default_myicon).transform(new GlideCircleTransform(getContext()))
                            .dontAnimate().into(vh.avatarImage);
                }else{
                    vh.avatarImage.setImageResource(R.drawable.default_myicon);
                }
                    vh.nicknameText.setText(cmm.getUsername());
                    vh.contentText.setText(cmm.getContent());
                    // Posttime must be a numeric string of a long value, because Long.parseLong
                    // throws NumberFormatException on anything else, including null or an empty
                    // string.
                    vh.timeText.setText(DateUtils.convertTimeFormat(Long.parseLong(cmm.getPosttime())));
                // TextUtils.isEmpty treats both null and "" as empty, so either hides the whole
                // name row, not just its text.
                if (!TextUtils.isEmpty(cmm.getUsername_s())){
                    vh.nameLayout.setVisibility(View.VISIBLE);
                    vh.nameSText.setText(cmm.getUsername_s());
                } else {
                    vh.nameLayout.setVisibility(View.GONE);
                }
            }
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Binding the context before inflating makes getContext() valid here and later in
        // onBindViewHolder for the Glide calls.
        bindContext(parent.getContext());
        return new LmTypeItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.comment_item_layout, parent, false));
    }
    private class LmTypeItemViewHolder extends BaseViewHolder {

        TextView nicknameText;
        TextView timeText;
        TextView contentText;
        ImageView avatarImage;
        ImageView commentImage;
        TextView nameSText;
        LinearLayout nameLayout;
        public LmTypeItemViewHolder(View itemView) {
            super(itemView);
            nicknameText = $(R.id.talkabout_nickname);
            timeText = $(R.id.comment_time);
            contentText = $(R.id.talkabout_text_content);
            avatarImage = $(R.id.talkabout_headimage);
            commentImage = $(R.id.comment_img);
            nameSText = $(R.id.talkabout_name_s);
            nameLayout = $(R.id.ll_name_s);
        }
    }
}
