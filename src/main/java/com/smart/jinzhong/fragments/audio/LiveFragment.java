/*
 * Loads one list of items from Contlor.GetLmInfoList with lmid 63, shows them in a RecyclerView
 * and routes a tap on a row to one of three activities. onCreateView binds liveRecyclerView and
 * zwsjLay through ButterKnife. initDetail then attaches LiveAdapter and calls getList. The
 * response handler refills the list that the adapter was built with and notifies it. If the server
 * reports no data, the zwsjLay placeholder is shown instead.
 */
package com.smart.jinzhong.fragments.audio;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.smart.jinzhong.R;
import com.smart.jinzhong.activitys.ChangeClarityActivity;
import com.smart.jinzhong.activitys.NewsItemActivity;
import com.smart.jinzhong.activitys.WebViewActivity;
import com.smart.jinzhong.base.BaseFragment;
import com.smart.jinzhong.common.Contlor;
import com.smart.jinzhong.common.GsonTypeAdapterFactory;
import com.smart.jinzhong.common.HttpCallBack;
import com.smart.jinzhong.entity.LiveEntity;
import com.smart.jinzhong.entity.WrpRspEntity;
import com.smart.jinzhong.utils.ActivityUtils;
import com.smart.jinzhong.utils.ImageUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class LiveFragment extends BaseFragment{
    private String TAG = LiveFragment.class.getName();
    private Unbinder unbinder;
    RecyclerView liveRecyclerView;
    LinearLayout zwsjLay;
    /**
     * Passed to LiveAdapter's constructor. The response handler refills this same list in place,
     * never replacing the reference, and then calls notifyDataSetChanged.
     */
    private List<LiveEntity.ItemsBean> list=new ArrayList<>();
    private LiveAdapter adapter=null;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup
            container, Bundle savedInstanceState) {
        // Binding has to come after the root view exists, because ButterKnife looks up zwsj_lay
        // and live_recyclerView inside it; initDetail uses both fields.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    protected void initDetail() {
        // The layout manager and adapter are attached before getList starts the asynchronous
        // request, so the adapter already exists when success() calls notifyDataSetChanged.
        liveRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter=new LiveAdapter();
        liveRecyclerView.setAdapter(adapter);
        getList();
    }

    private void getList() {
        // A GET with the single parameter lmid=63; HttpCallBack hands the raw body string to
        // success().
        OkGo.<String>get(Contlor.GetLmInfoList)
                .params("lmid",63)
                .execute(new HttpCallBack(getActivity()) {
                    @Override
                    protected void success(String s) {
                        GsonBuilder gsonBuilder = new GsonBuilder();
                        gsonBuilder.registerTypeAdapterFactory(new GsonTypeAdapterFactory());
                        Gson gson = gsonBuilder.create();
                        // A TypeToken is needed because a class literal cannot carry the generic
                        // argument, so Gson would not know that data is a LiveEntity.
                        Type type = new TypeToken<WrpRspEntity<LiveEntity>>() {}.getType();
                        WrpRspEntity<LiveEntity> bean= gson.fromJson(s,type);
                        // Status 1 replaces the whole list rather than appending to it, so calling
                        // getList again does not duplicate rows.
                        if (bean.getStatus()==1){
                            list.clear();
                            list.addAll(bean.getData().getItems());
                            adapter.notifyDataSetChanged();
                        }
                        // Only status 0 together with the exact message "无数据" reveals the
                        // placeholder; any other status leaves both the list and the placeholder
                        // unchanged.
                        if (bean.getStatus()==0&&bean.getMessage().equals("无数据")){
                            Log.e(TAG, "success:无数据 ");
                            zwsjLay.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_live;
    }

    /**
     * Inflates live_item for each row and reads from the fragment's list field.
     */
    private class LiveAdapter extends BaseQuickAdapter<LiveEntity.ItemsBean, BaseViewHolder> {
        public LiveAdapter() {
            super(R.layout.live_item, list);
        }
        @Override
        protected void convert(BaseViewHolder helper, final LiveEntity.ItemsBean item) {
            ImageView imageView = helper.getView(R.id.live_img);
            helper.setText(R.id.live_title,item.getTitle());
            // Only the first image URL is used; a null or empty image list skips the image call
            // for that row.
            if (item.getImgs()!=null&&!item.getImgs().isEmpty()){
                ImageUtils.setImage(getActivity(),item.getImgs().get(0),imageView);
            }
            // The subtitle shows the item's time as formatted by Contlor.getDate.
            helper.setText(R.id.live_from, Contlor.getDate(item.getTime()));
            helper.getView(R.id.live_lay).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Routing: ctype 1 with mtype 1 opens ChangeClarityActivity with the id, and
                    // ctype 1 with mtype 0 opens NewsItemActivity. Ctype 1 with any other mtype
                    // does nothing. Ctypes 8, 9 and 10 open WebViewActivity with turnurl and
                    // title, and every other ctype opens ChangeClarityActivity. For example, ctype
                    // 9 opens a web view of turnurl, and ctype 5 opens ChangeClarityActivity with
                    // the item's id.
                    int ctype = item.getCtype();
                    Bundle bundle = new Bundle();
                    int mtype = item.getMtype();
                    String turnurl = item.getTurnurl();
                    if (ctype==1){
                        if (mtype==1){
                            bundle.putInt("id", item.getId());
                            ActivityUtils.startActivityForBundleData(getActivity(), ChangeClarityActivity.class,bundle);
                        }
                        else if (mtype==0){
                            bundle.putInt("id", item.getId());
                            ActivityUtils.startActivityForBundleData(getActivity(), NewsItemActivity.class,bundle);
                        }
                    }else if (ctype==8||ctype==9||ctype==10){
                        bundle.putString("url", turnurl);
                        bundle.putString("title", item.getTitle());
                        ActivityUtils.startActivityForBundleData(getActivity(),WebViewActivity.class,bundle);
                    }else {
                        bundle.putInt("id", item.getId());
                        ActivityUtils.startActivityForBundleData(getActivity(), ChangeClarityActivity.class,bundle);
                    }
                }
            });
        }
    }

}
