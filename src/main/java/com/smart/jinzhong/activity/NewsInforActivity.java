/*
 * Shows the detail screen for one news or video item, which arrives as a Serializable intent
 * extra. It places a comment fragment in the content container and wires the bottom bar to open
 * the comment list, toggle a local collection, open a comment popup and show share dialogs. The
 * collected state lives in a file named type plus id, under a directory chosen by type; whether
 * that file exists decides the selected state of the collection button. reSetData refetches the
 * item by id and getDataOk refreshes its fields, the share link and the collected state. initViews
 * must run before any click, because it creates object, myshare, fragment and the popup that
 * onClick uses.
 */
package com.smart.jinzhong.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.oldversion.RetrofitHelper;
import com.smart.core.cmsdata.model.oldversion.CollectionNews;
import com.smart.core.cmsdata.model.oldversion.NewsInfoList;
import com.smart.core.share.ShareTools;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.FileUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.X5WebView;
import com.smart.jinzhong.R;
import com.smart.jinzhong.app.MyApplication;
import com.smart.jinzhong.app.SmartContent;
import com.smart.jinzhong.fragment.NewsCommentFragment;
import com.smart.jinzhong.glide.getImageCacheAsyncTask;
import com.smart.jinzhong.newproject.bean.BaseResultBean;
import com.smart.jinzhong.newproject.bean.NewsListBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class NewsInforActivity extends RxBaseActivity implements View.OnClickListener {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.live_share)
    ImageView liveShare;
    @BindView(R.id.tv_newsplayer_click)
    TextView tvNewsplayerClick;
    @BindView(R.id.newsplayer_bottom_layout)
    LinearLayout newsplayerBottomLayout;
    @BindView(R.id.back)
    View back;
    @BindView(R.id.newsplayer_collection)
    View newsplayer_collection;
    @BindView(R.id.newsplayer_ding)
    ImageView newsplayer_ding;
    @BindView(R.id.newsplayer_click)
    ImageView newsplayer_click;
    @BindView(R.id.newsplayer_share)
    ImageView newsplayer_share;
    @BindView(R.id.wap_progress)
    ProgressBar mProgressBar; // loading progress bar

    /**
     * The container whose id finishLoadData uses as the target for the comment fragment.
     */
    @BindView(R.id.newsplayer_webview)
    ViewGroup mViewParent;
    private EditText commentEdit_pop;
    private X5WebView mWebView;
    private String collecFilePath;
    private String colleFileName;
    private LinearLayout baoliao_popup;
    private PopupWindow pop = null;
    private TextView upload;
    private NewsCommentFragment fragment;
    private ShareTools myshare;
    private boolean isSoftKeybordShow = false;
    private boolean isLastShow = false;
    private int softKeybordHieght = 0;
    /**
     * Set before a comment request starts and cleared on every outcome in sendComment; startupload
     * refuses a second send while it is true.
     */
    private boolean isSendCommenting = false;
    /**
     * Mirrors whether the collection file exists; startCollect flips it together with the button's
     * selected state.
     */
    private boolean isCollected = false;
    private View parentView;
    private NewsInfoList.NewsInfo object;
    /**
     * Started with the first image URL in initViews; when its bitmap has loaded, the share dialogs
     * pass it along.
     */
    private getImageCacheAsyncTask ImageCacheAsyncTask;
    /**
     * Share link: built from the id in initViews, then rebuilt in getDataOk with a page chosen by
     * the item's vote flag.
     */
    private String wapurl = "";//wap


    //弹出条
    private void Initpop() {
        // Built once per activity; focusable and outside-touchable, so the popup takes keyboard
        // input for the comment box and a tap outside it closes it.
        pop = new PopupWindow(this);
        View view = getLayoutInflater().inflate(R.layout.newsplayer_pop, null);
        baoliao_popup = (LinearLayout) view.findViewById(R.id.ll_newsplayer_pop);
        pop.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        pop.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);
        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent_newsplayer);
        // Tapping the full-width parent area dismisses the popup and clears the slide-in animation
        // that onClick starts on baoliao_popup.
        parent.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop.dismiss();
                baoliao_popup.clearAnimation();
            }
        });

        upload = (TextView) view.findViewById(R.id.upload_newsplayer);
        // The send button goes through this activity's onClick under R.id.upload_newsplayer, which
        // calls startupload.
        upload.setOnClickListener(this);
        commentEdit_pop = (EditText) view.findViewById(R.id.input_newsplayer);
    }


    /**
     * Applies fetched data to object, then recomputes type, file name and collected state the same
     * way initViews does, so a changed id or type is reflected. Example: id 42 with mtype "1"
     * gives colleFileName "type_video42" under COLLEC_VIDEO_PATH.
     */
    private void getDataOk(NewsListBean.ListBean bean) {
        // A null picture URL becomes a one-element list holding an empty string, so the image list
        // is never null after this.
        object.setImg(Arrays.asList(new String[]{bean.getPicurl() == null ? "" : bean.getPicurl()}));
        object.setTitle(bean.getTitle());
        object.setCopyfrom(bean.getAuthor() + "");
        object.setHits(bean.getHits());
        // A vote flag of "1" or "2" selects the vote-page variant; any other value selects the
        // plain page. The id and flag query are appended next.
        wapurl = (bean.getIfvote().equals("1") || bean.getIfvote().equals("2")) ? "http://www.cityportal.example/wap/showplayatc.php" : "http://www.cityportal.example/wap/showplay.php";
        wapurl = wapurl + "?aid=" + object.getId() + "&flag=1";
        initType();
        colleFileName = mType + object.getId();
        if (mType.equals("type_video"))
            collecFilePath = SmartContent.COLLEC_VIDEO_PATH;
        else if (mType.equals("type_news"))
            collecFilePath = SmartContent.COLLEC_NEWS_PATH;
        isCollected = FileUtil.fileIsExists(collecFilePath, colleFileName);
        if (isCollected)
            newsplayer_collection.setSelected(true);
        else
            newsplayer_collection.setSelected(false);
    }

    /**
     * Only the id changes at once; the title, share link and collection state update when the
     * request in getVideoUrl answers.
     */
    public void reSetData(int aid) {
        object.setId(aid);
        getVideoUrl();
    }

    private void getVideoUrl() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", object.getId());
        // The request is tied to the activity lifecycle, runs on an IO thread and delivers on the
        // main thread, so getDataOk may touch views. Only status 1 is applied, and only the first
        // list entry; errors and completion are ignored.
        RetrofitHelper.getJinZhongApi()
                .getNewsInfo(params)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    if (o != null) {
                        NewsListBean result = (NewsListBean) o;
                        if (result.getStatus() == 1) {
                            getDataOk(result.getList().get(0));
                        }
                    }
                }, throwable -> {
                }, () -> {
                });
    }

    private String mType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_news_infor;
    }

    private void initType() {
        // An mtype of "1" means video; any other value is treated as news.
        mType = object.getMtype().equals("1") ? "type_video" : "type_news";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding happens after super.onCreate; the annotated view fields are null until this
        // call.
        ButterKnife.bind(this);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        title.setText("详情");
        // A separate, unattached copy of the layout, used only as the anchor passed to
        // pop.showAtLocation.
        parentView = getLayoutInflater().inflate(R.layout.activity_news_infor, null);
        // Callers must supply the item as the "send_object" extra; every later step reads from
        // object.
        object = (NewsInfoList.NewsInfo) getIntent().getExtras().getSerializable("send_object");
        myshare = new ShareTools(this);
        ImageCacheAsyncTask = new getImageCacheAsyncTask(this);
        // The image download starts only when at least one image URL exists.
        if (object.getImg() != null && object.getImg().size() > 0)
            ImageCacheAsyncTask.execute(object.getImg().get(0));
        // Initial share link from the id alone, used until getDataOk replaces it.
        wapurl = "http://www.cityportal.example/wap/showplay.php?aid=" + String.valueOf(object.getId()) + "&flag=1";
        // The comment fragment is attached at once with the item passed in the intent.
        finishLoadData();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        newsplayer_ding.setOnClickListener(this);
        newsplayer_collection.setOnClickListener(this);
        newsplayer_click.setOnClickListener(this);
        newsplayerBottomLayout.setOnClickListener(this);
        liveShare.setOnClickListener(this);
        // The top share button keeps its listener but is hidden; the bottom share button does the
        // same thing.
        liveShare.setVisibility(View.GONE);
        newsplayer_share.setOnClickListener(this);

        initType();
        colleFileName = mType + object.getId();
        if (mType.equals("type_video"))
            collecFilePath = SmartContent.COLLEC_VIDEO_PATH;
        else if (mType.equals("type_news"))
            collecFilePath = SmartContent.COLLEC_NEWS_PATH;
        isCollected = FileUtil.fileIsExists(collecFilePath, colleFileName);
        if (isCollected)
            newsplayer_collection.setSelected(true);
        else
            newsplayer_collection.setSelected(false);

        // Must run before the popup cases in onClick, which use pop and baoliao_popup.
        Initpop();
    }


    @Override
    public void loadData() {

    }

    @SuppressLint("RestrictedApi")
    @Override
    public void finishLoadData() {
        fragment = NewsCommentFragment.newInstance(object);
        // replace swaps out any fragment already in the container; openTransaction is a restricted
        // support API, hence the SuppressLint.
        getSupportFragmentManager().openTransaction().replace(R.id.newsplayer_webview, fragment).commit();

    }

    @Override
    public void finishLoadMoreData() {
    }

    @Override
    public void initToolBar() {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.newsplayer_ding:
                startCommont();
                break;
            case R.id.newsplayer_collection:
                startCollect();
                break;
            case R.id.newsplayer_click:
                baoliao_popup.startAnimation(AnimationUtils.loadAnimation(this, R.anim.activity_translate_in));
                pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.newsplayer_bottom_layout:
                // Scrolls the fragment's list to position 1 before opening the popup; this needs
                // the fragment's view to exist already.
                fragment.mRecyclerView.scrollToPosition(1);
                baoliao_popup.startAnimation(AnimationUtils.loadAnimation(this, R.anim.activity_translate_in));
                pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.live_share:
                // The image URL and bitmap are shared only when both the first image and the
                // cached bitmap exist; otherwise an empty URL and a null bitmap are sent.
                if (object.getImg() != null && object.getImg().size() > 0 && ImageCacheAsyncTask.getBmp() != null)
                    myshare.showShareDialog(object.getTitle(), wapurl + "&flag=1", object.getImg().get(0), object.getDes(), ImageCacheAsyncTask.getBmp());
                else
                    myshare.showShareDialog(object.getTitle(), wapurl + "&flag=1", "", object.getDes(), null);
                break;

            case R.id.newsplayer_share:
                if (object.getImg() != null && object.getImg().size() > 0 && ImageCacheAsyncTask.getBmp() != null)
                    myshare.showShareDialog(object.getTitle(), wapurl + "&flag=1", object.getImg().get(0), object.getDes(), ImageCacheAsyncTask.getBmp());
                else
                    myshare.showShareDialog(object.getTitle(), wapurl + "&flag=1", "", object.getDes(), null);
                break;

            case R.id.upload_newsplayer:
                startupload();
                break;

            default:
                break;
        }
    }

    /**
     * 评论内容
     */
    private void sendComment(String content) {
        // Sends user id, item id and text; the input is cleared only on success, and the sending
        // flag is reset on success, on an error status and on a failed request.
        Map<String, String> params = new HashMap<>();
        // Relies on a logged-in user; startupload checks this before calling.
        params.put("uid", MyApplication.getInstance().getCurrentUser().getUid());
        params.put("id", object.getId() + "");
        params.put("content", content);
        RetrofitHelper.getJinZhongApi()
                .upLoadcomment(params)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((o) -> {
                    BaseResultBean result = (BaseResultBean) o;
                    if (result.isOK()) {
                        ToastHelper.showToastShort("评论成功");
                        commentEdit_pop.setText("");
                        isSendCommenting = false;
                    } else {
                        ToastHelper.showToastShort(result.getErrMessage() + "");
                        isSendCommenting = false;
                    }
                }, throwable -> {
                    ToastHelper.showToastShort("评论失败");
                    isSendCommenting = false;
                });

    }

    /**
     * Removing deletes the file at once; adding updates the flag and the button first, then writes
     * the file on a background thread, so the success toast shows before the write ends.
     */
    private void startCollect() {
        if (isCollected) {
            isCollected = false;
            FileUtil.removeFile(collecFilePath + File.separator + colleFileName);
            ToastHelper.showToastShort("取消收藏");
            newsplayer_collection.setSelected(false);
        } else {
            isCollected = true;
            newsplayer_collection.setSelected(true);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    CollectionNews collection = new CollectionNews();
                    // The TypeToken keeps the generic argument so Gson writes the wrapped item as
                    // NewsInfo together with the collection time.
                    Type type = new TypeToken<CollectionNews<NewsInfoList.NewsInfo>>() {
                    }.getType();
                    collection.setT(object);
                    collection.setCollection_time(DateUtil.getDate(new Date()));
                    FileUtil.saveFile(collecFilePath, colleFileName, new Gson().toJson(collection, type));
                }
            }).start();
            ToastHelper.showToastShort("收藏成功");
        }
    }


    private void startCommont() {
        // Opens the comment list screen for this item, naming the fragment type it should host.
        Intent intent = new Intent();
        intent.setClass(NewsInforActivity.this, TypeinforActivity.class);
        intent.putExtra("send_title", "评论");
        intent.putExtra("send_int", object.getId());
        intent.putExtra("send_fragmenttype", "ListCommentFragment");
        NewsInforActivity.this.startActivity(intent);
    }


    /**
     * 评论
     */
    private void startupload() {
        // Not logged in: a toast is shown and the login screen opens. Logged in: text needs at
        // least two characters; for example "好" (length 1) gets the too-short toast unless a send
        // is already running.
        if (MyApplication.getInstance().getCurrentUser() != null) {
            String commentString = commentEdit_pop.getText().toString();
            if (!TextUtils.isEmpty(commentString) && commentString.length() >= 2) {
                if (!isSendCommenting) {
                    isSendCommenting = true;
                    sendComment(commentString);
                } else
                    ToastHelper.showToastShort(R.string.comment_is_sending);
            } else {
                if (isSendCommenting)
                    ToastHelper.showToastShort(R.string.comment_is_sending);
                else
                    ToastHelper.showToastShort("评论字数不能小于两个字");
            }
        } else {
            ToastHelper.showToastShort(R.string.comment_need_login);
            startActivity(new Intent(this, UserLoginActivity.class));
        }
    }


    @Override
    protected void onDestroy() {
        // The web view is destroyed, if one exists, before the superclass teardown.
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
