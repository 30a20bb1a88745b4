package com.smart.jinzhong.older;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.smart.activity.LivePlayerActivity;
import com.smart.core.cmsdata.model.oldversion.NewsInfoList;
import com.smart.core.cmsdata.model.oldversion.ProgramInfoList;
import com.smart.core.cmsdata.model.oldversion.WapOpinion;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.fragment.XiangZhengFragment;
import com.smart.fragment.ZhengWuFragment;
import com.smart.jinzhong.InformationActivity;
import com.smart.jinzhong.R;
import com.smart.jinzhong.Screens;
import com.smart.jinzhong.activity.MainActivity;
import com.smart.jinzhong.activity.NewsInforActivity;
import com.smart.jinzhong.activity.ShowWapActivity;
import com.smart.jinzhong.activity.SplashActivity;
import com.smart.jinzhong.activity.TypeinforActivity;
import com.smart.jinzhong.app.MyApplication;
import com.smart.model.Live;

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

import static com.smart.jinzhong.older.OlderScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The SplashActivity generation's screens that nothing in the app reaches, started by their
 * Intents or in a plain host: government affairs, the oldest 政务/乡镇 columns and the older main
 * screen, with the older API's key check they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderColumnScreensTest {

    @Before
    public void reset() {
        // Every test starts with no current user, whatever an earlier test left set.
        MyApplication.getInstance().setCurrentUser(null);
    }

    /** Runs what the last taps left queued (ButterKnife re-enables taps on the next loop). */
    @After
    public void finishQueuedWork() {
        ShadowLooper.idleMainLooper();
    }

    /** Nothing in the app opens the 政务 screen: it is started by its Intent, as TypeinforActivity reads it. */
    @Test
    public void browseGovernmentAffairs() {
        // The older API answers only requests signed with the splash's key, so it is fetched
        // before the screen asks; without it the wait below times out on an empty list.
        fetchApiKey();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TypeinforActivity.class)
                .putExtra("send_title", "政务信息").putExtra("send_int", 144)
                .putExtra("send_fragmenttype", "GovAffairsFragment");
        // setup() runs the activity through create, start and resume, so its fragment sends its
        // requests at once.
        TypeinforActivity gov = Robolectric.buildActivity(TypeinforActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) gov.findViewById(R.id.recycle);
        // Its sub-columns as a grid over its news, recommended first.
        Screens.waitFor("columns and news", () -> allTexts(list).contains("关于开展消费券发放活动的公告"));
        List<String> shown = allTexts(list);
        assertTrue(shown.containsAll(Arrays.asList("政策解读", "公示公告", "图解：我市居民医保缴费政策")));

        // A sub-column opens its own news list with its banner; an item there opens the article.
        tapItem((AdapterView<?>) rowWith(list, "政策解读"), "政策解读");
        // follow takes the next started Intent off the queue and fails unless it is for this
        // class.
        TypeinforActivity column = follow(gov, TypeinforActivity.class);
        assertEquals("政策解读", ((TextView) column.findViewById(R.id.title)).getText().toString());
        RecyclerView news = (RecyclerView) column.findViewById(R.id.recycle);
        Screens.waitFor("column news", () -> allTexts(news).contains("解读：城市垃圾分类管理办法"));
        assertTrue(allTexts(news).contains("问答：小微企业税费优惠政策十问十答"));
        // The column lists only its own news, not the parent's.
        assertTrue(!allTexts(news).contains("关于开展消费券发放活动的公告"));
        // Row 0 is the banner header; the tap goes to the nearest ancestor of the title that has a
        // click listener.
        tappable(find(row(news, 0), "图解：我市居民医保缴费政策")).performClick();
        // The banner's Intent is taken off the queue here without being started, so the follow
        // below sees the article's Intent.
        Intent banner = shadowOf(column).getNextStartedActivity();
        assertEquals(1301, ((NewsInfoList.NewsInfo) banner.getSerializableExtra("send_object")).getId());
        rowWith(news, "解读：新版住房公积金提取办法").performClick();
        NewsInforActivity article = follow(column, NewsInforActivity.class);
        RecyclerView comments = (RecyclerView) article.findViewById(R.id.recycle);
        // The comment list has items once the article's answer has arrived.
        Screens.waitFor("article", () -> comments.getAdapter().getItemCount() > 0);
        assertEquals(1302, ((NewsInfoList.NewsInfo) article.getIntent().getSerializableExtra("send_object")).getId());
    }

    /**
     * The oldest 政务 and 乡镇 screens: nothing in the app hosts them, so each stands in a plain
     * FragmentActivity; they talk to the portal through OkHttpClientManager.
     */
    @Test
    public void browseOldestGovernmentAndTownshipColumns() {
        // commitNow adds the fragment at once, so its view can be looked up on the next line.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, ZhengWuFragment.createFragment(144)).commitNow();
        ListView columns = (ListView) host.findViewById(R.id.core_refresh_list);
        // The news columns as a list, under the column's pictures.
        Screens.waitFor("columns", () -> Screens.texts(columns).contains("公示公告"));
        assertTrue(Screens.texts(columns).containsAll(Arrays.asList("政策解读", "关于部分道路临时交通管制的通告")));
        // A picture opens its article; a column opens its news.
        tappable(find(columns, "关于部分道路临时交通管制的通告")).performClick();
        Intent picture = shadowOf(host).getNextStartedActivity();
        assertEquals(1305, ((NewsInfoList.NewsInfo) picture.getSerializableExtra("send_object")).getId());
        // tapItem looks only at the laid-out children, so the column must be on screen.
        tapItem(columns, "公示公告");
        InformationActivity notices = follow(host, InformationActivity.class);
        assertEquals("公示公告", ((TextView) notices.findViewById(R.id.title)).getText().toString());
        RecyclerView news = (RecyclerView) notices.findViewById(R.id.rv_news_list);
        Screens.waitFor("column news", () -> allTexts(news).contains("关于开展消费券发放活动的公告"));
        assertTrue(allTexts(news).contains("市级文明社区拟命名名单公示"));
        rowWith(news, "市级文明社区拟命名名单公示").performClick();
        assertEquals(1306, ((NewsInfoList.NewsInfo) follow(notices, NewsInforActivity.class).getIntent()
                .getSerializableExtra("send_object")).getId());

        // 乡镇: the TV column's sub-columns as a grid, with tiles for the live channels.
        FragmentActivity towns = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        towns.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new XiangZhengFragment()).commitNow();
        GridView grid = (GridView) towns.findViewById(R.id.xz_gridview);
        // Six items in the adapter and at least one laid-out child: tapItem and Screens.texts read
        // children, which an unlaid grid does not yet have.
        Screens.waitFor("town columns", () -> grid.getAdapter().getCount() == 6 && grid.getChildCount() > 0);
        assertTrue(Screens.texts(grid).containsAll(Arrays.asList("新闻联播", "百姓生活", "健康讲堂")));
        towns.findViewById(R.id.live2).performClick();
        Intent live = shadowOf(towns).getNextStartedActivity();
        assertEquals(LivePlayerActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("公共频道", ((Live) live.getSerializableExtra("send_object")).getTitle());
        // There are two channels: the third tile does nothing.
        towns.findViewById(R.id.live3).performClick();
        // Null only because live2's Intent was already taken off the queue above.
        assertNull(shadowOf(towns).getNextStartedActivity());
        tapItem(grid, "健康讲堂");
        InformationActivity health = follow(towns, InformationActivity.class);
        RecyclerView healthNews = (RecyclerView) health.findViewById(R.id.rv_news_list);
        Screens.waitFor("health news", () -> allTexts(healthNews).contains("健康讲堂：颈椎病的日常防护"));
    }

    /** Nothing in the app starts the older main screen: it is started by its Intent. */
    @Test
    public void browseTheOlderMainScreen() {
        fetchApiKey();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 首页: the navigation columns as tabs; the home page shows the banner and the most read news.
        ViewPager columns = (ViewPager) main.findViewById(R.id.view_pager);
        // The pager gets its adapter only once the navigation columns have arrived.
        Screens.waitFor("column tabs", () -> columns.getAdapter() != null);
        assertEquals(Arrays.asList("首页", "本地头条", "纵观天下", "县区热点", "政务信息", "广播", "掌上服务", "视频", "地图"),
                Screens.texts(main.findViewById(R.id.sliding_tabs)));
        // page creates the fragment for that position if needed and returns its view.
        RecyclerView hot = (RecyclerView) page(columns, 0).findViewById(R.id.recycle);
        // More than eight items, so the list holds the most read news as well as the banner.
        Screens.waitFor("hot news", () -> hot.getAdapter().getItemCount() > 8);
        List<String> mostRead = allTexts(hot);
        // Most read first: the park story must come before the road story.
        assertTrue(mostRead.indexOf("市区新增十二处口袋公园 市民家门口就能见绿")
                < mostRead.indexOf("城区主干道“白改黑”工程全面完工"));
        // The banner and the list open their articles.
        tappable(find(row(hot, 0), "市区新增十二处口袋公园 市民家门口就能见绿")).performClick();
        // openedId takes the Intent off the queue, so each tap below is checked on its own.
        assertEquals(1001, openedId(main));
        rowWith(hot, "城区主干道“白改黑”工程全面完工").performClick();
        assertEquals(1002, openedId(main));

        // A news column's tab lists its news under its banner.
        find(main.findViewById(R.id.sliding_tabs), "县区热点").performClick();
        // Tab 3 is 县区热点 in the list above; its page shows only the county's news.
        RecyclerView towns = (RecyclerView) page(columns, 3).findViewById(R.id.recycle);
        Screens.waitFor("county news", () -> allTexts(towns).contains("南河县湿地公园迎来候鸟栖息"));
        assertTrue(allTexts(towns).contains("城区老年助餐点增至三十个"));
        assertTrue(!allTexts(towns).contains("市区新增十二处口袋公园 市民家门口就能见绿"));

        // 广播: seven days to choose from, each with the station's programmes.
        find(main.findViewById(R.id.sliding_tabs), "广播").performClick();
        View radio = page(columns, 5);
        // State 1 is on air: today's schedule has a programme on air once it has loaded.
        Screens.waitFor("today's programmes", () -> states(radio).contains(1));
        assertEquals(Arrays.asList("今天", "昨天", "前天", "3天前", "4天前", "5天前", "6天前"),
                Screens.texts(radio.findViewById(R.id.radio_top)));
        assertTrue(titles(radio).containsAll(Arrays.asList("夜间音乐", "早安，城市", "新闻资讯")));
        find(radio, "昨天").performClick();
        // Yesterday's programmes have all ended: each is a replay.
        Screens.waitFor("yesterday's programmes", () -> !states(radio).isEmpty() && !states(radio).contains(1)
                && !states(radio).contains(2));
        assertTrue(titles(radio).containsAll(Arrays.asList("夜间音乐", "早安，城市", "新闻资讯")));

        // 掌上服务: the column's web page.
        find(main.findViewById(R.id.sliding_tabs), "掌上服务").performClick();
        ViewGroup web = (ViewGroup) page(columns, 6).findViewById(R.id.newsplayer_webview);
        // The X5 WebView wraps a platform WebView; getView returns that one, which Robolectric can
        // shadow.
        WebView page = (WebView) ((com.tencent.smtt.sdk.WebView) web.getChildAt(0)).getView();
        // The page is loaded after the fragment is shown, so the URL is waited for.
        Screens.waitFor("web page", () -> shadowOf(page).getLastLoadedUrl() != null);
        assertEquals("http://www.media-portal.example/wap/service.php?id=0", shadowOf(page).getLastLoadedUrl());

        // 直播: the live TV room with its channel, schedule and hot videos.
        ((ViewGroup) main.findViewById(R.id.main_bottom)).getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        ViewPager live = (ViewPager) main.findViewById(R.id.vPager);
        View room = page(live, 0);
        RecyclerView hotVideos = (RecyclerView) room.findViewById(R.id.rv_hot_video);
        Screens.waitFor("hot videos", () -> hotVideos.getAdapter() != null && hotVideos.getAdapter().getItemCount() > 3);
        assertTrue(Screens.texts(room.findViewById(R.id.sliding_tabs)).containsAll(Arrays.asList("今天", "昨天", "前天")));
        assertTrue(allTexts(hotVideos).containsAll(Arrays.asList("城市新闻联播 本周要闻回顾", "百姓生活：社区食堂里的烟火气")));
        rowWith(hotVideos, "百姓生活：社区食堂里的烟火气").performClick();
        assertEquals(1603, openedId(main));

        // 便民: the service groups.
        ((ViewGroup) main.findViewById(R.id.main_bottom)).getChildAt(3).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView services = (RecyclerView) main.findViewById(R.id.bianming_recycle);
        Screens.waitFor("services", () -> services.getAdapter().getItemCount() > 0);
        assertTrue(allTexts(services).containsAll(Arrays.asList("生活缴费", "出行服务", "办事指南", "公交查询", "预约挂号")));
        // Each service group is a row holding its own grid (bm_gridviwe); the service is tapped in
        // that grid.
        tapItem((AdapterView<?>) rowWith(services, "公交查询").findViewById(R.id.bm_gridviwe), "公交查询");
        Intent wap = shadowOf(main).getNextStartedActivity();
        assertEquals(ShowWapActivity.class.getName(), wap.getComponent().getClassName());
        assertEquals("http://www.media-portal.example/wap/service.php?id=1704",
                ((WapOpinion) wap.getSerializableExtra("send_object")).getWapUrl());
    }

    // ------------------------------------------------------------------ rules and error paths

    /**
     * The older API answers only requests signed with the key the splash fetches: a screen opened
     * before the app's start has it gets nothing and stays empty (its spinner stops); opened after
     * the start it fills.
     */
    @Test
    public void olderApiRefusesRequestsWithoutTheSplashKey() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TypeinforActivity.class)
                .putExtra("send_title", "政务信息").putExtra("send_int", 144)
                .putExtra("send_fragmenttype", "GovAffairsFragment");
        // No key has been fetched yet in this test, so this screen's requests go out unsigned.
        TypeinforActivity early = Robolectric.buildActivity(TypeinforActivity.class, intent).setup().get();
        View progress = early.findViewById(R.id.circle_progress);
        // The spinner goes away when the answers arrive, even when they carry nothing.
        Screens.waitFor("answers", () -> progress.getVisibility() == View.GONE);
        RecyclerView empty = (RecyclerView) early.findViewById(R.id.recycle);
        HeaderFooterViewAdapter shown = (HeaderFooterViewAdapter) empty.getAdapter();
        // Headers and footers are counted by the adapter, so they are taken off to leave the data
        // rows: zero here.
        assertEquals(0, shown.getItemCount() - shown.getHeadersCount() - shown.getFootersCount());
        assertTrue(!allTexts(empty).contains("政策解读"));

        fetchApiKey();
        // The same Intent as before; only the key differs.
        TypeinforActivity later = Robolectric.buildActivity(TypeinforActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) later.findViewById(R.id.recycle);
        Screens.waitFor("loaded", () -> allTexts(list).containsAll(Arrays.asList("政策解读", "图解：我市居民医保缴费政策")));
    }

    /** The programmes of the schedule RadioFragment shows now. */
    private static List<ProgramInfoList.LiveProgram> programmes(View radio) {
        List<ProgramInfoList.LiveProgram> out = new ArrayList<>();
        ListView shown = shownList(radio);
        // With no list shown, shown is null and the result is empty.
        for (int i = 0; shown != null && i < shown.getAdapter().getCount(); i++) {
            out.add((ProgramInfoList.LiveProgram) shown.getAdapter().getItem(i));
        }
        return out;
    }

    private static List<String> titles(View radio) {
        List<String> out = new ArrayList<>();
        for (ProgramInfoList.LiveProgram p : programmes(radio)) {
            out.add(p.getTitle());
        }
        return out;
    }

    /** 0 ended (a replay), 1 on air, 2 to come. */
    private static List<Integer> states(View radio) {
        List<Integer> out = new ArrayList<>();
        for (ProgramInfoList.LiveProgram p : programmes(radio)) {
            out.add(p.getState());
        }
        return out;
    }

    private static ListView shownList(View root) {
        // Only the shown list counts: the day that is not selected keeps its list hidden under the
        // same id.
        if (root instanceof ListView && root.getId() == R.id.list_view && root.isShown()) {
            return (ListView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                ListView found = shownList(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
