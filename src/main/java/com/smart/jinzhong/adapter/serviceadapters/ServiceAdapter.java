/*
 * Fills the service list with ServiceBase rows, choosing one of five layouts from each item's type
 * number and binding only the fields that layout shows. Type 5 rows hold a horizontal nested list
 * run by ServiceItemAdapter, whose child clicks go to the callback given at construction. Clicks
 * on other row types are registered as child clicks on this adapter, so the owner handles them
 * through its own item-child-click listener.
 */
package com.smart.jinzhong.adapter.serviceadapters;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.smart.jinzhong.R;
import com.smart.jinzhong.entity.ServiceBase;
import com.smart.jinzhong.utils.LogUtils;

import java.util.List;

public class ServiceAdapter extends BaseMultiItemQuickAdapter<ServiceBase, ServiceViewHolder> {

    /**
     * Used only to build the layout manager of each nested type 5 list.
     */
    private Context cotext;
    /**
     * Receives child clicks from every nested type 5 list, so it must be non-null before such a
     * click arrives.
     */
    private BackInterface.OnClickBackInterface backInterface;

    // 由于每个中条目的布局不一样，所以我们需要类型加载不同的布局
    public ServiceAdapter(List<ServiceBase> data, Context cotext, BackInterface.OnClickBackInterface backInterface) {
        super(data);
        this.cotext = cotext;
        this.backInterface = backInterface;
        // The item's getItemType() value picks the layout, so a ServiceBase with type 3 is
        // inflated from service_item1_item_1.
        addItemType(1, R.layout.service_item_1);
        addItemType(2, R.layout.service_item_2);
        addItemType(3, R.layout.service_item1_item_1);
        addItemType(4, R.layout.service_item_4);
        addItemType(5, R.layout.service_item_5);
}

    @Override
    protected void convert(final ServiceViewHolder helper, final ServiceBase item) {
        LogUtils.i("布局"+helper.getItemViewType());
        // Type 1 has no case, so its layout is shown as inflated, with no data or click targets
        // set.
        switch (helper.getItemViewType()){
            case 2:
                helper.setText(R.id.tv_service_title_text,item.getTitle_text());
                helper.addOnClickListener(R.id.tv_service_title_text);
                helper.addOnClickListener(R.id.tv_service_title_gd);
                break;
            case 3:
                helper.setImageResource(R.id.iv_item_ser,item.getRes());
                helper.setText(R.id.tv_item_ser_text,item.getText());
                helper.addOnClickListener(R.id.tv_item_ser_text);
                helper.addOnClickListener(R.id.iv_item_ser);
                break;
            case 4:
                LogUtils.i("数据"+item.getText());
                helper.setImageResource(R.id.iv_item_4,item.getRes());
                helper.setText(R.id.tv_item_4,item.getText());
                helper.addOnClickListener(R.id.tv_item_4);
                break;
            case 5:
                // A new layout manager and adapter are built on every bind, so a recycled row
                // shows the current item's title list, not the previous row's.
                RecyclerView recyclerView = helper.getView(R.id.rl_ser_item_5);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(cotext);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerView.setLayoutManager(linearLayoutManager);
                ServiceItemAdapter serviceItemAdapter = new ServiceItemAdapter(item.getServiceTitleList());
                recyclerView.setAdapter(serviceItemAdapter);
                serviceItemAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        Log.e(TAG, "onItemChildClick: "+position );
                        // The position is the index inside the nested title list, not the outer
                        // row, so the first title of any type 5 row reports 0.
                        backInterface.OnClickBackInterface(view,position);
                    }
                });
                break;
        }
    }

    /**
     * 接口回调点击事件处理
     */
    public interface BackInterface {
        interface OnClickBackInterface {
            void OnClickBackInterface(View v, int position);
        }
    }
}
