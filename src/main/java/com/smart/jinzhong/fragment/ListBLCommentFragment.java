/*
 * Shows the comment list for one item id in a pull-to-refresh RecyclerView and lets a signed-in
 * user post a new comment. finishCreateView builds the list, and the first loadData fills the
 * shared comments list. Scrolling to the end calls loadMoreData, which appends the page after the
 * last loaded comment; a pull calls loadData again. Each network result is delivered on the main
 * thread and ends in finishLoadData or finishLoadMoreData, which notify the wrapping adapter and
 * hide the spinner. The mIsRefreshing flag blocks touches during a refresh, and isSendCommenting
 * blocks a second send while one is pending.
 */
package com.smart.jinzhong.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.oldversion.RetrofitHelper;
import com.smart.core.cmsdata.model.oldversion.CommentList;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CircleProgressView;
import com.smart.jinzhong.R;
import com.smart.jinzhong.activity.UserLoginActivity;
import com.smart.jinzhong.adapter.LiveCommentAdapter;
import com.smart.jinzhong.app.MyApplication;
import com.smart.jinzhong.newproject.bean.BaseResultBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListBLCommentFragment extends RxLazyFragment {
    /**
     * Used to detect the last page: a load-more reply with fewer items than this removes the
     * load-more footer.
     */
    private static final int PAGE_SIZE = 8;

    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;

    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.comment_send)
    TextView comment_send;

    @BindView(R.id.comment_edittext)
    EditText commentContent;

    private int preCount = 0;

    private boolean isInit = false;

    /**
     * True from a pull until finishLoadData runs; while it is set, the list's touch listener
     * consumes every event.
     */
    private boolean mIsRefreshing = false;

    /**
     * Footer row shown during a load-more. It is created once, and finishLoadData re-adds it after
     * a short page has removed it.
     */
    private View loadMoreView = null;

    private LiveCommentAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;

    /**
     * Id of the item whose comments are shown; it is sent with every list request and with each
     * new comment.
     */
    private int mLmID;

    /**
     * Backing list handed to LiveCommentAdapter. It is only changed in place with clear and
     * addAll, never replaced, and each change is followed by a notify on the wrapping adapter.
     */
    private List<CommentList.Comment> comments = new ArrayList<>();

    /**
     * Set just before a send and cleared in both the success and the error callback, so only one
     * comment request is in flight at a time.
     */
    private boolean isSendCommenting = false;


    // Swallow touch events on the list while a refresh is running
    private void SetRecycleNoScroll() {

        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mIsRefreshing) {
                    return true;
                }
                return false;
            }
        });
    }


    private void createHeadView() {

    }

    private void createLoadMoreView() {
        // Inflated with the RecyclerView as parent but not attached, so the row gets RecyclerView
        // layout params. This needs mHeaderFooterViewAdapter to exist, and initRecyclerView
        // creates it first.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_comment_layout;
    }

    public static ListBLCommentFragment newInstance(int lmID) {
        ListBLCommentFragment commentsFragment = new ListBLCommentFragment();
        // The id is held in a field rather than in the fragment arguments. It must be set before
        // the view is created, because finishCreateView's loadData reads it.
        commentsFragment.setmLmID(lmID);
        commentsFragment.setMulti(true);
        return commentsFragment;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // The adapters must exist before loadData, because its callbacks reach finishLoadData,
        // which notifies mHeaderFooterViewAdapter. The spinner shown on the next line is hidden
        // there.
        initRecyclerView();
        initRefreshLayout();
        showProgress();
        loadData();
        isInit = true;
        comment_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyApplication.getInstance().getCurrentUser() != null) {
                    String comment = commentContent.getText().toString();
                    // Checks run in this order, so a pending send wins over the length message:
                    // while a send is in flight, tapping with empty text shows the sending toast.
                    // With no send pending, "a" (length 1) is rejected and "ab" is sent.
                    if (TextUtils.isEmpty(comment) || comment.length() < 2 || isSendCommenting){
                        if (isSendCommenting)
                        {
                            ToastHelper.showToastShort(R.string.comment_is_sending);
                        }else {
                            ToastHelper.showToastShort("评论字数不能小于两个字");
                        }
                    }else {
                        isSendCommenting = true;
                        sendComment(comment);
                    }
                } else {
                    // Without a signed-in user nothing is sent, and the login screen is opened
                    // instead.
                    ToastHelper.showToastShort(R.string.comment_need_login);
                    Intent intent = new Intent(getContext(), UserLoginActivity.class);
                    getContext().startActivity(intent);
                }
            }
        });
    }

    private void sendComment(String comment){
        // The click handler has already checked that a current user exists, which getUid relies on
        // here. The id is sent as a string via mLmID + "", so 42 becomes "42".
        Map<String, Object> map = new HashMap<>();
        map.put("sid", MyApplication.getInstance().getCurrentUser().getUid());
        map.put("id", mLmID + "");
        map.put("content", comment);
        map.put("from","app");
        // The request runs on the io scheduler and its result is delivered on the main thread,
        // which the callbacks need because they change views.
        RetrofitHelper.getJinZhongApi().postBlConmment(map)
                .compose(this.<BaseResultBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        BaseResultBean resultBean = (BaseResultBean) o;
                        if (resultBean.isOK()){
                            ToastHelper.showToastShort("评论成功");
                            // The input is cleared only on success, so a rejected or failed
                            // comment stays in the box for another try.
                            commentContent.setText("");
                        }else {
                            ToastHelper.showToastShort(resultBean.getErrMessage()+"");
                        }
                        isSendCommenting = false;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("评论失败");
                        isSendCommenting = false;
                    }
                });
    }

    @Override
    protected void loadData() {
        // Always asks for the first page of this id. The reply replaces the list rather than
        // adding to it, so a pull refresh drops pages loaded by scrolling.
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", mLmID + "");
        RetrofitHelper.getJinZhongApi().getBLCommentList(map)
                .compose(this.<CommentList>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object 类型) throws Exception {
                        if (类型 != null) {
                            CommentList commentList = (CommentList) 类型;
                            // Any status other than 1, or a null reply, leaves the current list
                            // untouched. finishLoadData still runs, so the spinner and the refresh
                            // indicator stop.
                            if (commentList.getStatus() == 1) {
                                comments.clear();
                                comments.addAll(commentList.getList());
                            }
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On error the list is kept as it is. Finishing still matters, because
                        // otherwise mIsRefreshing would stay true and the list would ignore
                        // touches.
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    @Override
    protected void loadMoreData() {
        // Needs at least one loaded comment, because the next page is keyed on the last one's id.
        // With an empty list no request is made.
        if (comments.size() > 0) {
            showProgress();
            HashMap<String, Object> map = new HashMap<>();
            map.put("aid", mLmID + "");
            // Page after the id of the last loaded comment
            map.put("id", comments.get(comments.size() - 1).getId());
            // Paging uses a different endpoint from loadData, and the item id goes under aid here.
            RetrofitHelper.getJinZhongApi().getCommentList(map)
                    .compose(this.<CommentList>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object 类型) throws Exception {
                            if (类型 != null) {
                                CommentList commentList = (CommentList) 类型;
                                if (commentList.getStatus() == 1) {
                                    // A reply shorter than PAGE_SIZE is the last page. With 5
                                    // items (under 8) the footer is hidden and removed; with 8
                                    // items it stays for the next scroll.
                                    if (commentList.getList().size() < PAGE_SIZE) {
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    }
                                    comments.addAll(commentList.getList());
                                }
                            }
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // The error path hides the footer and the spinner but keeps the list
                            // and does not notify the adapter.
                            loadMoreView.setVisibility(View.GONE);
                            hideProgress();
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            // Completion runs after the success callback and repeats its hiding,
                            // which has no further effect.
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

    @Override
    protected void hideProgress() {
        mProgress.setVisibility(View.GONE);
        mProgress.stopSpinning();
    }

    @Override
    protected void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new LiveCommentAdapter(mRecyclerView, comments);
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        createHeadView();
        createLoadMoreView();
        // In onLoadMore the footer is made visible after loadMoreData returns. That still works,
        // because the response callbacks are posted to the main thread and run later, where they
        // hide it again.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(linearLayoutManager) {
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
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before loading, so touches on the list are blocked until finishLoadData
                // clears the flag.
                mIsRefreshing = true;
                loadData();
                if (mLoadMoreOnScrollListener != null) {
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
    }

    @Override
    protected void finishLoadData() {
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // Restores the load-more footer if a short page removed it earlier, so paging works again
        // after a refresh. The null check covers a call made before createLoadMoreView.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null)
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgress();
        // Cleared last, after the list is redrawn, which lifts the touch block.
        mIsRefreshing = false;
    }

    @Override
    protected void finishLoadMoreData() {
        // comments was already extended in place, so this notify makes the new rows appear.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgress();
    }

    /**
     * Must be called before the view is created; newInstance does this.
     */
    public void setmLmID(int mLmID) {
        this.mLmID = mLmID;
    }
}
