/*
 * Checks the start path against the stub server: the consent dialog on WelActivity, its two links,
 * the countdown into MainActivity, the bottom tabs, and the home feed's paging and item click.
 * Every test starts with empty settings, so WelActivity finds no saved consent and shows the
 * dialog. Server answers arrive asynchronously, so each step that needs one goes through
 * Screens.waitFor, which idles the main looper until its condition holds.
 * ShadowDialog.getLatestDialog finds the dialogs, and getNextStartedActivity reads the screens
 * they open.
 */
package com.smart.jinzhong;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.smart.jinzhong.activitys.HideActivity;
import com.smart.jinzhong.activitys.NewsItemActivity;
import com.smart.jinzhong.activitys.WebViewActivity;
import com.smart.jinzhong.activitys.WelActivity;
import com.smart.jinzhong.utils.SharedPreferencesHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start path: WelActivity's consent and countdown, MainActivity and the home feed. */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    private SharedPreferencesHelper prefs() {
        return SharedPreferencesHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * Clearing the settings removes any saved consent, and resetting ShadowDialog makes
     * getLatestDialog see only the dialogs this test shows.
     */
    @Before
    public void clearSettings() {
        Screens.clearSettings();
        ShadowDialog.reset();
    }

    @Test
    public void acceptPrivacyTermsAndEnterTheApp() {
        // The controller is kept so the first activity can be checked for finishing after Cancel.
        ActivityController<WelActivity> first = Robolectric.buildActivity(WelActivity.class).setup();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView content = (TextView) dialog.getWindow().findViewById(R.id.tv_content);
        assertTrue(content.getText().toString().contains("《用户协议》"));

        // Cancel closes the app without saving consent.
        dialog.getWindow().findViewById(R.id.tv_cancel).performClick();
        assertTrue(first.get().isFinishing());
        // The "authorize" key stays unset, so the next launch shows the dialog again.
        assertEquals("", prefs().getString("authorize", ""));

        WelActivity wel = Robolectric.buildActivity(WelActivity.class).setup().get();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getWindow().findViewById(R.id.tv_agree).performClick();
        // Agree saves the consent within the click itself, so this is checked without waiting.
        assertEquals("同意授权", prefs().getString("authorize", ""));
        // The countdown is checked only after the start requests have answered: the api token and
        // the zhLive value are saved and the update URL ends with a slash. Two seconds of
        // main-looper time then let WelActivity start MainActivity.
        Screens.waitFor("startup requests", () -> !prefs().getString("apitoken", "").isEmpty()
                && !prefs().getString("zhLive", "").isEmpty()
                && prefs().getString("updateUrl", "").endsWith("/"));
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        Intent next = shadowOf(wel).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(wel.isFinishing());

        // A second launch skips the dialog and counts down at once.
        ShadowDialog.reset();
        WelActivity again = Robolectric.buildActivity(WelActivity.class).setup().get();
        // The dialog history was just reset, so null means this launch showed no dialog.
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertNotNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void consentLinksOpenAgreementAndPrivacyPolicy() {
        WelActivity wel = Robolectric.buildActivity(WelActivity.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView content = (TextView) dialog.getWindow().findViewById(R.id.tv_content);
        android.text.Spanned text = (android.text.Spanned) content.getText();
        android.text.style.ClickableSpan[] links = text.getSpans(0, text.length(), android.text.style.ClickableSpan.class);
        // The consent text carries exactly two clickable spans. The first opens HideActivity; the
        // second opens WebViewActivity with the title extra checked below.
        assertEquals(2, links.length);
        links[0].onClick(content);
        assertEquals(HideActivity.class.getName(), shadowOf(wel).getNextStartedActivity().getComponent().getClassName());
        links[1].onClick(content);
        Intent web = shadowOf(wel).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("隐私政策", web.getExtras().getString("title"));

        HideActivity hide = Robolectric.buildActivity(HideActivity.class).setup().get();
        // HideActivity fills its text from the server, so the test waits for the agreement text
        // rather than reading it at once.
        Screens.waitFor("agreement", () -> String.join("\n", Screens.texts(hide)).contains("服务协议"));
    }

    @Test
    public void mainTabsSwitchBetweenHomeAudioServiceAndMy() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.waitFor("home", () -> Screens.texts(main).contains("推荐"));
        main.findViewById(R.id.tab_audio).performClick();
        Screens.waitFor("audio tab", () -> Screens.texts(main).contains("电视栏目"));
        main.findViewById(R.id.tab_service).performClick();
        // No label of the service tab is checked here, so its arrival is judged by more than five
        // texts with the audio tab's label gone.
        Screens.waitFor("service tab", () -> Screens.texts(main).size() > 5 && !Screens.texts(main).contains("电视栏目"));
        main.findViewById(R.id.tab_my).performClick();
        Screens.waitFor("my tab", () -> Screens.texts(main).contains("关于我们"));
        main.findViewById(R.id.tab_home).performClick();
        Screens.waitFor("home again", () -> Screens.texts(main).contains("推荐"));
    }

    @Test
    public void browseHomeFeedAndBanners() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.waitFor("feed", () -> Screens.texts(main).contains("全市重点项目建设现场推进会召开"));
        ListView feed = (ListView) main.findViewById(R.id.lv_fragment_liveitem);
        Screens.waitFor("banner", () -> String.join("\n", Screens.texts(feed)).contains("口袋公园"));
        // This is the count before paging. The feed is then scrolled to its last item, and once it
        // cannot scroll further down, a pull-up on the refresh layout must raise the count.
        int first = feed.getAdapter().getCount();
        // Pulling up at the end asks for the next page.
        feed.setSelection(first - 1);
        Screens.waitFor("end of feed", () -> !feed.canScrollVertically(1));
        Screens.drag(main.findViewById(R.id.xr_live_item), true);
        Screens.waitFor("next page", () -> feed.getAdapter().getCount() > first);

        // A plain news item opens the article screen with its id.
        feed.performItemClick(feed.getChildAt(1), 1, 0);
        // The item clicked at position 1 is expected to carry id 2001 from the stub's feed.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsItemActivity.class.getName(), open.getComponent().getClassName());
        Bundle extras = open.getExtras();
        assertEquals(2001, extras.getInt("id"));
        // Opening an article leaves MainActivity running.
        assertFalse(main.isFinishing());
    }
}
