/*
 * Shows one post as a header row above a paged list of its comments, lets the user reply to a
 * tapped comment through a bottom popup, and lets the user like the post. newInstance stores the
 * post and turns lazy loading off. finishCreateView then builds the list with its header and
 * footer wrapper, the pull-to-refresh, and the popup, and calls lazyLoad, which shows the spinner
 * and calls loadData for the first page. Scrolling near the end calls loadMoreData, which asks for
 * comments after the last one held and appends them. The comments list is shared with the adapter,
 * mComment holds the comment being answered, and mIsRefreshing and isSendCommenting gate touches
 * and duplicate sends.
 */
package com.smart.jinzhong.fragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.oldversion.RetrofitHelper;
import com.smart.core.cmsdata.model.oldversion.BaoliaoList;
import com.smart.core.cmsdata.model.oldversion.CommentList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DBHelper;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CircleProgressView;
import com.smart.core.widget.SmartGridView;
import com.smart.jinzhong.R;
import com.smart.jinzhong.activity.ScanPictureActivity;
import com.smart.jinzhong.activity.UserLoginActivity;
import com.smart.jinzhong.adapter.GridAdapter;
import com.smart.jinzhong.adapter.LiveCommentAdapter;
import com.smart.jinzhong.app.MyApplication;
import com.smart.jinzhong.glide.GlideCircleTransform;
import com.smart.jinzhong.newproject.bean.BaseResultBean;
import com.smart.jinzhong.newproject.bean.DiggBean;

import general.smart.common.utils.DateUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReplyFragemnt extends RxLazyFragment {

    /**
     * A load-more page with fewer than this many comments is treated as the last page, and the
     * footer is removed; the first page from loadData is not checked against it.
     */
    private static final int PAGE_SIZE = 8;

    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;

    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    private int preCount = 0;

    /**
     * Set after the first load in lazyLoad; while lazy loading is on, later lazyLoad calls with a
     * visible view only redraw instead of fetching again.
     */
    private boolean isInit = false;
    /**
     * True from the start of a pull-to-refresh until finishLoadData; the touch listener set in
     * SetRecycleNoScroll returns this value, so the list swallows touches while a refresh is in
     * flight.
     */
    private boolean mIsRefreshing = false;
    private View headView = null;
    private View loadMoreView = null;
    private LiveCommentAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;

    /**
     * The same list instance is handed to the adapter, so loadData and loadMoreData change the
     * rows through it; its last element's id is the cursor for the next page.
     */
    private List<CommentList.Comment> comments = new ArrayList<>();

    private ImageView headimage;
    private TextView nickname, content;
    private TextView time;
    private TextView time_next;
    private TextView hits;
    private ImageView dianzan;

    private SmartGridView talk_gridviwe;
    private ImageView content_img;
    private ImageView content_type;
    private View rl_content;
    private View rl_digg;
    private TextView user_digg;
    private TextView talkabout_digg;

    private GridAdapter adapter;
    /**
     * The comment the next reply quotes; it stays a freshly built Comment until a row is tapped,
     * so a reply sent before any tap carries that object's values.
     */
    private CommentList.Comment mComment = new CommentList.Comment();

    /**
     * Post id, copied from the item in newInstance; sent as "id" for the first page and as "aid"
     * with a comment cursor for later pages.
     */
    private int mLmID;
    private BaoliaoList.Items item;
    private View parentView;
    private PopupWindow pop = null;
    private LinearLayout baoliao_popup;
    private EditText commentEdit_pop;
    private TextView upload;
    /**
     * Set in startupload just before the request and cleared in each sendComment callback
     * (accepted, rejected, error), so at most one reply is sent at a time.
     */
    private boolean isSendCommenting = false;
    /**
     * Defaults to true, but newInstance sets it false, and then lazyLoad fetches at once from
     * finishCreateView whatever the visibility.
     */
    private boolean islazyload = true;


    /**
     * Builds the reply popup once, from finishCreateView; it must exist before a row tap shows it.
     * Tapping the outer layout closes it, and the upload button hands the typed text to
     * startupload.
     */
    private void Initpop() {

        pop = new PopupWindow(getActivity());
        View view = getLayoutInflater().inflate(R.layout.newsplayer_pop, null);
        baoliao_popup = (LinearLayout) view.findViewById(R.id.ll_newsplayer_pop);
        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent_newsplayer);

        // FILL_PARENT has the same value as MATCH_PARENT, so the popup spans the screen width.
        pop.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);
        parent.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pop.dismiss();
                baoliao_popup.clearAnimation();
            }
        });
        upload = (TextView) view.findViewById(R.id.upload_newsplayer);
        upload.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                startupload();
            }
        });
        commentEdit_pop = (EditText) view.findViewById(R.id.input_newsplayer);
    }

    private void SetRecycleNoScroll()
    {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning true consumes the event, so while a refresh runs the list cannot be
                // scrolled or tapped, and no second load-more can start.
                return mIsRefreshing;
            }
        });
    }

    /**
     * Needs mHeaderFooterViewAdapter to exist already, and $ works only after headView is inflated
     * on the next line. With a null item the header is still added, with its views left as
     * inflated.
     */
    private void createHeadView() {
        // The list is given as parent only for layout params; attachToRoot is false because the
        // wrapper adapter adds the view as a header.
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.circle_listview_item, mRecyclerView, false);
        headimage = (ImageView) $(R.id.talkabout_headimage);
        dianzan = (ImageView) $(R.id.bottom_good_image);
        nickname = (TextView) $(R.id.talkabout_nickname);
        content = (TextView) $(R.id.talkabout_text_content);
        time = (TextView) $(R.id.talkabout_posttime);
        time_next = (TextView) $(R.id.talkabout_posttime_next);
        hits = (TextView) $(R.id.talkabout_hits);
        content_img = (ImageView) $(R.id.content_img);
        talk_gridviwe = (SmartGridView) $(R.id.talk_gridviwe);
        rl_content = $(R.id.rl_content);
        rl_digg = $(R.id.rl_digg);
        content_type = (ImageView) $(R.id.content_type);
        user_digg = (TextView) $(R.id.user_digg);
        talkabout_digg = (TextView) $(R.id.talkabout_digg);
        // The like row is 9% of the screen width tall, with integer division: a 1080 px wide
        // screen gives 1080 * 9 / 100 = 97 px. The 120 and 60 margins are raw pixels.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.getScreenWidth(getContext()) * 9 / 100);
        linearParams.setMargins(120, 0, 60, 0);
        rl_digg.setLayoutParams(linearParams);
        if (item != null) {
            // Picks one media layout: any pictures fill the grid; otherwise exactly one file shows
            // a single image; otherwise both are hidden. Two files and no pictures, for example,
            // fall to the last branch.
            if (item.getPicurl() != null && item.getPicurl().size() > 0) {
                adapter = new GridAdapter(getContext(), item);
                talk_gridviwe.setAdapter(adapter);
                talk_gridviwe.setVisibility(View.VISIBLE);
                rl_content.setVisibility(View.GONE);
                talk_gridviwe.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {

                        ScanPictureActivity.startActivity(getContext(), item.getPicurl(),
                                position);
                    }
                });
            } else if (item.getFiles() != null && item.getFiles().size() == 1) {
                talk_gridviwe.setVisibility(View.GONE);
                rl_content.setVisibility(View.VISIBLE);
                GlideApp.with(getContext())
                        .load(item.getFiles().get(0).getFile())
                        .fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.defaut640_360)
                        .dontAnimate()
                        .into(content_img);
                // Only a file type of "2" shows the overlay icon on the single image.
                if (item.getFiles().get(0).getFtype().equals("2")) {
                    content_type.setVisibility(View.VISIBLE);
                } else {
                    content_type.setVisibility(View.GONE);
                }
            } else {
                talk_gridviwe.setVisibility(View.GONE);
                rl_content.setVisibility(View.GONE);
            }
            // Joins the likers' names, so a, b and c become "a , b , c"; with no likers the row
            // text is empty.
            String username = "";
            if (item.getUser_digg() != null && item.getUser_digg().size() > 0) {
                for (int i = 0; i < item.getUser_digg().size(); i++) {
                    if (i > 0) {
                        username += " , " + item.getUser_digg().get(i).getUsername();
                    } else {
                        username += item.getUser_digg().get(i).getUsername();
                    }
                }
            }

            user_digg.setText(username);
            if (item.getUserface() != null && item.getUserface().length() > 0) {
                GlideApp.with(getContext())
                        .load(item.getUserface())
                        .fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.default_myicon)
                        .dontAnimate()
                        .transform(new GlideCircleTransform(getContext()))
                        .into(headimage);
            } else {
                headimage.setImageResource(R.drawable.default_myicon);
            }
            // With zero likes the like row is hidden and the count text is left blank rather than
            // showing 0.
            if (item.getDiggs() == 0) {
                rl_digg.setVisibility(View.GONE);
            } else {
                rl_digg.setVisibility(View.VISIBLE);
            }
            nickname.setText(item.getUsername());
            content.setText(item.getContent());
            time.setText(DateUtils.convertTimeFormatNew(item.getTime()));
            time_next.setText(DateUtils.convertTimeFormat(item.getTime()));
            hits.setText(item.getNumber());
            if (item.getDiggs() == 0) {
                talkabout_digg.setText("");
            } else {
                talkabout_digg.setText("" + item.getDiggs());
            }
            // The local DBHelper records posts liked on this device, and it picks the filled or
            // outline icon.
            if (DBHelper.getInstance().isClick(item.getId())) {
                dianzan.setImageResource(R.drawable.baoliao_dianzan_holo);
            } else {
                dianzan.setImageResource(R.drawable.baoliao_dianzan);
            }
            dianzan.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    startDianZan(item);
                }
            });
        }
        mHeaderFooterViewAdapter.addHeaderView(headView);
    }

    private void createLoadMoreView() {
        // Starts hidden; onLoadMore shows it while a page loads, and finishLoadMoreData or the
        // error path hides it again.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    private void createCommentView() {
    }

    /**
     * The post's id becomes mLmID, so every comment request is keyed to this post.
     */
    public static ReplyFragemnt newInstance(BaoliaoList.Items newsDetail) {
        ReplyFragemnt fragment = new ReplyFragemnt();
        fragment.setItem(newsDetail);
        fragment.setmLmID(newsDetail.getId());
        fragment.setMulti(true);
        fragment.setIslazyload(false);
        return fragment;
    }

    /**
     * Posts the reply with the post id, the text, and the quoted comment's id, uid and username.
     * On acceptance the input is cleared; every outcome clears isSendCommenting and shows a toast.
     */
    private void sendComment(String content) {
        Map map = new HashMap<>();
        map.put("uid", MyApplication.getInstance().getCurrentUser().getUid());
        Log.e("uiduiduid2", "" + MyApplication.getInstance().getCurrentUser().getUid());
        map.put("id", "" + item.getId());
        map.put("content", content);
        map.put("quoteid", mComment.getId());
        map.put("uid_s", mComment.getUid());
        map.put("username_s", mComment.getUsername());
        RetrofitHelper.getJinZhongApi().postBlConmment(map)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Assumes the API returns a BaseResultBean here; another type would throw
                        // inside the callback.
                        BaseResultBean result = (BaseResultBean) o;
                        if (result.isOK()) {
                            ToastHelper.showToastShort("评论成功");
                            commentEdit_pop.setText("");
                            isSendCommenting = false;
                        } else {
                            ToastHelper.showToastShort(result.getErrMessage() + "");
                            isSendCommenting = false;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("评论失败");
                        isSendCommenting = false;
                    }
                });
    }

    /**
     * Logged-out users get a toast and the login screen. Logged-in users send only text of at
     * least two characters when nothing is pending. "a" shows the too-short toast, and while a
     * send is pending the sending toast wins even for valid text.
     */
    private void startupload() {
        if (MyApplication.getInstance().getCurrentUser() != null) {
            String content = commentEdit_pop.getText().toString();
            if (!TextUtils.isEmpty(content) && content.length() >= 2 && !isSendCommenting) {
                isSendCommenting = true;
                sendComment(content);
            } else if (isSendCommenting) {
                ToastHelper.showToastShort(R.string.comment_is_sending);
            } else {
                ToastHelper.showToastShort("评论字数不能小于两个字");
            }

        } else {
            ToastHelper.showToastShort(R.string.comment_need_login);
            Intent intent = new Intent(getActivity(), UserLoginActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Looks views up inside headView only, with an unchecked cast to whatever type the caller
     * assigns to.
     */
    public <T extends View> T $(@IdRes int id) {
        return (T) headView.findViewById(id);
    }

    @Override
    protected void loadMoreData() {
        // With no comments held there is no cursor, so nothing is requested.
        if (comments.size() > 0) {
            HashMap map = new HashMap<>();
            map.put("aid", mLmID + "");
            // Cursor paging: the server gets the post id plus the id of the last comment held and
            // returns the next batch.
            map.put("id", comments.get(comments.size() - 1).getId());
            RetrofitHelper.getJinZhongApi().getCommentList(map)
                    .compose(this.<Object>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object result) throws Exception {

                            if (result != null) {
                                CommentList list = (CommentList) result;
                                if (list.getStatus() == 1) {
                                    // A short page means the end: 5 < 8 hides and removes the
                                    // footer. finishLoadData adds it back after the next refresh.
                                    if (list.getList().size() < PAGE_SIZE) {
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    }

                                    comments.addAll(list.getList());
                                }
                            }
                            // Runs even when the status is not 1, so the footer and spinner are
                            // cleared in that case too.
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // The error and completion callbacks both hide the footer and spinner;
                            // completion runs after a successful accept as well.
                            loadMoreView.setVisibility(View.GONE);
                            hideProgress();
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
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

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);

        // The adapter shares comments itself, so clearing or appending that list changes the rows
        // directly; a notify call must follow each change.
        mAdapter = new LiveCommentAdapter(mRecyclerView, comments);
        // Opens the reply popup over the bottom of the screen with a slide-in animation on its
        // inner layout.
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder baseViewHolder) {
                Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.activity_translate_in);
                baoliao_popup.startAnimation(animation);
                pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
                // Remembers the tapped comment as the one the next reply quotes. Positions are
                // assumed to map straight onto comments.
                mComment = comments.get(position);
            }
        });
        // Wraps the comment adapter so the post header and load-more footer sit around the comment
        // rows; the wrapper, not mAdapter, is what must be notified.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

        // Order matters: both views add themselves to mHeaderFooterViewAdapter, which must already
        // be set.
        createHeadView();
        createLoadMoreView();
        createCommentView();

        // The listener calls onLoadMore near the end of the list; the footer is shown after the
        // request has started.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(mLayoutManager) {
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
                // Set before loadData so touches stay blocked until finishLoadData clears the
                // flag.
                mIsRefreshing = true;
                loadData();
                if (mLoadMoreOnScrollListener != null) {
                    // Resets the listener's count so paging starts over against the reloaded first
                    // page.
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
    }

    /**
     * Redraws every row, header and footer included, without fetching data.
     */
    public void SetStyle() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void finishCreateView(Bundle state) {

        // The recycler and refresh setup come before isViewCreated is set, and Initpop comes
        // before lazyLoad, so the popup exists before any row can be tapped.
        initRecyclerView();
        initRefreshLayout();
        isViewCreated = true;

        // A separate inflation of the fragment's layout, used only as the anchor passed to
        // showAtLocation.
        parentView = getLayoutInflater().inflate(R.layout.fragment_col_news, null);
        Initpop();
        lazyLoad();
    }

    @Override
    protected void finishLoadData() {
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }

        // Puts back the footer that a short load-more page removed, so paging can resume after a
        // refresh.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);

        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgress();
        // Clearing this lets the list take touches again.
        mIsRefreshing = false;
    }

    @Override
    protected void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgress();
    }

    public BaoliaoList.Items getItem() {
        return item;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_news;
    }

    public boolean islazyload() {
        return islazyload;
    }

    /**
     * Fetches the first page by post id. A status of 1 replaces the whole list, and each callback
     * calls finishLoadData, so the spinner and refresh state end even on failure; after success it
     * runs twice.
     */
    @Override
    protected void loadData() {
        HashMap map = new HashMap<>();
        map.put("id", mLmID + "");
        RetrofitHelper.getJinZhongApi().getBLCommentList(map)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object result) throws Exception {

                        if (result != null) {
                            CommentList list = (CommentList) result;
                            if (list.getStatus() == 1) {
                                comments.clear();
                                comments.addAll(list.getList());
                            }
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        finishLoadData();
                    }
                });

    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    public void setItem(BaoliaoList.Items newsDetail) {
        item = newsDetail;
    }

    public void setmLmID(int mLmID) {
        this.mLmID = mLmID;
    }

    /**
     * Returns -1 only when this device already liked the post, and 0 otherwise; the network result
     * comes later and never affects the return value. On server status 1 the like is stored
     * locally with today's date, and the count and toast update only if that store reports
     * success.
     */
    public int startDianZan(BaoliaoList.Items items) {
        int istrue = 0;
        if (MyApplication.getInstance().getCurrentUser() == null) {
            ToastHelper.showToastShort("登录后才可以点赞哦");
            startActivity(new Intent(getApplicationContext(),
                    UserLoginActivity.class));
        } else {
            if (DBHelper.getInstance().isClick(items.getId())) {
                istrue = -1;
                ToastHelper.showToastShort("已点过赞啦");
            } else {
                HashMap<String, Object> map = new HashMap<>();
                map.put("id", items.getId());
                RetrofitHelper.getJinZhongApi().getDigg(map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object result) throws Exception {

                                if (result != null) {
                                    DiggBean diggBean = (DiggBean) result;
                                    if (diggBean.getStatus() == 1) {
                                        if (DBHelper.getInstance().addClick(items.getId(), DateUtil.getDate(new Date()))) {
                                            talkabout_digg.setText(diggBean.getData().getDigg_num() + "");
                                            ToastHelper.showToastShort("点赞成功");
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
        }
        return istrue;
    }

    @Override
    protected void lazyLoad() {
        // With lazy loading off this check is skipped and data always loads. With it on, loading
        // happens only when the view is created, visible and not yet loaded; if all three hold and
        // a load already happened, the display is just refreshed.
        if (islazyload && (!isViewCreated || !isVisible || isInit)) {

            if (isViewCreated && isVisible && isInit) {
                finishLoadData();
            }
            return;
        }
        showProgress();
        loadData();
        // Reset so a later lazyLoad returns early until finishCreateView sets it again for a
        // rebuilt view.
        isViewCreated = false;
        isInit = true;
    }
}
