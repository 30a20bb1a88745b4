/*
 * Backs a list of live items with recycled row views, each showing a rounded cover, the title,
 * hits, the copyfrom text and a play button. The button's image and click action depend on each
 * item's playing flag. changeData moves that flag to one index and redraws the list. The context
 * must be the LiveActivity, since clicks call back into it to start playback or toggle the player
 * view.
 */
package com.smart.jinzhong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.oldversion.LiveList;
import com.smart.jinzhong.R;
import com.smart.jinzhong.activity.LiveActivity;
import com.smart.jinzhong.glide.GlideRoundTransform;

import java.util.ArrayList;
import java.util.List;

public class LiveListAdapter extends BaseAdapter {
    private Context mContext;
    private List<LiveList.Liveinfor> mlist = new ArrayList<>();

    public LiveListAdapter(Context context, List<LiveList.Liveinfor> list) {
        // The field's initial empty list is replaced, so the caller's list is shared and getCount
        // reads it directly.
        this.mlist = list;
        this.mContext = context;
    }

    /**
     * Marks only index id as playing and clears every other flag; for example with four items and
     * id 2, items 0, 1 and 3 end false and 2 ends true, while an id outside the range clears all
     * of them.
     */
    public void changeData(int id) {
        for (int x = 0; x < mlist.size(); x++){
            if (mlist.get(x).isplaying() && x!=id) {
                mlist.get(x).setIsplaying(false);
            } else if (!mlist.get(x).isplaying() && x == id){
                mlist.get(x).setIsplaying(true);
            }
        }
        // The flags live in the item objects, so the list is redrawn for the button images to
        // follow the new state.
        notifyDataSetChanged();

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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // A new row is inflated only when there is no view to reuse, and its child views are
        // cached in the tag so reuse skips findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.live_item_layout, null);
            holder.coverImage = (ImageView) convertView.findViewById(R.id.live_gv_img);
            holder.backImage = (ImageView) convertView.findViewById(R.id.live_gv_back);
            holder.titleText = (TextView) convertView.findViewById(R.id.live_gv_title);
            holder.hitsText = (TextView) convertView.findViewById(R.id.live_gv_hits);
            holder.authorText = (TextView) convertView.findViewById(R.id.live_gv_author);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // The cover is loaded on every bind, even for a reused row, so the new request replaces
        // the previous image.
        GlideApp.with(mContext).load(mlist.get(position).getImg()).fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.defaut640_360)
                .transform(new GlideRoundTransform(mContext)).dontAnimate().into(holder.coverImage);

        holder.titleText.setText(mlist.get(position).getTitle());
        holder.hitsText.setText(mlist.get(position).getHits());
        holder.authorText.setText(mlist.get(position).getCopyfrom());
        // The button image follows the playing flag: one drawable while playing and another
        // otherwise.
        if (mlist.get(position).isplaying()) {
            holder.backImage.setImageResource(R.drawable.live_replay_holo);
        } else {
            holder.backImage.setImageResource(R.drawable.live_replay_normal);
        }

        // A fresh listener is set on each bind, capturing this bind's position, so a reused row
        // never acts on the position of its earlier item.
        holder.backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the item that is playing calls hideOrShow(false) instead of restarting
                // it, and any other item is started by its position.
                if (mlist.get(position).isplaying()) {
                    ((LiveActivity) mContext).hideOrShow(false);
                } else {
                    ((LiveActivity) mContext).startToPlay(position);
                }

            }
        });


        return convertView;
    }

    private class ViewHolder {
        ImageView coverImage;
        ImageView backImage;
        TextView titleText;
        TextView hitsText;
        TextView authorText;
    }

}
