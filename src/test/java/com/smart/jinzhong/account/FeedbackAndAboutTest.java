/*
 * Exercises the feedback form and the About screen under Robolectric, reaching them through the My
 * tab of MainActivity via myPage or by building the activities directly. The feedback tests check
 * the six kinds in the grid, the order of the validation toasts, and that only a complete form
 * finishes the screen. checkTheVersionAndUpdate follows the update path from the version notice
 * through the unknown-sources settings screen to DownLoadService. It then compares the downloaded
 * APK with the served bytes and reads its version file. privacyLinkOpensThePolicy checks the URL
 * the policy web view loads.
 */
package com.smart.jinzhong.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;

import com.smart.jinzhong.MainActivity;
import com.smart.jinzhong.R;
import com.smart.jinzhong.Screens;
import com.smart.jinzhong.activitys.AboutActivity;
import com.smart.jinzhong.activitys.FeedBackActivity;
import com.smart.jinzhong.activitys.WebViewActivity;
import com.smart.jinzhong.entity.FeedDetails;
import com.smart.jinzhong.service.DownLoadService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.zip.ZipFile;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static com.smart.jinzhong.account.Accounts.click;
import static com.smart.jinzhong.account.Accounts.confirm;
import static com.smart.jinzhong.account.Accounts.lastToast;
import static com.smart.jinzhong.account.Accounts.latestAlert;
import static com.smart.jinzhong.account.Accounts.next;
import static com.smart.jinzhong.account.Accounts.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Feedback and About (version check, update download, privacy policy), from my page. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackAndAboutTest {

    /**
     * Runs before each test; ShadowDialog.reset keeps dialogs from an earlier test out of
     * latestAlert.
     */
    @Before
    public void loggedOut() {
        Accounts.freshStart();
        ShadowDialog.reset();
    }

    /**
     * Builds and sets up MainActivity, then switches to the My tab, where the tests click their
     * entries.
     */
    private static MainActivity myPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.tab_my);
        return main;
    }

    @Test
    public void sendFeedback() {
        MainActivity main = myPage();
        click(main, R.id.my_feedBack);
        FeedBackActivity feedback = next(main, FeedBackActivity.class);
        GridView kinds = (GridView) feedback.findViewById(R.id.grid_view);
        // Six feedback kinds; clicking position 2 must mark that item selected, as read back from
        // the adapter's FeedDetails.
        assertEquals(6, kinds.getAdapter().getCount());
        kinds.performItemClick(null, 2, 2);
        assertTrue(((FeedDetails) kinds.getAdapter().getItem(2)).isIselect());

        // With content but no phone number, the form is refused with a toast and stays open.
        type(feedback, R.id.et_feed_content, "视频播放时偶尔卡顿");
        click(feedback, R.id.feed_tv);
        assertEquals("请填写您的联系方式", lastToast());
        assertFalse(feedback.isFinishing());
        type(feedback, R.id.et_phone, "13912345678");
        click(feedback, R.id.feed_tv);
        assertEquals("提交成功", lastToast());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void feedbackRefusesEmptyContentAndContact() {
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        // Counts toasts before the click, so only those from this one click are compared; an empty
        // form yields two toasts, content first and then contact.
        int before = Accounts.toasts().size();
        click(feedback, R.id.feed_tv);
        List<String> shown = Accounts.toasts().subList(before, Accounts.toasts().size());
        assertEquals(java.util.Arrays.asList("请填写您要反馈的问题", "请填写您的联系方式"), shown);
        type(feedback, R.id.et_phone, "13912345678");
        // Content of only spaces is refused as empty even once the phone number is given.
        type(feedback, R.id.et_feed_content, "   ");
        click(feedback, R.id.feed_tv);
        assertEquals("请填写您要反馈的问题", lastToast());
        assertFalse(feedback.isFinishing());
    }

    @Test
    public void checkTheVersionAndUpdate() throws Exception {
        MainActivity main = myPage();
        click(main, R.id.ll_main_about);
        AboutActivity about = next(main, AboutActivity.class);
        // The installed version shows at once, but the server's version appears only after the
        // check answers, hence the wait.
        assertTrue(Screens.texts(about).contains("版本号：V1.0"));
        Screens.waitFor("server version", () -> Screens.texts(about).contains("1.1.0"));
        assertEquals(View.VISIBLE, about.findViewById(R.id.tv_bg).getVisibility());

        click(about, R.id.ll_version);
        AlertDialog notice = latestAlert();
        assertTrue(notice.isShowing());
        // Confirming the notice must first ask for permission to install unknown apps; answering
        // RESULT_OK with no data lets the download service start.
        confirm(notice);
        // Installing from this app must be allowed first; the settings screen answers allowed.
        Intent allow = shadowOf(about).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, allow.getAction());
        shadowOf(about).receiveResult(allow, Activity.RESULT_OK, null);
        Intent download = shadowOf(about).getNextStartedService();
        assertEquals(DownLoadService.class.getName(), download.getComponent().getClassName());
        // The service intent carries the APK address in the LoadUrl extra.
        String url = download.getStringExtra("LoadUrl");
        assertEquals("http://www.media-portal.example/app/citynews-1.1.0.apk", url);

        // Robolectric does not run started services by itself, so the test builds DownLoadService
        // from the same intent and calls onStartCommand.
        DownLoadService service = Robolectric.buildService(DownLoadService.class, download).create().get();
        service.onStartCommand(download, 0, 1);
        // The file is expected in the app's external Downloads folder under the name at the end of
        // the URL.
        File apk = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                "citynews-1.1.0.apk");
        Intent[] install = new Intent[1];
        // Drains every activity the service started and keeps the last VIEW intent, which is the
        // installer; other started activities are skipped.
        Screens.waitFor("installer opened", () -> {
            for (Intent i; (i = shadowOf(service).getNextStartedActivity()) != null; ) {
                if (Intent.ACTION_VIEW.equals(i.getAction())) {
                    install[0] = i;
                }
            }
            return install[0] != null;
        });
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        byte[] served;
        try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            served = r.body().bytes();
        }
        // The saved file must equal the bytes served at the same URL, and as a zip its
        // assets/version.json must name 1.1.0.
        assertArrayEquals(served, Files.readAllBytes(apk.toPath()));
        try (ZipFile zip = new ZipFile(apk)) {
            String version = new String(zip.getInputStream(zip.getEntry("assets/version.json")).readAllBytes(), "UTF-8");
            assertTrue(version.contains("\"versionname\":\"1.1.0\""));
        }
        // The download must also end with the "download complete" toast.
        Screens.waitFor("told done", () -> Accounts.toasts().contains("下载完成"));
    }

    @Test
    public void privacyLinkOpensThePolicy() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        click(about, R.id.ll_ys);
        WebViewActivity web = next(about, WebViewActivity.class);
        assertTrue(Screens.texts(web).contains("隐私政策"));
        // X5's web view hands on to the platform's.
        WebView page = (WebView) ((com.tencent.smtt.sdk.WebView) web.findViewById(R.id.web_view)).getView();
        assertEquals("https://www.newsportal.example/index.php/show/news?infoid=63675", shadowOf(page).getLastLoadedUrl());
    }
}
