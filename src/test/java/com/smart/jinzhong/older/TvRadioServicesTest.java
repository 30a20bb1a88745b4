/*
 * Robolectric tests that drive the app from its splash screen through the home page into the TV,
 * radio, live-list, column and convenience-service screens, checking what each screen shows, plays
 * and opens against a stub server. Most tests begin with startApp, which skips the splash once its
 * countdown is enabled and builds the home page from the intent the splash started. Each later
 * screen is built from the intent returned by next. Text is found by walking the view tree and
 * scrolling lists row by row (text, lists, reveal, shows, tap). Radio playback shares two fields:
 * play creates the radio service at most once per test, and setUp's create listener fills players,
 * read newest last.
 */
package com.smart.jinzhong.older;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.smart.core.cmsdata.model.oldversion.NewsInfoList;
import com.smart.core.cmsdata.model.oldversion.WapOpinion;
import com.smart.jinzhong.R;
import com.smart.jinzhong.Screens;
import com.smart.jinzhong.activity.NewsInforActivity;
import com.smart.jinzhong.activity.ShowWapActivity;
import com.smart.jinzhong.activity.SplashActivity;
import com.smart.jinzhong.activity.UserLoginActivity;
import com.smart.jinzhong.activity.VodActivity;
import com.smart.jinzhong.app.MyApplication;
import com.smart.jinzhong.audioservice.BaseNewsAudioService;
import com.smart.jinzhong.newproject.activity.ChannelDetailsNewActivity;
import com.smart.jinzhong.newproject.activity.ColumnListActivity;
import com.smart.jinzhong.newproject.activity.ColumnOnDemandActivity;
import com.smart.jinzhong.newproject.activity.HomePageActivity;
import com.smart.jinzhong.newproject.activity.ListenRadioActivity;
import com.smart.jinzhong.newproject.activity.LiveListActivity;
import com.smart.jinzhong.newproject.activity.RadioPlayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs of the older generation's TV, radio and service screens (SplashActivity → HomePageActivity
 * and its tabs), against the stub server's media portal.
 */
@RunWith(RobolectricTestRunner.class)
public class TvRadioServicesTest {

    /**
     * Base of every stream and page URL the tests expect. For example, TV1 is this base followed
     * by "/live/tv1/index.m3u8".
     */
    private static final String PORTAL = "http://www.media-portal.example";
    private static final String FM955 = PORTAL + "/live/fm955/index.m3u8";
    private static final String FM1021 = PORTAL + "/live/fm1021/index.m3u8";
    private static final String FM886 = PORTAL + "/live/fm886/index.m3u8";
    private static final String FM955_STUDIO = PORTAL + "/live/fm955-studio/index.m3u8";
    private static final String TV1 = PORTAL + "/live/tv1/index.m3u8";
    /**
     * Only a prefix: the schedule test appends yesterday's date, with its dashes removed, and
     * "/2200.m3u8" to get the recording of the 22:00 programme.
     */
    private static final String TV1_RECORD = PORTAL + "/record/tv1/";

    /** The radio players the service creates, newest last. */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    /**
     * Null at the start of each test, because JUnit makes a new instance per test. play() sets it
     * on its first call and reuses it after that, and tearDown destroys it.
     */
    private ServiceController<BaseNewsAudioService> radioService;

    /**
     * Clears the logged-in user and the app's audio service so nothing carries over from an
     * earlier test.
     */
    @Before
    public void setUp() {
        MyApplication.getInstance().setCurrentUser(null);
        MyApplication.setAudioService(null);
        // The streams the stations send, as the media framework would find them (an hour of sound).
        for (String url : new String[]{FM955, FM1021, FM886}) {
            // Registers each station stream with ShadowMediaPlayer: a duration of 3600000 ms (one
            // hour) and a preparation delay of 0, so a player given one of these URLs can be
            // prepared and started.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(3600000, 0));
        }
        // Every MediaPlayer created during the test appends its shadow here, so
        // players.get(players.size() - 1) is the player made last.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    /**
     * Destroys the radio service only if play() built it, then runs whatever the destruction
     * posted to the main looper.
     */
    @After
    public void tearDown() {
        // radioService is null in every test that never opened RadioPlayActivity.
        if (radioService != null) {
            radioService.destroy();
        }
        // Runs work still posted to the main looper, such as the destroy callbacks, before the
        // next test begins.
        ShadowLooper.idleMainLooper();
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void watchTheEntertainmentLiveList() {
        // The entertainment live list is reached from the home grid entry "娱乐直播", which is found
        // inside the home page's fragment container.
        HomePageActivity home = startApp();
        tap(home.findViewById(R.id.fl_homepage), "娱乐直播");
        // The banner's answer comes after the list's.
        CountDownLatch bannerAnswer = Older.holdBack("/do/firststage_myapi/xwimg.php");
        LiveListActivity lives = Robolectric.buildActivity(LiveListActivity.class, next(home, LiveListActivity.class)).setup().get();
        assertTrue(Screens.texts(lives).contains("娱乐直播"));
        View list = lives.findViewById(R.id.recycle);
        Screens.waitFor("lives", () -> shows(list, "直播：城市马拉松开跑仪式"));
        bannerAnswer.countDown();
        // Position 0 of the live list is the banner header.
        View banner = OlderScreens.row((RecyclerView) list, 0);
        Screens.waitFor("banner", () -> Screens.texts(banner).contains("直播：周末公益音乐会"));
        assertTrue(shows(list, "直播：城市文化旅游节开幕式"));
        assertTrue(shows(list, "回看：少儿才艺大赛决赛"));

        // A replay opens as an article.
        tap(list, "回看：少儿才艺大赛决赛");
        // A replay opens NewsInforActivity, and the article id travels as the serialized
        // "send_object" extra.
        Intent article = next(lives, NewsInforActivity.class);
        assertEquals(1503, ((NewsInfoList.NewsInfo) article.getSerializableExtra("send_object")).getId());
        // Lets the first tap's work finish before the list is tapped again.
        ShadowLooper.idleMainLooper();

        // A live event opens its web page.
        tap(list, "直播：城市马拉松开跑仪式");
        ShowWapActivity page = Robolectric.buildActivity(ShowWapActivity.class, next(lives, ShowWapActivity.class)).setup().get();
        // A live event opens a web page, and its URL is built from the event id: item 1505 gives
        // "/wap/live.php?id=1505".
        assertEquals(PORTAL + "/wap/live.php?id=1505", loadedUrl(page));
        assertTrue(Screens.texts(page).contains("直播：城市马拉松开跑仪式"));
    }

    @Test
    public void listenToARadioChannel() {
        HomePageActivity home = startApp();
        // openTab returns the tab page that is now visible inside the home page's container.
        View live = openTab(home, "直播");
        // The tile has no click listener until the live tab has its data. A click made earlier
        // would start nothing, and next() would then fail.
        Screens.waitFor("radio tiles", () -> live.findViewById(R.id.iv_comprehensive_radio).hasOnClickListeners());
        live.findViewById(R.id.iv_comprehensive_radio).performClick();
        // play() builds the activity and also delivers the service start that Robolectric would
        // not run by itself.
        RadioPlayActivity radio = play(next(home, RadioPlayActivity.class));
        assertEquals("综合广播", ((TextView) radio.findViewById(R.id.title)).getText().toString());
        String programme = ((TextView) radio.findViewById(R.id.tv_radio_name)).getText().toString();
        // The programme label must be one name wrapped in 《》 with no 《 or 》 inside, and must not
        // contain "null". "《早间新闻》" passes; "《null》" and "《》" both fail.
        assertTrue(programme, programme.matches("《[^《》]+》") && !programme.contains("null"));
        // The newest player is the one the service made for this station.
        ShadowMediaPlayer player = players.get(players.size() - 1);
        assertEquals(DataSource.toDataSource(FM955), player.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        CheckBox playPause = (CheckBox) radio.findViewById(R.id.radio_play_pause);
        // The checked box means playing; each click below flips both the box and the player state.
        assertTrue(playPause.isChecked());

        // Pause and play again.
        playPause.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(ShadowMediaPlayer.State.PAUSED, player.getState());
        assertFalse(playPause.isChecked());
        playPause.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());

        // The station's studio video: the sound pauses and VodActivity plays the video stream.
        radio.findViewById(R.id.iv_radio_nolive).performClick();
        // Opening the studio video pauses the sound before VodActivity starts, and the paused
        // state is checked before that activity is built.
        assertEquals(ShadowMediaPlayer.State.PAUSED, player.getState());
        VodActivity vod = Robolectric.buildActivity(VodActivity.class, next(radio, VodActivity.class)).setup().get();
        assertEquals("综合广播", ((TextView) vod.findViewById(R.id.title)).getText().toString());
        // The studio stream is a separate URL from the station's sound stream FM955.
        assertEquals(FM955_STUDIO, videoUrl(vod.findViewById(R.id.vod_player)));
        assertTrue(playing(vod.findViewById(R.id.vod_player)));
    }

    @Test
    public void listenRadioListsTheStationsAndTheirVideos() {
        // Nothing in the app opens ListenRadioActivity: it is started by its intent.
        startApp();
        // Built without an intent. startApp runs first only so the app is at the state it has
        // after the splash.
        ListenRadioActivity listen = Robolectric.buildActivity(ListenRadioActivity.class).setup().get();
        View videos = listen.findViewById(R.id.rv_listen_radio);
        Screens.waitFor("radio videos", () -> shows(videos, "主播带你逛夜市"));
        assertTrue(shows(videos, "直播间里的防诈课"));
        // The banner widget's first child is its ViewPager; three pages are expected once the
        // banner's data arrives.
        ViewPager banner = (ViewPager) ((ViewGroup) listen.findViewById(R.id.banner_listen_radio)).getChildAt(0);
        Screens.waitFor("banner", () -> banner.getAdapter() != null && banner.getAdapter().getCount() == 3);
        // The tiles are clickable only once the stations have arrived, which is the same readiness
        // signal used on the live tab.
        Screens.waitFor("station tiles", () -> listen.findViewById(R.id.iv_traffic_radio).hasOnClickListeners());
        listen.findViewById(R.id.iv_traffic_radio).performClick();
        RadioPlayActivity radio = play(next(listen, RadioPlayActivity.class));
        assertEquals("交通广播", ((TextView) radio.findViewById(R.id.title)).getText().toString());
        assertEquals(DataSource.toDataSource(FM1021), players.get(players.size() - 1).getDataSource());

        // This station has no studio video.
        radio.findViewById(R.id.iv_radio_nolive).performClick();
        // Because this station has no studio video, the tap shows a toast and opens nothing. The
        // sound keeps playing, checked on the newest player.
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(radio).getNextStartedActivity());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(players.size() - 1).getState());
    }

    @Test
    public void watchATvChannelLiveWithItsSchedule() {
        HomePageActivity home = startApp();
        View live = openTab(home, "直播");
        android.widget.ImageView tile = (android.widget.ImageView) live.findViewById(R.id.iv_comprehensive_channel);
        // The tile gets its picture once the channel list has arrived; tapping before then would
        // open a channel screen without extras, as the channel-less test shows.
        Screens.waitFor("channel tiles", () -> tile.getDrawable() != null);
        tile.performClick();
        Intent open = next(home, ChannelDetailsNewActivity.class);
        // The channel screen starts playing TV1 live as soon as it is built.
        ChannelDetailsNewActivity channel = Robolectric.buildActivity(ChannelDetailsNewActivity.class, open).setup().get();
        assertEquals("综合频道", ((TextView) channel.findViewById(R.id.title)).getText().toString());
        View player = channel.findViewById(R.id.live_player);
        assertEquals(TV1, videoUrl(player));
        assertTrue(playing(player));

        // Today's schedule: the programme on air is playing live.
        ListView today = schedule(channel, 0);
        // schedule() waits until day page 0 is current and has a view, and shows() then scrolls
        // its ListView to find the live marker.
        Screens.waitFor("today's schedule", () -> shows(today, "正在直播"));
        assertTrue(shows(today, "城市新闻联播"));

        // Yesterday: every programme is a replay; the chosen one plays its recording.
        tap(channel.findViewById(R.id.sliding_tabs), "昨天");
        ListView yesterday = schedule(channel, 1);
        Screens.waitFor("yesterday's schedule", () -> shows(yesterday, "晚间新闻"));
        // Every row of yesterday's schedule is a replay, so no row may carry the live marker.
        assertFalse(shows(yesterday, "正在直播"));
        tap(yesterday, "晚间新闻");
        ShadowLooper.idleMainLooper();
        // The recording folder name is yesterday's date as returned by DateUtil, with its dashes
        // removed so only the digits are left.
        String day = com.smart.core.tools.DateUtil.get_day_of_day(-1).replace("-", "");
        assertEquals(TV1_RECORD + day + "/2200.m3u8", videoUrl(player));
        assertTrue(playing(player));
        // After the tap the chosen row is marked as replaying.
        assertTrue(shows(yesterday, "正在回播"));

        // The most watched programmes of the TV columns.
        View hot = channel.findViewById(R.id.rv_hot_video);
        Screens.waitFor("hot programmes", () -> shows(hot, "城市新闻联播 本周要闻回顾"));

        // The live room's comments under the player.
        View comments = channel.findViewById(R.id.live_commentlayout);
        Screens.waitFor("comments", () -> shows(comments, "希望直播间多放一些本地文艺节目。"));
        assertTrue(shows(comments, "今晚的城市新闻联播信号很清楚，点个赞。"));
    }

    @Test
    public void aTvChannelListsTheStationsAndPlaysAgainAfterAPause() {
        HomePageActivity home = startApp();
        View live = openTab(home, "直播");
        android.widget.ImageView tile = (android.widget.ImageView) live.findViewById(R.id.iv_comprehensive_channel);
        Screens.waitFor("channel tiles", () -> tile.getDrawable() != null);
        tile.performClick();
        // The controller is kept so that the screen can be paused and resumed below.
        ActivityController<ChannelDetailsNewActivity> channel = Robolectric.buildActivity(ChannelDetailsNewActivity.class,
                next(home, ChannelDetailsNewActivity.class)).setup();
        // The strip under the player lists the stations (radiolist.php).
        RecyclerView stations = (RecyclerView) channel.get().findViewById(R.id.rv_tv_list);
        // A count above zero means radiolist.php has answered; the exact rows are not checked.
        Screens.waitFor("stations", () -> stations.getAdapter().getItemCount() > 0);
        // Leaving the screen stops the stream; coming back plays the channel live again.
        View player = channel.get().findViewById(R.id.live_player);
        // Pausing the activity must stop the VideoView, and resuming must set the live URL again
        // and play it.
        channel.pause();
        assertFalse(playing(player));
        channel.resume();
        assertEquals(TV1, videoUrl(player));
        assertTrue(playing(player));
    }

    @Test
    public void browseATvColumnOnDemand() {
        HomePageActivity home = startApp();
        View live = openTab(home, "直播");
        ViewPager columns = (ViewPager) live.findViewById(R.id.view_pager_tv_column);
        // The column pager must hold two columns; "百姓生活" is on one page and "新闻联播" is tapped on
        // the other.
        Screens.waitFor("columns", () -> columns.getAdapter() != null && columns.getAdapter().getCount() == 2);
        assertTrue(Screens.texts(columns).contains("百姓生活"));
        tap(columns, "新闻联播");
        Intent open = next(home, ColumnOnDemandActivity.class);
        ColumnOnDemandActivity column = Robolectric.buildActivity(ColumnOnDemandActivity.class, open).setup().get();
        assertTrue(Screens.texts(column).contains("新闻联播"));
        RecyclerView list = (RecyclerView) column.findViewById(R.id.rv_colum_ondemand_list);
        // The first page: eight episodes and the load-more row.
        Screens.waitFor("first page", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 9);
        // At the end of the list the next page comes: the last three, and nothing more after them.
        list.scrollToPosition(8);
        // First page: 8 episodes plus the load-more row make 9. The second page adds the last 3:
        // 11 episodes plus the load-more row make 12.
        Screens.waitFor("second page", () -> list.getAdapter().getItemCount() == 12);
        // The toast says nothing more will come after the second page.
        assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());
        assertTrue(shows(list, "城市新闻联播 全民健身运动会闭幕"));
        // Returns to the top and idles before tapping, so the first episode's row is bound again.
        list.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        tap(list, "城市新闻联播 本周要闻回顾");
        Intent episode = next(column, NewsInforActivity.class);
        // Episode rows open as articles; the first episode has id 1600.
        assertEquals(1600, ((NewsInfoList.NewsInfo) episode.getSerializableExtra("send_object")).getId());
    }

    @Test
    public void aTvColumnAsksAgainAfterAFailedAnswer() {
        startApp();
        // The column id is passed as text, not as an int, for the column screens.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ColumnOnDemandActivity.class)
                .putExtra("lmid", "1301").putExtra("title", "新闻联播");
        // The first page fails: the list is there, empty, and a pull brings the page.
        java.util.concurrent.atomic.AtomicBoolean down = Older.failWhile("/do/firststage_myapi/xwlist.php");
        ColumnOnDemandActivity column = Robolectric.buildActivity(ColumnOnDemandActivity.class, open).setup().get();
        RecyclerView list = (RecyclerView) column.findViewById(R.id.rv_colum_ondemand_list);
        try {
            Screens.waitFor("empty list", () -> list.getAdapter() != null);
        } finally {
            down.set(false);
        }
        // After the failed first page only a pull-to-refresh asks again, and it brings the 9 rows
        // (8 episodes and the load-more row).
        OlderScreens.pullToRefresh((android.support.v4.widget.SwipeRefreshLayout) column.findViewById(R.id.swipeLayout));
        Screens.waitFor("first page", () -> list.getAdapter().getItemCount() == 9);
        // The next page fails: the load-more row says so, and a tap on it asks again.
        down.set(true);
        try {
            // Row 8 is the load-more row that follows the 8 episodes; while requests fail, it
            // shows the retry text.
            Screens.waitFor("failed page", () -> Screens.texts(OlderScreens.row(list, 8)).contains("加载失败，请点我重试"));
        } finally {
            down.set(false);
        }
        // Tapping the retry row asks for the same page again, which now brings the remaining 3
        // episodes, giving 12 rows.
        Older.tap(OlderScreens.row(list, 8));
        Screens.waitFor("second page", () -> list.getAdapter().getItemCount() == 12);
    }

    @Test
    public void playATvColumnInPlace() {
        // Nothing in the app opens ColumnListActivity: it is started by its intent, as the column
        // screens are (the column's id as text and its name).
        startApp();
        // Column id "1302" is "百姓生活"; its newest episode is expected to start playing by itself.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ColumnListActivity.class)
                .putExtra("lmid", "1302").putExtra("title", "百姓生活");
        ColumnListActivity column = Robolectric.buildActivity(ColumnListActivity.class, open).setup().get();
        assertEquals("百姓生活", ((TextView) column.findViewById(R.id.title)).getText().toString());
        View list = column.findViewById(R.id.rv_column_recommend_list);
        View player = column.findViewById(R.id.column_list_vod_player);
        // The newest episode plays first, marked in the list.
        Screens.waitFor("newest episode", () -> (PORTAL + "/vod/tv/1603.mp4").equals(videoUrl(player)));
        assertTrue(playing(player));
        // marked() checks the playing indicator in the title's own row, so exactly one of the two
        // rows is expected to show it.
        assertTrue(marked(list, "百姓生活：社区食堂里的烟火气"));
        assertFalse(marked(list, "百姓生活：夜市里的城市味道"));

        tap(list, "百姓生活：夜市里的城市味道");
        // Tapping an episode switches the same player in place to that episode's file; no new
        // activity is started.
        Screens.waitFor("chosen episode", () -> (PORTAL + "/vod/tv/1605.mp4").equals(videoUrl(player)));
        assertTrue(playing(player));
        assertTrue(marked(list, "百姓生活：夜市里的城市味道"));
        assertFalse(marked(list, "百姓生活：社区食堂里的烟火气"));
    }

    @Test
    public void useTheConvenienceServices() {
        HomePageActivity home = startApp();
        View services = openTab(home, "便民");
        View items = services.findViewById(R.id.rv_bianmingnew);
        Screens.waitFor("services", () -> shows(items, "预约挂号"));
        assertTrue(shows(items, "水费缴纳"));
        // The banner turns through the service news, the newest first; a tap opens the one shown.
        ViewPager banner = (ViewPager) ((ViewGroup) services.findViewById(R.id.banner_bianming_new)).getChildAt(0);
        // The service banner holds exactly two news items.
        assertEquals(2, banner.getAdapter().getCount());
        // The banner turns by itself, so the page is read just before the click. Page 0 must open
        // article 1720, and any other page must open 1721.
        int shown = banner.getCurrentItem();
        shownPage(banner).performClick();
        Intent news = next(home, NewsInforActivity.class);
        assertEquals(shown == 0 ? 1720 : 1721, ((NewsInfoList.NewsInfo) news.getSerializableExtra("send_object")).getId());
        // Lets the banner tap finish before the service grid is tapped.
        ShadowLooper.idleMainLooper();

        tap(items, "公交查询");
        ShowWapActivity page = Robolectric.buildActivity(ShowWapActivity.class, next(home, ShowWapActivity.class)).setup().get();
        // A service tile opens its web page by the service id: 1704 gives
        // "/wap/service.php?id=1704".
        assertEquals(PORTAL + "/wap/service.php?id=1704", loadedUrl(page));
        assertTrue(Screens.texts(page).contains("公交查询"));
    }

    @Test
    public void openTheSkyClassroom() {
        HomePageActivity home = startApp();
        View grid = home.findViewById(R.id.fl_homepage);
        // Logged out: the entry asks for a login first.
        tap(grid, "空中课堂");
        // Logged out, the entry shows this toast and starts UserLoginActivity instead of the
        // classroom.
        assertEquals("请先登录登录", ShadowToast.getTextOfLatestToast());
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class, next(home, UserLoginActivity.class)).setup().get();
        ((EditText) login.findViewById(R.id.login_username)).setText("citizen01");
        ((EditText) login.findViewById(R.id.login_password)).setText("Citizen@2024");
        login.findViewById(R.id.login).performClick();
        Screens.waitFor("login", login::isFinishing);
        // Lets the login result reach the home page before the grid is tapped again.
        ShadowLooper.idleMainLooper();
        // The session id is read after login, because the classroom URL must carry exactly this
        // value.
        String sid = MyApplication.getInstance().getCurrentUser().getSid();
        assertFalse(sid.isEmpty());

        tap(grid, "空中课堂");
        Intent open = next(home, ShowWapActivity.class);
        WapOpinion opinion = (WapOpinion) open.getSerializableExtra("send_object");
        // The WapOpinion passed in "send_object" holds the full URL, with the sid as its only
        // query parameter.
        assertEquals(PORTAL + "/do/ketang_api/index.php?sid=" + sid, opinion.getWapUrl());
        ShowWapActivity page = Robolectric.buildActivity(ShowWapActivity.class, open).setup().get();
        assertTrue(Screens.texts(page).contains("空中课堂"));
        // Only the prefix is compared, so anything the page appends after the sid does not fail
        // the check.
        assertTrue(loadedUrl(page).startsWith(PORTAL + "/do/ketang_api/index.php?sid=" + sid));
    }

    // ------------------------------------------------------------------ rules and errors

    @Test
    public void aTvChannelOpenedBeforeTheChannelListArrivedShowsNothingToPlay() {
        // A channel tile tapped before livelist.php answered opens the channel screen without a
        // channel (RadioTvFragment sends no extras then).
        startApp();
        // An intent with no extras, which is what the tile sends before the channel list has
        // arrived.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ChannelDetailsNewActivity.class);
        ChannelDetailsNewActivity channel = Robolectric.buildActivity(ChannelDetailsNewActivity.class, open).setup().get();
        View player = channel.findViewById(R.id.live_player);
        // Without a channel no URL is set, so videoUrl gives null and the player shows its
        // placeholder text.
        assertNull(videoUrl(player));
        assertTrue(Screens.texts(player).contains("暂无播放地址"));
        // The schedule is asked for channel 0, which the server does not know: every day stays empty.
        ListView today = schedule(channel, 0);
        // Even without a channel the day pager holds 7 pages.
        assertEquals(7, ((ViewPager) channel.findViewById(R.id.view_pager)).getAdapter().getCount());
        // The rest of the room fills (its comments); the schedule's refusal leaves the day empty.
        Screens.waitFor("live room comments", () -> shows(channel.findViewById(R.id.live_commentlayout), "希望直播间多放一些本地文艺节目。"));
        // The comments arriving shows the screen's requests have gone out. settle() then gives the
        // schedule's refusal half a second to land, so that an empty day is not read before the
        // answer came.
        settle();
        assertEquals(0, today.getCount());
    }

    @Test
    public void aTvColumnWithoutEpisodesSaysSo() {
        // Column id "16" has no episodes on the server, so the screen's only answer is the toast.
        startApp();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ColumnListActivity.class)
                .putExtra("lmid", "16").putExtra("title", "广播");
        ColumnListActivity column = Robolectric.buildActivity(ColumnListActivity.class, open).setup().get();
        Screens.waitFor("answer", () -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(videoUrl(column.findViewById(R.id.column_list_vod_player)));
        // No player URL and an adapter with 0 rows, so not even a load-more row is added.
        assertEquals(0, ((RecyclerView) column.findViewById(R.id.rv_column_recommend_list)).getAdapter().getItemCount());
    }

    // ------------------------------------------------------------------ helpers

    /** Starts the app at SplashActivity (its key fetched, the slideshow skipped) and opens HomePageActivity. */
    private HomePageActivity startApp() {
        // Storage permission is granted again here because these tests have no shared @Before that
        // grants it.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View skip = splash.findViewById(R.id.splash_countProgress);
        // The countdown becomes enabled once the start images are ready; a click made earlier is
        // not expected to open the home page.
        Screens.waitFor("start images", skip::isEnabled);
        skip.performClick();
        // The splash also opened the system's overlay setting, which the user leaves as it is.
        Intent next = null;
        // Drains every intent the splash started. The overlay-settings intent has no component and
        // is skipped, and the home page must be the only one with a component.
        for (Intent i = shadowOf(splash).getNextStartedActivity(); i != null; i = shadowOf(splash).getNextStartedActivity()) {
            if (i.getComponent() != null) {
                assertNull("the splash opened two screens", next);
                next = i;
            }
        }
        assertNotNull("the splash opened no home page", next);
        assertEquals(HomePageActivity.class.getName(), next.getComponent().getClassName());
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class, next).setup().get();
        // "空中课堂" is a home grid label, so seeing it means the home page has its data.
        Screens.waitFor("home page", () -> Screens.texts(home).contains("空中课堂"));
        // Runs what the home page posted after its data arrived, so the caller starts from a
        // settled screen.
        ShadowLooper.idleMainLooper();
        return home;
    }

    /**
     * Taps the bottom tab by its label, then returns the first VISIBLE child of the fragment
     * container. The other tabs' pages are expected to be hidden, not VISIBLE.
     */
    private static View openTab(HomePageActivity home, String tab) {
        tap(home.findViewById(R.id.tl_homepage), tab);
        ShadowLooper.idleMainLooper();
        View content = home.findViewById(R.id.fl_homepage);
        for (int i = 0; i < ((ViewGroup) content).getChildCount(); i++) {
            View page = ((ViewGroup) content).getChildAt(i);
            if (page.getVisibility() == View.VISIBLE) {
                return page;
            }
        }
        // Reached when no child of the container is visible after the tap.
        throw new AssertionError("no page for " + tab);
    }

    /** Lets the server's pending answers arrive (they take milliseconds here). */
    private static void settle() {
        // Runs the main looper about every 20 ms for 500 ms, roughly 25 passes, so answers
        // arriving in the meantime are delivered.
        long end = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The next activity started from activity, which must be of the given class. */
    private static Intent next(Activity activity, Class<? extends Activity> type) {
        // Takes the oldest started activity not yet read from the shadow. Each call consumes one,
        // so the order of next() calls must follow the order of taps.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing started, expected " + type.getSimpleName(), next);
        // Compares class names, so a different screen fails here with both names shown.
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * Opens RadioPlayActivity and plays Android's part for its radio service: the service is created
     * for the bind, its start command delivered, its player prepared.
     */
    private RadioPlayActivity play(Intent open) {
        // Binding is arranged once per test: Robolectric hands the service's own binder to any
        // bindService for this component, which links the activity to the same service instance.
        Application app = RuntimeEnvironment.getApplication();
        if (radioService == null) {
            radioService = Robolectric.buildService(BaseNewsAudioService.class).create();
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BaseNewsAudioService.class),
                    radioService.get().onBind(new Intent(app, BaseNewsAudioService.class)));
        }
        // Built after the binder is registered, so the activity's bind is answered.
        RadioPlayActivity radio = Robolectric.buildActivity(RadioPlayActivity.class, open).setup().get();
        ShadowLooper.idleMainLooper();
        // Robolectric lists the bind among the started services; the start command is the one with extras.
        Intent start = shadowOf(app).getNextStartedService();
        while (start != null && start.getExtras() == null) {
            start = shadowOf(app).getNextStartedService();
        }
        assertNotNull("the radio service was not started", start);
        // Delivers the start command with flags 0 and startId 1.
        radioService.withIntent(start).startCommand(0, 1);
        // Runs the work the start command posted, after which the newest player is expected to be
        // STARTED.
        ShadowLooper.idleMainLooper();
        return radio;
    }

    /** The schedule list of a day's page (0 today, 1 yesterday...) once that page is shown. */
    private static ListView schedule(ChannelDetailsNewActivity channel, int day) {
        // Waits until the pager has moved to that day and the page fragment has a view. Reading
        // the list earlier would give a null view.
        ViewPager days = (ViewPager) channel.findViewById(R.id.view_pager);
        android.support.v4.app.Fragment page = ((android.support.v4.app.FragmentStatePagerAdapter) days.getAdapter()).getItem(day);
        Screens.waitFor("schedule page " + day, () -> days.getCurrentItem() == day && page.getView() != null);
        return (ListView) page.getView().findViewById(R.id.list_view);
    }

    /**
     * Reads the URI the VideoView inside the player widget was given; it is null if none was ever
     * set.
     */
    private static String videoUrl(View player) {
        VideoView video = (VideoView) player.findViewById(com.smart.general.R.id.widget_player_video);
        return shadowOf(video).getVideoURIString();
    }

    /** The page a view pager shows now. */
    private static View shownPage(ViewPager pager) {
        // The shown page is the child whose left edge equals the pager's scroll offset. With pages
        // 1080 wide and scrollX 1080, the page at left 1080 is the one shown.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // The width check skips children that have not been laid out yet.
            if (page.getLeft() == pager.getScrollX() && page.getWidth() > 0) {
                return page;
            }
        }
        throw new AssertionError("no page shown");
    }

    private static boolean playing(View player) {
        // VideoView.isPlaying, as reported by the shadow, is the only state the tests read.
        VideoView video = (VideoView) player.findViewById(com.smart.general.R.id.widget_player_video);
        return video.isPlaying();
    }

    /** Whether the episode row showing title is marked as the one playing. */
    private static boolean marked(View list, String title) {
        // The title's direct parent is taken as the row, and its playing indicator must be
        // VISIBLE.
        View row = (View) reveal(list, title).getParent();
        return row.findViewById(R.id.tv_column_recommend_playing).getVisibility() == View.VISIBLE;
    }

    private static String loadedUrl(ShowWapActivity page) {
        ViewGroup parent = (ViewGroup) page.findViewById(R.id.newsplayer_webview);
        // The X5WebView is the container's first child, and its getView() gives the android
        // WebView whose last loaded URL the shadow keeps.
        android.webkit.WebView web = (android.webkit.WebView) ((com.smart.core.widget.X5WebView) parent.getChildAt(0)).getView();
        return shadowOf(web).getLastLoadedUrl();
    }

    /** The shown text view whose text is exactly text, under root. */
    private static TextView text(View root, String text) {
        // Depth-first, skipping any subtree that is not VISIBLE. Text must match exactly, so
        // "晚间新闻" does not match "晚间新闻回顾".
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = text(((ViewGroup) root).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Whether root shows label, scrolling its lists through their rows to find it. */
    private static boolean shows(View root, String label) {
        return reveal(root, label) != null;
    }

    /** The text view showing label under root, its list scrolled to it where needed; null if none. */
    private static TextView reveal(View root, String label) {
        // Tries the views already laid out first, without scrolling, so a label on screen is found
        // at once.
        TextView t = text(root, label);
        if (t != null) {
            return t;
        }
        // Each visible list is scrolled one position at a time. The looper is idled so the new row
        // binds, and only that list is searched again. The first match is returned and the list
        // stays scrolled to it.
        for (View list : lists(root, new ArrayList<>())) {
            // A RecyclerView without an adapter counts as 0 rows, and a ListView uses its own item
            // count.
            int count = list instanceof RecyclerView
                    ? (((RecyclerView) list).getAdapter() == null ? 0 : ((RecyclerView) list).getAdapter().getItemCount())
                    : ((ListView) list).getCount();
            for (int i = 0; i < count; i++) {
                if (list instanceof RecyclerView) {
                    ((RecyclerView) list).scrollToPosition(i);
                } else {
                    ((ListView) list).setSelection(i);
                }
                ShadowLooper.idleMainLooper();
                t = text(list, label);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /**
     * Collects visible RecyclerViews and ListViews depth-first, including lists nested inside list
     * rows. A hidden view hides its whole subtree.
     */
    private static List<View> lists(View root, List<View> out) {
        if (root.getVisibility() == View.VISIBLE) {
            if (root instanceof RecyclerView || root instanceof ListView) {
                out.add(root);
            }
            if (root instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                    lists(((ViewGroup) root).getChildAt(i), out);
                }
            }
        }
        return out;
    }

    /** Taps the row, tile or tab that shows text: the nearest clickable view around it, or its list row. */
    private static void tap(View root, String label) {
        // Climbs from the matched text view until something can take the tap. For a ListView row,
        // TextView, then row layout (its parent a ListView), the row gets an item click at its
        // position and item id.
        View v = reveal(root, label);
        assertNotNull("not shown: " + label, v);
        while (true) {
            ViewParent parent = v.getParent();
            // The item-click branch is tried only for a view without its own click listener; a row
            // child that has one is clicked directly below.
            if (parent instanceof AdapterView && !v.hasOnClickListeners()) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
            if (v.hasOnClickListeners()) {
                v.performClick();
                return;
            }
            // Fails once the climb reaches a parent that is not a View, meaning no clickable view
            // or list row surrounds the label.
            assertTrue("nothing to tap for " + label, parent instanceof View);
            v = (View) parent;
        }
    }
}
