/*
 * Streams one news item's audio with a seek bar, a play/pause button and a replay button, and
 * shows the item's title, source, time, counts, like and favourite state and a short comment list.
 * initDetail reads the item id and login sid, then starts independent OkGo requests whose
 * callbacks may arrive in any order: a view record, the detail, and the comments. The detail
 * callback stores the media url that play() needs, fills the labels, and starts state() for the
 * user's like and favourite flags. While playing, a Timer copies the player position into the seek
 * bar every 50 ms. A phone listener stops playback when a call rings and restarts it when the call
 * ends. Pausing stops the player, and resuming runs reset() and then play(), which prepares the
 * source again and seeks back to currentPosition.
 */
package com.smart.jinzhong.activitys;

import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.jiguang.share.android.api.ShareParams;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.smart.jinzhong.R;
import com.smart.jinzhong.adapter.homeadapters.NewsPlAdapter;
import com.smart.jinzhong.base.BaseActivity;
import com.smart.jinzhong.common.Contlor;
import com.smart.jinzhong.common.GsonTypeAdapterFactory;
import com.smart.jinzhong.common.HttpCallBack;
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
import com.zzhoujay.richtext.RichText;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MusicActivity extends BaseActivity {
    private String TAG = MusicActivity.class.getName();
    private boolean isSeekBarChanging;//互斥变量，防止进度条与定时器冲突。拖动条进度改变不触发
    /**
     * Milliseconds saved when the pause button or a ringing call stops playback; onPrepared seeks
     * here, and replay sets it back to 0.
     */
    private int currentPosition;//当前音乐播放的进度
    private String url;
    private SeekBar seekBar;
    private Button playButton;//播放按钮
    private Button replayButton;//重新按钮
    private MediaPlayer mediaPlayer;
    private Timer timer;
    private float mFloat = 1.0F;
    /**
     * Item id taken from the launching intent, 0 if absent; every request sends it and the share
     * url ends with it.
     */
    private int id = 0;
    private String sid;

    private int pl = 0;
    /**
     * Like and favourite totals from the detail response, changed locally by one after a
     * successful toggle instead of being fetched again.
     */
    private int dz = 0;
    private int sc = 0;
    /**
     * The user's own flags from state(): 1 means set and 0 means unset; onViewClicked sends the
     * opposite value as the request type.
     */
    private int dzState = 0;
    private int scState = 0;

    private NewsPlAdapter plAdapter;
    /**
     * Backs plAdapter. PlList appends to it and nothing here clears it, so each PlList call adds
     * rows.
     */
    private List<NewsPlEntity.DataBean> list = new ArrayList<>();

    TextView spForm;
    TextView spTitle;
    TextView spTime;
    TextView spToolBar;
    InputTextMsgDialog inputTextMsgDialog;

    TextView tvPl;
    TextView tvDz;
    TextView tvSc;
    TextView tvFx;
    TextView plTv;

    MylistView newsPlLv;
    LinearLayout plLvLay;
    LinearLayout plLay;

    /**
     * Left icons for the like and favourite labels, loaded in initDetail; state(), diggnews and
     * favoritenews switch between the Yes and No variants.
     */
    private Drawable drawableLefDzNo;
    private Drawable drawableLefDzYes;
    private Drawable drawableLefScNo;
    private Drawable drawableLefScYes;

    /**
     * Both title and content are filled from the item title; the share branch shortens them in
     * place.
     */
    private String title;
    private String content;
    private String imgUrl;
    private String html;

    /**
     * Set only when a ringing call stopped playback, so CALL_STATE_IDLE resumes only in that case
     * and not after a pause by the user.
     */
    private boolean isCellPlay;//是否由来电引起的暂停
    private myPhoneStateListener phoneStateListener;
    TextView tvTitle;
    TextView changeText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One player is reused for the whole screen. play() calls setDataSource, which needs the
        // idle state, so each caller of play() resets the player first.
        mediaPlayer = new MediaPlayer();
        seekBar = (SeekBar) findViewById(R.id.playSeekBar);
        seekBar.setOnSeekBarChangeListener(new MySeekBar());

        playButton = (Button) findViewById(R.id.playButton);
        playButton.setOnClickListener(new PalyListener());

        replayButton = (Button) findViewById(R.id.replayButton);
        replayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // reset() returns the player to idle so play() can set the source again; with
                // currentPosition at 0, onPrepared starts from the beginning.
                mediaPlayer.reset();
                currentPosition = 0;
                play();
            }
        });
        // Listens for call state changes; onDestroy removes the same listener with LISTEN_NONE.
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        //设置来电监听器
        phoneStateListener = new myPhoneStateListener();
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE); //设定监听来电
    }

    @Override
    public void onDestroy() {
        // The progress task calls getCurrentPosition, so the Timer is cancelled before the player
        // is released below.
        if (timer != null) {
            timer.cancel();
        }
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        mediaPlayer.release();
        super.onDestroy();
    }

    /**
     * Sets the stream type and source, then prepares asynchronously; onPrepared then starts
     * playback, seeks to currentPosition, sets the button label and sizes the seek bar. Any
     * exception during setup is caught and shown as a toast, and the Timer steps below are then
     * skipped.
     */
    private void play() {
        try {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(url);//设置播放路径
            mediaPlayer.prepareAsync();//准备播放
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                    // Seeking after start resumes at the saved point: a pause at 42000 ms leads to
                    // a new prepare, and playback jumps to 42000.
                    mp.seekTo(currentPosition);//按照暂停时，记录的进度播放
                    playButton.setText("播放");
                    // Max is the duration in ms, so the Timer can write getCurrentPosition
                    // straight into the progress.
                    seekBar.setMax(mediaPlayer.getDuration());//设置进度条长度
                }
            });
            // Each call cancels the previous Timer before creating a new one, so only one task
            // updates the seek bar at a time.
            if (timer != null) {
                timer.cancel();
            }
            timer = new Timer();
            //设置进度条定时器
            timer.schedule(new TimerTask() {

                @Override
                public void run() {
                    // Skipped while the user drags, so the thumb is not pulled back under the
                    // finger. This runs on the Timer's own thread, not the UI thread.
                    if (!isSeekBarChanging) {
                        seekBar.setProgress(mediaPlayer.getCurrentPosition());//设置播放时，进度条随时间变动；否则表示脱动条，由用户自己控制
                    }
                }
            }, 0, 50);//表示每隔50ms执行一次该函数
        } catch (Exception e) {
            Toast.makeText(this.getApplicationContext(), "播放错误", Toast.LENGTH_LONG).show();
            e.printStackTrace();
            System.out.println(e);
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_music;
    }

    @Override
    protected void initDetail() {
        // Login session from preferences. The isEmpty checks in onViewClicked treat an empty value
        // as logged out.
        sid = sharedPreferencesHelper.getString("sid", "");
        id = getIntent().getIntExtra("id", 0);
        String iswifi = SharedPreferencesHelper.getInstance(getApplicationContext()).getString("iswifi", "0");
        Log.e(TAG, "onClick: " + id + "====" + sid + "=============" + iswifi);
        RichText.initCacheDir(this);
        RichText.debugMode = true;
        // These requests do not wait for each other. Only the detail response sets url, so play()
        // has no source until it arrives.
        setViewNews(id);
        initData(id);

        // The adapter is bound to the shared list before PlList starts, so its callback can append
        // rows and notify.
        plAdapter = new NewsPlAdapter(list, this);
        newsPlLv.setAdapter(plAdapter);
        drawableLefDzYes = getApplicationContext().getResources().getDrawable(R.mipmap.dz);
        drawableLefDzNo = getApplicationContext().getResources().getDrawable(R.mipmap.dianzan);
        drawableLefScYes = getApplicationContext().getResources().getDrawable(R.mipmap.sc);
        drawableLefScNo = getApplicationContext().getResources().getDrawable(R.mipmap.soucang);
        PlList();
    }


    @Override
    protected void initTitleView() {
        VisibleTitle();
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


    private void initData(int id) {
        // Fetches the item detail by id and stores the media url, or shows a toast when the url is
        // empty. It also stores the html, the totals and the share fields, and fills the labels.
        // state() is started before the totals are shown, and its later callback compares the
        // user's flags against dz and sc.
        GetRequest<String> request = OkGo.<String>get(Contlor.GetNewsDetail)
                .params("id", id);
        request.execute(new HttpCallBack(this) {
            @Override
            protected void success(String body) {
                Gson gson = new GsonBuilder()
                        .registerTypeAdapterFactory(new GsonTypeAdapterFactory())
                        .create();
                WrpRspEntity<VideoEntity> wrpRspEntity = gson.fromJson(body, new TypeToken<WrpRspEntity<VideoEntity>>() {
                }.getType());

                if (!TextUtils.isEmpty(wrpRspEntity.getData().getMediaurl())) {
                    url = wrpRspEntity.getData().getMediaurl();
                    LogUtils.d("视频地址" + wrpRspEntity.getData().getMediaurl());
                } else {
                    showToastShort("音频地址不存在");
                }
                html = wrpRspEntity.getData().getContent();
                Log.e(TAG, "success: " + html);
                dz = wrpRspEntity.getData().getDiggs();
                sc = wrpRspEntity.getData().getFav();
                tvPl.setText(wrpRspEntity.getData().getComment() + "");
                tvFx.setText(wrpRspEntity.getData().getShare() + "");
                // Only a null sid is skipped here; an empty sid still runs state().
                if (sid != null) {
                    state();
                }
                tvSc.setText(sc + "");
                tvDz.setText(dz + "");
                title = wrpRspEntity.getData().getTitle();
                content = wrpRspEntity.getData().getTitle();
                imgUrl = wrpRspEntity.getData().getImg();

                spTime.setText(Contlor.getDate(wrpRspEntity.getData().getTime()));
                spTitle.setText(title);
                spForm.setText(wrpRspEntity.getData().getCopyfrom());
            }
        });
    }


    @Override
    protected void onStop() {
        super.onStop();
    }


    private class PalyListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The label tracks the play state. onPrepared sets "播放" while audio runs, so a click
            // then pauses. Any other label means stopped, so the player is reset and prepared
            // again from currentPosition.
            if (playButton.getText().toString().equals("播放")) {
                // The position is read before stop(), because after stop() the player has to be
                // reset and prepared again to play.
                currentPosition = mediaPlayer.getCurrentPosition();
                mediaPlayer.stop();
                playButton.setText("暂停");
                // purge() only drops cancelled tasks, so the 50 ms progress task keeps running
                // while paused; the next play() cancels it and schedules a new Timer.
                timer.purge();
            } else {
                mediaPlayer.reset();
                play();
            }
        }
    }

    public class MySeekBar implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            isSeekBarChanging = true;//拖动条进度改变

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            isSeekBarChanging = false;//拖动条进度停止
            // Progress is in ms because onPrepared set the max to the duration, so it can go to
            // seekTo unchanged.
            mediaPlayer.seekTo(seekBar.getProgress());

        }
    }

    /**
     * Handles clicks on the comment, like, favourite and share controls. Commenting, liking and
     * favouriting need a non-empty sid and otherwise open the login dialog.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pl_tv:
            case R.id.sp_tool_bar:
                // TextUtils.isEmpty compares contents, so an empty sid read from preferences is
                // treated as logged out.
                if (!TextUtils.isEmpty(sid)) {
                    inputTextMsgDialog = new InputTextMsgDialog(MusicActivity.this, R.style.dialog_center);
                    inputTextMsgDialog.setmOnTextSendListener(new InputTextMsgDialog.OnTextSendListener() {
                        @Override
                        public void onTextSend(String msg) {
                            // Each sent message posts one comment on this item through pl().
                            pl(msg, id);
                            Log.e("Tag", msg + "---");
                        }
                    });
                    inputTextMsgDialog.show();
                } else {
                    DialogUtil.isLogin(this, 2);
                }

                break;
            case R.id.tv_pl:
                Bundle bundle = new Bundle();
                bundle.putInt("id", id);
                ActivityUtils.startActivityForBundleData(this, PlActivity.class, bundle);
                break;
            case R.id.tv_dz:
                if (!TextUtils.isEmpty(sid)) {
                    // Sends the inverse of the current flag: liked (1) sends type 0, and not liked
                    // (0) sends 1. Any other value sends nothing.
                    if (dzState == 1) {
                        diggnews(0);
                    } else if (dzState == 0) {
                        diggnews(1);
                    }
                } else {
                    DialogUtil.isLogin(this, 2);
                }
                break;
            case R.id.tv_sc:
                if (!TextUtils.isEmpty(sid)) {
                    if (scState == 1) {
                        favoritenews(0);
                    } else if (scState == 0) {
                        favoritenews(1);
                    }
                } else {
                    DialogUtil.isLogin(this, 2);
                }
                break;
            case R.id.tv_fx:
                // Sharing does nothing until the detail response has set title and content.
                if (title == null || content == null) {
                    break;
                }
                ShareParams params = new ShareParams();
                params.setShareType(3);
                // A 35-character title becomes its first 29 characters, and content longer than 40
                // becomes 39. The fields are overwritten, so later shares reuse the shortened
                // text.
                if (title.length() > 30) {
                    title = title.substring(0, 29);
                    Log.e(TAG, "onViewClicked: " + title);
                }
                if (content.length() > 40) {
                    content = content.substring(0, 39);
                }
                params.setTitle(title);
                params.setText(content);
                params.setImageUrl(imgUrl);
                // A share base saved in preferences takes precedence over the built-in host; both
                // get Contlor.ShareUrl and the id appended.
                String shareUrl = sharedPreferencesHelper.getString("shareUrl", "");
                if (!TextUtils.isEmpty(shareUrl)) {
                    params.setUrl(shareUrl + Contlor.ShareUrl + id);
                } else {
                    params.setUrl("http://www.news-portal.example" + Contlor.ShareUrl + id);
                }
                Contlor.getShare(this, params, id, sid);
                break;
        }
    }

    /**
     * Records a view of the item with id and sid. The reply is only logged: a null body is
     * ignored, status 1 is logged as success, and errors are logged.
     */
    public void setViewNews(int id) {
        GetRequest<String> request = OkGo.<String>get(Contlor.ViewNews)
                .params("id", id).params("sid", sid);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                if (response.body() != null) {
                    Gson gson = new GsonBuilder()
                            .registerTypeAdapterFactory(new GsonTypeAdapterFactory())
                            .create();
                    WrpRspEntity entity = gson.fromJson(response.body(), new TypeToken<WrpRspEntity>() {
                    }.getType());
                    Log.e(TAG, "onSuccess: " + entity.getMessage() + entity.getStatus());
                    if (entity.getStatus() == 1) {
                        Log.e(TAG, "ViewNews-onSuccess: " + entity.getMessage());
                    }
                }
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<String> response) {
                super.onError(response);
                Log.e(TAG, "ViewNews-onError: " + response.getException());
            }
        });
    }

    /**
     * Fetches the user's favourite and like flags for this item; if the data object is missing,
     * the caught exception keeps the previous flags. Icons switch to the Yes variants only when a
     * flag is 1 and its total is above zero. This method never switches them back.
     */
    public void state() {

        GetRequest<String> request = OkGo.<String>get(Contlor.GetNewsUserInfo)
                .params("sid", sid).params("id", id);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                Gson gson = new GsonBuilder()
                        .registerTypeAdapterFactory(new GsonTypeAdapterFactory())
                        .create();
                WrpRspEntity<NewsItemStateEntity> entity = gson.fromJson(response.body(), new TypeToken<WrpRspEntity<NewsItemStateEntity>>() {
                }.getType());
                try {
                    scState = entity.getData().getFav();
                    dzState = entity.getData().getDigg();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.e(TAG, "onSuccess11111111: sc" + sc + "dz" + dz);
                if (scState == 1 && sc > 0) {
                    tvSc.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableLefScYes, null, null, null);
                }
                if (dzState == 1 && dz > 0) {
                    tvDz.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableLefDzYes, null, null, null);
                }
            }
        });
    }

    /**
     * Loads up to 5 comments. Status 0 shows plLay as the empty view, and status 1 shows the list
     * layout and appends the rows.
     */
    public void PlList() {
        GetRequest<String> request = OkGo.<String>get(Contlor.GetNewsComment)
                .params("id", id).params("sid", sid).params("limit", 5);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                Gson gson = new GsonBuilder()
                        .registerTypeAdapterFactory(new GsonTypeAdapterFactory())
                        .create();
                NewsPlEntity entity = gson.fromJson(response.body(), new TypeToken<NewsPlEntity>() {
                }.getType());

                if (entity.getStatus() == 0) {
                    plLay.setVisibility(View.VISIBLE);
                }

                if (entity.getStatus() == 1) {
                    plLvLay.setVisibility(View.VISIBLE);
                    list.addAll(entity.getData());
                    try {
                        plAdapter.notifyDataSetChanged();
                    } catch (NullPointerException e) {
                        Log.e(TAG, "onSuccess: " + e);
                    }
                }


            }
        });
    }

    /**
     * 本地信息更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvenMainThread(EventMessage message) {
        // On an "update" message, sid is read from preferences again so later clicks and requests
        // use the new login.
        if (message.getMsg().equals("update")) {
            sid = sharedPreferencesHelper.getString("sid", "");
            Log.e(TAG, "eventMsg: " + sid);
        }
    }

    /**
     * Posts the comment text with the item id and sid. Status 1 shows a toast saying the comment
     * awaits review; the comment list is not reloaded.
     */
    public void pl(String msg, int id) {
        PostRequest<String> request = OkGo.<String>post(Contlor.CommentNews)
                .params("id", id).params("sid", sid).params("from", 2)
                .params("content", msg);
        request.execute(new HttpCallBack(this) {
            @Override
            protected void success(String body) {
                Log.e(TAG, "onSuccess: " + body);
                Gson gson = new GsonBuilder()
                        .registerTypeAdapterFactory(new GsonTypeAdapterFactory())
                        .create();
                WrpRspEntity entity = gson.fromJson(body, new TypeToken<WrpRspEntity>() {
                }.getType());
                if (entity.getStatus() == 1) {
                    showToastShort("发表成功，待审核");
                }
            }
        });
    }

    /**
     * type 1 adds a favourite and 0 removes it. state() only starts a request, so the branch below
     * still reads scState from before this toggle. With a flag of 1 and sc 5, the icon turns off
     * and sc becomes 4. With a flag of 0 and sc 5, the icon turns on and sc becomes 6.
     */
    public void favoritenews(int type) {
        GetRequest<String> request = OkGo.<String>get(Contlor.FavorIteNews)
                .params("id", id).params("sid", sid).params("type", type);
        request.execute(new HttpCallBack(this) {
            @Override
            protected void success(String body) {
                Gson gson = new GsonBuilder()
                        .registerTypeAdapterFactory(new GsonTypeAdapterFactory())
                        .create();
                WrpRspEntity entity = gson.fromJson(body, new TypeToken<WrpRspEntity>() {
                }.getType());
                state();

                if (entity.getStatus() == 1) {
                    if (scState == 1 && sc > 0) {
                        showToastShort("收藏已取消");
                        tvSc.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableLefScNo, null, null, null);
                        sc = sc - 1;
                        tvSc.setText(sc + "");
                    } else if (scState == 0) {
                        showToastShort("收藏成功");
                        tvSc.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableLefScYes, null, null, null);
                        sc = sc + 1;
                        tvSc.setText(sc + "");
                    }
                }

            }
        });
    }

    /**
     * Likes toggle the same way as favoritenews, except that here state() is requested only when
     * the status is 1. With dzState 1 and dz 3, type 0 is sent, the icon turns off and dz becomes
     * 2.
     */
    public void diggnews(int type) {

        GetRequest<String> request = OkGo.<String>get(Contlor.DiggNews)
                .params("id", id).params("sid", sid).params("type", type);
        request.execute(new HttpCallBack(this) {
            @Override
            protected void success(String body) {
                Gson gson = new GsonBuilder()
                        .registerTypeAdapterFactory(new GsonTypeAdapterFactory())
                        .create();
                WrpRspEntity entity = gson.fromJson(body, new TypeToken<WrpRspEntity>() {
                }.getType());
                if (entity.getStatus() == 1) {
                    state();
                    // With dzState 1 and dz 0, neither branch runs, so the total never goes below
                    // zero.
                    if (dzState == 1 && dz > 0) {
                        showToastShort("点赞已取消");
                        tvDz.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableLefDzNo, null, null, null);
                        dz = dz - 1;
                        tvDz.setText(dz + "");
                    } else if (dzState == 0) {
                        showToastShort("点赞成功");
                        tvDz.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableLefDzYes, null, null, null);
                        dz = dz + 1;
                        tvDz.setText(dz + "");
                    }
                }
            }
        });
    }


    /**
     * On ringing, stops only audio that is actually playing, using the same save-and-stop steps as
     * the pause button. On idle, resumes only when isCellPlay was set by that stop.
     */
    private class myPhoneStateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING://等待接电话
                    if (mediaPlayer.isPlaying() && playButton.getText().toString().equals("播放")) {
                        //如果此时歌曲播放，记录播放位置并将其停止
                        currentPosition = mediaPlayer.getCurrentPosition();
                        mediaPlayer.stop();
                        isCellPlay = true;
                        playButton.setText("暂停");
                        timer.purge();
                    }
                    break;
                case TelephonyManager.CALL_STATE_IDLE://通话结束
                    if (isCellPlay) {
                        isCellPlay = false;
                        //使播放器从停止开始播放
                        mediaPlayer.reset();
                        play();
                    }
                    break;
                // An answered call changes nothing, so playback stays stopped until the state
                // returns to idle.
                case TelephonyManager.CALL_STATE_OFFHOOK://电话中

                    break;
            }
        }
    }

}
