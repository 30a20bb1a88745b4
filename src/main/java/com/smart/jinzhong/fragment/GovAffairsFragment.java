/*
 * Shows one column's government-affairs page: a grid of sub-columns and a divider as RecyclerView
 * headers, then a paged news list with a load-more footer. finishCreateView builds the list and
 * pull-to-refresh, shows the spinner and calls loadData. loadData fires two independent requests,
 * one refilling colList for the grid and one replacing newsList, and each success ends in
 * finishLoadData. Scrolling to the end calls loadMoreData, which requests the page after the last
 * shown item and appends it. Every request is signed with an MD5 of the temp date, the app's API
 * token and an action name, and is bound to the fragment's lifecycle.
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

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.oldversion.RetrofitHelper;
import com.smart.core.cmsdata.model.oldversion.ColInfoList;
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
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class GovAffairsFragment extends RxLazyFragment {
    /**
     * Expected page length; a load-more reply shorter than this means the list is exhausted, and
     * the footer is removed.
     */
    private final static int PAGE_SIZE = 8;
    /**
     * Column id sent with every request; it is set only through newInstance or setmLmID, so it
     * stays 0 if the fragment is built any other way.
     */
    private int mLmID;
    private int preCount = 0;
    private boolean isInit = false;
    /**
     * True from a pull-to-refresh until finishLoadData runs; while it is set, the touch listener
     * swallows touches on the list.
     */
    private boolean mIsRefreshing = false;
    /**
     * Footer row shown while a next page loads; it is inflated once, removed by loadMoreData after
     * a short page, and re-added by finishLoadData.
     */
    private View loadMoreView = null;

    private NewsTextAdapter mAdapter = null;

    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    private List<Object> bannerList = new ArrayList<>();
    /**
     * News rows handed to NewsTextAdapter; loadData replaces its contents, loadMoreData appends to
     * it, and the id of its last element is the paging cursor.
     */
    private List<NewsInfoList.NewsInfo> newsList = new ArrayList<>();
    private ColInfoList mColInfoList = null;
    private SmartGridView mySmartGridView = null;
    private View girdView = null;
    /**
     * Sub-columns shown in the header grid; loadData clears and refills this list in place and
     * then notifies madapter, and grid clicks index it by position.
     */
    private List<ColInfoList.ColInfo> colList = new ArrayList<>();
    private VodGirdAdapter madapter;

    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;

    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    // Blocks touch scrolling while a refresh is running
    private void SetRecycleNoScroll()
    {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener()
        {

            @Override
            public boolean onTouch(View arg0, MotionEvent arg1)
            {
                // Returning true consumes the touch so the list cannot scroll; returning false
                // lets the RecyclerView scroll normally.
                if (mIsRefreshing)
                {
                    return true;
                }
                return false;
            }

        });

    }
    /**
     * Must run after mHeaderFooterViewAdapter exists, which initRecyclerView ensures by creating
     * the wrapper first. Two headers are added in order, the sub-column grid and then a divider
     * row, so news rows start below both.
     */
    private void createHeadView() {
        // 初始化
        girdView = LayoutInflater.from(getActivity()).inflate(R.layout.homepage_first_part, mRecyclerView, false);
        mySmartGridView = (SmartGridView) girdView.findViewById(R.id.my_gridview);
        madapter = new VodGirdAdapter(getContext(), colList, 2);
        mySmartGridView.setAdapter(madapter);

        // The click position maps straight into colList because the grid adapter was built on that
        // list; the title, column id and a fragment type name go to TypeinforActivity as extras.
        mySmartGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long rowId) {

                Intent intent = new Intent();
                intent.setClass(getActivity(), TypeinforActivity.class);
                intent.putExtra("send_title", colList.get(position).getName());
                intent.putExtra("send_int", colList.get(position).getId());
                intent.putExtra("send_fragmenttype","FragmentColNews");
                startActivity(intent);
            }
        });

        mHeaderFooterViewAdapter.addHeaderView(mySmartGridView);

        View centerview = LayoutInflater.from(getActivity())
                .inflate(R.layout.gov_centerlineview, mRecyclerView, false);

        mHeaderFooterViewAdapter.addHeaderView(centerview);
    }


    /**
     * Added as a footer but hidden until onLoadMore makes it visible.
     */
    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);

    }

    /**
     * Stores the column id before the view exists, so the first loadData already uses it.
     */
    public static GovAffairsFragment newInstance(int lmId) {

        GovAffairsFragment fragment = new GovAffairsFragment();
        fragment.setmLmID(lmId);
        fragment.setMulti(true);
        return fragment;
    }

    @Override
    protected void loadMoreData() {
        // With no items there is no last id to page from, so nothing is requested.
        if (newsList.size()>0){
            showLoading();
            // The last shown item's id is sent as the paging cursor together with the column id;
            // for example, 5230 is sent when that is the final row's id.
            RetrofitHelper.getColAPI()
            .getzhengwumoreList(
                    StringUtil.md5(DateUtil.getTempDate()+ MyApplication.getInstance().getApitoken()+ "get_tjinfo"),
                    DateUtil.getTempDate(),mLmID,newsList.get(newsList.size()-1).getId())
                    .compose(this.bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(@NonNull Object o) throws Exception {
                            if ( o != null ){
                                NewsInfoList newsInfoList = (NewsInfoList)o;
                                if ( newsInfoList.getStatus() == 1 ){
                                    // A short page ends paging, for example 5 rows against
                                    // PAGE_SIZE 8. The footer is hidden and removed, so no
                                    // load-more row shows until finishLoadData re-adds it.
                                    if (newsInfoList.getData().size() < GovAffairsFragment.PAGE_SIZE){
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    }
                                    newsList.addAll(newsInfoList.getData());
                                }
                            }
                            // Also reached for null replies and non-1 statuses, so the footer and
                            // spinner are cleared in those cases too.
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            // On failure the list is left as it was and the footer is only hidden,
                            // so a later scroll to the end can request the same page again.
                            loadMoreView.setVisibility(View.GONE);
                            hideLoading();

                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            loadMoreView.setVisibility(View.GONE);
                            hideLoading();

                        }
                    });
        }
    }

    @Override
    protected void showLoading() {
        mProgress.setVisibility(View.VISIBLE);
        mProgress.spin();
    }

    @Override
    protected void hideLoading() {
        mProgress.setVisibility(View.GONE);
        mProgress.stopSpinning();
    }

    @Override
    protected void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);

        mAdapter = new NewsTextAdapter(mRecyclerView,newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                Intent intent = new Intent();
                intent.setClass(getContext(), NewsInforActivity.class);
                intent.putExtra("send_object", newsList.get(position));
                getContext().startActivity(intent);
            }
        });
        // The news adapter is wrapped so headers and footer share one RecyclerView; the wrapper
        // must exist before createHeadView and createLoadMoreView add to it.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        createHeadView();

        createLoadMoreView();

        // Calls loadMoreData first and then shows the footer.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore() {
                GovAffairsFragment.this.loadMoreData();
                loadMoreView.setVisibility(View.VISIBLE);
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
                // Set before loadData so touches are blocked at once. The scroll listener's count
                // is reset because the list is being reloaded from the first page.
                mIsRefreshing = true;
                GovAffairsFragment.this.loadData();
                if ( mLoadMoreOnScrollListener != null ){
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
    }

    @Override
    public void finishCreateView(Bundle state) {
        initRecyclerView();
        initRefreshLayout();
        // The spinner shown here is hidden by finishLoadData or by an error or completion handler
        // in loadData.
        showLoading();

        this.loadData();
        isInit = true;
    }

    /**
     * Runs once per successful response in loadData, so it normally runs twice per load; the first
     * call already stops the swipe indicator and clears mIsRefreshing. The footer is re-added when
     * a short load-more page removed it, so paging works again after a refresh.
     */
    @Override
    protected void finishLoadData() {
        if ( mRefreshLayout.isRefreshing() ){
            mRefreshLayout.setRefreshing(false);
        }
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideLoading();
        mIsRefreshing = false;
    }

    @Override
    protected void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideLoading();

    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_news;
    }

    @Override
    protected void loadData() {
        // First request: the sub-columns of mLmID for the header grid, signed with the action name
        // getsublmlist. A failure here only hides the spinner, leaving finishLoadData to the news
        // request.
        RetrofitHelper.getColAPI()
                .getColList(
                        StringUtil.md5(DateUtil.getTempDate()+ MyApplication.getInstance().getApitoken()+ "getsublmlist"),
                        DateUtil.getTempDate(),mLmID)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(@NonNull Object o) throws Exception {
                                   ColInfoList colInfoList = (ColInfoList) o;
                                   // Only status 1 replaces the grid; any other status keeps the
                                   // old sub-columns but still finishes the load.
                                   if (colInfoList.getStatus() == 1) {
                                       colList.clear();
                                       colList.addAll(colInfoList.getData());
                                       madapter.notifyDataSetChanged();
                                   }
                                   finishLoadData();
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(@NonNull Throwable throwable) throws Exception {
                                   hideLoading();
                               }
                           },
                        new Action() {
                            @Override
                            public void run() throws Exception {
                                hideLoading();

                            }
                        });
        // Second request, independent of the first: the first news page for mLmID. Its error
        // handler also calls finishLoadData, so the refresh indicator stops and touches are
        // unblocked.
        RetrofitHelper.getColAPI().getzhengwuList(
                StringUtil.md5(DateUtil.getTempDate()+ MyApplication.getInstance().getApitoken()+ "get_tjinfo"),
                DateUtil.getTempDate(),mLmID)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        if ( o != null ){
                            NewsInfoList newsInfoList = (NewsInfoList)o;
                            // A null reply or a non-1 status keeps the previous news rows.
                            if ( newsInfoList.getStatus() == 1 ){
                                newsList.clear();
                                newsList.addAll(newsInfoList.getData());
                            }
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });



    }

    public void setmLmID(int lmID) {
        mLmID = lmID;
    }
}
