/*
 * Shows one programme column as a three-column grid of entries, with a large header image and a
 * pull-to-refresh layout. The column id ("lmid"), the title and the header picture url all come
 * from the starting Intent. loadData fetches the first batch into the shared list and only then
 * builds the adapter over that list. refreshData replaces the list's contents, and loadMore asks
 * for the entries after the last one held, appending them through setData. Tapping an entry opens
 * NewsInforActivity with a NewsInfo built from that entry.
 */
package com.smart.jinzhong.newproject.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.smart.GlideApp;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.oldversion.RetrofitHelper;
import com.smart.core.cmsdata.model.oldversion.NewsInfoList;
import com.smart.core.tools.DisplayUtil;
import com.smart.jinzhong.R;
import com.smart.jinzhong.activity.NewsInforActivity;
import com.smart.jinzhong.glide.GlideRoundTransform;
import com.smart.jinzhong.newproject.bean.ColumnOnDemandListBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ColumnOnDemandActivity extends RxBaseActivity {
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.live_share)
    ImageView liveShare;
    @BindView(R.id.rv_colum_ondemand_list)
    RecyclerView rvColumOndemandList;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    /**
     * Backing list handed to the adapter when it is built; loadData and refreshData clear and
     * refill it in place, so the adapter sees the new entries after a notify.
     */
    List<ColumnOnDemandListBean.ListBean> list = new ArrayList<>();
    @BindView(R.id.iv_big_top)
    ImageView ivBigTop;
    /**
     * A batch of fewer than 8 items is taken to mean the server has no more entries.
     */
    private static final int PAGE_SIZE = 8;
    /**
     * Stays null until the first loadData response or error arrives, so refresh and load-more
     * depend on that first call having finished.
     */
    private BaseQuickAdapter<ColumnOnDemandListBean.ListBean, BaseViewHolder> baseColumnQuickAdapter;
    private int mNextRequestPage = 1;

    /**
     * Called from both callbacks of loadData, and builds the adapter, the click and load-more
     * listeners and the grid layout over the current contents of list.
     */
    private void initColumnRecyclerView() {
        baseColumnQuickAdapter = new BaseQuickAdapter<ColumnOnDemandListBean.ListBean, BaseViewHolder>(R.layout.item_tv_column, list) {
            @Override
            protected void convert(BaseViewHolder helper, ColumnOnDemandListBean.ListBean item) {
                helper.setText(R.id.tv_title, item.getTitle());
                // Entries with a non-empty picture url get a rounded image with radius 4 and the
                // placeholder; entries without one get the placeholder drawable alone.
                if(!TextUtils.isEmpty(item.getPicurl())) {
                    GlideApp.with(ColumnOnDemandActivity.this)
                            .load(item.getPicurl())
                            .fitCenter()
                            .transform(new GlideRoundTransform(mContext, 4))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.defaut640_360)
                            .dontAnimate()
                            .into((ImageView) helper.getView(R.id.iv_tv_column));
                } else {
                    Glide.with(mContext).load(R.drawable.defaut640_360)
                            .into((ImageView) helper.getView(R.id.iv_tv_column));
                }

            }
        };
        baseColumnQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                NewsInfoList.NewsInfo newsInfo = new NewsInfoList.NewsInfo();
                // mtype is "1" when the entry has a vod id and "2" when it does not (see isVideo).
                newsInfo.setMtype(isVideo(baseColumnQuickAdapter.getData().get(position).getVodid()));
                // The entry id arrives as a string and must be a decimal integer, because parseInt
                // throws on anything else (for example an empty id).
                newsInfo.setId(Integer.parseInt(baseColumnQuickAdapter.getData().get(position).getId()));
                newsInfo.setTitle(baseColumnQuickAdapter.getData().get(position).getTitle());
                newsInfo.setImg(baseColumnQuickAdapter.getData().get(position).getPic());
                Intent intent = new Intent();
                intent.setClass(ColumnOnDemandActivity.this, NewsInforActivity.class);
                intent.putExtra("send_object", newsInfo);
                startActivity(intent);
            }
        });
        // The adapter calls this when the user scrolls to the end of the grid, and loadMore then
        // fetches the next batch.
        baseColumnQuickAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        });
        // Three items per row, even though the variable is named for a linear manager.
        final GridLayoutManager linearLayoutManager = new GridLayoutManager(this, 3);
        rvColumOndemandList.setLayoutManager(linearLayoutManager);
        rvColumOndemandList.setAdapter(baseColumnQuickAdapter);
    }

    /**
     * Maps the presence of a vod id to a type code: "12" gives "1", while null or "" gives "2".
     */
    private String isVideo(String vodid2){
        if(!TextUtils.isEmpty(vodid2)){
            return "1";
        } else {
            return "2";
        }
    }

    /**
     * Pages by cursor rather than by page number: it sends the id of the last entry held as "aid",
     * so if list holds ids 10..17 the request carries aid=17. The first request sends only lmid.
     */
    private void loadMore(){
        HashMap<String, Object> paramas = new HashMap<>();
        paramas.put("lmid", getIntent().getStringExtra("lmid"));
        // With an empty list no aid is sent, so the server is asked for the first batch again.
        if(list.size() > 0){
            paramas.put("aid", list.get(list.size() - 1).getId());
        }
        RetrofitHelper.getJinZhongApi().getColumnOnDemandList(paramas)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object response) throws Exception {
                        // A null response or a status other than 1 falls through to loadMoreFail,
                        // which lets the user retry the load-more.
                        if(response != null) {
                            ColumnOnDemandListBean bean = (ColumnOnDemandListBean) response;
                            if(bean.getStatus() == 1){
                                setData(false, bean.getList());
                                return;
                            }
                        }
                        baseColumnQuickAdapter.loadMoreFail();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // A network or parsing error is shown the same way as a bad status.
                        baseColumnQuickAdapter.loadMoreFail();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    private void refresh() {
        refreshData();
    }

    /**
     * Reloads the first batch for the column and replaces list's contents in place, so the adapter
     * keeps the same list object.
     */
    private void refreshData(){
        HashMap<String, Object> paramas = new HashMap<>();
        paramas.put("lmid", getIntent().getStringExtra("lmid"));
        RetrofitHelper.getJinZhongApi().getColumnOnDemandList(paramas)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object response) throws Exception {
                        if(response != null) {
                            ColumnOnDemandListBean bean = (ColumnOnDemandListBean) response;
                            if(bean.getStatus() == 1){
                                // When the status is not 1, the old entries are kept and only the
                                // refresh spinner is stopped.
                                list.clear();
                                list.addAll(bean.getList());
                            }
                        }
                        // The spinner is stopped on success, on error and on completion, so a
                        // failed request does not leave it spinning.
                        swipeLayout.setRefreshing(false);
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        swipeLayout.setRefreshing(false);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        swipeLayout.setRefreshing(false);
                    }
                });
    }

    /**
     * Appends a load-more batch and decides whether more can be loaded. When isRefreshData is true
     * it would swap in the whole batch instead; in this class it is only ever called with false.
     */
    private void setData(boolean isRefreshData, List data){
        mNextRequestPage++;
        // A null batch counts as zero items, so it is treated as the end of the data.
        final int size = data == null? 0 : data.size();
        if(isRefreshData){
            baseColumnQuickAdapter.setNewData(data);
        } else {
            // Empty batches are not added, which avoids a needless adapter change.
            if(size > 0){
                baseColumnQuickAdapter.addData(data);
            }
        }

        // Example: 8 items keep load-more enabled; 5 items (or 0) end it and show the "no more
        // data" toast.
        if(size < PAGE_SIZE){
            //第一页如果不够一页就不显示没有更多数据布局
            baseColumnQuickAdapter.loadMoreEnd(isRefreshData);
            Toast.makeText(this, "没有更多数据", Toast.LENGTH_SHORT).show();
        }else{
            baseColumnQuickAdapter.loadMoreComplete();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills every @BindView field from this activity's window before any of them is used.
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_column_on_demand;
    }

    @Override
    public void initRefreshLayout() {
        // A pull-down on the swipe layout reloads the first batch through refresh and refreshData.
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The share button in the shared title bar is not used on this screen.
        liveShare.setVisibility(View.GONE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title.setText(getIntent().getStringExtra("title"));
        // The request is asynchronous, so the header image below is set up before any list data
        // arrives.
        loadData();
        initRefreshLayout();

        // The header height is 5/9 of the screen width: a 1080 px wide screen gives a 600 px tall
        // image.
        ivBigTop.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.getScreenWidth(getApplicationContext()) * 5 / 9));
        // Without a "pic" extra, the header shows the default drawable instead.
        if(!TextUtils.isEmpty(getIntent().getStringExtra("pic"))) {
            GlideApp.with(this)
                    .load(getIntent().getStringExtra("pic"))
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.defaut640_360)
                    .transform(new GlideRoundTransform(this))
                    .dontAnimate()
                    .into(ivBigTop);
        }else {
            GlideApp.with(this)
                    .load(R.drawable.defaut640_360)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .into(ivBigTop);
        }
    }

    /**
     * First load for the column, sending only lmid. It fills list and then builds the recycler
     * view whether the call succeeds or fails, so an empty grid still appears after an error.
     */
    @Override
    public void loadData() {
        HashMap<String, Object> paramas = new HashMap<>();
        paramas.put("lmid", getIntent().getStringExtra("lmid"));
        RetrofitHelper.getJinZhongApi().getColumnOnDemandList(paramas)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object response) throws Exception {
                        if(response != null) {
                            ColumnOnDemandListBean bean = (ColumnOnDemandListBean) response;
                            // Only status 1 counts as success; any other status leaves list empty
                            // on the first load.
                            if(bean.getStatus() == 1){
                                list.clear();
                                list.addAll(bean.getList());
                            }
                        }
                        initColumnRecyclerView();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        initColumnRecyclerView();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    @Override
    public void finishLoadData() {
        // Redraws the whole grid after refreshData has replaced list's contents.
        baseColumnQuickAdapter.notifyDataSetChanged();
    }

    @Override
    public void finishLoadMoreData() {

    }
}
