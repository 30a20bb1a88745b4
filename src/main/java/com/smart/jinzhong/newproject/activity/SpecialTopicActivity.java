/*
 * Shows a list of topic cards for one column, each with a title and a 16:9 image, and opens
 * SpecialTopicListActivity for the tapped card. initViews wires the toolbar, builds the adapter
 * over mListBeans, starts the first load and then hooks pull to refresh. The first load and
 * refreshData replace the contents of mListBeans, while loadMore appends pages through setData and
 * takes its paging cursor from the last element of mListBeans. Every request is composed with
 * bindToLifecycle, runs on the io scheduler and delivers its reply on the main thread, where the
 * adapter and views are touched.
 */
package com.smart.jinzhong.newproject.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.smart.GlideApp;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.oldversion.RetrofitHelper;
import com.smart.core.tools.DisplayUtil;
import com.smart.jinzhong.R;
import com.smart.jinzhong.newproject.bean.NewsMoreListBean;
import com.smart.jinzhong.newproject.bean.SpecialTopicListBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lists every topic under the column id passed as the "lmid" extra. Opening the screen loads the
 * first page with getMoreNewsList, pull to refresh reloads it with getMoreNewsList, and scrolling to
 * the bottom pages forward by the last shown item's id.
 */
public class SpecialTopicActivity extends RxBaseActivity {
    /**
     * These five fields are filled by ButterKnife.bind in onCreate through the generated
     * SpecialTopicActivity_ViewBinding.
     */
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.live_share)
    ImageView liveShare;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    /**
     * Created in initRV; loadData, loadMore and refreshData all call into it from their reply
     * handlers.
     */
    private BaseQuickAdapter<NewsMoreListBean.ListBean, BaseViewHolder> baseMoreNewsListAdapter;
    private List<SpecialTopicListBean.AtclistBean> mSpecialBeanList = new ArrayList<>();
    /**
     * Holds the items shown after the first load or a refresh; its last element's id is the aid
     * cursor that loadMore sends.
     */
    private List<NewsMoreListBean.ListBean> mListBeans = new ArrayList<>();
    /**
     * Reset to 1 by refresh and raised by one in setData on each successful page.
     */
    private int mNextRequestPage = 1;
    /**
     * A reply with fewer than 8 items is taken as the last page. For example, a first page of 5
     * items calls loadMoreEnd, so scrolling asks for no further pages.
     */
    private static final int PAGE_SIZE = 8;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_special_topic;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {


        title.setText("所有专题");
        liveShare.setVisibility(View.GONE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The adapter is built first so it exists by the time loadData's reply reaches setNewData.
        initRV();
        loadData();
        initRefreshLayout();
    }

    @Override
    public void loadData() {
        // Sending lmid without aid asks for the first page; loadMore differs only by adding aid.
        HashMap<String, Object> map = new HashMap<>();
        map.put("lmid", getIntent().getStringExtra("lmid"));
        RetrofitHelper.getJinZhongApi().getMoreNewsList(map).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object s) throws Exception {
                // A null reply or a status other than 1 leaves the current list as it is.
                if (s != null) {
                    NewsMoreListBean moreNewsListBean = (NewsMoreListBean) s;
                    if (moreNewsListBean.getStatus() == 1) {
                        // Clearing before addAll replaces the contents instead of appending, so
                        // loading again never duplicates items.
                        mListBeans.clear();
                        mListBeans.addAll(moreNewsListBean.getList());
                        baseMoreNewsListAdapter.setNewData(mListBeans);
                        // Passing false keeps the end-of-list footer visible, the same way setData
                        // treats short pages.
                        if (mListBeans.size() < PAGE_SIZE) {
                            baseMoreNewsListAdapter.loadMoreEnd(false);
                        }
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
    }

    private void initRV() {
        baseMoreNewsListAdapter = new BaseQuickAdapter<NewsMoreListBean.ListBean, BaseViewHolder>(R.layout.item_special_topic_list, mListBeans) {
            @Override
            protected void convert(BaseViewHolder helper, NewsMoreListBean.ListBean item) {
                helper.setText(R.id.homepage_sub_item_title, item.getTitle());

                // Each image view is full width with a height of screen width × 9 / 16 in integer
                // math. For example, a 1080 px screen gives 9720 / 16 = 607 px, so the card holds
                // its 16:9 shape before the picture arrives.
                helper.getView(R.id.homepage_sub_item_img).setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.getScreenWidth(getApplicationContext()) * 9 / 16));
                // Only the first picture is loaded. An empty pic list sets the default drawable,
                // which also replaces any image left over in a recycled holder.
                if (item.getPic().size() > 0) {
                    GlideApp.with(mContext).load(item.getPic().get(0)).placeholder(R.drawable.defaut640_360).fitCenter().into((ImageView) helper.getView(R.id.homepage_sub_item_img));
                } else {
                    helper.setImageResource(R.id.homepage_sub_item_img, R.drawable.defaut640_360);
                }
            }
        };

        baseMoreNewsListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        });
        // The position indexes the adapter's data directly. The item's jumpurl travels as the "id"
        // extra, which SpecialTopicListActivity passes to SubjectFragment and puts in its share
        // link.
        baseMoreNewsListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(SpecialTopicActivity.this, SpecialTopicListActivity.class);
                intent.putExtra("id", baseMoreNewsListAdapter.getData().get(position).getJumpurl());
                intent.putExtra("title", baseMoreNewsListAdapter.getData().get(position).getTitle());
                startActivity(intent);
            }
        });
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(baseMoreNewsListAdapter);
    }

    /**
     * Asks for the page after the last shown item by adding that item's id as aid. With an empty
     * list the request carries only lmid, just like a first-page load.
     */
    private void loadMore() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("lmid", getIntent().getStringExtra("lmid"));
        if (mListBeans.size() > 0) {
            map.put("aid", mListBeans.get(mListBeans.size() - 1).getId());
        }
        RetrofitHelper.getJinZhongApi().getMoreNewsList(map).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object s) throws Exception {
                if (s != null) {
                    NewsMoreListBean moreNewsListBean = (NewsMoreListBean) s;
                    if (moreNewsListBean.getStatus() == 1) {
                        // Passing false makes setData append the page, then choose between
                        // loadMoreComplete and loadMoreEnd by the page size.
                        setData(false, moreNewsListBean.getList());
                    } else {
                        // A status other than 1 only clears the spinner, so a later scroll can
                        // retry. An error reply marks the load as failed.
                        baseMoreNewsListAdapter.loadMoreComplete();
                    }
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                baseMoreNewsListAdapter.loadMoreFail();
            }
        }, new Action() {
            @Override
            public void run() throws Exception {

            }
        });
    }

    @Override
    public void finishLoadData() {

    }

    @Override
    public void initRefreshLayout() {
        //设置下拉刷新
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }

    /**
     * Works with refreshData: its success and error handlers both stop the spinner and turn load
     * more back on, so a failed refresh does not leave paging switched off.
     */
    private void refresh() {
        mNextRequestPage = 1;
        baseMoreNewsListAdapter.setEnableLoadMore(false);//这里的作用是防止下拉刷新的时候还可以上拉加载
        refreshData();
    }

    // 下拉刷新时重新请求第一页数据
    private void refreshData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("lmid", getIntent().getStringExtra("lmid"));
        // Refresh reloads the first page from the same endpoint as the initial load, with only
        // "lmid" sent.
        RetrofitHelper.getJinZhongApi().getMoreNewsList(map).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object s) throws Exception {
                if (s != null) {
                    NewsMoreListBean moreNewsListBean = (NewsMoreListBean) s;
                    if (moreNewsListBean.getStatus() == 1) {
                        mListBeans.clear();
                        mListBeans.addAll(moreNewsListBean.getList());
                        baseMoreNewsListAdapter.setNewData(mListBeans);
                        if (mListBeans.size() < PAGE_SIZE) {
                            baseMoreNewsListAdapter.loadMoreEnd(false);
                        }
                        baseMoreNewsListAdapter.notifyDataSetChanged();
                    }
                }
                // This also runs for null or non-1 replies, so the spinner stops whenever a reply
                // arrives.
                swipeLayout.setRefreshing(false);
                baseMoreNewsListAdapter.setEnableLoadMore(true);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                swipeLayout.setRefreshing(false);
                baseMoreNewsListAdapter.setEnableLoadMore(true);
            }
        }, new Action() {
            @Override
            public void run() throws Exception {

            }
        });
    }

    @Override
    public void finishLoadMoreData() {

    }

    /**
     * 将加载到的数据设置到列表中
     *
     * @param isRefresh 是否替换全部数据
     * @param articles  文章数据
     */
    private void setData(boolean isRefresh, List articles) {
        // The counter rises even when the page is empty.
        mNextRequestPage++;
        // A null list counts as size 0, so it adds nothing and falls into the end-of-paging
        // branch.
        final int size = articles == null ? 0 : articles.size();
        if (isRefresh) {
            // loadMore, the caller in this class, passes false, so pages are appended through
            // addData rather than replacing the list.
            baseMoreNewsListAdapter.setNewData(articles);
        } else if (size > 0) {
            baseMoreNewsListAdapter.addData(articles);
        }
        // For example, a page of 3 items calls loadMoreEnd(false) and shows the toast, while a
        // full page of 8 calls loadMoreComplete so the next scroll can request more.
        if (size < PAGE_SIZE) {
            //第一页如果不够一页就不显示没有更多数据布局
            baseMoreNewsListAdapter.loadMoreEnd(isRefresh);
            Toast.makeText(this, "no more data", Toast.LENGTH_SHORT).show();
        } else {
            baseMoreNewsListAdapter.loadMoreComplete();
        }

    }
}
