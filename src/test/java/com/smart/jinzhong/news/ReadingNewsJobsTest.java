/*
 * Robolectric tests that drive the app's news screens as a user would: they build activities, tap
 * views, follow started intents with next(), and wait on network results through Screens.waitFor.
 * Several jobs sign up a fresh account through the login prompt and then check that likes,
 * favourites, comments and shares change counts that show again when the item is reopened.
 * clearState runs before every test and resets the preferences singleton, stored settings, sticky
 * events, dialogs and toasts, because those outlive a single test. The helpers at the end find
 * views by their text, scroll lists to their end to load the next page, and read toasts and
 * numeric counters. The assertions pin the exact titles, ids and media addresses the screens load.
 */
package com.smart.jinzhong.news;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.smart.jinzhong.MainActivity;
import com.smart.jinzhong.R;
import com.smart.jinzhong.Screens;
import com.smart.jinzhong.activitys.ChangeClarityActivity;
import com.smart.jinzhong.activitys.LBVideoActivity;
import com.smart.jinzhong.activitys.LianBoMoreActivity;
import com.smart.jinzhong.activitys.LoginActivity;
import com.smart.jinzhong.activitys.MusicActivity;
import com.smart.jinzhong.activitys.NewsItemActivity;
import com.smart.jinzhong.activitys.PlActivity;
import com.smart.jinzhong.activitys.PreviewActivity;
import com.smart.jinzhong.activitys.RegisteActivity;
import com.smart.jinzhong.activitys.ZhuTiActivity;
import com.smart.jinzhong.common.Contlor;
import com.smart.jinzhong.entity.NewsEntity;
import com.smart.jinzhong.fragments.home.HomeFragment;
import com.smart.jinzhong.utils.SharedPreferencesHelper;
import com.smart.jinzhong.views.InputTextMsgDialog;
import com.sxygsj.android.aliplayer.ALiPlayerVideoPlayer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.wechat.Wechat;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reading news: articles, video and audio items, the news broadcast, topics, county news, short videos. */
@RunWith(RobolectricTestRunner.class)
public class ReadingNewsJobsTest {

    /**
     * Used both for each new account and for logging back in with lastUser in the expired-session
     * test.
     */
    private static final String PASSWORD = "Reading#2024";
    /**
     * Static, so it keeps counting across every test in this JVM; signUpFromLoginPrompt combines
     * it with the clock to build distinct account names.
     */
    private static int users;
    /** The account the latest sign-up made. */
    private String lastUser;

    /**
     * Asks the helper for its instance on this test's application; once clearState has nulled the
     * cached one, the first call here gets one for the current application.
     */
    private SharedPreferencesHelper prefs() {
        return SharedPreferencesHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    @Before
    public void clearState() throws Exception {
        // The helper keeps the first test's application; screens that open "sp" themselves must
        // see the same values, so it is made again for this test's application.
        java.lang.reflect.Field helper = SharedPreferencesHelper.class.getDeclaredField("instance");
        // The field is private and static, so access must be opened before writing it, and set
        // takes null as its target object.
        helper.setAccessible(true);
        helper.set(null, null);
        Screens.clearSettings();
        // Sticky events left by an earlier test would otherwise reach any screen that registers
        // for them here.
        EventBus.getDefault().removeAllStickyEvents();
        // Resetting both records lets getLatestDialog and lastToast see only what this test
        // produced.
        ShadowDialog.reset();
        ShadowToast.reset();
    }

    @Test
    public void readAnArticleLikeFavouriteCommentAndShareIt() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The feed is loaded over the network, so the test waits for a known headline before it
        // touches any row.
        Screens.waitFor("feed", () -> Screens.texts(main).contains("全市重点项目建设现场推进会召开"));
        ListView feed = (ListView) main.findViewById(R.id.lv_fragment_liveitem);
        // Position 1 is the first news row, because position 0 holds the banner header; with the
        // list at the top, child 1 is the view at that position.
        feed.performItemClick(feed.getChildAt(1), 1, 0);
        // The captured intent is kept, because the same article is opened again at the end to read
        // the counts the server stored.
        Intent open = next(main, NewsItemActivity.class);
        // The controller is kept so the activity can later be paused and resumed, as it would be
        // on returning from the login screens.
        ActivityController<NewsItemActivity> page = Robolectric.buildActivity(NewsItemActivity.class, open).setup();
        NewsItemActivity news = page.get();
        TextView from = (TextView) news.findViewById(R.id.news_from);
        // The source line is filled only after the article arrives, so its "城市日报 | " prefix marks
        // the detail load as complete.
        Screens.waitFor("article", () -> from.getText().toString().startsWith("城市日报 | "));
        assertEquals("全市重点项目建设现场推进会召开", text(news, R.id.news_title));
        assertTrue(text(news, R.id.text).contains("会议通报了一季度重点项目建设进展情况"));
        Screens.waitFor("comments", () -> Screens.texts(news.findViewById(R.id.news_pl_lv)).contains("项目建设提速，期待早日建成。"));
        // Counts are read before any action; each later check compares against them, for example a
        // like must give exactly likes + 1.
        int likes = number(news, R.id.dianzan);
        int favs = number(news, R.id.shouCang);
        int shares = number(news, R.id.fenxiang);

        // Logged out, a like asks to log in first; a new account is made from the prompt.
        tap(news.findViewById(R.id.dianzan));
        // The like tap just raised the login prompt; this answers it and creates an account,
        // storing a session.
        signUpFromLoginPrompt(news);
        // Cycles onPause/onResume as returning from sign-up would; the like that follows depends
        // on the screen seeing the new session.
        page.pause().resume();

        tap(news.findViewById(R.id.dianzan));
        Screens.waitFor("liked", () -> number(news, R.id.dianzan) == likes + 1);
        assertEquals("点赞成功", lastToast());
        tap(news.findViewById(R.id.shouCang));
        Screens.waitFor("favourite", () -> number(news, R.id.shouCang) == favs + 1);
        assertEquals("收藏成功", lastToast());
        // Lets the favourite's follow-up requests come back first, so the next tap acts on the
        // updated state.
        settle();
        tap(news.findViewById(R.id.shouCang));
        Screens.waitFor("favourite removed", () -> number(news, R.id.shouCang) == favs);
        assertEquals("收藏已取消", lastToast());

        // An empty comment is refused by the comment box; a real one is sent.
        tap(news.findViewById(R.id.v_tool_bar));
        // The comment bar opens the input dialog; it is the latest dialog shown.
        Dialog box = ShadowDialog.getLatestDialog();
        // Sending with an empty field is refused with a toast, and the box stays open for input.
        tap(box.findViewById(R.id.tv_input_send));
        assertEquals("请输入评论内容", lastToast());
        assertTrue(box.isShowing());
        // nanoTime makes the text unique, so rowWith later matches this comment and no other.
        String mine = "推进会开得好 " + System.nanoTime();
        ((EditText) box.findViewById(R.id.et_input_message)).setText(mine);
        tap(box.findViewById(R.id.tv_input_send));
        Screens.waitFor("comment sent", () -> "发表成功，待审核".equals(lastToast()));

        // Sharing to QQ goes through the share popup and is counted on the server.
        tap(news.findViewById(R.id.fenxiang));
        // The share tap shows a popup window whose content holds the platform buttons.
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        share.getContentView().findViewById(R.id.qq).performClick();
        // The last item handed to the share interface; its platform, title and address show what
        // the app sent.
        JShareInterface.SharedItem shared = JShareInterface.lastShare;
        assertEquals(QQ.Name, shared.platform);
        assertEquals("全市重点项目建设现场推进会召开", shared.title);
        // The shared address ends with the article id, 2001 for this feed row.
        assertTrue(shared.url.endsWith("2001"));

        // The comment list shows the new comment; one of them is liked.
        tap(news.findViewById(R.id.pingLun));
        // The comment count button starts the comment list screen for the same item.
        Intent toComments = next(news, PlActivity.class);
        PlActivity comments = Robolectric.buildActivity(PlActivity.class, toComments).setup().get();
        ListView list = (ListView) comments.findViewById(R.id.pl_lv);
        Screens.waitFor("comment list", () -> Screens.texts(list).contains(mine));
        // The like count in a comment row is also its like button.
        TextView zan = (TextView) rowWith(list, mine).findViewById(R.id.news_zan_num);
        int before = Integer.parseInt(zan.getText().toString());
        zan.performClick();
        Screens.waitFor("comment liked", () -> zan.getText().toString().equals(String.valueOf(before + 1)));

        // Opened again, the article shows the counts the server kept.
        NewsItemActivity again = Robolectric.buildActivity(NewsItemActivity.class, open).setup().get();
        // Shares went up by one through the QQ share. Favourites are back to the start, since the
        // favourite was added and then removed.
        Screens.waitFor("counts", () -> number(again, R.id.fenxiang) == shares + 1);
        assertEquals(likes + 1, number(again, R.id.dianzan));
        assertEquals(favs, number(again, R.id.shouCang));
    }

    @Test
    public void watchAVideoOrAudioNewsItemAndInteractWithIt() {
        // A video item from the home feed opens the video detail screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.waitFor("feed", () -> Screens.texts(main).contains("全市重点项目建设现场推进会召开"));
        ListView feed = (ListView) main.findViewById(R.id.lv_fragment_liveitem);
        // Searched through the adapter rather than the visible rows, so the item is found even
        // when it is off screen.
        int at = feedPosition(feed, "视频｜跟着镜头逛早市：烟火气里的好日子");
        // performItemClick works by position, so no row view is needed here.
        feed.performItemClick(null, at, 0);
        // Video items open ChangeClarityActivity instead of the article screen.
        Intent open = next(main, ChangeClarityActivity.class);
        ChangeClarityActivity video = Robolectric.buildActivity(ChangeClarityActivity.class, open).setup().get();
        Screens.waitFor("video detail", () -> text(video, R.id.sp_title).equals("视频｜跟着镜头逛早市：烟火气里的好日子"));
        ALiPlayerVideoPlayer player = (ALiPlayerVideoPlayer) video.findViewById(R.id.tv_video);
        // The player is given the item's video address, which carries the item id 2005.
        assertEquals("http://www.media-portal.example/vod/cms/2005.mp4", player.getUrl());
        assertEquals(View.VISIBLE, player.getVisibility());
        assertEquals("城市电视台", text(video, R.id.sp_form));
        assertTrue(text(video, R.id.sp_hits).startsWith("浏览量 "));
        assertTrue(text(video, R.id.change_text).contains("清晨六点的早市"));

        // Logged out, liking asks to log in; with a new account the item is opened again.
        tap(video.findViewById(R.id.tv_dz));
        // Answers the prompt raised by the like tap by creating an account.
        signUpFromLoginPrompt(video);
        // A new instance of the detail screen is opened after sign-up, instead of resuming the old
        // one.
        ChangeClarityActivity again = Robolectric.buildActivity(ChangeClarityActivity.class, open).setup().get();
        Screens.waitFor("video detail", () -> text(again, R.id.sp_title).length() > 0);
        likeFavouriteAndComment(again);
        tap(again.findViewById(R.id.tv_pl));
        // The comment screen receives the item id under the "id" extra.
        assertEquals(2005, next(again, PlActivity.class).getIntExtra("id", 0));

        // The audio item: its address goes to the media player when play is pressed.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://www.media-portal.example/audio/cms/1601.mp3"),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        // Every MediaPlayer created from here on is collected, so the last one in the list belongs
        // to the play button.
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> players.add(mp));
        // The audio item is opened directly by its id, 1601, not from the feed.
        Intent audio = new Intent(RuntimeEnvironment.getApplication(), MusicActivity.class).putExtra("id", 1601);
        MusicActivity music = Robolectric.buildActivity(MusicActivity.class, audio).setup().get();
        Screens.waitFor("audio detail", () -> text(music, R.id.sp_title).equals("音频｜城市之声：早高峰路况与出行提示"));
        assertEquals("城市广播", text(music, R.id.sp_form));
        tap(music.findViewById(R.id.playButton));
        MediaPlayer mp = players.get(players.size() - 1);
        assertEquals(DataSource.toDataSource("http://www.media-portal.example/audio/cms/1601.mp3"),
                shadowOf(mp).getDataSource());
        // Playback starts only after the player has prepared, so the test waits for it.
        Screens.waitFor("playing", mp::isPlaying);
        assertEquals("播放", text(music, R.id.playButton));
        // The audio screen shares the tv_dz, tv_sc and sp_tool_bar ids with the video screen, so
        // one helper covers both.
        likeFavouriteAndComment(music);
        tap(music.findViewById(R.id.tv_pl));
        assertEquals(1601, next(music, PlActivity.class).getIntExtra("id", 0));
    }

    @Test
    public void leavingTheAudioScreenStopsItsPlayer() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://www.media-portal.example/audio/cms/1601.mp3"),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> players.add(mp));
        Intent audio = new Intent(RuntimeEnvironment.getApplication(), MusicActivity.class).putExtra("id", 1601);
        ActivityController<MusicActivity> page = Robolectric.buildActivity(MusicActivity.class, audio).setup();
        MusicActivity music = page.get();
        // Waits for the detail to load, since play needs the item's address.
        Screens.waitFor("audio detail", () -> text(music, R.id.sp_title).length() > 0);
        tap(music.findViewById(R.id.playButton));
        MediaPlayer mp = players.get(players.size() - 1);
        Screens.waitFor("playing", mp::isPlaying);
        // Runs the full teardown; the shadow player's END state shows the screen released its
        // player.
        page.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(mp).getState());
    }

    @Test
    @Config(qualifiers = "h640dp") // room for the day strip above the list of the day
    public void watchTheNewsBroadcast() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Opens the broadcast column of the home pager by its tab title.
        homeTab(main, "晋中联播");
        RecyclerView broadcasts = (RecyclerView) main.findViewById(R.id.lb_recycler);
        // The first page holds 10 broadcasts.
        Screens.waitFor("broadcast list", () -> broadcasts.getAdapter().getItemCount() == 10);
        // Titles are built from the date, so one day ago gives yesterday's broadcast.
        String yesterday = broadcastTitle(1);
        Screens.waitFor("broadcast rows", () -> Screens.texts(broadcasts).contains(yesterday));
        // Loading more appends the second page: 10 + 4 = 14 items.
        pullUp(main.findViewById(R.id.lb_xr), broadcasts);
        Screens.waitFor("next page", () -> broadcasts.getAdapter().getItemCount() == 14);

        // An item plays with its related list; a related item takes its place.
        broadcasts.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        tap(rowWith(broadcasts, broadcastTitle(2)).findViewById(R.id.lb_lay));
        // The broadcast screen is built from the intent the tap started.
        LBVideoActivity lb = Robolectric.buildActivity(LBVideoActivity.class, next(main, LBVideoActivity.class)).setup().get();
        assertEquals(broadcastTitle(2), text(lb, R.id.lb_tv_title));
        ALiPlayerVideoPlayer player = (ALiPlayerVideoPlayer) lb.findViewById(R.id.lb_item_video);
        // The day-2 broadcast plays the address ending in 3002; day n maps to 3000 + n in these
        // checks.
        assertEquals("http://www.media-portal.example/vod/cms/lianbo-3002.mp4", player.getUrl());
        RecyclerView related = (RecyclerView) lb.findViewById(R.id.lb_rv);
        // The related list loads separately; it must hold 10 items, including yesterday's.
        Screens.waitFor("related", () -> related.getAdapter().getItemCount() == 10
                && Screens.texts(related).contains(broadcastTitle(1)));
        // A related item switches the same screen's player to its address, 3001, without starting
        // a new activity.
        tap(rowWith(related, broadcastTitle(1)).findViewById(R.id.lb_lay));
        Screens.waitFor("switched", () -> "http://www.media-portal.example/vod/cms/lianbo-3001.mp4".equals(player.getUrl()));
        // The like and favourite counts switch to those of the new item as well.
        assertEquals("2", text(lb, R.id.tv_dz));
        assertEquals("1", text(lb, R.id.tv_sc));

        // The dated broadcast page (a server column of the home pager): day tiles and the archive.
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().getFragments().get(0);
        // Called before the tab strip is searched for the 新闻联播 column, which is one of the columns
        // the pager takes from the server.
        home.getTitleList();
        homeTab(main, "新闻联播");
        TextView day1 = (TextView) main.findViewById(R.id.lb_ri1);
        Screens.waitFor("day tiles", () -> day1.getText().length() > 0);
        // Day tiles show a two-digit day of month. On the 5th, lb_ri1 shows "04" and lb_ri3 shows
        // "02"; on the 2nd, the three-days-ago tile shows the previous month's last day.
        java.time.LocalDate today = java.time.LocalDate.now(ZONE);
        assertEquals(String.format("%02d", today.minusDays(1).getDayOfMonth()), day1.getText().toString());
        assertEquals(String.format("%02d", today.minusDays(3).getDayOfMonth()), text(main, R.id.lb_ri3));
        RecyclerView ofDay = (RecyclerView) main.findViewById(R.id.lb_rv);
        ALiPlayerVideoPlayer lbVideo = (ALiPlayerVideoPlayer) main.findViewById(R.id.lbVideo);
        // The page starts by playing yesterday's broadcast.
        Screens.waitFor("first day plays", () -> "http://www.media-portal.example/vod/cms/lianbo-3001.mp4".equals(lbVideo.getUrl()));
        tap(main.findViewById(R.id.lb_lay3));
        // After the third tile is tapped, the day list holds exactly that broadcast's title and
        // the app's formatting of its 19:30 time.
        Screens.waitFor("third day", () -> Screens.texts(ofDay).equals(java.util.Arrays.asList(broadcastTitle(3),
                Contlor.getDate((int) (broadcastTime(3))))));
        tap(main.findViewById(R.id.lb_date_more));
        LianBoMoreActivity more = Robolectric.buildActivity(LianBoMoreActivity.class, next(main, LianBoMoreActivity.class)).setup().get();
        RecyclerView archive = (RecyclerView) more.findViewById(R.id.lb_recycler);
        // The archive lists broadcasts with their dates; the first page has 10.
        Screens.waitFor("archive", () -> archive.getAdapter().getItemCount() == 10
                && Screens.texts(archive).contains(Contlor.getDate((int) broadcastTime(1))));
        pullUp(more.findViewById(R.id.lb_xr), archive);
        // After the pull, the archive adapter holds only the second page's 4 items, unlike the
        // home list that grew to 14. That places the broadcast from 11 days ago among them.
        Screens.waitFor("archive page 2", () -> archive.getAdapter().getItemCount() == 4);
        archive.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        assertTrue(Screens.texts(archive).contains(broadcastTitle(11)));
        tap(rowWith(archive, broadcastTitle(11)).findViewById(R.id.lb_lay));
        // The archive screen finishes itself when it opens an item.
        assertTrue(more.isFinishing());
        LBVideoActivity fromArchive = Robolectric.buildActivity(LBVideoActivity.class, next(more, LBVideoActivity.class)).setup().get();
        // Opened from the archive, the broadcast from 11 days ago plays address 3011.
        assertEquals("http://www.media-portal.example/vod/cms/lianbo-3011.mp4",
                ((ALiPlayerVideoPlayer) fromArchive.findViewById(R.id.lb_item_video)).getUrl());
        assertEquals("22", text(fromArchive, R.id.tv_dz));
        RecyclerView itsRelated = (RecyclerView) fromArchive.findViewById(R.id.lb_rv);
        // An item opened from the archive also loads its own related list.
        Screens.waitFor("archive item's related list", () -> Screens.texts(itsRelated).contains(broadcastTitle(1)));
    }

    @Test
    public void followATopicReport() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        homeTab(main, "主题报道");
        RecyclerView topics = (RecyclerView) main.findViewById(R.id.m_recycler);
        // Three topics; the test waits until a known topic title is bound, not just counted.
        Screens.waitFor("topics", () -> topics.getAdapter().getItemCount() == 3
                && Screens.texts(topics).contains("城市更新进行时"));
        assertTrue(Screens.texts(topics).contains("老旧小区改造开工 惠及居民四千余户"));
        tap(rowWith(topics, "城市更新进行时").findViewById(R.id.zhuti_lay));
        Intent open = next(main, ZhuTiActivity.class);
        // The topic screen receives the tapped topic's id as "id".
        assertEquals(1, open.getIntExtra("id", 0));
        ZhuTiActivity topic = Robolectric.buildActivity(ZhuTiActivity.class, open).setup().get();

        // The category chips, and the first category's items a page at a time.
        RecyclerView chips = (RecyclerView) topic.findViewById(R.id.rv_zhuti_title);
        RecyclerView items = (RecyclerView) topic.findViewById(R.id.zhuti_recycler);
        // The chips list exactly the topic's two categories, in order.
        Screens.waitFor("chips", () -> Screens.texts(chips).equals(java.util.Arrays.asList("最新动态", "改造成效")));
        // The first category is loaded at once, one page of 10 items.
        Screens.waitFor("first category", () -> items.getAdapter().getItemCount() == 10);
        assertEquals("老旧小区改造开工 惠及居民四千余户", Screens.texts(items).get(0));
        pullUp(topic.findViewById(R.id.xr_zhuti), items);
        // The second page adds 2 items, for 12 in all.
        Screens.waitFor("more", () -> items.getAdapter().getItemCount() == 12);
        // Scrolls to the last item and runs the looper so its row is bound before the texts are
        // read.
        items.scrollToPosition(11);
        ShadowLooper.idleMainLooper();
        assertTrue(Screens.texts(items).contains("居民议事会参与改造方案"));

        // Another chip lists that category's items instead.
        tap(find(chips, "改造成效"));
        // A chip tap replaces the list's contents with that category's 2 items instead of
        // appending them.
        Screens.waitFor("second category", () -> items.getAdapter().getItemCount() == 2);
        assertEquals(java.util.Arrays.asList("改造后的小区有了新模样", "口袋公园成为居民休闲好去处"), Screens.texts(items));
        tap(find(items, "口袋公园成为居民休闲好去处"));
        // Items in a topic open the article screen with their own id.
        assertEquals(4005, next(topic, NewsItemActivity.class).getIntExtra("id", 0));
    }

    @Test
    public void watchCountyNewsVideos() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        homeTab(main, "县区");
        ViewPager counties = (ViewPager) main.findViewById(R.id.county_viewpager);
        View tabs = main.findViewById(R.id.county_tab_layout);
        // The county tabs come from the server; exactly these five, in this order.
        Screens.waitFor("county tabs", () -> Screens.texts(tabs).equals(
                java.util.Arrays.asList("市区", "高新区", "东山县", "西河县", "南川县")));
        ALiPlayerVideoPlayer player = (ALiPlayerVideoPlayer) main.findViewById(R.id.county_video_player);

        // The first county's list; its first item plays in the page's player.
        ListView list = (ListView) currentPage(counties).findViewById(R.id.lv_county_list);
        Screens.waitFor("county list", () -> list.getAdapter().getCount() == 10
                && Screens.texts(list).contains("市区背街小巷整治完成过半"));
        // The page's player starts the first item by itself.
        Screens.waitFor("first item plays", () -> "http://www.media-portal.example/vod/cms/5101.mp4".equals(player.getUrl()));
        pullUp(currentPage(counties).findViewById(R.id.county_xr), list);
        // The pull appends a second page: 10 + 2 = 12 rows.
        Screens.waitFor("next page", () -> list.getAdapter().getCount() == 12);

        // A tapped item plays in the same player.
        list.setSelection(1);
        Screens.waitFor("second row", () -> Screens.texts(list).contains("市区举办就业服务专场招聘会"));
        // The position is 1 and the id argument is 1 too; the player should switch to item 5102.
        list.performItemClick(list.getChildAt(0), 1, 1);
        Screens.waitFor("tapped item plays", () -> "http://www.media-portal.example/vod/cms/5102.mp4".equals(player.getUrl()));

        // Another county tab lists that county, and its first item plays.
        tap(find(tabs, "东山县"));
        // A tab tap moves the pager to that county's page, index 2 for 东山县.
        Screens.waitFor("third county", () -> counties.getCurrentItem() == 2);
        ListView third = (ListView) currentPage(counties).findViewById(R.id.lv_county_list);
        Screens.waitFor("third county list", () -> Screens.texts(third).contains("东山县梯田花海迎来观赏季"));
        // This county has only 3 items.
        assertEquals(3, third.getAdapter().getCount());
        // Switching county also restarts the shared player with that county's first item.
        Screens.waitFor("its first item plays", () -> "http://www.media-portal.example/vod/cms/5301.mp4".equals(player.getUrl()));
    }

    @Test
    public void swipeThroughShortVideos() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        homeTab(main, "小视频");
        RecyclerView shorts = (RecyclerView) main.findViewById(R.id.dsp_recycler);
        // The first page has 10 videos; the wait also requires a known title to be bound.
        Screens.waitFor("short videos", () -> shorts.getAdapter().getItemCount() == 10
                && Screens.texts(shorts).contains("雨后的城市公园"));

        // The eighth video opens the pager there; it plays, and near the end the next page comes.
        shorts.scrollToPosition(7);
        Screens.waitFor("eighth row", () -> find(shorts, "菜市场的烟火气") != null);
        tap(rowWith(shorts, "菜市场的烟火气").findViewById(R.id.rl_relay));
        Intent open = next(main, PreviewActivity.class);
        // The pager screen receives the zero-based position, 7.
        assertEquals(7, open.getIntExtra("position", -1));
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> players.add(mp));
        // Addresses for ids 1401 to 1412 are registered, covering both pages, so any player the
        // pager creates can prepare.
        for (int id = 1401; id <= 1412; id++) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(shortVideo(id)), new ShadowMediaPlayer.MediaInfo(15000, 0));
        }
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, open).setup().get();
        // Waits until a player exists and the screen's video view reports playing.
        Screens.waitFor("plays", () -> !players.isEmpty() && preview.mVideoView.isPlaying());
        // Position 7 plays id 1408, which is 1401 + 7.
        assertEquals(DataSource.toDataSource(shortVideo(1408)), shadowOf(players.get(players.size() - 1)).getDataSource());
        RecyclerView pager = (RecyclerView) preview.findViewById(R.id.rv);
        // Moving to position 8 should play 1409 and, being near the end, fetch the next page.
        swipeTo(pager, 8);
        Screens.waitFor("next plays", () -> preview.mVideoView.isPlaying() && DataSource.toDataSource(shortVideo(1409))
                .equals(shadowOf(players.get(players.size() - 1)).getDataSource()));
        Screens.waitFor("next page", () -> pager.getAdapter().getItemCount() == 12);
        // Lets the page change's follow-up requests return before the page's views are read.
        settle();
        // Once the swipe has settled, the first attached child is taken as the current page, the
        // one at position 8.
        View page = pager.getChildAt(0);
        assertEquals("志愿者的周末", text(page, R.id.dsp_tv_title));

        // Liking asks to log in first; then the like counts.
        tap(page.findViewById(R.id.dsp_img_zan));
        // The like tap raised the login prompt; signing up answers it.
        signUpFromLoginPrompt(preview);
        // The count is read after login, so the check compares only this like.
        int likes = Integer.parseInt(text(page, R.id.dsp_tv_zan));
        tap(page.findViewById(R.id.dsp_img_zan));
        Screens.waitFor("liked", () -> text(page, R.id.dsp_tv_zan).equals(String.valueOf(likes + 1)));
        assertEquals("点赞成功", lastToast());

        // The comment sheet: none yet, then one is sent.
        tap(page.findViewById(R.id.dsp_img_pl));
        // The comment sheet is a popup window; its content view holds the list and the send
        // button.
        View sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // dsp_zwpl is the empty-list view; showing it means the video has no comments yet.
        Screens.waitFor("no comments", () -> sheet.findViewById(R.id.dsp_zwpl).getVisibility() == View.VISIBLE);
        tap(sheet.findViewById(R.id.dsp_pl_btn));
        Dialog box = ShadowDialog.getLatestDialog();
        ((EditText) box.findViewById(R.id.et_input_message)).setText("周末做志愿者真好 " + System.nanoTime());
        tap(box.findViewById(R.id.tv_input_send));
        Screens.waitFor("comment sent", () -> "发表成功，待审核".equals(lastToast()));

        // Sharing to WeChat goes through the share popup.
        tap(page.findViewById(R.id.dsp_img_fx));
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.wx_hy));
        assertEquals(Wechat.Name, JShareInterface.lastShare.platform);
        assertEquals("志愿者的周末", JShareInterface.lastShare.title);
        // The shared address ends with the current video's id, 1409.
        assertTrue(JShareInterface.lastShare.url.endsWith("1409"));

        // The list itself pages too.
        pullUp(main.findViewById(R.id.dsp_xr), shorts);
        Screens.waitFor("list next page", () -> shorts.getAdapter().getItemCount() == 12);
    }

    // ------------------------------------------------------------------ rules the jobs rest on

    @Test
    public void withoutALoginLikesFavouritesAndCommentsAskToLogInAndSendNothing() {
        // Opened directly by id; no login is stored, since clearState emptied the settings.
        Intent article = new Intent(RuntimeEnvironment.getApplication(), NewsItemActivity.class).putExtra("id", 2003);
        NewsItemActivity news = Robolectric.buildActivity(NewsItemActivity.class, article).setup().get();
        Screens.waitFor("article", () -> text(news, R.id.news_title).length() > 0);
        int favs = number(news, R.id.shouCang);
        // Both the comment bar and the favourite button must stop at the login prompt.
        tap(news.findViewById(R.id.v_tool_bar));
        dismissLoginPrompt();
        tap(news.findViewById(R.id.shouCang));
        dismissLoginPrompt();

        Intent video = new Intent(RuntimeEnvironment.getApplication(), ChangeClarityActivity.class).putExtra("id", 2012);
        ChangeClarityActivity clip = Robolectric.buildActivity(ChangeClarityActivity.class, video).setup().get();
        Screens.waitFor("video", () -> text(clip, R.id.sp_title).length() > 0);
        // The like count is read before the attempt, so an unchanged count on reopening proves
        // nothing was sent.
        int likes = number(clip, R.id.tv_dz);
        tap(clip.findViewById(R.id.tv_dz));
        dismissLoginPrompt();
        tap(clip.findViewById(R.id.sp_tool_bar));
        dismissLoginPrompt();

        // The comment list for the same article: liking a comment and starting a new one must also
        // ask for login.
        PlActivity comments = Robolectric.buildActivity(PlActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                PlActivity.class).putExtra("id", 2003)).setup().get();
        ListView list = (ListView) comments.findViewById(R.id.pl_lv);
        // Waits until at least one row is attached, so there is a like button to tap.
        Screens.waitFor("comments", () -> list.getChildCount() > 0);
        tap(list.getChildAt(0).findViewById(R.id.news_zan_num));
        dismissLoginPrompt();
        tap(comments.findViewById(R.id.dsp_pl_btn));
        dismissLoginPrompt();
        // No shown dialog is a comment input box, so dismissing the prompt never led on to the
        // box.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof InputTextMsgDialog));

        // Nothing reached the server.
        NewsItemActivity again = Robolectric.buildActivity(NewsItemActivity.class, article).setup().get();
        Screens.waitFor("article again", () -> text(again, R.id.news_title).length() > 0);
        assertEquals(favs, number(again, R.id.shouCang));
        ChangeClarityActivity clipAgain = Robolectric.buildActivity(ChangeClarityActivity.class, video).setup().get();
        Screens.waitFor("video again", () -> text(clipAgain, R.id.sp_title).length() > 0);
        assertEquals(likes, number(clipAgain, R.id.tv_dz));
    }

    @Test
    public void anExpiredSessionAsksToLogInAgainAndReturnsToTheArticle() {
        // Opened directly by id, without the feed.
        Intent article = new Intent(RuntimeEnvironment.getApplication(), NewsItemActivity.class).putExtra("id", 2004);
        ActivityController<NewsItemActivity> page = Robolectric.buildActivity(NewsItemActivity.class, article).setup();
        NewsItemActivity news = page.get();
        Screens.waitFor("article", () -> text(news, R.id.news_title).length() > 0);
        int likes = number(news, R.id.dianzan);
        tap(news.findViewById(R.id.dianzan));
        // Creates a valid session first, so the failure below comes only from the stored value.
        signUpFromLoginPrompt(news);

        // A session the server no longer knows: the server's "用户无效" brings the prompt back.
        prefs().putString("sid", "0123456789abcdef0123456789abcdef");
        // Pause and resume, so the screen works with the changed session.
        page.pause().resume();
        tap(news.findViewById(R.id.dianzan));
        // The prompt appears only once the server's reply comes back, so the test waits for a
        // showing AlertDialog.
        Screens.waitFor("login prompt", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent toLogin = next(news, LoginActivity.class);
        // The login intent from this prompt carries 1 as its "id" extra.
        assertEquals(1, toLogin.getIntExtra("id", 0));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(lastUser);
        ((EditText) login.findViewById(R.id.et_pass)).setText(PASSWORD);
        ((android.widget.CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        tap(login.findViewById(R.id.sms_Login));
        // A successful login finishes the login screen.
        Screens.waitFor("logged in again", login::isFinishing);
        // The stored session has been replaced; it no longer starts like the made-up one.
        assertFalse(prefs().getString("sid", "").startsWith("0123456789"));

        // Back on the article, the like goes through.
        page.pause().resume();
        // With the new session, the like counts up by one.
        tap(news.findViewById(R.id.dianzan));
        Screens.waitFor("liked", () -> number(news, R.id.dianzan) == likes + 1);
    }

    @Test
    public void aSecondTapTakesALikeBack() {
        Intent article = new Intent(RuntimeEnvironment.getApplication(), NewsItemActivity.class).putExtra("id", 2006);
        ActivityController<NewsItemActivity> page = Robolectric.buildActivity(NewsItemActivity.class, article).setup();
        NewsItemActivity news = page.get();
        Screens.waitFor("article", () -> text(news, R.id.news_title).length() > 0);
        tap(news.findViewById(R.id.dianzan));
        signUpFromLoginPrompt(news);
        page.pause().resume();
        // Read after sign-up, so only this test's taps change it.
        int likes = number(news, R.id.dianzan);
        tap(news.findViewById(R.id.dianzan));
        Screens.waitFor("liked", () -> number(news, R.id.dianzan) == likes + 1);
        // Lets the like's follow-up requests come back before the second tap.
        settle();
        tap(news.findViewById(R.id.dianzan));
        // The count drops back to the starting value, and a toast confirms the removal.
        Screens.waitFor("like taken back", () -> number(news, R.id.dianzan) == likes);
        assertEquals("点赞已取消", lastToast());

        // A comment liked before shows as liked; a tap takes that like back too.
        Intent toComments = new Intent(RuntimeEnvironment.getApplication(), PlActivity.class).putExtra("id", 2006);
        // The comment screen's own button opens the input box.
        PlActivity comments = Robolectric.buildActivity(PlActivity.class, toComments).setup().get();
        tap(comments.findViewById(R.id.dsp_pl_btn));
        Dialog box = ShadowDialog.getLatestDialog();
        ((EditText) box.findViewById(R.id.et_input_message)).setText("新线路很方便");
        tap(box.findViewById(R.id.tv_input_send));
        Screens.waitFor("comment sent", () -> "发表成功，待审核".equals(lastToast()));
        // A new instance, so the list is loaded again with the new comment in it.
        PlActivity list = Robolectric.buildActivity(PlActivity.class, toComments).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.pl_lv);
        Screens.waitFor("comment listed", () -> Screens.texts(rows).contains("新线路很方便"));
        tap(rowWith(rows, "新线路很方便").findViewById(R.id.news_zan_num));
        Screens.waitFor("comment liked", () -> "点赞成功".equals(lastToast()));
        // Opened once more, so the like shown comes from the server's record and not from the
        // row's local update.
        PlActivity reopened = Robolectric.buildActivity(PlActivity.class, toComments).setup().get();
        ListView rowsAgain = (ListView) reopened.findViewById(R.id.pl_lv);
        Screens.waitFor("comment listed", () -> Screens.texts(rowsAgain).contains("新线路很方便"));
        TextView zan = (TextView) rowWith(rowsAgain, "新线路很方便").findViewById(R.id.news_zan_num);
        // The count reads 1 from this account's like, and the next tap removes that like.
        assertEquals("1", zan.getText().toString());
        tap(zan);
        Screens.waitFor("comment like taken back", () -> "0".equals(zan.getText().toString()));
        assertEquals("取消点赞", lastToast());
    }

    @Test
    public void anItemWithoutCommentsInvitesTheFirstOne() {
        Intent article = new Intent(RuntimeEnvironment.getApplication(), NewsItemActivity.class).putExtra("id", 2010);
        NewsItemActivity news = Robolectric.buildActivity(NewsItemActivity.class, article).setup().get();
        // The invitation block shows in place of the comment list when there are no comments.
        Screens.waitFor("comment invitation", () -> news.findViewById(R.id.pl_lay).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, news.findViewById(R.id.pl_lv_lay).getVisibility());
        assertEquals("暂无评论，快来抢沙发", text(news, R.id.pl_tv));
        tap(news.findViewById(R.id.pingLun));
        // The full comment screen for the same item shows its empty-list view and hides the list.
        PlActivity comments = Robolectric.buildActivity(PlActivity.class, next(news, PlActivity.class)).setup().get();
        Screens.waitFor("empty list", () -> comments.findViewById(R.id.pl_zwsj).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, comments.findViewById(R.id.pl_lv).getVisibility());
    }

    // ------------------------------------------------------------------ helpers

    /** The login prompt is showing; it is closed with 取消. */
    private static void dismissLoginPrompt() {
        // Checks the message text, so any other AlertDialog fails here. Idling after the negative
        // button lets the dismissal run before isShowing is checked.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue("login prompt", d instanceof AlertDialog && d.isShowing());
        assertEquals("您还未登录或登录已失效，请先登录", shadowOf((AlertDialog) d).getMessage().toString());
        ((AlertDialog) d).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(d.isShowing());
    }

    /**
     * For example, 1408 gives ".../short-1408.mp4"; the same text is registered with
     * ShadowMediaPlayer and compared with a player's data source.
     */
    private static String shortVideo(int id) {
        return "http://www.media-portal.example/vod/cms/short-" + id + ".mp4";
    }

    /** Scrolls a paging list to the page as a swipe would, until it settles. */
    private static void swipeTo(RecyclerView pager, int position) {
        // Each wait step moves the main looper forward 16 ms, about one frame, so the smooth
        // scroll advances. It ends when the scroll state is idle.
        pager.smoothScrollToPosition(position);
        Screens.waitFor("swipe", () -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            return pager.getScrollState() == RecyclerView.SCROLL_STATE_IDLE;
        });
    }

    /**
     * Throws ClassCastException if the id belongs to a view that is not a TextView.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The view of a pager's current page (its fragment's view). */
    private static View currentPage(ViewPager pager) {
        // Shows the view of the fragment getItem returns for the current index; null if that
        // fragment has no view.
        return ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    /**
     * Titles, day tiles and 19:30 times are all computed in this zone, the JVM default.
     */
    private static final java.time.ZoneId ZONE = java.time.ZoneId.systemDefault();

    /** The news broadcast of n days ago, as the server names it. */
    private static String broadcastTitle(int daysAgo) {
        // The pattern yyyy年M月d日 writes month and day without leading zeros.
        return "《城市新闻联播》" + java.time.format.DateTimeFormatter.ofPattern("yyyy年M月d日")
                .format(java.time.LocalDate.now(ZONE).minusDays(daysAgo));
    }

    private static long broadcastTime(int daysAgo) {
        // Epoch seconds for 19:30 local time on that day; the caller casts the result to int for
        // Contlor.getDate.
        return java.time.LocalDate.now(ZONE).minusDays(daysAgo).atTime(19, 30).atZone(ZONE).toEpochSecond();
    }

    /** Taps the home pager's tab with this title and waits for its page. */
    private static void homeTab(MainActivity main, String title) {
        // The tabs come from the server, so the wait runs until a visible view with this exact
        // text exists.
        View strip = main.findViewById(R.id.recycler_live_tab_layout);
        Screens.waitFor("tab " + title, () -> find(strip, title) != null);
        tap(find(strip, title));
        ViewPager pager = (ViewPager) main.findViewById(R.id.home_viewpager);
        // Done when the pager's current page has this title, not merely when the tap has happened.
        Screens.waitFor("page " + title, () -> title.equals(pager.getAdapter().getPageTitle(pager.getCurrentItem())));
    }

    /**
     * Depth-first search that skips any view not VISIBLE, whether GONE or INVISIBLE, along with
     * its whole subtree. It returns the first TextView whose text equals this one exactly, or
     * null, which the waits use as not yet.
     */
    private static View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row of a list that shows this text. */
    private static View rowWith(ViewGroup list, String text) {
        // Looks only at attached children, so the list must be scrolled to the row first; throws
        // if no row shows the text.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Screens.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Scrolls the list to its very end, then pulls up on its refresh view to load more. */
    private static void pullUp(View refresh, View list) {
        // Each wait step scrolls by another 10000 px, RecyclerView by pixels and ListView through
        // scrollListBy, until the list cannot scroll further down.
        Screens.waitFor("end of list", () -> {
            if (list instanceof RecyclerView) {
                list.scrollBy(0, 10000);
            } else {
                ((ListView) list).scrollListBy(10000);
            }
            return !list.canScrollVertically(1);
        });
        // Only then is the refresh view dragged; callers wait for the larger count themselves.
        Screens.drag(refresh, true);
    }

    /**
     * On a media detail screen (tv_dz, tv_sc, sp_tool_bar): like and favourite count up, and a
     * comment is sent.
     */
    private void likeFavouriteAndComment(Activity screen) {
        // Settles first so the screen's state refresh after opening comes back before the counts
        // are read.
        settle();
        int likes = number(screen, R.id.tv_dz);
        int favs = number(screen, R.id.tv_sc);
        tap(screen.findViewById(R.id.tv_dz));
        Screens.waitFor("liked", () -> number(screen, R.id.tv_dz) == likes + 1);
        assertEquals("点赞成功", lastToast());
        tap(screen.findViewById(R.id.tv_sc));
        Screens.waitFor("favourite", () -> number(screen, R.id.tv_sc) == favs + 1);
        assertEquals("收藏成功", lastToast());
        // sp_tool_bar opens the comment input box, which then becomes the latest dialog.
        tap(screen.findViewById(R.id.sp_tool_bar));
        Dialog box = ShadowDialog.getLatestDialog();
        ((EditText) box.findViewById(R.id.et_input_message)).setText("说得好 " + System.nanoTime());
        tap(box.findViewById(R.id.tv_input_send));
        Screens.waitFor("comment sent", () -> "发表成功，待审核".equals(lastToast()));
    }

    /** The list position (the banner header is 0) of a feed item by its title. */
    private static int feedPosition(ListView feed, String title) {
        // Starts at 1 to skip the header, and skips adapter items that are not news rows.
        for (int p = 1; p < feed.getAdapter().getCount(); p++) {
            Object item = feed.getAdapter().getItem(p);
            if (item instanceof NewsEntity.ItemsBean && title.equals(((NewsEntity.ItemsBean) item).getTitle())) {
                return p;
            }
        }
        throw new AssertionError("not in the feed: " + title);
    }

    /** Answers the login prompt shown on the activity: log in screen, then a new account. */
    private void signUpFromLoginPrompt(Activity on) {
        // The latest dialog must be the login prompt. Its positive button leads to the login
        // screen, and that screen's register link leads to sign-up.
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull("login prompt", prompt);
        assertTrue(prompt.isShowing());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent toLogin = next(on, LoginActivity.class);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        tap(login.findViewById(R.id.tv_registe_login));
        RegisteActivity reg = Robolectric.buildActivity(RegisteActivity.class, next(login, RegisteActivity.class)).setup().get();
        // For example, the third sign-up in this JVM with the clock ending in 41234 gives
        // "reader_3_41234".
        lastUser = "reader_" + (++users) + "_" + (System.currentTimeMillis() % 100000);
        ((EditText) reg.findViewById(R.id.et_phone)).setText(lastUser);
        ((EditText) reg.findViewById(R.id.et_pwd)).setText(PASSWORD);
        ((EditText) reg.findViewById(R.id.et_pwd1)).setText(PASSWORD);
        ((android.widget.CheckBox) reg.findViewById(R.id.checkbox)).setChecked(true);
        tap(reg.findViewById(R.id.registe_btn));
        // Sign-up is taken as done once a non-empty session is stored.
        Screens.waitFor("signed up", () -> !prefs().getString("sid", "").isEmpty());
    }

    /** A tap as a user makes it: ButterKnife's debounce lets one click through per frame. */
    private static void tap(View v) {
        // Idling first runs pending frames, so the next click gets through. isShown requires the
        // view and all its ancestors to be visible and attached.
        ShadowLooper.idleMainLooper();
        assertTrue("not on screen: " + v, v.isShown());
        // performClick returns true only when a click listener handled the click.
        assertTrue(v.performClick());
        // Runs the work the click posted before the caller checks anything.
        ShadowLooper.idleMainLooper();
    }

    /** The next activity started for the given screen class, skipping others started before it. */
    private static Intent next(Activity from, Class<?> screen) {
        // Takes started intents off the queue in order and drops non-matching ones, including
        // implicit intents without a component, so they are gone for later calls. Throws once the
        // queue is empty.
        for (Intent i = shadowOf(from).getNextStartedActivity(); i != null; i = shadowOf(from).getNextStartedActivity()) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) {
                return i;
            }
        }
        throw new AssertionError(screen.getSimpleName() + " was not started");
    }

    /** Lets requests in flight (a screen's state refresh) come back, as a user's pause would. */
    private static void settle() {
        // About 400 ms of wall-clock time, not looper time, during which waitFor keeps running.
        long end = System.currentTimeMillis() + 400;
        Screens.waitFor("a moment", () -> System.currentTimeMillis() > end);
    }

    /** The latest toast's text, also for the app's own toast view (my_toast). */
    private static String lastToast() {
        // Returns null when no toast was shown. ShadowToast has no plain text for a toast with its
        // own view, so the text is then read from tv_mutoast.
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        String plain = ShadowToast.getTextOfLatestToast();
        if (plain != null) {
            return plain;
        }
        return ((TextView) toast.getView().findViewById(R.id.tv_mutoast)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Spaces are trimmed before parsing; an empty or non-numeric label throws
     * NumberFormatException.
     */
    private static int number(Activity a, int id) {
        return Integer.parseInt(text(a, id).trim());
    }
}
