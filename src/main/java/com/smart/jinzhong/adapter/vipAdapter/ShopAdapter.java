/*
 * Feeds a list widget with one item_shop row per ShopDetails, loading the image through ImageUtils
 * and setting the name, jifen and num texts. A new row view gets a ShopViewHolder kept in its tag,
 * and a recycled view hands that holder back, so the four view lookups run once per row view.
 */
package com.smart.jinzhong.adapter.vipAdapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.smart.jinzhong.R;
import com.smart.jinzhong.entity.ShopDetails;
import com.smart.jinzhong.utils.ImageUtils;

import java.util.List;

public class ShopAdapter extends BaseAdapter {

    /**
     * Held by reference, so changes the caller makes to this list show after notifyDataSetChanged.
     */
    private List<ShopDetails>shopDetails;
    public ShopAdapter(List<ShopDetails> shopDetails){
        this.shopDetails = shopDetails;
    }
    @Override
    public int getCount() {
        return shopDetails.size();
    }

    @Override
    public Object getItem(int i) {
        return shopDetails.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so an id does not follow its item when the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ShopViewHolder holder1;
        if (view == null) {
            // Inflating with a null parent drops the layout parameters set on the item root.
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_shop,  null);
            holder1 = new ShopViewHolder(view);
            view.setTag(holder1);
        } else
            holder1 = (ShopViewHolder) view.getTag();
        ImageUtils.setImage(viewGroup.getContext(),shopDetails.get(i).getIvurl(),holder1.ivShop);
        holder1.tvNameShop.setText(shopDetails.get(i).getShopname());
        holder1.tvJifenShop.setText(shopDetails.get(i).getJifen());
        holder1.tvNumShop.setText(shopDetails.get(i).getNum());
        return view;
    }

    class ShopViewHolder {
        ImageView ivShop;
        TextView tvNameShop;
        TextView tvJifenShop;
        TextView tvNumShop;

        ShopViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
