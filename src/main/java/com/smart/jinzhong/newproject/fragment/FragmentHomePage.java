/*
 * Builds a home screen as one vertical RecyclerView: a wrapper adapter places a banner header and
 * a five-column grid of ten shortcut tiles above the server-driven list, with a load-more footer
 * below. finishCreateView sets up the list, then pull-to-refresh, then calls loadData. loadData
 * fires a banner request and a list request whose results arrive on the main thread and end in
 * finishLoadData. mIsRefreshing is shared state: the refresh listener sets it, a touch listener
 * drops list touches while it is true, and finishLoadData clears it. Banner taps and tile taps
 * pick a target screen from the item's type or the tile's grid position.
 */
package com.smart.jinzhong.newproject.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.smart.jinzhong.activity.TypeinforActivity;
import com.smart.jinzhong.banner.HomePageBannerView;
import com.smart.jinzhong.newproject.activity.LiveListActivity;
import com.smart.jinzhong.newproject.activity.MoreNewsActivity;
import com.smart.jinzhong.newproject.activity.NewsColActivity;
import com.smart.jinzhong.newproject.activity.SpecialTopicListActivity;
import com.smart.jinzhong.newproject.adapter.FragmentHomeListAdapter;
import com.smart.jinzhong.newproject.bean.HomePageListBean;
import com.smart.jinzhong.newproject.bean.HomePageTopBannerBean;
import com.smart.jinzhong.newproject.bean.HomeTopRVBean;
import com.smart.jinzhong.newproject.event.MessageEvent;

import general.smart.uicompotent.banner.BannerNewView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FragmentHomePage extends RxLazyFragment {

    /**
     * These three views are assigned from the layout by FragmentHomePage_ViewBinding, so they stay
     * null until binding runs and are set back to null on unbind.
     */
    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;

    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    /**
     * 头部banner数据
     */
    private List<HomePageTopBannerBean.ListBean> homePageBannerList = new ArrayList<>();

    /**
     * 底部recyclerview数据
     */
    private List<HomePageListBean.ListBean> homePageListBean = new ArrayList<>();

    private static final int PAGE_SIZE = 8;
    private int preCount = 0;
    private boolean isInit = false;
    private boolean mIsRefreshing = false;

    /**
     * headView holds the banner header; it and the grid header are added to
     * mHeaderFooterViewAdapter in that order, so the banner sits above the tiles.
     */
    private View headView = null;
    //顶部的RecyclerView
    private RecyclerView headFirstRV;
    /**
     * The load-more footer is added hidden and is shown only when the scroll listener fires
     * onLoadMore.
     */
    private View loadMoreView = null;
    private BannerNewView bannerView = null;
    private FragmentHomeListAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;

    /**
     * Banner items are stored as plain objects and handed to bannerView.build; the banner's click
     * and item-view callbacks cast each one back to HomePageTopBannerBean.ListBean, so only that
     * type may be put here.
     */
    private List<Object> bannerList = new ArrayList<>();
    private List<NewsInfoList.NewsInfo> newsList = new ArrayList<>();
    private RecyclerView headSecRV;
    private BaseQuickAdapter<HomeTopRVBean, BaseViewHolder> baseQuickAdapter;
    private List<HomeTopRVBean> homeTopRVBeanList;


    /**
     * Returning true from onTouch consumes the event, so while mIsRefreshing is true the list
     * ignores drags and taps; when it is false the RecyclerView handles touches as usual.
     */
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return mIsRefreshing;
            }
        });
    }

    /**
     * Both headers are added to mHeaderFooterViewAdapter, so this must run after that adapter
     * exists; initRecyclerView keeps that order.
     */
    private void createHeadView() {

        headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_homepage_banner, mRecyclerView, false);
        bannerView = headView.findViewById(R.id.news_head_banner);
        // The banner height is 5/9 of the screen width, multiplied before the integer division: a
        // 1080-pixel-wide screen gives 5 * 1080 / 9 = 600 pixels.
        LinearLayout.LayoutParams bannerLLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                5 * DisplayUtil.getScreenWidth(getApplicationContext()) / 9);
        bannerView.setLayoutParams(bannerLLP);
        bannerView.delayTime(3).
                setItemClick(new BannerNewView.ItemClick() {
                    @Override
                    public void onItemClick(Object data) {
                        HomePageTopBannerBean.ListBean listBean = (HomePageTopBannerBean.ListBean) data;
                        Intent intent;
                        // An empty type or "0" opens the item as a news detail; "3" opens the
                        // topic list with jumpurl passed as the id, "99" opens the suggestions
                        // screen, and any other type opens jumpurl in the web view screen.
                        if (!TextUtils.isEmpty(listBean.getMy_types()) && !listBean.getMy_types().equals("0")) {

                            if (listBean.getMy_types().equals("3")) {
                                //专题界面
                                intent = new Intent(getActivity(), SpecialTopicListActivity.class);
                                Log.e("getJumpurl", "" + listBean.getJumpurl());
                                intent.putExtra("id", listBean.getJumpurl());
                                intent.putExtra("title", listBean.getTitle());
                                startActivity(intent);

                            } else if (listBean.getMy_types().equals("99")) {
                                //建言献策
                                intent = new Intent(getActivity(), TypeinforActivity.class);
                                intent.putExtra("send_title", "建言献策");
                                intent.putExtra("send_int", 0);
                                intent.putExtra("send_fragmenttype", "CircleLifeFragment");
                                startActivity(intent);
                            } else {
                                // jumpurl fills both URL arguments of WapOpinion, with an empty
                                // string after them and the banner title last.
                                WapOpinion wapOpinion = new WapOpinion(true, true, listBean.getJumpurl(), listBean.getJumpurl(), "",
                                        listBean.getTitle());
                                Intent intent1 = new Intent();
                                intent1.setClass(getContext(), ShowWapActivity.class);
                                intent1.putExtra("send_object", wapOpinion);
                                getContext().startActivity(intent1);
                            }

                        } else {

                            // The news detail takes an int id, so getId() must hold a decimal
                            // integer: "123" becomes 123, while a non-numeric id makes
                            // Integer.parseInt throw NumberFormatException inside this click
                            // handler.
                            NewsInfoList.NewsInfo newsInfo = new NewsInfoList.NewsInfo();
                            newsInfo.setMtype(isVideo(listBean.getVodid()));
                            newsInfo.setId(Integer.parseInt(listBean.getId()));
                            newsInfo.setTitle(listBean.getTitle());
                            newsInfo.setImg(mList(listBean.getPicurl()));
                            Intent intent1 = new Intent();
                            intent1.setClass(getContext(), NewsInforActivity.class);
                            intent1.putExtra("send_object", newsInfo);
                            getContext().startActivity(intent1);

                        }

                    }
                })
                .setItemViewCreate(new BannerNewView.ItemViewCreate() {
                    @Override
                    public View oneItemCreate(Object c) {

                        HomePageTopBannerBean.ListBean listBean = (HomePageTopBannerBean.ListBean) c;
                        // Each banner page is a new HomePageBannerView, created from the banner's
                        // own context and filled from one ListBean.
                        HomePageBannerView bannerView1 = new HomePageBannerView(bannerView.getContext(), R.layout.widget_banner_item_home);
                        bannerView1.attachEntity(listBean);
                        return bannerView1;
                    }
                });

        // The banner is first built with the current, possibly empty, bannerList; it is rebuilt
        // when banner data arrives and again in finishLoadData.
        bannerView.build(bannerList);
        mHeaderFooterViewAdapter.addHeaderView(headView);

        // The view is inflated against the RecyclerView's parent only to get layout params;
        // attachToRoot is false, so it joins the screen only through addHeaderView.
        View headFirstView = getLayoutInflater().inflate(R.layout.layout_homepage_top_view,
                (ViewGroup) mRecyclerView.getParent(), false);
        // headFirstRV is looked up in headFirstView, the view added as the second header.
        headFirstRV = (RecyclerView) headFirstView.findViewById(R.id.rv_top);
        initTopRv(headFirstRV);
        mHeaderFooterViewAdapter.addHeaderView(headFirstView);
    }

    /**
     * The footer is added and then set to GONE, so it takes no space until onLoadMore makes it
     * visible.
     */
    private void createLoadMoreView() {

        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_home_layout;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // initRecyclerView creates bannerView and the wrapper adapter, which loadData's callbacks
        // and finishLoadData use, so loading has to start last.
        initRecyclerView();
        initRefreshLayout();

        loadData();
    }

    /**
     * recycleview填充数据，
     * 添加样式
     * 添加点击事件
     */
    @Override
    protected void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);

        // mAdapter is given homePageListBean, the list that loadData clears and refills; the
        // RecyclerView shows the wrapper, so finishLoadData notifies the wrapper after each load.
        mAdapter = new FragmentHomeListAdapter(mRecyclerView, homePageListBean);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder baseViewHolder) {
            }
        });
        // The wrapper is created before createHeadView and createLoadMoreView because both add
        // views to it.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

        createHeadView();
        createLoadMoreView();

        // Each time the listener fires onLoadMore, loadMoreData requests more items and the footer
        // is made visible.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {

                loadMoreData();
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };

        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);

        // From here on, list touches are dropped whenever mIsRefreshing is true.
        SetRecycleNoScroll();

    }


    /**
     * 下拉刷新
     */
    @Override
    protected void initRefreshLayout() {

        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(() -> {

            // The flag is raised before loadData, so touches stay blocked from the start of the
            // refresh until finishLoadData clears it; the load-more listener's current count is
            // reset along with the reload.
            mIsRefreshing = true;
            loadData();
            if (mLoadMoreOnScrollListener != null) {

                mLoadMoreOnScrollListener.resetCurrentCount();
            }
        });
    }

    /**
     * Two separate requests run: one for the banner and one for the list. The list request's
     * success or failure, or the banner request's failure, calls finishLoadData; the banner is
     * also rebuilt when its data arrives.
     */
    @Override
    protected void loadData() {
        // subscribeOn(io) runs the request off the main thread and observeOn(mainThread) delivers
        // the result where views may be changed; bindToLifecycle ties the subscription to the
        // fragment's lifecycle.
        RetrofitHelper.getJinZhongApi().getHomeTopBanner()
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {

                        if (o != null) {

                            HomePageTopBannerBean homePageTopBannerBean = (HomePageTopBannerBean) o;

                            // Only status 1 replaces the banner items; any other status, or a null
                            // response, leaves the previous items in place.
                            if(homePageTopBannerBean.getStatus()==1){
                                homePageBannerList.clear();
                                homePageBannerList.addAll(homePageTopBannerBean.getList());
                                bannerList.clear();
                                bannerList.addAll(homePageTopBannerBean.getList());
                                bannerView.build(bannerList);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });

        RetrofitHelper.getJinZhongApi().getHomePageList()
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {

                        if (o != null) {

                            HomePageListBean homePageListBean1 = (HomePageListBean) o;

                            // With status 1 the list is replaced; with any other status the old
                            // items stay, but finishLoadData below still runs.
                            if(homePageListBean1.getStatus()==1){
                                homePageListBean.clear();
                                // Every entry of the first group's listdata gets layout type 1
                                // before the groups are stored, and later groups are left as they
                                // are; an empty list skips this step and leaves the screen's list
                                // empty.
                                if (homePageListBean1.getList().size() > 0) {
                                    for (int index = 0; index < homePageListBean1.getList().get(0).getListdata().size();
                                         index++) {

                                        homePageListBean1.getList().get(0).getListdata().get(index).setLayoutType(1);
                                    }
                                }
                                homePageListBean.addAll(homePageListBean1.getList());
                            }
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    // A list failure also calls finishLoadData, so the spinner stops and list
                    // touches are unblocked.
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    @Override
    protected void finishLoadMoreData() {
    }

    @Override
    protected void finishLoadData() {

        // Rebuilding here makes the banner show whatever bannerList holds, even when the banner
        // request failed.
        bannerView.build(bannerList);
        if (mRefreshLayout.isRefreshing()) {

            mRefreshLayout.setRefreshing(false);
        }

        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {

            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }

        mHeaderFooterViewAdapter.notifyDataSetChanged();
        // Clearing the flag lets the list take touches again after a refresh.
        mIsRefreshing = false;
    }

    /**
     * 初始化顶部bar
     */

    private void initTopRv(RecyclerView recyclerView) {
        // The order of the tiles must match the position switch in the click listener below:
        // position 0 is the first tile added, and position 9 is the last.
        homeTopRVBeanList = new ArrayList<>();
        homeTopRVBeanList.add(new HomeTopRVBean(R.mipmap.headline, "晋中头条"));
        homeTopRVBeanList.add(new HomeTopRVBean(R.mipmap.world, "纵观天下"));
        homeTopRVBeanList.add(new HomeTopRVBean(R.mipmap.tv_radio, "广播电视"));
        homeTopRVBeanList.add(new HomeTopRVBean(R.mipmap.classroom, "空中课堂"));
        homeTopRVBeanList.add(new HomeTopRVBean(R.mipmap.live_entertainment, "娱乐直播"));
        homeTopRVBeanList.add(new HomeTopRVBean(R.mipmap.dynamic, "市直动态"));
        homeTopRVBeanList.add(new HomeTopRVBean(R.mipmap.hot, "县区热点"));
        homeTopRVBeanList.add(new HomeTopRVBean(R.mipmap.government, "政务信息"));
        homeTopRVBeanList.add(new HomeTopRVBean(R.mipmap.question, "建言献策"));
        homeTopRVBeanList.add(new HomeTopRVBean(R.mipmap.life, "生活服务"));


        baseQuickAdapter = new BaseQuickAdapter<HomeTopRVBean, BaseViewHolder>(R.layout.item_homepangnew_top, this.homeTopRVBeanList) {
            @Override
            protected void convert(BaseViewHolder helper, HomeTopRVBean item) {
                // Each cell shows the tile's text and its image resource taken from HomeTopRVBean.
                helper.setText(R.id.tv_item_home_top,item.getText());
                helper.setImageResource(R.id.iv_item_home_top,item.getImgId());
            }
        };
        baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                // The lmid extra is sent as an int to NewsColActivity and LiveListActivity but as
                // a String to MoreNewsActivity, so a changed tile should keep the type its current
                // target receives.
                switch (position) {
                    case 0:
                        //晋中头条
                        intent.setClass(getActivity(), NewsColActivity.class);
                        intent.putExtra("lmid", 4405);
                        intent.putExtra("title", "晋中头条");
                        startActivity(intent);
                        break;
                    case 1:
                        //纵观天下
                        intent.setClass(getActivity(), NewsColActivity.class);
                        intent.putExtra("lmid", 4404);
                        intent.putExtra("title", "纵观天下");
                        startActivity(intent);
                        break;
                    case 2:
                        //广播电视
                        EventBus.getDefault().post(new MessageEvent(2));
                        break;
                    case 3:
                        //空中课堂
                        intent.setClass(getActivity(), MoreNewsActivity.class);
                        intent.putExtra("lmid", "140");
                        intent.putExtra("title", "空中课堂");
                        startActivity(intent);
                        break;
                    case 4:
                        //娱乐直播
                        intent.setClass(getActivity(), LiveListActivity.class);
                        intent.putExtra("lmid", 141);
                        startActivity(intent);
                        break;
                    case 5:
                        //市直动态
                        intent.setClass(getActivity(), MoreNewsActivity.class);
                        intent.putExtra("lmid", "142");
                        intent.putExtra("title", "市直动态");
                        startActivity(intent);
                        break;
                    case 6:
                        //县区热点
                        intent.setClass(getActivity(), NewsColActivity.class);
                        intent.putExtra("lmid", 41);
                        intent.putExtra("title", "县区热点");
                        startActivity(intent);
                        break;
                    case 7:
                        //政务信息
                        intent.setClass(getActivity(), NewsColActivity.class);
                        intent.putExtra("lmid", 144);
                        intent.putExtra("title", "政务信息");
                        startActivity(intent);
                        break;

                    case 8:
                        //建言献策
                        intent.setClass(getActivity(), TypeinforActivity.class);
                        intent.putExtra("send_title", "建言献策");
                        intent.putExtra("send_int", 0);
                        intent.putExtra("send_fragmenttype", "CircleLifeFragment");
                        startActivity(intent);
                        break;
                    case 9:
                        //生活服务
                        EventBus.getDefault().post(new MessageEvent(3));
                        break;
                }
            }
        });

        // Five columns over the ten tiles give two rows of five.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        recyclerView.setAdapter(baseQuickAdapter);


    }

    /**
     * Returns "2" when the video id is null or empty and "1" otherwise: "" gives "2" and "abc"
     * gives "1"; the result becomes the news item's mtype.
     */
    private String isVideo(String stt) {

        return TextUtils.isEmpty(stt) ? "2" : "1";
    }

    /**
     * Wraps the single picture URL in a new one-item list for setImg; a null URL still yields a
     * list with one null entry.
     */
    private List<String> mList(String string) {

        List<String> stringList =new ArrayList<>();
        stringList.add(string);
        return  stringList;
    }
}
