/*
 * Builds and fills the news app's home page. It is a pull-to-refresh list whose adapter carries
 * two header views (an auto-scrolling banner, then a block with a ten-entry shortcut grid and the
 * first news group), followed by the remaining news groups as sections. Three network requests
 * feed it: banner entries go into bannerList, the grouped news list into homePageListBean, and a
 * base address into kzurl. loadData runs them when the view is first created and refreshData
 * repeats them on a swipe. The grouped list is split so its first group fills firstSections and
 * every later group fills hotNewsSections, each shared by reference with its adapter. Taps on the
 * banner, grid, headers and items all become Intents chosen by type codes carried in the data.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.oldversion.RetrofitHelper;
import com.smart.core.cmsdata.model.oldversion.NewsInfoList;
import com.smart.core.cmsdata.model.oldversion.WapOpinion;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.jinzhong.R;
import com.smart.jinzhong.activity.NewsInforActivity;
import com.smart.jinzhong.activity.ShowWapActivity;
import com.smart.jinzhong.activity.TypeinforActivity;
import com.smart.jinzhong.activity.UserLoginActivity;
import com.smart.jinzhong.app.MyApplication;
import com.smart.jinzhong.banner.HomePageBannerView;
import com.smart.jinzhong.newproject.activity.LiveListActivity;
import com.smart.jinzhong.newproject.activity.MoreNewsActivity;
import com.smart.jinzhong.newproject.activity.NewsColActivity;
import com.smart.jinzhong.newproject.activity.SpecialTopicActivity;
import com.smart.jinzhong.newproject.activity.SpecialTopicListActivity;
import com.smart.jinzhong.newproject.adapter.FirstSectionAdapter;
import com.smart.jinzhong.newproject.adapter.SectionAdapter;
import com.smart.jinzhong.newproject.bean.HomePageHotNewsBean;
import com.smart.jinzhong.newproject.bean.HomePageListBean;
import com.smart.jinzhong.newproject.bean.HomePageTopBannerBean;
import com.smart.jinzhong.newproject.bean.HomeTopRVBean;
import com.smart.jinzhong.newproject.bean.KZUrlBean;
import com.smart.jinzhong.newproject.bean.MySection;
import com.smart.jinzhong.newproject.event.MessageEvent;
import com.youth.banner.Banner;

import general.smart.uicompotent.banner.BannerNewView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Lazy-loading fragment whose Rx requests are composed with bindToLifecycle, so pending network
 * calls are disposed along with the fragment's lifecycle instead of reaching views that no longer
 * exist.
 */
public class HomePageNewFragment extends RxLazyFragment {

    /**
     * Main list bound by ButterKnife. sectionAdapter is attached to it and also hosts both header
     * views, so every home page row scrolls inside this list.
     */
    @BindView(R.id.rv_homepage_new_hotspot)
    RecyclerView rvHomepageNewHotspot;
    /**
     * Set in onCreateView after the base class has inflated the view, and released in
     * onDestroyView.
     */
    Unbinder unbinder;

    /**
     * Pull-to-refresh wrapper. Its spinner is turned off by whichever request callback runs first,
     * since all three requests call setRefreshing(false) on error and on completion.
     */
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    /**
     * Adapter for the shortcut grid. Its item positions are what the grid click handler switches
     * on, so they must stay in the order initTopRv adds them.
     */
    private BaseQuickAdapter<HomeTopRVBean, BaseViewHolder> baseQuickAdapter;
    private List<HomeTopRVBean> homeTopRVBeanList;
    private BaseQuickAdapter<HomePageListBean.ListBean.ListdataBean, BaseViewHolder> baseHotNewsQuickAdapter;

    /**
     * Adapter for news groups after the first. It is created on hotNewsSections, so its contents
     * change only by editing that list and then calling notifyDataSetChanged.
     */
    private SectionAdapter sectionAdapter;
    private float mCurPosX;
    private float mPosY;
    private float mCurPosY;
    private float mPosX;

    private List<MySection> mData;

    /**
     * Banner header view, set in initBannerNew. addHeaderView declares a local of the same name
     * for the second header, which hides this field there.
     */
    private View headView = null;
    //banner
    private BannerNewView bannerView = null;
    /**
     * Holds banner entries as plain Objects because BannerNewView.build takes that type. The click
     * and item-creation callbacks cast each entry back to HomePageTopBannerBean.ListBean, so only
     * those beans may be put here.
     */
    private List<Object> bannerList = new ArrayList<>();
    private Banner headBanner;
    /**
     * Views inside the second header: headFirstRV holds the shortcut grid and headSecRV holds the
     * list for the first news group.
     */
    private RecyclerView headFirstRV;
    private RecyclerView headSecRV;
    private List<HomePageHotNewsBean.ListBean.ListdataBean> hotNewsBeanList = new ArrayList<>();
    private FirstSectionAdapter mFirstSectionAdapter;
    /**
     * Last accepted grouped news list. It is replaced only by a response with status 1, so after a
     * rejected response the sections are rebuilt from the previous copy and the screen keeps its
     * old content.
     */
    private List<HomePageListBean.ListBean> homePageListBean = new ArrayList<HomePageListBean.ListBean>();
    /**
     * Rows for groups 1 and later. sectionAdapter reads this list directly, so it must be cleared
     * and refilled, never reassigned.
     */
    List<MySection> hotNewsSections = new ArrayList<>();
    /**
     * Rows for group 0, read directly by mFirstSectionAdapter under the same rule: clear and
     * refill, never reassign.
     */
    List<MySection> firstSections=new ArrayList<>();

    public HomePageNewFragment() {
    }

    /**
     * Creates the fragment and sets the base-class multi flag to false before handing it out.
     */
    public static HomePageNewFragment newInstance() {
        HomePageNewFragment fragment = new HomePageNewFragment();
        fragment.setMulti(false);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        // Layout inflated by the base class. It must contain the views named by the BindView
        // fields, or binding fails.
        return R.layout.fragment_home_page_new;
    }

    @Override
    protected void initRefreshListener() {
        // Each pull reruns all three requests through refresh. Nothing blocks a second pull while
        // the first is pending, so a new pull simply starts another set of requests.
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                HomePageNewFragment.this.refresh();
            }
        });

    }


    @Override
    public void finishCreateView(Bundle state) {
        // Requests start before the adapters exist. This works because
        // observeOn(AndroidSchedulers.mainThread()) delivers results in a later main-thread
        // message, after this method has created sectionAdapter and mFirstSectionAdapter, which
        // the callbacks notify.
        loadData();
        initHotNewsRecyclerView();
        // The listener is attached last, once the list and both headers are built.
        initRefreshListener();

    }

    /**
     * Rebuilds the banner from bannerList when the first load ends, on success or on error. The
     * null check covers a call made before initBannerNew has created bannerView.
     */
    @Override
    protected void finishLoadData() {
        if (bannerView != null) {
            bannerView.build(bannerList);
        }
    }

    @Override
    protected void finishLoadMoreData() {

    }

    /**
     * Pull-to-refresh entry point; delegates to refreshData.
     */
    private void refresh() {

        refreshData();

    }

    /**
     * Runs the same three requests as loadData. The banner branch here builds bannerView directly
     * instead of through finishLoadData, and does not refill imgUrls or titles. The list and
     * address branches match loadData's.
     */
    private void refreshData() {
        // Banner request. Like the other requests, it is composed with bindToLifecycle, runs its
        // network call on the io scheduler and delivers results on the main thread, where views
        // may be touched.
        RetrofitHelper.getJinZhongApi()
                .getHomeTopBanner()
                .compose(this.<HomePageTopBannerBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HomePageTopBannerBean>() {
                    @Override
                    public void accept(HomePageTopBannerBean homePageTopBannerBean) throws Exception {
                        // Status 1 is the only accepted result. Any other result keeps the
                        // previous banner entries, yet the banner is still rebuilt below from
                        // them.
                        if (homePageTopBannerBean != null && homePageTopBannerBean.getStatus() == 1) {
                            // homePageBannerList and bannerList receive the same entries; the
                            // banner widget reads only bannerList.
                            homePageBannerList.clear();
                            homePageBannerList.addAll(homePageTopBannerBean.getList());
                            bannerList.clear();
                            bannerList.addAll(homePageTopBannerBean.getList());
                        }
                        swipeLayout.setRefreshing(false);
                        bannerView.build(bannerList);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure only the spinner stops; bannerList and the banner stay as
                        // they were.
                        swipeLayout.setRefreshing(false);

                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        swipeLayout.setRefreshing(false);
                    }
                });




        // Grouped news request. Its success path always clears both section lists and rebuilds
        // them, whether or not the response was accepted.
        RetrofitHelper.getJinZhongApi()
                .getHomePageList()
                .compose(this.<HomePageListBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HomePageListBean>() {
                    @Override
                    public void accept(HomePageListBean bean) throws Exception {
                        if (bean != null && bean.getStatus() == 1) {
                            homePageListBean.clear();
                            homePageListBean.addAll(bean.getList());
                        }
                        swipeLayout.setRefreshing(false);
                        // Clearing first is required because initFirstData and initMData only
                        // append; without it every row would be duplicated on each refresh.
                        firstSections.clear();
                        hotNewsSections.clear();
                        // initFirstData and initMData each end by calling notifyDataSetChanged on
                        // their own adapter, so both lists redraw after this.
                        initFirstData();

                        initMData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        swipeLayout.setRefreshing(false);

                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        swipeLayout.setRefreshing(false);
                    }
                });

        // Fetches the base address used by grid position 3. Until a status-1 response arrives,
        // kzurl keeps its previous value, which is empty on first start.
        RetrofitHelper.getJinZhongNewApi().getKongZhongUrl().compose(this.<KZUrlBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<KZUrlBean>() {
                    @Override
                    public void accept(KZUrlBean kzUrlBean) throws Exception {
                        // A success with another status leaves kzurl unchanged. Unlike the other
                        // success paths, this one does not stop the spinner; the completion Action
                        // does.
                        if (kzUrlBean!=null&&kzUrlBean.getStatus()==1) {
                            kzurl=kzUrlBean.getUrl();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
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
     * Sets up the outer list: creates sectionAdapter on hotNewsSections, wires its tap routing,
     * then adds the headers, which need the adapter to exist first.
     */
    private void initHotNewsRecyclerView() {
        //设置 LayoutManager
        rvHomepageNewHotspot.setLayoutManager(new LinearLayoutManager(getActivity()));

        //初始化 Adapter
        sectionAdapter = new SectionAdapter(R.layout.news_linearlayout_item, R.layout.def_section_head, hotNewsSections);
        sectionAdapter.setContext(getActivity());
        // Routes taps by the section's job code and, for item rows, by its connect code. The
        // position is used directly as an index into hotNewsSections, the list the adapter was
        // built on.
        sectionAdapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MySection mySection = hotNewsSections.get(position);
                // Header rows: job 2 opens the live list with the fixed lmid 141. Job 0 opens a
                // column page (type 1, id parsed to int) or the more-news page (id passed as a
                // String). Any other job opens the special-topic page.
                if (mySection.isHeader) {
                    if (mySection.getJob()==2) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), LiveListActivity.class);
                        intent.putExtra("lmid", 141);
                        startActivity(intent);
                    }else if (mySection.getJob()==0){
                        if (mySection.getType()==1) {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), NewsColActivity.class);
                            // Integer.parseInt throws NumberFormatException when the header id is
                            // not a plain integer, so type-1 headers need numeric ids.
                            intent.putExtra("lmid", Integer.parseInt(mySection.getId()));
                            intent.putExtra("title", mySection.getHeaderString());
                            startActivity(intent);
                        }else {
                            Intent intent = new Intent(getActivity(), MoreNewsActivity.class);
                            // Unlike the type-1 branch, lmid is sent here as a String extra, so
                            // the receiving screen has to read it as a String.
                            intent.putExtra("lmid", mySection.getId());
                            intent.putExtra("title", mySection.getHeaderString());
                            startActivity(intent);
                        }
                    }else {
                        Intent intent = new Intent(getActivity(), SpecialTopicActivity.class);
                        intent.putExtra("lmid", mySection.getId());
                        startActivity(intent);
                    }
                } else {
                    // Items with job 2 or job 0 are dispatched the same way by connect. 0 opens
                    // the native article page; 1 and 2 open the web page with the second
                    // WapOpinion flag false or true. Any other connect value does nothing.
                    if (mySection.getJob()==2) {
                        if (mySection.t.getConnect() == 0) {
                            NewsInfoList.NewsInfo newsInfo = new NewsInfoList.NewsInfo();
                            // isVideo maps a non-empty vodid to Mtype "1" and an empty or null one
                            // to "2".
                            newsInfo.setMtype(isVideo(mySection.t.getVodid()));
                            // aid must parse as an int; a non-numeric aid throws
                            // NumberFormatException here.
                            newsInfo.setId(Integer.parseInt(mySection.t.getAid()));
                            newsInfo.setTitle(mySection.t.getTitle());
                            // The cast expects the row to hold a HomePageListBean ListdataBean,
                            // which is the type initMData and initFirstData pass when building
                            // item rows.
                            newsInfo.setImg(((HomePageListBean.ListBean.ListdataBean) mySection.t).getPic());
                            Intent intent = new Intent();
                            intent.setClass(getContext(), NewsInforActivity.class);
                            intent.putExtra("send_object", newsInfo);
                            getContext().startActivity(intent);

                        } else if (mySection.t.getConnect() == 1) {
                            WapOpinion opinion = new WapOpinion(true, false, mySection.t.getJumpurl(), mySection.t.getJumpurl(), "", mySection.t.getTitle());
                            Intent intent = new Intent();
                            intent.setClass(getContext(), ShowWapActivity.class);
                            intent.putExtra("send_object", opinion);
                            getContext().startActivity(intent);
                        } else if (mySection.t.getConnect() == 2) {
                            WapOpinion opinion = new WapOpinion(true, true, mySection.t.getJumpurl(), mySection.t.getJumpurl(), "", mySection.t.getTitle());
                            Intent intent = new Intent();
                            intent.setClass(getContext(), ShowWapActivity.class);
                            intent.putExtra("send_object", opinion);
                            getContext().startActivity(intent);
                        }
                    } else {
                        if (mySection.getJob() == 0) {
                            if (mySection.t.getConnect() == 0) {
                                NewsInfoList.NewsInfo newsInfo = new NewsInfoList.NewsInfo();
                                newsInfo.setMtype(isVideo(mySection.t.getVodid()));
                                newsInfo.setId(Integer.parseInt(mySection.t.getAid()));
                                newsInfo.setTitle(mySection.t.getTitle());
                                newsInfo.setImg(((HomePageListBean.ListBean.ListdataBean) mySection.t).getPic());
                                Intent intent = new Intent();
                                intent.setClass(getContext(), NewsInforActivity.class);
                                intent.putExtra("send_object", newsInfo);
                                getContext().startActivity(intent);

                            } else if (mySection.t.getConnect() == 1) {
                                WapOpinion opinion = new WapOpinion(true, false, mySection.t.getJumpurl(), mySection.t.getJumpurl(), "", mySection.t.getTitle());
                                Intent intent = new Intent();
                                intent.setClass(getContext(), ShowWapActivity.class);
                                intent.putExtra("send_object", opinion);
                                getContext().startActivity(intent);
                            } else if (mySection.t.getConnect() == 2) {
                                WapOpinion opinion = new WapOpinion(true, true, mySection.t.getJumpurl(), mySection.t.getJumpurl(), "", mySection.t.getTitle());
                                Intent intent = new Intent();
                                intent.setClass(getContext(), ShowWapActivity.class);
                                intent.putExtra("send_object", opinion);
                                getContext().startActivity(intent);
                            }
                        }else {
                            // Items whose job is neither 0 nor 2 open the special-topic list,
                            // passing jumpurl as the id extra and the item title as the title.
                            Intent intent = new Intent(getActivity(), SpecialTopicListActivity.class);
                            Log.e("getJumpurl",""+mySection.t.getJumpurl());
                            intent.putExtra("id",mySection.t.getJumpurl());
                            intent.putExtra("title",mySection.t.getTitle());
                            startActivity(intent);
                        }
                    }
                }
            }
        });
        // Nested-scroll dispatch is disabled for this list before it receives its adapter.
        rvHomepageNewHotspot.setNestedScrollingEnabled(false);
        rvHomepageNewHotspot.setAdapter(sectionAdapter);


        // initBannerNew, called inside addHeaderView, adds the banner header before addHeaderView
        // adds the grid block, so the banner is the top row.
        addHeaderView();
    }


    /**
     * Inflates the header that holds the grid and the first group, fills its two inner lists, and
     * adds it to sectionAdapter after the banner header.
     */
    private void addHeaderView() {

        // Inflated against the outer list's parent with attachToRoot false, so layout params are
        // generated without attaching the view; the adapter attaches it as a header.
        View headView = getLayoutInflater().inflate(R.layout.list_item_homepage_header, (ViewGroup) rvHomepageNewHotspot.getParent(), false);
        headBanner = headView.findViewById(R.id.banner_homepage_new);
        headFirstRV = headView.findViewById(R.id.rv_top);
        headSecRV = headView.findViewById(R.id.rv_news_first_list);

        initBannerNew();
        initTopRv(headFirstRV);
        initFirstListRV(headSecRV);

        sectionAdapter.addHeaderView(headView);


    }

    /**
     * Creates the banner header: a separately inflated layout holding BannerNewView, given a
     * fallback background, a size, a scroll delay, and click and item-view callbacks, then built
     * from whatever bannerList holds at that moment.
     */
    private void initBannerNew() {
        // The height set a few lines below is screen width * 5 / 9 at full width (-1 is
        // MATCH_PARENT). A 1080-pixel screen gives 600; integer division drops the remainder, so
        // 1000 gives 5000 / 9 = 555.
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_homepage_banner, rvHomepageNewHotspot, false);
        //初始化view
        bannerView = headView.findViewById(R.id.news_head_banner);
        //设置banner图片显示控件图片填充不足
        bannerView.setBackgroundResource(R.drawable.defaut640_360);
        //设置banner显示控件尺寸
        bannerView.setLayoutParams(new LinearLayout.LayoutParams(-1, DisplayUtil.getScreenWidth(getApplicationContext()) * 5 / 9));
        //设置自动滑动时间
        bannerView.delayTime(3);
        //设置item点击事件
        bannerView.setItemClick(new BannerNewView.ItemClick() {
            @Override
            public void onItemClick(Object entity) {
                // 处理单个 item 点击事件
                HomePageTopBannerBean.ListBean listBean = (HomePageTopBannerBean.ListBean) entity;


                // Dispatch by my_types. Empty or "0" opens the native article; "3" opens the
                // special-topic list with jumpurl as the id; "99" opens TypeinforActivity with the
                // same extras as grid position 8; "2" opens the web page with the second flag
                // true; any other value opens it with that flag false.
                if (!TextUtils.isEmpty(listBean.getMy_types()) && !listBean.getMy_types().equals("0")) {
                    if (listBean.getMy_types().equals("3")) {
                        Intent intent = new Intent(getActivity(), SpecialTopicListActivity.class);
                        Log.e("getJumpurl", "" + listBean.getJumpurl());
                        intent.putExtra("id", listBean.getJumpurl());
                        intent.putExtra("title", listBean.getTitle());
                        startActivity(intent);
                    } else if (listBean.getMy_types().equals("99")) {
                        Intent intent = new Intent(getActivity(), TypeinforActivity.class);
                        intent.putExtra("send_title", "建言献策");
                        intent.putExtra("send_int", 0);
                        intent.putExtra("send_fragmenttype", "CircleLifeFragment");
                        startActivity(intent);
                    } else if (listBean.getMy_types().equals("2")) {
                        WapOpinion opinion = new WapOpinion(true, true, listBean.getJumpurl(), listBean.getJumpurl(), "", listBean.getTitle());
                        Intent intent = new Intent();
                        intent.setClass(getContext(), ShowWapActivity.class);
                        intent.putExtra("send_object", opinion);
                        getContext().startActivity(intent);
                    } else {
                        WapOpinion opinion = new WapOpinion(true, false, listBean.getJumpurl(), listBean.getJumpurl(), "", listBean.getTitle());
                        Intent intent = new Intent();
                        intent.setClass(getContext(), ShowWapActivity.class);
                        intent.putExtra("send_object", opinion);
                        getContext().startActivity(intent);
                    }
                } else {
                    NewsInfoList.NewsInfo newsInfo = new NewsInfoList.NewsInfo();
                    newsInfo.setMtype(isVideo(listBean.getVodid()));
                    // Banner article ids go through Integer.parseInt, so a non-numeric id throws
                    // NumberFormatException.
                    newsInfo.setId(Integer.parseInt(listBean.getId()));
                    newsInfo.setTitle(listBean.getTitle());
                    // The article image is sent as a one-element list built by mList from the
                    // banner's picture URL.
                    newsInfo.setImg(mList(listBean.getPicurl()));
                    Intent intent = new Intent();
                    intent.setClass(getContext(), NewsInforActivity.class);
                    intent.putExtra("send_object", newsInfo);
                    getContext().startActivity(intent);
                }

            }
        })
                .setItemViewCreate(new BannerNewView.ItemViewCreate() {
                    @Override
                    public View oneItemCreate(Object entity) {
                        // Called once per banner entry to make its page view; attachEntity fills
                        // the view from the bean.
                        HomePageTopBannerBean.ListBean listBean = (HomePageTopBannerBean.ListBean) entity;
                        // 处理单个 item 的view 创建
                        HomePageBannerView view = new HomePageBannerView(bannerView.getContext(), R.layout.widget_banner_item_home);
                        view.attachEntity(listBean); //映射
                        return view;
                    }
                });
        // Built right away so the widget is set up before data arrives; finishLoadData and
        // refreshData build it again once entries come in.
        bannerView.build(bannerList);

        // The banner is the first header added, so it sits above the grid header that
        // addHeaderView adds after this method returns.
        sectionAdapter.addHeaderView(headView);

    }


    /**
     * Fills the shortcut grid with ten fixed icon-and-label entries and routes taps by position,
     * so reordering the entries also means reordering the switch cases.
     */
    private void initTopRv(RecyclerView rv) {
        homeTopRVBeanList = new ArrayList<>();
        homeTopRVBeanList.add(new HomeTopRVBean(R.mipmap.headline, "晋中头条"));
        homeTopRVBeanList.add(new HomeTopRVBean(R.mipmap.world, "纵观天下"));
        homeTopRVBeanList.add(new HomeTopRVBean(R.mipmap.tv_radio, "广播电视"));
        homeTopRVBeanList.add(new HomeTopRVBean(R.mipmap.classroom, "空中课堂"));
        homeTopRVBeanList.add(new HomeTopRVBean(R.mipmap.live_entertainment, "娱乐直播"));
        homeTopRVBeanList.add(new HomeTopRVBean(R.mipmap.xuexi, "学习在线"));
        homeTopRVBeanList.add(new HomeTopRVBean(R.mipmap.hot, "县区热点"));
        homeTopRVBeanList.add(new HomeTopRVBean(R.mipmap.government, "政务信息"));
        homeTopRVBeanList.add(new HomeTopRVBean(R.mipmap.question, "建言献策"));
        homeTopRVBeanList.add(new HomeTopRVBean(R.mipmap.life, "生活服务"));
        // convert binds each entry's label and icon resource into the item layout.
        baseQuickAdapter = new BaseQuickAdapter<HomeTopRVBean, BaseViewHolder>(R.layout.item_homepangnew_top, homeTopRVBeanList) {
            @Override
            protected void convert(BaseViewHolder helper, HomeTopRVBean item) {
                helper.setText(R.id.tv_item_home_top, item.getText());
                helper.setImageResource(R.id.iv_item_home_top, item.getImgId());
            }
        };


        baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                // Positions 0, 1, 5, 6 and 7 open a column page with a fixed lmid and title.
                // Positions 2 and 9 post MessageEvent 2 and 3 on the default EventBus instead of
                // opening a screen. Position 4 opens the live list with lmid 141, position 8 opens
                // TypeinforActivity, and position 3 is the only entry that checks login.
                switch (position) {
                    case 0:
                        intent.setClass(getActivity(), NewsColActivity.class);
                        intent.putExtra("lmid", 4405);
                        intent.putExtra("title", "晋中头条");
                        startActivity(intent);
                        break;
                    case 1:
                        intent.setClass(getActivity(), NewsColActivity.class);
                        intent.putExtra("lmid", 4404);
                        intent.putExtra("title", "纵观天下");
                        startActivity(intent);
                        break;
                    case 2:
                        EventBus.getDefault().post(new MessageEvent(2));
                        break;
                    case 3:
                        // With no logged-in user, or a user whose sid is empty, a toast is shown
                        // and the intent is pointed at the login screen instead.
                        if (MyApplication.getInstance().getCurrentUser() == null) {
                            ToastHelper.showToastShort("请先登录登录");
                            intent.setClass(getActivity(), UserLoginActivity.class);

                        } else {
                            if (TextUtils.isEmpty(MyApplication.getInstance().getCurrentUser().getSid())) {
                                ToastHelper.showToastShort("用户信息失效，请重新登录");
                                intent.setClass(getActivity(), UserLoginActivity.class);
                            } else {
                                // The page address is kzurl with the sid appended directly: if
                                // kzurl is "K" and the sid is "S", the address is "KS". kzurl
                                // alone is passed as the second address argument.
                                WapOpinion opinion = new WapOpinion(true, false,
                                        kzurl + MyApplication.getInstance().getCurrentUser().getSid(),
                                        kzurl, "http://www.citynews.example/wap/images/logo.png", "空中课堂");
                                Log.e("wapurl", "" + kzurl);
                                intent.setClass(getContext(), ShowWapActivity.class);
                                intent.putExtra("send_object", opinion);
                                intent.putExtra("title", "空中课堂");
                            }
                        }
                        // Every branch above sets a target before reaching this call: either the
                        // login screen or the web page.
                        startActivity(intent);
                        break;
                    case 4:
                        intent.setClass(getActivity(), LiveListActivity.class);
                        intent.putExtra("lmid", 141);
                        startActivity(intent);
                        break;
                    case 5:
                        intent.setClass(getActivity(), NewsColActivity.class);
                        intent.putExtra("lmid", 149);
                        intent.putExtra("title", "学习在线");
                        startActivity(intent);
                        break;
                    case 6:
                        intent.setClass(getActivity(), NewsColActivity.class);
                        intent.putExtra("lmid", 41);
                        intent.putExtra("title", "县区热点");
                        startActivity(intent);
                        break;
                    case 7:
                        intent.setClass(getActivity(), NewsColActivity.class);
                        intent.putExtra("lmid", 144);
                        intent.putExtra("title", "政务信息");
                        startActivity(intent);
                        break;
                    case 8:
                        intent.setClass(getActivity(), TypeinforActivity.class);
                        intent.putExtra("send_title", "建言献策");
                        intent.putExtra("send_int", 0);
                        intent.putExtra("send_fragmenttype", "CircleLifeFragment");
                        startActivity(intent);
                        break;
                    case 9:
                        EventBus.getDefault().post(new MessageEvent(3));
                        break;
                }
            }
        });

        //初始化 layoutManager
        rv.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        // The grid manager set just above uses 5 columns, so the ten entries form two rows of
        // five.
        rv.setAdapter(baseQuickAdapter);
    }


    /**
     * Sets up the list inside the second header for group 0. Its adapter is built on
     * firstSections, and its tap routing matches the outer list's but indexes firstSections.
     */
    private void initFirstListRV(RecyclerView rootView) {
        rootView.setLayoutManager(new LinearLayoutManager(getActivity()));
            mFirstSectionAdapter=new FirstSectionAdapter(R.layout.news_linearlayout_picright_item, R.layout.def_section_head,firstSections);
            mFirstSectionAdapter.setContext(getActivity());
            mFirstSectionAdapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes firstSections directly, the list mFirstSectionAdapter was built
                // on.
                MySection mySection = firstSections.get(position);
                if (mySection.isHeader) {
                    if (mySection.getJob()==2) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), LiveListActivity.class);
                        intent.putExtra("lmid", 141);
                        startActivity(intent);
                    }else if (mySection.getJob()==0){
                        if (mySection.getType()==1) {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), NewsColActivity.class);
                            intent.putExtra("lmid", Integer.parseInt(mySection.getId()));
                            intent.putExtra("title", mySection.getHeaderString());
                            startActivity(intent);
                        }else {
                            Intent intent = new Intent(getActivity(), MoreNewsActivity.class);
                            intent.putExtra("lmid", mySection.getId());
                            intent.putExtra("title", mySection.getHeaderString());
                            startActivity(intent);
                        }
                    }else {
                        Intent intent = new Intent(getActivity(), SpecialTopicActivity.class);
                        intent.putExtra("lmid", mySection.getId());
                        startActivity(intent);
                    }
                } else {
                    if (mySection.getJob()==2) {
                        if (mySection.t.getConnect() == 0) {
                            NewsInfoList.NewsInfo newsInfo = new NewsInfoList.NewsInfo();
                            newsInfo.setMtype(isVideo(mySection.t.getVodid()));
                            newsInfo.setId(Integer.parseInt(mySection.t.getAid()));
                            newsInfo.setTitle(mySection.t.getTitle());
                            newsInfo.setImg(((HomePageListBean.ListBean.ListdataBean) mySection.t).getPic());
                            Intent intent = new Intent();
                            intent.setClass(getContext(), NewsInforActivity.class);
                            intent.putExtra("send_object", newsInfo);
                            getContext().startActivity(intent);

                        } else if (mySection.t.getConnect() == 1) {
                            WapOpinion opinion = new WapOpinion(true, false, mySection.t.getJumpurl(), mySection.t.getJumpurl(), "", mySection.t.getTitle());
                            Intent intent = new Intent();
                            intent.setClass(getContext(), ShowWapActivity.class);
                            intent.putExtra("send_object", opinion);
                            getContext().startActivity(intent);
                        } else if (mySection.t.getConnect() == 2) {
                            WapOpinion opinion = new WapOpinion(true, true, mySection.t.getJumpurl(), mySection.t.getJumpurl(), "", mySection.t.getTitle());
                            Intent intent = new Intent();
                            intent.setClass(getContext(), ShowWapActivity.class);
                            intent.putExtra("send_object", opinion);
                            getContext().startActivity(intent);
                        }
                    } else {
                        if (mySection.getJob() == 0) {
                            if (mySection.t.getConnect() == 0) {
                                NewsInfoList.NewsInfo newsInfo = new NewsInfoList.NewsInfo();
                                newsInfo.setMtype(isVideo(mySection.t.getVodid()));
                                newsInfo.setId(Integer.parseInt(mySection.t.getAid()));
                                newsInfo.setTitle(mySection.t.getTitle());
                                newsInfo.setImg(((HomePageListBean.ListBean.ListdataBean) mySection.t).getPic());
                                Intent intent = new Intent();
                                intent.setClass(getContext(), NewsInforActivity.class);
                                intent.putExtra("send_object", newsInfo);
                                getContext().startActivity(intent);

                            } else if (mySection.t.getConnect() == 1) {
                                WapOpinion opinion = new WapOpinion(true, false, mySection.t.getJumpurl(), mySection.t.getJumpurl(), "", mySection.t.getTitle());
                                Intent intent = new Intent();
                                intent.setClass(getContext(), ShowWapActivity.class);
                                intent.putExtra("send_object", opinion);
                                getContext().startActivity(intent);
                            } else if (mySection.t.getConnect() == 2) {
                                WapOpinion opinion = new WapOpinion(true, true, mySection.t.getJumpurl(), mySection.t.getJumpurl(), "", mySection.t.getTitle());
                                Intent intent = new Intent();
                                intent.setClass(getContext(), ShowWapActivity.class);
                                intent.putExtra("send_object", opinion);
                                getContext().startActivity(intent);
                            }
                        }else {
                            Intent intent = new Intent(getActivity(), SpecialTopicListActivity.class);
                            Log.e("getJumpurl",""+mySection.t.getJumpurl());
                            intent.putExtra("id",mySection.t.getJumpurl());
                            intent.putExtra("title",mySection.t.getTitle());
                            startActivity(intent);
                        }
                    }
                }
            }
        });


        // Nested-scroll dispatch is disabled for this inner list, as it is for the outer one.
        rootView.setNestedScrollingEnabled(false);
        rootView.setAdapter(mFirstSectionAdapter);

    }

    /**
     * Turns groups 1 and later into rows of hotNewsSections. A null or empty group is skipped;
     * otherwise its first item is folded into a header row with the group's name, job, id and
     * type, and items 1 onward become plain rows. Example: groups with 4, 0 and 3 items add
     * nothing for group 0 here, nothing for group 1, and a header plus 2 rows for group 2.
     */
    private void initMData() {
        // With zero or one group there is nothing to add here, but notifyDataSetChanged still runs
        // so rows cleared by the caller disappear.
        if (homePageListBean.size() > 1) {
            for (int i = 1; i < homePageListBean.size(); i++) {
                if (homePageListBean.get(i)!=null && !homePageListBean.get(i).getListdata().isEmpty()) {
                    hotNewsSections.add(new MySection(true, homePageListBean.get(i).getName(), true,
                            homePageListBean.get(i).getListdata().get(0).getPic(), homePageListBean.get(i).getListdata().get(0).getTitle(),
                            homePageListBean.get(i).getListdata().get(0).getAid(), homePageListBean.get(i).getJob(), homePageListBean.get(i).getId(),
                            homePageListBean.get(i).getListdata().get(0).getVodid(), homePageListBean.get(i).getListdata().get(0).getJumpurl(),
                            homePageListBean.get(i).getListdata().get(0).getConnect(), homePageListBean.get(i).getType()));
                    // j starts at 1 because item 0 has already gone into the header row.
                    for (int j = 1; j < homePageListBean.get(i).getListdata().size(); j++) {
                        hotNewsSections.add(new MySection(homePageListBean.get(i).getListdata().get(j), homePageListBean.get(i).getJob(), homePageListBean.get(i).getType()));
                    }
                }
            }
        }
        sectionAdapter.notifyDataSetChanged();
    }

    /**
     * Applies the same folding to group 0 alone, into firstSections: a header row from the group
     * and its first item, then items 1 onward. With no groups, or a null or empty group 0,
     * firstSections stays empty and the notify still runs.
     */
    private void initFirstData() {

        if (homePageListBean.size() > 0 && homePageListBean.get(0) != null && !homePageListBean.get(0).getListdata().isEmpty()) {
            firstSections.add(new MySection(true, homePageListBean.get(0).getName(), true,
                    homePageListBean.get(0).getListdata().get(0).getPic(), homePageListBean.get(0).getListdata().get(0).getTitle(),
                    homePageListBean.get(0).getListdata().get(0).getAid(), homePageListBean.get(0).getJob(), homePageListBean.get(0).getId(),
                    homePageListBean.get(0).getListdata().get(0).getVodid(), homePageListBean.get(0).getListdata().get(0).getJumpurl(),
                    homePageListBean.get(0).getListdata().get(0).getConnect(), homePageListBean.get(0).getType()));
            for (int i = 1; i < homePageListBean.get(0).getListdata().size(); i++) {
                firstSections.add(new MySection(homePageListBean.get(0).getListdata().get(i), homePageListBean.get(0).getJob(), homePageListBean.get(0).getType()));
            }
        }
        mFirstSectionAdapter.notifyDataSetChanged();

    }

    /**
     * Returns the Mtype code for NewsInfo: "1" when vodid has text, "2" when it is null or empty.
     */
    private String isVideo(String vodid) {
        return TextUtils.isEmpty(vodid) ? "2" : "1";
    }

    /**
     * Base address for grid position 3; empty until the address request returns status 1.
     */
    private String kzurl = "";
    /**
     * Banner entries typed as beans, kept alongside bannerList; loadData derives imgUrls and
     * titles from this list.
     */
    private List<HomePageTopBannerBean.ListBean> homePageBannerList = new ArrayList<HomePageTopBannerBean.ListBean>();
    /**
     * Picture URLs and titles matching homePageBannerList index for index; refilled only in
     * loadData's accepted-banner branch.
     */
    private List<String> imgUrls = new ArrayList<String>();

    private List<String> titles=new ArrayList<String>();

    /**
     * First load, run from finishCreateView. It sends the same three requests as refreshData, but
     * an accepted banner response also refills imgUrls and titles, and both banner outcomes end in
     * finishLoadData.
     */
    @Override
    protected void loadData() {
        RetrofitHelper.getJinZhongApi()
                .getHomeTopBanner()
                .compose(this.<HomePageTopBannerBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HomePageTopBannerBean>() {
                    @Override
                    public void accept(HomePageTopBannerBean homePageTopBannerBean) throws Exception {
                        if (homePageTopBannerBean != null && homePageTopBannerBean.getStatus() == 1) {
                            homePageBannerList.clear();
                            homePageBannerList.addAll(homePageTopBannerBean.getList());
                            bannerList.clear();
                            bannerList.addAll(homePageTopBannerBean.getList());
                            imgUrls.clear();
                            titles.clear();
                            // Adds one URL and one title per banner entry, so the three lists keep
                            // the same length and order.
                            for (int i = 0; i < homePageBannerList.size(); i++) {
                                imgUrls.add(homePageBannerList.get(i).getPicurl());
                                titles.add(homePageBannerList.get(i).getTitle());
                            }


                        }
                        swipeLayout.setRefreshing(false);
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        swipeLayout.setRefreshing(false);
                        // Building on error shows whatever bannerList already held, which is empty
                        // on the first load.
                        finishLoadData();

                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        swipeLayout.setRefreshing(false);
                    }
                });


        RetrofitHelper.getJinZhongApi()
                .getHomePageList()
                .compose(this.<HomePageListBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HomePageListBean>() {
                    @Override
                    public void accept(HomePageListBean bean) throws Exception {
                        if (bean != null && bean.getStatus() == 1) {
                            homePageListBean.clear();
                            homePageListBean.addAll(bean.getList());
                        }
                        swipeLayout.setRefreshing(false);
                        firstSections.clear();
                        hotNewsSections.clear();
                        initFirstData();

                        initMData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        swipeLayout.setRefreshing(false);

                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        swipeLayout.setRefreshing(false);
                    }
                });

        // Address request for grid position 3; on a rejected or failed response kzurl keeps its
        // prior value.
        RetrofitHelper.getJinZhongNewApi().getKongZhongUrl().compose(this.<KZUrlBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<KZUrlBean>() {
                    @Override
                    public void accept(KZUrlBean kzUrlBean) throws Exception {
                        if ( kzUrlBean != null && kzUrlBean.getStatus() == 1 ) {
                            kzurl = kzUrlBean.getUrl();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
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
     * Wraps one picture URL in a new single-element list because NewsInfo.setImg receives a list;
     * a null pic still yields one element holding null.
     */
    private List<String> mList(String pic) {
        List<String> picList = new ArrayList<String>();
        picList.add(pic);
        return picList;
    }

    /**
     * The base class inflates the view; ButterKnife then binds the BindView fields to it and the
     * returned Unbinder is kept for teardown.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView( inflater, container, savedInstanceState );
        unbinder = ButterKnife.bind( this, view );
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super clears the bound view references so they do not outlive the
        // destroyed view.
        unbinder.unbind();
    }



}
