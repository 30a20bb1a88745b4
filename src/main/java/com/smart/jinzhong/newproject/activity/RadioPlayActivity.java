/*
 * Plays one item of a radio list, passed in the launching Intent, through an audio service that is
 * bound here and shared via MyApplication. initViews first reads the Intent into obj, indexS and
 * the playlist. It then sets up the cover, slider, play button and connection callbacks, fills the
 * labels, starts a half-second refresh loop and binds the service last. Once connected, the
 * activity hands the playlist to the service, starts it at indexS and mirrors service callbacks
 * onto the play button and spinning cover. Leaving by the back arrow or back key pauses playback,
 * and onDestroy unbinds and stops the refresh loop.
 */
package com.smart.jinzhong.newproject.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.base.RxBaseActivity;
import com.smart.jinzhong.R;
import com.smart.jinzhong.activity.VodActivity;
import com.smart.jinzhong.app.MyApplication;
import com.smart.jinzhong.audioservice.BaseNewsAudioService;
import com.smart.jinzhong.glide.GlideCircleTransform;
import com.smart.jinzhong.newproject.bean.RadioListBean;
import com.smart.jinzhong.newproject.widget.MusicButton;

import general.smart.common.utils.DateUtils;
import general.smart.uicompotent.radioservice.Audio;
import general.smart.uicompotent.radioservice.RadioBinder;
import general.smart.uicompotent.widget.Slider;

import java.util.ArrayList;
import java.util.List;

public class RadioPlayActivity extends RxBaseActivity {

    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.live_share)
    ImageView liveShare;
    @BindView(R.id.radio_play_curret_time)
    TextView mCurrentTime;
    @BindView(R.id.mp_bar_progress)
    Slider mSlider;
    @BindView(R.id.radio_play_total_time)
    TextView mDuration;
    @BindView(R.id.radio_prev)
    ImageView mPrevBtn;
    @BindView(R.id.radio_play_pause)
    CheckBox mPlayPauseBtn;
    @BindView(R.id.radio_next)
    ImageView mNextBtn;
    @BindView(R.id.radio_picture)
    MusicButton radioPicture;
    @BindView(R.id.tv_radio_name)
    TextView tvRadioName;
    @BindView(R.id.tv_comment_number)
    TextView tvCommentNumber;
    @BindView(R.id.radio_close)
    ImageView radioClose;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_radio_nolive)
    ImageView ivRadioNolive;

    private ServiceConnection mConnection = null;
    private boolean isBindService = false;
    /**
     * Playlist handed to the service; each Audio's id is its position in obj's list, the same
     * numbering as the index sent by firstStartService.
     */
    private List<Audio> _list = new ArrayList<>();
    private List<Audio> listSecond = new ArrayList<>();
    private RadioListBean obj;
    private int indexS;//具体进入列表的第几个item和发给service唤起来的位置
    /**
     * Message 201 drives a self-repeating 500 ms refresh of the slider and time labels, from
     * initViews until onDestroy removes pending 201 messages.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what==201 ){
                if(MyApplication.getAudioService()!=null){
                    setProgress();
                }
                // Re-posted outside the null check, so polling keeps running while the service is
                // still connecting and starts updating once it is stored.
                mHandler.sendEmptyMessageDelayed(201, 500);
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_radio_play;
    }

    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        //控制条的显示等。。。
        loadData();
        // loadData must run first, because InitOtherView and the reads below all use obj and
        // indexS.
        InitOtherView();
        if (!TextUtils.isEmpty(obj.getList().get(indexS).getTitle())){
            title.setText(obj.getList().get(indexS).getTitle());
            tvName.setText(obj.getList().get(indexS).getTitle());
        }
        String comment=obj.getList().get(indexS).getComments();
        tvCommentNumber.setText(comment);
        // A non-empty radiolive value shows the video icon and makes a click open VodActivity;
        // otherwise the no-live icon is shown and a click only shows a toast.
        if (!TextUtils.isEmpty(obj.getList().get(indexS).getRadiolive())){
            ivRadioNolive.setImageResource(R.mipmap.radio_vidio);
        }else {
            ivRadioNolive.setImageResource(R.mipmap.img_radio_nolive);
        }
        ivRadioNolive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(obj.getList().get(indexS).getRadiolive())){
                    // Pauses the radio, if playing, before opening VodActivity with the item's
                    // title, id and radiolive value under the send_* keys.
                    if(MyApplication.getAudioService() != null){
                        if(MyApplication.getAudioService().isPlaying()){
                            MyApplication.getAudioService().playPause();
                        }
                    }
                    Intent intent = new Intent();
                    intent.setClass(RadioPlayActivity.this, VodActivity.class);
                    intent.putExtra("send_title",obj.getList().get(indexS).getTitle());
                    intent.putExtra("send_int", obj.getList().get(indexS).getId());
                    intent.putExtra("send_int_string",obj.getList().get(indexS).getRadiolive());
                    startActivity(intent);
                }else {
                    Toast.makeText(RadioPlayActivity.this,"暂无数据",Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The description is wrapped in 《》 title marks.
        tvRadioName.setText("《"+obj.getList().get(indexS).getDescription()+"》");
        liveShare.setVisibility(View.GONE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // playPause toggles, so it is only called while playing; calling it when paused
                // would resume playback instead.
                if(MyApplication.getAudioService() != null){
                    if(MyApplication.getAudioService().isPlaying()){
                        //暂停
                        MyApplication.getAudioService().playPause();
                    }
                }
                finish();
            }
        });
        mHandler.sendEmptyMessageDelayed(201, 500);
        //和服务放在最后链接吧
        BindAudioService();
    }
    @Override
    public void loadData() {
        // The Intent must carry a RadioListBean under "bean"; the index defaults to 0 when absent.
        obj = (RadioListBean) getIntent().getSerializableExtra("bean");
        indexS =  getIntent().getIntExtra("index", 0);
        //构造AudioService所要的数据对象
        for (int i=0;i<obj.getList().size();i++)
        {
            // One Audio per list item, in list order: its title, picture URL, and liveurl as the
            // play path.
            Audio a=new Audio();
            a.setId(i);
            a.setTitle(obj.getList().get(i).getTitle());
            a.setPic(obj.getList().get(i).getPicurl());
            a.setPath(obj.getList().get(i).getLiveurl());
            _list.add(a);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
    //封面、拖拽条、播放按钮和服务连接的初始化
    private void InitOtherView() {
        // Loads the current item's picture as a circular cover, showing the placeholder until it
        // arrives, with no fade animation.
        GlideApp.with(this)
                .load(obj.getList().get(indexS).getPicurl())
                .fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.defaut500_500)
                .transform(new GlideCircleTransform(this))
                .dontAnimate()
                .into(radioPicture);
        // 拖拽条变换进度时调用这个方法
        mSlider.setOnValueChangedListener(new Slider.OnValueChangedListener() {

            @Override
            public void onValueChanged(int progress) {
                if(MyApplication.getAudioService() != null){
                    // The slider runs from 0 to 1000, so progress 250 with duration 200000 seeks
                    // to 50000.
                    double seekPos = (double)progress/1000.0*MyApplication.getAudioService().getDuration();
                    // A paused player is started before seeking, and the button is checked to
                    // match.
                    if(!MyApplication.getAudioService().isPlaying()){
                        MyApplication.getAudioService().start();
                    }
                    MyApplication.getAudioService().seekTo((int) Math.round(seekPos));
                    mPlayPauseBtn.setChecked(true);
                }
            }
        });
        //当点击播放按钮时，调用这个方法
        mPlayPauseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MyApplication.getAudioService() != null) {
                    // Only toggles the service; the button's checked state is then set by the
                    // onStart and onPause callbacks.
                    MyApplication.getAudioService().playPause();
                }
            }
        });
        mConnection = new ServiceConnection() {

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                RadioBinder playerBinder = (RadioBinder) service;
                // A service already stored in MyApplication is kept; the binder's service is
                // stored only when none is set.
                if (MyApplication.getAudioService() == null) {
                    MyApplication.setAudioService((BaseNewsAudioService) playerBinder.getService());
                }
                //初始化数据
                MyApplication.getAudioService().setPlayList(_list);
                //开启播放
                firstStartService(indexS);
                radioPicture.startAction();
                //播放对应回调处理
                playerBinder.setRadioPlayStatusCallBack(new RadioBinder.RadioPlayStatusCallBack() {
                    @Override//关闭播放
                    public void onClose() {
                        radioPicture.stopMusic();
                        UnBindAudioService();
                        Log.e("RadioBinder", "onClose");
                        MyApplication.setAudioService(null);
                    }
                    @Override//暂停播放
                    public void onPause() {
                        radioPicture.pauseAction();
                        mPlayPauseBtn.setChecked(false);
                        Log.e("RadioBinder", "onPause");

                    }
                    @Override//开始播放
                    public void onStart() {
                        Log.e("RadioBinder", "onStart");
                        mPlayPauseBtn.setChecked(true);
                        radioPicture.resumeAction();

                    }
                    @Override//播放出错
                    public void onError() {
                        mPlayPauseBtn.setChecked(false);
                        Log.e("RadioBinder", "onError");
                    }
                    @Override//播放结束
                    public void onComplete() {
                        mPlayPauseBtn.setChecked(false);
                        radioPicture.stopMusic();
                        Log.e("RadioBinder", "onComplete");
                    }

                    @Override
                    public void onPrepare() {
                        Log.e("RadioBinder", "onPrepare");
                    }

                    @Override
                    public void onBuffer(boolean isBuffering) {
                        Log.e("RadioBinder", "onBuffer");
                        if (isBuffering){
                            mPlayPauseBtn.setChecked(false);
                        }else {
                            mPlayPauseBtn.setChecked(true);
                        }
                    }

                    @Override
                    public void onChangeAudio(int serialnumber) {
                    }
                });
            }
        };
    }

    /**
     * 绑定AudioService
     */
    private void BindAudioService() {
        // The flag keeps bindService from registering twice and lets UnBindAudioService skip
        // unbindService for a connection that is not bound.
        if (!isBindService) {
            bindService(new Intent(RadioPlayActivity.this, BaseNewsAudioService.class),
                    mConnection, Context.BIND_AUTO_CREATE);
            isBindService = true;
        }
    }
    /**
     * 解除AudioService
     */
    private void UnBindAudioService() {
        // Reached from both onClose and onDestroy; the flag makes the second call a no-op.
        if (isBindService) {
            unbindService(mConnection);
            isBindService = false;
        }
    }
    /**
     * 第一次开启播放
     */
    private void firstStartService(int serialnumber) {
        // Also starts the service, beyond binding it, passing the start position under
        // "radio_service_send_index".
        Intent intent = new Intent(RadioPlayActivity.this, BaseNewsAudioService.class);
        intent.putExtra("radio_service_send_index", serialnumber);
        startService(intent);
    }


    //显示seekbar的进度和进度时间
    private void setProgress() {
        if (MyApplication.getAudioService()==null ) {
            return;
        }
        int position = MyApplication.getAudioService().getCurrentPos();
        int dur = MyApplication.getAudioService().getDuration();
        // 设置进度条
        if (mSlider != null) {
            if (dur > 0) {
                // The 1000L makes the product a long, so large positions cannot overflow an int;
                // position 90000 of 180000 gives 500. The dur > 0 check skips the division while
                // the duration is still unknown.
                int pos = (int) (1000L * position / dur);
                mSlider.setValue(pos);
            }
        }
        // 更新当前播放进度
        if (mCurrentTime != null) {
            mCurrentTime.setText(DateUtils.generateTime(position));
        }
        // 更新结束进度
        if (mDuration != null) {
            mDuration.setText(DateUtils.generateTime(dur));
        }
    }
    @Override//按下物理键时处理
    public void onBackPressed() {
        // Finishes first, then pauses if playing, the same as the back arrow.
        super.onBackPressed();
        if(MyApplication.getAudioService() != null){
            if(MyApplication.getAudioService().isPlaying()){
                //暂停
                MyApplication.getAudioService().playPause();
            }
        }
    }
    @Override//解绑服务并移除进度刷新消息
    protected void onDestroy() {
        super.onDestroy();
        // Removing 201 messages stops the refresh loop from calling into a destroyed activity.
        UnBindAudioService();
        if(mHandler!=null){
            mHandler.removeMessages(201);
        }
    }
}
