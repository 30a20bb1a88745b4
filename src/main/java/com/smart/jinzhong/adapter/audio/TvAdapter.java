/*
 * Shows LmlistBean entries as tiles with a name and a picture, and routes taps in one of two ways.
 * The entry named 空中课堂 gets a bundled drawable, and its tap posts an EventMessage "kzkt" on the
 * default EventBus for whichever subscriber listens. Every other entry loads its picture from its
 * img value, and its tap opens DsLmListActivity with id, title and image in a Bundle.
 */
package com.smart.jinzhong.adapter.audio;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.smart.jinzhong.R;
import com.smart.jinzhong.activitys.DsLmListActivity;
import com.smart.jinzhong.entity.AudioTvEntity;
import com.smart.jinzhong.entity.EventMessage;
import com.smart.jinzhong.utils.ActivityUtils;
import com.smart.jinzhong.utils.ImageUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TvAdapter extends RecyclerView.Adapter<TvAdapter.TvHolder> {
    private List<AudioTvEntity.LmlistBean> infos;
    /**
     * Holds the entry from the most recent bind only; the click handlers look the entry up again
     * by position instead of reading this field.
     */
    private AudioTvEntity.LmlistBean lmlistBean;
    private Activity context;

    public TvAdapter(Activity context, List<AudioTvEntity.LmlistBean> infos) {
        super();
        this.context = context;
        this.infos = infos;
    }

    @Override
    public TvHolder onCreateViewHolder( ViewGroup parent,int viewType) {
        View  view = LayoutInflater.from(context).inflate(R.layout.item_tv,null);
        return new TvHolder(view);
    }

    @Override
    public void onBindViewHolder(TvHolder holder,final int i) {
            lmlistBean = infos.get(i);
            // The comparison is exact and is called on the constant, so a null name is false and
            // takes the else branch.
            if ("空中课堂".equals(lmlistBean.getName())){
                Log.e("TAG", "onBindViewHolder: " +   lmlistBean.getName());
                holder.tv_title.setText(   lmlistBean.getName());
                Glide.with(context).load(R.mipmap.kzkt).into(holder.tv_img);
                // A new listener replaces the old one on every bind, so a recycled tile never
                // keeps the previous entry's action.
                holder.tv_lay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new EventMessage("kzkt"));
                    }
                });
            }else {
                holder.tv_title.setText(   lmlistBean.getName());
                ImageUtils.setImage(context,   lmlistBean.getImg(), holder.tv_img);
                holder.tv_lay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The entry is fetched again using the position captured at bind time, so
                        // it is whatever the list holds at that index when the tap happens.
                        AudioTvEntity.LmlistBean bean = infos.get(i);
                        Bundle bundle = new Bundle();
                        // The keys "id", "title" and "image" are the data DsLmListActivity
                        // receives through ActivityUtils.startActivityForBundleData.
                        bundle.putInt("id", bean.getId());
                        bundle.putString("title", bean.getName());
                        bundle.putString("image", bean.getImg());
                        Log.e("TAG==========", "onClick: " + i + "==" + bean.getId());
                        ActivityUtils.startActivityForBundleData(context, DsLmListActivity.class, bundle);
                    }
                });
            }

    }

    @Override
    public int getItemCount() {
        return infos.size();
    }

    /**
     * Finds the tile's views once per inflated row.
     */
    class TvHolder extends RecyclerView.ViewHolder{
        private TextView tv_text,tv_title ;
        private ImageView  tv_img ;
        private LinearLayout tv_lay;
        public TvHolder(View itemView) {
            super(itemView);
            tv_text = (TextView) itemView.findViewById(R.id.tv_text);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_img = (ImageView) itemView.findViewById(R.id.tv_img);
            tv_lay = (LinearLayout) itemView.findViewById(R.id.tv_lay);
        }
    }
}
