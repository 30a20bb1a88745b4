package com.smart.jinzhong.older;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.smart.core.cmsdata.model.oldversion.NewsInfoList;
import com.smart.core.tools.PreferencesHelper;
import com.smart.jinzhong.R;
import com.smart.jinzhong.Screens;
import com.smart.jinzhong.activity.NewsInforActivity;
import com.smart.jinzhong.activity.ShowWapActivity;
import com.smart.jinzhong.activity.SplashActivity;
import com.smart.jinzhong.activity.UserLoginActivity;
import com.smart.jinzhong.app.MyApplication;
import com.smart.jinzhong.fragment.MyFragment;
import com.smart.jinzhong.newproject.activity.HomePageActivity;
import com.smart.jinzhong.newproject.activity.MoreNewsActivity;
import com.smart.jinzhong.newproject.activity.NewsColActivity;
import com.smart.jinzhong.newproject.activity.SpecialTopicListActivity;
import com.smart.jinzhong.newproject.fragment.BianMingNewFragment;
import com.smart.jinzhong.newproject.fragment.HomePageNewFragment;
import com.smart.jinzhong.newproject.fragment.NewsFragment;
import com.smart.jinzhong.newproject.fragment.RadioTvFragment;
import com.smart.jinzhong.utils.SharedPreferencesHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older start path: SplashActivity's start images and countdown, HomePageActivity with its
 * auto-login and five tabs, and browsing HomePageNewFragment into the screens it opens, against
 * the stub server's media portal.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAndHomeTest {

    private static final String SKY_PARKS = "市区新增十二处口袋公园 市民家门口就能见绿";

    @Before
    public void reset() {
        // Settings are cleared first, because the auto-login tests depend on which login is saved.
        Screens.clearSettings();
        MyApplication.getInstance().setCurrentUser(null);
        // Cleared so that getLatestDialog only sees dialogs from this test.
        ShadowDialog.reset();
        // The user has allowed storage (asked for by the splash) and drawing over other apps.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowSettings.setCanDrawOverlays(true);
    }

    /** Home pages opened by a test; destroyed after it, which ends their EventBus subscription. */
    private final List<ActivityController<HomePageActivity>> homes = new ArrayList<>();

    @After
    public void settle() {
        for (ActivityController<HomePageActivity> home : homes) {
            // Destroying each home page ends its EventBus subscription before the next test
            // starts.
            home.pause().stop().destroy();
        }
        // ButterKnife's tap debounce is static: let it end before the next test.
        ShadowLooper.idleMainLooper();
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void startImagesAndEnter() {
        // An earlier session logged in on the login screen, which saved the name and password;
        // the app was closed since, so nobody is logged in now.
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_username)).setText("citizen01");
        ((EditText) login.findViewById(R.id.login_password)).setText("Citizen@2024");
        login.findViewById(R.id.login).performClick();
        Screens.waitFor("login", login::isFinishing);
        // The earlier session id is kept to compare against later; clearing the user stands for
        // the app having been closed.
        String earlierSid = MyApplication.getInstance().getCurrentUser().getSid();
        MyApplication.getInstance().setCurrentUser(null);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ImageView picture = (ImageView) splash.findViewById(R.id.splash_img);
        // The slideshow: each start image of the server for two seconds, then the home page.
        List<Integer> shown = new ArrayList<>();
        Intent next = null;
        // A 20-second ceiling: the loop polls every 20 ms until any start is recorded. Three
        // pictures at two seconds each end well inside it.
        long end = System.currentTimeMillis() + 20000;
        while (next == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Integer colour = colourOf(picture.getDrawable());
            // A colour is recorded only when it differs from the last one, so one picture seen
            // across many 20 ms polls counts once.
            if (colour != null && (shown.isEmpty() || !colour.equals(shown.get(shown.size() - 1)))) {
                shown.add(colour);
            }
            next = shadowOf(splash).getNextStartedActivity();
            sleep(20);
        }
        assertNotNull("home page opened", next);
        // The colour list only dedupes neighbours, so A, B, A would also give three entries. The
        // distinct count makes all three pictures different.
        assertEquals("three different start pictures, one after the other", 3, shown.size());
        assertEquals(3, shown.stream().distinct().count());
        // After a slideshow that ran to its end, the countdown stays enabled. A tap disables it
        // instead; see countdownTapSkipsToHomeOnce.
        assertTrue(splash.findViewById(R.id.splash_countProgress).isEnabled());
        assertEquals(HomePageActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The key the splash fetched signs the older API's calls.
        assertFalse(MyApplication.getInstance().getApitoken().isEmpty());

        HomePageActivity home = openHome(next);
        // On the way the saved user is logged in again, with a new session.
        Screens.waitFor("auto-login", () -> MyApplication.getInstance().getCurrentUser() != null);
        assertEquals("citizen01", MyApplication.getInstance().getCurrentUser().getUsername());
        // A new session id shows that a fresh login took place, rather than the old session being
        // reused.
        assertNotEquals(earlierSid, MyApplication.getInstance().getCurrentUser().getSid());
        // The update check, signed with that key, finds the newer published version.
        Screens.waitFor("update offer", () -> ShadowDialog.getLatestDialog() != null);
        android.support.v7.app.AlertDialog update = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(Screens.texts(update.getWindow().getDecorView()).contains("发现新版本"));
        tap(update.getButton(android.content.DialogInterface.BUTTON_NEGATIVE));
        assertFalse(update.isShowing());

        Screens.waitFor("home page", () -> Screens.texts(home).contains(SKY_PARKS));
        // 我的, shown after the auto-login, shows who is logged in.
        tab(home, 4);
        assertTrue(Screens.texts(shown(home).getView()).contains("citizen01"));
    }

    @Test
    public void browseHomePage() {
        HomePageActivity home = enterHome();
        RecyclerView list = (RecyclerView) home.findViewById(R.id.rv_homepage_new_hotspot);
        Screens.waitFor("home list", () -> list.getAdapter().getItemCount() > 10);
        View header = row(list, 0);
        List<String> top = Screens.texts(header);
        // The grid of ten entries and the first group with its items.
        assertTrue(top.containsAll(Arrays.asList("晋中头条", "纵观天下", "广播电视", "空中课堂", "娱乐直播",
                "学习在线", "县区热点", "政务信息", "建言献策", "生活服务")));
        assertTrue(top.containsAll(Arrays.asList("本地头条", "城市融媒客户端用户调查", "城区主干道“白改黑”工程全面完工")));
        // The hot groups below, in the server's order.
        List<String> groups = new ArrayList<>();
        // Row 0 is the header, so the loop starts at 1. A row showing 更多 is a group header, and
        // its first text is the group title.
        for (int p = 1; p < list.getAdapter().getItemCount(); p++) {
            List<String> texts = Screens.texts(row(list, p));
            if (texts.contains("更多")) {
                groups.add(texts.get(0));
            }
        }
        assertEquals(Arrays.asList("县区热点", "专题", "娱乐直播", "纵观天下", "政务信息"), groups);
        // The top banner: its first picture news opens the article with its comments.
        ViewPager banner = (ViewPager) header.findViewById(R.id.news_head_banner).findViewById(com.smart.general.R.id.widget_banner_viewpager);
        Screens.waitFor("banner", () -> Screens.texts(banner).contains(SKY_PARKS));
        tap(banner.getChildAt(0));
        Intent open = shadowOf(home).getNextStartedActivity();
        NewsInfoList.NewsInfo article = (NewsInfoList.NewsInfo) open.getSerializableExtra("send_object");
        assertEquals(1001, article.getId());
        assertEquals(SKY_PARKS, article.getTitle());
        NewsInforActivity news = Robolectric.buildActivity(NewsInforActivity.class, open).setup().get();
        Screens.waitFor("comments", () -> Screens.texts(news).containsAll(Arrays.asList(
                "家门口的口袋公园确实方便，晚饭后经常去转转。", "希望多建一些儿童游乐设施。")));
        assertTrue(loadedUrls(news).contains("http://www.portal.example/wap/showplay.php?aid=1001"));

        // A web-page item of the first group opens the page itself.
        RecyclerView first = (RecyclerView) header.findViewById(R.id.rv_news_first_list);
        tap(row(first, rowWith(first, "城市融媒客户端用户调查")));
        open = shadowOf(home).getNextStartedActivity();
        assertEquals(ShowWapActivity.class.getName(), open.getComponent().getClassName());
        ShowWapActivity wap = Robolectric.buildActivity(ShowWapActivity.class, open).setup().get();
        assertTrue(Screens.texts(wap).contains("城市融媒客户端用户调查"));
        assertEquals(View.VISIBLE, wap.findViewById(R.id.live_share).getVisibility());
        assertEquals(Arrays.asList("http://www.media-portal.example/wap/page.php?id=2102"), loadedUrls(wap));

        // A special topic of the 专题 group opens the topic with its articles.
        tap(row(list, rowWith(list, "乡村振兴在行动", 1)));
        open = shadowOf(home).getNextStartedActivity();
        assertEquals("12", open.getStringExtra("id"));
        SpecialTopicListActivity topic = Robolectric.buildActivity(SpecialTopicListActivity.class, open).setup().get();
        Screens.waitFor("topic", () -> Screens.texts(topic).containsAll(Arrays.asList("乡村振兴在行动", "北山县特色小米喜获丰收")));

        // A grid entry opens its column, whose list pages on.
        RecyclerView grid = (RecyclerView) header.findViewById(R.id.rv_top);
        tap(row(grid, rowWith(grid, "晋中头条")));
        open = shadowOf(home).getNextStartedActivity();
        assertEquals(4405, open.getIntExtra("lmid", 0));
        NewsColActivity column = Robolectric.buildActivity(NewsColActivity.class, open).setup().get();
        assertTrue(Screens.texts(column).contains("晋中头条"));
        Screens.waitFor("column page", () -> articles(column.findViewById(R.id.rv_news_list)) == 8);
        RecyclerView columnList = (RecyclerView) column.findViewById(R.id.rv_news_list);
        // Scrolling to the last row triggers the next page: 8 articles after the first page, 11
        // after the second.
        Screens.waitFor("next page", () -> {
            row(columnList, columnList.getAdapter().getItemCount() - 1);
            return articles(columnList) == 11;
        });
        rowWith(columnList, "2024年城市马拉松报名启动");

        // A group header opens all of its column's news: a banner and a list that asks for more.
        tap(row(list, rowWith(list, "纵观天下", 1)));
        open = shadowOf(home).getNextStartedActivity();
        // Here the column id arrives as a String extra, unlike the int lmid of the grid entry.
        assertEquals("4404", open.getStringExtra("lmid"));
        MoreNewsActivity more = Robolectric.buildActivity(MoreNewsActivity.class, open).setup().get();
        RecyclerView moreList = (RecyclerView) more.findViewById(R.id.rv_more_news);
        Screens.waitFor("more news", () -> more.findViewById(R.id.banner_more_news) != null
                && Screens.texts(more).containsAll(Arrays.asList("纵观天下", "全国夏粮收购进度过半 市场价格总体平稳")));
        assertEquals(8, articles(moreList));
        // Scrolling to the end asks for more. The column has no further page, so the load-more row
        // reads 没有更多数据 and the count stays at 8.
        row(moreList, moreList.getAdapter().getItemCount() - 1);
        Screens.waitFor("end of column", () -> Screens.texts(row(moreList, moreList.getAdapter().getItemCount() - 1)).contains("没有更多数据"));
        assertEquals(8, articles(moreList));
    }

    @Test
    public void eachTabOpens() {
        HomePageActivity home = enterHome();
        Screens.waitFor("home tab", () -> Screens.texts(shown(home).getView()).contains(SKY_PARKS));
        assertTrue(shown(home) instanceof HomePageNewFragment);
        tab(home, 1);
        assertTrue(shown(home) instanceof NewsFragment);
        Screens.waitFor("news tab", () -> Screens.texts(shown(home).getView()).containsAll(Arrays.asList("本地头条", "纵观天下", SKY_PARKS)));
        tab(home, 2);
        assertTrue(shown(home) instanceof RadioTvFragment);
        Screens.waitFor("live tab", () -> Screens.texts(shown(home).getView()).containsAll(Arrays.asList("看电视", "综合频道", "听广播", "交通广播")));
        tab(home, 3);
        assertTrue(shown(home) instanceof BianMingNewFragment);
        Screens.waitFor("service tab", () -> Screens.texts(shown(home).getView()).containsAll(Arrays.asList("水费缴纳", "公交查询")));
        tab(home, 4);
        assertTrue(shown(home) instanceof MyFragment);
        assertTrue(Screens.texts(shown(home).getView()).containsAll(Arrays.asList("请登录", "我的收藏", "举报")));
        tab(home, 0);
        assertTrue(shown(home) instanceof HomePageNewFragment);
        // The home grid's 广播电视 and 生活服务 switch to the live and service tabs.
        RecyclerView grid = (RecyclerView) home.findViewById(R.id.rv_top);
        // These grid entries switch the bottom tab instead of starting a screen.
        tap(row(grid, rowWith(grid, "广播电视")));
        assertTrue(shown(home) instanceof RadioTvFragment);
        tab(home, 0);
        tap(row(grid, rowWith(grid, "生活服务")));
        assertTrue(shown(home) instanceof BianMingNewFragment);
    }

    // ------------------------------------------------------------------ rules and error paths

    @Test
    public void countdownTapSkipsToHomeOnce() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ImageView picture = (ImageView) splash.findViewById(R.id.splash_img);
        Screens.waitFor("first start picture", () -> colourOf(picture.getDrawable()) != null);
        View countdown = splash.findViewById(R.id.splash_countProgress);
        countdown.performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomePageActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The countdown is disabled after one tap, so a second tap cannot open the home page
        // again.
        assertFalse(countdown.isEnabled());
        // The slideshow's pending step does not go on, nor open the home page a second time.
        Integer colour = colourOf(picture.getDrawable());
        long end = System.currentTimeMillis() + 2500;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            sleep(20);
        }
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertEquals(colour, colourOf(picture.getDrawable()));
    }

    @Test
    public void leavingTheSplashDuringItsSlideshowOpensNothingLater() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        ImageView picture = (ImageView) splash.findViewById(R.id.splash_img);
        Screens.waitFor("first start picture", () -> colourOf(picture.getDrawable()) != null);
        List<Throwable> errors = new ArrayList<>();
        // Errors that RxJava cannot deliver to a subscriber, for instance after the splash is
        // destroyed, are collected here instead of being rethrown. The handler is reset in finally
        // so that later tests get the default behaviour back.
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(errors::add);
        try {
            splash.onBackPressed();
            controller.pause().stop().destroy();
            long end = System.currentTimeMillis() + 3000;
            while (System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                sleep(20);
            }
            assertEquals(new ArrayList<Throwable>(), errors);
            assertNull(shadowOf(splash).getNextStartedActivity());
        } finally {
            io.reactivex.plugins.RxJavaPlugins.reset();
        }
    }

    @Test
    public void withoutNetworkOrStorageTheSplashGoesStraightHome() {
        // No network: the splash asks nothing and opens the home page at once.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is saved so it can be restored for the second half of the test.
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashActivity offline = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(offline).getNextStartedActivity();
        assertEquals(HomePageActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(offline.isFinishing());
        // Offline, no key is fetched and no start picture is set.
        assertNull(MyApplication.getInstance().getApitoken());
        assertNull(((ImageView) offline.findViewById(R.id.splash_img)).getDrawable());

        // Storage refused: after the key arrives the splash asks for storage; a refusal goes home
        // without the start pictures.
        shadowOf(cm).setActiveNetworkInfo(network);
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashActivity denied = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Screens.waitFor("storage request", () -> shadowOf(denied).getLastRequestedPermission() != null);
        assertEquals(123, shadowOf(denied).getLastRequestedPermission().requestCode);
        // The permission request is recorded as a started activity with this action. Taking it off
        // the queue here lets the next call return the home page.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(denied).getNextStartedActivity().getAction());
        // Simulates the user refusing storage for the splash's request code 123.
        denied.onRequestPermissionsResult(123, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        next = shadowOf(denied).getNextStartedActivity();
        assertEquals(HomePageActivity.class.getName(), next.getComponent().getClassName());
        assertNull(((ImageView) denied.findViewById(R.id.splash_img)).getDrawable());
    }

    @Test
    public void autoLoginNeedsAValidSavedLogin() {
        // The saved password no longer matches (it was changed on another device): the home page
        // opens logged out.
        PreferencesHelper.getInstance().saveNewUser("citizen01", "Citizen@2023", "1", "", "");
        HomePageActivity home = enterHome();
        Screens.waitFor("home page", () -> Screens.texts(home).contains(SKY_PARKS));
        // The login is asked for first, the update check after it; give its answer time to land.
        Screens.waitFor("update offer", () -> ShadowDialog.getLatestDialog() != null);
        // About half a second more of idling (25 × 20 ms), so the rejected login's answer has
        // landed before the 我的 tab is checked.
        for (int i = 0; i < 25; i++) {
            ShadowLooper.idleMainLooper();
            sleep(20);
        }
        tab(home, 4);
        assertNull(MyApplication.getInstance().getCurrentUser());
        assertTrue(Screens.texts(shown(home).getView()).contains("请登录"));
    }

    // ------------------------------------------------------------------ helpers

    /** Starts the splash and taps its countdown: the home page the splash opens. */
    private HomePageActivity enterHome() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Only non-null is required here, unlike fetchApiKey in the other test.
        Screens.waitFor("api key", () -> MyApplication.getInstance().getApitoken() != null);
        splash.findViewById(R.id.splash_countProgress).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        return openHome(next);
    }

    private HomePageActivity openHome(Intent intent) {
        ActivityController<HomePageActivity> home = Robolectric.buildActivity(HomePageActivity.class, intent).setup();
        homes.add(home);
        ShadowLooper.idleMainLooper();
        return home.get();
    }

    /** Taps the bottom tab at position. */
    private static void tab(HomePageActivity home, int position) {
        // The tab strip's first child holds one view per bottom tab, in order from 0 (首页) to 4
        // (我的).
        tap(((ViewGroup) ((ViewGroup) home.findViewById(R.id.tl_homepage)).getChildAt(0)).getChildAt(position));
    }

    /** Taps a view and lets the main thread run what the tap started. */
    private static void tap(View view) {
        // performClick returns true only when a click listener ran.
        assertTrue(view.performClick());
        ShadowLooper.idleMainLooper();
    }

    /** The tab fragment now shown in the home page's container. */
    private static Fragment shown(HomePageActivity home) {
        Fragment out = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f != null && f.getId() == R.id.fl_homepage && !f.isHidden()) {
                // Exactly one tab fragment may be visible at a time.
                assertNull("one tab shown", out);
                out = f;
            }
        }
        return out;
    }

    /** Brings the row at position into view and returns it. */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        // The row must be laid out after the scroll; otherwise there is no view holder and this
        // throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The position of the first row showing text. */
    private static int rowWith(RecyclerView list, String text) {
        return rowWith(list, text, 0);
    }

    /** The position of the first row from position from on showing text. */
    private static int rowWith(RecyclerView list, String text, int from) {
        for (int p = from; p < list.getAdapter().getItemCount(); p++) {
            if (Screens.texts(row(list, p)).contains(text)) {
                return p;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The entries a list's quick adapter holds (rows without its headers and load-more row). */
    private static int articles(View list) {
        RecyclerView.Adapter<?> adapter = list == null ? null : ((RecyclerView) list).getAdapter();
        // Returns -1 while the list or its adapter is missing, so waits keep polling. The adapter
        // must be a BaseQuickAdapter.
        return adapter == null ? -1 : ((BaseQuickAdapter<?, ?>) adapter).getData().size();
    }

    /** The colour in the middle of the picture a drawable shows, or null without one. */
    private static Integer colourOf(Drawable d) {
        if (!(d instanceof BitmapDrawable)) {
            return null;
        }
        Bitmap b = ((BitmapDrawable) d).getBitmap();
        // Samples a single pixel at half the width and a quarter of the height. The start pictures
        // must differ at that point.
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 4);
    }

    private static List<String> loadedUrls(Activity activity) {
        List<String> out = new ArrayList<>();
        collectWebViews(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collectWebViews(View v, List<String> out) {
        if (v instanceof WebView) {
            out.add(shadowOf((WebView) v).getLastLoadedUrl());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectWebViews(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // An interrupt becomes a test failure instead of being swallowed.
            throw new AssertionError(e);
        }
    }
}
