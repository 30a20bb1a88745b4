/*
 * Binds full-screen video detail pages: for each item it loads the first image as a cover with
 * Glide, queues the media URL with PreloadManager under its position, and fills in the title,
 * source, and the share, comment and like counts. Like, comment and share taps, and items whose
 * like state is -1, go to the CallBack given to the constructor, which decides what happens next.
 * Each holder records its bound position and tags itself on its root view, so code that holds only
 * the view can get the holder back.
 */
package com.smart.jinzhong.dsp;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.smart.jinzhong.R;
import com.smart.jinzhong.entity.DspsEntity;
import com.smart.jinzhong.views.video.TikTokView;
import com.smart.jinzhong.views.video.cache.PreloadManager;

import java.util.List;

/**
 * 视频详情RecyclerView适配器
 */
public class TikTokAdapter extends RecyclerView.Adapter {
    /**
     * Must not be null: binding and every tap call it directly.
     */
    CallBack callBack;

    private Context mContext;
    private List<DspsEntity.DataBean.ItemsBean> videos;

    private static final String TAG = "VideoDetailsAdapter";

    public TikTokAdapter(Context context, List<DspsEntity.DataBean.ItemsBean> urls, CallBack callBack) {
        mContext = context;
        videos = urls;
        this.callBack = callBack;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_video_details, parent, false);
        return new MyViewHolder(view);
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumb;
        public TikTokView mTikTokView;
        public FrameLayout mPlayerContainer;
        /**
         * Set on each bind to the item's adapter position, so code that reaches the holder through
         * the view tag knows which item it shows.
         */
        public int mPosition;
        public TextView tv_content;
        public TextView dsp_tv_title, dsp_tv_pl, dsp_tv_fx, dsp_tv_from, dsp_tv_zan;
        public ImageView dsp_img_pl, dsp_img_fx, dsp_img_zan;

        public MyViewHolder(View itemView) {
            super(itemView);
            mTikTokView = itemView.findViewById(R.id.tiktok_View);
            thumb = mTikTokView.findViewById(R.id.iv_thumb);
            mPlayerContainer = itemView.findViewById(R.id.container);
            tv_content = itemView.findViewById(R.id.tv_content);

            dsp_img_fx = (ImageView) itemView.findViewById(R.id.dsp_img_fx);
            dsp_img_zan = (ImageView) itemView.findViewById(R.id.dsp_img_zan);
            dsp_img_pl = (ImageView) itemView.findViewById(R.id.dsp_img_pl);

            dsp_tv_pl = (TextView) itemView.findViewById(R.id.dsp_tv_pl);
            dsp_tv_fx = (TextView) itemView.findViewById(R.id.dsp_tv_fx);
            dsp_tv_zan = (TextView) itemView.findViewById(R.id.dsp_tv_zan);
            dsp_tv_title = (TextView) itemView.findViewById(R.id.dsp_tv_title);
            dsp_tv_from = (TextView) itemView.findViewById(R.id.dsp_tv_from);

            itemView.setTag(MyViewHolder.this);
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MyViewHolder viewHolder = (MyViewHolder) holder;
        DspsEntity.DataBean.ItemsBean itemsBean = videos.get(position);
        // Like the list adapter, this checks the image list for null; a missing list shows no
        // thumbnail.
        if (itemsBean.getImgs() != null && itemsBean.getImgs().size() != 0) {
            Glide.with(viewHolder.thumb.getContext())
                    .load(itemsBean.getImgs().get(0))
                    .placeholder(android.R.color.white) //设置加载中效果
                    .into(viewHolder.thumb);
        }

        viewHolder.mPosition = position;
        String playUrl = itemsBean.getMediaurl();
        // Runs on every bind, including rebinds of a recycled holder; how a repeated URL is
        // handled is up to PreloadManager.
        PreloadManager.getInstance(holder.itemView.getContext()).addPreloadTask(playUrl, position);

        int diggs = itemsBean.getDiggs();
        String title = itemsBean.getTitle();
        int isdiggs = itemsBean.getIsdiggs();

        // 1 shows the liked icon and 0 the plain one. -1 passes the holder to callState to decide.
        // Any other value leaves the icon from the holder's previous bind.
        switch (isdiggs) {
            case 1:
                Glide.with(mContext).load(R.mipmap.zanhov).into(viewHolder.dsp_img_zan);
                break;
            case 0:
                Glide.with(mContext).load(R.mipmap.zan).into(viewHolder.dsp_img_zan);
                break;
            case -1:
                callBack.callState(viewHolder, position);
                break;
        }

        viewHolder.dsp_tv_from.setText(itemsBean.getCopyfrom());
        viewHolder.dsp_tv_fx.setText(itemsBean.getShare() + "");
        viewHolder.dsp_tv_pl.setText(itemsBean.getComment() + "");
        viewHolder.dsp_tv_title.setText(title);
        // diggs is an int, and concatenation makes it text so that setText does not treat it as a
        // string resource id.
        viewHolder.dsp_tv_zan.setText(diggs + "");
        // Listeners are replaced on every bind and capture this bind's position, so a tap reports
        // the index the holder last showed.
        viewHolder.dsp_img_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.zanClick(viewHolder, position);
            }
        });

        viewHolder.dsp_img_pl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.plClick(viewHolder, position);
            }
        });
        // Share passes the tapped view instead of the holder, unlike the like and comment
        // callbacks.
        viewHolder.dsp_img_fx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.fxClick(v, position);
            }
        });
        // tv_content repeats the title already set on dsp_tv_title.
        viewHolder.tv_content.setText(itemsBean.getTitle());
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    /**
     * Implemented by the hosting screen; all four methods are called from bind or click handlers,
     * so they run on the main thread.
     */
    public interface CallBack {
        void plClick(MyViewHolder holder, int position);

        void zanClick(MyViewHolder holder, int position);

        void fxClick(View view, int position);

        void callState(MyViewHolder holder, int position);
    }

}
