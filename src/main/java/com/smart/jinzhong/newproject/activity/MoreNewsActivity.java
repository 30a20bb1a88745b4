/*
 * Shows one column's articles in a paged list under a picture banner, with both fetched by the
 * column id taken from the intent. initViews builds the adapter and the refresh listener, then
 * starts the banner request and the first-page request. Each answer arrives on the main thread and
 * is bound to the activity's lifecycle. The first page refills mItems in place, loadMore appends
 * pages after the last item's id, and a short page stops further paging. Banner taps and row taps
 * both go through openNews, which picks the target screen by the item's connect value.
 */
package com.smart.jinzhong.newproject.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.oldversion.RetrofitHelper;
import com.smart.core.cmsdata.model.oldversion.NewsInfoList;
import com.smart.core.cmsdata.model.oldversion.WapOpinion;
import com.smart.core.tools.DisplayUtil;
import com.smart.jinzhong.R;
import com.smart.jinzhong.activity.NewsInforActivity;
import com.smart.jinzhong.activity.ShowWapActivity;
import com.smart.jinzhong.activity.TypeinforActivity;
import com.smart.jinzhong.newproject.adapter.MoreNewsMultipleItem;
import com.smart.jinzhong.newproject.adapter.NewMoreNewsAdapter;
import com.smart.jinzhong.newproject.banner.GlideImageLoader;
import com.smart.jinzhong.newproject.bean.MoreNewsBannerBean;
import com.smart.jinzhong.newproject.bean.NewsMoreListBean;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 更多新闻: every article of one column, opened from a home page section header ("lmid" as a
 * String) or the older home grid (FragmentHomePage). A banner of the column's picture news heads the list; items with
 * three or more pictures use the three-picture row. Pull to refresh reloads the first page, and
 * scrolling to the end pages on by the id of the last item ("aid").
 */
public class MoreNewsActivity extends RxBaseActivity {

    /** A page shorter than this is the last one. */
    private static final int PAGE_SIZE = 8;

    private SwipeRefreshLayout swipeLayout;
    private RecyclerView rvMoreNews;
    private NewMoreNewsAdapter mAdapter;
    /**
     * Created together with bannerHeader on the first non-empty banner answer, and reused on every
     * later one.
     */
    private Banner banner;
    /**
     * Stays null until showBanner first runs; that null check is what keeps the header from being
     * added twice.
     */
    private View bannerHeader;

    /** The adapter's backing list: changed in place only. */
    private List<MoreNewsMultipleItem> mItems = new ArrayList<>();
    /**
     * Read at click time by OnBannerClick, so after a reload a tap opens the refreshed entry at
     * that position.
     */
    private List<MoreNewsBannerBean.ListBean> bannerList = new ArrayList<>();
    /**
     * Handed to the Banner together with titles; both are cleared and refilled on each non-empty
     * banner answer.
     */
    private List<String> imgUrls = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_more_news;
    }

    @Override
    public void initToolBar() {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.live_share).setVisibility(View.GONE);
        // A missing title extra is shown as empty text instead of passing null to setText.
        String title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.title)).setText(title == null ? "" : title);
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_more_news);
        rvMoreNews = (RecyclerView) findViewById(R.id.rv_more_news);

        // Must run before loadBanner and loadData, because their callbacks and the refresh
        // listener all use mAdapter.
        initRecyclerView();
        initRefreshLayout();
        loadBanner();
        loadData();
    }

    /**
     * Read from the intent on each request; a missing extra becomes a null value in the request
     * map.
     */
    private String getLmid() {
        return getIntent().getStringExtra("lmid");
    }

    @Override
    public void initRecyclerView() {
        mAdapter = new NewMoreNewsAdapter(mItems, R.layout.news_linearlayout_item);
        // Called when the list is scrolled to its end while load-more is enabled; finishLoadData
        // turns it back on after each first-page load.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The click position is used as a direct index into mItems, the same list the
                // adapter shows.
                NewsMoreListBean.ListBean item = mItems.get(position).getData();
                openNews(item.getConnect(), String.valueOf(item.getId()), item.getVodid(), item.getTitle(),
                        item.getPic(), item.getJumpurl());
            }
        });
        rvMoreNews.setLayoutManager(new LinearLayoutManager(this));
        rvMoreNews.setAdapter(mAdapter);
    }

    @Override
    public void initRefreshLayout() {
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // No load-more while the first page is replaced.
                mAdapter.setEnableLoadMore(false);
                // The banner is fetched again as well; if that answer is empty or fails, the old
                // pictures stay.
                loadBanner();
                loadData();
            }
        });
    }

    /**
     * Wraps each article with its row type: three or more pictures take the three-picture row.
     */
    private List<MoreNewsMultipleItem> wrap(List<NewsMoreListBean.ListBean> list) {
        List<MoreNewsMultipleItem> items = new ArrayList<>();
        // A null list gives an empty result, which both callers treat as a short page that ends
        // paging.
        if (list != null) {
            for (NewsMoreListBean.ListBean bean : list) {
                // Example: an article with 3 or 4 pictures gets SECOND_TYPE, while one with 2
                // pictures, none or a null list gets FIRST_TYPE.
                int type = (bean.getPic() != null && bean.getPic().size() >= 3)
                        ? MoreNewsMultipleItem.SECOND_TYPE : MoreNewsMultipleItem.FIRST_TYPE;
                items.add(new MoreNewsMultipleItem(type, bean));
            }
        }
        return items;
    }

    /**
     * The first page, asked with "lmid" only.
     */
    @Override
    public void loadData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("lmid", getLmid());
        // No aid is sent here, unlike loadMore, so a refresh starts the paging over from the top.
        RetrofitHelper.getJinZhongApi().getMoreNewsList(map)
                .compose(this.<NewsMoreListBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NewsMoreListBean>() {
                    @Override
                    public void accept(NewsMoreListBean bean) throws Exception {
                        // A null answer or a status other than 1 leaves the current list as it is;
                        // finishLoadData still runs below.
                        if (bean != null && bean.getStatus() == 1) {
                            // Cleared and refilled rather than replaced, because the adapter and
                            // loadMore work on this same list object.
                            mItems.clear();
                            mItems.addAll(wrap(bean.getList()));
                            mAdapter.setNewData(mItems);
                            // Example: 5 items is under PAGE_SIZE 8, so paging ends at once;
                            // exactly 8 leaves load-more open, and the next scroll to the end asks
                            // again.
                            if (mItems.size() < PAGE_SIZE) {
                                mAdapter.loadMoreEnd(false);
                            }
                        }
                        // Runs after an accepted answer and after a rejected one, stopping the
                        // spinner and re-enabling the load-more that onRefresh turned off.
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request keeps the old list but still ends the refresh state.
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    /**
     * The page after the last item shown.
     */
    private void loadMore() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("lmid", getLmid());
        // The last shown item's id becomes aid; for example, with a last id of 1234 the server is
        // asked for the items after 1234. With an empty list no aid is sent, so the request equals
        // loadData's.
        if (mItems.size() > 0) {
            map.put("aid", mItems.get(mItems.size() - 1).getData().getId());
        }
        RetrofitHelper.getJinZhongApi().getMoreNewsList(map)
                .compose(this.<NewsMoreListBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NewsMoreListBean>() {
                    @Override
                    public void accept(NewsMoreListBean bean) throws Exception {
                        // A null or rejected answer only closes the current load, so the footer
                        // can ask again on the next scroll.
                        if (bean != null && bean.getStatus() == 1) {
                            List<MoreNewsMultipleItem> page = wrap(bean.getList());
                            if (page.size() > 0) {
                                // addData appends to the adapter's list, which is mItems, so the
                                // next aid comes from this page's last item.
                                mAdapter.addData(page);
                            }
                            // Example: a page of 3 ends paging, while a full page of 8 calls
                            // loadMoreComplete and lets the next scroll fetch again.
                            if (page.size() < PAGE_SIZE) {
                                mAdapter.loadMoreEnd(false);
                            } else {
                                mAdapter.loadMoreComplete();
                            }
                        } else {
                            mAdapter.loadMoreComplete();
                        }
                        finishLoadMoreData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the list is unchanged and the footer is released for another
                        // try.
                        mAdapter.loadMoreComplete();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    /**
     * Fetches the column's banner entries; an empty, rejected or failed answer leaves any banner
     * already shown untouched.
     */
    private void loadBanner() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("lmid", getLmid());
        RetrofitHelper.getJinZhongApi().getMoreNewsBanner(map)
                .compose(this.<MoreNewsBannerBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MoreNewsBannerBean>() {
                    @Override
                    public void accept(MoreNewsBannerBean bean) throws Exception {
                        if (bean != null && bean.getStatus() == 1 && bean.getList() != null
                                && bean.getList().size() > 0) {
                            // The three lists are rebuilt in the same order, so a click position
                            // indexes all of them.
                            bannerList.clear();
                            bannerList.addAll(bean.getList());
                            imgUrls.clear();
                            titles.clear();
                            for (MoreNewsBannerBean.ListBean item : bannerList) {
                                imgUrls.add(item.getPicurl());
                                titles.add(item.getTitle());
                            }
                            // Reached only with at least one entry, so a column without banner
                            // pictures never gets the header.
                            showBanner();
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
    }

    /**
     * Adds the banner header once; a reload only gives it the new pictures.
     */
    private void showBanner() {
        if (bannerHeader == null) {
            // Inflated with the list's parent for its layout params but not attached, since
            // addHeaderView attaches it to the adapter.
            bannerHeader = getLayoutInflater().inflate(R.layout.more_news_banner, (ViewGroup) rvMoreNews.getParent(), false);
            // Example for the height below: a 1080-pixel-wide screen gives 1080 * 5 / 9 = 600
            // pixels, with integer division dropping any remainder.
            banner = (Banner) bannerHeader.findViewById(R.id.banner_more_news);
            // 9:5, like the other news banners.
            banner.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    DisplayUtil.getScreenWidth(getApplicationContext()) * 5 / 9));
            banner.updateBannerStyle(5);
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    MoreNewsBannerBean.ListBean item = bannerList.get(position);
                    openNews(item.getConnect(), String.valueOf(item.getId()), item.getVodid(), item.getTitle(),
                            item.getPic(), item.getJumpurl());
                }
            });
            mAdapter.addHeaderView(bannerHeader);
        }
        // Runs on every non-empty banner answer, restarting the banner with the refilled imgUrls
        // and titles.
        banner.setImages(imgUrls)
                .setBannerTitles(titles)
                .setImageLoader(new GlideImageLoader())
                .start();
    }

    /**
     * connect picks the target, as in the search results: 0 the native article, 2 the web page
     * with its second option set, 3 the special topic whose id is the jumpurl, 99 the 建言献策
     * posts, anything else the web page.
     */
    private void openNews(int connect, String id, String vodid, String title, List<String> pics, String jumpurl) {
        Intent intent = new Intent();
        if (connect == 0) {
            NewsInfoList.NewsInfo newsInfo = new NewsInfoList.NewsInfo();
            // mtype is "1" when the item has a video id and "2" when vodid is null or empty.
            newsInfo.setMtype(!TextUtils.isEmpty(vodid) ? "1" : "2");
            // Integer.parseInt throws NumberFormatException for an id that is not a whole number,
            // so the tap ends in an exception instead of opening a screen.
            newsInfo.setId(Integer.parseInt(id));
            newsInfo.setTitle(title);
            newsInfo.setImg(pics);
            intent.setClass(this, NewsInforActivity.class);
            intent.putExtra("send_object", newsInfo);
        } else if (connect == 3) {
            intent.setClass(this, SpecialTopicListActivity.class);
            intent.putExtra("id", jumpurl);
            intent.putExtra("title", title);
        } else if (connect == 99) {
            intent.setClass(this, TypeinforActivity.class);
            // These extras are fixed, so the tapped item's id, title and jumpurl are not passed
            // on.
            intent.putExtra("send_title", "建言献策");
            intent.putExtra("send_int", 0);
            intent.putExtra("send_fragmenttype", "CircleLifeFragment");
        } else {
            // jumpurl fills both address arguments, and the second argument is true only for
            // connect 2; for example, connect 1 or 5 give false.
            WapOpinion wapOpinion = new WapOpinion(true, connect == 2, jumpurl, jumpurl, "", title);
            intent.setClass(this, ShowWapActivity.class);
            intent.putExtra("send_object", wapOpinion);
        }
        startActivity(intent);
    }

    @Override
    public void finishLoadData() {
        // Also runs after the very first load, where load-more was never turned off, so enabling
        // it again changes nothing there.
        swipeLayout.setRefreshing(false);
        mAdapter.setEnableLoadMore(true);
    }

    @Override
    public void finishLoadMoreData() {
    }
}
