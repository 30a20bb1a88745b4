/*
 * Shows the item list for one column, chosen by the "id" intent extra, under a header image and a
 * title taken from the same intent. initDetail reads the extras, loads the image, sets up the
 * refresh view and adapter in initView, then calls getList for the first page. A pull-down calls
 * getList again, which replaces the rows. A pull-up calls getListMore with the last item's id,
 * which appends rows. Both callbacks write the shared list and moreId, then stop their own
 * animation, and tapping a row opens ChangeClarityActivity with that row's id.
 */
package com.smart.jinzhong.activitys;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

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
import com.smart.jinzhong.base.BaseActivity;
import com.smart.jinzhong.common.Contlor;
import com.smart.jinzhong.common.GsonTypeAdapterFactory;
import com.smart.jinzhong.entity.DsLmListEntity;
import com.smart.jinzhong.entity.WrpRspEntity;
import com.smart.jinzhong.utils.ActivityUtils;
import com.smart.jinzhong.utils.ImageUtils;
import com.smart.jinzhong.utils.LogUtils;
import com.smart.jinzhong.views.LoadDlialog;

import java.util.ArrayList;
import java.util.List;

public class DsLmListActivity extends BaseActivity {


    /**
     * Paging cursor holding the id of the last item of the latest non-empty page, sent as "id" by
     * getListMore; it is 0 at start and is left as it was when a page comes back empty.
     */
    private int moreId;
    private String pic;
    private int id;
    private static String TAG = DsLmListActivity.class.getName();
    RecyclerView dsLmRv;
    ImageView dsLmImg;
    XRefreshView dslmXr;
    private DsLmAdapter adapter = null;
    /**
     * The adapter draws from this list object itself, so rows reach the screen by changing it in
     * place and calling notifyDataSetChanged.
     */
    private List<DsLmListEntity.ItemsBean> list = new ArrayList<>();
    Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * On status 1 it clears every loaded row before adding the new ones, so the same method serves
     * both the first load and a pull-down refresh.
     */
    public void getList(int lmid) {
        OkGo.<String>get(Contlor.GetLmInfoList)
                .params("lmid", lmid)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        LoadDlialog.dismissLoadDialog();
                        Gson gson = new GsonBuilder().registerTypeAdapterFactory(new GsonTypeAdapterFactory()).create();
                        WrpRspEntity<DsLmListEntity> listWrpRspEntity = gson.fromJson(response.body(),
                                new TypeToken<WrpRspEntity<DsLmListEntity>>() {
                                }.getType());
                        if (listWrpRspEntity.getStatus() == 1) {
                            list.clear();
                            // Index of the last item, or -1 for an empty page; items with ids 10,
                            // 11 and 12 give size 2 and moreId 12.
                            int size = listWrpRspEntity.getData().getItems().size() - 1;
                            if (size >= 0) {
                                moreId = listWrpRspEntity.getData().getItems().get(size).getId();
                            }
                            list.addAll(listWrpRspEntity.getData().getItems());
                            adapter.notifyDataSetChanged();
                        }
                        // Runs for any successful response, so the header stops even when the
                        // status is not 1 and nothing changed.
                        dslmXr.stopRefresh();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        dslmXr.stopRefresh();
                    }
                });
    }


    /**
     * Asks for the items after item id in column lmid and adds them without clearing, so earlier
     * rows stay in place.
     */
    public void getListMore(int lmid, int id) {
        OkGo.<String>get(Contlor.GetLmInfoMore)
                .params("lmid", lmid)
                .params("id", id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        Gson gson = new GsonBuilder().registerTypeAdapterFactory(new GsonTypeAdapterFactory()).create();
                        WrpRspEntity<DsLmListEntity> listWrpRspEntity = gson.fromJson(response.body(),
                                new TypeToken<WrpRspEntity<DsLmListEntity>>() {
                                }.getType());
                        if (listWrpRspEntity.getStatus() == 1) {

                            int size = listWrpRspEntity.getData().getItems().size() - 1;
                            if (size >= 0) {
                                moreId = listWrpRspEntity.getData().getItems().get(size).getId();
                            }
                            list.addAll(listWrpRspEntity.getData().getItems());
                            adapter.notifyDataSetChanged();
                        }
                        // Runs on every success, whatever the status, so the footer never hangs
                        // after an answer.
                        dslmXr.stopLoadMore();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        dslmXr.stopLoadMore();
                    }
                });
    }


    @Override
    protected void initDetail() {

        // This defaults to 0 when the extra is absent, and every refresh and load-more request
        // reuses it.
        id = getIntent().getIntExtra("id", 0);
        pic = getIntent().getStringExtra("image");
        Log.e(TAG, "initDetail: " + id);
        ImageUtils.setImage(this, pic, dsLmImg);
        LoadDlialog.getInstance(this, "加载更多", true);
        // initView must run before getList, because the response callbacks call
        // adapter.notifyDataSetChanged and adapter is only created there.
        initView();
        getList(id);
    }

    public void initView() {
        //不禁用上拉
        dslmXr.setPullLoadEnable(true);
        //不禁用下拉
        dslmXr.setPullRefreshEnable(true);
        //不自动加载更多
        dslmXr.setAutoLoadMore(false);
        dslmXr.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh(boolean isPullDown) {

            }

            @Override
            public void onRefresh() {
                getList(id);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                getListMore(id, moreId);
                Log.e(TAG, "onLoadMore: ");
            }

            @Override
            public void onRelease(float direction) {
                Log.e(TAG, "onRelease: ");



            }


            @Override
            public void onHeaderMove(double headerMovePercent, int offsetY) {
            }
        });


        dsLmRv.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        // This manager replaces the staggered one set on the line before, so rows lay out in one
        // vertical column.
        dsLmRv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DsLmAdapter();
        dsLmRv.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        dsLmRv.setAdapter(adapter);
    }

    @Override
    protected void initTitleView() {
        VisibleTitle();
        // The title comes from the "title" extra, passed alongside "id" and "image".
        String title = getIntent().getStringExtra("title");
        getIvLeftImage().setVisibility(View.VISIBLE);
        getIvLeftImage().setImageDrawable(getDrawable(R.mipmap.left_white));
        setTvTextTitle(title);

        getIvLeftImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_ds_lm_list;
    }


    /**
     * 电视栏目列表适配器
     */
    private class DsLmAdapter extends BaseQuickAdapter<DsLmListEntity.ItemsBean, BaseViewHolder> {

        public DsLmAdapter() {
            // Passes the activity's own list, so the adapter always shows its current contents.
            super(R.layout.ds_lm_item, list);
        }

        @Override
        protected void convert(BaseViewHolder helper, DsLmListEntity.ItemsBean item) {
            helper.setText(R.id.ds_lm_tv, item.getTitle());
            // A listener is set each time a row is bound and captures that row's item, so a
            // recycled view opens the item it now shows.
            helper.getView(R.id.ds_lm_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LogUtils.i("获取电视栏目播放地址" + new Gson().toJson(item));

                    Bundle bundle = new Bundle();
                    // Only the id is passed to ChangeClarityActivity; the line above logs the
                    // whole item as JSON.
                    bundle.putInt("id",item.getId());
                    ActivityUtils.startActivityForBundleData(DsLmListActivity.this, ChangeClarityActivity.class, bundle);
                }
            });
        }
    }
}
