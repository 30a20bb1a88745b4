/*
 * Shows a searchable news list. loadData fetches the first page of results for the current title
 * and replaces newsList in place; loadMoreData asks for the items after the last loaded id and
 * appends them. Both requests run on an IO thread and deliver on the main thread, where
 * finishLoadData or finishLoadMoreData notify the header/footer wrapper around NewsLinerAdapter.
 * initRecyclerView must run before any load, because the callbacks use the wrapper adapter,
 * loadMoreView and the scroll listener it creates. Tapping a row opens a different screen
 * depending on the row's connect code.
 */
package com.smart.jinzhong.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.oldversion.RetrofitHelper;
import com.smart.core.cmsdata.model.oldversion.NewsInfoList;
import com.smart.core.cmsdata.model.oldversion.WapOpinion;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.widget.CircleProgressView;
import com.smart.jinzhong.R;
import com.smart.jinzhong.activity.NewsInforActivity;
import com.smart.jinzhong.activity.ShowWapActivity;
import com.smart.jinzhong.activity.TypeinforActivity;
import com.smart.jinzhong.adapter.NewsLinerAdapter;
import com.smart.jinzhong.newproject.activity.SpecialTopicListActivity;
import com.smart.jinzhong.newproject.bean.SeachListBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewslistFragment extends RxLazyFragment {
    /**
     * A load-more response with fewer than 8 items is treated as the last page and the load-more
     * footer is removed; for example, 5 items returned means the footer is taken off after they
     * are appended.
     */
    private static final int PAGE_SIZE = 8;

    /**
     * These three fields are filled by NewslistFragment_ViewBinding from the inflated layout and
     * set back to null on unbind.
     */
    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;

    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    private int preCount = 0;
    private boolean isInit = false;
    /**
     * True from the start of a pull-to-refresh until finishLoadData runs; while it is set, the
     * touch listener consumes every touch, so the list cannot be scrolled mid-reload.
     */
    private boolean mIsRefreshing = false;
    //加载更多的item
    private View loadMoreView = null;

    /**
     * mAdapter draws the rows from newsList; mHeaderFooterViewAdapter wraps it so the footer can
     * be added and removed, and it is the adapter set on the RecyclerView, so all notifications go
     * through it.
     */
    private NewsLinerAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;

    private List<Object> bannerList = new ArrayList<>();
    /**
     * Handed to NewsLinerAdapter at creation and only mutated with clear and addAll, never
     * reassigned.
     */
    private List<SeachListBean.ListBean> newsList = new ArrayList<>();

    /**
     * Search keyword sent as the "title" parameter on both the first-page and load-more requests;
     * empty until seach sets it.
     */
    private String title = "";




    /**
     * Returning true from onTouch consumes the event before the RecyclerView sees it, so scrolling
     * is blocked only while mIsRefreshing is true.
     */
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            //设置了触摸监听，如果正在刷新状态，禁用RecycleView滑动
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mIsRefreshing;
            }
        });
    }

    private void createHeadView() {
    }

    /**
     * Needs mHeaderFooterViewAdapter to exist already; inflating with attach=false takes layout
     * params from the RecyclerView without adding the view to it. The footer starts hidden and
     * onLoadMore shows it.
     */
    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    /**
     * Any non-empty video id gives mtype "1", and a null or empty id gives "2".
     */
    private String isVideo(String Videoid){
        if(!TextUtils.isEmpty(Videoid)){
            return "1";
        }else {
            return "2";
        }
    }

    public static NewslistFragment newInstance() {
        NewslistFragment fragment = new NewslistFragment();
        fragment.setMulti(false);
        return fragment;
    }

    @Override
    protected void loadMoreData() {
        // With an empty list there is no last id to page from, so nothing is requested and the
        // progress view stays as it was.
        if (newsList.size() > 0) {
            showLoading();
            HashMap<String ,Object> map = new HashMap<>();
            map.put("title",title);
            // Paging is keyed on the id of the last loaded item, with the same title, so the next
            // results continue the current search.
            map.put("aid",newsList.get(newsList.size() - 1).getId());
            RetrofitHelper.getSeachAPI()
                    .getSeachList(map)
                    .compose(this.<Object>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            if(o!=null){
                                // The API emits Object, so the result is cast; if the cast or
                                // anything else in this consumer throws, RxJava passes it to the
                                // error consumer below.
                                SeachListBean bean = (SeachListBean) o;
                                // A status other than 1 leaves the list unchanged, but
                                // finishLoadMoreData still hides the footer and progress.
                                if (bean.getStatus()==1){
                                    if (bean.getList().size() < PAGE_SIZE) {
                                        loadMoreView.setVisibility(View.GONE);
                                        //去掉加载更多
                                        mHeaderFooterViewAdapter.removeFootView();
                                    }
                                    newsList.addAll(bean.getList());
                                }
                            }
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) throws Exception {
                            // On failure the existing rows are kept and no notify happens; only
                            // the footer and the progress view are hidden.
                            loadMoreView.setVisibility(View.GONE);
                            hideLoading();
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            loadMoreView.setVisibility(View.GONE);
                            hideLoading();
                        }
                    });
        }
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
        // Row content changes do not resize the RecyclerView itself, which lets it skip a full
        // layout on adapter updates.
        mRecyclerView.setHasFixedSize(true);
        //设置管理器
        final LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);
        //设置适配器
        mAdapter = new NewsLinerAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // Routing by connect code: 0 opens the native article screen, 3 opens a topic list
                // whose id is the jumpurl, 99 opens the suggestions section, and 2 or any other
                // code opens the web view with jumpurl, those two differing only in WapOpinion's
                // second flag.
                if(newsList.get(position).getConnect()==0){
                    NewsInfoList.NewsInfo info = new NewsInfoList.NewsInfo();
                    info.setMtype(isVideo((newsList.get(position).getVodid())));
                    // The item id is a string and must be numeric here; Integer.parseInt throws
                    // NumberFormatException on anything else.
                    info.setId(Integer.parseInt(newsList.get(position).getId()));
                    info.setTitle(newsList.get(position).getTitle());
                    info.setImg(newsList.get(position).getPic());
                    Intent intent = new Intent();
                    intent.setClass(getContext(), NewsInforActivity.class);
                    intent.putExtra("send_object",info);
                    getContext().startActivity(intent);
                }else if(newsList.get(position).getConnect()==2){
                    WapOpinion opinion = new WapOpinion(true,true,newsList.get(position).getJumpurl(),newsList.get(position).getJumpurl(),"",newsList.get(position).getTitle());
                    Intent intent = new Intent();
                    intent.setClass(getContext(), ShowWapActivity.class);
                    intent.putExtra("send_object",opinion);
                    getContext().startActivity(intent);
                }else if(newsList.get(position).getConnect()==3){
                    Intent intent = new Intent(getActivity(), SpecialTopicListActivity.class);
                    Log.e("getJumpurl",""+newsList.get(position).getJumpurl());
                    intent.putExtra("id",newsList.get(position).getJumpurl());
                    intent.putExtra("title",newsList.get(position).getTitle());
                    startActivity(intent);
                }else if(newsList.get(position).getConnect()==99){ //建言献策
                    Intent intent = new Intent(getActivity(), TypeinforActivity.class);
                    intent.putExtra("send_title","建言献策");
                    intent.putExtra("send_int",0);
                    intent.putExtra("send_fragmenttype","CircleLifeFragment");
                    startActivity(intent);
                }
                else {
                    WapOpinion opinion = new WapOpinion(true,false,newsList.get(position).getJumpurl(),newsList.get(position).getJumpurl(),"",newsList.get(position).getTitle());
                    Intent intent = new Intent();
                    intent.setClass(getContext(), ShowWapActivity.class);
                    intent.putExtra("send_object",opinion);
                    getContext().startActivity(intent);
                }
            }
        });
        // The wrapper, not mAdapter, is set on the RecyclerView so the footer view becomes part of
        // the list.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        //创建HeaderView
        createHeadView();
        //创建FooterView
        createLoadMoreView();
        //添加上拉加载更多
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(manager) {
            @Override
            public void onLoadMore() {
                loadMoreData();
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        SetRecycleNoScroll();

    }


    @Override
    protected void initRefreshLayout() {
        //设置下拉刷新进度条的颜色
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        //设置下拉刷新监听器
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before loadData so the touch block covers the whole request; finishLoadData
                // clears it on success and on error.
                mIsRefreshing = true;
                loadData();
                if (mLoadMoreOnScrollListener != null) {
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
    }

    @Override
    public void finishCreateView(Bundle state) {
        // Order matters: adapters and footer first, then the refresh listener, then the first
        // request whose callbacks rely on both.
        initRecyclerView();
        initRefreshLayout();
        showLoading();
        // 加载数据
        loadData();
        isInit = true;
    }

    @Override
    protected void finishLoadData() {
        //停止加载数据动画
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // A short load-more page may have removed the footer; a new first page puts it back so
        // paging can resume. loadMoreView is null only before createLoadMoreView has run.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        //刷新HeaderFooterViewAdapter里面所有的子Adapter
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        //隐藏加载进度条
        hideLoading();
        mIsRefreshing = false;
    }

    @Override
    protected void finishLoadMoreData() {
        // Appended rows become visible only through this notify on the wrapper adapter.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideLoading();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_news;
    }

    @Override
    protected void loadData() {
        HashMap<String ,Object> map = new HashMap<>();
        map.put("title",title);
        RetrofitHelper.getSeachAPI()
                .getSeachList(map)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if(o!=null){
                            SeachListBean bean = (SeachListBean) o;
                            if (bean.getStatus()==1){
                                // Clearing and refilling happens only on status 1, so a failed
                                // search leaves the previous results on screen.
                                newsList.clear();
                                newsList.addAll(bean.getList());
                            }
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    // On error the refresh spinner, the progress view and mIsRefreshing are still
                    // cleared, so the list stays scrollable.
                    @Override
                    public void accept(Throwable e) throws Exception {
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Stores the keyword so later load-more requests use it too, then reloads from the first page;
     * finishLoadData shows the new rows and restores the footer.
     */
    public void seach(String title) {
        this.title = title;
        loadData();
    }
}
