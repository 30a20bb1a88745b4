/*
 * Draws a row of category tabs from CtypelistBean items and highlights one of them. layoutPosition
 * holds the highlighted index, starting at 0, and setId changes it and redraws every row. A tap
 * only calls CallBack.onItemClick with the row's position, so the highlight moves only when the
 * caller then calls setId.
 */
package com.smart.jinzhong.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smart.jinzhong.R;
import com.smart.jinzhong.entity.SpecialEntity;

import java.util.List;

public class SpecialTitleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public CallBack callBack;
    Activity mContext;
    List<SpecialEntity.CtypelistBean> list;
    /**
     * Index of the highlighted tab; 0 highlights the first tab before setId is ever called.
     */
    private int layoutPosition = 0;

    public SpecialTitleAdapter(Activity mContext, List<SpecialEntity.CtypelistBean> list, CallBack callBack) {
        this.callBack = callBack;
        this.mContext = mContext;
        this.list = list;
    }

    public void setId(int layoutPosition) {
        this.layoutPosition = layoutPosition;
        // Rebinds every row, because both the old and the new highlighted tab must change their
        // look.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root layout params in special_title are not applied.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.special_title, null);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        SpecialEntity.CtypelistBean.CtypeBean ctypeBean = list.get(position).getCtype();

        viewHolder.tv.setText(ctypeBean.getTypename());
        // E.g. after setId(2), row 2 gets the red edge and red text and every other row gets the
        // gray style; both branches set both properties because holders are reused.
        if (position == layoutPosition) {
            viewHolder.tv.setBackground(mContext.getDrawable(R.drawable.round_red_edge));
            viewHolder.tv.setTextColor(mContext.getResources().getColor(R.color.red));
        } else {
            viewHolder.tv.setBackground(mContext.getDrawable(R.drawable.drawable_round_edge));
            viewHolder.tv.setTextColor(mContext.getResources().getColor(R.color.gray));
        }
        viewHolder.tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the callBack field at tap time, so a later setCallBack also applies to
                // rows that are already bound.
                callBack.onItemClick(position);
            }
        });
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface CallBack {
        void onItemClick(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv;

        public ViewHolder(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.zhuti_title);
        }
    }
}
