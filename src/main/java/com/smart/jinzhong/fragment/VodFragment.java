/*
 * Two requests fill the screen: loadData sends the sub-column request and the newest-videos
 * request side by side, each refilling its own list in place. Only the videos reply, success or
 * failure, calls finishLoadData, which stops the spinners and puts back the footer. The scroll
 * listener's onLoadMore calls loadMoreData, which appends the page after the last video's id and
 * ends in finishLoadMoreData. The grid header, the videos and the load-more footer all sit in one
 * HeaderFooterViewAdapter wrapped around NewsTextAdapter, so list changes are notified on that
 * wrapper.
 */
package com.smart.jinzhong.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.oldversion.RetrofitHelper;
import com.smart.core.cmsdata.model.oldversion.ColInfoList;
import com.smart.core.cmsdata.model.oldversion.LminfoList;
import com.smart.core.cmsdata.model.oldversion.NewsInfoList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.core.widget.SmartGridView;
import com.smart.jinzhong.R;
import com.smart.jinzhong.activity.NewsInforActivity;
import com.smart.jinzhong.activity.TypeinforActivity;
import com.smart.jinzhong.adapter.NewsTextAdapter;
import com.smart.jinzhong.adapter.VodGirdAdapter;
import com.smart.jinzhong.app.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The legacy 视频 tab of FragmentHome (column 12): the video sub-columns as a grid on top
 * (content/getsublmlist) and the column's newest videos below (content/getlminfolist), paged on by
 * the id of the last one (content/getlminfomore). A sub-column opens its own list
 * (TypeinforActivity with FragmentColNews), a video opens in NewsInforActivity, which plays it.
 */
public class VodFragment extends RxLazyFragment {

    /** The video column of the legacy home tabs. */
    public static final int VOD_LMID = 12;
    /** A page shorter than this is the last one. */
    private static final int PAGE_SIZE = 8;

    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private CircleProgressView mProgress;
    private View loadMoreView;

    private NewsTextAdapter mAdapter;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener;
    private VodGirdAdapter mGridAdapter;
    /** Backing lists of the two adapters: changed in place only. */
    private List<NewsInfoList.NewsInfo> newsList = new ArrayList<>();
    private List<ColInfoList.ColInfo> colList = new ArrayList<>();
    /**
     * Set by a pull-to-refresh and cleared in finishLoadData; while it is true the list's touch
     * listener consumes every touch, so the list cannot be scrolled or tapped mid-refresh.
     */
    private boolean mIsRefreshing = false;

    public static VodFragment newInstance() {
        VodFragment fragment = new VodFragment();
        fragment.setMulti(true);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_vod;
    }

    @Override
    public void finishCreateView(Bundle state) {
        View root = getView();
        mRefreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.vod_refresh_layout);
        mRecyclerView = (RecyclerView) root.findViewById(R.id.vod_recycle);
        mProgress = (CircleProgressView) root.findViewById(R.id.vod_progress);
        initRecyclerView();
        initRefreshLayout();
        // The first load starts as soon as the view is made; the centre spinner stays until the
        // videos reply ends it in finishLoadData.
        showProgress();
        loadData();
    }

    @Override
    protected void initRecyclerView() {
        final LinearLayoutManager lm = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(lm);
        // The adapter holds newsList itself, so the list is only cleared and refilled, never
        // reassigned.
        mAdapter = new NewsTextAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                Intent intent = new Intent(getContext(), NewsInforActivity.class);
                // newsList.get(position) needs the position to count only the videos, not the grid
                // header above them.
                intent.putExtra("send_object", newsList.get(position));
                startActivity(intent);
            }
        });
        // The wrapper, not mAdapter, is set on the list, so header, videos and footer share one
        // adapter and are notified through it.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

        SmartGridView grid = (SmartGridView) LayoutInflater.from(getActivity())
                .inflate(R.layout.vod_grid_header, mRecyclerView, false);
        // The grid adapter also holds colList, which is why the grid reply refills it in place and
        // then notifies mGridAdapter.
        mGridAdapter = new VodGirdAdapter(getContext(), colList, VodGirdAdapter.TYPE_VIDEO);
        grid.setAdapter(mGridAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), TypeinforActivity.class);
                // Name and id are read from colList at click time, so they always match what the
                // grid last showed.
                intent.putExtra("send_title", colList.get(position).getName());
                intent.putExtra("send_int", colList.get(position).getId());
                intent.putExtra("send_fragmenttype", "FragmentColNews");
                startActivity(intent);
            }
        });
        mHeaderFooterViewAdapter.addHeaderView(grid);

        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.older_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        // Added but hidden; it only shows while a next page is being fetched.
        loadMoreView.setVisibility(View.GONE);
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(lm) {
            @Override
            public void onLoadMore() {
                loadMoreData();
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the event, so touches never reach the list during a
                // refresh.
                return mIsRefreshing;
            }
        });
    }

    @Override
    protected void initRefreshLayout() {
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mIsRefreshing = true;
                // Both requests start here; the refresh indicator is stopped later by the videos
                // reply in finishLoadData.
                loadData();
                if (mLoadMoreOnScrollListener != null) {
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
    }

    @Override
    protected void loadData() {
        // Sub-columns of column 12; the sign is the MD5 of getTempDate(), the API token and the
        // action name "getsublmlist", and the same getTempDate() value is sent beside it.
        RetrofitHelper.getColAPI()
                .getColList(StringUtil.md5(DateUtil.getTempDate() + MyApplication.getInstance().getApitoken() + "getsublmlist"),
                        DateUtil.getTempDate(), VOD_LMID)
                .compose(this.<ColInfoList>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ColInfoList>() {
                    @Override
                    public void accept(ColInfoList list) throws Exception {
                        // A reply with a status other than 1 or no data leaves the old grid as it
                        // was.
                        if (list != null && list.getStatus() == 1 && list.getData() != null) {
                            colList.clear();
                            colList.addAll(list.getData());
                            mGridAdapter.notifyDataSetChanged();
                        }
                    }
                }, new Consumer<Throwable>() {
                    // A failed grid request is ignored and ends no spinner; the videos reply alone
                    // does that.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
        // Signed the same way as the grid request, with "getlminfolist" as the action name.
        RetrofitHelper.getLminfolistAPI()
                .getNewsList(StringUtil.md5(DateUtil.getTempDate() + MyApplication.getInstance().getApitoken() + "getlminfolist"),
                        DateUtil.getTempDate(), VOD_LMID)
                .compose(this.<LminfoList>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LminfoList>() {
                    @Override
                    public void accept(LminfoList list) throws Exception {
                        // Replaced only on success; a failed refresh keeps what is shown.
                        if (list != null && list.getStatus() == 1 && list.getData() != null
                                && list.getData().getItems() != null) {
                            newsList.clear();
                            newsList.addAll(list.getData().getItems());
                        }
                        // Called on every reply, even an unusable one, so the spinner and refresh
                        // indicator always stop.
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request also ends the refresh, keeping the videos already
                        // shown.
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    /**
     * The videos after the last one shown; nothing is asked before the first page has come.
     */
    @Override
    protected void loadMoreData() {
        // Guards newsList.get(size - 1) below, which would throw on an empty list.
        if (newsList.isEmpty()) {
            return;
        }
        loadMoreView.setVisibility(View.VISIBLE);
        RetrofitHelper.getLminfolistAPI()
                .getNewsMoreList(StringUtil.md5(DateUtil.getTempDate() + MyApplication.getInstance().getApitoken() + "getlminfomore"),
                        DateUtil.getTempDate(), VOD_LMID, newsList.get(newsList.size() - 1).getId())
                .compose(this.<NewsInfoList>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NewsInfoList>() {
                    @Override
                    public void accept(NewsInfoList list) throws Exception {
                        if (list != null && list.getStatus() == 1 && list.getData() != null) {
                            // A short page is the last: the footer goes so no more is asked.
                            if (list.getData().size() < PAGE_SIZE) {
                                // With PAGE_SIZE 8, a page of 5 removes the footer, while a page
                                // of exactly 8 keeps it, so one more request may come back empty.
                                mHeaderFooterViewAdapter.removeFootView();
                            }
                            // Appended after the size check, so the short last page is still
                            // shown.
                            newsList.addAll(list.getData());
                        }
                        finishLoadMoreData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed page leaves the list as it was and hides the footer spinner.
                        finishLoadMoreData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    @Override
    protected void showProgress() {
        mProgress.setVisibility(View.VISIBLE);
        mProgress.spin();
    }

    @Override
    protected void hideProgress() {
        mProgress.setVisibility(View.GONE);
        mProgress.stopSpinning();
    }

    @Override
    protected void finishLoadData() {
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // Puts back a footer that a short page removed, so after a refresh paging can go on again.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        loadMoreView.setVisibility(View.GONE);
        // Notifies the wrapper, not mAdapter, so the refilled videos redraw with the header and
        // footer in place.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgress();
        // Cleared last, after the list is redrawn, so touches come back only once the new data is
        // shown.
        mIsRefreshing = false;
    }

    @Override
    protected void finishLoadMoreData() {
        // Also hides the centre spinner, which has no effect when it is already gone.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgress();
    }
}
