/*
 * Shows one news article in detail. It reads the article id from the launching intent, fetches the
 * article with OkGo, parses it with Gson and renders its HTML body into a TextView through
 * RichText. When the detail request ends, up to five comments are loaded into the list below it.
 * If a session id is stored, the user's favorite and like state is fetched as well. One click
 * dispatcher handles the comment, like, favorite and share buttons, sharing the counters, state
 * flags and sid fields with the network callbacks. sid is re-read in onResume, so a login made on
 * another screen applies when the user comes back.
 */
package com.smart.jinzhong.activitys;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jiguang.share.android.api.ShareParams;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.smart.jinzhong.R;
import com.smart.jinzhong.adapter.homeadapters.NewsPlAdapter;
import com.smart.jinzhong.base.BaseActivity;
import com.smart.jinzhong.common.Contlor;
import com.smart.jinzhong.common.GsonTypeAdapterFactory;
import com.smart.jinzhong.common.HttpCallBack;
import com.smart.jinzhong.entity.NewsItemEntity;
import com.smart.jinzhong.entity.NewsItemStateEntity;
import com.smart.jinzhong.entity.NewsPlEntity;
import com.smart.jinzhong.entity.WrpRspEntity;
import com.smart.jinzhong.utils.ActivityUtils;
import com.smart.jinzhong.utils.DialogUtil;
import com.smart.jinzhong.utils.LogUtils;
import com.smart.jinzhong.views.InputTextMsgDialog;
import com.smart.jinzhong.views.MylistView;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.callback.OnUrlClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻详情
 * */

public class NewsItemActivity extends BaseActivity {
    private static final String TAG = NewsItemActivity.class.getSimpleName();
    @BindView(R.id.v_tool_bar)
    TextView vToolBar;
    @BindView(R.id.newsFrom)
    TextView newsFrom;
    @BindView(R.id.pingLun)
    TextView pingLun;
    @BindView(R.id.shouCang)
    TextView shouCang;
    @BindView(R.id.dianzan)
    TextView dianzan;
    @BindView(R.id.fenxiang)
    TextView fenxiang;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.newsTitle)
    TextView newsTitle;
    @BindView(R.id.newsLeftImage)
    ImageView newsLeftImage;
    @BindView(R.id.newsTextTitle)
    TextView newsTextTitle;

    @BindView(R.id.pl_lv)
    MylistView plLv;
    @BindView(R.id.pl_tv)
    TextView plTv;
    @BindView(R.id.pl_lay)
    LinearLayout plLay;
    TextView tvTitle;
    @BindView(R.id.newsTitle2)
    TextView newsTitle2;
    @BindView(R.id.pl_lv_lay)
    LinearLayout plLvLay;
    private String html, title, content,time;
    /**
     * Article id taken from the intent extras and sent with every request; 0 means no id was
     * passed, and then no detail is requested.
     */
    private int id;
    /**
     * Owned by plAdapter; PlList appends to this same list and then notifies the adapter.
     */
    private List<NewsPlEntity.DataBean> list = new ArrayList<>();
    private NewsPlAdapter plAdapter;
    /**
     * Displayed counts of comments, likes and favorites, seeded from the detail response and then
     * adjusted locally after each toggle.
     */
    private int pl = 0;
    private int dz = 0;
    private int sc = 0;
    /**
     * 1 means set and 0 means not set; any other value makes the matching toggle click do nothing.
     */
    private int dzState = 0;//点赞状态
    private int scState = 0;//收藏状态
    private Drawable drawableLefDzYes;//点赞图标
    private Drawable drawableLefDzNo;//点赞图标
    private Drawable drawableLefScYes;//收藏图标
    private Drawable drawableLefScNo;//收藏图标
    /**
     * Session id from shared preferences; an empty string means logged out, and every action that
     * needs a login checks it first.
     */
    private String sid;
    private String key;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_news_item;
    }

    @Override
    protected void initDetail() {
        // init must run first so that sid is read and the drawables state() swaps in are loaded.
        init();
        if (null != sid && !sid.equals("")) {
            state();
        }
        newsLeftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 获取收藏状态和点赞状态*/
    public void state() {
        // Queries the logged-in user's state for this article and copies its fav and digg fields
        // into scState and dzState. A value of 1 switches the matching icon to its filled version;
        // a 0 leaves the current icon unchanged.
        OkGo.<String>get(Contlor.GetNewsUserInfo)//
                .params("sid", sid)//
                .params("id", id)//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        WrpRspEntity<NewsItemStateEntity> entity = new Gson().fromJson(response.body(), new TypeToken<WrpRspEntity<NewsItemStateEntity>>() {
                        }.getType());

                        // A missing or unparsable data object throws here; the exception is
                        // caught, so the flags keep their previous values.
                        try {
                            scState=entity.getData().getFav();
                            dzState= entity.getData().getDigg();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (scState==1){
                            shouCang.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableLefScYes, null, null, null);
                        }
                        if (dzState==1){
                            dianzan.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableLefDzYes, null, null, null);
                        }

                    }
                });
    }

    /**
     * 初始化控件*/
    public void init() {
        // Defaults to "" when no session is stored, which the null and empty checks treat as
        // logged out.
        sid=sharedPreferencesHelper.getString("sid","");
        Log.e(TAG, "sid: "+sid );

        // The RichText cache directory is set up before getList can call RichText.from.
        RichText.initCacheDir(this);
        RichText.debugMode = true;

        // The adapter is bound to the shared list once, so a later addAll plus notify refreshes
        // the view.
        plAdapter = new NewsPlAdapter(list, this);
        plLv.setAdapter(plAdapter);
        //获取内容
        id = getIntent().getExtras().getInt("id");
        if (id != 0) {
            // The request is asynchronous; its callback runs after the drawables below are already
            // loaded.
            getList(id);
        }
        Log.e(TAG, "init: "+id );
        //点赞/收藏图标
        drawableLefDzYes = getApplicationContext().getResources().getDrawable(R.mipmap.dz);//赞
        drawableLefDzNo = getApplicationContext().getResources().getDrawable(R.mipmap.dianzan);//赞
        drawableLefScYes = getApplicationContext().getResources().getDrawable(R.mipmap.sc);//收藏
        drawableLefScNo = getApplicationContext().getResources().getDrawable(R.mipmap.soucang);//收藏

    }

    /**
     * 获取新闻详情
     */
    public void getList(final int id) {
        Log.e(TAG, "getList: "+id );
        // Fetches the article, then fills in the title, the source line, the counters and the
        // rendered body. The comment list is requested from onFinish, so it is chained after this
        // request instead of running in parallel with it.
        OkGo.<String>get(Contlor.GetNewsDetail)//
                .params("id", id)//
                .execute(new HttpCallBack(this) {
                    @Override
                    protected void success(String s) {
                        WrpRspEntity<NewsItemEntity> entity = new GsonBuilder().registerTypeAdapterFactory(new GsonTypeAdapterFactory()).create().fromJson(s, new TypeToken<WrpRspEntity<NewsItemEntity>>() {
                        }.getType());
                        Log.e(TAG, "success: "+new Gson().toJson(entity));
                        html = entity.getData().getContent();
                        int contentlength = html.length();
                        title=entity.getData().getTitle();
                        content=entity.getData().getTitle();

                        newsTitle.setText(title);
                        //来源和浏览量
                        if (entity.getData().getCopyfrom().length()<1) {
                            if (entity.getData().getHits()>0){
                                newsFrom.setText(entity.getData().getCopyfrom() + "  浏览量" + entity.getData().getHits());
                            }else{newsFrom.setText(entity.getData().getCopyfrom());}
                        }else if (entity.getData().getTime()<1){
                            if (entity.getData().getHits()>0){
                                newsFrom.setText(entity.getData().getCopyfrom() + "  浏览量" + entity.getData().getHits());
                            }else{newsFrom.setText(entity.getData().getCopyfrom());}
                        }else {
                            // In the dated case a null copyfrom leaves newsFrom untouched.
                            if (entity.getData().getCopyfrom() != null) {
                                if (entity.getData().getHits()>0){
                                    newsFrom.setText(entity.getData().getCopyfrom() + " | " + Contlor.getDate(entity.getData().getTime())+ "    浏览量 " + entity.getData().getHits());
                                }else{newsFrom.setText(entity.getData().getCopyfrom() + " | " + Contlor.getDate(entity.getData().getTime()));}
                            }
                        }

                        // Kept in fields so that the like and favorite toggles can increment or
                        // decrement them later.
                        pl = entity.getData().getComment();
                        dz = entity.getData().getDiggs();
                        sc = entity.getData().getFav();
                        // Counts are turned into strings, because TextView.setText(int) would read
                        // the number as a resource id.
                        dianzan.setText(dz + "");
                        shouCang.setText(sc + "");
                        pingLun.setText(pl + "");
                        fenxiang.setText("" + entity.getData().getShare());
                        LogUtils.i("富文本===" + html);

                        // Renders the HTML body into the text view with borders hidden.
                        RichText.from(html)
                                .borderColor(getResources().getColor(R.color.whit))
                                .showBorder(false)
                                .urlClick(new OnUrlClickListener() {
                                    @Override
                                    public boolean urlClicked(String url) {
                                        if (url.startsWith("code://")) {
                                            Toast.makeText(NewsItemActivity.this, url.replaceFirst("code://", ""), Toast.LENGTH_SHORT).show();
                                            return true;
                                        }
                                        return false;
                                    }
                                })
                                .autoPlay(true)
                                .into(text);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        PlList();
                    }
                });
    }

    /**
     * ButterKnife routes clicks on the listed views here. pl_tv and v_tool_bar open the same
     * comment dialog, pingLun opens the full comment page, and pl_lv does nothing. The comment
     * dialog and the like and favorite toggles need a login and otherwise show DialogUtil.isLogin
     * with mode 2.
     */
    @OnClick({R.id.pl_lv, R.id.pl_tv, R.id.pingLun, R.id.shouCang, R.id.dianzan, R.id.fenxiang, R.id.text,  R.id.v_tool_bar})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pl_lv:
                break;
            case R.id.pl_tv:

                if (null != sid && !sid.equals("")) {
                    // Each click builds a new dialog and replaces the one stored in the field.
                    inputTextMsgDialog = new InputTextMsgDialog(NewsItemActivity.this, R.style.dialog_center);
                    inputTextMsgDialog.setmOnTextSendListener(new InputTextMsgDialog.OnTextSendListener() {

                        @Override
                        public void onTextSend(String msg) {
                            // Posts the entered text against this activity's article id.
                            pl(msg,id);
                            Log.e("Tag", msg + "---");
                        }
                    });
                    inputTextMsgDialog.show();
                } else {
                    DialogUtil.isLogin(NewsItemActivity.this,2);
                }

                break;
            case R.id.pingLun:
                //跳转到评论页面
                Bundle bundle = new Bundle();
                // The comment page receives only the article id.
                bundle.putInt("id", id);
                ActivityUtils.startActivityForBundleData(NewsItemActivity.this, PlActivity.class, bundle);
                break;
            case R.id.shouCang:
                if (null != sid && !sid.equals("")) {
                    // Sends type 0 to remove a favorite when one exists and 1 to add it when none
                    // does.
                    if (scState==1){
                        favoritenews(0);
                    }else if (scState==0){
                        favoritenews(1);
                    }
                } else {
                    DialogUtil.isLogin(NewsItemActivity.this,2);
                }
                break;
            case R.id.dianzan:
                if (null != sid && !sid.equals("")) {
                    // Same toggle rule as favorites: 0 removes an existing like, 1 adds one.
                    if (dzState==1){
                        diggnews(0);
                    }else if (dzState==0){
                        diggnews(1);
                    }
                } else {
                    DialogUtil.isLogin(NewsItemActivity.this,2);
                }
                break;
            case R.id.fenxiang:

                ShareParams shareParam = new ShareParams();
                // Share type 3 is handed to the share library as is.
                shareParam.setShareType(3);

                // Both fields stay null until the detail response arrives, so sharing does nothing
                // before then.
                if (title == null || content == null) {
                    break;
                }
                // A title longer than 30 characters is cut to its first 29; for example, a
                // 35-character title becomes 29 characters. The field itself is overwritten, so
                // later clicks see the shortened value.
                if (title.length()>30){
                    title = title.substring(0, 29);
                    Log.e(TAG, "onViewClicked: "+title);
                }
                // Content longer than 40 characters is likewise cut to its first 39.
                if (content.length()>40){
                    content = content.substring(0, 39);
                }

                shareParam.setTitle(title);
                shareParam.setText(content);
                // The host comes from the stored "shareUrl" preference, with a fixed host used
                // when that is empty; Contlor.ShareUrl and the id are appended in both cases.
                String shareUrl = sharedPreferencesHelper.getString("shareUrl", "");
                if (!TextUtils.isEmpty(shareUrl)){
                    shareParam.setUrl(shareUrl + Contlor.ShareUrl+id);//分享的网址
                }else {
                    shareParam.setUrl("http://www.mediasite.example" + Contlor.ShareUrl+id);//分享的网址
                }
                Log.e(TAG, "分享地址: "+shareUrl+ Contlor.ShareUrl+id);
                // Contlor.getShare also receives the id and sid along with the parameters.
                Contlor.getShare(NewsItemActivity.this, shareParam,id,sid);
                break;
            case R.id.v_tool_bar:

                if (null != sid && !sid.equals("")) {
                    inputTextMsgDialog = new InputTextMsgDialog(NewsItemActivity.this, R.style.dialog_center);
                    inputTextMsgDialog.setmOnTextSendListener(new InputTextMsgDialog.OnTextSendListener() {

                        @Override
                        public void onTextSend(String msg) {
                            pl(msg,id);
                            Log.e("Tag", msg + "---");
                        }
                    });
                    inputTextMsgDialog.show();
                } else {
                    DialogUtil.isLogin(NewsItemActivity.this,2);
                }

                break;
        }
    }

    /**
     * 收藏新闻
     *
     * @param type 收藏状态 1收藏 0取消收藏
     */
    public void favoritenews(final int type) {
        // Sends the toggle, then updates the icon, count and toast on the client. state() is
        // asynchronous and cannot finish before this callback returns, so the branch below still
        // reads scState as it was at click time: 1 means the favorite was just removed and 0 means
        // it was just added.
        OkGo.<String>get(Contlor.FavorIteNews).params("id", id)//
                .params("sid", sid)//
                .params("type", type)//
                .execute(new HttpCallBack(this) {
                    @Override
                    protected void success(String s) {
                        WrpRspEntity entity = new GsonBuilder().registerTypeAdapterFactory(new GsonTypeAdapterFactory()).create().fromJson(s, new TypeToken<WrpRspEntity>() {
                        }.getType());

                        state();//检查收藏状态
                        if (entity.getStatus() == 1) {
                            if (scState==1){
                                showToastShort("收藏已取消");
                                shouCang.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableLefScNo, null, null, null);
                                // The count is never decremented below zero.
                                if (sc>0) {
                                    sc--;
                                    shouCang.setText(sc + "");
                                }
                            }else if (scState==0){
                                showToastShort("收藏成功");
                                shouCang.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableLefScYes, null, null, null);
                                sc++;
                                shouCang.setText(sc + "");
                            }
                        }else {
                            // Any status other than 1 shows the server's message and leaves the
                            // icon and count as they were.
                            showToastShort(entity.getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Logs the failure after the shared handling in super.onError.
                        Log.e(TAG, "onError: "+response.getException());
                    }
                });
    }

    /**
     * 点赞新闻
     *
     * @param type 点赞状态 1点赞 0取消已点赞
     */
    public void diggnews(final int type) {
        // Follows the same pattern as favoritenews for likes. Here state() runs only on status 1,
        // and nothing is shown when the server declines.
        OkGo.<String>get(Contlor.DiggNews).params("id", id)//
                .params("sid", sid)//
                .params("type", type)//
                .execute(new HttpCallBack(this) {
                    @Override
                    protected void success(String s) {
                        WrpRspEntity entity = new GsonBuilder().registerTypeAdapterFactory(new GsonTypeAdapterFactory()).create().fromJson(s, new TypeToken<WrpRspEntity>() {
                        }.getType());
                        if (entity.getStatus() == 1) {
                            state();//检查点赞状态
                            if (dzState==1){
                                showToastShort("点赞已取消");
                                dianzan.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableLefDzNo, null, null, null);
                                if (dz>0){
                                    dz--;
                                    dianzan.setText(dz + "");
                                }

                            }else if (dzState==0){
                                showToastShort("点赞成功");
                                dianzan.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableLefDzYes, null, null, null);
                                dz++;
                                dianzan.setText(dz + "");
                            }

                        }
                    }
                });
    }

    /**
     * 评论列表*/
    public void PlList() {
        // Requests up to 5 comments. Status 0 reveals plLay; status 1 reveals the list container
        // and appends the returned comments without clearing earlier entries.
        OkGo.<String>get(Contlor.GetNewsComment).params("id", id)//
                .params("limit", 5)//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        NewsPlEntity entity = new GsonBuilder().registerTypeAdapterFactory(new GsonTypeAdapterFactory()).create().fromJson(response.body(), new TypeToken<NewsPlEntity>() {
                        }.getType());


                        if (entity.getStatus() == 0) {
                            plLay.setVisibility(View.VISIBLE);
                        }
                        if (entity.getStatus() == 1) {
                            plLvLay.setVisibility(View.VISIBLE);
                            Log.e(TAG, TAG + "success: " + new Gson().toJson(entity.getData()));
                            list.addAll(entity.getData());
                            plAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * 评论
     *
     * @param content 评论内容
     * @param id 新闻id
     */
    public void pl(final String content, final int id) {
        // Posts a comment with from set to 2. On success only a toast is shown; the comment list
        // and the pl count are left unchanged.
        OkGo.<String>post(Contlor.CommentNews).params("id", id)//
                .params("sid", sid)//
                .params("from", 2)//
                .params("content", content)//
                .execute(new HttpCallBack(this) {
                    @Override
                    protected void success(String s1) {
                        WrpRspEntity entity = new GsonBuilder().registerTypeAdapterFactory(new GsonTypeAdapterFactory()).create().fromJson(s1, new TypeToken<WrpRspEntity>() {
                        }.getType());
                        if (entity.getStatus() == 1) {
                            showToastShort("发表成功，待审核");
                        }
                    }
                });
    }

    @Override
    protected void initTitleView() {
        // Configures the base title bar with a visible title, the text "详情" and a back icon that
        // finishes the activity.
        VisibleTitle();
        getTvTextTitle().setVisibility(View.VISIBLE);
        getTvTextTitle().setText("详情");
        getIvLeftImage().setVisibility(View.VISIBLE);
        getIvLeftImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void onViewClicked() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases RichText's resources when the screen is torn down.
        RichText.recycle();
    }

    /**
     * Holds the most recently created comment dialog.
     */
    InputTextMsgDialog inputTextMsgDialog;

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on each resume, so a login done elsewhere enables the guarded actions without
        // restarting this screen.
        sid=sharedPreferencesHelper.getString("sid","");
    }
}
