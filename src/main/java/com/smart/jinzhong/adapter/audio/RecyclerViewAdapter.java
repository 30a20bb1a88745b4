/*
 * Binds a list of DspEntity items into RecyclerView rows, each showing the item's first image and
 * its title. The adapter keeps the caller's list and Activity, and getItemCount reads the list
 * size on every call, so changes to the list appear only after the caller notifies the adapter.
 */
package com.smart.jinzhong.adapter.audio;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smart.jinzhong.R;
import com.smart.jinzhong.entity.DspEntity;
import com.smart.jinzhong.utils.ImageUtils;

import java.util.List;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.LinearViewHolder> {
    /**
     * The caller's list, assigned without copying; a null list makes getItemCount throw.
     */
    private List<DspEntity.ItemsBean> videoInfoList;
    private Activity context;

    public RecyclerViewAdapter(Activity context, List<DspEntity.ItemsBean> videoInfoList) {
        super();
        this.context = context;
        this.videoInfoList = videoInfoList;

    }

    @Override
    public LinearViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent with attachToRoot false, so the row gets the RecyclerView's
        // layout params while the RecyclerView itself does the attaching.
        return new LinearViewHolder(LayoutInflater.from(context).
                inflate(R.layout.item_recyclervice_new, parent, false));
    }

    @Override
    public void onBindViewHolder(LinearViewHolder holder, final int position) {


        // Only the first image is used, and only when the image list is non-null and non-empty;
        // otherwise no image call is made for this row.
        if (videoInfoList.get(position).getImgs() != null && videoInfoList.get(position).getImgs().size() != 0) {
            ImageUtils.setImage(context, videoInfoList.get(position).getImgs().get(0), holder.mImageView);
        }
        holder.dsp_title.setText(videoInfoList.get(position).getTitle());
        holder.rl_relay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle mBundle = new Bundle();
                mBundle.putInt("id", position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return videoInfoList.size();
    }
    /**
     * Looks up the image, title and clickable layout once per inflated row, so binding does no
     * view searches.
     */
    class LinearViewHolder extends RecyclerView.ViewHolder {

        private TextView dsp_title;//视屏标题
        private ImageView mImageView;//视频顶部图片
        private LinearLayout rl_relay;

        public LinearViewHolder(View itemView) {
            super(itemView);
            mImageView = (ImageView) itemView.findViewById(R.id.iv_recycler_video);
            rl_relay = (LinearLayout) itemView.findViewById(R.id.rl_relay);
            dsp_title = (TextView) itemView.findViewById(R.id.dsp_tv_title);

        }

    }
}
