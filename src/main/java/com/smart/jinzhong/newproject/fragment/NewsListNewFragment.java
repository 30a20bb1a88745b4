/*
 * Shows one news column as a scrolling list with a banner header, pull-to-refresh and load-more
 * paging. finishCreateView builds the list adapter, then starts two independent requests keyed by
 * the column id: one fills the banner lists and adds the banner as a list header, and the other
 * fills newsListBeans. Load-more appends the next batch, requesting the items after the id of the
 * last entry in newsListBeans, while refresh reloads the first batch. Taps on banner slides and on
 * list rows are both routed by the item's connect value, either to the news detail screen or to a
 * web page screen. Every request is bound to the fragment lifecycle, runs on the io scheduler and
 * delivers its result on the main thread.
 */
package com.smart.jinzhong.newproject.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.smart.GlideApp;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.oldversion.RetrofitHelper;
import com.smart.core.cmsdata.model.oldversion.NewsInfoList;
import com.smart.core.cmsdata.model.oldversion.WapOpinion;
import com.smart.core.tools.DisplayUtil;
import com.smart.jinzhong.R;
import com.smart.jinzhong.activity.NewsInforActivity;
import com.smart.jinzhong.activity.ShowWapActivity;
import com.smart.jinzhong.newproject.banner.GlideImageLoader;
import com.smart.jinzhong.newproject.bean.NewsListBean;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import general.smart.common.utils.DateUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewsListNewFragment extends RxLazyFragment {

    /**
     * Assigned by ButterKnife in onCreateView and set back to null when onDestroyView unbinds.
     */
    @BindView(R.id.rv_news_list)
    RecyclerView rvNewsList;

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;

    /**
     * Created in initNewsRecyclerView before any request is sent, because every response callback
     * writes into it.
     */
    private BaseQuickAdapter<NewsListBean.ListBean, BaseViewHolder> baseNewsQuickAdapter;
    //新闻列表数据源
    private List<NewsListBean.ListBean> newsListBeans = new ArrayList<>();
    //新闻列表得轮播图数据源
    private List<NewsListBean.ListBean> newsBannerList = new ArrayList<>();
    //image url
    private List<String> imgUrls = new ArrayList<>();
    //image title
    private List<String> titles = new ArrayList<>();

    /**
     * Stays null until the banner request succeeds and addHeadView inflates the header.
     */
    Banner banner;

    /**
     * The column id is stored under "lmid" and sent as the request parameter by the banner,
     * first-page, refresh and load-more requests. The type decides which row layout the list uses.
     */
    public static NewsListNewFragment newInstance(String columnID, int type) {
        NewsListNewFragment fragment = new NewsListNewFragment();
        fragment.setMulti(false);
        Bundle args = new Bundle();
        args.putString("lmid", columnID);
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_news_list;
    }

    /**
     * A response with fewer items than this counts as the last batch: for example, 5 items end
     * load-more, while 8 items leave it open for another request.
     */
    private static final int PAGE_SIZE = 8;

    /**
     * Reset to 1 by refresh and raised by one for each load-more result. The requests themselves
     * page by the "aid" item id, not by this counter.
     */
    private int mNextRequestPage = 1;
    /**
     * Read from the arguments. The value 144 selects the layout with the picture on the right.
     */
    private int type = 0;

    @Override
    public void finishCreateView(Bundle state) {

        // type must be read before initNewsRecyclerView, because it picks the row layout there.
        // The adapter must exist before loadBanner and loadData, whose callbacks use it.
        // getArguments() is non-null only when the fragment was made through newInstance.
        type = getArguments().getInt("type", 0);
        //初始化新闻列表
        initNewsRecyclerView();

        //初始化新闻列表的轮播图
        loadBanner();

        // The banner request and the list request run at the same time, so the banner header may
        // be added before or after the first rows appear.
        loadData();
        initListener();
    }

    @Override
    protected void finishLoadData() {
    }

    @Override
    protected void finishLoadMoreData() {

    }


    /**
     * Loads the first batch with no "aid" and replaces the whole list. Only a non-null response
     * with status 1 changes anything. Errors are ignored and leave the list as it was.
     */
    @Override
    protected void loadData() {

        HashMap<String, Object> map = new HashMap<>();
        map.put("lmid", getArguments().getString("lmid"));

        RetrofitHelper.getJinZhongApi().getNewsLists(map)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) throws Exception {
                                   if (o != null) {
                                       // The cast assumes the API emits NewsListBean. Any other
                                       // type throws here.
                                       NewsListBean bean = (NewsListBean) o;
                                       if (bean.getStatus() == 1) {
                                           newsListBeans.clear();
                                           newsListBeans.addAll(bean.getList());
                                           baseNewsQuickAdapter.setNewData(newsListBeans);
                                           // A short first batch, such as 3 items, ends load-more
                                           // at once. Passing false keeps the end-of-list footer
                                           // visible.
                                           if (newsListBeans.size() < PAGE_SIZE) {
                                               baseNewsQuickAdapter.loadMoreEnd(false);
                                           }
                                       }
                                   }
                               }
                           }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // returns the appropriate view.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder is kept so that onDestroyView can release the bound view fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    Unbinder unbinder;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clean up the view hierarchy references!
        unbinder.unbind();
    }

    /**
     * 添加头部轮播图
     */
    private void addHeadView() {
        // The RecyclerView's parent is passed only so the header gets proper layout params. It is
        // not attached here, because the adapter adds it as a header.
        View view = getLayoutInflater().inflate(R.layout.news_list_banner, (ViewGroup) rvNewsList.getParent(), false);
        banner = (Banner) view.findViewById(R.id.banner_news_list);

        // Banner height is 5/9 of the screen width. For example, a 1080 px wide screen gives a
        // banner 600 px high.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.getScreenWidth(getApplicationContext()) * 5 / 9);
        banner.setLayoutParams(layoutParams);

        //set banner style
        banner.updateBannerStyle(5);
        //set listener
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // position indexes newsBannerList, which matches the slide order because imgUrls
                // and titles were built from it in the same loop. Connect 0 opens the news detail
                // screen. Its id must parse as an int, or parseInt throws NumberFormatException.
                if (newsBannerList.get(position).getConnect()==0) {
                    NewsInfoList.NewsInfo newsInfo = new NewsInfoList.NewsInfo();
                    newsInfo.setMtype(isVideo(newsBannerList.get(position).getVodid()));
                    newsInfo.setId(Integer.parseInt(newsBannerList.get(position).getId()));
                    newsInfo.setTitle(newsBannerList.get(position).getTitle());
                    newsInfo.setImg(newsBannerList.get(position).getPic());
                    Intent intent = new Intent();
                    intent.setClass(getContext(), NewsInforActivity.class);
                    intent.putExtra("send_object", newsInfo);
                    getContext().startActivity(intent);
                }else  if (newsBannerList.get(position).getConnect()==1){
                    // Connect 1 and connect 4 build the same WapOpinion, with the jump URL passed
                    // as both URL arguments and an empty string between them.
                    WapOpinion wapOpinion=new WapOpinion(true,false,
                            newsBannerList.get(position).getJumpurl(),
                            newsBannerList.get(position).getJumpurl(),
                            "",newsBannerList.get(position).getTitle());
                    Intent intent=new Intent();
                    intent.setClass(getContext(),ShowWapActivity.class);
                    intent.putExtra("send_object", wapOpinion);
                    getContext().startActivity(intent);
                }else  if (newsBannerList.get(position).getConnect()==2){
                    // Connect 2 differs from 1 and 4 only in its second flag, which is true. Any
                    // connect value other than 0, 1, 2 or 4 does nothing on tap.
                    WapOpinion wapOpinion=new WapOpinion(true,true,
                            newsBannerList.get(position).getJumpurl(),
                            newsBannerList.get(position).getJumpurl(),
                            "",newsBannerList.get(position).getTitle());
                    Intent intent=new Intent();
                    intent.setClass(getContext(),ShowWapActivity.class);
                    intent.putExtra("send_object", wapOpinion);
                    getContext().startActivity(intent);
                }else if (newsBannerList.get(position).getConnect()==4){
                    WapOpinion wapOpinion=new WapOpinion(true,false,
                            newsBannerList.get(position).getJumpurl(),
                            newsBannerList.get(position).getJumpurl(),
                            "",newsBannerList.get(position).getTitle());
                    Intent intent=new Intent();
                    intent.setClass(getContext(),ShowWapActivity.class);
                    intent.putExtra("send_object", wapOpinion);
                    getContext().startActivity(intent);
                }
            }
        });
        //set banner data
        banner.setImages(imgUrls)
                .setBannerTitles(titles)
                .setImageLoader(new GlideImageLoader()).
                start();
        // Each call adds one more header. addHeadView runs once per successful loadBanner
        // response, and loadBanner is called only from finishCreateView.
        baseNewsQuickAdapter.addHeaderView(view);
    }

    /**
     * @param mtype 新闻的视频id，不为空时返回"1"，否则返回"2"，作为传递到新闻详情页的mtype值
     */
    private String isVideo(String mtype) {
        // For example, a vodid of null or "" gives "2", and any non-empty vodid gives "1".
        return !TextUtils.isEmpty(mtype) ? "1" : "2";
    }

    private void initNewsRecyclerView() {

        int itemId;
        if (type == 144) {
            itemId = R.layout.news_linearlayout_picright_item;
        } else {
            itemId = R.layout.news_linearlayout_item;
        }
        baseNewsQuickAdapter = new BaseQuickAdapter<NewsListBean.ListBean, BaseViewHolder>(itemId,
                newsListBeans) {
            @Override
            protected void convert(final BaseViewHolder helper, NewsListBean.ListBean item) {
                helper.setText(R.id.homepage_sub_item_title, item.getTitle());
                // posttime must be a numeric string, or Long.parseLong throws
                // NumberFormatException while the row is being bound.
                helper.setText(R.id.item_posttime, DateUtils.convertTimeFormat(Long.parseLong(item.getPosttime())));
                helper.setText(R.id.views_news, "阅读量：" + item.getHits());

                // With no picture URL the row still loads the default drawable, so a recycled view
                // never keeps the previous row's picture.
                if (!TextUtils.isEmpty(item.getPicurl())) {
                    GlideApp.with(NewsListNewFragment.this.getContext()).load(item.getPicurl())
                            .fitCenter()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.defaut640_360)
                            .dontAnimate()
                            .into((ImageView) helper.getView(R.id.homepage_sub_item_img));
                } else {
                    //没有图片地址时显示缺省图片
                    Glide.with(mContext).load(R.drawable.defaut640_360)
                            .into((ImageView) helper.getView(R.id.homepage_sub_item_img));
                }
            }
        };

        //设置加载更多监听器:上拉加载更多
        baseNewsQuickAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The adapter calls this when the user scrolls near the end while load-more is
                // enabled. refresh disables load-more so that this cannot overlap a reload.
                loadMore();
            }
        });
        //监听新闻点击事件，根据新闻的connect类型跳转至不同的界面
        baseNewsQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Uses the same connect routing as the banner click, but reads the tapped row from
                // the adapter's current data.
                if (baseNewsQuickAdapter.getData().get(position).getConnect()==0) {
                    NewsInfoList.NewsInfo newsInfo = new NewsInfoList.NewsInfo();
                    newsInfo.setMtype(isVideo(baseNewsQuickAdapter.getData().get(position).getVodid()));
                    newsInfo.setId(Integer.parseInt(baseNewsQuickAdapter.getData().get(position).getId()));
                    newsInfo.setTitle(baseNewsQuickAdapter.getData().get(position).getTitle());
                    newsInfo.setImg(baseNewsQuickAdapter.getData().get(position).getPic());
                    Intent intent = new Intent();
                    intent.setClass(getContext(), NewsInforActivity.class);
                    intent.putExtra("send_object", newsInfo);
                    getContext().startActivity(intent);
                }else if (baseNewsQuickAdapter.getData().get(position).getConnect()==1){
                    WapOpinion wapOpinion=new WapOpinion(true,false,
                            baseNewsQuickAdapter.getData().get(position).getJumpurl(),
                            baseNewsQuickAdapter.getData().get(position).getJumpurl(),
                            "",baseNewsQuickAdapter.getData().get(position).getTitle());
                    Intent intent=new Intent();
                    intent.setClass(getContext(),ShowWapActivity.class);
                    intent.putExtra("send_object",wapOpinion);
                    getContext().startActivity(intent);
                }else if (baseNewsQuickAdapter.getData().get(position).getConnect()==2){
                    WapOpinion wapOpinion=new WapOpinion(true,true,
                            baseNewsQuickAdapter.getData().get(position).getJumpurl(),
                            baseNewsQuickAdapter.getData().get(position).getJumpurl(),
                            "",baseNewsQuickAdapter.getData().get(position).getTitle());
                    Intent intent=new Intent();
                    intent.setClass(getContext(),ShowWapActivity.class);
                    intent.putExtra("send_object", wapOpinion);
                    getContext().startActivity(intent);
                }else if (baseNewsQuickAdapter.getData().get(position).getConnect()==4){
                    WapOpinion wapOpinion=new WapOpinion(true,false,
                            baseNewsQuickAdapter.getData().get(position).getJumpurl(),
                            baseNewsQuickAdapter.getData().get(position).getJumpurl(),
                            "",baseNewsQuickAdapter.getData().get(position).getTitle());
                    Intent intent=new Intent();
                    intent.setClass(getContext(),ShowWapActivity.class);
                    intent.putExtra("send_object", wapOpinion);
                    getContext().startActivity(intent);
                }
            }
        });
        rvNewsList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Disabling nested scrolling lets an enclosing scrolling parent, if the layout has one,
        // scroll the list smoothly.
        rvNewsList.setNestedScrollingEnabled(false);
        rvNewsList.setAdapter(baseNewsQuickAdapter);
    }


    /**
     * Requests the items after the id of the last entry in newsListBeans, sent as "aid". When that
     * list is empty, no "aid" is added, so the request matches the first-page request.
     */
    private void loadMore() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("lmid", getArguments().getString("lmid"));
        if (newsListBeans.size() > 0) {
            map.put("aid", newsListBeans.get(newsListBeans.size() - 1).getId());
        }
        RetrofitHelper.getJinZhongApi().getNewsLists(map)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) throws Exception {
                                   if (o != null) {
                                       NewsListBean bean = (NewsListBean) o;
                                       if (bean.getStatus() == 1) {
                                           // Status 1 is the only case that appends. A null
                                           // response or any other status leaves the load-more
                                           // footer in its loading state.
                                           setData(false, bean.getList());
                                       }
                                   }
                               }
                           }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // loadMoreFail shows the failed footer, so the user can tap it to retry.
                        baseNewsQuickAdapter.loadMoreFail();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    /**
     * Its only caller is loadMore, which passes isRefresh false. With false, a non-empty batch is
     * appended and an empty one adds nothing. With true, the whole adapter data would be replaced.
     */
    private void setData(boolean isRefresh, List data) {

        mNextRequestPage++;

        // A null batch is treated as size 0, so it ends paging instead of throwing.
        final int size = data == null ? 0 : data.size();
        if (isRefresh) {
            baseNewsQuickAdapter.setNewData(data);
        } else {
            if (size > 0) {
                baseNewsQuickAdapter.addData(data);
            }
        }
        // For example, a batch of 3 ends paging and shows the toast, while a batch of 8 calls
        // loadMoreComplete and allows another request.
        if (size < PAGE_SIZE) {
            //第一页如果不够一页就不显示没有更多数据布局
            baseNewsQuickAdapter.loadMoreEnd(isRefresh);
            Toast.makeText(getActivity(), "no more data", Toast.LENGTH_SHORT).show();
        } else {
            baseNewsQuickAdapter.loadMoreComplete();
        }
    }


    /**
     * 加载新闻列表的轮播图
     */
    private void loadBanner() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("lmid", getArguments().getString("lmid"));

        // Banner slides come from a separate endpoint but use the same column id.
        RetrofitHelper.getJinZhongApi().getLiveTopBanner(map)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) throws Exception {
                                   if (o != null) {
                                       NewsListBean bean = (NewsListBean) o;
                                       if (bean.getStatus() == 1) {
                                           // Both parallel lists are cleared along with
                                           // newsBannerList, so index i of imgUrls and titles
                                           // always describes newsBannerList entry i.
                                           newsBannerList.clear();
                                           newsBannerList.addAll(bean.getList());
                                           imgUrls.clear();
                                           titles.clear();
                                           for (int i = 0; i < newsBannerList.size(); i++) {
                                               imgUrls.add(newsBannerList.get(i).getPicurl());
                                               titles.add(newsBannerList.get(i).getTitle());
                                           }
                                           // The header is added only after the lists are filled,
                                           // because addHeadView hands them to the banner right
                                           // away.
                                           addHeadView();
                                       }
                                   }
                               }
                           }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {

                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });

    }

    /**
     * 监听下拉刷新Layout
     */
    @Override
    protected void initListener() {
        // Pull-to-refresh reloads only the list. The banner is not requested again.
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }

    private void refresh() {
        mNextRequestPage = 1;
        // Load-more stays disabled until the refresh response or error arrives, so a load-more
        // request cannot append to a list that is being replaced.
        baseNewsQuickAdapter.setEnableLoadMore(false);
        refreshData();
    }

    private void refreshData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("lmid", getArguments().getString("lmid"));
        // Repeats the first-page request of loadData, but also stops the refresh spinner and turns
        // load-more back on.
        RetrofitHelper.getJinZhongApi().getNewsLists(map)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) throws Exception {
                                   if (o != null) {
                                       NewsListBean bean = (NewsListBean) o;
                                       if (bean.getStatus() == 1) {
                                           newsListBeans.clear();
                                           newsListBeans.addAll(bean.getList());
                                           baseNewsQuickAdapter.setNewData(newsListBeans);
                                           if (newsListBeans.size() < PAGE_SIZE) {
                                               baseNewsQuickAdapter.loadMoreEnd(false);
                                           }
                                           baseNewsQuickAdapter.notifyDataSetChanged();
                                       }
                                   }
                                   // Runs whether or not the status was 1 (or the response was
                                   // null), so the spinner never stays on after a response.
                                   swipeLayout.setRefreshing(false);
                                   baseNewsQuickAdapter.setEnableLoadMore(true);
                               }
                           }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // The error path restores the same state as a response, though the list
                        // keeps its old rows.
                        swipeLayout.setRefreshing(false);
                        baseNewsQuickAdapter.setEnableLoadMore(true);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }


}
