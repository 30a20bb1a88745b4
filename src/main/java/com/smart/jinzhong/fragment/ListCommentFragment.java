/*
 * Shows the comment list for one item id in a pull-to-refresh RecyclerView and lets a signed-in
 * user post a new comment. finishCreateView builds the list and runs loadData, which fetches the
 * list and replaces the shared comments list. A pull calls loadData again, and both paths end in
 * finishLoadData, which redraws the list, hides the spinner and lifts the touch block. Reaching
 * the end of the list shows the spinner, when comments exist, and then the footer. The
 * isSendCommenting flag stops a second send from starting while one is pending.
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
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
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

public class ListCommentFragment extends RxLazyFragment {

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
     * Set by a pull and cleared at the end of finishLoadData; while it is true, touches on the
     * list are consumed.
     */
    private boolean mIsRefreshing = false;

    /**
     * Load-more footer created once in createLoadMoreView; finishLoadData re-adds it if the footer
     * list is empty.
     */
    private View loadMoreView = null;

    private LiveCommentAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;

    /**
     * Item id sent with the list request and with each posted comment; set through setmLmID by
     * newInstance.
     */
    private int mLmID;

    /**
     * The same instance is passed to LiveCommentAdapter and is only mutated with clear and addAll,
     * so a notify on the wrapping adapter is enough to redraw.
     */
    private List<CommentList.Comment> comments = new ArrayList<>();

    /**
     * True only between the start of sendComment and its success or error callback, so repeated
     * taps do not send the same text twice.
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
        // Added to mHeaderFooterViewAdapter, so it must run after that adapter is built; the row
        // starts hidden.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_comment_layout;
    }

    public static ListCommentFragment newInstance(int lmID) {
        ListCommentFragment commentsFragment = new ListCommentFragment();
        // The id is set on a field, not in arguments, and loadData reads it as soon as the view is
        // created.
        commentsFragment.setmLmID(lmID);
        commentsFragment.setMulti(true);
        return commentsFragment;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // The order matters: the adapters and refresh listener exist before the first load, whose
        // callbacks notify the adapter and hide the spinner shown here.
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
                    // Accepts text of two or more characters when no send is pending, so "ab" is
                    // sent and "a" gets the length toast. While a send is pending, the sending
                    // toast is shown whatever the text.
                    if (!TextUtils.isEmpty(comment) && comment.length() >= 2 && !isSendCommenting) {
                        isSendCommenting = true;
                        sendComment(comment);
                    } else if (isSendCommenting) {
                        ToastHelper.showToastShort(R.string.comment_is_sending);
                    } else {
                        ToastHelper.showToastShort("评论字数不能小于两个字");
                    }
                } else {
                    // A tap without a signed-in user opens the login screen and sends nothing.
                    ToastHelper.showToastShort(R.string.comment_need_login);
                    Intent intent = new Intent(getContext(), UserLoginActivity.class);
                    getContext().startActivity(intent);
                }
            }
        });
    }

    private void sendComment(String comment) {
        // uid carries the user's id here, and the click handler has already checked that the user
        // is not null. The item id goes as a string, so 42 becomes "42".
        Map<String, String> map = new HashMap<>();
        map.put("uid", MyApplication.getInstance().getCurrentUser().getUid());
        map.put("id", mLmID + "");
        map.put("content", comment);
        // Runs on the io scheduler with results on the main thread, where the callbacks update the
        // input box and the flag.
        RetrofitHelper.getJinZhongApi().upLoadcomment(map)
                .compose(this.<BaseResultBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        BaseResultBean resultBean = (BaseResultBean) o;
                        if (resultBean.isOK()) {
                            ToastHelper.showToastShort("评论成功");
                            // Only a successful post empties the box; on failure the typed text is
                            // kept.
                            commentContent.setText("");
                        } else {
                            ToastHelper.showToastShort(resultBean.getErrMessage() + "");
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
        // The first argument is a digest from StringUtil.md5 of the temp date, the app's API token
        // and the literal method name joined together. The same temp date is also passed on its
        // own, followed by 0 and the item id.
        RetrofitHelper.getCommentlistAPI().getcommentList(StringUtil.md5(DateUtil.getTempDate() + MyApplication.getInstance().getApitoken() + "getcommentlist"),
                DateUtil.getTempDate(), 0, mLmID)
                .compose(this.<CommentList>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object 类型) throws Exception {
                        if (类型 != null) {
                            CommentList commentList = (CommentList) 类型;
                            // Only status 1 replaces the list; any other status or a null reply
                            // keeps what is shown, and finishLoadData runs either way.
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
                        // Even on error, finishLoadData must run to stop the refresh indicator and
                        // clear mIsRefreshing, or the list would keep ignoring touches.
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    // Only shows the progress indicator; no further page is requested here
    @Override
    protected void loadMoreData() {
        if (comments.size() > 0) {
            showProgress();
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
        // The adapter is given comments itself, which loadData later refills in place.
        mAdapter = new LiveCommentAdapter(mRecyclerView, comments);
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        createHeadView();
        createLoadMoreView();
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
                // Raised before loadData, so the list ignores touches until the reload finishes.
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
        // Puts the load-more footer back if the footer list is empty, and skips this when the
        // footer was never created.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null)
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgress();
        // Cleared after the redraw and spinner hide, which ends the touch block started by a pull.
        mIsRefreshing = false;
    }

    @Override
    protected void finishLoadMoreData() {
        // Redraws the list, then hides the footer and the spinner shown for the load-more.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgress();
    }

    /**
     * Called by newInstance; the value is read when the view is created.
     */
    public void setmLmID(int mLmID) {
        this.mLmID = mLmID;
    }
}
