/*
 * Opens older screens and fragments and checks that each shows what the server's data hold for it,
 * finding tabs, rows and text views by their visible text. Screens that need the API token call
 * fetchApiKey first, which runs SplashActivity and waits until MyApplication holds a non-empty
 * token. Lists are read through row, which scrolls a RecyclerView position into view and idles the
 * looper, so allTexts and rowWith also reach rows that start off screen. Taps that start
 * activities are checked with next, which skips Intents without a component and asserts that the
 * next one targets the expected class.
 */
package com.smart.jinzhong.older;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.smart.core.cmsdata.model.oldversion.BaoliaoList;
import com.smart.core.cmsdata.model.oldversion.NewsInfoList;
import com.smart.jinzhong.R;
import com.smart.jinzhong.Screens;
import com.smart.jinzhong.activity.LiveActivity;
import com.smart.jinzhong.activity.MainActivity;
import com.smart.jinzhong.activity.NewsInforActivity;
import com.smart.jinzhong.activity.ReplyActivity;
import com.smart.jinzhong.activity.Smallvideo;
import com.smart.jinzhong.activity.SplashActivity;
import com.smart.jinzhong.activity.TypeinforActivity;
import com.smart.jinzhong.app.MyApplication;
import com.smart.jinzhong.common.Contlor;
import com.smart.jinzhong.fragment.CircleColsFragmnet;
import com.smart.jinzhong.fragment.ListCommentFragment;
import com.smart.jinzhong.fragment.LivingImgFragment;
import com.smart.jinzhong.fragment.LiveCommentFragment;
import com.smart.jinzhong.fragment.LivingVideoFragment;
import com.smart.jinzhong.fragment.MapFragment;
import com.smart.jinzhong.fragment.NewsShowDetailsFragment;
import com.smart.jinzhong.fragment.VodFragment;
import com.smart.jinzhong.fragments.home.DouYinFragment;
import com.smart.jinzhong.newproject.activity.HomePageActivity;
import com.smart.jinzhong.newproject.activity.WeatherActivity;
import com.smart.jinzhong.newproject.fragment.FragmentHomePage;
import com.smart.jinzhong.newproject.fragment.LiveBroadcastFragment;
import com.smart.jinzhong.newproject.fragment.MyNewFragment;

import general.smart.uicompotent.banner.BannerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Older-generation screens that no job test opens: each is started from the screen that starts it
 * in the app (or, where nothing does, by its Intent or in a plain FragmentActivity) and shows what
 * the stub server's media portal holds for it.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherOlderScreensTest {

    /**
     * Base of the media and page URLs the data point to; the asserts build expected URLs from it.
     */
    private static final String PORTAL = "http://www.media-portal.example";
    /**
     * Headline that must appear both in the home page banner and in FragmentHomePage.
     */
    private static final String SKY_PARKS = "市区新增十二处口袋公园 市民家门口就能见绿";

    @Before
    public void reset() {
        MyApplication.getInstance().setCurrentUser(null);
    }

    @After
    public void settle() {
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void bannerRebuiltWithFewerItemsOpensTheShownOne() {
        // A bare Activity is enough, because the banner is built and driven by hand.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Object[] opened = new Object[1];
        BannerView banner = new BannerView(activity);
        // Item views are empty Views, and a click stores its item in opened, a one-slot array
        // because a lambda cannot assign a local variable.
        banner.setItemViewCreate(o -> new View(activity)).setItemClick(o -> opened[0] = o);
        banner.build(Arrays.<Object>asList("a", "b", "c"));
        ((ViewPager) banner.findViewById(com.smart.general.R.id.widget_banner_viewpager)).setCurrentItem(3);
        // The pager was left at position 3 of a three-item list. After rebuilding with one item,
        // onItemClick must report "d", the only item.
        banner.build(Arrays.<Object>asList("d"));
        banner.onItemClick();
        assertEquals("d", opened[0]);
    }

    /**
     * The older main screen (started by its Intent: nothing in the app opens it): the video and
     * map columns of 首页, the 微视频 and 美图秀 tabs of 直播, and 圈子.
     */
    @Test
    public void olderMainScreenTabs() {
        fetchApiKey();
        // Built directly, since nothing in the app starts MainActivity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // 首页 → 视频 (VodFragment): the video sub-columns over the column's videos.
        ViewPager columns = (ViewPager) main.findViewById(R.id.view_pager);
        // The pager gets its adapter only once the column list has loaded.
        Screens.waitFor("column tabs", () -> columns.getAdapter() != null);
        tab(main.findViewById(R.id.sliding_tabs), "视频");
        // tab taps the title and idles; current then takes the fragment at the pager's current
        // index.
        assertTrue(current(columns) instanceof VodFragment);
        RecyclerView videos = (RecyclerView) current(columns).getView().findViewById(R.id.vod_recycle);
        Screens.waitFor("videos", () -> allTexts(videos).contains("航拍：雨后的古城墙"));
        assertTrue(allTexts(videos).containsAll(Arrays.asList("城市影像", "微纪录",
                "微纪录：老街修鞋匠的三十年", "延时摄影：万家灯火的夜晚")));
        rowWith(videos, "航拍：雨后的古城墙").performClick();
        // The clicked row starts NewsInforActivity carrying the video as a NewsInfo extra; 1830 is
        // that video's id.
        assertEquals(1830, ((NewsInfoList.NewsInfo) next(main, NewsInforActivity.class).getSerializableExtra("send_object")).getId());
        // 首页 → 地图 (MapFragment): the map column's page, looked up when the tab is first shown.
        tab(main.findViewById(R.id.sliding_tabs), "地图");
        Fragment map = current(columns);
        assertTrue(map instanceof MapFragment);
        // The map page loads in the SDK WebView; webUrl reads the last URL from the platform
        // WebView inside it.
        Screens.waitFor("map page", () -> (PORTAL + "/wap/service.php?id=1712").equals(webUrl(map.getView().findViewById(R.id.map_webview))));

        // 直播 → 微视频 (LivingVideoFragment): the video reports; one opens in the video player.
        ((ViewGroup) main.findViewById(R.id.main_bottom)).getChildAt(1).performClick();
        // Bottom-bar child 1 switches to 直播; idling lets the switch finish before its pager is
        // looked up.
        ShadowLooper.idleMainLooper();
        ViewPager live = (ViewPager) main.findViewById(R.id.vPager);
        tab(main.findViewById(R.id.mhsv), "微视频");
        assertTrue(current(live) instanceof LivingVideoFragment);
        RecyclerView clips = (RecyclerView) current(live).getView().findViewById(R.id.living_recycle);
        Screens.waitFor("micro videos", () -> allTexts(clips).containsAll(Arrays.asList(
                "广场舞队排练新节目，一起来看看。", "小区里的流浪猫一家晒太阳。")));
        rowWith(clips, "小区里的流浪猫一家晒太阳。").performClick();
        assertEquals(50007, ((BaoliaoList.Items) next(main, Smallvideo.class).getSerializableExtra("send_object")).getId());
        // 直播 → 美图秀 (LivingImgFragment): the reports of column 2; one opens with its comments.
        tab(main.findViewById(R.id.mhsv), "美图秀");
        assertTrue(current(live) instanceof LivingImgFragment);
        RecyclerView shots = (RecyclerView) current(live).getView().findViewById(R.id.living_recycle);
        Screens.waitFor("pictures", () -> allTexts(shots).contains("建议在新建的社区公园里多设置一些遮阳座椅，方便老人和孩子休息。"));
        // 美图秀 lists only the reports of its own column, so the video report seen under 微视频 must be
        // absent.
        assertFalse(allTexts(shots).contains("小区里的流浪猫一家晒太阳。"));
        rowWith(shots, "建议在新建的社区公园里多设置一些遮阳座椅，方便老人和孩子休息。").performClick();
        assertEquals(50004, ((BaoliaoList.Items) next(main, ReplyActivity.class).getSerializableExtra("send_object")).getId());

        // 圈子 (CircleColsFragmnet): the citizen-report columns as tabs, each with its own reports.
        ((ViewGroup) main.findViewById(R.id.main_bottom)).getChildAt(2).performClick();
        // Bottom-bar child 2 switches to 圈子.
        ShadowLooper.idleMainLooper();
        // 圈子 is not in a pager, so shown picks the visible fragment in main_fl.
        Fragment circle = shown(main);
        assertTrue(circle instanceof CircleColsFragmnet);
        ViewPager circles = (ViewPager) circle.getView().findViewById(R.id.circle_view_pager);
        // Waits for exactly three column tabs before reading their titles.
        Screens.waitFor("circle tabs", () -> circles.getAdapter() != null && circles.getAdapter().getCount() == 3);
        assertEquals(Arrays.asList("随手拍", "建言献策", "微视频"), Screens.texts(circle.getView().findViewById(R.id.circle_sliding_tabs)));
        tab(circle.getView().findViewById(R.id.circle_sliding_tabs), "微视频");
        RecyclerView posts = (RecyclerView) current(circles).getView().findViewById(R.id.circle_recycle);
        Screens.waitFor("posts", () -> allTexts(posts).containsAll(Arrays.asList(
                "广场舞队排练新节目，一起来看看。", "小区里的流浪猫一家晒太阳。")));
        // The fitness-equipment report belongs to another column, so it must not appear in 微视频.
        assertFalse(allTexts(posts).contains("人民公园东门的健身器材有一台坏了，希望尽快维修。"));
    }

    /**
     * From the home page: the weather icon opens WeatherActivity; an article's 顶 button opens its
     * comments (ListCommentFragment in TypeinforActivity).
     */
    @Test
    public void weatherAndArticleComments() {
        HomePageActivity home = startHome();
        home.findViewById(R.id.iv_main_activity_weather).performClick();
        // Built from the Intent the home page started, so it gets the same extras the app passes.
        WeatherActivity weather = Robolectric.buildActivity(WeatherActivity.class, next(home, WeatherActivity.class)).setup().get();
        assertEquals("天气预报", ((TextView) weather.findViewById(R.id.title)).getText().toString());
        // The weather page is the fixed Contlor.TIANQIYUBAO URL, read from the WebView's shadow.
        assertEquals(Contlor.TIANQIYUBAO, shadowOf((android.webkit.WebView) weather.findViewById(R.id.weather_webview)).getLastLoadedUrl());

        // The home banner's first picture news, then its comment list.
        RecyclerView hot = (RecyclerView) home.findViewById(R.id.rv_homepage_new_hotspot);
        Screens.waitFor("home list", () -> hot.getAdapter().getItemCount() > 1);
        // The banner sits in the first row of the hot list. Its ViewPager is inside the banner
        // widget's own layout, hence the lookup by the general module's id.
        ViewPager banner = (ViewPager) row(hot, 0).findViewById(R.id.news_head_banner)
                .findViewById(com.smart.general.R.id.widget_banner_viewpager);
        Screens.waitFor("banner", () -> Screens.texts(banner).contains(SKY_PARKS));
        banner.getChildAt(0).performClick();
        NewsInforActivity article = Robolectric.buildActivity(NewsInforActivity.class, next(home, NewsInforActivity.class)).setup().get();
        article.findViewById(R.id.newsplayer_ding).performClick();
        Intent open = next(article, TypeinforActivity.class);
        // The article id travels as send_int. LiveCommentFragment given the same 1001 in
        // unhostedFragments shows the same comment.
        assertEquals(1001, open.getIntExtra("send_int", 0));
        TypeinforActivity comments = Robolectric.buildActivity(TypeinforActivity.class, open).setup().get();
        assertEquals("评论", ((TextView) comments.findViewById(R.id.title)).getText().toString());
        // The comment list is a ListCommentFragment placed in seach_fl.
        assertTrue(comments.getSupportFragmentManager().findFragmentById(R.id.seach_fl) instanceof ListCommentFragment);
        RecyclerView list = (RecyclerView) comments.findViewById(R.id.recycle);
        Screens.waitFor("comments", () -> allTexts(list).containsAll(Arrays.asList(
                "家门口的口袋公园确实方便，晚饭后经常去转转。", "希望多建一些儿童游乐设施。")));
    }

    /** LiveActivity: nothing in the app starts it; started by its Intent for the TV channels. */
    @Test
    public void liveChannelList() {
        fetchApiKey();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class)
                .putExtra("send_title", "电视直播").putExtra("send_type", 2);
        // Opened with send_type 2. The list must then hold the two TV channels and not 交通广播.
        LiveActivity live = Robolectric.buildActivity(LiveActivity.class, open).setup().get();
        assertEquals("电视直播", ((TextView) live.findViewById(R.id.title)).getText().toString());
        ListView list = (ListView) live.findViewById(R.id.live_listview);
        Screens.waitFor("channels", () -> Screens.texts(list).containsAll(Arrays.asList("综合频道", "公共频道")));
        assertFalse(Screens.texts(list).contains("交通广播"));

        // A row's button plays its stream above the list.
        View row = null;
        // ListView children are only the rows laid out; the loop keeps the last one that shows
        // 综合频道.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Screens.texts(list.getChildAt(i)).contains("综合频道")) {
                row = list.getChildAt(i);
            }
        }
        assertNotNull(row);
        // The row's button starts its stream in the player above the list.
        row.findViewById(R.id.live_gv_back).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, live.findViewById(R.id.live_player_layout).getVisibility());
        assertEquals("综合频道", ((TextView) live.findViewById(R.id.live_playing_title)).getText().toString());
        // The player is a general-module widget, so its VideoView is found by that module's id.
        VideoView video = (VideoView) live.findViewById(R.id.live_player).findViewById(com.smart.general.R.id.widget_player_video);
        assertEquals(PORTAL + "/live/tv1/index.m3u8", shadowOf(video).getVideoURIString());
    }

    /** Fragments nothing hosts, each in a plain FragmentActivity. */
    @Test
    public void unhostedFragments() {
        fetchApiKey();
        // FragmentHomePage: the home banner over the home groups, from the media portal.
        RecyclerView home = (RecyclerView) host(new FragmentHomePage()).findViewById(R.id.recycle);
        // host returns the fragment's view. The groups and the banner load separately, hence two
        // waits.
        Screens.waitFor("home groups", () -> home.getAdapter().getItemCount() > 3);
        Screens.waitFor("home banner", () -> allTexts(home).contains("乡村振兴在行动"));
        assertTrue(allTexts(home).containsAll(Arrays.asList("本地头条", SKY_PARKS, "纵观天下",
                "全国夏粮收购进度过半 市场价格总体平稳")));
        // LiveCommentFragment.newInstance: the comments of the item it is given.
        RecyclerView comments = (RecyclerView) host(LiveCommentFragment.newInstance(1001)).findViewById(R.id.recycle);
        // newInstance takes the item id whose comments the fragment loads.
        Screens.waitFor("comments", () -> allTexts(comments).contains("希望多建一些儿童游乐设施。"));
        // DouYinFragment: its account card, without server data.
        assertTrue(Screens.texts(host(new DouYinFragment())).contains("抖音号"));
        // Placeholders: one with a layout, two without (no view).
        assertNotNull(host(new LiveBroadcastFragment()));
        // LiveBroadcastFragment has a layout, so host returns a view. These two return no view,
        // yet must still reach the resumed state.
        for (Fragment empty : new Fragment[]{new MyNewFragment(), new NewsShowDetailsFragment()}) {
            assertNull(host(empty));
            assertTrue(empty.isResumed());
        }
    }

    // ------------------------------------------------------------------ helpers

    private static SplashActivity fetchApiKey() {
        // setup takes the splash through create, start and resume, which begins the token request.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Waits until the token is present and not empty.
        Screens.waitFor("api key", () -> MyApplication.getInstance().getApitoken() != null
                && !MyApplication.getInstance().getApitoken().isEmpty());
        return splash;
    }

    private static HomePageActivity startHome() {
        SplashActivity splash = fetchApiKey();
        // Tapping the countdown ends the splash. It may start other activities first, so started
        // Intents are drained until the one for HomePageActivity.
        splash.findViewById(R.id.splash_countProgress).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        while (next != null && !HomePageActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(splash).getNextStartedActivity();
        }
        return Robolectric.buildActivity(HomePageActivity.class, next).setup().get();
    }

    private static View host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment before returning; idling then lets its start-up callbacks
        // run.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();
        // Null for a fragment that creates no view.
        return fragment.getView();
    }

    private static Intent next(Activity from, Class<? extends Activity> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Intents without a component are skipped, so only explicit activity starts are compared
        // with the expected class.
        while (next != null && next.getComponent() == null) {
            next = shadowOf(from).getNextStartedActivity();
        }
        assertNotNull("nothing started, expected " + type.getSimpleName(), next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Taps the tab titled title of a tab strip. */
    private static void tab(View tabs, String title) {
        View view = find(tabs, title);
        assertNotNull("no tab " + title, view);
        // The match is usually the title TextView; the click listener may sit on an ancestor tab
        // view, so the loop climbs until it finds one.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Depth first, returning the first TextView whose whole text equals the given text;
     * contentEquals compares the CharSequence itself, so partial matches never count.
     */
    private static TextView find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = find(((ViewGroup) root).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** The page fragment a pager shows now. */
    private static Fragment current(ViewPager pager) {
        // instantiateItem returns the adapter's fragment for the current index, and finishUpdate
        // commits its pending transaction; the wait then holds until that page's view exists.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        pager.getAdapter().finishUpdate(pager);
        Screens.waitFor("page " + pager.getCurrentItem(), () -> page.getView() != null);
        return page;
    }

    private static Fragment shown(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // The main screen switches sections by hiding fragments in main_fl, so the one not
            // hidden is the section on show.
            if (f != null && f.getId() == R.id.main_fl && !f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    private static String webUrl(View parent) {
        ViewGroup group = (ViewGroup) parent;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // The SDK WebView wraps a view; it is cast to the platform WebView so its shadow can
            // report the last loaded URL.
            if (child instanceof com.tencent.smtt.sdk.WebView) {
                return shadowOf((android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) child).getView()).getLastLoadedUrl();
            }
        }
        return null;
    }

    /** The row at position, scrolled into view; null if an answer meanwhile shortened the list. */
    private static View row(RecyclerView list, int position) {
        // Each poll scrolls and idles again, since rows may bind only after data arrive. It also
        // stops once the list has shrunk below the position.
        Screens.waitFor("row " + position, () -> {
            list.scrollToPosition(position);
            ShadowLooper.idleMainLooper();
            return position >= list.getAdapter().getItemCount() || list.findViewHolderForAdapterPosition(position) != null;
        });
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** The texts of every row of list, scrolled through from top to bottom. */
    private static List<String> allTexts(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // getItemCount is read again on every pass, and a null row (past a shortened end) is
        // skipped rather than failing.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            if (row != null) {
                out.addAll(Screens.texts(row));
            }
        }
        return out;
    }

    private static View rowWith(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            if (row != null && Screens.texts(row).contains(text)) {
                return row;
            }
        }
        // The failure lists every text the rows showed, to show what was there instead.
        throw new AssertionError("no row shows " + text + " in " + allTexts(list));
    }
}
