/*
 * Shows the comments of one column id in a pull-to-refresh list, with a footer view for loading
 * more. loadData fetches the list from the comment API on an io thread, replaces the contents of
 * the shared comments list in place on the main thread, and always ends in finishLoadData, which
 * stops the refresh and progress spinners and redraws. mIsRefreshing is raised by a refresh or a
 * column change and cleared by finishLoadData; while it is raised the recycler consumes every
 * touch. finishCreateView must set up the adapters before its first loadData, because
 * finishLoadData uses the footer adapter.
 */
package com.smart.jinzhong.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.oldversion.RetrofitHelper;
import com.smart.core.cmsdata.model.oldversion.CommentList;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.jinzhong.R;
import com.smart.jinzhong.adapter.LiveCommentAdapter;
import com.smart.jinzhong.app.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class LiveCommentFragment extends RxLazyFragment {

    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    private static final int PAGE_SIZE = 8;
    /**
     * Column id, sent as the last argument of the comment request; 26 unless setmLmID changes it.
     */
    private int mLmID = 26;
    private int preCount = 0;
    private boolean isInit = false;

    /**
     * Indicate whether is refreshing.Between onRefresh and finishLoadData(触发下拉刷新状态)
     */
    private boolean mIsRefreshing = false;
    /**
     * Inflated once in createLoadMoreView and added as the footer; onLoadMore shows it and
     * finishLoadMoreData hides it again.
     */
    private View loadMoreView = null;

    private LiveCommentAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    /**
     * Successful responses refill this list with all returned comments, so it only ever holds the
     * latest page.
     */
    private List<CommentList.Comment> comments = new ArrayList<>();

    /**
     * Returning true from onTouch consumes the event, so while mIsRefreshing is true the list
     * cannot be scrolled as its contents are replaced; returning false leaves normal scrolling.
     */
    private void SetRecycleNoScroll(){
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return mIsRefreshing;
            }
        });
    }
    private void createHeadView() {
    }

    private void createLoadMoreView() {
        // Inflated with the recycler as parent for layout params but not attached; the footer
        // adapter adds it to the list.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        // Kept hidden until the scroll listener reports a load-more.
        loadMoreView.setVisibility(View.GONE);
    }

    /**
     * setmLmID on the new fragment starts a request right away.
     */
    public static LiveCommentFragment newInstance(int lmID) {
        LiveCommentFragment fragment = new LiveCommentFragment();
        fragment.setmLmID(lmID);
        fragment.setMulti(true);
        return fragment;
    }

    @Override
    protected void showProgressIfHasData() {
        // With an empty list no spinner is shown, e.g. 0 comments means only the footer appears on
        // load-more.
        if (comments.size() > 0) {
            showProgress();
        }
    }

    @Override
    protected void showProgress() {
        mProgress.setVisibility(View.VISIBLE);
        mProgress.spin();
    }

    @Override
    protected void hideProgress() {
        // mProgress is null before the views are bound and after unbind, and this method can run
        // from a response callback, so it is checked first.
        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }

    @Override
    protected void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter holds the same list object, so comments must be cleared and refilled in
        // place, never reassigned.
        mAdapter = new LiveCommentAdapter(mRecyclerView, comments);
        // The wrapper places footer views after the comment rows; changes are announced through
        // this wrapper, not through mAdapter.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

        createHeadView();   //增加头部
        createLoadMoreView();  //增加尾部自定义控件

        //设置加载更多
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore() {
                LiveCommentFragment.this.showProgressIfHasData();
                LiveCommentFragment.this.loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        SetRecycleNoScroll();
    }

    @Override
    protected void initRefreshLayout() {
        //设置下拉刷新进度条颜色
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // 设置下拉刷新监听器
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Raised before the reload so touches stay blocked until finishLoadData lowers it.
                mIsRefreshing = true;
                loadData();
                if (mLoadMoreOnScrollListener != null) {
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
    }

    @Override
    public void finishCreateView(Bundle state) {
        // Adapters must exist before loadData, since its callback ends in finishLoadData, which
        // uses mHeaderFooterViewAdapter.
        initRecyclerView();
        initRefreshLayout();
        showProgress();
        loadData();
        isInit = true;
    }

    @Override
    protected void finishLoadData() {
        //Refresh
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }

        //When finishing refresh,there is no loadMoreView in the footer.Add it.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0  && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }

        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgress();
        // Cleared last, after the redraw, so touches are unblocked only once the new rows are in
        // place.
        mIsRefreshing = false;
    }

    @Override
    protected void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgress();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_news;
    }

    @Override
    protected void loadData() {
        // The first argument is an MD5 of the temp date, the app's API token and the literal
        // "getcommentlist"; the same temp date, page 0 and the column id follow.
        RetrofitHelper.getCommentlistAPI().getcommentList(StringUtil.md5(DateUtil.getTempDate() + MyApplication.getInstance().getApitoken() + "getcommentlist"), DateUtil.getTempDate(), 0, mLmID)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            CommentList cts = (CommentList) o;
                            // Only status 1 replaces the list; a null result or any other status
                            // keeps the previous comments but still finishes the load.
                            if (cts.getStatus() == 1) {
                                comments.clear();
                                comments.addAll(cts.getList());
                            }
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors also end the load, so the spinners never keep running after a
                        // failed request.
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    /**
     * Changing the column reloads right away with the same steps as a pull-to-refresh; the
     * listener reset is skipped while mLoadMoreOnScrollListener is still null before
     * initRecyclerView.
     */
    public void setmLmID(int mLmID) {
        this.mLmID = mLmID;

        mIsRefreshing = true;
        loadData();
        if (mLoadMoreOnScrollListener != null) {
            mLoadMoreOnScrollListener.resetCurrentCount();
        }
    }
}
