/*
 * Builds the home page: an auto-scrolling banner as a RecyclerView header above a list of hot
 * news, with pull-to-refresh. finishCreateView sets up the list and the refresh, marks the view
 * created and leaves the first load to lazyLoad, which fetches only when the fragment is visible.
 * loadData runs a top-banner request for lmid 133 and, separately, a zipped pair of hot-news and
 * index-banner requests. Each reply refills bannerList or newsList, and finishLoadData rebuilds
 * the banner and redraws the list. There is no paging: loadMoreData and finishLoadMoreData do
 * nothing.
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
import android.widget.LinearLayout;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.oldversion.RetrofitHelper;
import com.smart.core.cmsdata.model.oldversion.BannerInfoList;
import com.smart.core.cmsdata.model.oldversion.ColData;
import com.smart.core.cmsdata.model.oldversion.NewsInfoList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.core.widget.EmergencyView;
import com.smart.jinzhong.R;
import com.smart.jinzhong.activity.NewsInforActivity;
import com.smart.jinzhong.adapter.NewsTextAdapter;
import com.smart.jinzhong.app.MyApplication;
import com.smart.jinzhong.banner.NewsBannerItemView;

import general.smart.uicompotent.banner.BannerView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomePageFragment extends RxLazyFragment {


    private final static int PAGE_SIZE = 8;

    private int preCount = 0;
    private boolean isInit = false;
    private boolean mIsRefreshing = false;
    private EmergencyView emergencyView;
    private View headView = null;
    private BannerView bannerView = null;
    private NewsTextAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    /**
     * Banner items written by both requests in loadData, so after a load it holds whichever reply
     * arrived last; finishLoadData rebuilds bannerView from it.
     */
    private List<Object> bannerList = new ArrayList<>();
    private List<NewsInfoList.NewsInfo> newsList = new ArrayList<>();
    private List<NewsInfoList.NewsInfo> emergencyList = new ArrayList<>();


    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;

    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;



    /**
     * 设置Recycle是否可滚动
     *
     */
    private void SetRecycleNoScroll()
    {
        mRecyclerView.setOnTouchListener(new RecyclerView.OnTouchListener()
        {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1)
            {
                // Returning true consumes the touch, so the list cannot scroll from the moment
                // onRefresh sets mIsRefreshing until finishLoadData clears it.
                if (mIsRefreshing)
                {
                    return true;
                }
                return false;
            }

        });

    }

    /**
     * Must run after initRecyclerView has created mHeaderFooterViewAdapter. The banner is first
     * built from a still-empty bannerList, and finishLoadData builds it again once data arrives.
     */
    private void createHeadView() {
        // 初始化
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_head_banner, mRecyclerView, false);
        bannerView = (BannerView) headView.findViewById(R.id.news_head_banner);
        // Banner height is 5/8 of the screen width using integer math; for example, a screen 1080
        // px wide gives a banner 675 px tall.
        bannerView.setLayoutParams(
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        DisplayUtil.getScreenWidth(getApplicationContext()) * 5 / 8));

        // The banner hands over raw items, so each is cast to BannerInfo. A click copies its
        // types, id, title and picture into a NewsInfo, the same send_object extra the list click
        // sends. The string id goes through Integer.parseInt, which throws NumberFormatException
        // on a non-numeric id.
        bannerView.delayTime(3).setItemClick(new BannerView.ItemClick() {
            @Override
            public void onItemClick(Object item) {
                NewsInfoList.NewsInfo newsInfo = new NewsInfoList.NewsInfo();
                newsInfo.setCtype(((BannerInfoList.BannerInfo)item).getCtype());
                newsInfo.setMtype(((BannerInfoList.BannerInfo)item).getMtype());
                newsInfo.setId(Integer.parseInt(((BannerInfoList.BannerInfo)item).getId()));
                newsInfo.setTitle(((BannerInfoList.BannerInfo)item).getTitle());
                newsInfo.setImg(((BannerInfoList.BannerInfo)item).getPic());
                Intent intent = new Intent();
                intent.setClass(getContext(), NewsInforActivity.class);
                intent.putExtra("send_object", newsInfo);
                getContext().startActivity(intent);
            }
        }).setItemViewCreate(new BannerView.ItemViewCreate() {
            @Override
            public View oneItemCreate(Object item) {
                // Each banner page is a NewsBannerItemView filled from its BannerInfo.
                BannerInfoList.BannerInfo bannerInfo = (BannerInfoList.BannerInfo)item;
                NewsBannerItemView itemView = new NewsBannerItemView(bannerView.getContext(), R.layout.widget_banner_item);
                itemView.attachEntity(bannerInfo);
                return itemView;
            }
        });
        bannerView.build(bannerList);

        mHeaderFooterViewAdapter.addHeaderView(headView);
    }

    public static HomePageFragment newInstance() {

        HomePageFragment fragment = new HomePageFragment();
        fragment.setMulti(false);
        return fragment;
    }

    @Override
    protected void loadMoreData() {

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

        mAdapter = new NewsTextAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                Intent intent = new Intent();
                intent.setClass(getContext(), NewsInforActivity.class);
                intent.putExtra("send_object", newsList.get(position));
                getContext().startActivity(intent);
            }
        });
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        createHeadView();

        SetRecycleNoScroll();
    }

    @Override
    protected void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mIsRefreshing = true;
                HomePageFragment.this.loadData();
            }
        });
    }

    @Override
    public void finishCreateView(Bundle state) {
        initRecyclerView();
        initRefreshLayout();
        // Marking the view created before lazyLoad lets the first load start at once if the
        // fragment is already visible; otherwise it waits for a later lazyLoad.
        isViewCreated = true;
        lazyLoad();
    }

    /**
     * Called by both requests in loadData and by lazyLoad on a revisit, and it rebuilds the banner
     * from the current bannerList on each call.
     */
    @Override
    protected void finishLoadData() {
        bannerView.build(bannerList);
        if ( mRefreshLayout.isRefreshing() ){
            mRefreshLayout.setRefreshing(false);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideLoading();
        mIsRefreshing = false;
    }

    @Override
    protected void finishLoadMoreData() {

    }
    /**
     * Collects the titles in list order. It returns null rather than an empty list when the input
     * is null or empty, so callers must check for null.
     */
    public List<String> getEmergencyStringList(List<NewsInfoList.NewsInfo> newsInfoList){
        List<String> strl = new ArrayList<>();
        if (newsInfoList != null && newsInfoList.size()>=1) {
            for (NewsInfoList.NewsInfo newinf : newsInfoList) {
                strl.add(newinf.getTitle());
            }
        }else {
            strl = null;
        }
        return strl;
    }
    @Override
    public int getLayoutResId() {
        return R.layout.homepage_layout;
    }

    @Override
    protected void loadData() {
        HashMap<String, Object> hashMap = new HashMap<>();
        // Top banners come from a fixed lmid of 133. Only a status-1 reply replaces bannerList and
        // calls finishLoadData, and errors are ignored, so this request never hides the spinner on
        // its own.
        hashMap.put("lmid",133);
        RetrofitHelper.getJinZhongApi().getLiveTopBanner(hashMap)
                    .compose(this.bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(@NonNull Object o) throws Exception {
                                if (o != null){
                                    BannerInfoList bannerInfoList = (BannerInfoList)o;
                                    if (bannerInfoList.getStatus() == 1){
                                        bannerList.clear();
                                        bannerList.addAll(bannerInfoList.getData());
                                        finishLoadData();
                                    }
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {

                            }
                        }, new Action() {
                            @Override
                            public void run() throws Exception {

                            }
                    });
        // zip waits for both the hot-news and the index-banner replies and merges them into one
        // ColData. If either request fails, the error handler runs instead and the other reply is
        // dropped.
        Observable.zip(
                RetrofitHelper.getNewsAPI()
                    .getNewsList(StringUtil.md5(DateUtil.getTempDate()+ MyApplication.getInstance().getApitoken()+ "index_hot"),
                        DateUtil.getTempDate()),
                RetrofitHelper.getNewsAPI()
                    .getBannerList(StringUtil.md5(DateUtil.getTempDate()+MyApplication.getInstance().getApitoken()+ "index_banner"),
                        DateUtil.getTempDate()),
                new BiFunction<NewsInfoList, BannerInfoList, ColData>() {
                    @Override
                    public ColData apply(@NonNull NewsInfoList newsInfoList, @NonNull BannerInfoList bannerInfoList) throws Exception {
                        ColData colData = new ColData();
                        colData.setBanner(bannerInfoList.getData());
                        colData.setItems(newsInfoList.getData());
                        return  colData;
                    }}
                ).compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(@NonNull Object o) throws Exception {
                                if ( o != null ){
                                    ColData colData = (ColData)o;
                                    // Both lists are cleared even when a part is null, so a
                                    // missing section empties that list instead of keeping old
                                    // rows.
                                    bannerList.clear();
                                    if ( colData.getBanner() != null ){
                                        bannerList.addAll(colData.getBanner());
                                    }

                                    newsList.clear();
                                    if ( colData.getItems() != null ){
                                        newsList.addAll(colData.getItems());
                                    }
                                }
                                finishLoadData();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                // finishLoadData still runs on error, so the swipe indicator stops
                                // and touches are unblocked.
                                hideLoading();
                                finishLoadData();
                            }
                        },new Action() {
                            @Override
                            public void run() throws Exception {
                                hideLoading();
                            }
                        });
    }

    @Override
    protected void lazyLoad() {
        // Loads only when the view exists, the user can see it and no load has happened yet. When
        // all three flags are true, the fragment has already loaded and just redraws from the
        // cached lists through finishLoadData.
        if(!isViewCreated || !isVisibleToUser||isInit) {
            if(isViewCreated && isVisibleToUser && isInit) {
                finishLoadData();
            }
            return;
        }
        showLoading();
        this.loadData();
        // Clearing isViewCreated and setting isInit makes later calls return early; they reach
        // finishLoadData only if isViewCreated is set true again.
        isViewCreated = false;
        isInit = true;
    }



}
