/*
 * Shows a paged, pull-to-refresh grid of one column's reports. finishCreateView finds the views,
 * sets up the grid and the refresh gesture, then shows the spinner and asks for the first page.
 * loadData replaces the list and loadMoreData appends to it; both end in finishLoadData or
 * finishLoadMoreData, which redraw and hide the spinners. The adapter and the screen a tap opens
 * come from the protected hooks newAdapter and itemScreen, so a subclass changes those two and
 * keeps the paging, refresh and footer handling. Requests are signed with an MD5 of the temp date,
 * the API token and the method name.
 */
package com.smart.jinzhong.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.oldversion.RetrofitHelper;
import com.smart.core.cmsdata.model.oldversion.BaoliaoList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.jinzhong.R;
import com.smart.jinzhong.activity.ReplyActivity;
import com.smart.jinzhong.adapter.LivingImgAdapter;
import com.smart.jinzhong.app.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 美图秀 tab of the legacy live screen (LivingFragment): the picture reports of one baoliao column
 * (mLmID) in a two-column grid (LivingImgAdapter). The first page comes from bl/getblinfolist,
 * further pages from bl/getblinfomore after the id of the last item held; pull to refresh reloads
 * the first page. A tap opens the report with its pictures and comments in ReplyActivity.
 * LivingVideoFragment (微视频) is this list with its own adapter and tap screen.
 */
public class LivingImgFragment extends RxLazyFragment {

    private static final int PAGE_SIZE = 8; //每页加载数量

    /**
     * Found in finishCreateView; none of the methods below may run before it.
     */
    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private CircleProgressView mProgress;

    /**
     * Set only through setmLmID, and sent with both list requests.
     */
    private int mLmID; //栏目ID
    // 是否正在刷新数据
    private boolean mIsRefreshing = false;
    private View loadMoreView = null;        //加载更多View
    /**
     * Typed as the base adapter so newAdapter can return any subclass; only click handling and
     * wrapping are used here.
     */
    private BaseRecyclerViewAdapter mAdapter = null;
    /**
     * Wraps mAdapter to add the footer; it is the adapter set on the RecyclerView and the one
     * notified after loads.
     */
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    /**
     * The adapter's backing list: refresh and load-more change it in place.
     */
    private List<BaoliaoList.Items> imgList = new ArrayList<>();

    /**
     * The column goes into a field only; newInstance sets no arguments.
     */
    public static LivingImgFragment newInstance(int lmid) {
        LivingImgFragment fragment = new LivingImgFragment();
        fragment.setmLmID(lmid);
        fragment.setMulti(true);
        return fragment;
    }

    public void setmLmID(int mLmID) {
        this.mLmID = mLmID;
    }

    /**
     * A hook for subclasses. The adapter must draw the list it is given, because loads change
     * imgList in place and then only notify.
     */
    protected BaseRecyclerViewAdapter newAdapter(RecyclerView recyclerView, List<BaoliaoList.Items> list) {
        return new LivingImgAdapter(recyclerView, list);
    }

    /**
     * The screen a tapped report opens in.
     */
    protected Class<?> itemScreen() {
        // A hook for subclasses; that screen gets the tapped item as "send_object".
        return ReplyActivity.class;
    }

    //刷新时禁止RecyclerView滚动
    private void SetRecycleNoScroll() {
        // Replaces any earlier touch listener. Returning true consumes the event, so scrolling and
        // taps are blocked while mIsRefreshing is set.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mIsRefreshing;
            }
        });
    }

    /**
     * 创建刷新时底部的loading
     */
    private void createLoadMoreView() {
        // Needs mHeaderFooterViewAdapter, so it runs after initRecyclerView creates the wrapper;
        // the footer starts hidden.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_living_list;
    }

    @Override
    public void finishCreateView(Bundle state) {
        View root = getView();
        mRefreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.living_refresh_layout);
        mRecyclerView = (RecyclerView) root.findViewById(R.id.living_recycle);
        mProgress = (CircleProgressView) root.findViewById(R.id.living_progress);
        initRecyclerView();
        initRefreshLayout();
        showProgress(); //先进入加载状态
        loadData();
    }

    @Override
    protected void initRecyclerView() {
        // Two reports a row; the layout manager is set before the adapter so the footer spans the
        // whole row.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        // Built on imgList itself, so later clear and addAll calls appear after
        // notifyDataSetChanged.
        mAdapter = newAdapter(mRecyclerView, imgList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                Intent intent = new Intent();
                intent.setClass(getContext(), itemScreen());
                // The position indexes imgList directly.
                intent.putExtra("send_object", imgList.get(position));
                startActivity(intent);
            }
        });
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        createLoadMoreView();
        // Fires near the end of the grid's items; its count is reset on each refresh.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(gridLayoutManager) {
            @Override
            public void onLoadMore() {
                //recycleView上拉到底会自动调用该方法
                loadMoreData();
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        SetRecycleNoScroll();
    }

    @Override
    protected void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before the request so touches are swallowed at once. The count reset lets
                // paging start over from the new first page.
                mIsRefreshing = true;
                loadData();
                if (mLoadMoreOnScrollListener != null) {
                    mLoadMoreOnScrollListener.resetCurrentCount();//重置Count为0为了加载更多
                }
            }
        });
    }

    /**
     * The first page of the column; the list is replaced only when the answer succeeds.
     */
    @Override
    protected void loadData() {
        // Example: for date string D and token T the key is md5(D + T + "getblinfolist"), with D
        // also sent as its own parameter. Status 1 with data counts as success.
        RetrofitHelper.getBaoliaoAPI()
                .getBaoliaoList(StringUtil.md5(DateUtil.getTempDate() + MyApplication.getInstance().getApitoken() + "getblinfolist"),
                        DateUtil.getTempDate(), mLmID)
                .compose(this.<BaoliaoList>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaoliaoList>() {
                    @Override
                    public void accept(BaoliaoList data) throws Exception {
                        if (data != null && data.getStatus() == 1 && data.getData() != null) {
                            imgList.clear();
                            imgList.addAll(data.getData());
                        }
                        finishLoadData(); //不管有没有数据都需要加载
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //数据请求出错
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    /**
     * The page after the last item held; nothing is asked before the first page has come.
     */
    @Override
    protected void loadMoreData() {
        // This also keeps imgList.get(size - 1) from running on an empty list; before the first
        // page there is no id to page after.
        if (imgList.size() > 0) {
            loadMoreView.setVisibility(View.VISIBLE);
            // With 8 items held, the request carries the id of imgList.get(7) and asks for the
            // items after it.
            RetrofitHelper.getBaoliaoAPI()
                    .getBaoliaomoreList(StringUtil.md5(DateUtil.getTempDate() + MyApplication.getInstance().getApitoken() + "getblinfomore"),
                            DateUtil.getTempDate(), mLmID, imgList.get(imgList.size() - 1).getId())
                    .compose(this.<BaoliaoList>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaoliaoList>() {
                        @Override
                        public void accept(BaoliaoList data) throws Exception {
                            if (data != null && data.getStatus() == 1 && data.getData() != null) {
                                // A short page is the last: the footer goes so no more is asked.
                                if (data.getData().size() < PAGE_SIZE) {
                                    loadMoreView.setVisibility(View.GONE);
                                    mHeaderFooterViewAdapter.removeFootView();
                                }
                                // Example: a page of 3 removes the footer and still appends all 3;
                                // a page of 8 keeps it.
                                imgList.addAll(data.getData());
                            }
                            finishLoadMoreData();//加载一页之后刷新界面上的数据
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On error nothing is appended, and the footer stays in the adapter.
                            finishLoadMoreData();
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                        }
                    });
        }
    }

    @Override
    protected void showProgress() {
        //开始加载
        mProgress.setVisibility(View.VISIBLE);
        mProgress.spin();
    }

    @Override
    protected void hideProgress() {
        //加载完成
        mProgress.setVisibility(View.GONE);
        mProgress.stopSpinning();
    }

    @Override
    protected void finishLoadData() {
        // Stops the pull indicator when the load came from a swipe; on the first load it isn't
        // showing.
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // Puts the footer back if a short page removed it, so paging works again after refresh.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        // Hidden whether or not it was re-added; loadMoreData shows it only while a page is asked.
        loadMoreView.setVisibility(View.GONE);
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgress();
        // Cleared last, after the redraw, so touches return only once the new list is shown.
        mIsRefreshing = false;
    }

    @Override
    protected void finishLoadMoreData() {
        // Redraws the whole list through the wrapper, so the appended items and any footer change
        // show together.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgress();
    }
}
