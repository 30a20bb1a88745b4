/*
 * Shows a banner and a four-column grid, both filled from two remote requests that send the same
 * "lmid" parameter. finishCreateView calls loadData, which runs both requests on the io scheduler
 * and handles their results on the main thread. The item result fills listdataBeans and then
 * builds the grid through initRv. The banner result fills bannerListBean and imgUrls and then sets
 * up and starts the banner through initBanner. A banner click opens NewsInforActivity for the
 * entry at the clicked position, and a grid click opens ShowWapActivity with that item's jump URL.
 */
package com.smart.jinzhong.newproject.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.oldversion.RetrofitHelper;
import com.smart.core.cmsdata.model.oldversion.NewsInfoList;
import com.smart.core.cmsdata.model.oldversion.WapOpinion;
import com.smart.core.tools.DisplayUtil;
import com.smart.jinzhong.R;
import com.smart.jinzhong.activity.NewsInforActivity;
import com.smart.jinzhong.activity.ShowWapActivity;
import com.smart.jinzhong.newproject.banner.GlideImageLoader;
import com.smart.jinzhong.newproject.bean.BianMingBannerBean;
import com.smart.jinzhong.newproject.bean.BianMingNewItemBean;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BianMingNewFragment extends RxLazyFragment {

    @BindView(R.id.banner_bianming_new)
    Banner bannerBianmingNew;
    @BindView(R.id.rv_bianmingnew)
    RecyclerView rvBianmingnew;
    Unbinder unbinder;

    private BaseQuickAdapter<BianMingNewItemBean.ListBean.ListdataBean, BaseViewHolder> baseQuickBianMingAdapter;
    /**
     * Grid rows, flattened from every group of the item response; the grid adapter is built over
     * this list.
     */
    private List<BianMingNewItemBean.ListBean.ListdataBean> listdataBeans = new ArrayList();
    /**
     * Banner entries in response order; a click position indexes this list.
     */
    private List<BianMingBannerBean.ListBean> bannerListBean = new ArrayList();
    /**
     * Picture URL of each banner entry, in the same order and with the same size as
     * bannerListBean.
     */
    private List<String> imgUrls = new ArrayList();
    private List<String> titles = new ArrayList();

    private void initBanner() {
        // Height is screen width * 5 / 9 in integer arithmetic, multiplied before dividing; for
        // example, a width of 1080 gives 5400 / 9 = 600 px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.getScreenWidth(getApplicationContext()) * 5 / 9);
        bannerBianmingNew.setLayoutParams(params);
        bannerBianmingNew.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                NewsInfoList.NewsInfo newsInfo = new NewsInfoList.NewsInfo();
                // The banner shows imgUrls, built in the same order as bannerListBean, so the
                // clicked position picks the matching entry.
                newsInfo.setMtype(isVideo(bannerListBean.get(position).getVodid()));
                // Integer.parseInt throws NumberFormatException when the entry's id is not a
                // decimal number.
                newsInfo.setId(Integer.parseInt(bannerListBean.get(position).getId()));
                newsInfo.setTitle(bannerListBean.get(position).getTitle());
                newsInfo.setImg(bannerListBean.get(position).getPic());
                Intent intent = new Intent();
                intent.setClass(getContext(), NewsInforActivity.class);
                intent.putExtra("send_object", newsInfo);
                getContext().startActivity(intent);
            }
        });
        bannerBianmingNew.setImages(imgUrls)
                .setBannerTitles(titles)
                .setBannerStyle(1)
                .setIndicatorGravity(6)
                .setImageLoader(new GlideImageLoader())
                .setDelayTime(3000)
                .start();
    }

    private void initRv() {
        // The adapter shows listdataBeans, so it displays whatever loadData collected before this
        // call.
        baseQuickBianMingAdapter = new BaseQuickAdapter<BianMingNewItemBean.ListBean.ListdataBean, BaseViewHolder>(R.layout.bm_girditem_layout, listdataBeans) {
            @Override
            protected void convert(BaseViewHolder helper, BianMingNewItemBean.ListBean.ListdataBean item) {
                helper.setText(R.id.item_grida_title, item.getTitle());
                // Only the first picture of each item is shown, and an item with an empty pic list
                // loads no picture.
                Glide.with(BianMingNewFragment.this.getContext()).load(item.getPic().isEmpty() ? null : item.getPic().get(0))
                        .into(((ImageView) helper.getView(R.id.item_grida_image)));
            }
        };
        // position indexes listdataBeans, the same list the adapter displays.
        baseQuickBianMingAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                WapOpinion wapOpinion = new WapOpinion(false, false, listdataBeans.get(position).getJumpurl(), listdataBeans.get(position).getJumpurl(), "", listdataBeans.get(position).getTitle());
                Intent intent = new Intent();
                intent.setClass(getContext(), ShowWapActivity.class);
                intent.putExtra("send_object", wapOpinion);
                getContext().startActivity(intent);
            }
        });
        // The grid takes no part in nested scrolling.
        rvBianmingnew.setNestedScrollingEnabled(false);
        // Four cells per row.
        rvBianmingnew.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rvBianmingnew.setAdapter(baseQuickBianMingAdapter);


    }

    /**
     * Gives "2" when vodid is null or empty and "1" otherwise; the banner click stores the result
     * as the news type.
     */
    private String isVideo(String vodid) {
        return TextUtils.isEmpty(vodid) ? "2" : "1";
    }

    /**
     * Left empty; nothing runs here.
     */
    @Override
    protected void finishLoadData() {

    }

    @Override
    public void finishCreateView(Bundle state) {
        // Both requests start here, once the view has been created.
        loadData();

    }

    /**
     * Left empty; this grid does not load more pages.
     */
    @Override
    protected void finishLoadMoreData() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_bianming_new_layout;
    }

    public static BianMingNewFragment newInstance() {

        BianMingNewFragment normalFragment = new BianMingNewFragment();

        normalFragment.setMulti(false);
        return normalFragment;
    }

    @Override
    protected void loadData() {
        // One map serves as the parameters for both requests.
        HashMap<String, Object> item = new HashMap<>();
        item.put("lmid", "120");
        // bindToLifecycle ties the subscription to the fragment's lifecycle. The request runs on
        // the io scheduler, and its result is handled on the main thread.
        RetrofitHelper.getJinZhongApi().getBianMingItem(item)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The emission is cast to BianMingNewItemBean. If the cast or anything
                        // else in this consumer throws, RxJava passes the exception to the empty
                        // error consumer below.
                        if (o != null) {
                            BianMingNewItemBean bianMingNewItemBean = (BianMingNewItemBean) o;
                            if (bianMingNewItemBean.getStatus() == 1) {
                                // The list is cleared only when status is 1, so a response with
                                // another status leaves the previous items in place.
                                listdataBeans.clear();
                                // Joins the listdata of every group into one list. For example,
                                // groups of 3 and 5 items give 8 grid cells.
                                for (int i = 0; i < bianMingNewItemBean.getList().size(); i++) {
                                    listdataBeans.addAll(bianMingNewItemBean.getList().get(i).getListdata());
                                }
                                Log.e("listdataBeansss", listdataBeans.size() + "");
                            }

                        }
                        // Runs for every item that is not an error, even when the result is null
                        // or status is not 1. Each response therefore builds a new adapter over
                        // the current list.
                        initRv();

                    }
                }, new Consumer<Throwable>() {
                    // Errors are dropped. If the request fails, initRv is never called and the
                    // grid gets no adapter.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
        // Runs independently of the item request, so either result may arrive first.
        RetrofitHelper.getJinZhongApi().getBianMingBanner(item)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            BianMingBannerBean bianMingBannerBean = (BianMingBannerBean) o;
                            if (bianMingBannerBean.getStatus() == 1) {
                                // bannerListBean and imgUrls are both cleared on each load, so a
                                // repeat load replaces the image URLs.
                                bannerListBean.clear();
                                imgUrls.clear();
                                // Each entry's picurl is added at the same index, which keeps
                                // imgUrls aligned with bannerListBean for click lookups.
                                bannerListBean.addAll(bianMingBannerBean.getList());
                                for (int i = 0; i < bannerListBean.size(); i++) {
                                    imgUrls.add(bannerListBean.get(i).getPicurl());
                                }
                                // Runs on each successful load. It sets the layout size and click
                                // listener again and restarts the banner with the new URLs.
                                initBanner();
                                Log.e("bannerListBean", bannerListBean.size() + "");
                            }

                        }
                    }
                }, new Consumer<Throwable>() {
                    // Errors are dropped. If the request fails, the banner is never set up.
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields to the view the superclass returns. The Unbinder is kept so
        // onDestroyView can clear the bindings.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls bannerBianmingNew and rvBianmingnew. A second unbind throws IllegalStateException.
        unbinder.unbind();
    }
}
