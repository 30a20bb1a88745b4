/*
 * Shows a refreshable list of items for lmid 3 and hands a tapped item to LBVideoActivity.
 * Pull-to-refresh calls getList, which loads the first batch. Pull-up calls getListMore with
 * moreId, the id of the last item received. Both methods update moreId after each successful
 * response. Both callbacks write into the list field, which is also the adapter's data, and then
 * notify the adapter. Tapping a row copies the item's fields into a Bundle, starts the next screen
 * and closes this one.
 */
package com.smart.jinzhong.activitys;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.smart.jinzhong.R;
import com.smart.jinzhong.base.BaseActivity;
import com.smart.jinzhong.common.Contlor;
import com.smart.jinzhong.common.GsonTypeAdapterFactory;
import com.smart.jinzhong.common.HttpCallBack;
import com.smart.jinzhong.entity.LBMoreEntity;
import com.smart.jinzhong.entity.WrpRspEntity;
import com.smart.jinzhong.utils.ActivityUtils;
import com.smart.jinzhong.views.LoadDlialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class LianBoMoreActivity extends BaseActivity {

    @BindView(R.id.lb_xr)
    XRefreshView lbXr;
    @BindView(R.id.lb_recycler)
    RecyclerView lbRecycler;
    private LianBoMoreAdapter lianBoMoreAdapter = null;
    /**
     * Shared with LianBoMoreAdapter as its backing data. New items reach the screen only by
     * changing this list's contents and then calling notifyDataSetChanged.
     */
    private List<LBMoreEntity.ItemsBean> list = new ArrayList<>();
    /**
     * Paging cursor. It stays 0 until a response with items arrives, and it keeps its old value
     * when a response has no items.
     */
    private int moreId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_lian_bo_more;
    }

    @Override
    protected void initDetail() {
        lbXr.setPullLoadEnable(true);
        lbXr.setPullRefreshEnable(true);
        // Load-more runs only on an explicit pull-up, not automatically when the list end is
        // reached.
        lbXr.setAutoLoadMore(false);
        lbXr.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh() {
                getList();
            }

            @Override
            public void onRefresh(boolean isPullDown) {

            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Sends the current cursor. The cursor only moves once a successful response sets
                // moreId.
                getListMore(moreId);
            }

            @Override
            public void onRelease(float direction) {

            }

            @Override
            public void onHeaderMove(double headerMovePercent, int offsetY) {

            }
        });
        // The dialog set up here is dismissed in both getList callbacks. getListMore never touches
        // it.
        LoadDlialog.getInstance(this, "加载更多", true);
        // The request is asynchronous and its callback uses lianBoMoreAdapter, which the lines
        // below assign within this same call.
        getList();
        lbRecycler.setLayoutManager(new LinearLayoutManager(this));
        lianBoMoreAdapter = new LianBoMoreAdapter();
        lbRecycler.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        lbRecycler.setAdapter(lianBoMoreAdapter);
    }

    @Override
    protected void initTitleView() {
        VisibleTitle();
        setTvTextTitle("晋中新闻联播");
        getIvLeftImage().setVisibility(View.VISIBLE);
        getTvLeftText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    public void getList() {
        // A success whose status is not 1 leaves the list as it was but still ends the refresh.
        OkGo.<String>get(Contlor.GetLmInfoList).params("lmid", 3).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                LoadDlialog.dismissLoadDialog();
                // Parses with the custom type adapter factory, while getListMore uses a plain
                // Gson.
                Gson rspGson = new GsonBuilder().registerTypeAdapterFactory(new GsonTypeAdapterFactory()).create();
                Type rspType = new TypeToken<WrpRspEntity<LBMoreEntity>>() {
                }.getType();
                WrpRspEntity<LBMoreEntity> rspData = rspGson.fromJson(response.body(), rspType);
                if (rspData.getStatus() == 1) {
                    list.clear();
                    list.addAll(rspData.getData().getItems());
                    // Items with ids 120, 118 and 115 give positon 2, so moreId becomes 115. An
                    // empty list gives -1, so moreId is kept.
                    int positon = rspData.getData().getItems().size() - 1;
                    if (positon >= 0) {
                        moreId = rspData.getData().getItems().get(positon).getId();
                    }
                    lianBoMoreAdapter.notifyDataSetChanged();
                }
                // Placed outside the status check so the refresh header is released whatever
                // status comes back.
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

    public void getListMore(int p) {
        // Only the error path is overridden here, and it just ends the load-more state.
        OkGo.<String>get(Contlor.GetLmInfoMore).params("lmid", 3).params("id", p).execute(new HttpCallBack(this) {
            @Override
            protected void success(String s) {
                Gson rspGson = new Gson();
                Type rspType = new TypeToken<WrpRspEntity<LBMoreEntity>>() {
                }.getType();
                WrpRspEntity<LBMoreEntity> rspData = rspGson.fromJson(s, rspType);
                if (rspData.getStatus() == 1) {
                    // Like getList, this clears first, so the screen shows only the batch just
                    // returned.
                    list.clear();
                    list.addAll(rspData.getData().getItems());
                    int positon = rspData.getData().getItems().size() - 1;
                    if (positon >= 0) {
                        moreId = rspData.getData().getItems().get(positon).getId();
                    }
                    lianBoMoreAdapter.notifyDataSetChanged();
                }
                // Ends load-more whether or not the status was 1.
                lbXr.stopLoadMore();
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                lbXr.stopLoadMore();
            }
        });
    }

    private class LianBoMoreAdapter extends BaseQuickAdapter<LBMoreEntity.ItemsBean, BaseViewHolder> {
        public LianBoMoreAdapter() {
            // Passing the activity's list makes it the adapter's data, so later changes to it show
            // after a notify.
            super(R.layout.lb_lv_item, list);
        }

        @Override
        protected void convert(BaseViewHolder helper, final LBMoreEntity.ItemsBean item) {
            helper.setText(R.id.lb_tv_title, item.getTitle());
            // The item time is shown through Contlor.getDate, while the click handler below passes
            // the raw int.
            helper.setText(R.id.lb_tv_time, Contlor.getDate(item.getTime()));
            helper.getView(R.id.lb_lay).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", item.getMediaurl());
                    // Takes the first image, or none when the image list is missing or empty.
                    bundle.putString("pic", item.getImgs() == null || item.getImgs().isEmpty() ? null : item.getImgs().get(0));
                    bundle.putInt("time", item.getTime());
                    bundle.putString("title",item.getTitle());
                    bundle.putInt("id", item.getId());
                    bundle.putInt("comment", item.getComment());
                    bundle.putInt("diggs", item.getDiggs());
                    bundle.putInt("fav", item.getFav());
                    bundle.putInt("share", item.getShare());
                    ActivityUtils.startActivityForBundleData(LianBoMoreActivity.this, LBVideoActivity.class, bundle);
                    // Closes this list once the next screen has been started.
                    finish();
                }
            });
        }
    }
}
