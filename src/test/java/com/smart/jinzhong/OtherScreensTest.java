/*
 * Robolectric tests that open screens the main job tests never reach and check that each one comes
 * up and shows content. The help screen is driven through its countdown and its tap-to-skip, with
 * the stored userId and userName deciding whether it leads to login or to the main screen.
 * Fragments are hosted one at a time in a bare FragmentActivity by host(), and their visible texts
 * are read through Screens.texts. The news adapter is also checked on its own, with a row built
 * from JSON that has no pictures.
 */
package com.smart.jinzhong;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.google.gson.Gson;

import com.smart.jinzhong.activitys.ClassActivity;
import com.smart.jinzhong.activitys.HelpActivity;
import com.smart.jinzhong.activitys.ImageViewActivity;
import com.smart.jinzhong.activitys.LoginActivity;
import com.smart.jinzhong.activitys.MessageActivity;
import com.smart.jinzhong.adapter.newlist.NewsAdapter;
import com.smart.jinzhong.entity.NewsEntity;
import com.smart.jinzhong.fragments.EwmFragment;
import com.smart.jinzhong.fragments.home.HomeFragment1;
import com.smart.jinzhong.fragments.home.HomeLiveFragment;
import com.smart.jinzhong.fragments.home.HomeOffcialFragment;
import com.smart.jinzhong.fragments.home.ImageFragment;
import com.smart.jinzhong.fragments.home.NativeFragment;
import com.smart.jinzhong.fragments.my.PageFragment;
import com.smart.jinzhong.utils.SharedPreferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Screens of the WelActivity generation that no job reaches: each opens and shows its content. */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

    @Test
    public void helpScreenCountsDownToLogin() {
        // Starts from empty settings, so no user is stored and the countdown must end at login.
        Screens.clearSettings();
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        // peek leaves the started intent queued, so the following getNextStartedActivity still
        // returns it.
        Screens.waitFor("countdown", () -> shadowOf(help).peekNextStartedActivity() != null);
        Intent next = shadowOf(help).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The help screen finishes itself after starting login, so pressing back cannot return to
        // it.
        assertTrue(help.isFinishing());
    }

    @Test
    public void helpScreenRoutesALoggedInUserOnce() throws InterruptedException {
        // With an id and a name: a tap skips to the main screen, and the countdown opens nothing more.
        Screens.clearSettings();
        // Both keys are written through the same helper the screen reads, so the tap sees a
        // logged-in user.
        SharedPreferencesHelper prefs = SharedPreferencesHelper.getInstance(RuntimeEnvironment.getApplication());
        prefs.putString("userId", "7");
        prefs.putString("userName", "晨读者");
        HelpActivity skipped = Robolectric.buildActivity(HelpActivity.class).setup().get();
        skipped.findViewById(R.id.tv_timer).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(skipped).getNextStartedActivity().getComponent().getClassName());
        // Runs the main looper for about 4.5 s of wall-clock time in 20 ms steps. Any countdown
        // tick or finish posted in that window therefore gets its chance to run.
        for (long end = System.currentTimeMillis() + 4500; System.currentTimeMillis() < end; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper();
        }
        // The MainActivity intent was already taken off the queue, so null here means nothing was
        // started after the tap.
        assertNull(shadowOf(skipped).getNextStartedActivity());

        // With an id but no name: the countdown ends at login.
        Screens.clearSettings();
        // Only userId is stored this time; with the name missing, the countdown still routes to
        // login.
        prefs.putString("userId", "7");
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        Screens.waitFor("countdown", () -> shadowOf(help).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(help).getNextStartedActivity().getComponent().getClassName());
        // Cleared again so the stored id does not carry over into later tests.
        Screens.clearSettings();
    }

    @Test
    public void plainScreensOpen() {
        // Each screen goes through the full setup lifecycle and must not have finished itself; the
        // class's simple name labels any failure.
        for (Class<? extends android.app.Activity> screen : new Class[]{ImageViewActivity.class, ClassActivity.class, MessageActivity.class}) {
            assertFalse(screen.getSimpleName(), Robolectric.buildActivity(screen).setup().get().isFinishing());
        }
    }

    @Test
    public void leftoverFragmentsShowTheirContent() {
        // Only PageFragment is checked for a fixed text; the next three just need to show some
        // text. The last three pass if they attach without throwing.
        assertTrue(Screens.texts(host(new PageFragment())).contains("香蕉"));
        assertFalse(Screens.texts(host(new NativeFragment())).isEmpty());
        assertFalse(Screens.texts(host(new HomeFragment1())).isEmpty());
        assertFalse(Screens.texts(host(new HomeOffcialFragment())).isEmpty());
        host(new HomeLiveFragment());
        host(new ImageFragment());
        host(new EwmFragment());
    }

    @Test
    public void newsRowWithoutPicturesShowsItsTitle() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The row comes from JSON rather than setters: style 0, an empty source and an empty imgs
        // array, which makes it the no-picture case.
        NewsEntity.ItemsBean item = new Gson().fromJson("{\"id\":1,\"style\":0,\"title\":\"无图新闻\",\"copyfrom\":\"\",\"imgs\":[]}", NewsEntity.ItemsBean.class);
        NewsAdapter adapter = new NewsAdapter(activity, new ArrayList<>(Collections.singletonList(item)), "");
        // A null convertView makes the adapter inflate a new row, and the ListView serves only as
        // its parent.
        assertTrue(Screens.texts(adapter.getView(0, null, new ListView(activity))).contains("无图新闻"));
    }

    private static android.view.View host(Fragment fragment) {
        // A bare FragmentActivity, so the fragment under test is the only content on screen.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow runs the transaction at once, placing the fragment in the activity's root
        // content view.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Waits until the fragment has a view; its simple name labels the wait.
        Screens.waitFor(fragment.getClass().getSimpleName(), () -> fragment.getView() != null);
        // Runs work the fragment posted while creating its view, so that texts bound afterwards
        // are in place before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        return fragment.getView();
    }
}
