/*
 * Binds a list of Video items into item_video rows held by VideoViewHolder. Each holder gets its
 * own TxVideoPlayerController when it is created. That controller stays with the holder while
 * RecyclerView reuses it for other positions, and binding only hands the holder the Video at that
 * position.
 */
package com.smart.jinzhong.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.smart.jinzhong.R;
import com.smart.jinzhong.adapter.holder.VideoViewHolder;
import com.smart.jinzhong.entity.Video;
import com.sxygsj.android.aliplayer.TxVideoPlayerController;

import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<VideoViewHolder> {

    private List<Video> mVideoList;
    private Context mContext;

    public VideoAdapter(Context context, List<Video> videoList) {
        mContext = context;
        mVideoList = videoList;
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_video, parent, false);
        VideoViewHolder holder = new VideoViewHolder(view);
        // Created once per holder, not per bind, so the number of controllers follows the number
        // of holders rather than the number of items.
        TxVideoPlayerController controller = new TxVideoPlayerController(mContext);
        holder.setController(controller);
        return holder;
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        holder.bindData(mVideoList.get(position));
    }

    @Override
    public int getItemCount() {
        return mVideoList.size();
    }
}
