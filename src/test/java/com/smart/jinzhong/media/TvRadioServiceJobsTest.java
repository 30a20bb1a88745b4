/*
 * Robolectric tests that follow user jobs on MainActivity's audio-visual and service tabs against
 * the stub server, plus rules such as radio pausing when its page is left. Most tests start either
 * through startApp (welcome screen, consent, cached live streams) or by building MainActivity
 * directly. They move between pages with openPage and wait for network work with settle, which
 * watches OkGo's OkHttp dispatcher and the main looper. Results are read from started intents,
 * player URLs and states, the shadow MediaPlayers collected in radios, dialogs and toasts. The
 * static text helper finds views by exact visible text, and up climbs from there to the clickable
 * ancestor with a given id.
 */
package com.smart.jinzhong.media;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.smart.jinzhong.MainActivity;
import com.smart.jinzhong.R;
import com.smart.jinzhong.Screens;
import com.smart.jinzhong.activitys.ChangeClarityActivity;
import com.smart.jinzhong.activitys.DsLmListActivity;
import com.smart.jinzhong.activitys.LoginActivity;
import com.smart.jinzhong.activitys.NewsItemActivity;
import com.smart.jinzhong.activitys.WebViewActivity;
import com.smart.jinzhong.activitys.WelActivity;
import com.smart.jinzhong.fragments.audio.ClassRoomFragment;
import com.smart.jinzhong.utils.SharedPreferencesHelper;
import com.sxygsj.android.aliplayer.ALiPlayerVideoPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs of the audio-visual and service tabs: live TV and replays, live radio, TV columns, live
 * events, the sky classroom and the city services, each from MainActivity's tabs and pagers
 * against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class TvRadioServiceJobsTest {

    /**
     * Stream addresses the stub server hands out. Live TV ones are compared with the video
     * player's URL, and radio ones with the shadow MediaPlayer's data source.
     */
    private static final String TV1_LIVE = "http://www.media-portal.example/live/tv1/index.m3u8";
    private static final String TV2_LIVE = "http://www.media-portal.example/live/tv2/index.m3u8";
    /**
     * A replay URL is this prefix, then the day as yyyyMMdd, a slash, the start time without its
     * colon, and .m3u8; for example, a 20:00 programme ends in 2000.m3u8.
     */
    private static final String TV1_RECORD = "http://www.media-portal.example/record/tv1/";
    private static final String FM1_LIVE = "http://www.media-portal.example/live/fm1/index.m3u8";
    private static final String FM2_LIVE = "http://www.media-portal.example/live/fm2/index.m3u8";

    /** Radio players the app creates, with their shadows, newest last. */
    private final List<ShadowMediaPlayer> radios = new ArrayList<>();

    /**
     * Reads the SharedPreferencesHelper singleton for the app context, where the tests check the
     * cached live list and the login sid.
     */
    private static SharedPreferencesHelper prefs() {
        return SharedPreferencesHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    @Before
    public void clearSettings() {
        // Every test starts with cleared settings and no recorded dialogs.
        Screens.clearSettings();
        ShadowDialog.reset();
        // The streams exist (an hour long) for the shadow MediaPlayer; it reports what it plays.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
        // Every MediaPlayer the app creates is recorded, so a test takes the newest entry as the
        // player just started. JUnit makes a new test instance per test, so each test has a fresh
        // list, and the listener is set again for it.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> radios.add(shadow));
    }

    /** Runs what the last taps left queued (ButterKnife re-enables taps on the next loop). */
    @After
    public void finishQueuedWork() {
        ShadowLooper.idleMainLooper();
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void watchLiveTvOrReplayAProgramme() {
        // startApp goes through the welcome screen, so the live URLs are already cached when the
        // home pager opens.
        MainActivity main = startApp();
        View home = openPage(main, R.id.home_viewpager, "看电视");
        ALiPlayerVideoPlayer video = (ALiPlayerVideoPlayer) home.findViewById(R.id.tv_video);
        RecyclerView bill = (RecyclerView) home.findViewById(R.id.tv_lv_data);
        ListView days = (ListView) home.findViewById(R.id.tv_lv_time);
        // Waits for the playbill and day requests to be answered before the lists are read.
        settle();
        // Today's playbill of the 综合 channel, on air now, seven days to choose from.
        assertEquals(7, days.getAdapter().getCount());
        assertTrue(Screens.texts(bill).contains("直播"));
        // Playback starts only after the looper runs, so the clock is advanced 600 ms before the
        // URL and playing state are checked.
        shadowOf(Looper.getMainLooper()).idleFor(600, TimeUnit.MILLISECONDS);
        assertEquals(TV1_LIVE, video.getUrl());
        assertTrue(video.isPlaying());

        // Yesterday: every programme is a replay; the chosen one plays its recording.
        days.performItemClick(days.getChildAt(1), 1, 1);
        settle();
        assertFalse(Screens.texts(bill).contains("直播"));
        // row returns null if no visible row shows the replay state, and the next call would then
        // fail the test.
        View row = row(bill, "回看");
        String time = ((TextView) row.findViewById(R.id.tv_time)).getText().toString();
        row.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(600, TimeUnit.MILLISECONDS);
        // Builds the expected recording URL from yesterday's date and the tapped row's time. For
        // example, a time of 20:00 gives TV1_RECORD, then the date, then /2000.m3u8.
        String yesterday = new SimpleDateFormat("yyyyMMdd").format(daysAgo(1));
        assertEquals(TV1_RECORD + yesterday + "/" + time.replace(":", "") + ".m3u8", video.getUrl());
        assertTrue(video.isPlaying());
        assertNotNull(row(bill, "播放中"));

        // The 公共 channel: its own live stream and today's playbill (13 programmes).
        home.findViewById(R.id.tv_tv_gg).performClick();
        // Switching channel reloads the playbill, so the test settles again before counting its
        // rows.
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(600, TimeUnit.MILLISECONDS);
        assertEquals(TV2_LIVE, video.getUrl());
        assertTrue(video.isPlaying());
        assertEquals(13, bill.getAdapter().getItemCount());
    }

    @Test
    public void listenToLiveRadio() {
        MainActivity main = startApp();
        // The audio tab must be shown before its pager can be searched.
        main.findViewById(R.id.tab_audio).performClick();
        View audio = openPage(main, R.id.audio_viewpager, "广播栏目");
        settle();
        TextView title = (TextView) audio.findViewById(R.id.gb_tv_title);
        TextView channel = (TextView) audio.findViewById(R.id.gb_tv_pindao);
        // Once the data has settled, the header shows the first live radio channel.
        assertEquals("晋中新闻综合广播", title.getText().toString());
        assertEquals("综合广播", channel.getText().toString());

        // Play: the first radio stream of the live list.
        audio.findViewById(R.id.iv_start).performClick();
        ShadowLooper.idleMainLooper(); // the stream is prepared asynchronously
        // The newest recorded player is the one the play button just created.
        ShadowMediaPlayer radio = radios.get(radios.size() - 1);
        assertEquals(DataSource.toDataSource(FM1_LIVE), radio.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, radio.getState());

        // Switch channel: the second stream plays in its place.
        ShadowLooper.idleMainLooper();
        // The second channel tile reuses the same player, whose data source changes to the second
        // stream while it keeps playing, as the asserts on the same radio object show.
        audio.findViewById(R.id.lay_tu2).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("晋中交通文艺广播", title.getText().toString());
        assertEquals("交通广播", channel.getText().toString());
        assertEquals(DataSource.toDataSource(FM2_LIVE), radio.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, radio.getState());

        // The play button pauses it and plays it again.
        ShadowLooper.idleMainLooper();
        audio.findViewById(R.id.iv_start).performClick();
        // A tap on a playing stream pauses it at once, with no idling. The following tap needs the
        // looper run before the player reports STARTED again, still on the second stream.
        assertEquals(ShadowMediaPlayer.State.PAUSED, radio.getState());
        ShadowLooper.idleMainLooper();
        audio.findViewById(R.id.iv_start).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(ShadowMediaPlayer.State.STARTED, radio.getState());
        assertEquals(DataSource.toDataSource(FM2_LIVE), radio.getDataSource());
    }

    @Test
    public void browseTvColumns() {
        // Built directly, without the welcome screen; home is ready once the 推荐 tab text is
        // visible.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.waitFor("home", () -> text(main.getWindow().getDecorView(), "推荐") != null);
        main.findViewById(R.id.tab_audio).performClick();
        Screens.waitFor("columns", () -> text(main.findViewById(R.id.audio_viewpager), "农业天地") != null);
        View grid = main.findViewById(R.id.audio_viewpager);
        assertNotNull(text(grid, "百姓生活"));
        assertNotNull(text(grid, "空中课堂"));
        // The column title is a TextView inside its tile; up climbs to the tile view with id
        // tv_lay, which takes the click.
        up(text(grid, "新闻现场"), R.id.tv_lay).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        // The tapped column's intent is then used to build the list activity itself.
        assertEquals(DsLmListActivity.class.getName(), open.getComponent().getClassName());

        DsLmListActivity list = Robolectric.buildActivity(DsLmListActivity.class, open).setup().get();
        assertTrue(Screens.texts(list).contains("新闻现场"));
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.ds_lm_rv);
        // The first page holds 10 episodes.
        Screens.waitFor("first page", () -> rv.getAdapter().getItemCount() == 10);
        // Pulling up at the end appends the rest of the column, then an empty page adds nothing.
        for (int more : new int[] {12, 12}) {
            // Each round scrolls to the last item, waits until the list cannot scroll further
            // down, then drags the refresh layout to load more. The expected counts of 12 and 12
            // mean the second page added two episodes and the third added none.
            rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
            Screens.waitFor("end of list", () -> !rv.canScrollVertically(1));
            Screens.drag(list.findViewById(R.id.dslm_xr), true);
            settle();
            assertEquals(more, rv.getAdapter().getItemCount());
        }
        rv.scrollToPosition(0);
        // Back at the top, the first episode's row must be bound again before it can be tapped.
        Screens.waitFor("top", () -> text(rv, "新闻现场：城区道路积水点改造") != null);
        text(rv, "新闻现场：城区道路积水点改造").performClick();
        Intent episode = shadowOf(list).getNextStartedActivity();
        assertEquals(ChangeClarityActivity.class.getName(), episode.getComponent().getClassName());
        // The episode intent carries the id as an int extra. Building the player screen from it
        // shows that episode's title.
        assertEquals(15101, episode.getExtras().getInt("id"));
        ChangeClarityActivity play = Robolectric.buildActivity(ChangeClarityActivity.class, episode).setup().get();
        Screens.waitFor("episode", () -> Screens.texts(play).contains("新闻现场：城区道路积水点改造"));
    }

    @Test
    public void browseLiveEvents() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.waitFor("home", () -> text(main.getWindow().getDecorView(), "推荐") != null);
        main.findViewById(R.id.tab_audio).performClick();
        View audio = openPage(main, R.id.audio_viewpager, "直播");
        RecyclerView events = (RecyclerView) audio.findViewById(R.id.live_recyclerView);
        // The stub lists four events; openEvent scrolls to each one when needed.
        Screens.waitFor("events", () -> events.getAdapter().getItemCount() == 4);

        // A video event, an article event and a web event each open their own screen.
        Intent video = openEvent(main, audio, "直播｜市民文化节开幕式");
        // Each event type opens its own screen. A video event opens the player with an int id, an
        // article opens NewsItemActivity with an int id, and a web event opens WebViewActivity
        // with a url string.
        assertEquals(ChangeClarityActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(6301, video.getExtras().getInt("id"));
        Intent article = openEvent(main, audio, "图文直播｜全市重点项目观摩");
        assertEquals(NewsItemActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(6303, article.getExtras().getInt("id"));
        Intent web = openEvent(main, audio, "网络直播｜政务服务开放日");
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://www.media-portal.example/wap/live/open-day.html", web.getExtras().getString("url"));

        // Building the player and web screens from those intents checks that each one shows the
        // event title.
        ChangeClarityActivity play = Robolectric.buildActivity(ChangeClarityActivity.class, video).setup().get();
        Screens.waitFor("event", () -> Screens.texts(play).contains("直播｜市民文化节开幕式"));
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
        assertTrue(Screens.texts(page).contains("网络直播｜政务服务开放日"));
    }

    @Test
    public void openTheSkyClassroom() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.waitFor("home", () -> text(main.getWindow().getDecorView(), "推荐") != null);
        main.findViewById(R.id.tab_audio).performClick();
        Screens.waitFor("columns", () -> text(main.findViewById(R.id.audio_viewpager), "农业天地") != null);

        // Logged out, the tile asks to log in; the prompt leads to LoginActivity.
        classroomTile(main).performClick();
        // loginPrompt waits for an AlertDialog owned by main, and its positive button leads to
        // LoginActivity.
        AlertDialog prompt = loginPrompt(main);
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles so the click's queued work runs before the started intent is read.
        ShadowLooper.idleMainLooper();
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // logIn is given the intent the prompt started, so LoginActivity receives whatever extras
        // the app put there.
        logIn(login);

        // Logged in, the tile opens the classroom page the server gives for this user.
        classroomTile(main).performClick();
        Intent room = nextClassroom(main);
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, room).setup().get();
        assertTrue(Screens.texts(web).contains("空中课堂"));
        // The SDK's WebView wraps a platform WebView, and getView exposes it so its shadow can
        // report the last loaded URL.
        android.webkit.WebView view = (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) web.findViewById(R.id.web_view)).getView();
        assertEquals(room.getExtras().getString("url"), shadowOf(view).getLastLoadedUrl());

        // The 空中课堂 page of the audio pager and the entry on the 我的 tab open it too.
        openPage(main, R.id.audio_viewpager, "空中课堂");
        // Now that the user is logged in, showing the page is enough to start the classroom.
        nextClassroom(main);
        main.findViewById(R.id.tab_my).performClick();
        // Waits for the entry view to exist on the my tab, then settles before tapping it.
        Screens.waitFor("my tab", () -> main.findViewById(R.id.iv_main_jf) != null);
        settle();
        main.findViewById(R.id.iv_main_jf).performClick();
        nextClassroom(main);
    }

    @Test
    public void useACityService() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.waitFor("home", () -> text(main.getWindow().getDecorView(), "推荐") != null);
        main.findViewById(R.id.tab_service).performClick();
        // The service tab is ready once a service label is visible.
        Screens.waitFor("services", () -> text(main.getWindow().getDecorView(), "水费") != null);
        View decor = main.getWindow().getDecorView();

        // A section title is no service: tapping it opens nothing.
        text(decor, "便民缴费").performClick();
        // A null next intent means tapping the section title started nothing.
        assertNull(shadowOf(main).getNextStartedActivity());

        text(decor, "水费").performClick();
        Intent water = shadowOf(main).getNextStartedActivity();
        // Service intents carry title and url extras, and the water service's url is its fixed
        // site.
        assertEquals("水费", water.getExtras().getString("title"));
        assertEquals("http://www.sdfcxw.com/", water.getExtras().getString("url"));
        text(decor, "快递查询").performClick();
        assertEquals("快递查询", shadowOf(main).getNextStartedActivity().getExtras().getString("title"));
        RecyclerView list = (RecyclerView) main.findViewById(R.id.rl_service_view);
        // The last row starts off screen, so the test scrolls to it and waits for it to bind.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Screens.waitFor("last row", () -> text(list, "办事指南") != null);
        // The guide text sits inside the row item with id rl_item_5_1, and that container takes
        // the click.
        up(text(list, "办事指南"), R.id.rl_item_5_1).performClick();
        Intent guide = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals("办事指南", guide.getExtras().getString("title"));

        // Building WebViewActivity from the water intent loads exactly its url into the wrapped
        // platform WebView.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, water).setup().get();
        assertTrue(Screens.texts(page).contains("水费"));
        android.webkit.WebView view = (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) page.findViewById(R.id.web_view)).getView();
        assertEquals("http://www.sdfcxw.com/", shadowOf(view).getLastLoadedUrl());
    }

    // ------------------------------------------------------------------ rules and error paths

    @Test
    public void liveTvPlaysWithoutCachedStreams() {
        // Started without the welcome screen, so no live URLs are cached; the live list supplies them.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The same checks as in watchLiveTvOrReplayAProgramme, reached here without the jtMusic
        // cache that startApp fills.
        View home = openPage(main, R.id.home_viewpager, "看电视");
        ALiPlayerVideoPlayer video = (ALiPlayerVideoPlayer) home.findViewById(R.id.tv_video);
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(600, TimeUnit.MILLISECONDS);
        assertEquals(TV1_LIVE, video.getUrl());
        assertTrue(video.isPlaying());
    }

    @Test
    public void radioPausesWhenItsPageOrTabIsLeft() {
        MainActivity main = startApp();
        // On the home pager: leaving for another bottom tab stops it.
        View home = openPage(main, R.id.home_viewpager, "听广播");
        settle();
        // Starting the home radio creates a new player, taken as the newest entry.
        home.findViewById(R.id.iv_start).performClick();
        ShadowLooper.idleMainLooper(); // the stream is prepared asynchronously
        ShadowMediaPlayer homeRadio = radios.get(radios.size() - 1);
        assertEquals(ShadowMediaPlayer.State.STARTED, homeRadio.getState());
        // Switching the bottom tab pauses the player at once, with no idling.
        main.findViewById(R.id.tab_service).performClick();
        assertEquals(ShadowMediaPlayer.State.PAUSED, homeRadio.getState());

        // On the audio pager: turning to another page stops it.
        main.findViewById(R.id.tab_audio).performClick();
        View audio = openPage(main, R.id.audio_viewpager, "广播栏目");
        settle();
        audio.findViewById(R.id.iv_start).performClick();
        ShadowLooper.idleMainLooper();
        ShadowMediaPlayer audioRadio = radios.get(radios.size() - 1);
        assertEquals(ShadowMediaPlayer.State.STARTED, audioRadio.getState());
        // Turning to a neighbouring page of the same pager pauses the audio pager's radio.
        openPage(main, R.id.audio_viewpager, "电视栏目");
        assertEquals(ShadowMediaPlayer.State.PAUSED, audioRadio.getState());
    }

    @Test
    public void aProgrammeNotYetStartedLeavesLiveTvPlaying() {
        // Far east, the app's today ends with programmes to come (or is the server's tomorrow).
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        // Moving the JVM default zone to GMT+14 shifts the app's now and today. The previous zone
        // is saved and restored in finally, so later tests run in the usual zone.
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("GMT+14:00"));
        try {
            MainActivity main = startApp();
            View home = openPage(main, R.id.home_viewpager, "看电视");
            ALiPlayerVideoPlayer video = (ALiPlayerVideoPlayer) home.findViewById(R.id.tv_video);
            RecyclerView bill = (RecyclerView) home.findViewById(R.id.tv_lv_data);
            settle();
            shadowOf(Looper.getMainLooper()).idleFor(600, TimeUnit.MILLISECONDS);
            assertTrue(video.isPlaying());
            // Programmes that have not started come at the end of today's list, so the test
            // scrolls there and idles so those rows bind.
            bill.scrollToPosition(bill.getAdapter().getItemCount() - 1);
            ShadowLooper.idleMainLooper();
            // Tapping such a row only shows a toast with its state, and the live URL and playback
            // stay unchanged.
            row(bill, "未开始").performClick();
            assertEquals("未开始", ShadowToast.getTextOfLatestToast());
            assertEquals(TV1_LIVE, video.getUrl());
            assertTrue(video.isPlaying());
        } finally {
            java.util.TimeZone.setDefault(zone);
        }
    }

    @Test
    public void skyClassroomNeedsAValidLogin() {
        // Logged out: each classroom screen asks to log in as soon as it shows; 取消 just closes it.
        FragmentActivity host = hostClassRoom();
        // The hosted fragment raises the prompt by itself when shown, and with no button tapped
        // nothing is started.
        loginPrompt(host);
        assertNull(shadowOf(host).getNextStartedActivity());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.waitFor("home", () -> text(main.getWindow().getDecorView(), "推荐") != null);
        main.findViewById(R.id.tab_my).performClick();
        Screens.waitFor("my tab", () -> main.findViewById(R.id.iv_main_jf) != null);
        main.findViewById(R.id.iv_main_jf).performClick();
        AlertDialog prompt = loginPrompt(main);
        // The negative button only dismisses the prompt, which is no longer showing after idling.
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(prompt.isShowing());
        main.findViewById(R.id.tab_audio).performClick();
        // The 空中课堂 page acts only when it is shown, not when the page beside it is.
        openPage(main, R.id.audio_viewpager, "直播");
        settle();
        // With the neighbouring page shown, no showing dialog belongs to main, so the classroom
        // page has not prompted yet.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.isShowing() && d.getOwnerActivity() == main));
        openPage(main, R.id.audio_viewpager, "空中课堂");
        loginPrompt(main);
        assertNull(shadowOf(main).getNextStartedActivity());

        // After a real login the hosted classroom opens at once, the page when it is shown again.
        logIn(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("id", 1));
        // After logIn stores the sid, a newly hosted fragment starts the classroom straight away.
        nextClassroom(hostClassRoom());
        openPage(main, R.id.audio_viewpager, "直播");
        settle();
        // Turning away starts nothing; turning back to the classroom page starts it.
        assertNull(shadowOf(main).getNextStartedActivity());
        openPage(main, R.id.audio_viewpager, "空中课堂");
        nextClassroom(main);
    }

    // ------------------------------------------------------------------ helpers

    /** The app's start: WelActivity (consent; caches the live streams) and then MainActivity. */
    private static MainActivity startApp() {
        // Building WelActivity shows the consent dialog. Agreeing lets it fetch the live list,
        // which is stored in the jtMusic preference.
        WelActivity wel = Robolectric.buildActivity(WelActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        consent.getWindow().findViewById(R.id.tv_agree).performClick();
        Screens.waitFor("live list", () -> !prefs().getString("jtMusic", "").isEmpty());
        // Advancing the clock 2 s lets WelActivity start its next activity, whose intent then
        // builds MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        Intent next = shadowOf(wel).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Screens.waitFor("home", () -> text(main.getWindow().getDecorView(), "推荐") != null);
        // Dialogs from the welcome screen are forgotten, so later lookups see only the main
        // screen's dialogs.
        ShadowDialog.reset();
        return main;
    }

    /** Taps a pager's tab by its title and returns the pager once that page shows. */
    private static View openPage(MainActivity main, int pagerId, String tab) {
        // The pager and tab strip may not exist yet right after a bottom tab switch, so each one
        // is waited for.
        Screens.waitFor("pager", () -> main.findViewById(pagerId) != null);
        View pager = main.findViewById(pagerId);
        // Home pager titles live in the live tab strip, and any other pager's titles in the audio
        // tab strip.
        View strip = main.findViewById(pagerId == R.id.home_viewpager
                ? R.id.recycler_live_tab_layout : R.id.recycler_audio_tab_layout);
        Screens.waitFor("tab " + tab, () -> text(strip, tab) != null);
        text(strip, tab).performClick();
        ShadowLooper.idleMainLooper();
        // The tap counts only once the pager's current page title equals the requested tab.
        Screens.waitFor("page " + tab,
                () -> ((android.support.v4.view.ViewPager) pager).getAdapter().getPageTitle(
                        ((android.support.v4.view.ViewPager) pager).getCurrentItem()).equals(tab));
        ShadowLooper.idleMainLooper();
        return pager;
    }

    /** Waits until every request the app started has been answered and its answer delivered. */
    private static void settle() {
        // Uses the dispatcher of OkGo's shared OkHttp client to tell whether any call is still
        // queued or running.
        Dispatcher calls = OkGo.getInstance().getOkHttpClient().dispatcher();
        Screens.waitFor("answers", () -> {
            // Each check first drains the main looper, so delivered answers run and may start new
            // calls. The condition holds only when no call is running or queued and the looper is
            // idle.
            ShadowLooper.idleMainLooper();
            return calls.runningCallsCount() == 0 && calls.queuedCallsCount() == 0
                    && shadowOf(Looper.getMainLooper()).isIdle();
        });
        // A final drain runs whatever the last answer posted.
        ShadowLooper.idleMainLooper();
    }

    /** Logs the seeded account in through LoginActivity started with the given intent. */
    private static void logIn(Intent intent) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText("citizen01");
        ((EditText) login.findViewById(R.id.et_pass)).setText("Citizen@2024");
        // Ticks the checkbox, then taps the login button.
        login.findViewById(R.id.checkbox).performClick();
        login.findViewById(R.id.sms_Login).performClick();
        // A stored sid marks the login as done, and settle then lets any follow-up requests
        // finish.
        Screens.waitFor("login", () -> !prefs().getString("sid", "").isEmpty());
        settle();
    }

    /** The login prompt shown over the given screen. */
    private static AlertDialog loginPrompt(android.app.Activity owner) {
        // The one-element array lets the lambda keep the dialog it finds; if several match, the
        // last showing AlertDialog owned by the activity is kept.
        AlertDialog[] prompt = new AlertDialog[1];
        Screens.waitFor("login prompt", () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof AlertDialog && d.isShowing() && d.getOwnerActivity() == owner) {
                    prompt[0] = (AlertDialog) d;
                }
            }
            return prompt[0] != null;
        });
        // The prompt must carry the not-logged-in message, so any other alert fails here.
        assertTrue(Screens.texts(prompt[0].getWindow().getDecorView()).contains("您还未登录或登录已失效，请先登录"));
        return prompt[0];
    }

    /** The next screen the activity starts, once the server's Ketang answer is in: the classroom. */
    private static Intent nextClassroom(android.app.Activity activity) {
        // The classroom is started only after the server answers, so the test settles before
        // reading the next intent.
        settle();
        Intent room = shadowOf(activity).getNextStartedActivity();
        assertNotNull("the classroom opens", room);
        assertEquals(WebViewActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("空中课堂", room.getExtras().getString("title"));
        // The room URL must be the classroom endpoint with a ticket parameter.
        assertTrue(room.getExtras().getString("url").startsWith("http://cms-api.example:8201/v1_2/ketang/room?ticket="));
        return room;
    }

    /** ClassRoomFragment, which nothing in the app hosts, in a plain FragmentActivity. */
    private static FragmentActivity hostClassRoom() {
        // A plain FragmentActivity hosts the fragment. commitNow attaches it synchronously, and
        // idling then runs whatever its start posted.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new ClassRoomFragment()).commitNow();
        ShadowLooper.idleMainLooper();
        return host;
    }

    private static View classroomTile(MainActivity main) {
        // The classroom tile on the column grid: the exact title text inside recycler_view,
        // climbed up to its tv_lay container.
        return up(text(main.findViewById(R.id.audio_viewpager).findViewById(R.id.recycler_view), "空中课堂"), R.id.tv_lay);
    }

    /** The view itself or its nearest parent with the given id. */
    private static View up(View view, int id) {
        // If no ancestor has the id, the walk reaches the root, whose parent is not a View, and
        // the cast throws, failing the test.
        while (view.getId() != id) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static Intent openEvent(MainActivity main, View audio, String title) {
        RecyclerView events = (RecyclerView) audio.findViewById(R.id.live_recyclerView);
        // Scrolls forward one position at a time, idling so rows bind, until the title is visible.
        for (int i = 0; text(events, title) == null; i++) {
            events.scrollToPosition(i);
            ShadowLooper.idleMainLooper();
        }
        // The click goes to the event's live_lay container, and the intent it started is returned.
        up(text(events, title), R.id.live_lay).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /** The shown playbill row whose state reads {@code type}, or null. */
    private static View row(RecyclerView bill, String type) {
        // Only rows currently laid out are checked, so callers scroll first when the row may be
        // off screen.
        for (int i = 0; i < bill.getChildCount(); i++) {
            View row = bill.getChildAt(i);
            if (type.equals(((TextView) row.findViewById(R.id.tv_type)).getText().toString())) {
                return row;
            }
        }
        return null;
    }

    private static java.util.Date daysAgo(int days) {
        // Subtracting from DAY_OF_YEAR rolls over month and year boundaries, so the result is the
        // same time of day, days earlier.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, -days);
        return c.getTime();
    }

    /** The shown TextView under root whose text is exactly {@code text}, or null. */
    static TextView text(View root, String text) {
        // A view whose own visibility is not VISIBLE is skipped together with its whole subtree,
        // as is a null root.
        if (root == null || root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Matches the full text exactly. The search is depth-first, so the first match in child
        // order wins.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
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
}
