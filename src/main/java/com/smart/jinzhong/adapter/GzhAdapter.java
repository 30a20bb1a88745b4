/*
 * Shows GzhEntity rows, each with a local image, a type label and a title, and forwards taps on
 * the image to a CallBack with the row's position. The list is kept in a public field and read on
 * every bind and count. Because of that, changes to it appear only after the adapter is notified.
 * Rows are inflated without a parent, so each holder sets its own size.
 */
package com.smart.jinzhong.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.smart.jinzhong.R;
import com.smart.jinzhong.entity.GzhEntity;
import com.smart.jinzhong.utils.ImageUtils;

import java.util.List;

/**
 * 左图右标题的类型
 */
public class GzhAdapter extends RecyclerView.Adapter {
    private Activity mContext;
    /**
     * Public and held by reference, so the caller's list and this adapter's list are the same
     * object.
     */
    public List<GzhEntity> gzhEntities;
    CallBack callBack;

    public GzhAdapter(Activity mContext, List<GzhEntity> gzhEntities, CallBack callBack) {
        super();
        this.mContext = mContext;
        this.gzhEntities = gzhEntities;
        this.callBack = callBack;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.gzh_item, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder myHolder = (MyViewHolder) holder;
        //找到bean类
        GzhEntity gEntity = gzhEntities.get(position);

        ImageUtils.setNativeImage(mContext, gEntity.getImg(), myHolder.mImageView);
        myHolder.gzh_type.setText(gEntity.getType());
        myHolder.dsp_title.setText(gEntity.getTitle());
        // Only the image view gets a click listener, so taps elsewhere in the row are not
        // reported.
        myHolder.mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the position captured at bind time; the callback can use it as an index
                // into gzhEntities.
                callBack.imgCallBack(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return gzhEntities.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private RoundedImageView mImageView;
        private TextView gzh_type;
        private LinearLayout rl_relay;
        private TextView dsp_title;

        public MyViewHolder(View view) {
            super(view);
            // Sets match-parent width and wrap-content height because View.inflate with a null
            // root leaves the row without layout params.
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mImageView = view.findViewById(R.id.gzh_img);
            rl_relay = view.findViewById(R.id.rl_relay);
            dsp_title = view.findViewById(R.id.gzh_tv);
            gzh_type = view.findViewById(R.id.gzh_type);
        }
    }

    public interface CallBack {
        void imgCallBack(int position);
    }
}
