/*
 * Shows a news article page in an X5 web view as the list header, with that article's comments
 * below it, and lets a signed-in user post a new comment. The article id in mLmID drives
 * everything: loadData fetches the first page of comments, loadMoreData pages on from the last
 * comment's id, sendComment posts against it, and a tapped article link in the page replaces it
 * and reloads. initRecyclerView must build the header/footer wrapper adapter before createHeadView
 * and createLoadMoreView attach views to it. Pull-to-refresh raises mIsRefreshing, which blocks
 * list touches until finishLoadData lowers it again.
 */
package com.smart.jinzhong.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.oldversion.RetrofitHelper;
import com.smart.core.cmsdata.model.oldversion.BaseInfo;
import com.smart.core.cmsdata.model.oldversion.CommentList;
import com.smart.core.cmsdata.model.oldversion.NewsInfoList;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CircleProgressView;
import com.smart.core.widget.X5WebView;
import com.smart.jinzhong.R;
import com.smart.jinzhong.activity.NewsInforActivity;
import com.smart.jinzhong.activity.UserLoginActivity;
import com.smart.jinzhong.adapter.LiveCommentAdapter;
import com.smart.jinzhong.app.MyApplication;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lazy-loading fragment whose news item and article id must be set before its view is created,
 * which newInstance does.
 */
public class NewsCommentFragment extends RxLazyFragment {

    /**
     * A load-more reply holding fewer comments than this is treated as the last page. For example,
     * 5 comments returned (5 < 8) removes the footer.
     */
    private static final int PAGE_SIZE = 8;

    private int preCount = 0;

    //懒加载初始化
    private boolean isInit = false;
    //是否刷新标志
    private boolean mIsRefreshing = false;

    //添加到Head中的View
    private View headView = null;

    //加载更多View
    private View loadMoreView = null;

    //RecyclerView适配器
    private LiveCommentAdapter mAdapter = null;

    //Head和Footer View的适配器，外部嵌套RecyclerView适配器
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;

    //加载更多的监听器
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;

    //数据集合
    private List<CommentList.Comment> comments = new ArrayList<>();

    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;

    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.comment_send)
    ImageView comment_send;

    @BindView(R.id.comment_edittext)
    EditText commentContent;


    private NewsInfoList.NewsInfo object;

    private ProgressBar mProgressBar;

    private ViewGroup mViewParent;
    private X5WebView mWebView;
    private String wapurl;

    /**
     * Created with no looper argument, so it runs posted work on the thread that built the
     * fragment. JSInterface posts through it instead of running showImage on the JavaScript bridge
     * thread.
     */
    private Handler localHandler = new Handler();

    /**
     * Blocks a second submission while one is in flight. The click handler sets it before calling
     * sendComment, and both the success and error callbacks clear it.
     */
    private boolean isSendCommenting = false;

    /**
     * Returning true consumes the touch, so while a refresh is clearing and refilling the comments
     * the list cannot be scrolled and cannot trigger load-more.
     */
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mIsRefreshing;
            }
        });
    }
    /**
     * Gives each img a title holding its index and an onclick that passes every image URL plus
     * that index to openImage. This only works because createHeadView registers JSInterface under
     * the name imagelistner.
     */
    private void addImageClickListner() {
        // 这段js函数的功能就是，遍历所有的img几点，并添加onclick函数，在还是执行的时候调用本地接口传递url过去
        mWebView
                .loadUrl("javascript:(function(){"
                        + "var objs = document.getElementsByTagName(\"img\"); "
                        + "var imgUrls = new Array(objs.length);"
                        + "for(var i=0;i<objs.length;i++)  {"
                        + "imgUrls[i]=objs[i].src;"
                        + "objs[i].title=i;    "
                        + "objs[i].onclick=function(position)  "
                        + "    {  "
                        + "        window.imagelistner.openImage(imgUrls, parseInt(this.title));  "
                        + "    }  " + "}" + "})()");
    }

    /**
     * Needs mHeaderFooterViewAdapter and object to exist already. The web view is built in code
     * and placed in the header layout's newsplayer_webview container, then the page is loaded and
     * the header is registered.
     */
    @SuppressLint("ResourceAsColor")
    private void createHeadView(){
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.news_top_layout,mRecyclerView,false);
        mProgressBar = headView.findViewById(R.id.wap_progress);
        mWebView = new X5WebView(getContext(), null);


        // Two bridges are exposed to the page: JSInterface as imagelistner for image taps, and the
        // fragment itself as App so that the page can call resize.
        mWebView.addJavascriptInterface(new JSInterface(), "imagelistner");
        mViewParent = (ViewGroup) headView.findViewById(R.id.newsplayer_webview);
        mWebView.addJavascriptInterface(this, "App");
        mViewParent.addView(mWebView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                // html加载完成之后，添加监听图片的点击js函数
                addImageClickListner();
                //获取wap页面高度
                mWebView.loadUrl("javascript:App.resize(document.body.getBoundingClientRect().height)");
                // Rewrites target="_blank" links to open in the same frame, so those clicks also
                // pass through shouldOverrideUrlLoading instead of trying to open a new window.
                view.loadUrl("javascript: var allLinks = document.getElementsByTagName('a'); if (allLinks) {var i;for (i=0; i<allLinks.length; i++) {var link = allLinks[i];var target = link.getAttribute('target'); if (target && target == '_blank') {link.href = link.href;link.setAttribute('target','_self');}}}");
                super.onPageFinished(view, url);
                // Keeps the list at the header after each page load, so the article is shown
                // before the comments.
                mRecyclerView.scrollToPosition(0);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // When the link is another article page with a numeric id, mLmID is switched,
                // comments are reloaded for it and the activity is told the new id. The page is
                // loaded in either case.
                if (getIdByUrl(url)) {
                    loadData();
                    ((NewsInforActivity) getActivity()).reSetData(mLmID);
                }
                view.loadUrl(url);
                // Returning true after loading the URL here keeps every navigation inside this web
                // view.
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {


            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is reset to 0, so a finished load leaves no filled bar behind.
                int last_page_progress = newProgress == 100 ? 0 : newProgress;
                mProgressBar.setProgress(last_page_progress);
            }
        });


        wapurl = (object.getMtype() != "1" && object.getMtype() != "2") ? "http://www.portal.example/wap/showplay.php?aid=" + String.valueOf(object.getId())
                : "http://www.portal.example/wap/showplay.php?aid=" + String.valueOf(object.getId());
        // The page URL carries the news item's id as aid, which is why object has to be set before
        // the view exists.
        mWebView.loadUrl(wapurl);
        mHeaderFooterViewAdapter.addHeaderView(headView);
    }

    /**
     * The footer is attached but kept hidden; only onLoadMore makes it visible.
     */
    private void createLoadMoreView(){
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more,mRecyclerView,false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    /**
     * Reads the digits that follow the first "id=" in an article URL and stores them as mLmID. For
     * example, ".../showplay.php?aid=123&x=1" matches inside "aid=" and collects 123. It returns
     * false, leaving mLmID unchanged, for other hosts or when no digit follows. A digit run beyond
     * int range makes parseInt throw.
     */
    private boolean getIdByUrl(String str) {
        if (!TextUtils.isEmpty(str) && str.contains("http://www.portal.example/wap/showplay.php")) {
            String ids = "";
            int idsPosition = str.indexOf("id=");
            if (idsPosition >= 0) {
                int start = idsPosition + 3;
                while (start < str.length() && Character.isDigit(str.charAt(start))){
                    ids += str.charAt(start);
                    start++;
                }
            }
            if (!TextUtils.isEmpty(ids)) {
                setmLmID(Integer.parseInt(ids));
                return true;
            }
        }
        return false;
    }


    /**
     * Stores the news item and takes its id as the initial article id for comments and posting.
     */
    public static NewsCommentFragment newInstance(NewsInfoList.NewsInfo newsInfo){
        NewsCommentFragment newsCommentFragment = new NewsCommentFragment();
        newsCommentFragment.setObject(newsInfo);
        newsCommentFragment.setmLmID(newsInfo.getId());
        newsCommentFragment.setMulti(true);
        return newsCommentFragment;
    }

    /**
     * The caller has already checked that a user is signed in, since the uid is read without a
     * null check.
     */
    private void sendComment(String commentWords){
            Map<String,String> map = new HashMap<>();
            map.put("uid", MyApplication.getInstance().getCurrentUser().getUid());
            map.put("id",""+mLmID);
            map.put("content",commentWords);
            RetrofitHelper.getJinZhongApi().upLoadcomment(map)
                    .compose(this.<BaseInfo>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                                   @Override
                                   public void accept(Object o) throws Exception {
                                       BaseInfo baseInfo = (BaseInfo) o;
                                       // Status 1 means accepted and clears the input box. Any
                                       // other status shows the server's message and keeps the
                                       // typed text so it can be resent.
                                       if (baseInfo.getStatus() == 1){
                                            ToastHelper.showToastShort("评论成功");
                                           commentContent.setText("");
                                       }else{
                                           ToastHelper.showToastShort(""+baseInfo.getMessage());
                                       }
                                       isSendCommenting = false;
                                   }
                               },
                            //错误处理
                            new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    //处理错误
                                    ToastHelper.showToastShort("评论失败");
                                    isSendCommenting = false;
                                }
                            });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_newscommet_layout;
    }

    @Override
    public void finishCreateView(Bundle bundle) {
        // The list and its adapters must exist before loadData, because finishLoadData notifies
        // and edits the wrapper adapter.
        initRecyclerView();
        initRefreshLayout();
        showLoading();
        loadData();
        isInit = true;

        comment_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyApplication.getInstance().getCurrentUser() != null) {
                    String content = commentContent.getText().toString();
                    // Rejects empty text, text shorter than two characters (for example "a",
                    // length 1), or a send already in flight. The toast tells the in-flight case
                    // apart from the too-short case.
                    if (TextUtils.isEmpty(content) || (content.length() < 2) || isSendCommenting){
                        if (isSendCommenting){
                            ToastHelper.showToastShort(R.string.comment_is_sending);
                        }else {
                            ToastHelper.showToastShort("评论字数不能小于两个字");
                        }
                    }else{
                        isSendCommenting =true;
                        sendComment(content);
                    }
                }else{
                    // Without a signed-in user the comment is not sent; the login screen is opened
                    // instead.
                    ToastHelper.showToastShort(R.string.comment_need_login);
                    Intent intent = new Intent(getContext(), UserLoginActivity.class);
                    getContext().startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void loadData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("aid",""+mLmID);
        RetrofitHelper.getJinZhongApi().getCommentList(map)
                .compose(this.<CommentList>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<Object>() {
                               @Override
                               public void accept(Object o) throws Exception {
                                   if (o!=null) {
                                       CommentList commentsInfoList = (CommentList) o;
                                       // The list is cleared before the status check, so a reply
                                       // with a status other than 1 leaves an empty comment list.
                                       comments.clear();
                                       if (commentsInfoList.getStatus() == 1){
                                           comments.addAll(commentsInfoList.getList());
                                       }
                                       // Every outcome, including a null reply or an error, ends
                                       // in finishLoadData so that the refresh spinner and touch
                                       // blocking are released.
                                       finishLoadData();
                                       return;
                                   }
                                   finishLoadData();
                               }
                           },
            //错误处理
                new io.reactivex.functions.Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    //处理错误
                                    finishLoadData();
                                }
                            },

                new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    @Override
    protected void loadMoreData() {
       // Pages by sending the last shown comment's id along with the article id. With no comments
       // there is nothing to page from, so only the footer is hidden.
       if (comments.size() > 0) {
           showLoading();
           HashMap<String, Object> map = new HashMap<>();
           map.put("aid", "" + mLmID);
           map.put("id", comments.get(comments.size() - 1).getId());
           RetrofitHelper.getJinZhongApi().getCommentList(map)
                   .compose(this.<CommentList>bindToLifecycle())
                   .subscribeOn(Schedulers.io())
                   .observeOn(AndroidSchedulers.mainThread())
                   .subscribe(new Consumer<Object>() {
                                  @Override
                                  public void accept(Object o) throws Exception {
                                      if (o != null) {
                                          CommentList commentsInfoList = (CommentList) o;
                                          if (commentsInfoList.getStatus() == 1) {
                                              // A short page removes the footer. finishLoadData
                                              // adds it back on the next full reload.
                                              if (commentsInfoList.getList().size() < PAGE_SIZE){
                                                  loadMoreView.setVisibility(View.GONE);
                                                  mHeaderFooterViewAdapter.removeFootView();
                                              }
                                              comments.addAll(commentsInfoList.getList());
                                          }
                                      }
                                      finishLoadMoreData();
                                  }
                              },
                           new io.reactivex.functions.Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   // A failed page request leaves the list untouched and only
                                   // hides the footer and spinner.
                                   loadMoreView.setVisibility(View.GONE);
                                   hideLoading();
                               }
                           },

                           new Action() {
                               @Override
                               public void run() throws Exception {
                                   loadMoreView.setVisibility(View.GONE);
                                   hideLoading();
                               }
                           });
       }else{
           loadMoreView.setVisibility(View.GONE);
       }
    }

    @Override
    protected void finishLoadData() {
        // Stops the swipe indicator when this finish was triggered by pull-to-refresh.
        if (mRefreshLayout.isRefreshing()){
            mRefreshLayout.setRefreshing(false);
        }

        // Restores the footer if a short load-more page removed it, so paging works again after a
        // refresh.
        if (mHeaderFooterViewAdapter.getFooterViews().size() ==0 && loadMoreView != null){
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideLoading();
        // Cleared last, which re-enables list touches blocked by SetRecycleNoScroll.
        mIsRefreshing = false;
    }

    @Override
    protected void finishLoadMoreData() {
        loadMoreView.setVisibility(View.GONE);
        hideLoading();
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

        // The comment adapter is wrapped by HeaderFooterViewAdapter, and the wrapper is what the
        // list displays, so the header and footer must be added to the wrapper.
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mAdapter = new LiveCommentAdapter(mRecyclerView,comments);
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        createHeadView();
        createLoadMoreView();
        // Reaching the end of the list shows the footer first, then requests the next page.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(mLinearLayoutManager) {
            @Override
            public void onLoadMore() {
                loadMoreView.setVisibility(View.VISIBLE);
                loadMoreData();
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
                // Raised before the request starts so that touches are blocked for the whole
                // reload.
                mIsRefreshing = true;
                loadData();
                if (mLoadMoreOnScrollListener != null){
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
    }


    /**
     * Exposed to page script as imagelistner. Its method is invoked from the web view's JavaScript
     * bridge, so the work is posted through localHandler.
     */
    public class JSInterface {
        @JavascriptInterface
        public void openImage(String[] imageUrls, int position) {
            localHandler.post(new Runnable() {
                @Override
                public void run() {
                    showImage(imageUrls, position);
                }
            });
        }
    }

    public void showImage(String[] imageUrls, int position) {
    }

    @JavascriptInterface
    public void resize(final float height) {
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
               FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mWebView.getLayoutParams();
                layoutParams.height =(int)((height + 10) * activity.getResources().getDisplayMetrics().density);
                mWebView.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * Set by newInstance and by getIdByUrl when an in-page article link is followed.
     */
    public void setmLmID(int mLmID) {
        this.mLmID = mLmID;
    }

    /**
     * Article id used by loadData, loadMoreData and sendComment.
     */
    private int mLmID;

    public NewsInfoList.NewsInfo getObject() {
        return object;
    }

    public void setObject(NewsInfoList.NewsInfo object) {
        this.object = object;
    }
}
