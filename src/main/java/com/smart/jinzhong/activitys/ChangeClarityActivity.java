/*
 * Shows one video news item and lets the user comment on it, like it, favourite it and share it.
 * On setup the activity starts three requests. One loads the item's detail: video URL, rich-text
 * body, counts and title. One reports a view, and one loads up to five comments into the list
 * adapter. The detail response calls state(), which fetches this user's like and favourite flags
 * (dzState, scState). The click handler reads those flags to choose whether the next toggle adds
 * or removes. Commenting, liking and favouriting need a non-empty sid and otherwise open a login
 * dialog; sharing and opening the full comment list do not.
 */
package com.smart.jinzhong.activitys;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jiguang.share.android.api.ShareParams;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.smart.jinzhong.R;
import com.smart.jinzhong.adapter.homeadapters.NewsPlAdapter;
import com.smart.jinzhong.base.BaseActivity;
import com.smart.jinzhong.common.Contlor;
import com.smart.jinzhong.common.GsonTypeAdapterFactory;
import com.smart.jinzhong.common.HttpCallBack;
import com.smart.jinzhong.common.VideoPlay;
import com.smart.jinzhong.entity.EventMessage;
import com.smart.jinzhong.entity.NewsItemStateEntity;
import com.smart.jinzhong.entity.NewsPlEntity;
import com.smart.jinzhong.entity.VideoEntity;
import com.smart.jinzhong.entity.WrpRspEntity;
import com.smart.jinzhong.utils.ActivityUtils;
import com.smart.jinzhong.utils.DialogUtil;
import com.smart.jinzhong.utils.LogUtils;
import com.smart.jinzhong.utils.SharedPreferencesHelper;
import com.smart.jinzhong.views.InputTextMsgDialog;
import com.smart.jinzhong.views.MylistView;
import com.sxygsj.android.aliplayer.ALiPlayerVideoPlayer;
import com.sxygsj.android.aliplayer.AliPlayerVideoPlayerManager;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.callback.OnUrlClickListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChangeClarityActivity extends BaseActivity {
    private float mFloat = 1.0f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    //返回布局
    @Override
    protected int getContentViewId() {
        // Layout resource handed to BaseActivity through this override.
        return R.layout.activity_change_clarity;
    }

    private String TAG = ChangeClarityActivity.class.getName();
    @BindView(R.id.tv_video)
    ALiPlayerVideoPlayer tvVideo;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.news_left_image)
    ImageView newsLeftImage;
    @BindView(R.id.news_text_title)
    TextView newsTextTitle;
    @BindView(R.id.pl_tv)
    TextView plTv;
    @BindView(R.id.tv_pl)
    TextView tvPl;
    @BindView(R.id.tv_fx)
    TextView tvFx;
    @BindView(R.id.tv_dz)
    TextView tvDz;
    @BindView(R.id.tv_sc)
    TextView tvSc;
    @BindView(R.id.news_pl_lv)
    MylistView newsPlLv;
    @BindView(R.id.plLay)
    LinearLayout plLay;
    @BindView(R.id.pl_lv_lay)
    LinearLayout plLvLay;
    @BindView(R.id.words_tv)
    TextView changeText;
    /**
     * Item id from the launching intent; stays 0 when the extra is absent, and every request in
     * this class sends it.
     */
    private int id = 0;
    /**
     * Session id; empty when the user is not logged in, which is what the TextUtils.isEmpty checks
     * on clicks test for.
     */
    private String sid;
    /**
     * Backing list shared with plAdapter; PlList appends to it and then notifies the adapter, so
     * the adapter must wrap this same instance.
     */
    private List<NewsPlEntity.DataBean> list = new ArrayList<>();
    private NewsPlAdapter plAdapter;
    /**
     * pl is not used below. dz and sc are the displayed like and favourite counts, while dzState
     * and scState are this user's flags, 1 meaning set and 0 not set, as read by the click handler
     * and written by state().
     */
    private int pl = 0, dz = 0, sc = 0, dzState = 0, scState = 0;//dz、sc点赞和收藏和他们的状态
    /**
     * Icon pairs swapped onto the left side of tvDz and tvSc to show whether the user has liked or
     * favourited the item.
     */
    private Drawable drawableLefDzYes, drawableLefDzNo, drawableLefScYes, drawableLefScNo;
    /**
     * title, content and imgUrl are filled by the detail response and later used to build the
     * share; html holds the item's rich-text body.
     */
    private String title, imgUrl, content, html;
    @BindView(R.id.sp_form)
    TextView spForm;
    @BindView(R.id.sp_tool_bar)
    TextView spToolBar;
    @BindView(R.id.sp_time)
    TextView spTime;
    @BindView(R.id.sp_title)
    TextView spTitle;
    @BindView(R.id.sp_hits)
    TextView spHits;
    /**
     * Recreated on every comment click, so each dialog gets a fresh send listener bound to the
     * current id.
     */
    InputTextMsgDialog inputTextMsgDialog;

    @Override
    protected void initDetail() {
        // sharedPreferencesHelper is inherited from BaseActivity; the default "" makes a missing
        // session behave as logged out.
        sid = sharedPreferencesHelper.getString("sid", "");
        Intent intent = getIntent();
        id = intent.getIntExtra("id", 0);
        SharedPreferencesHelper helper2 = SharedPreferencesHelper.getInstance(getApplicationContext());
        // The iswifi flag is only logged here and does not change playback.
        String iswifi = helper2.getString("iswifi", "0");
        Log.e(TAG, "onClick: " + id + "====" + sid + "=============" + iswifi);
        // 初始化缓存目录
        RichText.initCacheDir(this);
        // debug 开关 - 控制台会输出内部日志
        RichText.debugMode = true;
        // These three requests run asynchronously, so their responses may arrive in any order;
        // only initData's response goes on to call state().
        initData(id);//新闻内容
        Contlor.setHits(id);//设置页面访问量
        setViewNews(id);//访问接口
        // The adapter is created before PlList is called below, so the comment response always
        // finds plAdapter set.
        plAdapter = new NewsPlAdapter(list, this);
        newsPlLv.setAdapter(plAdapter);
        // The icons are loaded before the detail response can call state(), so state() has them
        // ready when it sets the liked or favourited icon.
        drawableLefDzYes = getApplicationContext().getResources().getDrawable(R.mipmap.dz);
        drawableLefDzNo = getApplicationContext().getResources().getDrawable(R.mipmap.dianzan);
        drawableLefScYes = getApplicationContext().getResources().getDrawable(R.mipmap.sc);
        drawableLefScNo = getApplicationContext().getResources().getDrawable(R.mipmap.soucang);

        PlList();
    }

    @Override
    protected void initTitleView() {
        // Title bar setup: shows the title text and a back arrow that closes this screen.
        VisibleTitle();//显示抬头
        getTvTextTitle().setVisibility(View.VISIBLE);
        getTvTextTitle().setText("视频");
        getIvLeftImage().setVisibility(View.VISIBLE);
        getIvLeftImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Video URL from the last detail response; null until that response arrives, or when the item
     * has no video.
     */
    public String url;

    private void initData(int id) {
        // Fetches the item detail. The HttpCallBack subclass hands the raw body to success(),
        // which parses it and fills the views and share fields.
        OkGo.<String>get(Contlor.GetNewsDetail)
                .params("id", id)
                .execute(new HttpCallBack(this) {
                    @Override
                    protected void success(String message) {
                        // Gson is built with GsonTypeAdapterFactory registered, so the generic
                        // WrpRspEntity<VideoEntity> type is read through that factory.
                        WrpRspEntity<VideoEntity> entityWrpRspEntity = new GsonBuilder().registerTypeAdapterFactory(new GsonTypeAdapterFactory()).create().fromJson
                                (message, new TypeToken<WrpRspEntity<VideoEntity>>() {
                                }.getType());
                        // The player is shown and started only when the media URL is neither null
                        // nor empty; otherwise it is hidden, so text-only items show no blank
                        // player.
                        if (entityWrpRspEntity.getData().getMediaurl() != null && !entityWrpRspEntity.getData().getMediaurl().equals("")) {
                            tvVideo.setVisibility(View.VISIBLE);
                            url = entityWrpRspEntity.getData().getMediaurl();
                            LogUtils.d("视频地址" + url);
                            VideoPlay.startPlayVideo(ChangeClarityActivity.this, entityWrpRspEntity.getData().getMediaurl(), entityWrpRspEntity.getData().getImg(),
                                    tvVideo);
                        } else {
                            tvVideo.setVisibility(View.GONE);
                        }
                        html = entityWrpRspEntity.getData().getContent();

                        // The body view becomes visible only when there is HTML to render; for an
                        // empty body it keeps its layout visibility.
                        if (!TextUtils.isEmpty(html)) {
                            RichText.from(html)
                                    .borderColor(getResources().getColor(R.color.whit))
                                    .showBorder(false)
                                    .urlClick(new OnUrlClickListener() {
                                        @Override
                                        public boolean urlClicked(String url) {
                                            if (url.startsWith("code://")) {
                                                return true;
                                            }
                                            // 返回 false 则交由系统处理
                                            return false;
                                        }
                                    })
                                    .autoPlay(true)
                                    .into(changeText);
                            changeText.setVisibility(View.VISIBLE);
                        }
                        // Server counts seed the local counters, which the toggle callbacks then
                        // raise or lower by one without fetching them again.
                        dz = entityWrpRspEntity.getData().getDiggs();
                        sc = entityWrpRspEntity.getData().getFav();
                        tvPl.setText(entityWrpRspEntity.getData().getComment() + "");
                        tvFx.setText(entityWrpRspEntity.getData().getShare() + "");
                        int hits = entityWrpRspEntity.getData().getHits();
                        // Hit counts of zero or below are shown as 0; for example, -3 is displayed
                        // as "浏览量 0".
                        if (hits > 0) {
                            spHits.setText("浏览量 " + hits);
                        } else {
                            spHits.setText("浏览量 " + 0);
                        }
                        // Fetches this user's like and favourite flags; the count text set just
                        // below is written before that response returns.
                        if (sid != null) {
                            state();
                        }
                        tvSc.setText(sc + "");
                        tvDz.setText(dz + "");
                        title = entityWrpRspEntity.getData().getTitle();
                        content = entityWrpRspEntity.getData().getTitle();
                        imgUrl = entityWrpRspEntity.getData().getImg();
                        // The raw time value from the response is formatted by Contlor.getDate
                        // before display.
                        spTime.setText(Contlor.getDate(entityWrpRspEntity.getData().getTime()));
                        spTitle.setText(title);
                        spForm.setText(entityWrpRspEntity.getData().getCopyfrom());

                    }
                });

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releases the player whenever the activity stops, so playback does not continue off
        // screen.
        AliPlayerVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    public void onBackPressed() {
        // When the player manager reports that it handled the back press, the activity stays open.
        if (AliPlayerVideoPlayerManager.instance().onBackPressd()) return;
        super.onBackPressed();
    }

    @OnClick({R.id.news_left_image, R.id.pl_tv, R.id.tv_dz, R.id.tv_fx, R.id.tv_pl, R.id.tv_sc, R.id.sp_tool_bar})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The toolbar and the pl_tv label open the same comment dialog, and a sent message
            // goes to pl() with the current item id.
            case R.id.sp_tool_bar:
                if (!TextUtils.isEmpty(sid)) {
                    inputTextMsgDialog = new InputTextMsgDialog(this, R.style.dialog_center);
                    inputTextMsgDialog.setmOnTextSendListener(new InputTextMsgDialog.OnTextSendListener() {
                        @Override
                        public void onTextSend(String msg) {
                            pl(msg, id);
                            Log.e("Tag", msg + "---");
                        }
                    });
                    inputTextMsgDialog.show();
                } else {
                    DialogUtil.isLogin(ChangeClarityActivity.this, 2);
                }
                break;
            case R.id.pl_tv:
                if (!TextUtils.isEmpty(sid)) {
                    inputTextMsgDialog = new InputTextMsgDialog(this, R.style.dialog_center);
                    inputTextMsgDialog.setmOnTextSendListener(new InputTextMsgDialog.OnTextSendListener() {
                        @Override
                        public void onTextSend(String msg) {
                            pl(msg, id);
                            Log.e("Tag", msg + "---");
                        }
                    });
                    inputTextMsgDialog.show();
                } else {
                    DialogUtil.isLogin(ChangeClarityActivity.this, 2);
                }
                break;
            case R.id.news_left_image:
                finish();
                break;
            case R.id.tv_dz:
                // Sends the opposite of the current flag: dzState 1 asks the server to remove the
                // like (type 0) and 0 asks it to add one (type 1); any other value sends nothing.
                if (!TextUtils.isEmpty(sid)) {
                    if (dzState == 1) {
                        diggnews(0);
                    } else if (dzState == 0) {
                        diggnews(1);
                    }
                } else {
                    DialogUtil.isLogin(ChangeClarityActivity.this, 2);
                }
                break;
            case R.id.tv_fx:
                ShareParams shareParams = new ShareParams();
                shareParams.setShareType(3);
                // If the detail response has not arrived yet, title and content are still null and
                // the share is skipped.
                if (title == null || content == null) {
                    break;
                }
                // The trimmed value is written back into the field, so the cut stays for later
                // shares. A title longer than 30 characters keeps its first 29.
                if (title.length() > 30) {
                    title = title.substring(0, 29);
                    Log.e(TAG, "onViewClicked: " + title);
                }
                // Content longer than 40 characters keeps its first 39, the same way.
                if (content.length() > 40) {
                    content = content.substring(0, 39);
                }
                shareParams.setTitle(title);
                shareParams.setText(content);
                shareParams.setImageUrl(imgUrl);
                // The link is a base URL, then Contlor.ShareUrl, then the id. The base comes from
                // the stored shareUrl preference, and when that is empty the fixed host below is
                // used.
                String share_url = sharedPreferencesHelper.getString("shareUrl", "");
                if (!TextUtils.isEmpty(share_url)) {
                    shareParams.setUrl(share_url + Contlor.ShareUrl + id);
                } else {
                    shareParams.setUrl("http://www.videosite.example" + Contlor.ShareUrl + id);
                }
                // Hands the prepared parameters, the item id and the session id to
                // Contlor.getShare.
                Contlor.getShare(this, shareParams, id, sid);
                break;
            case R.id.tv_pl:
                // Opens the full comment screen and passes the item id in the bundle under "id".
                Bundle bundle = new Bundle();
                bundle.putInt("id", id);
                ActivityUtils.startActivityForBundleData(this, PlActivity.class, bundle);
                break;
            case R.id.tv_sc:
                if (!TextUtils.isEmpty(sid)) {
                    // Favourite toggle, following the same rule as likes: scState 1 sends type 0
                    // and 0 sends type 1.
                    if (scState == 1) {
                        favoritenews(0);
                    } else if (scState == 0) {
                        favoritenews(1);
                    }
                } else {
                    DialogUtil.isLogin(ChangeClarityActivity.this, 2);
                }
                break;
        }
    }

    //绑定id访问量
    public void setViewNews(int id) {
        // Reports a view of this item for the current sid; both callbacks do nothing with the
        // response.
        OkGo.<String>get(Contlor.ViewNews)
                .params("id", id)
                .params("sid", sid)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);

                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                    }
                });
    }

    public void state() {
        // Refreshes dzState and scState from the server. Because it runs asynchronously, code that
        // calls it and then reads the flags at once still sees the old values.
        OkGo.<String>get(Contlor.GetNewsUserInfo)
                .params("sid", sid)
                .params("id", id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        WrpRspEntity<NewsItemStateEntity> newsItemStateEntityWrpRspEntity = new GsonBuilder().registerTypeAdapterFactory(new GsonTypeAdapterFactory()).create().fromJson
                                (body, new TypeToken<WrpRspEntity<NewsItemStateEntity>>() {
                                }.getType());
                        // If the response has no data, the exception is caught and logged. The
                        // earlier flag values then stay in place, and scState may already be
                        // updated if the failure happens on getDigg.
                        try {
                            scState = newsItemStateEntityWrpRspEntity.getData().getFav();
                            dzState = newsItemStateEntityWrpRspEntity.getData().getDigg();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Log.e(TAG, "onSuccess11111111: " + "sc" + sc + "dz" + dz);
                        // Only switches an icon to its "yes" form, and only when the flag is 1 and
                        // the count is positive; the "no" icons are set by the toggle callbacks.
                        if (scState == 1 && sc > 0) {
                            tvSc.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableLefScYes, null, null, null);
                        }
                        if (dzState == 1 && dz > 0) {
                            tvDz.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableLefDzYes, null, null, null);
                        }
                    }
                });
    }

    //评论列表
    public void PlList() {
        // Loads at most 5 comments for the preview list under the article.
        OkGo.<String>get(Contlor.GetNewsComment)
                .params("id", id)
                .params("sid", sid)
                .params("limit", 5)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        Gson gson = new GsonBuilder().registerTypeAdapterFactory(new GsonTypeAdapterFactory()).create();
                        NewsPlEntity pLentity = gson.fromJson(response.body(), new TypeToken<NewsPlEntity>() {
                        }.getType());
                        // Status 0 reveals plLay and status 1 reveals the list layout and appends
                        // the comments; any other status leaves both hidden.
                        if (pLentity.getStatus() == 0) {
                            plLay.setVisibility(View.VISIBLE);
                        }
                        if (pLentity.getStatus() == 1) {
                            plLvLay.setVisibility(View.VISIBLE);
                            // Entries are appended, not replaced, so each extra call to PlList
                            // would add its results after the ones already shown.
                            list.addAll(pLentity.getData());
                            try {
                                plAdapter.notifyDataSetChanged();
                            } catch (NullPointerException e) {
                            }
                        }
                    }
                });
    }

    /**
     * Sticky main-thread subscriber: an "update" message re-reads sid from preferences, so a login
     * finished elsewhere unlocks commenting, liking and favouriting without reopening the screen.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvenMainThread(EventMessage event) {
        if (event.getMsg().equals("update")) {
            sid = sharedPreferencesHelper.getString("sid", "");
            Log.e(TAG, "eventMsg: " + sid);
        }
    }

    //发表评论
    public void pl(String em, int id) {
        // Posts a comment with the session id and from=2.
        OkGo.<String>post(Contlor.CommentNews)
                .params("id", id)
                .params("sid", sid)
                .params("from", 2)
                .params("content", em)
                .execute(new HttpCallBack(this) {
                    @Override
                    protected void success(String s) {
                        Log.e(TAG, "onSuccess: " + s);
                        Gson gson = new GsonBuilder().registerTypeAdapterFactory(new GsonTypeAdapterFactory()).create();
                        WrpRspEntity pLentity = gson.fromJson(s, new TypeToken<WrpRspEntity>() {
                        }.getType());
                        // Status 1 only shows a pending-review toast; the preview list is not
                        // reloaded, so the new comment does not appear here.
                        if (pLentity.getStatus() == 1) {
                            showToastShort("发表成功，待审核");
                        }

                    }
                });
    }

    //收藏和取消收藏
    public void favoritenews(final int type) {
        // type 1 adds a favourite and type 0 removes it, matching the values chosen in
        // onViewClicked.
        OkGo.<String>get(Contlor.FavorIteNews)
                .params("id", id)
                .params("sid", sid)
                .params("type", type)
                .execute(new HttpCallBack(this) {
                    @Override
                    protected void success(String s) {
                        Gson gson = new GsonBuilder().registerTypeAdapterFactory(new GsonTypeAdapterFactory()).create();
                        WrpRspEntity wrpRspEntity = gson.fromJson(s, new TypeToken<WrpRspEntity>() {
                        }.getType());
                        // state() only queues a request, so the branches below still read the
                        // scState from before this toggle, which is the value that picked the
                        // request type.
                        state();
                        if (wrpRspEntity.getStatus() == 1) {
                            // Example: with sc = 4 and scState 0, a successful add shows the
                            // filled icon and "5". With scState 1 and sc 0, neither branch runs
                            // and nothing changes on screen.
                            if (scState == 1 && sc > 0) {
                                showToastShort("收藏已取消");
                                tvSc.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableLefScNo, null, null, null);
                                sc--;
                                tvSc.setText(sc + "");
                            } else if (scState == 0) {
                                showToastShort("收藏成功");
                                tvSc.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableLefScYes, null, null, null);
                                sc++;
                                tvSc.setText(sc + "");
                            }
                        }
                    }
                });
    }

    //点赞和去掉点赞
    public void diggnews(final int type) {
        // type 1 adds a like and type 0 removes it. Unlike favoritenews, state() is called here
        // only after a status of 1.
        OkGo.<String>get(Contlor.DiggNews)
                .params("id", id)
                .params("sid", sid)
                .params("type", type)
                .execute(new HttpCallBack(this) {
                    @Override
                    protected void success(String s) {
                        Gson gson = new GsonBuilder().registerTypeAdapterFactory(new GsonTypeAdapterFactory()).create();
                        WrpRspEntity wrpRspEntity = gson.fromJson(s, new TypeToken<WrpRspEntity>() {
                        }.getType());
                        if (wrpRspEntity.getStatus() == 1) {
                            state();
                            // Both branches read the dzState from before the refresh. Example:
                            // with dz = 7 and dzState 1, a successful removal shows the empty icon
                            // and "6".
                            if (dzState == 1 && dz > 0) {
                                showToastShort("点赞已取消");
                                tvDz.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableLefDzNo, null, null, null);
                                dz--;
                                tvDz.setText(dz + "");
                            } else if (dzState == 0) {
                                showToastShort("点赞成功");
                                tvDz.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableLefDzYes, null, null, null);
                                dz++;
                                tvDz.setText(dz + "");
                            }
                        }

                    }
                });
    }
}
