/*
 * Plays a live TV channel at the top of the screen, with a horizontal strip of channels, a
 * seven-day program schedule pager, a comment panel and a list of hot videos below it.
 * finishCreateView sets everything up in order: it sizes the player, attaches the comment
 * fragment, builds the channel strip, starts the radio/channel and hot-video requests, registers
 * the program-change receiver, builds the schedule tabs and starts the live stream. LiveUrl,
 * mPlayPath and isLive together decide what the player shows. They are changed by channel clicks
 * and program-change broadcasts, and read again whenever the visibility controller reports that
 * the page was shown. When the page is hidden, the player is released.
 */
package com.smart.jinzhong.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.tablayout.SlidingTabLayout;
import com.smart.GlideApp;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.oldversion.RetrofitHelper;
import com.smart.core.cmsdata.model.oldversion.LiveList;
import com.smart.core.cmsdata.model.oldversion.NewsInfoList;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.FragmentUserVisibleController;
import com.smart.core.widget.NoScrollViewPager;
import com.smart.jinzhong.R;
import com.smart.jinzhong.activity.NewsInforActivity;
import com.smart.jinzhong.app.SmartContent;
import com.smart.jinzhong.glide.GlideRoundTransform;
import com.smart.jinzhong.newproject.activity.ChannelDetailsNewActivity;
import com.smart.jinzhong.newproject.activity.RadioPlayActivity;
import com.smart.jinzhong.newproject.adapter.GridViewAdapter;
import com.smart.jinzhong.newproject.adapter.ViewPagerNewAdapter;
import com.smart.jinzhong.newproject.bean.RadioListBean;
import com.smart.jinzhong.newproject.bean.WatchTvBannerListBean;
import com.smart.jinzhong.newproject.bean.WatchTvColumnListBean;
import com.smart.jinzhong.newproject.widget.pagingslide.HorizontalPageLayoutManager;
import com.smart.jinzhong.newproject.widget.pagingslide.PagingScrollHelper;

import general.smart.common.utils.DateUtils;
import general.smart.uicompotent.player.NativePlayerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.Nullable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * describe: (fragment 下列表+评论)
 * <p>
 * 1 ViewPager的fragment隐藏的时候视频停止播放
 * 2 播放标签对应的区域
 */

public class LivingRoomFragment extends RxLazyFragment implements FragmentUserVisibleController.UserVisibleCallback,
        PagingScrollHelper.onPageChangeListener {
    @BindView(R.id.comment_btn)
    ImageView comment_btn;//点击评论
    @BindView(R.id.live_send_comment_btn)
    ImageView live_send_comment_btn;//点击发送
    @BindView(R.id.content_layout)
    View contentLayout;
    @BindView(R.id.live_player)
    NativePlayerView mPlayerView;
    @BindView(R.id.liveing_replay)
    ImageView liveing_replay;
    @BindView(R.id.vod_title)
    TextView vod_title;
    /**
     * Live stream address. It is played when isLive is true or no replay path is known. It is set
     * by newInstance before the view exists and replaced when a normal channel is clicked.
     */
    private String LiveUrl = "";//直播地址
    private String mPicUrl = "";//图片地址
    /**
     * Replay address from the last flag-0 program broadcast or channel click. When isLive is false
     * and this is non-empty, it is what playback resumes with after the page becomes visible
     * again.
     */
    private String mPlayPath = "";
    /**
     * True while the player shows the live stream and false while it shows a replay.
     * onVisibleToUserChanged reads it to choose which address to resume.
     */
    private boolean isLive = false;
    private float centerX = 0, centerY = 0;
    private boolean isSoftKeybordShow = false;//软键盘弹出状态
    private boolean isLastShow = false;//前一次状态弹出状态
    private int softKeybordHieght = 0;
    private int commentViewHeight = 0;
    private PopupWindow pop = null;
    private EditText commentEdit_pop;
    private LinearLayout baoliao_popup;
    private TextView upload;
    private boolean isSendCommenting = false;
    private LiveCommentFragment fragment;
    private View parentView;
    /**
     * Portrait player height, kept so that leaving full screen restores the same size.
     */
    int playerHeight;

    @BindView(R.id.recyclerview_tv_column)
    RecyclerView recyclerviewTvColumn;
    @BindView(R.id.rv_hot_video)
    RecyclerView rvHotVideo;
    /**
     * Snaps the channel-column RecyclerView page by page and reports page changes back to this
     * fragment.
     */
    PagingScrollHelper pagingHelper = new PagingScrollHelper();
    @BindView(R.id.sliding_tabs)
    SlidingTabLayout mSlidingTab;
    @BindView(R.id.view_pager)
    NoScrollViewPager mViewPager;
    /**
     * Tab titles for the schedule pager, one per day from today back six days. It is rebuilt on
     * each initRefreshViewPager call.
     */
    private List<String> pageTitleList = new ArrayList<String>();
    /**
     * Channel id passed to every schedule page. It starts from the "id" argument and is replaced
     * when a normal channel is clicked.
     */
    private int currentid = 0;
    private LiveList mlist = null;

    private int lmid = 0;//栏目id
    //当前播放的节目页
    private int curPlayingFragmentIndex = 0;
    /**
     * Schedule page fragments, indexed like the tabs. ProgramPagerAdapter refills this list, and
     * checkCurPlayingFragment reads from it.
     */
    private List<ListLiveProgramFragMent> fragments = new ArrayList<ListLiveProgramFragMent>();

    @BindView(R.id.rv_tv_list)
    RecyclerView rvTvList;
    @BindView(R.id.view_pager_tv_column)
    ViewPager viewPagerTvColumn;
    /**
     * Number of items per page when column grids are built. Together with number_columns it sets
     * how many grid pages initDatas creates.
     */
    public static int item_grid_num = 3;
    public static int number_columns = 3;
    /**
     * Backing list of the channel-strip adapter. Radio list results are appended to it.
     */
    private List<RadioListBean.ListBean> tvListBean = new ArrayList<>();
    private List<WatchTvColumnListBean.ListBean> columnBeanLists = new ArrayList<>();
    private ViewPagerNewAdapter mAdapter;

    /**
     * The column id travels in the argument bundle under "id". The live URL is stored straight
     * into the instance field, so it must be set here, before finishCreateView starts playback
     * with it.
     */
    public static LivingRoomFragment newInstance(int lmid, String liveUrl) {
        LivingRoomFragment fragment = new LivingRoomFragment();
        fragment.setMulti(false);
        fragment.setLiveUrl(liveUrl);
        Bundle bundle = new Bundle();
        bundle.putInt("id", lmid);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Turns lifecycle and visibility-hint events into onVisibleToUserChanged calls. The lifecycle
     * overrides below feed it every event.
     */
    private FragmentUserVisibleController userVisibleController = new FragmentUserVisibleController(this, this);

    /**
     * Gives the controller a way to reach Fragment's own setUserVisibleHint, bypassing the
     * override in this class.
     */
    @Override
    public void callSuperSetUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
    }

    /**
     * Order matters here. The player must be sized and its callbacks set before playback starts on
     * the last line. The channel adapter must exist before initRadio's result calls
     * finishLoadData.
     */
    @Override
    public void finishCreateView(Bundle state) {

        // Falls back to 0 when no arguments were set.
        currentid = getArguments() != null ? getArguments().getInt("id") : 0;
        Log.e("idiidiid", "" + currentid);
        parentView = this.getLayoutInflater().inflate(R.layout.fragment_livingroom_layout, null);
        initPlayer();
        fragment = new LiveCommentFragment();
        // Places the comment fragment into the live_commentlayout container through the activity's
        // fragment manager.
        getActivity().getSupportFragmentManager().openTransaction().replace(R.id.live_commentlayout, fragment).commit();
        initTVList();
        initRadio();
        loadData();
        registerBroadCast();
        initRefreshViewPager();
        // Starts the stream given to newInstance in live mode.
        mPlayerView.immediatelyPlay(getLiveUrl(), true);
    }

    /**
     * Redraws the channel strip after initRadio has appended its items to tvListBean.
     */
    @Override
    protected void finishLoadData() {//加载完成在这里实现
        baseTVQuickAdapter.notifyDataSetChanged();

    }

    @Override
    protected void finishLoadMoreData() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_livingroom_layout;
    }

    public String getLiveUrl() {
        return LiveUrl;
    }

    public NativePlayerView getPlayerView() {
        return mPlayerView;
    }

    @Override
    public boolean isVisibleToUser() {
        return userVisibleController.isVisibleToUser();
    }

    @Override
    public boolean isWaitingShowToUser() {
        return userVisibleController.isWaitingShowToUser();
    }

    /**
     * Requests hot videos with a fixed lmid of 13. The subscription runs on an IO thread and
     * delivers on the main thread. Errors and completion are ignored, so on failure the list stays
     * as it was.
     */
    @Override
    protected void loadData() {//加载热门视频
        HashMap<String, Object> map = new HashMap<>();
        map.put("lmid", 13);
        RetrofitHelper.getJinZhongApi().getWatchTvHot(map)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(@android.support.annotation.Nullable Object o) throws Exception {
                                   // Only a non-null result with status 1 changes the list. Any
                                   // other status leaves the earlier items shown.
                                   if (o != null) {
                                       WatchTvBannerListBean bean = (WatchTvBannerListBean) o;
                                       if (bean.getStatus() == 1) {
                                           // Replaces the items rather than appending, then builds
                                           // a fresh adapter over the same list.
                                           hotListBean.clear();
                                           hotListBean.addAll(bean.getList());
                                           initHotRecyclerView();
                                       }
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(@android.support.annotation.Nullable Throwable throwable) throws Exception {

                            }
                        }, new Action() {
                            @Override
                            public void run() throws Exception {

                            }
                        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        userVisibleController.activityCreated();
    }

    /**
     * unregisterReceiver throws when the receiver is not registered. Catching that lets
     * super.onDestroy still run.
     */
    @Override
    public void onDestroy() {
        if (null != mBroadcastReceiver) {
            try {
                getActivity().unregisterReceiver(mBroadcastReceiver);
            } catch (Exception e) {

            }
        }
        super.onDestroy();
    }

    @Override
    public void onPageChange(int index) {

    }

    /**
     * Each lifecycle step is forwarded so the controller can report the page hidden on pause and
     * shown on resume.
     */
    @Override
    public void onPause() {
        super.onPause();
        userVisibleController.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        userVisibleController.resume();
    }

    /**
     * Called by the visibility controller. Showing resumes playback, and hiding releases the
     * player so nothing plays off-screen.
     */
    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeInResumeOrPause) {
        Log.e("isVisibleToUser", "" + isVisibleToUser);
        if (isVisibleToUser) {
            // A replay resumes only when a replay path exists. For example, after a flag-0
            // broadcast with address X, isLive is false and mPlayPath is X, so X is replayed.
            // Otherwise LiveUrl is played live.
            if (!isLive && !TextUtils.isEmpty(mPlayPath)) {
                mPlayerView.immediatelyPlay(mPlayPath, false);
            } else {
                mPlayerView.immediatelyPlay(LiveUrl, true);
            }
        } else {
            mPlayerView.release();//回收播放器
        }
    }

    public void setLiveUrl(String liveUrl) {
        LiveUrl = liveUrl;
    }

    public void setPlayerView(NativePlayerView playerView) {
        mPlayerView = playerView;
    }

    /**
     * The base hint is set first, then the controller decides whether visibility really changed.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisibleController.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void setWaitingShowToUser(boolean waitingShowToUser) {
        userVisibleController.setWaitingShowToUser(waitingShowToUser);
    }

    private BaseQuickAdapter<RadioListBean.ListBean, BaseViewHolder> baseTVQuickAdapter;

    /**
     * Builds the horizontal channel strip over tvListBean. Each item only shows its picture,
     * loaded with a placeholder and full disk caching.
     */
    private void initTVList() {
        baseTVQuickAdapter = new BaseQuickAdapter<RadioListBean.ListBean, BaseViewHolder>(R.layout.item_tv_list_small, tvListBean) {
            @Override
            protected void convert(BaseViewHolder helper, RadioListBean.ListBean item) {
                //加载直播图片背景
                GlideApp.with(getActivity())
                        .load(item.getPicurl())
                        .fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.default_myicon)
                        .transform(new GlideRoundTransform(mContext, 0))
                        .dontAnimate()
                        .into((ImageView) helper.getView(R.id.iv_tv_list));

            }
        };
        baseTVQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Items with id 731 or 730 open RadioPlayActivity rather than playing here. They
                // pass the item's live URL, an index of 0 for 731 or 1 for 730, and the whole
                // radio response.
                if ((baseTVQuickAdapter.getData().get(position).getId()) == 731 || (baseTVQuickAdapter.getData().get(position).getId()) == 730) {
                    Intent intent = new Intent(getActivity(), RadioPlayActivity.class);
                    intent.putExtra("liveUrl", baseTVQuickAdapter.getData().get(position).getLiveurl());
                    if ((baseTVQuickAdapter.getData().get(position).getId()) == 731) {
                        intent.putExtra("index", 0);
                    } else {
                        intent.putExtra("index", 1);
                    }
                    intent.putExtra("bean", mRadioListBean);
                    startActivity(intent);
                } else {
                    // Any other channel becomes the new live source, and its id becomes the
                    // schedule channel. The schedule tabs are then rebuilt before the player
                    // switches to live mode.
                    mPicUrl = tvListBean.get(position).getPicurl();
                    mPlayPath = tvListBean.get(position).getLiveurl();
                    LiveUrl = tvListBean.get(position).getLiveurl();
                    isLive = true;
                    currentid = baseTVQuickAdapter.getData().get(position).getId();
                    Log.e("currentid", "" + currentid);
                    initRefreshViewPager();
                    changePlayUrl(baseTVQuickAdapter.getData().get(position).getLiveurl(), 1);
                }
            }
        });
        // Horizontal list, so channels scroll sideways in one row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvTvList.setLayoutManager(linearLayoutManager);
        rvTvList.setAdapter(baseTVQuickAdapter);
    }

    private RadioListBean mRadioListBean;

    /**
     * Fetches the radio/channel list on an IO thread and handles it on the main thread. Failures
     * are ignored, so the strip stays empty.
     */
    private void initRadio() {
        RetrofitHelper.getJinZhongApi().getRadioList()
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(@android.support.annotation.Nullable Object o) throws Exception {
                                   //请求成功后的本地业务处理
                                   if (o != null) {
                                       RadioListBean bean = (RadioListBean) o;
                                       // The whole response is kept even when its status is not 1,
                                       // because radio clicks hand it to RadioPlayActivity.
                                       mRadioListBean = (RadioListBean) o;
                                       if (bean.getStatus() == 1) {
                                           tvListBean.addAll(bean.getList());
                                       }
                                   }
                                   // The adapter is notified for every non-failed response,
                                   // including a null or non-1 status, where nothing was added.
                                   finishLoadData();
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(@android.support.annotation.Nullable Throwable throwable) throws Exception {
                            }
                        }, new Action() {
                            @Override
                            public void run() throws Exception {

                            }
                        });
    }


    private BaseQuickAdapter<WatchTvColumnListBean.ListBean, BaseViewHolder> baseQuickAdapter;

    /**
     * Shows columnBeanLists as a horizontally paged grid with a name and logo per item. The paging
     * helper is attached after the adapter and layout manager are set, and then starts on page 0.
     */
    private void initColumnRecyclerView() {
        Log.e("listBeans", "" + columnBeanLists.size());
        baseQuickAdapter = new BaseQuickAdapter<WatchTvColumnListBean.ListBean, BaseViewHolder>(R.layout.item_tv_column, columnBeanLists) {
            @Override
            protected void convert(BaseViewHolder helper, WatchTvColumnListBean.ListBean item) {
                helper.setText(R.id.tv_title, item.getName());
                Glide.with(getActivity()).load(item.getLogo()).into((ImageView) helper.getView(R.id.iv_tv_column));
            }
        };
        // Paged horizontal layout built with 3 and 3. onPageChange receives the page changes and
        // does nothing with them.
        HorizontalPageLayoutManager manager = new HorizontalPageLayoutManager(3, 3);
        recyclerviewTvColumn.setLayoutManager(manager);
        recyclerviewTvColumn.setAdapter(baseQuickAdapter);
        pagingHelper.setUpRecycleView(recyclerviewTvColumn);
        pagingHelper.setOnPageChangeListener(this);
        pagingHelper.updateLayoutManger();
        pagingHelper.scrollToPosition(0);
        recyclerviewTvColumn.setHorizontalScrollBarEnabled(true);

    }

    private List<GridView> gridList = new ArrayList<>();

    /**
     * Builds one GridView per page of columnBeanLists and hands them all to the pager adapter.
     * Each grid gets the full list plus its page index, so the paging itself is done inside
     * GridViewAdapter.
     */
    private void initDatas() {
        mAdapter = new ViewPagerNewAdapter();
        viewPagerTvColumn.setAdapter(mAdapter);
        if (gridList.size() > 0) {
            gridList.clear();
        }
        int size = columnBeanLists.size();
        //总的页数
        int pageCount;
        // Page count rounds up. For example, 7 items with 3 per page gives 7 % 3 = 1, so 7 / 3 + 1
        // = 3 pages. With 6 items there are exactly 2, and with 0 items there are none.
        if (size % item_grid_num == 0) {
            pageCount = size / item_grid_num;
        } else {
            pageCount = size / item_grid_num + 1;
        }
        for (int i = 0; i < pageCount; i++) {
            GridView gridView = new GridView(getContext());
            GridViewAdapter gridViewAdapter = new GridViewAdapter(columnBeanLists, i, getContext());
            gridView.setNumColumns(number_columns);
            gridView.setAdapter(gridViewAdapter);
            gridList.add(gridView);
        }
        mAdapter.add(gridList);

    }


    /**
     * Pager adapter for the schedule tabs. Building one rebuilds the shared fragments list, so a
     * new adapter always matches the current titles and currentid.
     */
    private class ProgramPagerAdapter extends FragmentStatePagerAdapter {

        private List<String> colList = null;

        public ProgramPagerAdapter(FragmentManager manager, List<String> Colist) {
            super(manager);
            colList = Colist;
            InitFragments();
        }

        /**
         * Page i gets a ListLiveProgramFragMent for currentid and the date i days back, so tab
         * index equals the day offset. A null title list leaves fragments empty.
         */
        private void InitFragments() {
            fragments.clear();
            if (colList != null) {
                for (int i = 0; i < colList.size(); i++) {
                    Log.e("currentid", "" + currentid);
                    fragments.add(ListLiveProgramFragMent.newInstance(currentid, DateUtil.get_day_of_day(-i), true));
                }
            }
        }

        @Override
        public int getCount() {
            return colList != null ? colList.size() : 0;
        }

        /**
         * Returns the prebuilt fragment for the page rather than creating one, so page order
         * follows fragments.
         */
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return colList != null ? colList.get(position) : "";
        }

    }

    /**
     * Sets the tab indicator to one third of the title's measured text width. For example, a
     * 90-pixel title gives a 30-pixel indicator.
     */
    private void MeasureTabLayoutTextWidth(int position) {
        String cat = pageTitleList.get(position);
        TextPaint paint = mSlidingTab.getTitleView(position).getPaint();
        float width = paint.measureText(cat);
        mSlidingTab.setIndicatorWidth(width / 3);
    }

    /**
     * Creates a new schedule adapter, attaches it and the tab layout, and sizes the indicator for
     * the first tab. The page listener keeps the indicator sized to whichever tab is selected.
     */
    private void RefreshViewPager() {
        ProgramPagerAdapter mAadapter = new ProgramPagerAdapter(getChildFragmentManager(), pageTitleList);
        // Keeps one neighbouring page on each side of the current one alive.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setAdapter(mAadapter);
        mSlidingTab.setViewPager(mViewPager);
        MeasureTabLayoutTextWidth(0);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                MeasureTabLayoutTextWidth(position);
            }
        });

    }

    /**
     * 生成最近7天的节目单标签
     */
    private void initRefreshViewPager() {
        // Titles 0 to 2 are fixed words for today, yesterday and the day before. Days 3 to 6 use
        // the date string for that day with its first five characters dropped.
        if (pageTitleList != null) {
            pageTitleList.clear();
        }
        for (int i = 0; i < 7; i++) {
            String cat;
            if (i == 0) {
                cat = "今天";
            } else if (i == 1) {
                cat = "昨天";
            } else if (i == 2) {
                cat = "前天";
            } else {
                cat = DateUtil.get_day_of_day(-i).substring(5);
            }
            pageTitleList.add(cat);
        }
        // The list always holds seven titles at this point, so the pager is always rebuilt.
        if (pageTitleList != null && pageTitleList.size() > 0) {
            RefreshViewPager();
        }
    }

    /**
     * Listens on the activity for program-change broadcasts. onDestroy unregisters the receiver.
     */
    private void registerBroadCast() {
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction(SmartContent.BC_LIVE_GROGRAM_CHANGE);
        getActivity().registerReceiver(mBroadcastReceiver, mIntentFilter);
    }

    /**
     * A program chosen on a schedule page arrives here. The receiver first clears the old page's
     * playing state, then switches playback using the "send_string" address and the "send_int"
     * flag, which defaults to -1 when missing.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (SmartContent.BC_LIVE_GROGRAM_CHANGE.equals(intent.getAction())) {
                checkCurPlayingFragment();
                changePlayUrl(intent.getStringExtra("send_string"), intent.getIntExtra("send_int", -1));
            }
        }
    };

    /**
     * Flag 0 stores url as the replay path and plays it as a replay. Flag 1 returns to LiveUrl in
     * live mode and ignores url. Any other flag, such as the -1 default, changes nothing.
     */
    private void changePlayUrl(String url, int flag) {

        if (flag == 0) {
            isLive = false;
            mPlayPath = url;
            mPlayerView.immediatelyPlay(mPlayPath, isLive);
        } else if (flag == 1) {
            isLive = true;
            mPlayerView.immediatelyPlay(LiveUrl, isLive);
        }

    }

    /**
     * When the visible schedule page differs from the last recorded one, the old page is told to
     * drop its playing mark with -1, and the current page becomes the recorded one. The index
     * starts at 0, today's page.
     */
    private void checkCurPlayingFragment() {
        if (curPlayingFragmentIndex != mViewPager.getCurrentItem()) {
            //清除上一个页当前播放的信息
            fragments.get(curPlayingFragmentIndex).changeLiveProgramState(-1);
            //更新当前播放的fragment索引
            curPlayingFragmentIndex = mViewPager.getCurrentItem();
        }
    }

    /**
     * Sizes the player to the screen width at 16:9. For example, a 1080-pixel width gives 1080 * 9
     * / 16 = 607 pixels after integer division. Full-screen, thumbnail and brightness callbacks
     * are then wired to the host window.
     */
    private void initPlayer() {
        playerHeight = (DisplayUtil.getScreenWidth(getActivity()) * 9) / 16;
        LinearLayout.LayoutParams Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, playerHeight);
        mPlayerView.setLayoutParams(Params);
        mPlayerView.setOnFullScreenCallBack(new NativePlayerView.OnFullScreenCallBack() {
            @Override
            public void OnFullScream(boolean isFull) {
                //修改播放器LayoutParams
                try {
                    // Full screen uses the screen height as the width and the width as the height,
                    // to match the landscape orientation requested next. It also hides the content
                    // below and the host's top and bottom bars. Leaving full screen restores the
                    // stored portrait height. The host is cast to ChannelDetailsNewActivity, and
                    // any exception in this block is printed rather than thrown.
                    if (isFull) {// 全屏
                        LinearLayout.LayoutParams Params1 = new LinearLayout.LayoutParams(DisplayUtil.getScreenHeight(getActivity()), DisplayUtil.getScreenWidth(getActivity()));
                        mPlayerView.setLayoutParams(Params1);
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        contentLayout.setVisibility(View.GONE);
                        ((ChannelDetailsNewActivity) getActivity()).hideTopAndBottomLive();
                    } else {
                        LinearLayout.LayoutParams Params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, playerHeight);
                        mPlayerView.setLayoutParams(Params2);
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        contentLayout.setVisibility(View.VISIBLE);
                        ((ChannelDetailsNewActivity) getActivity()).showTop();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });
        //封面
        mPlayerView.setShowThumbnailCallBack(new NativePlayerView.ShowThumbnailCallBack() {
            @Override
            public void ShowThumbnail(ImageView view, String thumbUrl) {
                GlideApp.with(getActivity())
                        .load(thumbUrl)
                        .fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.defaut640_360)
                        .dontAnimate()
                        .into(view);
            }
        });
        // Lets the player's brightness gesture read and write the window brightness rather than
        // the system setting.
        mPlayerView.setOnLightSetCallBack(new NativePlayerView.OnLightSetCallBack() {

            @Override
            public float getWindowLight() {
                WindowManager.LayoutParams mLayoutParams = getActivity().getWindow().getAttributes();
                // screenBrightness is -1 when the window follows the system value, so 0.5 is
                // reported as a mid-point starting level.
                return (mLayoutParams.screenBrightness == -1 ? 0.5f : mLayoutParams.screenBrightness);
            }

            @Override
            public void setWindowLight(float light) {
                WindowManager.LayoutParams mLayoutParams = getActivity().getWindow().getAttributes();
                mLayoutParams.screenBrightness = light;
                getActivity().getWindow().setAttributes(mLayoutParams);
            }
        });
    }

    /**
     * Builds a new adapter over hotListBean each time results arrive. Each row shows the title,
     * the description, the post time and the first picture, and always shows the play icon.
     */
    private void initHotRecyclerView() {
        baseHotQuickAdapter = new BaseQuickAdapter<WatchTvBannerListBean.ListBean, BaseViewHolder>(R.layout.item_hot_video, hotListBean) {
            @Override
            protected void convert(BaseViewHolder helper, WatchTvBannerListBean.ListBean item) {
                helper.setText(R.id.item_hot_video_title, item.getTitle());
                helper.setText(R.id.item_hot_video_description, item.getDescription());
                // The post time is parsed as a long number before formatting, so a non-numeric
                // value throws here while the row is bound.
                helper.setText(R.id.item_hot_posttime, DateUtils.convertTimeFormat(Long.parseLong(item.getPosttime())));
                Glide.with(mContext).load(item.getPic().get(0)).into((ImageView) helper.getView(R.id.item_hot_video));
                helper.getView(R.id.item_hot_video_play).setVisibility(View.VISIBLE);
            }

        };
        baseHotQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                NewsInfoList.NewsInfo newsInfo = new NewsInfoList.NewsInfo();
                // The clicked hot video is repackaged as a NewsInfo for the detail screen. Its
                // type comes from isVideo, and its string id is parsed to an int.
                newsInfo.setMtype(isVideo(baseHotQuickAdapter.getData().get(position).getVodid()));
                newsInfo.setId((Integer.parseInt(baseHotQuickAdapter.getData().get(position).getId())));
                newsInfo.setTitle(baseHotQuickAdapter.getData().get(position).getTitle());
                newsInfo.setImg(baseHotQuickAdapter.getData().get(position).getPic());
                Intent intent = new Intent();
                intent.setClass(getActivity(), NewsInforActivity.class);
                intent.putExtra("send_object", newsInfo);
                startActivity(intent);
            }
        });
        rvHotVideo.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvHotVideo.setAdapter(baseHotQuickAdapter);
    }

    private BaseQuickAdapter<WatchTvBannerListBean.ListBean, BaseViewHolder> baseHotQuickAdapter;
    private List<WatchTvBannerListBean.ListBean> hotListBean = new ArrayList<>();

    /**
     * Returns "1" when a vod id is present and "2" when it is null or empty. This is used as the
     * NewsInfo type.
     */
    private String isVideo(String vodid) {
        if (!TextUtils.isEmpty(vodid)) {
            return "1";
        } else {
            return "2";
        }
    }
}
