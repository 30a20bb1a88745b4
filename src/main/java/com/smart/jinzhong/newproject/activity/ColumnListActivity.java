/*
 * initViews reads the intent, sizes the player to 16:9 of the screen width, builds the list and
 * calls loadData. loadData fetches the column's programmes, finishLoadData refreshes the list and
 * starts the chosen one, and play asks for that programme's video and hands its url to the player.
 * mPlayingId is shared by the row marker in convert, the choice of the starting programme and the
 * check that drops stale play answers. Full screen is switched by the player's callback and undone
 * by the back key, both through setFullScreen; onDestroy releases the player.
 */
package com.smart.jinzhong.newproject.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.smart.GlideApp;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.oldversion.RetrofitHelper;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.jinzhong.R;
import com.smart.jinzhong.glide.GlideRoundTransform;
import com.smart.jinzhong.newproject.bean.ColumnOnDemandListBean;
import com.smart.jinzhong.newproject.bean.PlayVideoBean;

import general.smart.uicompotent.player.NativePlayerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A TV column's programmes played in place: the player on top and the column's programmes below
 * ("推荐"). The intent carries the column as "lmid" (a String, as GridViewAdapter passes it to the
 * column screens) and its "title", and may carry "id", the programme to start with; without it the
 * newest programme plays. Tapping a programme asks vodhow.php (getPlayVideo) for its video and
 * plays it; the playing row is marked.
 */
public class ColumnListActivity extends RxBaseActivity {

    /**
     * These views must be bound before initViews runs, since it uses them at once.
     */
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.live_share)
    ImageView liveShare;
    @BindView(R.id.column_list_vod_player)
    NativePlayerView mPlayerView;
    @BindView(R.id.rv_column_recommend_list)
    RecyclerView rvColumnRecommendList;

    private BaseQuickAdapter<ColumnOnDemandListBean.ListBean, BaseViewHolder> mAdapter;
    private List<ColumnOnDemandListBean.ListBean> mList = new ArrayList<>();
    /** Id of the programme playing, or null before the first one starts. */
    private String mPlayingId;
    /**
     * Lets the back key leave full screen instead of closing the activity.
     */
    private boolean isFullScreen = false;
    /**
     * Portrait height of the player, kept so leaving full screen can restore it.
     */
    private int playerHeight;

    @Override
    public int getLayoutId() {
        return R.layout.activity_column_list;
    }

    @Override
    public void initToolBar() {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        liveShare.setVisibility(View.GONE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String name = getIntent().getStringExtra("title");
        title.setText(name == null ? "" : name);
        // May be null; finishLoadData then starts the first programme in the list.
        mPlayingId = getIntent().getStringExtra("id");
        // Order matters: initRecyclerView must create mAdapter before loadData, whose callbacks
        // call notifyDataSetChanged on it.
        initPlayer();
        initRecyclerView();
        loadData();
    }

    private void initPlayer() {
        // Example: a 1080 px wide screen gives 1080 * 9 / 16 = 607 px, the integer division
        // dropping the fraction.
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
                // Glide is tied to this activity, so the thumbnail load ends with it.
                GlideApp.with(ColumnListActivity.this)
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
                // player is then given 0.5 as its starting level.
                return lp.screenBrightness < 0 ? 0.5f : lp.screenBrightness;
            }

            @Override
            public void setWindowLight(float light) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                // Brightness set here changes this window only, not the system setting.
                lp.screenBrightness = light;
                getWindow().setAttributes(lp);
            }
        });
    }

    private void setFullScreen(boolean isFull) {
        isFullScreen = isFull;
        // The title row is not a bound field, so it is looked up on each switch.
        View top = findViewById(R.id.rl_column_list_top);
        if (isFull) {
            // MATCH_PARENT lets the player fill the window once the title row and list are hidden.
            mPlayerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            top.setVisibility(View.GONE);
            rvColumnRecommendList.setVisibility(View.GONE);
        } else {
            // Restores the 16:9 height worked out in initPlayer.
            mPlayerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, playerHeight));
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            top.setVisibility(View.VISIBLE);
            rvColumnRecommendList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initRecyclerView() {
        mAdapter = new BaseQuickAdapter<ColumnOnDemandListBean.ListBean, BaseViewHolder>(R.layout.item_column_recommend, mList) {
            @Override
            protected void convert(BaseViewHolder helper, ColumnOnDemandListBean.ListBean item) {
                helper.setText(R.id.tv_column_recommend_title, item.getTitle());
                // A row is marked when its id equals mPlayingId; a null id never matches, and
                // while mPlayingId is null no row is marked.
                boolean playing = item.getId() != null && item.getId().equals(mPlayingId);
                helper.setVisible(R.id.tv_column_recommend_playing, playing);
                // An empty picurl is loaded as null so Glide shows the placeholder instead of
                // trying an empty address.
                GlideApp.with(ColumnListActivity.this)
                        .load(TextUtils.isEmpty(item.getPicurl()) ? null : item.getPicurl())
                        .fitCenter()
                        .transform(new GlideRoundTransform(mContext, 4))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.defaut640_360)
                        .dontAnimate()
                        .into((ImageView) helper.getView(R.id.iv_column_recommend));
            }
        };
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping any row, the playing one included, marks it again and requests its video
                // anew.
                play(mList.get(position));
            }
        });
        rvColumnRecommendList.setLayoutManager(new LinearLayoutManager(this));
        rvColumnRecommendList.setAdapter(mAdapter);
    }

    /**
     * The column's programmes; the one asked for in the intent (or else the newest) starts.
     */
    @Override
    public void loadData() {
        HashMap<String, Object> map = new HashMap<>();
        // lmid is read as a String extra; when it is missing the map carries null for it.
        map.put("lmid", getIntent().getStringExtra("lmid"));
        RetrofitHelper.getJinZhongApi().getColumnOnDemandList(map)
                .compose(this.<ColumnOnDemandListBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ColumnOnDemandListBean>() {
                    @Override
                    public void accept(ColumnOnDemandListBean bean) throws Exception {
                        // A bad status or missing list keeps the old entries; finishLoadData still
                        // runs and, with none, shows the no-data toast.
                        if (bean != null && bean.getStatus() == 1 && bean.getList() != null) {
                            mList.clear();
                            mList.addAll(bean.getList());
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On a network or parse error the list stays as it was and nothing new
                        // starts.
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
        mAdapter.notifyDataSetChanged();
        if (mList.isEmpty()) {
            ToastHelper.showToastShort("暂无数据");
            return;
        }
        // Defaults to the first entry; a requested id that is not in the list also falls back to
        // it.
        ColumnOnDemandListBean.ListBean first = mList.get(0);
        if (mPlayingId != null) {
            for (ColumnOnDemandListBean.ListBean item : mList) {
                if (mPlayingId.equals(item.getId())) {
                    first = item;
                    break;
                }
            }
        }
        play(first);
    }

    /**
     * Marks the programme as playing and plays its video, as vodhow.php gives it.
     */
    private void play(final ColumnOnDemandListBean.ListBean item) {
        // Set before the request so the row is marked at once and answers for earlier taps count
        // as stale.
        mPlayingId = item.getId();
        mAdapter.notifyDataSetChanged();
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", item.getId());
        RetrofitHelper.getJinZhongApi().getPlayVideo(map)
                .compose(this.<PlayVideoBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PlayVideoBean>() {
                    @Override
                    public void accept(PlayVideoBean bean) throws Exception {
                        // An answer for a programme the user has already left is dropped.
                        if (item.getId() == null || !item.getId().equals(mPlayingId)) {
                            return;
                        }
                        // Only the first entry's vodurl is used; without one the toast shows and
                        // the player is still called with that null or empty url.
                        String url = null;
                        if (bean != null && bean.getStatus() == 1 && bean.getList() != null
                                && bean.getList().size() > 0) {
                            url = bean.getList().get(0).getVodurl();
                        }
                        if (TextUtils.isEmpty(url)) {
                            ToastHelper.showToastShort("视频不存在");
                        }
                        mPlayerView.immediatelyPlay(url, false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The new row stays marked, as mPlayingId was already set before the
                        // request.
                        ToastHelper.showToastShort("视频加载失败");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    @Override
    public void finishLoadMoreData() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In full screen, back only restores the portrait layout and is consumed; otherwise it
        // goes to the activity as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK && isFullScreen) {
            setFullScreen(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The player is released before the activity's own teardown runs.
        mPlayerView.release();
        super.onDestroy();
    }
}
