/*
 * Lists reader-submitted reports page by page, with pull-to-refresh, load-on-scroll and a button
 * that opens the upload screen. finishCreateView builds the RecyclerView, wrapping the adapter in
 * a header/footer adapter that carries a load-more footer, then wires the refresh gesture and
 * requests the first page. loadData replaces baoliaoList with the first page. loadMoreData asks
 * for entries after the last one held and appends them. Both finish through finishLoadData or
 * finishLoadMoreData, which notify the wrapper adapter and hide the spinner. mIsRefreshing is set
 * while a refresh is in flight and blocks touches on the list until finishLoadData clears it.
 */
package com.smart.jinzhong.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.oldversion.RetrofitHelper;
import com.smart.core.cmsdata.model.oldversion.BaoliaoList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.widget.CircleProgressView;
import com.smart.jinzhong.R;
import com.smart.jinzhong.activity.BaoliaoActivity;
import com.smart.jinzhong.activity.TypeinforActivity;
import com.smart.jinzhong.adapter.TalkAboutAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ListTalkaboutFragment extends RxLazyFragment {

    /**
     * A load-more page with fewer items than this ends paging. For example, 5 items means the end
     * was reached, while exactly 8 keeps the footer.
     */
    private static final int PAGE_SIZE = 8; //默认分页大小

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;

    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;
    @BindView(R.id.baoliao_upload)
    ImageView baoliao_upload;
    /**
     * The adapter reads this same list, and every load clears or appends to it in place.
     */
    private int preCount = 0;
    private boolean isInit = false;
    private boolean mIsRefreshing = false;
    /**
     * Footer row shown while a further page loads. It is removed once a short page arrives and
     * re-added by finishLoadData.
     */
    private View loadMoreView = null;
    private TalkAboutAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    private List<BaoliaoList.Items> baoliaoList = new ArrayList<>();
    /**
     * Category id passed to newInstance and forwarded to the upload screen as send_int.
     */
    private int lmid = 0;

    /**
     * While a refresh is running, the touch listener returns true and consumes every touch, so the
     * list, which loadData is about to clear, cannot be scrolled or tapped.
     */
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mIsRefreshing) {
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    // no header view for this list
    private void createHeadView() {
    }

    /**
     * The footer is inflated against the RecyclerView without attaching it, so the wrapper adapter
     * inserts it as the last row. It starts hidden until a load-more begins.
     */
    private void createLoadMoreView() {
        // 设置 footView
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    /**
     * Only the category id is stored; the list request does not use it.
     */
    public static ListTalkaboutFragment newInstance(int categoryId) {
        ListTalkaboutFragment f = new ListTalkaboutFragment();
        f.setMulti(false);
        f.setLmid(categoryId);


        return f;
    }

    @Override
    protected void loadMoreData() {
        // Paging is keyed on the id of the last item held, so nothing is requested while the list
        // is empty.
        if (baoliaoList.size() > 0) {
            showProgress();
            HashMap<String, Object> map = new HashMap<>();
            map.put("id", baoliaoList.get(baoliaoList.size() - 1).getId());

            RetrofitHelper.getJinZhongApi().getBaoLiaoList(map).compose(this.<BaoliaoList>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object response) throws Exception {

                            // A null response just ends the load; the list and footer stay as they
                            // were.
                            if (response == null) {
                                finishLoadMoreData();
                            } else {
                                BaoliaoList data = (BaoliaoList) response;
                                if (data.getStatus() == 1) { //数据成功回调
                                    // A page shorter than PAGE_SIZE items means the end was reached, so
                                    // the footer is removed to stop further load-more triggers.
                                    if(data.getData().size()<PAGE_SIZE){
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    }

                                    // New items are appended after the existing ones, and
                                    // finishLoadMoreData then notifies the wrapper adapter so they
                                    // appear.
                                    baoliaoList.addAll(data.getData());

                                }


                                finishLoadMoreData();
                            }
                        }
                    }, new io.reactivex.functions.Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On failure the footer is hidden and the spinner stopped, but the
                            // adapter is not notified, since the list did not change.
                            loadMoreView.setVisibility(View.GONE);
                            hideProgress();
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            // For a single-response request, this runs after the success callback
                            // and hides the footer again.
                            loadMoreView.setVisibility(View.GONE);
                            hideProgress();
                        }
                    });

        }


    }

    @Override
    protected void showProgress() {
        mProgress.setVisibility(View.VISIBLE);
        mProgress.spin();
    }

    /**
     * usually hide view
     */
    @Override
    protected void hideProgress() {
        mProgress.setVisibility(View.GONE);
        mProgress.stopSpinning();
    }

    @Override
    protected void initRecyclerView() {
        // initRecyclerView has to run before the first loadData, because finishLoadData uses
        // mHeaderFooterViewAdapter and loadMoreView.
        mRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager lm = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(lm);
        mAdapter = new TalkAboutAdapter(mRecyclerView, baoliaoList);

        // The RecyclerView holds the wrapper, not TalkAboutAdapter, so list changes are announced
        // through the wrapper's notifyDataSetChanged.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        createHeadView();
        createLoadMoreView();
        // Positions come from the inner adapter and index baoliaoList directly. The comment screen
        // gets the item id and the fragment type name as extras.
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder vh) {

                Intent intent = new Intent();
                intent.setClass(getContext(), TypeinforActivity.class);
                intent.putExtra("send_title", "评论");
                intent.putExtra("send_int", baoliaoList.get(position).getId());
                intent.putExtra("send_fragmenttype", "ListBLCommentFragment");
                startActivity(intent);
            }
        });

        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(lm) {
            @Override
            public void onLoadMore() {
                // The request starts first, and the footer is shown right after; both finish paths
                // hide it again.
                loadMoreData();
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        SetRecycleNoScroll();
    }

    @Override
    protected void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before the request so the touch block in SetRecycleNoScroll applies at once;
                // finishLoadData clears it on success and on error.
                mIsRefreshing = true;
                loadData();

                if (mLoadMoreOnScrollListener != null) {
                    // Resets the load-more listener's count alongside the fresh first page. The
                    // null check covers a refresh arriving before initRecyclerView has run.
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }

            }
        });
    }

    @Override
    public void finishCreateView(Bundle state) {
        // Order matters: the recycler and refresh layout must be set up before loadData, whose
        // callbacks touch both.
        initRecyclerView();
        initRefreshLayout();
        showProgress();
        loadData();
        isInit = true;
        baoliao_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.setClass(getContext(),BaoliaoActivity.class);
                // Passes the category id to the upload screen as send_int.
                intent.putExtra("send_int",lmid);
                getContext().startActivity(intent);
            }
        });

    }

    @Override
    protected void finishLoadData() {
        // Stops the pull-to-refresh spinner whether the load succeeded or failed.
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }

        // Re-adds the footer if a short page removed it earlier, so paging can resume after a
        // refresh brings the list back to the first page.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();

        hideProgress();

        // Cleared last, so touches stay blocked until the list has been redrawn.
        mIsRefreshing = false;
    }

    @Override
    protected void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgress();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.talkabout_layout;
    }

    public int getLmid() {
        return lmid;
    }

    @Override
    protected void loadData() {
        // An empty map asks for the first page; loadMoreData adds an id key for later pages.
        HashMap<String, Object> map = new HashMap<>();
        RetrofitHelper.getJinZhongApi().getBaoLiaoList(map).compose(this.<BaoliaoList>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object response) throws Exception {

                        if (response != null) {
                            BaoliaoList data = (BaoliaoList) response;
                            if (data.getStatus() == 1) { //数据成功回调
                                // The list is replaced only when status is 1. Any other status
                                // keeps the old items, and the display is still refreshed below.
                                baoliaoList.clear();
                                baoliaoList.addAll(data.getData());

                            }
                        }
                        finishLoadData();
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Routing errors through finishLoadData also stops the refresh spinner and
                        // clears mIsRefreshing, so the list accepts touches again.
                        finishLoadData();
                        hideProgress();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        hideProgress();
                    }
                });

    }


    public void setLmid(int lmid) {
        this.lmid = lmid;
    }
}
