/*
 * Drives the app's screens under Robolectric, starting from the home page, and checks what the
 * user sees. The tests cover news columns with paging and refresh, an article with its comments,
 * collecting and sharing, search, special topics, suggestions, and the checks made by the comment
 * popup. Each test starts with startHome and a logged-out user, which reset sets, and it waits
 * with Screens.waitFor for lists that fill later before asserting on them. A screen opened by a
 * tap is read either from the next started Intent or through follow, which returns the new
 * activity with its type.
 */
package com.smart.jinzhong.older;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.wechat.Wechat;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.smart.core.cmsdata.model.oldversion.NewsInfoList;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.jinzhong.R;
import com.smart.jinzhong.Screens;
import com.smart.jinzhong.activity.NewsInforActivity;
import com.smart.jinzhong.activity.ReplyActivity;
import com.smart.jinzhong.activity.SeachActivity;
import com.smart.jinzhong.activity.Smallvideo;
import com.smart.jinzhong.activity.SplashActivity;
import com.smart.jinzhong.activity.TypeinforActivity;
import com.smart.jinzhong.app.MyApplication;
import com.smart.jinzhong.app.SmartContent;
import com.smart.jinzhong.newproject.activity.HomePageActivity;
import com.smart.jinzhong.newproject.activity.SpecialTopicActivity;
import com.smart.jinzhong.newproject.activity.SpecialTopicListActivity;
import com.smart.jinzhong.newproject.bean.NewsListBean;
import com.youth.banner.Banner;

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
import java.util.Arrays;
import java.util.List;

import static com.smart.jinzhong.older.OlderScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs of the SplashActivity generation started from HomePageActivity: news by column, an article
 * with its comments, search, special topics and suggestions, with the comment rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsTopicsSearchTest {

    /**
     * Each test begins logged out, which the login-required toast assertions depend on regardless
     * of test order.
     */
    @Before
    public void reset() {
        MyApplication.getInstance().setCurrentUser(null);
    }

    /** Runs what the last taps left queued (ButterKnife re-enables taps on the next loop). */
    @After
    public void finishQueuedWork() {
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void readNewsByColumn() {
        HomePageActivity home = startHome();
        // Opens the news tab; its column tabs fill in after loading, so the next line waits for
        // one known column title before reading them all.
        tab(home, "资讯").performClick();
        ViewPager pager = (ViewPager) home.findViewById(R.id.news_view_pager);
        Screens.waitFor("column tabs", () -> Screens.texts(home).contains("纵观天下"));
        List<String> tabs = Screens.texts(home.findViewById(R.id.news_sliding_tabs));
        // assertEquals on the list checks both the names and their order, and the pages at index 0
        // and 1 read below depend on that order.
        assertEquals(Arrays.asList("本地头条", "纵观天下", "县区热点", "政务信息", "学习在线"), tabs);

        // 本地头条: its banner (three pictures) over the first page of its news, newest first.
        View page = page(pager, 0);
        RecyclerView list = (RecyclerView) page.findViewById(R.id.rv_news_list);
        BaseQuickAdapter<?, ?> news = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // Eight news items plus exactly one header; the header is the banner row, so row 0 is the
        // banner read on the next line.
        Screens.waitFor("news and banner", () -> news.getData().size() == 8 && news.getHeaderLayoutCount() == 1);
        assertTrue(allTexts(list).contains("城区主干道“白改黑”工程全面完工"));
        Banner banner = (Banner) row(list, 0).findViewById(R.id.banner_news_list);
        // The banner's first child is its ViewPager, and the count must be 3, one for each
        // picture.
        assertEquals(3, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());

        // Scrolling to the end asks for the items after the last one shown: three more, the end.
        list.scrollToPosition(news.getItemCount() - 1);
        // 8 items plus 3 more gives 11; the toast marks the end of the list, and index 10 is the
        // last item loaded.
        Screens.waitFor("next page", () -> news.getData().size() == 11);
        assertEquals("no more data", ShadowToast.getTextOfLatestToast());
        assertEquals("2024年城市马拉松报名启动", ((NewsListBean.ListBean) news.getData().get(10)).getTitle());
        // Pulling down reloads the newest page.
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) page.findViewById(R.id.swipeLayout);
        pullToRefresh(swipe);
        // Refreshing replaces the list instead of appending to it, so the count goes back to 8,
        // and the spinner must have stopped.
        Screens.waitFor("refreshed", () -> news.getData().size() == 8 && !swipe.isRefreshing());

        // Another tab shows its own column.
        find(home.findViewById(R.id.news_sliding_tabs), "纵观天下").performClick();
        RecyclerView world = (RecyclerView) page(pager, 1).findViewById(R.id.rv_news_list);
        // The adapter stays null until the second page is built, so it is checked for null before
        // its count is read.
        Screens.waitFor("world news", () -> world.getAdapter() != null && world.getAdapter().getItemCount() > 8
                && allTexts(world).contains("全国夏粮收购进度过半 市场价格总体平稳"));

        // A tap on a news item or a banner picture opens the article.
        row(list, 3).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(NewsInforActivity.class.getName(), open.getComponent().getClassName());
        // The article travels as a Serializable extra named send_object.
        NewsInfoList.NewsInfo item = (NewsInfoList.NewsInfo) open.getSerializableExtra("send_object");
        assertEquals(1002, item.getId());
        ((ViewPager) banner.getChildAt(0)).getChildAt(0).performClick();
        // getNextStartedActivity consumes each intent it returns, so this call reads the banner's
        // launch and not the earlier one.
        item = (NewsInfoList.NewsInfo) shadowOf(home).getNextStartedActivity().getSerializableExtra("send_object");
        assertEquals(1001, item.getId());
    }

    @Test
    public void readAnArticleWithItsComments() {
        HomePageActivity home = startHome();
        NewsInforActivity article = openFirstLocalNews(home);
        RecyclerView comments = (RecyclerView) article.findViewById(R.id.recycle);
        // The article's page above its comments.
        ViewGroup body = (ViewGroup) row(comments, 0).findViewById(R.id.newsplayer_webview);
        // The body holds a wrapper WebView; getView returns the platform WebView, whose shadow
        // records the last URL loaded.
        WebView page = (WebView) ((com.tencent.smtt.sdk.WebView) body.getChildAt(0)).getView();
        // The article's id 1001 appears as aid in the page URL.
        assertEquals("http://www.portal.example/wap/showplay.php?aid=1001", shadowOf(page).getLastLoadedUrl());
        Screens.waitFor("comments", () -> allTexts(comments).contains("希望多建一些儿童游乐设施。"));
        assertTrue(allTexts(comments).contains("家门口的口袋公园确实方便，晚饭后经常去转转。"));

        // Logged out, sending asks for a login first; the app's login screen logs in.
        EditText box = (EditText) article.findViewById(R.id.comment_edittext);
        View send = article.findViewById(R.id.comment_send);
        // The nanoTime suffix makes the text unique, so finding it in the list proves this run's
        // comment was posted and is not an older one.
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
        // The input box is cleared after a successful send.
        assertEquals("", box.getText().toString());
        // The new comment appears only after a refresh reloads the list.
        pullToRefresh((SwipeRefreshLayout) article.findViewById(R.id.swipe_refresh_layout));
        Screens.waitFor("own comment listed", () -> allTexts(comments).contains(mine));

        // Collect: kept on the device, so the article opens collected next time; a second tap undoes it.
        View collect = article.findViewById(R.id.newsplayer_collection);
        collect.performClick();
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertTrue(collect.isSelected());
        // The collection is kept as a file named type_news followed by the article id, and the
        // test waits because the file may be written after the tap returns.
        Screens.waitFor("saved", () -> new File(SmartContent.COLLEC_NEWS_PATH, "type_news1001").exists());
        // A second activity built from the same intent has to read the collected state from the
        // device, since none of the first activity's in-memory state carries over.
        NewsInforActivity again = Robolectric.buildActivity(NewsInforActivity.class, article.getIntent()).setup().get();
        View collected = again.findViewById(R.id.newsplayer_collection);
        assertTrue(collected.isSelected());
        collected.performClick();
        assertEquals("取消收藏", ShadowToast.getTextOfLatestToast());
        // Uncollecting removes the file before the click returns, so this check does not wait.
        assertTrue(!new File(SmartContent.COLLEC_NEWS_PATH, "type_news1001").exists());

        // Share: the platform chosen gets the article's title and page.
        article.findViewById(R.id.newsplayer_share).performClick();
        Dialog choice = ShadowDialog.getLatestDialog();
        choice.findViewById(R.id.core_share_wechat).performClick();
        Screens.waitFor("shared", () -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        // lastShare records the most recent share request with its platform, title and url.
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
        // The test waits for a match from the previous search to disappear, which shows the new
        // results have replaced the old ones.
        Screens.waitFor("no matches", () -> !allTexts(results).contains("城区老年助餐点增至三十个"));
        HeaderFooterViewAdapter shown = (HeaderFooterViewAdapter) results.getAdapter();
        // The adapter's count includes header and footer rows, so the data rows are the total
        // minus both, and that must be 0.
        assertEquals(0, shown.getItemCount() - shown.getHeadersCount() - shown.getFootersCount());
    }

    @Test
    public void browseSpecialTopics() {
        HomePageActivity home = startHome();
        RecyclerView feed = (RecyclerView) home.findViewById(R.id.rv_homepage_new_hotspot);
        // Waits until the feed has more than ten rows before searching it for the topics entry.
        Screens.waitFor("home feed", () -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 10);
        rowWith(feed, "专题").performClick();
        SpecialTopicActivity all = follow(home, SpecialTopicActivity.class);
        RecyclerView topics = (RecyclerView) all.findViewById(R.id.rv_list);
        Screens.waitFor("topics", () -> allTexts(topics).contains("假期安全伴我行"));
        // subList(0, 4) checks the first four titles in order and leaves any later text unchecked.
        assertEquals(Arrays.asList("城市更新进行时", "乡村振兴在行动", "文明城市共创建", "假期安全伴我行"),
                allTexts(topics).subList(0, 4));

        rowWith(topics, "乡村振兴在行动").performClick();
        SpecialTopicListActivity topic = follow(all, SpecialTopicListActivity.class);
        RecyclerView items = (RecyclerView) topic.findViewById(R.id.recycle);
        Screens.waitFor("topic items", () -> allTexts(items).contains("南河县特色农产品直播带货火热"));
        List<String> shown = allTexts(items);
        // The topic's own title appears in its item list alongside its articles, and an article
        // from outside the topic does not.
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
        // The screen's title is the name of the grid entry that was tapped.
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
        // Back on the posts list, which the suggestions activity still holds, a post with a single
        // video starts Smallvideo instead of ReplyActivity.
        rowWith(posts, "今天傍晚的晚霞太美了，随手拍一段分享给大家。").performClick();
        Intent video = shadowOf(suggestions).getNextStartedActivity();
        assertEquals(Smallvideo.class.getName(), video.getComponent().getClassName());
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
        // The comment bar is the latest popup the application has shown.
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
        // After the server refuses it, the text stays in the input so it can be edited.
        assertEquals(tooLong, input.getText().toString());

        String mine = "路面平整了，点赞 " + System.nanoTime();
        input.setText(mine);
        upload.performClick();
        Screens.waitFor("sent", () -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        // The input is cleared only after a successful send.
        assertEquals("", input.getText().toString());
        pullToRefresh((SwipeRefreshLayout) article.findViewById(R.id.swipe_refresh_layout));
        RecyclerView comments = (RecyclerView) article.findViewById(R.id.recycle);
        Screens.waitFor("listed", () -> allTexts(comments).contains(mine));
    }
}
