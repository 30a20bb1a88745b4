/*
 * Loads one column's live channels into mLives for LiveListAdapter, then plays a chosen row in the
 * NativePlayerView above the list. initViews hides the player and shows a progress bar before
 * loadData, which fills mLives on a status of 1 and otherwise toasts the server's message. The
 * adapter calls startToPlay and hideOrShow, which together keep the player's visibility, the
 * stream and the marked row in step. setFullScreen hides everything but the player and turns the
 * screen, and Back undoes it before it can close the activity.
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
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.oldversion.RetrofitHelper;
import com.smart.core.cmsdata.model.oldversion.LiveList;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.jinzhong.R;
import com.smart.jinzhong.adapter.LiveListAdapter;
import com.smart.jinzhong.app.MyApplication;

import general.smart.uicompotent.player.NativePlayerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The live channels of one column (content/getlivelist) in a list whose rows each have a play
 * button (LiveListAdapter). A row's button plays its stream in the player above the list and
 * marks the row; the playing row's button stops the stream and hides the player again. The intent
 * may carry "send_title", "send_int" (the column id) and "send_type" (the kind of live: 1 radio,
 * 2 television, the default).
 */
public class LiveActivity extends RxBaseActivity {

    /** The kind of live content/getlivelist is asked for when the intent names none. */
    public static final int TYPE_TV = 2;

    private NativePlayerView mPlayerView;
    private TextView mPlayingTitle;
    private View mPlayerLayout;
    private View mTopLayout;
    private ListView mListView;
    private LiveListAdapter mAdapter;
    /**
     * Backing list shared with LiveListAdapter: it is cleared and refilled in place so the adapter
     * keeps seeing the same list, and startToPlay indexes into it.
     */
    private List<LiveList.Liveinfor> mLives = new ArrayList<>();
    /**
     * True while setFullScreen has the player full screen; hideOrShow and onKeyDown read it to
     * undo that first.
     */
    private boolean isFullScreen = false;
    /**
     * Portrait height of the player, worked out once in initPlayer and restored on leaving full
     * screen.
     */
    private int playerHeight;

    @Override
    public int getLayoutId() {
        return R.layout.activity_live;
    }

    @Override
    public void initToolBar() {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        mTopLayout = findViewById(R.id.rl_live_top);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.live_share).setVisibility(View.GONE);
        String name = getIntent().getStringExtra("send_title");
        ((TextView) findViewById(R.id.title)).setText(TextUtils.isEmpty(name) ? getString(R.string.older_live_title) : name);
        mPlayerLayout = findViewById(R.id.live_player_layout);
        mPlayerView = (NativePlayerView) findViewById(R.id.live_player);
        mPlayingTitle = (TextView) findViewById(R.id.live_playing_title);
        mListView = (ListView) findViewById(R.id.live_listview);
        mAdapter = new LiveListAdapter(this, mLives);
        mListView.setAdapter(mAdapter);
        initPlayer();
        // Nothing plays until a row is chosen, so the player starts hidden.
        mPlayerLayout.setVisibility(View.GONE);
        showProgressBar();
        loadData();
    }

    private void initPlayer() {
        // 16:9 of the screen width in whole pixels: a 720-pixel-wide screen gives 720 * 9 / 16 =
        // 405.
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
                GlideApp.with(LiveActivity.this)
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
                // A negative brightness means the window follows the system setting, which the
                // player is given as 0.5.
                return lp.screenBrightness < 0 ? 0.5f : lp.screenBrightness;
            }

            @Override
            public void setWindowLight(float light) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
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
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            // Hiding the top bar, the playing title and the list leaves the player as the only
            // visible part in landscape.
            mTopLayout.setVisibility(View.GONE);
            mPlayingTitle.setVisibility(View.GONE);
            mListView.setVisibility(View.GONE);
        } else {
            mPlayerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, playerHeight));
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mTopLayout.setVisibility(View.VISIBLE);
            mPlayingTitle.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void loadData() {
        // The request token is the MD5 of the temporary date, the app's api token and the method
        // name; getTempDate is also sent as its own parameter below.
        String apitoken = StringUtil.md5(DateUtil.getTempDate() + MyApplication.getInstance().getApitoken() + "getlivelist");
        // Arguments are token, date, live kind (send_type, default TYPE_TV) and column id
        // (send_int, default 0).
        RetrofitHelper.getLiveAPI()
                .getList(apitoken, DateUtil.getTempDate(), getIntent().getIntExtra("send_type", TYPE_TV),
                        getIntent().getIntExtra("send_int", 0))
                .compose(this.<LiveList>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LiveList>() {
                    @Override
                    public void accept(LiveList list) throws Exception {
                        // Only status 1 with data replaces the list; any other answer leaves the
                        // old rows and shows the server's message.
                        if (list != null && list.getStatus() == 1 && list.getData() != null) {
                            mLives.clear();
                            mLives.addAll(list.getData());
                        } else if (list != null) {
                            ToastHelper.showToastShort(list.getMessage() + "");
                        }
                        // Runs for every answer, so the progress bar goes away even when the list
                        // was not replaced.
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request keeps whatever rows were already shown.
                        hideProgressBar();
                        ToastHelper.showToastShort("加载失败");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    @Override
    public void finishLoadData() {
        hideProgressBar();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void finishLoadMoreData() {
    }

    /**
     * Plays the live at position in the player above the list and marks its row.
     */
    public void startToPlay(int position) {
        if (position < 0 || position >= mLives.size()) {
            return;
        }
        LiveList.Liveinfor live = mLives.get(position);
        // A channel without a stream address shows a toast and leaves the player and the marked
        // row as they were.
        if (TextUtils.isEmpty(live.getLive())) {
            ToastHelper.showToastShort("暂无直播");
            return;
        }
        mPlayingTitle.setText(live.getTitle());
        // The player is made visible before the stream starts, and the adapter is then told which
        // row now plays.
        hideOrShow(true);
        mPlayerView.immediatelyPlay(live.getLive(), true);
        mAdapter.changeData(position);
    }

    /**
     * Shows the player, or stops the stream and hides it; hiding also unmarks every row.
     */
    public void hideOrShow(boolean show) {
        if (show) {
            mPlayerLayout.setVisibility(View.VISIBLE);
        } else {
            // Full screen is left first so the hidden bar and list come back before the player
            // goes away.
            if (isFullScreen) {
                setFullScreen(false);
            }
            mPlayerView.release();
            mPlayerLayout.setVisibility(View.GONE);
            // -1 marks no row, as no stream plays any more.
            mAdapter.changeData(-1);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back while full screen only returns to the portrait layout; otherwise the key is handled
        // as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK && isFullScreen) {
            setFullScreen(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The stream is released here as well, for the case where the user leaves while a channel
        // plays.
        mPlayerView.release();
        super.onDestroy();
    }
}
