/*
 * Shows a paged, pull-to-refresh list of posts for one column, and keeps the column id both in a
 * field and in the arguments. finishCreateView restores the id, finds the views, wires the list
 * and the refresh gesture, then shows the spinner and asks for the first page. Every answer, good
 * or bad, ends in finishLoadData or finishLoadMoreData, which hide the spinners and redraw. The
 * list adapter and the footer adapter share one List, which the requests change in place. Both
 * requests are signed with an MD5 of the temp date, the app's API token and the method name, and
 * send the same date along.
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

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.oldversion.RetrofitHelper;
import com.smart.core.cmsdata.model.oldversion.BaoliaoList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.jinzhong.R;
import com.smart.jinzhong.activity.BaoliaoActivity;
import com.smart.jinzhong.activity.ReplyActivity;
import com.smart.jinzhong.activity.Smallvideo;
import com.smart.jinzhong.adapter.CircleLifeAdapter;
import com.smart.jinzhong.app.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 建言献策 and the circle columns: the posts of one baoliao column (bl/getblinfolist, lmid 0 for
 * all of them) with their pictures, likes and comment counts (CircleLifeAdapter). Pull to refresh
 * reloads the newest posts, scrolling to the end pages on by the id of the last post
 * (bl/getblinfomore). Tapping a post opens it: a post that is a single video plays in Smallvideo,
 * any other opens in ReplyActivity with its comments. The pen button writes a new post in this
 * column (BaoliaoActivity).
 */
public class CircleLifeFragment extends RxLazyFragment {

    /** A page shorter than this is the last one. */
    private static final int PAGE_SIZE = 8;
    /** The column id, kept in the arguments so it comes back when the fragment is recreated. */
    private static final String ARG_LMID = "lmid";

    /**
     * The views are looked up in finishCreateView, so none of the methods below may run before it.
     */
    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private CircleProgressView mProgress;
    private View loadMoreView;

    /**
     * mAdapter draws mPosts, and mHeaderFooterViewAdapter wraps it to add the load-more footer.
     * The wrapper is the adapter set on the RecyclerView and the one notified after each load.
     */
    private CircleLifeAdapter mAdapter;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener;
    /** The adapter's backing list: changed in place only. */
    private List<BaoliaoList.Items> mPosts = new ArrayList<>();
    /** While a refresh replaces the list, touches on it are swallowed. */
    private boolean mIsRefreshing = false;
    /**
     * Set by setmLmID and read back from the arguments in finishCreateView. It is sent with both
     * list requests and passed to BaoliaoActivity as "send_int".
     */
    private int mLmID = 0;

    public static CircleLifeFragment newInstance(int lmid) {
        CircleLifeFragment fragment = new CircleLifeFragment();
        // The empty Bundle must be set before setmLmID so the id is written into it; without
        // arguments, setmLmID only sets the field.
        fragment.setArguments(new Bundle());
        fragment.setMulti(true);
        fragment.setmLmID(lmid);
        return fragment;
    }

    /**
     * Keeps the field and the argument in step; when no arguments are set yet, only the field
     * changes.
     */
    public void setmLmID(int lmid) {
        mLmID = lmid;
        if (getArguments() != null) {
            getArguments().putInt(ARG_LMID, lmid);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_circle_life;
    }

    @Override
    public void finishCreateView(Bundle state) {
        if (getArguments() != null) {
            // The field is the default, so if the arguments lack the key the fragment keeps the id
            // it was given.
            mLmID = getArguments().getInt(ARG_LMID, mLmID);
        }
        View root = getView();
        mRefreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.circle_refresh_layout);
        mRecyclerView = (RecyclerView) root.findViewById(R.id.circle_recycle);
        mProgress = (CircleProgressView) root.findViewById(R.id.circle_progress_view);
        root.findViewById(R.id.circle_upload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), BaoliaoActivity.class);
                // The new post is filed under this list's column.
                intent.putExtra("send_int", mLmID);
                startActivity(intent);
            }
        });
        initRecyclerView();
        initRefreshLayout();
        showProgress();
        loadData();
    }

    @Override
    protected void initRecyclerView() {
        final LinearLayoutManager lm = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(lm);
        // The adapter gets mPosts itself, so clear and addAll in the load callbacks appear after
        // notifyDataSetChanged without handing over a new list.
        mAdapter = new CircleLifeAdapter(mRecyclerView, mPosts);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                openPost(mPosts.get(position));
            }
        });
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        // Inflated against the RecyclerView without attaching, so its layout params fit the list.
        // It starts hidden and shows only while a further page is asked.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.older_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
        // Fires as the scroll nears the end of lm's items and calls loadMoreData; the count it
        // keeps is reset on every refresh.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(lm) {
            @Override
            public void onLoadMore() {
                loadMoreData();
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch, so the list can't be scrolled or tapped while
                // a refresh replaces mPosts; finishLoadData sets the flag back.
                return mIsRefreshing;
            }
        });
    }

    /**
     * A single video plays full screen; anything else opens with its comments.
     */
    private void openPost(BaoliaoList.Items post) {
        Intent intent = new Intent();
        // Example: one file with ftype "2" plays in Smallvideo, while null files, two files, or
        // one file with ftype "1" open ReplyActivity. "2".equals also copes with a null ftype.
        boolean singleVideo = post.getFiles() != null && post.getFiles().size() == 1
                && "2".equals(post.getFiles().get(0).getFtype());
        intent.setClass(getContext(), singleVideo ? Smallvideo.class : ReplyActivity.class);
        // putExtra accepts the whole post only because the model is Serializable or Parcelable.
        intent.putExtra("send_object", post);
        startActivity(intent);
    }

    @Override
    protected void initRefreshLayout() {
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before the request so touches are swallowed from the start. Resetting the
                // listener's count lets paging begin again from the new first page.
                mIsRefreshing = true;
                loadData();
                if (mLoadMoreOnScrollListener != null) {
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
    }

    @Override
    protected void loadData() {
        // Signature example: for date string D and token T the key is md5(D + T +
        // "getblinfolist"), and D is also sent as its own parameter.
        RetrofitHelper.getBaoliaoAPI()
                .getBaoliaoList(StringUtil.md5(DateUtil.getTempDate() + MyApplication.getInstance().getApitoken() + "getblinfolist"),
                        DateUtil.getTempDate(), mLmID)
                .compose(this.<BaoliaoList>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaoliaoList>() {
                    @Override
                    public void accept(BaoliaoList list) throws Exception {
                        // Replaced only on success; a failed refresh keeps what is shown.
                        if (list != null && list.getStatus() == 1 && list.getData() != null) {
                            mPosts.clear();
                            mPosts.addAll(list.getData());
                        }
                        // Called on every answer, even when status isn't 1, so the spinner, the
                        // refresh indicator and mIsRefreshing are always reset.
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request still ends the loading state and leaves the list as it
                        // was.
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    /**
     * The posts after the last one shown; nothing is asked before the first page has come.
     */
    @Override
    protected void loadMoreData() {
        // This also keeps mPosts.get(size - 1) from running on an empty list.
        if (mPosts.isEmpty()) {
            return;
        }
        // Shown while the page is asked; finishLoadMoreData hides it again on any outcome.
        loadMoreView.setVisibility(View.VISIBLE);
        // Paging goes by the id of the last post held, not by page number: with 8 posts, the
        // request carries the id of mPosts.get(7).
        RetrofitHelper.getBaoliaoAPI()
                .getBaoliaomoreList(StringUtil.md5(DateUtil.getTempDate() + MyApplication.getInstance().getApitoken() + "getblinfomore"),
                        DateUtil.getTempDate(), mLmID, mPosts.get(mPosts.size() - 1).getId())
                .compose(this.<BaoliaoList>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaoliaoList>() {
                    @Override
                    public void accept(BaoliaoList list) throws Exception {
                        if (list != null && list.getStatus() == 1 && list.getData() != null) {
                            // A short page is the last: the footer goes so no more is asked.
                            if (list.getData().size() < PAGE_SIZE) {
                                mHeaderFooterViewAdapter.removeFootView();
                            }
                            // Example: a page of 5 posts removes the footer and still appends all
                            // 5; a page of 8 keeps the footer for the next scroll.
                            mPosts.addAll(list.getData());
                        }
                        finishLoadMoreData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        finishLoadMoreData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    @Override
    protected void showProgress() {
        mProgress.setVisibility(View.VISIBLE);
        mProgress.spin();
    }

    @Override
    protected void hideProgress() {
        mProgress.setVisibility(View.GONE);
        mProgress.stopSpinning();
    }

    @Override
    protected void finishLoadData() {
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // A refresh starts paging again, so a footer removed after a short page comes back.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        // Hidden whether or not it was put back; it shows only while loadMoreData waits.
        loadMoreView.setVisibility(View.GONE);
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgress();
        // Cleared last, after the redraw, so touches come back only once the new data is on
        // screen.
        mIsRefreshing = false;
    }

    @Override
    protected void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgress();
    }
}
