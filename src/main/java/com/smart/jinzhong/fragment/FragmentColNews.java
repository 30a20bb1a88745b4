/*
 * Shows one news column as a scrolling list with a banner header and a load-more footer.
 * finishCreateView builds the list and pull-to-refresh, then lazyLoad decides whether to fetch.
 * loadData replaces newsList and bannerList from the column request, and loadMoreData appends the
 * page that follows the last item's id. The adapter and banner see changes to the two lists only
 * when finishLoadData or finishLoadMoreData notifies the wrapper adapter or rebuilds the banner.
 * mIsRefreshing blocks touches on the list from the start of a pull-to-refresh until
 * finishLoadData.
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
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.oldversion.RetrofitHelper;
import com.smart.core.cmsdata.model.oldversion.BannerInfoList;
import com.smart.core.cmsdata.model.oldversion.LminfoList;
import com.smart.core.cmsdata.model.oldversion.NewsInfoList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.jinzhong.R;
import com.smart.jinzhong.activity.NewsInforActivity;
import com.smart.jinzhong.adapter.NewsTextAdapter;
import com.smart.jinzhong.app.MyApplication;
import com.smart.jinzhong.banner.NewsBannerItemView;

import general.smart.uicompotent.banner.BannerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * desc :栏目新闻列表
 */
public class FragmentColNews extends RxLazyFragment {

    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    /**
     * A load-more page with fewer items than this is taken as the last page, so the footer is
     * removed.
     */
    private static final int PAGE_SIZE = 8;
    private int preCount = 0;
    /**
     * Column id sent with both the first-page and the load-more requests; it is set through
     * newInstance.
     */
    private int mLmID = 0;
    /**
     * Set once the first load has started, so later lazyLoad calls do not fetch again.
     */
    private boolean isInit = false;

    /**
     * True from the start of a pull-to-refresh until finishLoadData; the touch listener on the
     * list reads it.
     */
    private boolean mIsRefreshing = false;
    private View headView = null;
    private BannerView bannerView = null;

    private View loadMoreView = null;

    private NewsTextAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;

    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;

    /**
     * Holds BannerInfo items as Object because BannerView.build takes this list; the banner
     * callbacks cast them back.
     */
    private List<Object> bannerList = new ArrayList<>();
    /**
     * Backing list of the row adapter; loadData replaces its contents and loadMoreData extends it.
     */
    private List<NewsInfoList.NewsInfo> newsList = new ArrayList<>();

    /**
     * When false, lazyLoad fetches on every call, whatever the visibility.
     */
    private boolean islazyload=true;//是否需要懒加载

    /**
     * Returning true from onTouch consumes the event, so the list cannot be dragged while a
     * refresh runs; returning false lets normal scrolling through.
     */
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                //如果在刷新就禁止滑动
                return mIsRefreshing;
            }
        });
    }

    /**
     * Inflates the banner header, sizes it and adds it to the wrapper adapter; it must run after
     * mHeaderFooterViewAdapter exists, as initRecyclerView arranges.
     */
    private void createHeadView() {
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_head_banner, mRecyclerView, false);
        bannerView = (BannerView) headView.findViewById(R.id.news_head_banner);
        // Banner height is five eighths of the screen width, e.g. a width of 1080 gives 1080 * 5 /
        // 8 = 675.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtil.getScreenWidth(getApplicationContext()) * 5 / 8);
        bannerView.setLayoutParams(layoutParams);

        bannerView.delayTime(3).setItemClick(new BannerView.ItemClick() {
            @Override
            public void onItemClick(Object o) {
                // The id, ctype, mtype and title are carried over; the detail screen loads the
                // article by that id.
                NewsInfoList.NewsInfo info = new NewsInfoList.NewsInfo();
                // The banner id is a string and is parsed into the int id that NewsInfo holds.
                info.setId(Integer.parseInt(((BannerInfoList.BannerInfo) o).getId()));
                info.setCtype(((BannerInfoList.BannerInfo) o).getCtype());
                info.setMtype(((BannerInfoList.BannerInfo) o).getMtype());
                info.setTitle(((BannerInfoList.BannerInfo) o).getTitle());

                Intent intent = new Intent();
                intent.setClass(getContext(), NewsInforActivity.class);
                intent.putExtra("send_object", info);
                getContext().startActivity(intent);
            }
        }).setItemViewCreate(new BannerView.ItemViewCreate() {
            @Override
            public View oneItemCreate(Object o) {
                BannerInfoList.BannerInfo source = (BannerInfoList.BannerInfo) o;
                // Each page gets its own item view, built from the column banner layout and filled
                // from its BannerInfo.
                NewsBannerItemView view = new NewsBannerItemView(bannerView.getContext(), R.layout.widget_banner_item_col);
                view.attachEntity(source);
                return view;
            }
        });
        // Built first with the still empty bannerList; finishLoadData builds it again once banners
        // have arrived.
        bannerView.build(bannerList);

        mHeaderFooterViewAdapter.addHeaderView(headView);
    }

    private void createLoadMoreView() {

        // Inflated with the list as parent but not attached, so its layout params suit the
        // RecyclerView while the wrapper adapter places it.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        // Hidden until onLoadMore shows it while a page request runs.
        loadMoreView.setVisibility(View.GONE);
    }

    /**
     * Factory for each plain news column page; every instance made here gets setMulti(true).
     */
    public static FragmentColNews newInstance(int lanmuID, boolean islazyload) {
        FragmentColNews colNews = new FragmentColNews();
        colNews.setmLmID(lanmuID);
        colNews.setMulti(true);
        colNews.setIslazyload(islazyload);
        return colNews;
    }

    /**
     * Requests the page after the last loaded item, using that item's id as the cursor; it does
     * nothing while newsList is empty, since there is then no cursor.
     */
    @Override
    protected void loadMoreData() {

            if (newsList.size() > 0) {
                showLoading();
                // The first argument is the MD5 of the temp date, the API token and the method
                // name string; the temp date is also sent on its own.
                RetrofitHelper.getLminfolistAPI().getNewsMoreList(StringUtil.md5(DateUtil.getTempDate()+ MyApplication.getInstance().getApitoken()+"getlminfomore"),
                        DateUtil.getTempDate(), mLmID, newsList.get(newsList.size() - 1).getId())
                        .compose(this.<Object>bindToLifecycle())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                if (o != null) {
                                    NewsInfoList list = (NewsInfoList) o;
                                    if(list.getStatus()==1)
                                    {

                                        // A short page, e.g. 5 items when PAGE_SIZE is 8, means
                                        // there is no more data, so the footer is hidden and
                                        // removed; finishLoadData adds it back after the next full
                                        // load.
                                        if(list.getData().size()<PAGE_SIZE) {
                                            loadMoreView.setVisibility(View.GONE);
                                            mHeaderFooterViewAdapter.removeFootView();
                                        }

                                        // Appended in place; the new rows appear once
                                        // finishLoadMoreData notifies the wrapper.
                                        newsList.addAll(list.getData());

                                    }
                                }
                                // Runs for every non-error response, including one whose status is
                                // not 1, so the footer and spinner are cleared either way.
                                finishLoadMoreData();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // On error the list is left as it was; only the footer and spinner
                                // are hidden.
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

    /**
     * Builds the list adapter over newsList (NewsInfo rows, as NewsTextAdapter shows them), then
     * wraps it with the banner header and the load-more footer.
     */
    @Override
    protected void initRecyclerView() {
        // improve performance if you know that changes in content
        // do not change the layout size of the RecyclerView
        mRecyclerView.setHasFixedSize(true);

        // use a linear layout manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);

        // newsList goes to the adapter and this class only ever clears and fills it in place,
        // never reassigning it.
        mAdapter = new NewsTextAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder viewHolder) {
                Intent intent = new Intent();
                intent.setClass(getContext(),NewsInforActivity.class);
                // The clicked row goes to the detail screen under the send_object key, the same
                // key the banner click uses.
                intent.putExtra("send_object",(Serializable) newsList.get(position));
                getContext().startActivity(intent);
            }
        });
        // The wrapper must exist before createHeadView and createLoadMoreView run, because both
        // add their views to it.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        createHeadView();
        createLoadMoreView();
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                    loadMoreData();
                    // The footer shown here is hidden again by finishLoadMoreData or by the error
                    // and completion callbacks.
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
                // Set before loadData so the touch listener blocks scrolling until finishLoadData
                // clears it.
                mIsRefreshing = true;
                loadData();
                if (mLoadMoreOnScrollListener != null) {
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
    }
    /**
     * Redraws every row, the header and the footer through the wrapper adapter; the wrapper is
     * null until initRecyclerView has run.
     */
    public void SetStyle()
    {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
    }
    @Override
    public void finishCreateView(Bundle state) {
        // The list must be set up before lazyLoad, whose path to finishLoadData uses the banner
        // and the wrapper adapter.
        initRecyclerView();
        initRefreshLayout();
        // Marks the views as ready; with lazy loading on, lazyLoad fetches only once this is true
        // and the fragment is visible.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void finishLoadData() {
        // Rebuilds the banner from the bannerList that loadData has just refilled.
        bannerView.build(bannerList);
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }

        // Restores the footer that loadMoreData removes after a short page, so a reloaded list can
        // page again.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideLoading();
        // Lets the touch listener pass touches through to the list again.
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

    public boolean islazyload() {
        return islazyload;
    }

    /**
     * Fetches the column's first page of items and its banners; on status 1 both lists are cleared
     * and refilled, and a null items or banner array leaves that list empty.
     */
    @Override
    protected void loadData() {

        RetrofitHelper.getLminfolistAPI()
                .getNewsList(StringUtil.md5(DateUtil.getTempDate()+ MyApplication.getInstance().getApitoken()+"getlminfolist"),
                        DateUtil.getTempDate(), mLmID)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            LminfoList list = (LminfoList) o;
                            if(list.getStatus()==1)
                            {
                                newsList.clear();
                                if(list.getData().getItems()!=null)
                                {
                                    newsList.addAll(list.getData().getItems());
                                }

                                bannerList.clear();
                                if(list.getData().getBanner()!=null)
                                {
                                    bannerList.addAll(list.getData().getBanner());
                                }
                            }
                        }
                        // Success and error both end in finishLoadData, so the refresh indicator
                        // and spinner stop either way; after an error the lists keep their earlier
                        // content.
                        hideLoading();
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideLoading();
                        finishLoadData();
                    }
                }, new Action() {
                    // Nothing to do on completion, because the success callback has already
                    // finished the load.
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }
    public void setmLmID(int mLmID) {
        this.mLmID = mLmID;
    }
    /**
     * 懒加载
     */
    @Override
    protected void lazyLoad() {
        // Trace with lazy loading on: called from finishCreateView while the page is offscreen,
        // isVisible is false, so it returns without a request. Once the page is prepared and
        // visible with isInit false, it fetches. After that isPrepared is false and later calls
        // return, until finishCreateView runs for a new view and sets it true again; then the kept
        // lists are only redrawn through finishLoadData.
        if (islazyload && (!isPrepared || !isVisible|| isInit)) {
            if (isPrepared && isVisible && isInit) {
                finishLoadData();
            }
            return;
        }
        showLoading();
        loadData();
        // Cleared so that a later lazyLoad does not fetch again for this view.
        isPrepared = false;
        isInit = true;
    }
}
