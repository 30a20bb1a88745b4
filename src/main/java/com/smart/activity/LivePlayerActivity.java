/*
 * Shows one channel's player in a portrait 16:9 box under a title bar. RxBaseActivity's onCreate
 * calls initViews, which reads the channel, sets both name labels, wires the player's callbacks in
 * initPlayer and then starts the stream through loadData, so loadData needs mPlayerView and mLive
 * set first. The player's full-screen callback and the back key both go through setFullScreen,
 * which keeps isFullScreen in step with the layout, and onDestroy releases the player.
 */
package com.smart.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.jinzhong.R;
import com.smart.model.Live;

import general.smart.uicompotent.player.NativePlayerView;

/**
 * Plays one live channel of the oldest 乡镇 screen (XiangZhengFragment's live tiles): the intent
 * carries the channel, a Live from livelist.php, as "send_object". Its stream plays at once; the
 * player can go full screen, which hides the title bar and turns the screen.
 */
public class LivePlayerActivity extends RxBaseActivity {

    private NativePlayerView mPlayerView;
    private View mTopLayout;
    private TextView mNameView;
    private Live mLive;
    /**
     * True while the player fills the window; onKeyDown reads it so that back leaves full screen
     * before it closes the screen.
     */
    private boolean isFullScreen = false;
    /**
     * Player height in pixels for the normal layout, kept so that leaving full screen restores the
     * same box.
     */
    private int playerHeight;

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_player;
    }

    @Override
    public void initToolBar() {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        mTopLayout = findViewById(R.id.rl_live_player_top);
        mPlayerView = (NativePlayerView) findViewById(R.id.live_player_view);
        mNameView = (TextView) findViewById(R.id.live_player_name);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.live_share).setVisibility(View.GONE);
        // With no extras mLive stays null, and every later use falls back to an empty title, no
        // cover and no stream; an extra of another type under "send_object" would fail the cast.
        mLive = getIntent().getExtras() == null ? null : (Live) getIntent().getExtras().getSerializable("send_object");
        String name = mLive == null ? "" : mLive.getTitle();
        ((TextView) findViewById(R.id.title)).setText(name == null ? "" : name);
        mNameView.setText(name == null ? "" : name);
        initPlayer();
        loadData();
    }

    private void initPlayer() {
        // This is 16:9 of the screen width, using integer division; for example 1080 * 9 / 16 =
        // 607 pixels.
        playerHeight = DisplayUtil.getScreenWidth(this) * 9 / 16;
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
                // The channel's picture is the cover while the stream starts.
                GlideApp.with(LivePlayerActivity.this)
                        .load(mLive == null ? null : mLive.getPicurl())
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
                // A negative screenBrightness means the window follows the system setting, so the
                // player's brightness control starts from the middle value 0.5 instead.
                return lp.screenBrightness < 0 ? 0.5f : lp.screenBrightness;
            }

            @Override
            public void setWindowLight(float light) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                // The value applies to this window only and ends with it; the system brightness
                // setting is not changed.
                lp.screenBrightness = light;
                getWindow().setAttributes(lp);
            }
        });
    }

    private void setFullScreen(boolean isFull) {
        isFullScreen = isFull;
        if (isFull) {
            // Full screen gives the player MATCH_PARENT in both directions, hides the status bar,
            // turns to landscape and hides the title bar and name, so only the player shows.
            mPlayerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            mTopLayout.setVisibility(View.GONE);
            mNameView.setVisibility(View.GONE);
        } else {
            // Going back rebuilds the 16:9 params from playerHeight, which initPlayer measured on
            // the portrait width.
            mPlayerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, playerHeight));
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mTopLayout.setVisibility(View.VISIBLE);
            mNameView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts the channel's stream; without one the player says there is nothing to play.
     */
    @Override
    public void loadData() {
        String url = mLive == null ? null : mLive.getLiveurl();
        // An empty or missing url only adds a toast; the player is still called with that url.
        if (TextUtils.isEmpty(url)) {
            ToastHelper.showToastShort("暂无直播");
        }
        mPlayerView.immediatelyPlay(url, true);
    }

    @Override
    public void finishLoadData() {
    }

    @Override
    public void finishLoadMoreData() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back in full screen only returns to the portrait layout and consumes the key; otherwise
        // the screen closes as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK && isFullScreen) {
            setFullScreen(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The player is released before the base class runs its own teardown.
        mPlayerView.release();
        super.onDestroy();
    }
}
