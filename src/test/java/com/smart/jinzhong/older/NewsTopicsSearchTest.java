package com.smart.jinzhong.older;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.smart.activity.LivePlayerActivity;
import com.smart.fragment.XiangZhengFragment;
import com.smart.fragment.ZhengWuFragment;
import com.smart.model.Live;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.jinzhong.InformationActivity;
import com.smart.jinzhong.R;
import com.smart.jinzhong.Screens;
import com.smart.jinzhong.activity.MainActivity;
import com.smart.jinzhong.activity.NewsInforActivity;
import com.smart.jinzhong.activity.ReplyActivity;
import com.smart.jinzhong.activity.SeachActivity;
import com.smart.jinzhong.activity.ShowWapActivity;
import com.smart.jinzhong.activity.Smallvideo;
import com.smart.jinzhong.activity.TypeinforActivity;
import com.smart.jinzhong.activity.SplashActivity;
import com.smart.jinzhong.activity.UserLoginActivity;
import com.smart.jinzhong.app.SmartContent;
import com.smart.jinzhong.app.MyApplication;
import com.smart.jinzhong.newproject.activity.HomePageActivity;
import com.smart.jinzhong.newproject.activity.SpecialTopicActivity;
import com.smart.jinzhong.newproject.activity.SpecialTopicListActivity;
import com.smart.core.cmsdata.model.oldversion.NewsInfoList;
import com.smart.core.cmsdata.model.oldversion.WapOpinion;
import com.smart.jinzhong.newproject.bean.NewsListBean;
import com.youth.banner.Banner;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.wechat.Wechat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs of the SplashActivity generation: news by column, articles with comments, search, special
 * topics, suggestions, government affairs and the older main screen, against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsTopicsSearchTest {

    @Before
    public void reset() {
        MyApplication.getInstance().setCurrentUser(null);
    }

    @After
    public void finishQueuedWork() {
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void readNewsByColumn() {
        HomePageActivity home = startHome();
        tab(home, "资讯").performClick();
        ViewPager pager = (ViewPager) home.findViewById(R.id.news_view_pager);
        Screens.waitFor("column tabs", () -> Screens.texts(home).contains("纵观天下"));
        List<String> tabs = Screens.texts(home.findViewById(R.id.news_sliding_tabs));
        assertEquals(Arrays.asList("本地头条", "纵观天下", "县区热点", "政务信息", "学习在线"), tabs);

        // 本地头条: its banner (three pictures) over the first page of its news, newest first.
        View page = page(pager, 0);
        RecyclerView list = (RecyclerView) page.findViewById(R.id.rv_news_list);
        BaseQuickAdapter<?, ?> news = (BaseQuickAdapter<?, ?>) list.getAdapter();
        Screens.waitFor("news and banner", () -> news.getData().size() == 8 && news.getHeaderLayoutCount() == 1);
        assertTrue(Screens.texts(list).contains("市区新增十二处口袋公园 市民家门口就能见绿"));
        Banner banner = (Banner) page.findViewById(R.id.banner_news_list);
        assertEquals(3, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());

        // Scrolling to the end asks for the items after the last one shown: three more, the end.
        list.scrollToPosition(news.getItemCount() - 1);
        Screens.waitFor("next page", () -> news.getData().size() == 11);
        assertEquals("2024年城市马拉松报名启动", title(news.getData().get(10)));
        // Pulling down reloads the newest page.
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) page.findViewById(R.id.swipeLayout);
        pullToRefresh(swipe);
        Screens.waitFor("refreshed", () -> news.getData().size() == 8 && !swipe.isRefreshing());

        // Another tab shows its own column.
        find(home.findViewById(R.id.news_sliding_tabs), "纵观天下").performClick();
        RecyclerView world = (RecyclerView) page(pager, 1).findViewById(R.id.rv_news_list);
        Screens.waitFor("world news", () -> world.getAdapter() != null && world.getAdapter().getItemCount() > 8
                && Screens.texts(world).contains("全国夏粮收购进度过半 市场价格总体平稳"));

        // A tap on a news item or a banner picture opens the article.
        row(list, 3).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(NewsInforActivity.class.getName(), open.getComponent().getClassName());
        NewsInfoList.NewsInfo item = (NewsInfoList.NewsInfo) open.getSerializableExtra("send_object");
        assertEquals(1002, item.getId());
        ((ViewPager) banner.getChildAt(0)).getChildAt(0).performClick();
        item = (NewsInfoList.NewsInfo) shadowOf(home).getNextStartedActivity().getSerializableExtra("send_object");
        assertEquals(1001, item.getId());
    }

    @Test
    public void readAnArticleWithItsComments() {
        HomePageActivity home = startHome();
        NewsInforActivity article = openFirstLocalNews(home);
        RecyclerView comments = (RecyclerView) article.findViewById(R.id.recycle);
        Screens.waitFor("comments", () -> allTexts(comments).contains("希望多建一些儿童游乐设施。"));
        assertTrue(allTexts(comments).contains("家门口的口袋公园确实方便，晚饭后经常去转转。"));

        // Logged out, sending asks for a login first; the app's login screen logs in.
        EditText box = (EditText) article.findViewById(R.id.comment_edittext);
        View send = article.findViewById(R.id.comment_send);
        String mine = "口袋公园再多些座椅就好了 " + System.nanoTime();
        box.setText(mine);
        send.performClick();
        assertEquals("登录后才可以评论", ShadowToast.getTextOfLatestToast());
        logIn(article);

        // Logged in: one character is refused, two or more are sent and show in the list.
        box.setText("好");
        send.performClick();
        assertEquals("评论字数不能小于两个字", ShadowToast.getTextOfLatestToast());
        box.setText(mine);
        send.performClick();
        Screens.waitFor("comment sent", () -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", box.getText().toString());
        pullToRefresh((SwipeRefreshLayout) article.findViewById(R.id.swipe_refresh_layout));
        Screens.waitFor("own comment listed", () -> allTexts(comments).contains(mine));

        // Collect: kept on the device, so the article opens collected next time; a second tap undoes it.
        View collect = article.findViewById(R.id.newsplayer_collection);
        collect.performClick();
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertTrue(collect.isSelected());
        Screens.waitFor("saved", () -> new File(SmartContent.COLLEC_NEWS_PATH, "type_news1001").exists());
        NewsInforActivity again = Robolectric.buildActivity(NewsInforActivity.class, article.getIntent()).setup().get();
        View collected = again.findViewById(R.id.newsplayer_collection);
        assertTrue(collected.isSelected());
        collected.performClick();
        assertEquals("取消收藏", ShadowToast.getTextOfLatestToast());
        assertTrue(!new File(SmartContent.COLLEC_NEWS_PATH, "type_news1001").exists());

        // Share: the platform chosen gets the article's title and page.
        article.findViewById(R.id.newsplayer_share).performClick();
        Dialog choice = ShadowDialog.getLatestDialog();
        choice.findViewById(R.id.core_share_wechat).performClick();
        Screens.waitFor("shared", () -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        JShareInterface.SharedItem shared = JShareInterface.lastShare;
        assertEquals(Wechat.Name, shared.platform);
        assertEquals("市区新增十二处口袋公园 市民家门口就能见绿", shared.title);
        assertEquals("http://www.cityportal.example/wap/showplay.php?aid=1001&flag=1&flag=1", shared.url);
    }

    @Test
    public void searchNews() {
        HomePageActivity home = startHome();
        home.findViewById(R.id.tv_main_activity_search).performClick();
        SeachActivity search = follow(home, SeachActivity.class);
        EditText word = (EditText) search.findViewById(R.id.etSearch);
        View go = search.findViewById(R.id.btnSearch);
        RecyclerView results = (RecyclerView) search.findViewById(R.id.recycle);

        // Nothing typed: the app asks for a word and sends nothing.
        go.performClick();
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());

        word.setText("城区");
        go.performClick();
        Screens.waitFor("matches", () -> allTexts(results).contains("城区举办社区邻里文化节"));
        List<String> found = allTexts(results);
        assertTrue(found.contains("城区主干道“白改黑”工程全面完工"));
        assertTrue(found.contains("城区“15分钟便民生活圈”建设提速"));
        assertTrue(found.contains("城区老年助餐点增至三十个"));
        assertTrue(!found.contains("市区新增十二处口袋公园 市民家门口就能见绿"));

        // The newest match opens as an article.
        row(results, 0).performClick();
        Intent open = shadowOf(search).getNextStartedActivity();
        assertEquals(NewsInforActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1201, ((NewsInfoList.NewsInfo) open.getSerializableExtra("send_object")).getId());

        // A word no title holds empties the list.
        word.setText("火星基地");
        go.performClick();
        Screens.waitFor("no matches", () -> !allTexts(results).contains("城区老年助餐点增至三十个"));
        HeaderFooterViewAdapter shown = (HeaderFooterViewAdapter) results.getAdapter();
        assertEquals(0, shown.getItemCount() - shown.getHeadersCount() - shown.getFootersCount());
    }

    @Test
    public void browseSpecialTopics() {
        HomePageActivity home = startHome();
        RecyclerView feed = (RecyclerView) home.findViewById(R.id.rv_homepage_new_hotspot);
        Screens.waitFor("home feed", () -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 10);
        rowWith(feed, "专题").performClick();
        SpecialTopicActivity all = follow(home, SpecialTopicActivity.class);
        RecyclerView topics = (RecyclerView) all.findViewById(R.id.rv_list);
        Screens.waitFor("topics", () -> allTexts(topics).contains("假期安全伴我行"));
        assertEquals(Arrays.asList("城市更新进行时", "乡村振兴在行动", "文明城市共创建", "假期安全伴我行"),
                allTexts(topics).subList(0, 4));

        rowWith(topics, "乡村振兴在行动").performClick();
        SpecialTopicListActivity topic = follow(all, SpecialTopicListActivity.class);
        RecyclerView items = (RecyclerView) topic.findViewById(R.id.recycle);
        Screens.waitFor("topic items", () -> allTexts(items).contains("南河县特色农产品直播带货火热"));
        List<String> shown = allTexts(items);
        assertTrue(shown.contains("乡村振兴在行动"));
        assertTrue(shown.contains("北山县特色小米喜获丰收"));
        assertTrue(shown.contains("北山县乡村公路提质改造完成"));
        assertTrue(shown.contains("南河县职业技能培训惠及千余人"));
        assertTrue(!shown.contains("城区老年助餐点增至三十个"));

        rowWith(items, "北山县乡村公路提质改造完成").performClick();
        Intent open = shadowOf(topic).getNextStartedActivity();
        assertEquals(NewsInforActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1205, ((NewsInfoList.NewsInfo) open.getSerializableExtra("send_object")).getId());
    }

    @Test
    public void browseSuggestions() {
        HomePageActivity home = startHome();
        View grid = home.findViewById(R.id.rv_top);
        Screens.waitFor("home grid", () -> find(grid, "建言献策") != null);
        tappable(find(grid, "建言献策")).performClick();
        TypeinforActivity suggestions = follow(home, TypeinforActivity.class);
        assertEquals("建言献策", ((TextView) suggestions.findViewById(R.id.title)).getText().toString());
        RecyclerView posts = (RecyclerView) suggestions.findViewById(R.id.circle_recycle);
        Screens.waitFor("posts", () -> allTexts(posts).contains("人民公园东门的健身器材有一台坏了，希望尽快维修。"));
        List<String> shown = allTexts(posts);
        assertTrue(shown.contains("解放路与迎宾街交口的信号灯早高峰时绿灯时间太短，车辆排队很长，建议调整配时。"));
        assertTrue(shown.contains("建议在新建的社区公园里多设置一些遮阳座椅，方便老人和孩子休息。"));

        // A post with pictures opens with its comments; a single video plays.
        rowWith(posts, "人民公园东门的健身器材有一台坏了，希望尽快维修。").performClick();
        ReplyActivity post = follow(suggestions, ReplyActivity.class);
        Screens.waitFor("post", () -> Screens.texts(post).contains("人民公园东门的健身器材有一台坏了，希望尽快维修。"));
        rowWith(posts, "今天傍晚的晚霞太美了，随手拍一段分享给大家。").performClick();
        Intent video = shadowOf(suggestions).getNextStartedActivity();
        assertEquals(Smallvideo.class.getName(), video.getComponent().getClassName());
    }

    /** Nothing in the app opens the 政务 screen: it is started by its Intent, as TypeinforActivity reads it. */
    @Test
    public void browseGovernmentAffairs() {
        fetchApiKey();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TypeinforActivity.class)
                .putExtra("send_title", "政务信息").putExtra("send_int", 144)
                .putExtra("send_fragmenttype", "GovAffairsFragment");
        TypeinforActivity gov = Robolectric.buildActivity(TypeinforActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) gov.findViewById(R.id.recycle);
        // Its sub-columns as a grid over its news, recommended first.
        Screens.waitFor("columns and news", () -> allTexts(list).contains("关于开展消费券发放活动的公告"));
        List<String> shown = allTexts(list);
        assertTrue(shown.containsAll(Arrays.asList("政策解读", "公示公告", "图解：我市居民医保缴费政策")));

        // A sub-column opens its own news list with its banner; an item there opens the article.
        tapItem((AdapterView<?>) rowWith(list, "政策解读"), "政策解读");
        TypeinforActivity column = follow(gov, TypeinforActivity.class);
        assertEquals("政策解读", ((TextView) column.findViewById(R.id.title)).getText().toString());
        RecyclerView news = (RecyclerView) column.findViewById(R.id.recycle);
        Screens.waitFor("column news", () -> allTexts(news).contains("解读：城市垃圾分类管理办法"));
        assertTrue(allTexts(news).contains("问答：小微企业税费优惠政策十问十答"));
        assertTrue(!allTexts(news).contains("关于开展消费券发放活动的公告"));
        tappable(find(row(news, 0), "图解：我市居民医保缴费政策")).performClick();
        Intent banner = shadowOf(column).getNextStartedActivity();
        assertEquals(1301, ((NewsInfoList.NewsInfo) banner.getSerializableExtra("send_object")).getId());
        rowWith(news, "解读：新版住房公积金提取办法").performClick();
        NewsInforActivity article = follow(column, NewsInforActivity.class);
        RecyclerView comments = (RecyclerView) article.findViewById(R.id.recycle);
        Screens.waitFor("article", () -> comments.getAdapter().getItemCount() > 0);
        assertEquals(1302, ((NewsInfoList.NewsInfo) article.getIntent().getSerializableExtra("send_object")).getId());
    }

    /**
     * The oldest 政务 and 乡镇 screens: nothing in the app hosts them, so each stands in a plain
     * FragmentActivity; they talk to the portal through OkHttpClientManager.
     */
    @Test
    public void browseOldestGovernmentAndTownshipColumns() {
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
        Screens.waitFor("town columns", () -> grid.getAdapter().getCount() == 6 && grid.getChildCount() > 0);
        assertTrue(Screens.texts(grid).containsAll(Arrays.asList("新闻联播", "百姓生活", "健康讲堂")));
        towns.findViewById(R.id.live2).performClick();
        Intent live = shadowOf(towns).getNextStartedActivity();
        assertEquals(LivePlayerActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("公共频道", ((Live) live.getSerializableExtra("send_object")).getTitle());
        // There are two channels: the third tile does nothing.
        towns.findViewById(R.id.live3).performClick();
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
        Screens.waitFor("column tabs", () -> columns.getAdapter() != null);
        assertEquals(Arrays.asList("首页", "本地头条", "纵观天下", "县区热点", "政务信息", "广播", "掌上服务"),
                Screens.texts(main.findViewById(R.id.sliding_tabs)));
        RecyclerView hot = (RecyclerView) page(columns, 0).findViewById(R.id.recycle);
        Screens.waitFor("hot news", () -> hot.getAdapter().getItemCount() > 8);
        List<String> mostRead = allTexts(hot);
        assertTrue(mostRead.indexOf("市区新增十二处口袋公园 市民家门口就能见绿")
                < mostRead.indexOf("城区主干道“白改黑”工程全面完工"));
        // The banner and the list open their articles.
        tappable(find(row(hot, 0), "市区新增十二处口袋公园 市民家门口就能见绿")).performClick();
        assertEquals(1001, openedId(main));
        rowWith(hot, "城区主干道“白改黑”工程全面完工").performClick();
        assertEquals(1002, openedId(main));

        // A news column's tab lists its news under its banner.
        find(main.findViewById(R.id.sliding_tabs), "县区热点").performClick();
        RecyclerView towns = (RecyclerView) page(columns, 3).findViewById(R.id.recycle);
        Screens.waitFor("county news", () -> allTexts(towns).contains("南河县湿地公园迎来候鸟栖息"));
        assertTrue(allTexts(towns).contains("城区老年助餐点增至三十个"));
        assertTrue(!allTexts(towns).contains("市区新增十二处口袋公园 市民家门口就能见绿"));

        // 广播: seven days to choose from, each with the station's programmes.
        find(main.findViewById(R.id.sliding_tabs), "广播").performClick();
        View radio = page(columns, 5);
        Screens.waitFor("today's programmes", () -> Screens.texts(radio).contains("直播"));
        assertEquals(Arrays.asList("今天", "昨天", "前天", "3天前", "4天前", "5天前", "6天前"),
                Screens.texts(radio.findViewById(R.id.radio_top)));
        assertTrue(Screens.texts(radio).containsAll(Arrays.asList("早安，城市", "回播")));
        find(radio, "昨天").performClick();
        Screens.waitFor("yesterday's programmes", () -> !Screens.texts(radio).contains("直播")
                && Screens.texts(radio).contains("早安，城市"));

        // 掌上服务: the column's web page.
        find(main.findViewById(R.id.sliding_tabs), "掌上服务").performClick();
        ViewGroup web = (ViewGroup) page(columns, 6).findViewById(R.id.newsplayer_webview);
        WebView page = (WebView) ((com.tencent.smtt.sdk.WebView) web.getChildAt(0)).getView();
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
        tapItem((AdapterView<?>) rowWith(services, "公交查询").findViewById(R.id.bm_gridviwe), "公交查询");
        Intent wap = shadowOf(main).getNextStartedActivity();
        assertEquals(ShowWapActivity.class.getName(), wap.getComponent().getClassName());
        assertEquals("http://www.media-portal.example/wap/service.php?id=1704",
                ((WapOpinion) wap.getSerializableExtra("send_object")).getWapUrl());
    }

    // ------------------------------------------------------------------ rules and error paths

    /**
     * The article screen's own comment bar (a popup) checks like the comment list does, and what
     * the server refuses is told with the server's reason.
     */
    @Test
    public void commentBarNeedsLoginAndTwoCharactersAndShowsServerRefusals() {
        NewsInforActivity article = openFirstLocalNews(startHome());
        article.findViewById(R.id.newsplayer_click).performClick();
        PopupWindow bar = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(bar.isShowing());
        EditText input = (EditText) bar.getContentView().findViewById(R.id.input_newsplayer);
        View upload = bar.getContentView().findViewById(R.id.upload_newsplayer);
        input.setText("写得很好");
        upload.performClick();
        assertEquals("登录后才可以评论", ShadowToast.getTextOfLatestToast());
        logIn(article);

        input.setText("好");
        upload.performClick();
        assertEquals("评论字数不能小于两个字", ShadowToast.getTextOfLatestToast());
        // Longer than the server takes: its reason is shown and the text stays.
        String tooLong = new String(new char[501]).replace('\0', '长');
        input.setText(tooLong);
        upload.performClick();
        Screens.waitFor("refused", () -> "评论字数不能超过500字".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(tooLong, input.getText().toString());

        String mine = "路面平整了，点赞 " + System.nanoTime();
        input.setText(mine);
        upload.performClick();
        Screens.waitFor("sent", () -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", input.getText().toString());
        pullToRefresh((SwipeRefreshLayout) article.findViewById(R.id.swipe_refresh_layout));
        RecyclerView comments = (RecyclerView) article.findViewById(R.id.recycle);
        Screens.waitFor("listed", () -> allTexts(comments).contains(mine));
    }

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
        TypeinforActivity early = Robolectric.buildActivity(TypeinforActivity.class, intent).setup().get();
        View progress = early.findViewById(R.id.circle_progress);
        Screens.waitFor("answers", () -> progress.getVisibility() == View.GONE);
        RecyclerView empty = (RecyclerView) early.findViewById(R.id.recycle);
        HeaderFooterViewAdapter shown = (HeaderFooterViewAdapter) empty.getAdapter();
        assertEquals(0, shown.getItemCount() - shown.getHeadersCount() - shown.getFootersCount());
        assertTrue(!allTexts(empty).contains("政策解读"));

        fetchApiKey();
        TypeinforActivity later = Robolectric.buildActivity(TypeinforActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) later.findViewById(R.id.recycle);
        Screens.waitFor("loaded", () -> allTexts(list).containsAll(Arrays.asList("政策解读", "图解：我市居民医保缴费政策")));
    }

    // ------------------------------------------------------------------ helpers

    /** Starts the app's splash screen, which fetches the older API's key, and leaves it there. */
    static SplashActivity fetchApiKey() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Screens.waitFor("api key", () -> MyApplication.getInstance().getApitoken() != null
                && !MyApplication.getInstance().getApitoken().isEmpty());
        return splash;
    }

    /** The app's start: the splash fetches the older API's key, a tap on the countdown skips on. */
    static HomePageActivity startHome() {
        SplashActivity splash = fetchApiKey();
        splash.findViewById(R.id.splash_countProgress).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        while (next != null && !HomePageActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(splash).getNextStartedActivity();
        }
        return Robolectric.buildActivity(HomePageActivity.class, next).setup().get();
    }

    /** News tab, 本地头条, its newest article. */
    static NewsInforActivity openFirstLocalNews(HomePageActivity home) {
        tab(home, "资讯").performClick();
        ViewPager pager = (ViewPager) home.findViewById(R.id.news_view_pager);
        Screens.waitFor("column tabs", () -> pager.getAdapter() != null && pager.getAdapter().getCount() > 1);
        RecyclerView list = (RecyclerView) page(pager, 0).findViewById(R.id.rv_news_list);
        Screens.waitFor("news", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 8);
        row(list, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayoutCount()).performClick();
        return follow(home, NewsInforActivity.class);
    }

    /** Logs in on the login screen the activity has just started, with the seeded account. */
    static void logIn(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), next.getComponent().getClassName());
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class, next).setup().get();
        ((EditText) login.findViewById(R.id.login_username)).setText("citizen01");
        ((EditText) login.findViewById(R.id.login_password)).setText("Citizen@2024");
        login.findViewById(R.id.login).performClick();
        Screens.waitFor("logged in", () -> MyApplication.getInstance().getCurrentUser() != null);
        assertTrue(login.isFinishing());
        ShadowLooper.idleMainLooper();
    }

    /** The texts of every row of list, scrolled through from top to bottom. */
    static List<String> allTexts(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            out.addAll(Screens.texts(row(list, i)));
        }
        return out;
    }

    /** The id of the article the activity has just opened. */
    static int openedId(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(NewsInforActivity.class.getName(), next.getComponent().getClassName());
        return ((NewsInfoList.NewsInfo) next.getSerializableExtra("send_object")).getId();
    }

    /** Lets animations (a refresh spinner's, a tab's) run to their end. */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
    }

    /**
     * Pulls the list down; the spinner's view animation (which Robolectric does not draw) is
     * ended as a drawn frame would end it, so the widget tells the screen to refresh.
     */
    static void pullToRefresh(SwipeRefreshLayout swipe) {
        // From the top of its list.
        for (int i = 0; i < swipe.getChildCount(); i++) {
            if (swipe.getChildAt(i) instanceof RecyclerView) {
                ((RecyclerView) swipe.getChildAt(i)).scrollToPosition(0);
            }
        }
        ShadowLooper.idleMainLooper();
        Screens.drag(swipe, false);

        assertTrue(swipe.isRefreshing());
        try {
            Method end = View.class.getDeclaredMethod("onAnimationEnd");
            end.setAccessible(true);
            for (int i = 0; i < swipe.getChildCount(); i++) {
                if (swipe.getChildAt(i).getClass().getSimpleName().equals("CircleImageView")) {
                    end.invoke(swipe.getChildAt(i));
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The row at adapter position of list, scrolled into view. */
    static View row(RecyclerView list, int position) {
        // An answer arriving meanwhile changes the list and needs another layout pass.
        Screens.waitFor("row " + position, () -> {
            list.scrollToPosition(position);
            ShadowLooper.idleMainLooper();
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Starts the screen that from has just asked for, which must be of class type. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** The view or its nearest ancestor that reacts to a tap. */
    static View tappable(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Taps the item of a list or grid that shows text. */
    static void tapItem(AdapterView<?> items, String text) {
        for (int i = 0; i < items.getChildCount(); i++) {
            if (Screens.texts(items.getChildAt(i)).contains(text)) {
                int position = items.getFirstVisiblePosition() + i;
                items.performItemClick(items.getChildAt(i), position, items.getItemIdAtPosition(position));
                return;
            }
        }
        throw new AssertionError("no item shows " + text);
    }

    /** The first row of list that shows text. */
    static View rowWith(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            if (Screens.texts(row).contains(text)) {
                return row;
            }
        }
        throw new AssertionError("no row shows " + text + " in " + allTexts(list));
    }

    /** The bottom tab titled title. */
    static View tab(HomePageActivity home, String title) {
        return (View) find(home.findViewById(R.id.tl_homepage), title).getParent();
    }

    /** The shown TextView whose text is text, under root. */
    static TextView find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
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

    static String title(Object newsItem) {
        return ((NewsListBean.ListBean) newsItem).getTitle();
    }

    /** The view of page position of a pager of fragments. */
    static View page(ViewPager pager, int position) {
        Fragment f = (Fragment) pager.getAdapter().instantiateItem(pager, position);
        pager.getAdapter().finishUpdate(pager);
        Screens.waitFor("page " + position, () -> f.getView() != null);
        return f.getView();
    }
}
