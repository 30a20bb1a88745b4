/*
 * Builds the native home screen as a list of NativeInfo sections, each item type mapped to a
 * layout in the constructor. convert switches on the holder's view type: type 1 fills a banner and
 * type 3 sets a title. Types 2, 4 and 5 share item_native_2 and put a nested grid into its
 * rv_native_list_2 view, with 5, 4 or 2 columns, backed by NativeItemServiceAdapter,
 * NativeItemScenicAdapter or NativeItemGourmetAdapter.
 */
package com.smart.jinzhong.adapter.homeadapters;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.smart.jinzhong.R;
import com.smart.jinzhong.adapter.holder.NativeHolder;
import com.smart.jinzhong.entity.NativeInfo;
import com.smart.jinzhong.views.CommonItemDecoration;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.List;

public class NativeAdapter extends BaseMultiItemQuickAdapter<NativeInfo, NativeHolder> {
    /**
     * Context for the nested GridLayoutManagers.
     */
    private Context context;

    // 图片适配器
    public static class BannerViewHolder implements MZViewHolder<NativeInfo.BannerInfo> {
        /**
         * Set in createView and read in onBind, so each page holder needs createView before
         * onBind.
         */
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.banner_item_native, null);
            mImageView = (ImageView) view.findViewById(R.id.iv_banner_native);
            return view;
        }

        @Override
        public void onBind(Context context, int position, NativeInfo.BannerInfo data) {
            // 数据绑定
            mImageView.setImageResource(data.getRes());
        }
    }
    public NativeAdapter(List<NativeInfo> data, Context context) {
        super(data);
        this.context = context;
        // Types 2, 4 and 5 reuse item_native_2 and differ only in how convert fills its grid.
        addItemType(1, R.layout.item_native_1);
        addItemType(2, R.layout.item_native_2);
        addItemType(3, R.layout.item_native_3);
        addItemType(4, R.layout.item_native_2);
        addItemType(5, R.layout.item_native_2);
    }

    @Override
    protected void convert(NativeHolder holder, NativeInfo item) {
        // Any value other than 1 to 5 binds nothing.
        switch (holder.getItemViewType()) {
            case 1:
                MZBannerView bnNativeBanner = (MZBannerView) holder.getView(R.id.bn_native_banner);
                // The creator makes a fresh BannerViewHolder for each page, because each holder
                // keeps its own ImageView.
                bnNativeBanner.setPages(item.getBannerInfoList(), new MZHolderCreator() {
                    @Override
                    public MZViewHolder createViewHolder() {
                        return new BannerViewHolder();
                    }
                });
                break;
            case 2:
                RecyclerView rv_native_list_1 = (RecyclerView) holder.getView(R.id.rv_native_list_2);
                // A reused row gets a new layout manager and adapter on every bind, so the grid
                // always shows the current item's list.
                rv_native_list_1.setLayoutManager(new GridLayoutManager(context, 5));
                NativeItemServiceAdapter nativeItemServiceAdapter = new NativeItemServiceAdapter(item.getItem1InfoList());
                rv_native_list_1.setAdapter(nativeItemServiceAdapter);
                break;
            case 3:
                holder.setText(R.id.tv_item_native_title, item.getTitle());
                break;
            case 4:
                RecyclerView rv_native_list_2 = (RecyclerView) holder.getView(R.id.rv_native_list_2);
                rv_native_list_2.setLayoutManager(new GridLayoutManager(context, 4));
                // The scenic and gourmet adapters take their lists through a setter, and with a
                // null list they report zero items.
                NativeItemScenicAdapter nativeItemScenicAdapter = new NativeItemScenicAdapter();
                nativeItemScenicAdapter.setItem1InfoList(item.getScenicList());
                rv_native_list_2.setAdapter(nativeItemScenicAdapter);
                break;
            case 5:
                RecyclerView rv_native_list_3 = (RecyclerView) holder.getView(R.id.rv_native_list_2);
                rv_native_list_3.setLayoutManager(new GridLayoutManager(context, 2));
                NativeItemGourmetAdapter nativeItemGourmetAdapter = new NativeItemGourmetAdapter();
                nativeItemGourmetAdapter.setItem1InfoList(item.getGourmetList());
                rv_native_list_3.setAdapter(nativeItemGourmetAdapter);
                // Decorations add up, so the spacing is added only once per reused row.
                if (rv_native_list_3.getTag(R.id.rv_native_list_2) == null) {
                    rv_native_list_3.addItemDecoration(new CommonItemDecoration(20, 10, 30, 10, 30, 10));
                    rv_native_list_3.setTag(R.id.rv_native_list_2, Boolean.TRUE);
                }
                break;
        }
    }
}
