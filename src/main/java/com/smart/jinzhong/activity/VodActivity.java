/*
 * Plays one stream in a NativePlayerView sized 16:9 below the title bar, with the activity
 * answering the player's callbacks. initViews reads the title and stream from the intent and
 * starts playback through loadData. The player's full-screen callback drives setFullScreen, which
 * swaps the player between screen size and its saved height and turns the screen. Back while full
 * screen returns to portrait instead of closing, and onDestroy releases the player.
 */
package com.smart.jinzhong.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.jinzhong.R;

import general.smart.uicompotent.player.NativePlayerView;

/**
 * The video of a radio station, opened by RadioPlayActivity's video button: the intent carries
 * "send_title" (the station), "send_int" (its id) and "send_int_string" (the station's video
 * stream, its radiolive), which plays at once as a live stream. The player can go full screen,
 * which hides the title bar and the bottom part and turns the screen.
 */
public class VodActivity extends RxBaseActivity {

    /**
     * These views are filled in by ButterKnife; initViews reads them, so they must be bound before
     * it runs.
     */
    @BindView(R.id.back)
    View back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.vod_player)
    NativePlayerView mPlayerView;
    @BindView(R.id.smalltitle)
    TextView smalltitle;
    @BindView(R.id.vod_bottomlayout)
    View vod_bottomlayout;
    @BindView(R.id.vod_toplayout)
    View vod_toplayout;

    /**
     * Stream address from the intent; set in initViews before loadData reads it.
     */
    private String mPlayPath = "";
    /**
     * Set only by setFullScreen; onKeyDown reads it to decide whether Back leaves full screen or
     * the activity.
     */
    private boolean isFullScreen = false;
    /**
     * Height of the player outside full screen, kept so setFullScreen can restore it.
     */
    private int playerHeight;

    @Override
    public int getLayoutId() {
        return R.layout.activity_vod;
    }

    @Override
    public void initToolBar() {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        String name = getIntent().getStringExtra("send_title");
        title.setText(name == null ? "" : name);
        // The station's name shows both in the title bar and in the smaller title below the
        // player.
        smalltitle.setText(name == null ? "" : name);
        mPlayPath = getIntent().getStringExtra("send_int_string");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initPlayer();
        loadData();
    }

    private void initPlayer() {
        // 16:9 under the title bar.
        playerHeight = DisplayUtil.getScreenWidth(this) * 9 / 16;
        // Integer division: a 1080-pixel-wide screen gives 1080 * 9 / 16 = 607 pixels.
        mPlayerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, playerHeight));
        mPlayerView.setOnFullScreenCallBack(new NativePlayerView.OnFullScreenCallBack() {
            @Override
            public void OnFullScream(boolean isFull) {
                setFullScreen(isFull);
            }
        });
        mPlayerView.setShowThumbnailCallBack(new NativePlayerView.ShowThumbnailCallBack() {
            @Override
            public void ShowThumbnail(ImageView view, String thumbUrl) {
                GlideApp.with(VodActivity.this)
                        .load(thumbUrl)
                        .fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.defaut640_360)
                        .dontAnimate()
                        .into(view);
            }
        });
        mPlayerView.setOnLightSetCallBack(new NativePlayerView.OnLightSetCallBack() {
            @Override
            public float getWindowLight() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                // A negative screenBrightness means the window follows the system setting; the
                // player is then told 0.5, half brightness.
                return lp.screenBrightness < 0 ? 0.5f : lp.screenBrightness;
            }

            @Override
            public void setWindowLight(float light) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                // The change applies to this window only, not to the system setting.
                lp.screenBrightness = light;
                getWindow().setAttributes(lp);
            }
        });
    }

    private void setFullScreen(boolean isFull) {
        isFullScreen = isFull;
        if (isFull) {
            mPlayerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            // FLAG_FORCE_NOT_FULLSCREEN is cleared before FLAG_FULLSCREEN is added so the two do
            // not both hold; leaving full screen reverses both.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            // Hiding the top and bottom parts leaves the player alone on the landscape screen.
            vod_toplayout.setVisibility(View.GONE);
            vod_bottomlayout.setVisibility(View.GONE);
        } else {
            mPlayerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, playerHeight));
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            vod_toplayout.setVisibility(View.VISIBLE);
            vod_bottomlayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts the station's stream; without one there is nothing to play.
     */
    @Override
    public void loadData() {
        if (TextUtils.isEmpty(mPlayPath)) {
            ToastHelper.showToastShort("暂无数据");
        }
        mPlayerView.immediatelyPlay(mPlayPath, true);
    }

    @Override
    public void finishLoadData() {
    }

    @Override
    public void finishLoadMoreData() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back leaves full screen first.
        if (keyCode == KeyEvent.KEYCODE_BACK && isFullScreen) {
            setFullScreen(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Releases the player before the activity finishes tearing down.
        mPlayerView.release();
        super.onDestroy();
    }
}
