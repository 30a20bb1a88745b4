/*
 * Plays one news broadcast video and lists related items under it, letting the user like,
 * favourite, share and comment on whichever item is current. initDetail reads the item's id, media
 * URL, image, title, time and counters from the launching intent and starts playback. It then
 * fires two asynchronous requests: state() fetches the user's own like and favourite flags, and
 * getList() fetches related items into the list behind the adapter. Tapping a related row swaps
 * the current id, title, picture and counters, and getVideo() then restarts the player on that
 * item's media. The fields id, sid, dz, sc, dzState and scState are shared by every click handler
 * and network callback, so the item selected last is the target of all later actions.
 */
package com.smart.jinzhong.activitys;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jiguang.share.android.api.ShareParams;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.smart.jinzhong.R;
import com.smart.jinzhong.base.BaseActivity;
import com.smart.jinzhong.common.Contlor;
import com.smart.jinzhong.common.GsonTypeAdapterFactory;
import com.smart.jinzhong.common.HttpCallBack;
import com.smart.jinzhong.common.VideoPlay;
import com.smart.jinzhong.entity.EventMessage;
import com.smart.jinzhong.entity.LBListEntity;
import com.smart.jinzhong.entity.LianBoEntity;
import com.smart.jinzhong.entity.NewsItemStateEntity;
import com.smart.jinzhong.entity.WrpRspEntity;
import com.smart.jinzhong.utils.ActivityUtils;
import com.smart.jinzhong.utils.DialogUtil;
import com.smart.jinzhong.utils.ImageUtils;
import com.smart.jinzhong.views.InputTextMsgDialog;
import com.sxygsj.android.aliplayer.ALiPlayerVideoPlayer;
import com.sxygsj.android.aliplayer.AliPlayerVideoPlayerManager;
import com.sxygsj.android.aliplayer.TxVideoPlayerController;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LBVideoActivity extends BaseActivity {

    private String TAG = LBVideoActivity.class.getName();

    @BindView(R.id.lb_tv_title)
    TextView lbTvTitle;
    @BindView(R.id.lb_item_video)
    ALiPlayerVideoPlayer lbItemVideo;
    @BindView(R.id.lb_rv)
    RecyclerView lbItemRv;
    @BindView(R.id.tv_dz)
    TextView tvDz;
    @BindView(R.id.tv_sc)
    TextView tvSc;
    @BindView(R.id.tv_fx)
    TextView tvFx;
    @BindView(R.id.sp_tool_bar)
    TextView spToolBar;
    @BindView(R.id.tv_pl)
    TextView tvPl;
    @BindView(R.id.lb_time_tv)
    TextView lbTimeTv;
    @BindView(R.id.zwsj_lay)
    LinearLayout zwsjLay;

    /**
     * Created in initDetail just after getList is called; getList's response callback uses it when
     * the request completes.
     */
    private LBVideoAdapter lbVideoAdapter = null;
    /**
     * Backing data for lbVideoAdapter, which gets this same instance in its constructor, so
     * getList refills it in place with clear and addAll and then notifies the adapter instead of
     * replacing the reference.
     */
    private List<LBListEntity> list = new ArrayList<>();
    /**
     * Media URL and cover image of the item now playing; both come from the intent, and getVideo's
     * response (and, for pic, a row tap) overwrites them when another item is chosen.
     */
    private String mediaurl;
    private String pic;
    /**
     * Session value read from shared preferences; actions that need a login check that it is
     * non-null and non-empty, while state() is requested for any non-null value.
     */
    private String sid;
    /**
     * Id of the current item; it is 0 when the intent lacks the extra and is replaced when a
     * related row is tapped.
     */
    private int id;
    private String title;
    private int time;
    private String date;
    private TxVideoPlayerController controller;

    private float mFloat = 1.0F;
    private Drawable drawableLefDzYes;
    private Drawable drawableLefDzNo;
    private Drawable drawableLefScYes;
    private Drawable drawableLefScNo;
    //1 是已收藏 0 还未收藏
    private int dz = 0;
    private int sc = 0;
    /**
     * dz and sc hold the displayed like and favourite counts, while dzState and scState hold this
     * user's flags (1 set, 0 not set) as last returned by state(); clicks pick the request type
     * from the flags and move the counts by one.
     */
    private int dzState = 0;
    private int scState = 0;

    /**
     * Share and comment counts are only shown at load and are not changed by later actions in this
     * screen.
     */
    private int shareNum = 0;
    private int comment = 0;
    private String content;
    InputTextMsgDialog inputTextMsgDialog;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_lbvideo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initDetail() {
        // Read first because the state() request below depends on it being non-null.
        sid = sharedPreferencesHelper.getString("sid", "");
        // The four icons are loaded once and then swapped onto the like and favourite text views
        // to show whether the user has set each flag.
        drawableLefDzYes = getApplicationContext().getResources().getDrawable(R.mipmap.dz);
        drawableLefDzNo = getApplicationContext().getResources().getDrawable(R.mipmap.dianzan);
        drawableLefScYes = getApplicationContext().getResources().getDrawable(R.mipmap.sc);
        drawableLefScNo = getApplicationContext().getResources().getDrawable(R.mipmap.soucang);
        mediaurl = getIntent().getStringExtra("url");
        pic = getIntent().getStringExtra("pic");
        id = getIntent().getIntExtra("id", 0);
        // Contlor.setHits gets the intent id before playback starts, so a missing extra passes 0.
        Contlor.setHits(id);
        // Playback starts only when a URL was passed; otherwise the player stays idle until a
        // related item is tapped.
        if (mediaurl != null) {
            VideoPlay.startVideo(LBVideoActivity.this, mediaurl, pic, lbItemVideo);
        }
        comment = getIntent().getIntExtra("comment", 0);
        dz = getIntent().getIntExtra("diggs", 0);
        sc = getIntent().getIntExtra("fav", 0);
        shareNum = getIntent().getIntExtra("share", 0);
        // Counts are turned into strings by concatenation because setText(int) would treat an int
        // as a resource id.
        tvFx.setText(shareNum + "");
        tvPl.setText(comment + "");
        title = getIntent().getStringExtra("title");
        time = getIntent().getIntExtra("time", 0);
        lbTvTitle.setText(title);
        date = Contlor.getDate1(time);
        lbTimeTv.setText(date);
        tvDz.setText(dz + "");
        tvSc.setText(sc + "");

        if (sid != null) {
            state();
        }
        // The response is handled on a later main-thread pass, so the adapter created below
        // already exists when getList's callback notifies it.
        getList(id);
        lbItemRv.setLayoutManager(new LinearLayoutManager(this));

        lbVideoAdapter = new LBVideoAdapter();
        lbItemRv.addItemDecoration(new DividerItemDecoration(LBVideoActivity.this, DividerItemDecoration.VERTICAL));
        lbItemRv.setAdapter(lbVideoAdapter);
    }

    @Override
    protected void initTitleView() {
        VisibleTitle();
        getIvLeftImage().setVisibility(View.VISIBLE);
        getIvLeftImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posting updateLB before finishing lets subscribers on the previous screen
                // refresh; the back key in onKeyDown posts the same message.
                EventBus.getDefault().post(new EventMessage("updateLB"));
                LBVideoActivity.this.finish();
            }
        });
        setTvTextTitle("晋中新闻联播");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here: the player manager's back handling runs first, but its
        // return value is not used, and the activity always posts updateLB and finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AliPlayerVideoPlayerManager.instance().onBackPressd();
            EventBus.getDefault().post(new EventMessage("updateLB"));
            LBVideoActivity.this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //释放掉窗口
    @Override
    protected void onStop() {
        super.onStop();
        // Releasing in onStop stops playback as soon as the screen is hidden; onDestroy releases
        // again at teardown.
        AliPlayerVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    //设置返回键释放掉窗口
    @Override
    public void onBackPressed() {
        // Returns early when the player manager reports it handled back itself, so the activity
        // stays open.
        if (AliPlayerVideoPlayerManager.instance().onBackPressd()) {
            return;
        }
        super.onBackPressed();
    }

    //activity销毁掉窗体
    @Override
    public void onDestroy() {
        super.onDestroy();
        AliPlayerVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }


    public void getList(int id) {
        Log.e(TAG, "getList: " + id);
        // Requests items related to the given id; a usable result replaces the whole list.
        OkGo.<String>get(Contlor.GetRelateList).params("id", id).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Gson gson1 = new GsonBuilder().registerTypeAdapterFactory(new GsonTypeAdapterFactory()).create();
                Type type = new TypeToken<WrpRspEntity<List<LBListEntity>>>() {
                }.getType();
                WrpRspEntity<List<LBListEntity>> lbListEntity = gson1.fromJson(response.body(), type);
                Log.e(TAG, "onSuccess: ");
                // A status of 1 with the server's no-data message, or any other status, shows the
                // empty placeholder and leaves the existing list as it was.
                if (lbListEntity.getStatus() == 1 && !lbListEntity.getMessage().equals("无数据")) {
                    list.clear();
                    list.addAll(lbListEntity.getData());
                    lbVideoAdapter.notifyDataSetChanged();
                } else {
                    zwsjLay.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public void getVideo(int id) {
        // Used when switching items: fetches the detail record for the tapped id, and on status 1
        // replaces the current media URL and picture.
        OkGo.<String>get(Contlor.GetNewsDetail)
                .params("id", id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Gson gson = new Gson();
                        java.lang.reflect.Type type = new TypeToken<LianBoEntity>() {
                        }.getType();
                        LianBoEntity lianBoEntity = gson.fromJson(response.body(), type);
                        Log.e(TAG, "onSuccess: " + lianBoEntity.getData());
                        if (lianBoEntity.getStatus() == 1) {
                            mediaurl = lianBoEntity.getData().getMediaurl();
                            pic = lianBoEntity.getData().getImg();
                            // The old player is released before starting again so two streams do
                            // not overlap; this release also happens when the new URL is null,
                            // which leaves nothing playing.
                            AliPlayerVideoPlayerManager.instance().releaseNiceVideoPlayer();
                            if (lbItemVideo != null && mediaurl != null) {
                                Contlor.setHits(lianBoEntity.getData().getId());
                                VideoPlay.startVideo(LBVideoActivity.this, mediaurl, pic, lbItemVideo);
                            }
                        }
                    }
                });
    }

    @OnClick({R.id.tv_dz, R.id.tv_sc, R.id.tv_fx, R.id.sp_tool_bar, R.id.tv_pl})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.tv_dz:
                // Liking needs a session; the current flag picks the request type, so a flag of 1
                // sends type 0, a flag of 0 sends type 1, and any other value sends nothing.
                if (sid != null && !sid.isEmpty()) {
                    if (dzState == 1) {
                        diggnews(0);
                    } else if (dzState == 0) {
                        diggnews(1);
                    }
                } else {
                    DialogUtil.isLogin(LBVideoActivity.this, 2);
                }

                break;
            case R.id.tv_sc:
                // Same rule as liking, applied to the favourite flag and request.
                if (sid != null && !sid.isEmpty()) {
                    if (scState == 1) {
                        favoritenews(0);
                    } else if (scState == 0) {
                        favoritenews(1);
                    }
                } else {
                    DialogUtil.isLogin(LBVideoActivity.this, 2);
                }
                break;
            case R.id.tv_fx:
                ShareParams params = new ShareParams();
                params.setShareType(3);
                content = title;
                // Truncation is tested on content, which still equals the full title: a
                // 45-character title gives a 29-character share title and 39-character text, while
                // a 35-character title gives a 29-character title and the full 35-character text.
                // The title field is overwritten, so later shares reuse the shortened value.
                if (content.length() > 30) {
                    title = title.substring(0, 29);
                }
                if (content.length() > 40) {
                    content = content.substring(0, 39);
                }
                params.setTitle(title);
                params.setText(content);
                params.setImageUrl(pic);
                String string = sharedPreferencesHelper.getString("shareUrl", "");
                Log.e(TAG, "onViewClicked: " + id + title);
                // A share base URL saved in preferences takes precedence over the fixed base;
                // Contlor.ShareUrl and the current id are appended in both cases.
                if (!TextUtils.isEmpty(string)) {
                    params.setUrl(string + Contlor.ShareUrl + id);
                } else {
                    params.setUrl("http://www.portal.example" + Contlor.ShareUrl + id);
                }
                Contlor.getShare(LBVideoActivity.this, params, id, sid);
                break;
            case R.id.tv_pl:
                Bundle bundle = new Bundle();
                bundle.putInt("id", id);
                // Comments are listed on a separate screen that receives only the current id.
                ActivityUtils.startActivityForBundleData(LBVideoActivity.this, PlActivity.class, bundle);
                break;
            case R.id.sp_tool_bar:
                if (sid != null && !sid.isEmpty()) {
                    // A new dialog is built on each tap; its send callback reads the id field when
                    // the text is sent, so it targets the item current at that moment.
                    inputTextMsgDialog = new InputTextMsgDialog(LBVideoActivity.this, R.style.dialog_center);
                    inputTextMsgDialog.setmOnTextSendListener(new InputTextMsgDialog.OnTextSendListener() {
                        @Override
                        public void onTextSend(String msg) {
                            pl(msg, id);
                        }
                    });
                    inputTextMsgDialog.show();
                } else {
                    DialogUtil.isLogin(LBVideoActivity.this, 2);
                }
                break;

        }
    }

    public void pl(String msg, int id) {
        // Posts the comment with from set to 2; a status of 1 only shows a pending-review toast,
        // and the displayed comment count stays the same.
        OkGo.<String>post(Contlor.CommentNews)
                .params("id", id)
                .params("sid", sid)
                .params("from", 2)
                .params("content", msg)
                .execute(new HttpCallBack(LBVideoActivity.this) {
                    @Override
                    protected void success(String response) {
                        Log.e(TAG, "onSuccess: " + response);
                        Gson gson = new GsonBuilder().registerTypeAdapterFactory(new GsonTypeAdapterFactory()).create();
                        Type type = new TypeToken<WrpRspEntity>() {
                        }.getType();
                        WrpRspEntity wrpRspEntity = gson.fromJson(response, type);
                        if (wrpRspEntity.getStatus() == 1) {
                            showToastLong("发表成功，待审核");
                        }
                    }
                });

    }


    public void favoritenews(int type) {
        // The type argument comes from onViewClicked: 1 to add the favourite, 0 to remove it.
        OkGo.<String>get(Contlor.FavorIteNews).params("id", id).params("sid", sid).params("type", type)
                .execute(new HttpCallBack(LBVideoActivity.this) {
                    @Override
                    protected void success(String response) {
                        Gson gson = new GsonBuilder().registerTypeAdapterFactory(new GsonTypeAdapterFactory()).create();
                        java.lang.reflect.Type type = new TypeToken<WrpRspEntity>() {
                        }.getType();
                        WrpRspEntity fiEntity = gson.fromJson(response, type);
                        // state() is requested before the status check, but its answer arrives
                        // asynchronously, so the branches below read scState as it was when this
                        // callback started.
                        state();
                        if (fiEntity.getStatus() == 1) {
                            // Removing also requires sc > 0, which keeps the count from going
                            // below zero; with scState 1 and sc 0 neither branch runs and the view
                            // stays as it was.
                            if (scState == 1 && sc > 0) {
                                showToastLong("收藏已取消");
                                tvSc.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableLefScNo, null, null, null);
                                sc--;
                                tvSc.setText(sc + "");
                            } else if (scState == 0) {
                                showToastLong("收藏成功");
                                tvSc.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableLefScYes, null, null, null);
                                sc++;
                                tvSc.setText(sc + "");
                            }
                        }

                    }
                });
    }

    public void setViewNews(int id) {
        // Reports a view of the item with the session; the result is only logged, and request
        // failures are logged in onError.
        OkGo.<String>get(Contlor.ViewNews).params("id", id).params("sid", sid).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response.body() != null) {
                    Gson gson = new GsonBuilder().registerTypeAdapterFactory(new GsonTypeAdapterFactory()).create();
                    java.lang.reflect.Type type = new TypeToken<WrpRspEntity>() {
                    }.getType();
                    WrpRspEntity viewEntity = gson.fromJson(response.body(), type);
                    Log.e(TAG, "onSuccess: " + viewEntity.getMessage() + viewEntity.getStatus());
                    if (viewEntity.getStatus() == 1) {
                        Log.e(TAG, "ViewNews-onSuccess: " + viewEntity.getMessage());
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.e(TAG, "ViewNews-onError: " + response.getException());
            }
        });
    }

    public void state() {
        // Fetches this user's flags for the current id and session, and afterwards only updates
        // icons, never counts.
        OkGo.<String>get(Contlor.GetNewsUserInfo).params("sid", sid).params("id", id).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Gson gson = new GsonBuilder().registerTypeAdapterFactory(new GsonTypeAdapterFactory()).create();
                java.lang.reflect.Type type = new TypeToken<WrpRspEntity<NewsItemStateEntity>>() {
                }.getType();
                WrpRspEntity<NewsItemStateEntity> comEntity = gson.fromJson(response.body(), type);

                // The try covers a response without a data object; the flags then keep their
                // previous values.
                try {
                    scState = comEntity.getData().getFav();
                    dzState = comEntity.getData().getDigg();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.e(TAG, "onSuccess11111111: " + "sc" + sc + "dz" + dz);
                Log.e(TAG, "onSuccess11111111: " + "scState" + scState + "dzState" + dzState);
                // Icons switch only to the set form, and only when the matching count is positive;
                // going back to the unset icon is handled by the click callbacks and the row tap.
                if (scState == 1 && sc > 0) {
                    tvSc.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableLefScYes, null, null, null);
                }
                if (dzState == 1 && dz > 0) {
                    tvDz.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableLefDzYes, null, null, null);
                }
            }
        });
    }

    public void diggnews(int type) {
        OkGo.<String>get(Contlor.DiggNews).params("id", id).params("sid", sid).params("type", type)
                .execute(new HttpCallBack(LBVideoActivity.this) {
                    @Override
                    protected void success(String response) {
                        Gson gson = new GsonBuilder().registerTypeAdapterFactory(new GsonTypeAdapterFactory()).create();
                        java.lang.reflect.Type type = new TypeToken<WrpRspEntity>() {
                        }.getType();
                        WrpRspEntity diEntity = gson.fromJson(response, type);
                        // Unlike favoritenews, state() is requested only after a status of 1; the
                        // branches still use dzState as it stands now, not the refreshed value.
                        if (diEntity.getStatus() == 1) {
                            state();
                            // The dz > 0 guard keeps the count from going below zero, as in the
                            // favourite callback.
                            if (dzState == 1 && dz > 0) {
                                showToastLong("点赞已取消");
                                tvDz.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableLefDzNo, null, null, null);
                                dz--;
                                tvDz.setText(dz + "");
                            } else if (dzState == 0) {
                                showToastLong("点赞成功");
                                tvDz.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableLefDzYes, null, null, null);
                                dz++;
                                tvDz.setText(dz + "");
                            }
                        }
                    }
                });
    }

    /**
     * Because the subscription is sticky, the last EventMessage posted before this activity
     * registers is also delivered, on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvenMainThread(EventMessage eventMsg) {
        // Only the update message reloads sid from preferences; any message, updateLB included,
        // then requests state() again when sid is non-null.
        if (eventMsg.getMsg().equals("update")) {
            sid = sharedPreferencesHelper.getString("sid", "");
            Log.e(TAG, "eventMsg: " + sid);
        }

        if (sid != null) {
            state();
        }


    }

    /**
     * Binds each related item in the shared list to a row, and a tap on a row's container makes
     * that item the current one.
     */
    private class LBVideoAdapter extends BaseQuickAdapter<LBListEntity, BaseViewHolder> {
        public LBVideoAdapter() {
            super(R.layout.lb_lv_item, list);
        }

        @Override
        protected void convert(BaseViewHolder holder, final LBListEntity item) {
            // Each row shows the title, a date built from the item's time, the first image when
            // present, and the hit count after a text label.
            holder.setText(R.id.lb_tv_title, item.getTitle());
            holder.setText(R.id.lb_tv_time, Contlor.getDate(item.getTime()));
            ImageView imageView = holder.getView(R.id.lb_item_left);
            if (item.getImgs() != null) {
                // Same rule as the click handler: a list that is not null must have an entry at
                // index 0.
                ImageUtils.setImage(LBVideoActivity.this, item.getImgs().get(0), imageView);
            }
            TextView textView = holder.getView(R.id.tv_lb_hits);
            textView.setText("浏览量" + item.getHits());
            holder.getView(R.id.lb_lay).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Selecting a related item changes id, title and pic for this screen, so later
                    // like, favourite, share and comment actions all use the selected item. The
                    // counters and the user's like and favourite states follow it; the header
                    // title is not refreshed here.
                    id = item.getId();
                    title = item.getTitle();
                    dz = item.getDiggs();
                    sc = item.getFav();
                    tvDz.setText(dz + "");
                    tvSc.setText(sc + "");
                    // Both icons are reset to the unset form before state() answers, so the new
                    // item shows as unset until the flags arrive.
                    tvDz.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableLefDzNo, null, null, null);
                    tvSc.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableLefScNo, null, null, null);
                    state();

                    if (item.getImgs() != null) {
                        pic = item.getImgs().get(0);
                    }
                    // The video is replaced only when getVideo's response arrives, so the old
                    // stream keeps playing until then.
                    getVideo(item.getId());
                }
            });

        }
    }
}
