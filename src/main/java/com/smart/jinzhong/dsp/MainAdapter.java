/*
 * Binds a list of video items to RecyclerView rows, each showing the item's first image, title,
 * hit count and a formatted time. A tap on a row serializes the whole list to JSON with Gson and
 * hands it, with the tapped index, to IntentUtil, so the next screen gets every item and knows
 * where to start.
 */
package com.smart.jinzhong.dsp;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.smart.jinzhong.R;
import com.smart.jinzhong.common.Contlor;
import com.smart.jinzhong.entity.DspsEntity;
import com.smart.jinzhong.util.IntentUtil;
import com.smart.jinzhong.utils.ImageUtils;
import com.smart.jinzhong.utils.LogUtils;

import java.util.List;

/**
 * 视频列表RecyclerView适配
 */
public class MainAdapter extends RecyclerView.Adapter {

    private Activity mContext;

    /**
     * Static, so the constructor's assignment replaces the list for every MainAdapter instance;
     * all of them bind and count the list passed to the most recent constructor.
     */
    public static List<DspsEntity.DataBean.ItemsBean> mainVideoBeanList;

    public MainAdapter(Activity mContext, List<DspsEntity.DataBean.ItemsBean> mainVideoBeanList) {
        this.mContext = mContext;
        this.mainVideoBeanList = mainVideoBeanList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with no parent, so the root's layout params from the XML are not applied; the
        // holder sets its own width and height instead.
        View inflate = View.inflate(mContext, R.layout.item_recyclervice_new, null);
        return new MyViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myHolder = (MyViewHolder) holder;
        DspsEntity.DataBean.ItemsBean mainVideoBean = mainVideoBeanList.get(position);
        // Only the first image URL is ever loaded; a row with no images keeps whatever the image
        // view already shows.
        if (mainVideoBean.getImgs() != null && mainVideoBean.getImgs().size() != 0) {
            ImageUtils.setImage(mContext, mainVideoBean.getImgs().get(0), myHolder.mImageView);
        }

        myHolder.dsp_title.setText(mainVideoBean.getTitle());
        // String concatenation turns the hit count into text before it reaches setText.
        myHolder.dsp_tv_eye.setText(mainVideoBean.getHits() + "");
        myHolder.dsp_tv_time.setText(Contlor.getDspDate(mainVideoBean.getTime()));

        myHolder.rl_relay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.i("rl_relay" + position);
                // The full list is serialized on every click, not just the tapped item, so the
                // JSON passed on grows with the list.
                String s = new Gson().toJson(mainVideoBeanList);
                IntentUtil.gotoVideoDetailsActivity(mContext, s, position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mainVideoBeanList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private RoundedImageView mImageView;
        private LinearLayout rl_relay;
        private TextView dsp_title, dsp_tv_time, dsp_tv_eye;

        public MyViewHolder(View itemView) {
            super(itemView);
            // MATCH_PARENT width and WRAP_CONTENT height replace the params lost by inflating
            // without a parent.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            itemView.setLayoutParams(layoutParams);

            mImageView = (RoundedImageView) itemView.findViewById(R.id.iv_recycler_video);
            rl_relay = (LinearLayout) itemView.findViewById(R.id.rl_relay);
            dsp_title = (TextView) itemView.findViewById(R.id.dsp_tv_title);
            dsp_tv_time = (TextView) itemView.findViewById(R.id.dsp_tv_time);
            dsp_tv_eye = (TextView) itemView.findViewById(R.id.dsp_tv_eye);
        }
    }


}
