/*
 * Shows the radio and TV page: a rotating top banner, two live TV channel images, two radio
 * station images and a paged grid of TV columns. finishCreateView starts four independent network
 * requests, then wires click listeners and configures the banner. Each request is tied to the
 * fragment lifecycle, runs on an IO thread and delivers on the main thread, where it refills one
 * of the shared lists. It then redraws its own section: the banner, the column pager, the channel
 * images or the radio images. Click handlers read those lists at click time, so they act on
 * whatever data has arrived by then.
 */
package com.smart.jinzhong.newproject.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.smart.GlideApp;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.oldversion.RetrofitHelper;
import com.smart.core.cmsdata.model.oldversion.NewsInfoList;
import com.smart.core.tools.DisplayUtil;
import com.smart.jinzhong.R;
import com.smart.jinzhong.activity.NewsInforActivity;
import com.smart.jinzhong.banner.WatchTvTopBannerView;
import com.smart.jinzhong.newproject.activity.ChannelDetailsNewActivity;
import com.smart.jinzhong.newproject.activity.RadioPlayActivity;
import com.smart.jinzhong.newproject.adapter.GridViewAdapter;
import com.smart.jinzhong.newproject.adapter.ViewPagerNewAdapter;
import com.smart.jinzhong.newproject.bean.RadioListBean;
import com.smart.jinzhong.newproject.bean.WatchTvBannerListBean;
import com.smart.jinzhong.newproject.bean.WatchTvColumnListBean;

import general.smart.uicompotent.banner.BannerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RadioTvFragment extends RxLazyFragment {


    @BindView(R.id.banner_watch_tv)
    BannerView bannerWatchTv;

    @BindView(R.id.iv_comprehensive_channel)
    ImageView ivComprehensiveChannel;

    @BindView(R.id.iv_public_channel)
    ImageView ivPublicChannel;


    @BindView(R.id.rv_hot_video)
    RecyclerView rvHotVideo;

    @BindView(R.id.iv_comprehensive_radio)
    ImageView ivComprehensiveRadio;

    @BindView(R.id.iv_traffic_radio)
    ImageView ivTrafficRadio;

    @BindView(R.id.view_pager_tv_column)
    ViewPager viewPagerTvColumn;

    /**
     * Holds the banner entries as plain objects for BannerView.build. Every entry comes from
     * WatchTvBannerListBean.getList(), so the banner callbacks cast each entity back to
     * WatchTvBannerListBean.ListBean.
     */
    private List<Object> bannerList = new ArrayList<>();
    private List<WatchTvBannerListBean.ListBean> hotListBean = new ArrayList<>();

    private List<String> imgUrls = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private BaseQuickAdapter<WatchTvBannerListBean.ListBean, BaseViewHolder> baseHotQuickAdapter;

    /**
     * Live TV channels from getTVList. Only index 0 (comprehensive channel) and index 1 (public
     * channel) are displayed or clicked.
     */
    private List<RadioListBean.ListBean> tvListBean = new ArrayList<>();
    /**
     * Radio stations from getRadioList. Index 0 feeds the comprehensive radio image and index 1
     * the traffic radio image.
     */
    private List<RadioListBean.ListBean> listBeanList = new ArrayList<>();

    /**
     * The whole radio response, kept so it can be passed to RadioPlayActivity as the "bean" extra
     * together with the chosen index.
     */
    private RadioListBean mRadioListBean;
    private RadioListBean mTVListBean;


    private ViewPagerNewAdapter mAdapter;
    /**
     * One GridView per page of the column pager. It is emptied and rebuilt on every initDatas
     * call.
     */
    private List<GridView> gridList = new ArrayList<GridView>();
    /**
     * Column entries from getTVColumnList(13), split into pages of item_grid_num entries.
     */
    private List<WatchTvColumnListBean.ListBean> columnBeanLists = new ArrayList<>();

    /**
     * 每页GridView的列数
     */
    public static int number_columns = 3;
    /**
     * Number of column entries per pager page, used by initDatas to work out the page count.
     */
    public static int item_grid_num = 3;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_radio_tv;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // The requests deliver their results on the main thread, so they arrive only after this
        // method returns. The listeners and banner setup below are therefore in place before any
        // data is shown.
        loadData();
        initListener();
        initBanner();
    }

    @Override
    protected void finishLoadData() {
        // Rebuilds the banner from the current bannerList. It is called after every non-null or
        // null banner response, even when the status is not 1, so the earlier entries are shown
        // again.
        bannerWatchTv.build(bannerList);

    }

    @Override
    protected void finishLoadMoreData() {

    }

    private void initBanner() {
        // At this point bannerList is normally still empty. The banner is built empty here and
        // rebuilt by finishLoadData once the request returns.
        Log.e("bannerList", "" + bannerList.size());
        bannerWatchTv.build(bannerList);

        // Banner height is five eighths of the screen width, for example 1080 px wide gives 1080 *
        // 5 / 8 = 675 px.
        bannerWatchTv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.getScreenWidth(getApplicationContext()) * 5 / 8));
        //设置广告切换时间
        bannerWatchTv.delayTime(3)
                .setItemClick(new BannerView.ItemClick() {
                    @Override
                    public void onItemClick(Object entity) {
                        NewsInfoList.NewsInfo info = new NewsInfoList.NewsInfo();
                        info.setMtype(isVideo(((WatchTvBannerListBean.ListBean) entity).getVodid()));
                        // The banner id must be a decimal integer string, otherwise
                        // Integer.parseInt throws a NumberFormatException inside the click
                        // handler.
                        info.setId(Integer.parseInt(((WatchTvBannerListBean.ListBean) entity).getId()));
                        info.setTitle(((WatchTvBannerListBean.ListBean) entity).getTitle());
                        info.setImg(((WatchTvBannerListBean.ListBean) entity).getPic());
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), NewsInforActivity.class);
                        intent.putExtra("send_object", info);
                        startActivity(intent);
                    }
                })
                .setItemViewCreate(new BannerView.ItemViewCreate() {
                    @Override
                    public View oneItemCreate(Object entity) {
                        Log.e("oneItemCreate", "++++ok");
                        WatchTvBannerListBean.ListBean bannerListBean = (WatchTvBannerListBean.ListBean) entity;
                        // A new WatchTvTopBannerView is created for each entity and bound to that
                        // entry's data.
                        WatchTvTopBannerView bannerView = new WatchTvTopBannerView(bannerWatchTv.getContext(), R.layout.widget_banner_item);
                        //绑定自己的实体类
                        bannerView.attachEntity(bannerListBean);
                        return bannerView;
                    }
                });
    }

    /**
     * Maps a vod id to the mtype value for NewsInforActivity: a non-empty id gives "1", while null
     * or "" gives "2".
     */
    private String isVideo(String vodid) {
        return (!TextUtils.isEmpty(vodid)) ? "1" : "2";
    }

    @Override
    protected void loadData() {
        // Banner request for lmid 13. A status of 1 replaces bannerList; any other status, or a
        // null response, leaves it unchanged before the rebuild.
        HashMap<String, Object> map = new HashMap<>();
        map.put("lmid", 13);
        RetrofitHelper.getJinZhongApi().getWatchTvTopBanner(map)
                .compose(this.<WatchTvBannerListBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object response) throws Exception {
                                   if (response != null) {
                                       WatchTvBannerListBean bannerListBean = (WatchTvBannerListBean) response;
                                       if (bannerListBean.getStatus() == 1) {
                                           bannerList.clear();
                                           bannerList.addAll(bannerListBean.getList());
                                       }
                                   }
                                   finishLoadData();
                               }
                           }, new Consumer<Throwable>() {
                               // On error this consumer does nothing, so finishLoadData is not
                               // called and the banner keeps what it showed before.
                               @Override
                               public void accept(Throwable throwable) throws Exception {

                               }
                           },
                        new Action() {
                            @Override
                            public void run() throws Exception {

                            }
                        });





        // Column request for id 13. initDatas runs after every non-error response, so the pager is
        // rebuilt even when the list was not replaced.
        RetrofitHelper.getSeachAPI().getTVColumnList(13)
                .compose(this.<WatchTvColumnListBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object response) throws Exception {
                                   if (response != null) {
                                       WatchTvColumnListBean columnBean = (WatchTvColumnListBean) response;
                                       if (columnBean.getStatus() == 1) {
                                           columnBeanLists.clear();
                                           columnBeanLists.addAll(columnBean.getList());
                                           Log.d("columnBeanLists", "" + columnBeanLists.size());
                                       }
                                   }
                                   initDatas();
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {

                               }
                           },
                        new Action() {
                            @Override
                            public void run() throws Exception {

                            }
                        });

        // TV channel request. Unlike the other requests it has no follow-up method: it loads the
        // first two channel images directly, and only for the indexes that exist. For example, a
        // one-item list fills only ivComprehensiveChannel.
        RetrofitHelper.getJinZhongApi().getTVList()
                .compose(this.<RadioListBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object response) throws Exception {
                                   if (response != null) {
                                       // mTVListBean is assigned before its status is checked, so
                                       // it holds the latest non-null response even when the
                                       // status is not 1.
                                       mTVListBean = (RadioListBean) response;
                                       if (mTVListBean.getStatus() == 1) {
                                           tvListBean.clear();
                                           tvListBean.addAll(mTVListBean.getList());
                                           if (tvListBean.size() > 0)
                                               GlideApp.with(getActivity()).load(tvListBean.get(0).getPicurl()).
                                                       fitCenter()
                                                       .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                       .placeholder(R.drawable.default_myicon)
                                                       .dontAnimate()
                                                       .into(ivComprehensiveChannel);
                                           if (tvListBean.size() > 1)
                                               GlideApp.with(getActivity()).load(tvListBean.get(1).getPicurl()).
                                                       fitCenter()
                                                       .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                       .placeholder(R.drawable.default_myicon)
                                                       .dontAnimate()
                                                       .into(ivPublicChannel);


                                       }
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {

                               }
                           },
                        new Action() {
                            @Override
                            public void run() throws Exception {

                            }
                        });

        // Radio request. initImageView runs after every non-error response, using whatever
        // listBeanList holds at that time.
        RetrofitHelper.getJinZhongApi().getRadioList()
                .compose(this.<RadioListBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object response) throws Exception {
                                   if (response != null) {
                                       mRadioListBean = (RadioListBean) response;
                                       if (mRadioListBean.getStatus() == 1) {
                                           listBeanList.clear();
                                           listBeanList.addAll(mRadioListBean.getList());
                                       }
                                   }
                                   initImageView();
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {

                               }
                           },
                        new Action() {
                            @Override
                            public void run() throws Exception {

                            }
                        });

    }


    /**
     * 初始化 顶部电台图片
     */
    private void initImageView() {
        // Each radio image gets a click listener only if its index exists. With fewer than two
        // stations the traffic radio image stays untouched.
        if (listBeanList.size() > 0) {
            GlideApp.with(this).load(listBeanList.get(0).getPicurl()).
                    fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.default_myicon)
                    .dontAnimate()
                    .into(ivComprehensiveRadio);
            //综合广播电台
            ivComprehensiveRadio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent_radio = new Intent(getActivity(), RadioPlayActivity.class);
                    // The list is read when the image is clicked, not when the listener is set. A
                    // later response that replaces listBeanList therefore changes which live URL
                    // is sent.
                    intent_radio.putExtra("liveUrl", listBeanList.get(0).getLiveurl());
                    intent_radio.putExtra("index", 0);
                    intent_radio.putExtra("bean", mRadioListBean);
                    startActivity(intent_radio);
                }
            });
        }

        if (listBeanList.size() > 1) {
            GlideApp.with(this).load(listBeanList.get(1).getPicurl()).
                    fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.default_myicon)
                    .dontAnimate()
                    .into(ivTrafficRadio);
            //交通广播电台
            ivTrafficRadio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent_radio = new Intent(getActivity(), RadioPlayActivity.class);
                    intent_radio.putExtra("liveUrl", listBeanList.get(1).getLiveurl());
                    intent_radio.putExtra("index", 1);
                    intent_radio.putExtra("bean", mRadioListBean);
                    startActivity(intent_radio);
                }
            });
        }

    }

    /**
     * 直播频道的点击事件
     */
    protected void initListener() {
        // Set before any TV data arrives; the handler checks the list size when clicked.
        ivComprehensiveChannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent(getActivity(), ChannelDetailsNewActivity.class);
                // If there is no channel yet, or its live URL is empty, ChannelDetailsNewActivity
                // still starts, but without the liveurl, type and id extras.
                if (tvListBean.size() > 0 && !TextUtils.isEmpty(tvListBean.get(0).getLiveurl())) {
                    mIntent.putExtra("liveurl", tvListBean.get(0).getLiveurl());
                    mIntent.putExtra("type", tvListBean.get(0).getTitle());
                    mIntent.putExtra("id", tvListBean.get(0).getId());
                    Log.e("id+++++", "" + tvListBean.get(0).getId());

                }
                startActivity(mIntent);
            }
        });

        ivPublicChannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent(getActivity(), ChannelDetailsNewActivity.class);
                // Same rule for the second channel: a missing entry or an empty URL starts the
                // activity with no extras.
                if (tvListBean.size() > 1 && !TextUtils.isEmpty(tvListBean.get(1).getLiveurl())) {
                    mIntent.putExtra("liveurl", tvListBean.get(1).getLiveurl());
                    mIntent.putExtra("type", tvListBean.get(1).getTitle());
                    mIntent.putExtra("id", tvListBean.get(1).getId());
                    Log.e("id+++++", "" + tvListBean.get(1).getId());

                }
                startActivity(mIntent);

            }
        });


    }

    /**
     * Rebuilds the column pager: a fresh adapter, then one GridView per page of item_grid_num
     * entries. Each GridViewAdapter gets the full list plus its page index j.
     */
    private void initDatas() {
        //设置适配器
        mAdapter = new ViewPagerNewAdapter();
        viewPagerTvColumn.setAdapter(mAdapter);

        //分页
        if (gridList.size() > 0)
            gridList.clear();
        // Ceiling division. For example, 7 entries with 3 per page gives 7 % 3 = 1, so 7 / 3 + 1 =
        // 3 pages; 6 entries give 2 pages; 0 entries give no pages.
        int num = (columnBeanLists.size() % item_grid_num == 0) ? columnBeanLists.size() / item_grid_num : columnBeanLists.size() / item_grid_num + 1;
        for (int j = 0; j < num; j++) {
            GridView gridView = new GridView(getContext());
            GridViewAdapter mGridViewAdapter = new GridViewAdapter(columnBeanLists, j, getContext());
            gridView.setNumColumns(number_columns);
            gridView.setAdapter(mGridViewAdapter);
            gridList.add(gridView);

        }
        // The adapter is already attached to the ViewPager, so the pages are handed over after it
        // is set.
        mAdapter.add(gridList);


    }
}
