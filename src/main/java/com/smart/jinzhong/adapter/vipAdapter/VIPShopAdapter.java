/*
 * Shows one item_shop card per ShopDetails in a RecyclerView, loading the image through ImageUtils
 * and setting the name, jifen and num texts in onBindViewHolder. The holder's view fields are
 * filled by ButterKnife when each holder is created.
 */
package com.smart.jinzhong.adapter.vipAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.smart.jinzhong.R;
import com.smart.jinzhong.entity.ShopDetails;
import com.smart.jinzhong.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class VIPShopAdapter extends RecyclerView.Adapter<VIPShopAdapter.ViewHolder> {
    /**
     * Filled once from the constructor's list, so later changes to the caller's list never reach
     * this adapter, and a null list throws in the constructor.
     */
    private List<ShopDetails>datas = new ArrayList<>();
    private Context mContext;
    public VIPShopAdapter(Context ctx, List<ShopDetails> shopList){
        mContext = ctx;
        datas.addAll(shopList);
    }
    @Override
    public VIPShopAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // With a null parent the item root's layout parameters are dropped; the view type i is
        // ignored because there is one layout.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_shop, null);
        return new VIPShopAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(VIPShopAdapter.ViewHolder holder, int position) {
        ShopDetails shop = datas.get(position);
        ImageUtils.setImage(mContext, shop.getIvurl(), holder.ivShop);
        holder.tvNameShop.setText(shop.getShopname());
        holder.tvJifenShop.setText(shop.getJifen());
        holder.tvNumShop.setText(shop.getNum());
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivShop;
        TextView tvNameShop;
        TextView tvJifenShop;
        TextView tvNumShop;
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }
}
