/*
 * Plays one of two live radio streams with a single MediaPlayer and spins the disc image while
 * playing. getInfo fetches the stream URLs into zhMusic and jtMusic, with playUrl holding the
 * selected one. onViewClicked switches channel by pausing, swapping playUrl and the titles, then
 * calling play. The isPlay flag is shared by play, its prepared listener, onStopMusic and
 * setUserVisibleHint, and clearing it is what stops a pending prepare from starting. Hiding the
 * fragment or destroying its view pauses playback, and onDestroy releases the player.
 */
package com.smart.jinzhong.fragments.home;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.makeramen.roundedimageview.RoundedImageView;
import com.smart.jinzhong.R;
import com.smart.jinzhong.base.BaseFragment;
import com.smart.jinzhong.common.Contlor;
import com.smart.jinzhong.common.GsonTypeAdapterFactory;
import com.smart.jinzhong.common.HttpCallBack;
import com.smart.jinzhong.entity.BroadcastEntity;
import com.smart.jinzhong.utils.ImageUtils;
import com.smart.jinzhong.views.LoadDlialog;

import java.io.IOException;
import java.util.List;

public class BroadcastFragment extends BaseFragment{
    private static final String TAG = BroadcastFragment.class.getName();
    TextView gbTvTitle;
    RoundedImageView ivReload;
    RoundedImageView ivShare;
    LinearLayout layTu1;
    LinearLayout layTu2;
    ImageView iv;
    RoundedImageView ivStart;
    TextView gbTvPindao;
    ImageView gbIv1;
    ImageView gbIv2;
    private String zhMusic;
    private String jtMusic;
    Unbinder unbinder;
    private MediaPlayer mediaPlayer;

    boolean flag;
    /**
     * Set to true as soon as preparing starts, not when audio is heard; onPrepared starts playback
     * only if it is still true.
     */
    private boolean isPlay;
    private boolean isComplete=true;
    private ObjectAnimator mAnimator;
    private String zhTitle="综合广播";
    private String jtTitle="交通广播";
    private String string1="晋中新闻综合广播";
    private String string2="晋中交通文艺广播";
    //当前播放地址
    private String playUrl="";
    private boolean isPrepared;
    protected boolean isVisible;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;}
    @Override
    protected void initDetail() {
        // The loading dialog stays up until getInfo's success or onError dismisses it.
        LoadDlialog.getInstance(getActivity(),"正在加载",false);
        //为标题tv设置对应值
        gbTvTitle.setText(string1);
        //为频道tv设置综合或交通广播
        gbTvPindao.setText(zhTitle);
        ImageUtils.setNativeImage(getActivity(),R.mipmap.pan,iv);
        ImageUtils.setNativeImage(getActivity(),R.mipmap.gfx,ivShare);
        ImageUtils.setNativeImage(getActivity(),R.mipmap.gbf,ivStart);
        ImageUtils.setNativeImage(getActivity(),R.mipmap.gsx,ivReload);
        ImageUtils.setNativeImage(getActivity(),R.mipmap.gb_tu1,gbIv1);
        ImageUtils.setNativeImage(getActivity(),R.mipmap.gb_tu2,gbIv2);
        //定义多媒体类对象
        mediaPlayer=new MediaPlayer();
        //使用音乐音频流播放
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // Saved URLs from sharedPreferencesHelper, defaulting to "", serve until the response
        // overwrites them. playUrl itself is only set by getInfo's success or by a channel tap.
        zhMusic = sharedPreferencesHelper.getString("zhMusic", "");
        jtMusic = sharedPreferencesHelper.getString("jtMusic", "");
        initAnimator();
        getInfo();
    }
    /**
     * Builds the disc animation: iv makes one full 0 to 360 degree turn every 3000 ms, restarting
     * endlessly at constant speed. It is started by play and paused by every stop path.
     */
    private void initAnimator() {
        /**初始化属性动画*/
        mAnimator = ObjectAnimator.ofFloat(iv, "rotation", 0f, 360f);
        /** 动画执行时间*/
        mAnimator.setDuration(3000);
        /** 设置无限循环*/
        mAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        /** 动画模式，这里设置的是从头重新循环*/
        mAnimator.setRepeatMode(ObjectAnimator.RESTART);
        /** 设置动画插入器，这里是匀速插入器*/
        mAnimator.setInterpolator(new LinearInterpolator());
    }

    /**接口数据*/
    public void getInfo() {
        // Unparameterised GET; the body is parsed into BroadcastEntity.
        OkGo.<String>get(Contlor.GetLiveList)
                .execute(new HttpCallBack(getActivity()) {
            @Override
            protected void success(String s) {
                GsonBuilder gsonBuilder = new GsonBuilder();
                gsonBuilder.registerTypeAdapterFactory(new GsonTypeAdapterFactory());
                Gson gson = gsonBuilder.create();
                BroadcastEntity bean = gson.fromJson(s, BroadcastEntity.class);
                // Entries at indexes 2 and 3 of data supply the two channels' live URLs, and
                // playUrl is reset to the first of them, including when the reload button calls
                // this again.
                if (bean.getData()!=null){
                    zhMusic = bean.getData().get(2).getLive();
                    jtMusic = bean.getData().get(3).getLive();
                    playUrl=zhMusic;
                }
                // The dialog is dismissed on both success and error so it does not stay on screen
                // after a failed request.
                LoadDlialog.dismissLoadDialog();
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                LoadDlialog.dismissLoadDialog();
            }
        });
    }
    /**
     * 暂停播放的时候的操作
     */
    public void onStopMusic(){
        Log.e(TAG, "onStop: ");
        // isPlay is cleared before pause() so a prepare still in flight will not start playback.
        // pause() throws IllegalStateException when the player is not in a pausable state, such as
        // while still preparing; that is caught here, and a NullPointerException from missing
        // views or player is ignored.
        try {
            ImageUtils.setNativeImage(getActivity(),R.mipmap.gbf,ivStart);
            isPlay=false;
            mAnimator.pause();
            mediaPlayer.pause();
            mAnimator.pause();
            mediaPlayer.pause();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
        }
    }
    @Override
    public void onStop() {
        super.onStop();
    }
    @Override
    public void onResume() {
        super.onResume();
        if (flag){
            Log.e(TAG, "onResume: ");
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops and releases the native player. mediaPlayer is created only in initDetail, so
        // after this it cannot play again.
        try {
            if (mediaPlayer!=null) {
                Log.e(TAG, "onDestroy: ");
                if (mediaPlayer.isPlaying()){
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                ImageUtils.setNativeImage(getActivity(), R.mipmap.gbf, ivStart);
                mAnimator.pause();
                mediaPlayer.pause();
                isPlay = false;
            }

        }catch (IllegalStateException e){
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e(TAG, "onPause: ");
    }

    @Override
    public void onDestroyView() {
        // Pausing runs before super.onDestroyView(), while ivStart still refers to this fragment's
        // view.
        onStopMusic();
        super.onDestroyView();
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming hidden pauses playback just like onStopMusic. If this runs before initDetail,
        // mAnimator and mediaPlayer are still null and the NullPointerException is swallowed.
        if (isVisibleToUser) {
            isVisible=true;
        } else {
            Log.e(TAG, "setUserVisibleHint: "+flag);
            try {
                ImageUtils.setNativeImage(getActivity(),R.mipmap.gbf,ivStart);
                isPlay=false;
                mAnimator.pause();
                mediaPlayer.pause();
                mAnimator.pause();
                mediaPlayer.pause();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
            }
        }
    }
    /**播放暂停方法*/
    public void play() {
        //非播放状态下设置音乐播放路径与动画效果，并重新转变播放状态。
        try {
            // Toggle. The start branch runs only when neither isPlay nor the player reports
            // playing; otherwise the else branch pauses.
            if (!isPlay&&!mediaPlayer.isPlaying()) {
                ImageUtils.setNativeImage(getActivity(),R.mipmap.gzt,ivStart);
                // setDataSource is only allowed on an idle player, so reset() comes first, even
                // when switching from an already prepared stream.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(playUrl);
                // prepareAsync returns at once; playback starts when the stream is ready, unless a
                // pause came first (isPlay is cleared before pause, which throws while preparing).
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        if (isPlay) {
                            mp.start();
                        }
                    }
                });
                mediaPlayer.prepareAsync();
                // The animation and isPlay start immediately, before the stream is ready.
                mAnimator.start();
                isPlay = true;
                Log.e(TAG, "play: "+playUrl);
            } else {
                ImageUtils.setNativeImage(getActivity(),R.mipmap.gbf,ivStart);
                isPlay = false;
                mAnimator.pause();
                mediaPlayer.pause();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_broadcast;
    }

    /**
     * Receives every click wired by BroadcastFragment_ViewBinding. Reload refetches the URLs,
     * share only shows a toast, and start toggles play. The two tiles switch channel: the chosen
     * tile is made unclickable and the other clickable, so tapping the active channel again does
     * nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_reload:
                getInfo();
                break;
            case R.id.iv_share:
                showToastLong("暂未开放");
                break;
            case R.id.lay_tu1:
                Log.e(TAG, "onViewClicked:zhMusic "+playUrl);
                onStopMusic();
                // isPlay is cleared again because onStopMusic can throw before clearing it. With
                // isPlay false and the player paused, play() takes its start branch; for example,
                // tapping lay_tu2 while channel 1 plays resets the player and prepares jtMusic.
                isPlay=false;
                playUrl=zhMusic;
                layTu1.setClickable(false);
                layTu2.setClickable(true);
                gbTvTitle.setText(string1);
                gbTvPindao.setText(zhTitle);
                play();
                break;
            case R.id.lay_tu2:
                Log.e(TAG, "onViewClicked:jtMusic "+playUrl);
                onStopMusic();
                isPlay=false;
                gbTvPindao.setText(jtTitle);
                playUrl=jtMusic;
                layTu1.setClickable(true);
                layTu2.setClickable(false);
                gbTvTitle.setText(string2);
                play();
                break;
            case R.id.iv_start:
                play();
                break;
        }
    }

    /**
     * @return 应用是否处理后台运行状态，true 为后台，false 为前台
     */
    public static boolean isRunBackground(Activity activity) {
        ActivityManager am = (ActivityManager) activity.getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = activity.getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = am
                .getRunningAppProcesses();
        if (appProcesses == null)
            return true;
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return false;
            }
        }
        return true;
    }


}
