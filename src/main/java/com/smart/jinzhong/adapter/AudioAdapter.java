/*
 * Feeds a list of Audio entries into a RecyclerView as audio_item rows, each showing a cover
 * image, a title and an artist. onCreateViewHolder binds the parent's context before it inflates a
 * row. onBindViewHolder later uses that same context for Glide, so a holder must be created before
 * any row is bound. The list is kept by reference, so changes the caller makes to it show up on
 * the next bind.
 */
package com.smart.jinzhong.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.jinzhong.R;

import general.smart.uicompotent.radioservice.Audio;

import java.util.List;

public class AudioAdapter extends BaseRecyclerViewAdapter {

    private List<Audio> _list = null;

    public AudioAdapter(RecyclerView recyclerView, List<Audio> list) {
        super(recyclerView);
        this._list = list;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty and yields no rows.
        return _list == null ? 0 : _list.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        if (holder instanceof AudioItemViewHolder) {

            final AudioItemViewHolder mHolder = (AudioItemViewHolder) holder;
            final Audio item = _list.get(position);

            // Glide caches every form of the image on disk and shows the placeholder until the
            // load finishes.
            GlideApp.with(getContext()).load(item.getPic()).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.defaut640_360).dontAnimate().into(mHolder.itemImage);


            mHolder.title.setText(item.getTitle());
            mHolder.userName.setText(item.getArtist());

        }
        // The base adapter's binding runs after the row is filled, and it runs for every holder
        // type.
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        bindContext(parent.getContext());
        return new AudioAdapter.AudioItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout
                .audio_item, parent, false));
    }

    private class AudioItemViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

        /**
         * These initializers run right after the super constructor returns, so each lookup
         * searches the row view passed to it.
         */
        ImageView itemImage = $(R.id.item_img);
        TextView title = $(R.id.item_title);
        TextView userName = $(R.id.item_user_name);

        public AudioItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
