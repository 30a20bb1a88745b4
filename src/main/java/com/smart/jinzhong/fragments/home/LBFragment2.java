/*
 * Shows a list of items from the GetLmInfoList endpoint (lmid 3) in a pull-to-refresh
 * RecyclerView, and opens LBVideoActivity when a row is tapped. getList replaces the shared list
 * with the first page and records the id of its last item in moreId. getListMore sends that id to
 * GetLmInfoMore, appends the returned items and advances moreId again, so each page leads to the
 * next. The first page is reloaded from initDetail, onResume, a pull-down refresh and an
 * "updateLB" event. The adapter renders the same list object, so each change only needs
 * notifyDataSetChanged.
 */
package com.smart.jinzhong.fragments.home;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.andview.refreshview.XRefreshView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.smart.jinzhong.R;
import com.smart.jinzhong.activitys.LBVideoActivity;
import com.smart.jinzhong.base.BaseFragment;
import com.smart.jinzhong.common.Contlor;
import com.smart.jinzhong.common.GsonTypeAdapterFactory;
import com.smart.jinzhong.entity.EventMessage;
import com.smart.jinzhong.entity.LBMoreEntity;
import com.smart.jinzhong.entity.WrpRspEntity;
import com.smart.jinzhong.utils.ActivityUtils;
import com.smart.jinzhong.utils.GetTimeAgo;
import com.smart.jinzhong.utils.ImageUtils;
import com.smart.jinzhong.views.LoadDlialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LBFragment2 extends BaseFragment {
    /**
     * Both views are assigned by LBFragment2_ViewBinding when ButterKnife.bind runs in
     * onCreateView, and are set back to null when the binding is unbound.
     */
    XRefreshView lbXr;
    RecyclerView lbRecycler;
    private LianBoMoreAdapter lianBoMoreAdapter = null;
    /**
     * Backing list for LianBoMoreAdapter, which is constructed with this exact instance; the fetch
     * callbacks change it in place and then notify the adapter.
     */
    private List<LBMoreEntity.ItemsBean> list = new ArrayList<>();
    /**
     * Id of the last item loaded so far, sent as the id parameter for the next page; it stays 0
     * until a response with at least one item arrives.
     */
    private int moreId;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The returned Unbinder is kept so the two bound view fields can later be cleared.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_lbfragment2;
    }

    @Override
    protected void initDetail() {

        // The dialog is dismissed when getList's request succeeds or fails.
        LoadDlialog.getInstance(getContext(), "正在加载", true);
        //获取联播信息
        getList();

        initView();
        // The adapter wraps the shared list, so rows added by getList or getListMore appear once
        // they call notifyDataSetChanged.
        lbRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        lianBoMoreAdapter = new LianBoMoreAdapter();
        lbRecycler.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        lbRecycler.setAdapter(lianBoMoreAdapter);
    }

    /**
     * Sticky delivery on the main thread lets a stored "updateLB" message be handled on
     * registration, and lets the callback touch views directly.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvenMainThread(EventMessage message) {
        //刷新
        if (message.getMsg().equals("updateLB")) {
            getList();
        }

    }

    public void initView() {
        // Pull-up loading is enabled but not automatic: reaching the end does nothing until the
        // user pulls the footer, which calls onLoadMore.
        lbXr.setPullLoadEnable(true);
        lbXr.setPullRefreshEnable(true);
        lbXr.setAutoLoadMore(false);

        lbXr.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh(boolean isPullDown) {

            }

            @Override
            public void onRefresh() {
                // A pull-down refresh reloads the first page, which replaces the list and resets
                // moreId to that page's last item.
                getList();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                //获取下一次的联播信息
                getListMore(moreId);
            }

            @Override
            public void onRelease(float direction) {

            }

            @Override
            public void onHeaderMove(double headerMovePercent, int offsetY) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume requests the first page again, on top of the request made in initDetail.
        getList();
    }

    //刷新列表
    public void getList() {
        // Requests the first page. The list is cleared and refilled only when status is 1, so a
        // refresh never duplicates rows. The dialog and the refresh header are closed on success,
        // whatever the status, and on error.
        OkGo.<String>get(Contlor.GetLmInfoList)
                .params("lmid", 3)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LoadDlialog.dismissLoadDialog();
                        Gson gson = new GsonBuilder().registerTypeAdapterFactory(new GsonTypeAdapterFactory()).create();
                        // The anonymous TypeToken keeps the generic argument, so Gson builds
                        // WrpRspEntity with LBMoreEntity data rather than raw maps.
                        WrpRspEntity<LBMoreEntity> wrpRspEntity = gson.fromJson(response.body(), new TypeToken<WrpRspEntity<LBMoreEntity>>() {
                        }.getType());
                        if (wrpRspEntity.getStatus() == 1) {
                            list.clear();
                            list.addAll(wrpRspEntity.getData().getItems());
                            // Index of the last item: a page of 10 gives i = 9, so moreId becomes
                            // the tenth item's id. An empty page gives -1, and moreId keeps its
                            // previous value.
                            int i = wrpRspEntity.getData().getItems().size() - 1;
                            if (i >= 0) {
                                moreId = wrpRspEntity.getData().getItems().get(i).getId();
                            }
                            lianBoMoreAdapter.notifyDataSetChanged();

                        }
                        //加载完成
                        lbXr.stopRefresh();

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LoadDlialog.dismissLoadDialog();
                        lbXr.stopRefresh();
                    }

                });
    }

    /**
     * Loads the page that follows id and appends it without clearing. The loading dialog is not
     * touched here; only the footer is stopped, on success or error.
     */
    public void getListMore(int id) {
        OkGo.<String>get(Contlor.GetLmInfoMore).params("lmid", 3).params("id", id).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Gson gson = new GsonBuilder().registerTypeAdapterFactory(new GsonTypeAdapterFactory()).create();

                WrpRspEntity<LBMoreEntity> wrpRspEntity = gson.fromJson(response.body(), new TypeToken<WrpRspEntity<LBMoreEntity>>() {
                }.getType());
                if (wrpRspEntity.getStatus() == 1) {
                    list.addAll(wrpRspEntity.getData().getItems());
                    int i = wrpRspEntity.getData().getItems().size() - 1;
                    if (i >= 0) {
                        moreId = wrpRspEntity.getData().getItems().get(i).getId();
                    }
                    lianBoMoreAdapter.notifyDataSetChanged();

                }
                //加载完成
                lbXr.stopLoadMore();
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                lbXr.stopLoadMore();
            }
        });

    }

    /**
     * Binds each ItemsBean to lb_lv_item; because it holds the fragment's list instance, it
     * reflects every clear and addAll.
     */
    private class LianBoMoreAdapter extends BaseQuickAdapter<LBMoreEntity.ItemsBean, BaseViewHolder> {
        public LianBoMoreAdapter() {
            super(R.layout.lb_lv_item, list);
        }

        @Override
        protected void convert(BaseViewHolder helper, final LBMoreEntity.ItemsBean item) {
            helper.setText(R.id.lb_tv_title, item.getTitle());

            // Only the first image is shown; an item without images shows none.
            if (item.getImgs() != null && !item.getImgs().isEmpty())
                ImageUtils.setImage(getActivity(), item.getImgs().get(0), (ImageView) helper.getView(R.id.lb_item_left));

            // Time text: an empty copyfrom shows only the relative time; a source with time below
            // 1 shows only the source; otherwise both, joined by " | ". For example, time 0 with
            // copyfrom "X" shows "X".
            if (item.getCopyfrom().length() < 1) {
                helper.setText(R.id.lb_tv_time, GetTimeAgo.getTimeAgo(item.getTime()));
            } else {
                //判断是否有多少时间前
                if(item.getTime()<1){
                    helper.setText(R.id.lb_tv_time, item.getCopyfrom());
                }else{
                    helper.setText(R.id.lb_tv_time, GetTimeAgo.getTimeAgo(item.getTime()) + " | " + item.getCopyfrom());

                }

            }
            helper.setText(R.id.tv_lb_hits, "浏览量" + item.getHits());

            // Tapping the row opens LBVideoActivity with the item's media url, first image, time,
            // title, id, and comment, digg, fav and share counts in a Bundle.
            helper.getView(R.id.lb_lay).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    Log.e(TAG, "onClick: " + item.getDiggs());
                    bundle.putString("url", item.getMediaurl());
                    // The click handler reads the first image with the same check used in
                    // convert.
                    bundle.putString("pic", item.getImgs() != null && !item.getImgs().isEmpty() ? item.getImgs().get(0) : null);
                    bundle.putInt("time", item.getTime());
                    bundle.putString("title", item.getTitle());
                    bundle.putInt("id", item.getId());
                    bundle.putInt("comment", item.getComment());
                    bundle.putInt("diggs", item.getDiggs());
                    bundle.putInt("fav", item.getFav());
                    bundle.putInt("share", item.getShare());

                    ActivityUtils.startActivityForBundleData(getActivity(), LBVideoActivity.class, bundle);

                }
            });
        }
    }
}
