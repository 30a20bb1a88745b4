/*
 * Shows a radio screen built from three independent network requests: one for the radio stations,
 * one for the top banner and one for a list of items. In loadData each request runs on an IO
 * thread and delivers to the main thread. There its callback copies the response into a field list
 * and then builds the matching views through initImageView, initBanner or initRV. The station
 * images open RadioPlayActivity, while banner pages and list rows become a NewsInfoList.NewsInfo
 * opened in NewsInforActivity. Responses can arrive in any order, since each callback fills only
 * its own list and views.
 */
package com.smart.jinzhong.newproject.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.smart.GlideApp;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.oldversion.RetrofitHelper;
import com.smart.core.cmsdata.model.oldversion.NewsInfoList;
import com.smart.core.tools.DisplayUtil;
import com.smart.jinzhong.R;
import com.smart.jinzhong.activity.NewsInforActivity;
import com.smart.jinzhong.glide.GlideCircleTransform;
import com.smart.jinzhong.newproject.banner.GlideImageLoader;
import com.smart.jinzhong.newproject.bean.ListenRadioListBean;
import com.smart.jinzhong.newproject.bean.ListenRadioTopBannerBean;
import com.smart.jinzhong.newproject.bean.RadioListBean;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ListenRadioActivity extends RxBaseActivity {


    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.live_share)
    ImageView liveShare;
    @BindView(R.id.banner_listen_radio)
    Banner bannerListenRadio;
    @BindView(R.id.iv_comprehensive_radio)
    ImageView ivComprehensiveRadio;
    @BindView(R.id.iv_traffic_radio)
    ImageView ivTrafficRadio;
    @BindView(R.id.rv_listen_radio)
    RecyclerView rvListenRadio;
    /**
     * Last radio list response; it is passed whole to RadioPlayActivity under the "bean" extra,
     * together with the tapped station's index.
     */
    private RadioListBean obj;
    /**
     * Stations from the radio list response; entries 0 and 1 feed the two station images.
     */
    private List<RadioListBean.ListBean> listBeanList = new ArrayList<>();
    /**
     * Backing list handed to the adapter in initRV, so the adapter shows whatever this list holds.
     */
    private List<ListenRadioListBean.ListBean> mListBeans = new ArrayList<>();
    /**
     * Banner entries, kept so that a banner click at a position can read the item at the same
     * index; imgUrls receives their picture URLs in this order.
     */
    private List<ListenRadioTopBannerBean.ListBean> radioTopBannerList = new ArrayList<>();
    private List<String> imgUrls = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private BaseQuickAdapter<ListenRadioListBean.ListBean, BaseViewHolder> beseVideoHotListAdapter;


    @Override
    public int getLayoutId() {
        return R.layout.activity_listen_radio;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        liveShare.setVisibility(View.GONE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ListenRadioActivity.this.finish();
            }
        });
        title.setText("听广播");
        loadData();

    }

    @Override
    public void loadData() {
        // Station request: a non-null response with status 1 replaces listBeanList.
        // subscribeOn(Schedulers.io()) runs the call off the main thread, and
        // observeOn(AndroidSchedulers.mainThread()) brings the result back so the callbacks may
        // touch views.
        RetrofitHelper.getJinZhongApi()
                .getRadioList()
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                           @Override
                           public void accept(Object obj) throws Exception {
                               if (obj != null) {
                                   ListenRadioActivity.this.obj = (RadioListBean) obj;
                                   if (ListenRadioActivity.this.obj.getStatus() == 1) {

                                       listBeanList.clear();
                                       listBeanList.addAll(ListenRadioActivity.this.obj.getList());

                                   }

                               }
                               // initImageView is called in every success callback, whether or not
                               // the list was replaced.
                               initImageView();
                           }
                       },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                            }
                        }, new Action() {
                            @Override
                            public void run() throws Exception {

                            }
                        });
        HashMap<String, Object> map = new HashMap<>();
        map.put("lmid", 107);
        //获取广播顶部的轮播图
        RetrofitHelper.getJinZhongApi()
                .getRadioTopBanner(map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object obj) throws Exception {
                        if (obj != null) {
                            ListenRadioTopBannerBean bean = (ListenRadioTopBannerBean) obj;
                            // Only a status of 1 fills and starts the banner; any other status
                            // leaves it unstarted.
                            if (bean.getStatus() == 1) {
                                radioTopBannerList.clear();
                                radioTopBannerList.addAll(bean.getList());
                                // Picture URLs are appended in list order, so a banner page index
                                // is also the index into radioTopBannerList.
                                for (int i = 0; i < radioTopBannerList.size(); i++) {
                                    imgUrls.add(radioTopBannerList.get(i).getPicurl());
                                }

                                initBanner();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });

        HashMap<String, Object> map1 = new HashMap<>();
        map1.put("lmid", 72);
        // List request: status 1 replaces mListBeans, and initRV runs on every success callback to
        // build a new adapter over that list.
        RetrofitHelper.getJinZhongApi()
                .getVideoListHot(map1)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object obj) throws Exception {
                        if (obj != null) {
                            ListenRadioListBean bean = (ListenRadioListBean) obj;
                            if (bean.getStatus() == 1) {
                                mListBeans.clear();
                                mListBeans.addAll(bean.getList());

                            }
                        }
                        initRV();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Creates a new adapter over mListBeans each time it is called and attaches it to the list
     * with a vertical LinearLayoutManager.
     */
    private void initRV() {
        beseVideoHotListAdapter = new BaseQuickAdapter<
                ListenRadioListBean.ListBean,
                BaseViewHolder>(R.layout.item_hot_anchor_list_item, mListBeans) {

            @Override
            protected void convert(BaseViewHolder helper, ListenRadioListBean.ListBean bean) {
                helper.setText(R.id.tv_hot_anchor_name, bean.getTitle());
                helper.setText(R.id.tv_video_name, bean.getDescription());
                GlideApp.with(ListenRadioActivity.this)
                        .load(bean.getPicurl())
                        .fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.defaut640_360)
                        .centerCrop()
                        .dontAnimate()
                        .into((ImageView) helper.getView(R.id.iv_hot_anchor));
            }
        };

        beseVideoHotListAdapter.setOnItemClickListener(new BaseQuickAdapter
                .OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A row tap builds a NewsInfo from the row at that position. Its type is "2" when
                // vodid is empty and "1" otherwise, its id is parsed from the string form (a
                // non-numeric id throws NumberFormatException), and it also carries the title and
                // pic. The object goes to NewsInforActivity under "send_object".
                NewsInfoList.NewsInfo newsInfo = new NewsInfoList.NewsInfo();

                newsInfo.setMtype(isVideo(beseVideoHotListAdapter.getData()
                        .get(position).getVodid()));
                newsInfo.setId(Integer.parseInt(beseVideoHotListAdapter.getData()
                        .get(position).getId()));
                newsInfo.setTitle(beseVideoHotListAdapter.getData()
                        .get(position).getTitle());
                newsInfo.setImg(beseVideoHotListAdapter.getData()
                        .get(position).getPic());
                Intent intent = new Intent();
                intent.setClass(ListenRadioActivity.this, NewsInforActivity.class);
                intent.putExtra("send_object", newsInfo);
                ListenRadioActivity.this.startActivity(intent);
            }
        });

        rvListenRadio.setLayoutManager(new LinearLayoutManager(this));
        // With nested scrolling off, the RecyclerView does not dispatch nested scroll events to a
        // scrolling parent.
        rvListenRadio.setNestedScrollingEnabled(false);
        rvListenRadio.setAdapter(beseVideoHotListAdapter);

    }

    /**
     * Loads entries 0 and 1 of listBeanList into the two station images with GlideCircleTransform
     * applied, and wires each image to RadioPlayActivity. It expects the station list to hold at
     * least two entries, since get(1) throws otherwise.
     */
    private void initImageView() {
        GlideApp.with(this).load(listBeanList.get(0).getPicurl()).fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.default_myicon)
                .transform(new GlideCircleTransform(this))
                .dontAnimate()
                .into(ivComprehensiveRadio);
        GlideApp.with(this).load(listBeanList.get(1).getPicurl()).fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.default_myicon)
                .transform(new GlideCircleTransform(this))
                .dontAnimate()
                .into(ivTrafficRadio);

        ivComprehensiveRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click sends the station's live URL, its index (0 here, 1 for the other
                // image) and the whole stored response.
                Intent intent = new Intent(ListenRadioActivity.this, RadioPlayActivity.class);
                intent.putExtra("liveUrl", listBeanList.get(0).getLiveurl());
                intent.putExtra("index", 0);
                intent.putExtra("bean", obj);
                startActivity(intent);
            }
        });
        ivTrafficRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ListenRadioActivity.this, RadioPlayActivity.class);
                intent.putExtra("liveUrl", listBeanList.get(1).getLiveurl());
                intent.putExtra("index", 1);
                intent.putExtra("bean", obj);
                startActivity(intent);
            }
        });
    }


    private void initBanner() {

        // Banner height is five ninths of the screen width in integer arithmetic: a
        // 1080-pixel-wide screen gives 1080 * 5 / 9 = 600 pixels. Multiplying first matters, since
        // 5 / 9 alone is 0 in integer math.
        bannerListenRadio.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT
                , DisplayUtil.getScreenWidth(getApplicationContext()) * 5 / 9));
        bannerListenRadio.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // A banner click maps the page's entry in radioTopBannerList the same way a list
                // row tap does, then opens NewsInforActivity.
                NewsInfoList.NewsInfo newsInfo = new NewsInfoList.NewsInfo();

                newsInfo.setMtype(isVideo(radioTopBannerList.get(position)
                        .getVodid()));
                newsInfo.setId(Integer.parseInt(radioTopBannerList.get(position)
                        .getId()));
                newsInfo.setTitle(radioTopBannerList.get(position)
                        .getTitle());
                newsInfo.setImg(radioTopBannerList.get(position)
                        .getPic());
                Intent intent = new Intent();
                intent.setClass(ListenRadioActivity.this, NewsInforActivity.class);
                intent.putExtra("send_object", newsInfo);
                ListenRadioActivity.this.startActivity(intent);

            }
        });
        // Pages come from imgUrls, with captions from titles, and are loaded through
        // GlideImageLoader, turning every 3000 ms.
        bannerListenRadio.setImages(imgUrls)
                .setBannerTitles(titles)
                .setBannerStyle(1)
                .setIndicatorGravity(6)
                .setImageLoader(new GlideImageLoader())
                .setDelayTime(3000)
                .start();

    }

    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields against this activity after super.onCreate has run.
        ButterKnife.bind(this);
    }

    /**
     * Maps a vodid to the type string put in NewsInfo: null or "" gives "2", and any other value
     * gives "1".
     */
    private String isVideo(String vodid) {
        return (TextUtils.isEmpty(vodid) ? "2" : "1");
    }

}
