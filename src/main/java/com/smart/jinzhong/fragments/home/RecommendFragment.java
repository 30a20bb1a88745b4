/*
 * Shows a news feed whose list header is an auto-scrolling image banner with a caption and a row
 * of dot indicators, followed by news rows loaded page by page. initDetail reads the session id
 * and colour name from preferences and sends the banner request. It then builds the views in
 * initView and sends the first list request. The network callbacks fill the shared bannerBeanList
 * and list and notify the adapter. Pull-down refresh reloads the first page through getList, and
 * pull-up calls getMore with moreId, the id of the last loaded row. Banner pages and list rows
 * open different activities chosen by their mtype and ctype, and a list click also reports a view
 * through setViewNews.
 */
package com.smart.jinzhong.fragments.home;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.andview.refreshview.XRefreshView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.smart.jinzhong.R;
import com.smart.jinzhong.activitys.ChangeClarityActivity;
import com.smart.jinzhong.activitys.NewsItemActivity;
import com.smart.jinzhong.activitys.WebViewActivity;
import com.smart.jinzhong.activitys.ZhuTiActivity;
import com.smart.jinzhong.adapter.newlist.NewsAdapter;
import com.smart.jinzhong.base.BaseFragment;
import com.smart.jinzhong.common.Contlor;
import com.smart.jinzhong.common.GsonTypeAdapterFactory;
import com.smart.jinzhong.entity.NewsEntity;
import com.smart.jinzhong.entity.WrpRspEntity;
import com.smart.jinzhong.utils.ActivityUtils;
import com.smart.jinzhong.utils.ImageUtils;
import com.smart.jinzhong.views.LoadDlialog;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

public class RecommendFragment extends BaseFragment {
    private static final String TAG = RecommendFragment.class.getSimpleName();
    @BindView(R.id.lv_fragment_liveitem)
    ListView lvFragmentLiveitem;
    @BindView(R.id.xr_live_item)
    XRefreshView xrLiveItem;
    /**
     * Set in onCreateView and released in onDestroyView. After unbind, ButterKnife clears the
     * bound fields, which is why the network callbacks check xrLiveItem for null before stopping
     * the refresh animation.
     */
    Unbinder unbinder;
    Boolean flag = true;
    /**
     * These bindings, together with ll_lin and mzBannerView, are replaced in initView by the views
     * inside the inflated list header, so later code works on the header's copies.
     */
    @BindView(R.id.bannerLayout)
    RelativeLayout bannerLayout;
    @BindView(R.id.banner_news)
    MZBannerView mzBannerView;
    @BindView(R.id.ll_lin)
    LinearLayout ll_lin;
    /**
     * The inflated banner header. getBanner hides its bannerLayout through this reference, so
     * initView must have assigned it before the banner response is handled.
     */
    View view;
    /**
     * sid is sent only with the view-count request; colors picks the drawable for the highlighted
     * dot, and an empty or unknown value falls back to banner_yes.
     */
    private String sid,colors;
    private TextView tv_banner_text;
    /**
     * Index of the dot that is currently highlighted, so the page listener knows which dot to
     * reset when the page changes.
     */
    private int num;
    /**
     * Backs NewsAdapter. ListView positions are one higher than indexes here because the banner
     * header takes position 0.
     */
    private List<NewsEntity.ItemsBean> list = new ArrayList<>();
    private NewsAdapter adapter;
    /**
     * Page i of the banner, dot i in ll_lin and index i here all describe the same banner, and the
     * page and click listeners look items up by that shared position.
     */
    private List<NewsEntity.BannerBean> bannerBeanList = new ArrayList<>();
    /**
     * Id of the last row loaded, sent as the cursor for the next page. It stays 0 until a list
     * response with rows arrives.
     */
    private int moreId = 0;

    public RecommendFragment() {
    }

    /**
     * Order matters here. The banner request is only sent at this point, and its callback reads
     * view, tv_banner_text and mzBannerView, which initView assigns, so it relies on initView
     * finishing before the response is delivered.
     */
    @Override
    protected void initDetail() {
        sid = sharedPreferencesHelper.getString("sid", "");
        colors = sharedPreferencesHelper.getString("colors", "");
        Log.e(TAG, "initDetail: "+colors );
        // Both getBanner and getList dismiss this dialog on success and on error, so whichever
        // response comes back first closes it.
        LoadDlialog.getInstance(getContext(), "正在加载", true);
        getBanner();
        initView();

        getList();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.recommend_fragment;
    }

    public void initView() {
        xrLiveItem.setPullLoadEnable(true);
        xrLiveItem.setPullRefreshEnable(true);
        // With auto load off, the next page is requested only when the user pulls up past the last
        // row.
        xrLiveItem.setAutoLoadMore(false);
        xrLiveItem.setMoveForHorizontal(true);
        //初始化刷新控件
        xrLiveItem.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onHeaderMove(double headerMovePercent, int offsetY) {
            }

            @Override
            public void onRefresh(boolean isPullDown) {
            }

            @Override
            public void onRefresh() {
                // A pull-down reloads the first page. getList replaces the rows, resets moreId and
                // stops the refresh animation.
                getList();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Pages from the id of the last loaded row; getMore appends the result and updates
                // moreId for the following pull.
                getMore(moreId);
                Log.e(TAG, "onLoadMore: ");
            }

            @Override
            public void onRelease(float direction) {
                Log.e(TAG, "onRelease: ");
            }
        });
        // The header is inflated with no parent, because the ListView attaches it through
        // addHeaderView further down.
        View view1 = LayoutInflater.from(getContext()).inflate(R.layout.title_new_banner, null);
        view = view1;
        bannerLayout = (RelativeLayout) view1.findViewById(R.id.bannerLayout);
        ll_lin = (LinearLayout) view1.findViewById(R.id.ll_lin);
        tv_banner_text = (TextView) view1.findViewById(R.id.tv_banner_text);    //banner要显示大文字

        // Starts at 0 to match setBanner, which highlights the first dot when it builds the
        // indicators.
        num = 0;
        mzBannerView = (MZBannerView) view1.findViewById(R.id.banner_news);
        // 5000 ms between automatic page changes and 2000 ms for each scroll animation. The
        // library indicator is hidden because ll_lin supplies custom dots.
        mzBannerView.setDelayedTime(5000);
        mzBannerView.setDuration(2000);
        mzBannerView.setIndicatorVisible(false);
        mzBannerView.getViewPager().setOffscreenPageLimit(5);
        Log.e(TAG, "initView: ");
        // bannerTitle is still empty at this point unless a banner response has already set it;
        // getBanner writes the real caption later.
        tv_banner_text.setText( bannerTitle);
        mzBannerView.addPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Resets the dot at num to banner_no, highlights the dot at the new position, then
            // stores that position in num. For example, with num 0 and page 2 selected, dot 0 goes
            // grey, dot 2 takes the colour drawable and num becomes 2. This relies on ll_lin
            // holding one dot per banner page.
            @Override
            public void onPageSelected(int position) {
                ((ImageView) ll_lin.getChildAt(num)).setImageDrawable(getResources().getDrawable(R.drawable.banner_no));
                ImageView imageView = (ImageView) ll_lin.getChildAt(position);
                // Same colour-to-drawable mapping as in setBanner; "红" and any unlisted value both
                // use banner_yes.
                switch (colors) {
                    case "蓝":
                        imageView.setImageDrawable(getResources().getDrawable(R.drawable.bannerl));
                        break;
                    case "黄":
                        imageView.setImageDrawable(getResources().getDrawable(R.drawable.bannerh));
                        break;
                    case "绿":
                        imageView.setImageDrawable(getResources().getDrawable(R.drawable.bannerlv));
                        break;
                    case "青":
                        imageView.setImageDrawable(getResources().getDrawable(R.drawable.bannerq));
                        break;
                    case "红":
                        imageView.setImageDrawable(getResources().getDrawable(R.drawable.banner_yes));
                        break;
                    case "紫":
                        imageView.setImageDrawable(getResources().getDrawable(R.drawable.bannerz));
                        break;
                    default:
                        imageView.setImageDrawable(getResources().getDrawable(R.drawable.banner_yes));
                        break;
                }
                // The caption follows the selected page, using the same index into bannerBeanList.
                tv_banner_text.setText(bannerBeanList.get(position).getTitle());
                num = position;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Routes a banner tap by the item's mtype and ctype; the list click listener below uses
        // the same routing.
        mzBannerView.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                Log.e(TAG, "onPageClick: " + position);
                NewsEntity.BannerBean itemsBean = bannerBeanList.get(position);
                Bundle bundle = new Bundle();
                int ctype = itemsBean.getCtype();
                int mtype = itemsBean.getMtype();
                Log.e(TAG, "onPageClick: mtype" + itemsBean.getMtype() + "ctype" + itemsBean.getCtype());
                // mtype 1 opens ChangeClarityActivity with only the item id. mtype 0 is handled in
                // the switch below, and any other mtype opens nothing.
                if (mtype == 1) {
                    bundle.putInt("id", itemsBean.getId());
                    ActivityUtils.startActivityForBundleData(getActivity(), ChangeClarityActivity.class, bundle);
                }

                if (mtype == 0) {
                    switch (ctype) {
                        // ctypes 6, 7 and 8 behave the same way: they open WebViewActivity with
                        // the item's turnurl and title.
                        case 6:
                            bundle.putString("url", itemsBean.getTurnurl());
                            bundle.putString("title", itemsBean.getTitle());
                            // A null or empty turnurl leaves the bundle unused, so the tap does
                            // nothing.
                            if (itemsBean.getTurnurl() != null && !itemsBean.getTurnurl().isEmpty())
                                ActivityUtils.startActivityForBundleData(getActivity(), WebViewActivity.class, bundle);
                            break;
                        case 7:
                            Log.e(TAG, "onPageClick: 7");
                            bundle.putString("url", itemsBean.getTurnurl());
                            bundle.putString("title", itemsBean.getTitle());
                            if (itemsBean.getTurnurl() != null && !itemsBean.getTurnurl().isEmpty())
                                ActivityUtils.startActivityForBundleData(getActivity(), WebViewActivity.class, bundle);
                            break;
                        case 8:
                            Log.e(TAG, "onPageClick: 8");
                            bundle.putString("url", itemsBean.getTurnurl());
                            bundle.putString("title", itemsBean.getTitle());
                            if (itemsBean.getTurnurl() != null && !itemsBean.getTurnurl().isEmpty())
                                ActivityUtils.startActivityForBundleData(getActivity(), WebViewActivity.class, bundle);
                            break;
                        case 9:
                            Log.e(TAG, "onPageClick: 9" + itemsBean.getTurnurl());
                            bundle.putString("url", itemsBean.getTurnurl());
                            bundle.putString("title", itemsBean.getTitle());
                            // ctype 9 differs from 6 to 8 only by also passing an id of 0 to the
                            // web page.
                            bundle.putInt("id", 0);
                            if (itemsBean.getTurnurl() != null && !itemsBean.getTurnurl().isEmpty())
                                ActivityUtils.startActivityForBundleData(getActivity(), WebViewActivity.class, bundle);
                            break;
                        case 5:
                            // For ctype 5, turnurl carries a numeric topic id rather than a link.
                            // The first image goes along as the topic's picture.
                            bundle.putInt("id", Integer.parseInt(itemsBean.getTurnurl()));
                            bundle.putString("title", itemsBean.getTitle());
                            bundle.putString("image", itemsBean.getImgs().get(0));
                            ActivityUtils.startActivityForBundleData(getActivity(), ZhuTiActivity.class, bundle);
                            break;
                        default:
                            // Every other ctype is treated as a plain article and opened by the
                            // item's own id.
                            bundle.putInt("id", itemsBean.getId());
                            ActivityUtils.startActivityForBundleData(getActivity(), NewsItemActivity.class, bundle);
                            break;
                    }
                }
            }
        });

        // The header is added before setAdapter, as older Android versions require, and it becomes
        // position 0 of the list.
        lvFragmentLiveitem.addHeaderView(view);
        // The adapter holds the same list instance that the callbacks clear and fill, so
        // notifyDataSetChanged is enough to show new rows.
        adapter = new NewsAdapter(getContext(), list,colors);
        lvFragmentLiveitem.setAdapter(adapter);
        lvFragmentLiveitem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e(TAG, "onItemClick: " + position);
                // position 0 is the banner header
                if (position != 0) {
                    // Shifts past the header; for example, tapping ListView position 3 reads
                    // list.get(2).
                    NewsEntity.ItemsBean itemsBean = list.get(position - 1);
                    // The view-count request is sent for every row tap, whatever screen the row
                    // then opens, and its result is only logged.
                    setViewNews(itemsBean.getId());
                    Bundle bundle = new Bundle();
                    int ctype = itemsBean.getCtype();
                    int mtype = itemsBean.getMtype();
                    Log.e(TAG, "onPageClick: mtype" + itemsBean.getMtype() + "ctype" + itemsBean.getCtype());
                    Log.e(TAG, "onPageClick: " + itemsBean.getMediaurl());
                    // Same routing as the banner click: mtype 1 opens ChangeClarityActivity, mtype
                    // 0 switches on ctype, and other mtypes open nothing.
                    if (mtype == 1) {
                        Bundle bundle1 = new Bundle();
                        bundle1.putInt("id", itemsBean.getId());
                        ActivityUtils.startActivityForBundleData(getActivity(), ChangeClarityActivity.class, bundle1);
                    }

                    if (mtype == 0) {
                        switch (ctype) {
                            case 6:
                                bundle.putString("url", itemsBean.getTurnurl());
                                bundle.putString("title", itemsBean.getTitle());
                                if (itemsBean.getTurnurl() != null && !itemsBean.getTurnurl().isEmpty())
                                    ActivityUtils.startActivityForBundleData(getActivity(), WebViewActivity.class, bundle);
                                break;
                            case 7:
                                Log.e(TAG, "onPageClick: 7");
                                bundle.putString("url", itemsBean.getTurnurl());
                                bundle.putString("title", itemsBean.getTitle());
                                if (itemsBean.getTurnurl() != null && !itemsBean.getTurnurl().isEmpty())
                                    ActivityUtils.startActivityForBundleData(getActivity(), WebViewActivity.class, bundle);
                                break;
                            case 8:
                                Log.e(TAG, "onPageClick: 8");
                                bundle.putString("url", itemsBean.getTurnurl());
                                bundle.putString("title", itemsBean.getTitle());
                                if (itemsBean.getTurnurl() != null && !itemsBean.getTurnurl().isEmpty())
                                    ActivityUtils.startActivityForBundleData(getActivity(), WebViewActivity.class, bundle);
                                break;
                            case 9:
                                Log.e(TAG, "onPageClick: 9" + itemsBean.getTurnurl());
                                bundle.putString("url", itemsBean.getTurnurl());
                                bundle.putString("title", itemsBean.getTitle());
                                bundle.putInt("id", 0);
                                if (itemsBean.getTurnurl() != null && !itemsBean.getTurnurl().isEmpty())
                                    ActivityUtils.startActivityForBundleData(getActivity(), WebViewActivity.class, bundle);
                                break;
                            case 5:
                                bundle.putInt("id", Integer.parseInt(itemsBean.getTurnurl()));
                                bundle.putString("title", itemsBean.getTitle());
                                bundle.putString("image", itemsBean.getImgs().get(0));
                                ActivityUtils.startActivityForBundleData(getActivity(), ZhuTiActivity.class, bundle);
                                break;
                            default:
                                bundle.putInt("id", itemsBean.getId());
                                ActivityUtils.startActivityForBundleData(getActivity(), NewsItemActivity.class, bundle);
                                break;
                        }
                    }
                }
            }
        });

    }

    /**
     * 加载banner列表数据
     */
    private void setBanner(List<NewsEntity.BannerBean> bannerBeanList) {
        // With no banners, no dots and no pages are created.
        if (bannerBeanList.size() == 0) {
            return;
        }
        // Builds one dot per banner so that dot indexes line up with page positions.
        for (int i = 0; i < bannerBeanList.size(); i++) {
            ImageView imageView = new ImageView(getActivity());
            // The first dot starts highlighted in the theme colour because page 0 is shown first
            // and num starts at 0.
            if (i == 0) {
                imageView.setEnabled(true);

                switch (colors) {
                    case "蓝":
                        imageView.setImageDrawable(getResources().getDrawable(R.drawable.bannerl));
                        break;
                    case "黄":
                        imageView.setImageDrawable(getResources().getDrawable(R.drawable.bannerh));
                        break;
                    case "绿":
                        imageView.setImageDrawable(getResources().getDrawable(R.drawable.bannerlv));
                        break;
                    case "青":
                        imageView.setImageDrawable(getResources().getDrawable(R.drawable.bannerq));
                        break;
                    case "红":
                        imageView.setImageDrawable(getResources().getDrawable(R.drawable.banner_yes));
                        break;
                    case "紫":
                        imageView.setImageDrawable(getResources().getDrawable(R.drawable.bannerz));
                        break;
                    default:
                        imageView.setImageDrawable(getResources().getDrawable(R.drawable.banner_yes));
                        break;
                }
            } else {
                imageView.setEnabled(false);
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.banner_no));
            }
            // Each dot has a fixed height of 15 pixels with a 10-pixel left margin; its width
            // follows the drawable.
            LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 15);
            dotParams.leftMargin = 10;
            ll_lin.addView(imageView, dotParams);
        }

        // Hands the items to the banner, which builds a new BannerViewHolder for each page through
        // this creator.
        mzBannerView.setPages(bannerBeanList, new MZHolderCreator<BannerViewHolder>() {
            @Override
            public BannerViewHolder createViewHolder() {
                return new BannerViewHolder();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops automatic paging while the fragment is not visible; onResume starts it again.
        mzBannerView.pause();
    }

    /**
     * Static, so it keeps no reference to the fragment. It inflates one page and loads its image.
     */
    public static class BannerViewHolder implements MZViewHolder<NewsEntity.BannerBean> {
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局文件
            View view = LayoutInflater.from(context).inflate(R.layout.item_banner, null);
            // Stored here so that onBind can load the picture into the view this holder created.
            mImageView = (ImageView) view.findViewById(R.id.icon_banner);
            return view;
        }

        @Override
        public void onBind(Context context, int position, NewsEntity.BannerBean data) {
            // 数据绑定
            Log.e(TAG, "onBind: " + position);
            // Expects each banner to carry at least one image URL and shows only the first.
            ImageUtils.setImage(context, data.getImgs().get(0), mImageView);

        }
    }

    /**
     * 浏览量
     */
    public void setViewNews(int id) {
        // Sends the row id with the session id. The reply changes nothing in the UI, and a status
        // of 1 is only logged.
        OkGo.<String>get(Contlor.ViewNews)
                .params("id", id)
                .params("sid", sid)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response.body() != null) {
                            Gson gson = new GsonBuilder()
                                    .registerTypeAdapterFactory(new GsonTypeAdapterFactory())
                                    .create();
                            WrpRspEntity<NewsEntity> entity = gson.fromJson(response.body(),
                                    new TypeToken<WrpRspEntity<NewsEntity>>() {
                                    }.getType());
                            if (entity.getStatus() == 1) {
                                Log.e(TAG, "ViewNews-onSuccess: " + entity.getMessage());

                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.e(TAG, "ViewNews-onError: " + response.getException());
                    }
                });
    }

    /**
     * 上拉加载更多
     */
    public void getMore(int id) {
        // Requests the next page of column 2, passing the last loaded row's id as the starting
        // point.
        OkGo.<String>get(Contlor.GetLmInfoMore)
                .params("lmid", 2)
                .params("id", id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e(TAG, "onSuccess: " + id + "加载");
                        String body = response.body();
                        Gson gson = new GsonBuilder()
                                .registerTypeAdapterFactory(new GsonTypeAdapterFactory())
                                .create();
                        WrpRspEntity<NewsEntity> entity = gson.fromJson(body,
                                new TypeToken<WrpRspEntity<NewsEntity>>() {
                                }.getType());
                        Log.e(TAG, "onSuccess: " + response.body());
                        // Rows are appended only when the status is 1 and the message is not the
                        // server's no-data text, so an exhausted feed leaves the list unchanged.
                        if (entity.getStatus() == 1) {
                            if (!entity.getMessage().equals("无数据")) {
                                Log.e(TAG, "onSuccess: " + id + "加载=====");
                                // Appends to the existing rows. moreId then takes the id of the
                                // last returned row; for example, if rows with ids 40 down to 31
                                // arrive, the next pull sends 31.
                                list.addAll(entity.getData().getItems());
                                int length = entity.getData().getItems().size() - 1;
                                moreId = entity.getData().getItems().get(length).getId();
                                adapter.notifyDataSetChanged();
                            }
                        }
                        // Always ends the load-more animation, whether or not rows were added. The
                        // null check covers a response that arrives after the views were unbound.
                        if (xrLiveItem != null) {
                            xrLiveItem.stopLoadMore();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (xrLiveItem != null) {
                            xrLiveItem.stopLoadMore();
                        }
                        Log.e(TAG, "onError: " + response.getException());
                    }
                });
    }

    /**
     * Caption of the first banner. initView shows it, and it stays empty until a banner response
     * arrives.
     */
    private String bannerTitle = "";

    public void getBanner() {
        // Column 100 holds the banner entries; the feed rows come from column 2 in getList and
        // getMore.
        OkGo.<String>get(Contlor.GetLmInfoList)
                .params("lmid", 100)  //banner id lmid=100
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LoadDlialog.dismissLoadDialog();
                        if (response.body() != null) {
                            Gson gson = new GsonBuilder()
                                    .registerTypeAdapterFactory(new GsonTypeAdapterFactory())
                                    .create();
                            WrpRspEntity<NewsEntity> entity = gson.fromJson(response.body(),
                                    new TypeToken<WrpRspEntity<NewsEntity>>() {
                                    }.getType());
                            // Clears the old entries first so that a repeat response does not
                            // duplicate pages in the page and click lookups.
                            bannerBeanList.clear();

                            try {
                                // With no banners, the whole banner area in the header is hidden
                                // instead of showing an empty pager.
                                if (entity.getData().getBanner() == null || entity.getData().getBanner().size() == 0){
                                    view.findViewById(R.id.bannerLayout).setVisibility(View.GONE);
                                }else {
                                    bannerBeanList.addAll(entity.getData().getBanner());
                                    // The caption starts from the first banner because the pager
                                    // opens on page 0.
                                    bannerTitle = entity.getData().getBanner().get(0).getTitle();
                                    tv_banner_text.setText(bannerTitle);
                                    setBanner(bannerBeanList);
                                    // Autoplay begins only once pages exist, and the banner area
                                    // is made visible again in case an earlier response had hidden
                                    // it.
                                    mzBannerView.start();
                                    bannerLayout.setVisibility(View.VISIBLE);
                                }

                            } catch (NullPointerException e) {
                                // A response without a data object throws here, and the banner
                                // area is hidden in that case as well.
                                e.printStackTrace();
                                view.findViewById(R.id.bannerLayout).setVisibility(View.GONE);
                            }
                            // Redraws the list so that the header's new size and visibility take
                            // effect.
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LoadDlialog.dismissLoadDialog();

                        if (xrLiveItem != null) {
                            // Stops any running refresh animation even though the banner request
                            // is not itself triggered by a pull.
                            xrLiveItem.stopRefresh();
                        }
                    }
                });
    }

    /**
     * 获取列表数据
     */
    public void getList() {
        // Fetches the first page of column 2 with no cursor. It is used for the initial load and
        // for each pull-down refresh.
        OkGo.<String>get(Contlor.GetLmInfoList)
                .params("lmid", 2)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LoadDlialog.dismissLoadDialog();
                        if (response.body() != null) {
                            Gson gson = new GsonBuilder()
                                    .registerTypeAdapterFactory(new GsonTypeAdapterFactory())
                                    .create();
                            WrpRspEntity<NewsEntity> entity = gson.fromJson(response.body(),
                                    new TypeToken<WrpRspEntity<NewsEntity>>() {
                                    }.getType());
                            // The rows are replaced only when the response has at least one item;
                            // an empty or missing page keeps the rows already shown.
                            if (entity.getData() != null && entity.getData().getItems() != null && entity.getData().getItems().size() != 0) {
                                list.clear();
                                list.addAll(entity.getData().getItems());
                                int length = entity.getData().getItems().size() - 1;
                                // Resets the paging cursor to the last row of the fresh first
                                // page.
                                moreId = entity.getData().getItems().get(length).getId();
                            }
                            adapter.notifyDataSetChanged();
                        }
                        // Stops the pull-down animation after any successful response, including
                        // one that changed nothing.
                        if (xrLiveItem != null) {
                            xrLiveItem.stopRefresh();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LoadDlialog.dismissLoadDialog();

                        if (xrLiveItem != null) {
                            xrLiveItem.stopRefresh();
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife bindings. Any network callback that arrives afterwards finds
        // xrLiveItem null and skips it.
        unbinder.unbind();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated fields to the root view created by the base class.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the rows and restarts the banner autoplay that onPause stopped.
        adapter.notifyDataSetChanged();
        mzBannerView.start();
    }
}
