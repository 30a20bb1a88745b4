/*
 * Shows a paged list for one column id (mLmID), with a banner as the list's header and a "loading
 * more" row as its footer, both added through a wrapping header/footer adapter. finishCreateView()
 * builds the RecyclerView and refresh layout, then loadData() sends two independent requests: one
 * for the banner and one for the first page, whose answer replaces mListBeans and ends in
 * finishLoadData(). Scrolling to the end calls loadMoreData(), which asks for the items after the
 * last one held, appends them and ends in finishLoadMoreData(). Clicks on list items or banner
 * items pick a target screen from the item's connect value. mIsRefreshing is shared with a touch
 * listener that blocks the list during a pull-to-refresh.
 */
package com.smart.jinzhong.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.oldversion.RetrofitHelper;
import com.smart.core.cmsdata.model.oldversion.NewsInfoList;
import com.smart.core.cmsdata.model.oldversion.WapOpinion;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.jinzhong.R;
import com.smart.jinzhong.activity.NewsInforActivity;
import com.smart.jinzhong.activity.ShowWapActivity;
import com.smart.jinzhong.banner.LiveFragmentBannerView;
import com.smart.jinzhong.newproject.activity.SpecialTopicListActivity;
import com.smart.jinzhong.newproject.adapter.LiveListAdapter;
import com.smart.jinzhong.newproject.bean.NewsListBean;

import general.smart.uicompotent.banner.BannerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InteractionFragment extends RxLazyFragment {
    /**
     * A load-more answer shorter than this counts as the last page: 5 items, for example, is below
     * 8, so the footer is hidden and removed.
     */
    private static final int PAGE_SIZE = 8; //每页加载数量
    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;
    /**
     * Sent as "lmid" in every request, so it has to be set (through newInstance) before loadData()
     * runs; otherwise it stays at 0.
     */
    private int mLmID; //栏目ID
    private BaseQuickAdapter<NewsListBean.ListBean, BaseViewHolder> mBaseQuickAdapter;
    private int preCount = 0;

    /**
     * Only stores the id, with no reload, so a change made after the first load affects only later
     * requests.
     */
    public void setmLmID(int mLmID) {
        this.mLmID = mLmID;
    }

    // fragment是否初始化
    private boolean isInit = false;
    // 是否正在刷新数据
    private boolean mIsRefreshing = false;

    //刷新时禁止RecyclerView滚动
    private void SetRecycleNoScroll() {
        // Returning true consumes the touch, so while a refresh runs the list neither scrolls nor
        // reacts to taps on its rows.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mIsRefreshing;//如果正在刷新就禁止RecyclerView滚动
            }
        });
    }

    /**
     * The id set here is the one loadData() and loadMoreData() send.
     */
    public static InteractionFragment newInstance(int lM_id) {
        InteractionFragment fragmentcol = new InteractionFragment();
        fragmentcol.setmLmID(lM_id);
        fragmentcol.setMulti(true);
        return fragmentcol;
    }

    private View headView = null;            //HeadView视图，banner
    private BannerView bannerView = null;    //banner
    private View loadMoreView = null;        //加载更多View
    private LiveListAdapter mAdapter = null; //RecyclerView的adapter
    private List<Object> bannerList = new ArrayList<>();
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null; //添加头Head和底Footer的Adapter
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null; //加载更多的监听类
    private List<NewsInfoList.NewsInfo> newsList = new ArrayList<>();

    /**
     * 创建头布局View
     */
    private void createHeadView() {
        // Inflated with the RecyclerView as parent but not attached (false), so the header gets
        // the list's layout params while the header/footer adapter decides where it is placed.
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_head_banner, mRecyclerView, false);
        bannerView = (BannerView) headView.findViewById(R.id.news_head_banner);
        // The banner height is five eighths of the screen width, computed in integers with the
        // multiply first: a 1080 px wide screen gives 1080 * 5 / 8 = 675 px.
        bannerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DisplayUtil.getScreenWidth(getApplicationContext()) * 5 / 8));
        bannerView.delayTime(3).setItemClick(new BannerView.ItemClick() {
            @Override
            public void onItemClick(Object item) {
                // connect 0 opens the native article screen, and connect 1 opens the web screen
                // with the jump URL. Any other value does nothing. The item id must parse as an
                // int, or the click throws NumberFormatException.
                if (((NewsListBean.ListBean) item).getConnect() == 0) {
                    NewsInfoList.NewsInfo mNewsInfo = new NewsInfoList.NewsInfo();
                    mNewsInfo.setMtype(isVideo(((NewsListBean.ListBean) item).getVodid()));
                    mNewsInfo.setId(Integer.parseInt(((NewsListBean.ListBean) item).getId()));
                    mNewsInfo.setTitle(((NewsListBean.ListBean) item).getTitle());
                    mNewsInfo.setImg(((NewsListBean.ListBean) item).getPic());
                    Intent intent = new Intent();
                    intent.setClass(getContext(), NewsInforActivity.class);
                    intent.putExtra("send_object", mNewsInfo);
                    getContext().startActivity(intent);
                } else if (((NewsListBean.ListBean) item).getConnect() == 1
                        ) {
                    WapOpinion wapOpinion = new WapOpinion(true, false,
                            ((NewsListBean.ListBean) item).getJumpurl(),
                            ((NewsListBean.ListBean) item).getJumpurl(), "", ((NewsListBean.ListBean) item).getJumpurl());

                    Intent intent = new Intent();
                    intent.setClass(getContext(), ShowWapActivity.class);
                    intent.putExtra("send_object", wapOpinion);
                    getContext().startActivity(intent);
                }
            }
        }).setItemViewCreate(new BannerView.ItemViewCreate() {
            @Override
            public View oneItemCreate(Object itemObject) {
                NewsListBean.ListBean item = (NewsListBean.ListBean) itemObject;
                LiveFragmentBannerView liveBanner = new LiveFragmentBannerView(bannerView.getContext(), R.layout.widget_banner_item);
                liveBanner.attachEntity(item);
                return liveBanner;
            }
        });
        // At this point the banner requests have not answered yet, so bannerListBean is usually
        // still empty; loadData() and finishLoadData() build the banner again later.
        bannerView.build(bannerListBean);
        // Needs mHeaderFooterViewAdapter already created, so initRecyclerView() must create the
        // adapter before calling this.
        mHeaderFooterViewAdapter.addHeaderView(headView);
    }

    /**
     * 创建刷新时底部的loading
     */
    private void createLoadMoreView() {
        // The footer is added once here and kept hidden; onLoadMore() shows it and the load
        // callbacks hide it again.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        //添加到adapter之后先隐藏
        loadMoreView.setVisibility(View.GONE);
    }

    @Override
    protected void loadMoreData() {
        //加载更多
        if (mListBeans.size() > 0) {
            showLoading();
            HashMap<String, Object> map = new HashMap<>();
            map.put("lmid",mLmID);
            // The request carries the column id plus the last item's id, for example lmid=12 and
            // id of item #8 after a first page of 8.
            map.put("id",mListBeans.get(mListBeans.size() - 1).getId());
            RetrofitHelper.getJinZhongApi().getLiveList(map)
                    .compose(this.bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            // Items are appended only for a non-null answer with status 1; in
                            // every other case the list stays as it was, but finishLoadMoreData()
                            // still runs and hides the footer and spinner.
                            if (o != null) {
                                NewsListBean newsListBean= (NewsListBean) o;
                                if(newsListBean.getStatus()==1){
                                    // Removing the footer after a short page means later scrolls
                                    // to the end show no loading row; finishLoadData() adds it
                                    // back after the next full reload.
                                    if(newsListBean.getList().size()<PAGE_SIZE ){
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    }
                                    mListBeans.addAll(newsListBean.getList());
                                }
                            }
                            finishLoadMoreData();//加载一页之后刷新界面上的数据
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) throws Exception {
                            // On a failed request the footer and spinner are hidden, but the
                            // adapter is not notified, because the list has not changed.
                            loadMoreView.setVisibility(View.GONE);
                            hideLoading();
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            // Runs after the success callback, so hiding the footer and spinner
                            // again here has no further effect.
                            loadMoreView.setVisibility(View.GONE);
                            hideLoading();
                        }
                    });
        }
    }

    @Override
    protected void showLoading() {
        //开始加载
        mProgress.setVisibility(View.VISIBLE);
        // The same centered spinner serves the first load, pull-to-refresh and load-more, so any
        // of them can hide it for the others.
        mProgress.spin();
    }

    @Override
    protected void hideLoading() {
        //加载完成
        mProgress.setVisibility(View.GONE);
        mProgress.stopSpinning();
    }

    @Override
    protected void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);//使用固定的布局--设置RecycleView的特性
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The inner adapter is given mListBeans. The load callbacks change only that list in place
        // and then notify the wrapping adapter, so the list field must never be replaced with a
        // new list.
        mAdapter = new LiveListAdapter(mRecyclerView, mListBeans);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // The item's connect value picks the target. 0 opens the native article, with
                // mtype from isVideo(). 1 and 4 open the web screen with the second flag false,
                // and 2 opens it with that flag true; all three use the jump URL and the title. 3
                // opens a topic list, with the jump URL passed as its "id". Any other value is
                // ignored.
                if (mListBeans.get(position).getConnect() == 0) {
                    NewsInfoList.NewsInfo mNewsInfo = new NewsInfoList.NewsInfo();
                    mNewsInfo.setMtype(isVideo(mListBeans.get(position).getVodid()));
                    mNewsInfo.setId(Integer.parseInt(mListBeans.get(position).getId()));
                    mNewsInfo.setTitle(mListBeans.get(position).getTitle());
                    mNewsInfo.setImg(mListBeans.get(position).getPic());
                    Intent intent = new Intent();
                    intent.setClass(getContext(), NewsInforActivity.class);
                    intent.putExtra("send_object", mNewsInfo);
                    getContext().startActivity(intent);
                } else if (mListBeans.get(position).getConnect() == 1
                        ) {
                    WapOpinion wapOpinion = new WapOpinion(true, false,
                            mListBeans.get(position).getJumpurl(),
                            mListBeans.get(position).getJumpurl(), "", mListBeans.get(position).getTitle());

                    Intent intent = new Intent();
                    intent.setClass(getContext(), ShowWapActivity.class);
                    intent.putExtra("send_object", wapOpinion);
                    getContext().startActivity(intent);
                } else if (mListBeans.get(position).getConnect() == 2
                        ) {
                    WapOpinion wapOpinion = new WapOpinion(true,
                            true,
                            mListBeans.get(position).getJumpurl(),
                            mListBeans.get(position).getJumpurl(), "", mListBeans.get(position).getTitle());

                    Intent intent = new Intent();
                    intent.setClass(getContext(), ShowWapActivity.class);
                    intent.putExtra("send_object", wapOpinion);
                    getContext().startActivity(intent);
                } else if (mListBeans.get(position).getConnect() == 4
                        ) {
                    WapOpinion wapOpinion = new WapOpinion(true,
                            false,
                            mListBeans.get(position).getJumpurl(),
                            mListBeans.get(position).getJumpurl(), "", mListBeans.get(position).getTitle());

                    Intent intent = new Intent();
                    intent.setClass(getContext(), ShowWapActivity.class);
                    intent.putExtra("send_object", wapOpinion);
                    getContext().startActivity(intent);
                } else if (mListBeans.get(position).getConnect() == 3) {
                    //列表
                    Intent intent = new Intent(getActivity(), SpecialTopicListActivity.class);
                    Log.e("getJumpurl", "" + mListBeans.get(position).getJumpurl());
                    intent.putExtra("id", mListBeans.get(position).getJumpurl());
                    intent.putExtra("title", mListBeans.get(position).getTitle());
                    startActivity(intent);
                }
            }
        });
        // The wrapper must exist before createHeadView() and createLoadMoreView(), which add their
        // views to it, and every later notify goes through this wrapper.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

        //加入头部的Banner到HeadFooter里面
        createHeadView();
        //加入刷新时底部的loading到HeadFooter里面
        createLoadMoreView();

        // Each time the user scrolls to the end, this listener calls onLoadMore();
        // resetCurrentCount() is called on it after a pull-to-refresh.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore() {
                //recycleView上拉到底会自动调用该方法
                loadMoreData();
                // The footer is shown after loadMoreData() starts the request; loadMoreData() does
                // nothing when the list is empty, but the footer still becomes visible.
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };

        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);

        SetRecycleNoScroll();
    }

    @Override
    protected void initRefreshLayout() {
        // Only the colour and the refresh callback are set here; the spinner itself is stopped in
        // finishLoadData().
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The flag is raised before the request starts, so touches are blocked for the
                // whole reload, until finishLoadData() clears it.
                mIsRefreshing = true;
                loadData();
                if (mLoadMoreOnScrollListener != null) {
                    mLoadMoreOnScrollListener.resetCurrentCount();//重置Count为0为了加载更多
                }
            }
        });
    }

    @Override
    public void finishCreateView(Bundle state) {
        // Order matters: initRecyclerView() builds the adapter and views that initRefreshLayout(),
        // showLoading() and the load callbacks use.
        initRecyclerView();
        initRefreshLayout();
        showLoading(); //先进入加载状态
        loadData();
        // Set after loadData() returns; the request itself finishes later on the main thread.
        isInit = true;
    }

    @Override
    protected void finishLoadData() {
        // Stops the pull-to-refresh indicator when this load came from a swipe; for the first load
        // it is not refreshing, so nothing changes.
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // Rebuilds the banner with the data held from the banner request, which runs separately and
        // draws the banner itself when its answer comes after the list's.
        bannerView.build(bannerListBean);
        // Puts the footer back if a short load-more page removed it, so scrolling to the end works
        // again after a reload.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        // Notifying the wrapper rather than the inner adapter keeps the header and footer
        // positions in step with the new list.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideLoading();
        // Clearing the flag here lets touches reach the list again, whether the request succeeded
        // or failed.
        mIsRefreshing = false;
    }

    @Override
    protected void finishLoadMoreData() {
        // Called on every load-more success, even when nothing was appended, so the list is
        // redrawn either way.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        // Hides the spinner that loadMoreData() started through showLoading().
        hideLoading();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_news;
    }


    /**
     * The rows shown in the list: loadData() replaces them, loadMoreData() appends to them, and
     * the click handler reads them by position.
     */
    private List<NewsListBean.ListBean> mListBeans = new ArrayList<>();
    /**
     * Filled only by the banner request in loadData(); finishLoadData() builds the banner from it
     * again after each list answer.
     */
    private List<Object> bannerListBean = new ArrayList<>();

    /**
     * Both requests use the same map, and each answer arrives on the main thread in whatever order
     * the network returns. Banner errors are dropped. The list request calls finishLoadData() on
     * success and on error, but not from its completion action.
     */
    @Override
    protected void loadData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("lmid", mLmID);
        RetrofitHelper.getJinZhongApi()
                .getLiveTopBanner(map)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object result) throws Exception {
                        // Only a non-null banner answer with status 1 replaces the banner data;
                        // otherwise the old banner stays.
                        if (result != null) {
                            NewsListBean newsListBean = (NewsListBean) result;
                            if (newsListBean.getStatus() == 1) {
                                bannerListBean.clear();
                                bannerListBean.addAll(newsListBean.getList());
                                bannerView.build(bannerListBean);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //数据请求出错
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });

        RetrofitHelper.getJinZhongApi()
                .getLiveList(map)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object result) throws Exception {
                        if (result != null) {
                            NewsListBean newsListBean = (NewsListBean) result;
                            if (newsListBean.getStatus() == 1) {
                                // A status-1 answer replaces the whole list, so a refresh drops
                                // pages loaded earlier; for other answers the old rows stay but
                                // are still redrawn by finishLoadData().
                                mListBeans.clear();
                                mListBeans.addAll(newsListBean.getList());
                            }
                        }
                        finishLoadData(); //不管有没有数据都需要加载
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //数据请求出错
                        finishLoadData(); //不管有没有数据都需要加载
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }
    /**
     * Returns "1" when vodid has any text and "2" when it is null or empty: "abc" gives "1", ""
     * gives "2".
     */
    private String isVideo(String vodid) {
        if (!TextUtils.isEmpty(vodid)) {
            return "1";
        } else {
            return "2";
        }
    }
}
