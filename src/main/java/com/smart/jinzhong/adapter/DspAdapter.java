/*
 * Binds a list of video items into rows showing the first image, title, hit count and formatted
 * time, and reports row taps through ClickBtn. The item list is kept in a static field, so every
 * DspAdapter instance, and any code reading mainVideoBeanList, sees the list passed to the most
 * recent constructor. Rows are inflated without a parent, so each holder sets its own width and
 * height.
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
import com.smart.jinzhong.common.Contlor;
import com.smart.jinzhong.entity.DspsEntity;
import com.smart.jinzhong.utils.ImageUtils;

import java.util.List;

/**
 * 左图右标题的类型
 */
public class DspAdapter extends RecyclerView.Adapter {

    private Activity mContext;
    private ClickBtn clickBtn;

    /**
     * Static, so each constructor call replaces the list for all instances of this adapter.
     */
    public static List<DspsEntity.DataBean.ItemsBean> mainVideoBeanList;

    public DspAdapter(Activity mContext, List<DspsEntity.DataBean.ItemsBean> mainVideoBeanList, ClickBtn clickBtn) {
        super();
        this.mContext = mContext;
        this.clickBtn = clickBtn;
        DspAdapter.mainVideoBeanList = mainVideoBeanList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null root, so the row gets no layout params from the parent;
        // MyViewHolder supplies them.
        View view = View.inflate(mContext, R.layout.item_recyclervice_new, null);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder myHolder = (MyViewHolder) holder;
        //找到bean类
        final DspsEntity.DataBean.ItemsBean bean = mainVideoBeanList.get(position);

        // Only the first image is used; with a null or empty image list the image view is left as
        // it is.
        if (bean.getImgs() != null && bean.getImgs().size() != 0) {
            ImageUtils.setImage(mContext,bean.getImgs().get(0),myHolder.mImageView);
        }

        myHolder.dsp_title.setText(bean.getTitle());
        // Turned into text so setText does not read the number as a string resource id.
        myHolder.dsp_tv_eye.setText(bean.getHits()+"");
        myHolder.dsp_tv_time.setText(Contlor.getDspDate(bean.getTime()));
        myHolder.rl_relay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured in this bind, e.g. a tap on row 3 calls click(3).
                clickBtn.click(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mainVideoBeanList.size();
    }


    public interface ClickBtn {
        void click(int i);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private RoundedImageView mImageView;
        private LinearLayout rl_relay;
        private TextView dsp_title;
        private TextView dsp_tv_time;
        private TextView dsp_tv_eye;

        public MyViewHolder(View view) {
            super(view);
            // Gives the row full width and content height, which the parentless inflate did not
            // set.
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            mImageView = view.findViewById(R.id.iv_recycler_video);
            rl_relay = view.findViewById(R.id.rl_relay);
            dsp_title = view.findViewById(R.id.dsp_tv_title);
            dsp_tv_time = view.findViewById(R.id.dsp_tv_time);
            dsp_tv_eye = view.findViewById(R.id.dsp_tv_eye);

        }
    }
}
