/*
 * Wraps one ALiPlayerVideoPlayer row. The constructor sizes the player to the full screen width at
 * 16:9. setController attaches a controller, and bindData fills that controller with a Video's
 * title, length and cover, then sets the player's URL. setController must be called before
 * bindData, because bindData reads mController.
 */
package com.smart.jinzhong.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.smart.jinzhong.R;
import com.smart.jinzhong.entity.Video;
import com.sxygsj.android.aliplayer.ALiPlayerVideoPlayer;
import com.sxygsj.android.aliplayer.TxVideoPlayerController;

public class VideoViewHolder extends RecyclerView.ViewHolder {
    public ALiPlayerVideoPlayer mVideoPlayer;
    public TxVideoPlayerController mController;

    public VideoViewHolder(View itemView) {
        super(itemView);
        mVideoPlayer = (ALiPlayerVideoPlayer) itemView.findViewById(R.id.nice_video_player);
        ViewGroup.LayoutParams layoutParams = mVideoPlayer.getLayoutParams();
        layoutParams.width = itemView.getResources().getDisplayMetrics().widthPixels;
        // Height is derived from width: a screen 1080 pixels wide gives 1080 * 9 / 16 = 607.5, and
        // the int cast truncates it to 607.
        layoutParams.height = (int) (layoutParams.width*9f/16f);
        mVideoPlayer.setLayoutParams(layoutParams);
    }

    public void setController(TxVideoPlayerController controller){
        mController = controller;
        mVideoPlayer.setController(controller);
    }

    public void bindData(Video video){
        mController.setTitle(video.getTitle());
        mController.setLenght(video.getLength());
        // The cover loads through Glide with a cross-fade, into the controller's image view, using
        // the item view's context.
        Glide.with(itemView.getContext()).load(video.getImageUrl()).transition(DrawableTransitionOptions.withCrossFade()).into(mController.imageView());
        mVideoPlayer.setUp(video.getVideoUrl(), null);
    }


}
