/*
 * Robolectric tests of the settings reached from MainActivity's my tab and from SetUpActivity, and
 * of choosing a theme colour in PeelingActivity. The settings covered are the autoplay switch on
 * mobile data, clearing the video cache and the scan entry with its permission requests. Each test
 * starts logged out through Accounts.freshStart with the dialog record reset. It then taps through
 * screens with the Accounts helpers and follows each started activity with next. Results are
 * checked in shared preferences, in the state of a freshly opened video player, in sparse files
 * under the app cache's video-cache directory, and in the colours of MainActivity's views.
 */
package com.smart.jinzhong.account;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;

import com.google.zxing.activity.CaptureActivity;
import com.smart.jinzhong.MainActivity;
import com.smart.jinzhong.R;
import com.smart.jinzhong.Screens;
import com.smart.jinzhong.activitys.ChangeClarityActivity;
import com.smart.jinzhong.activitys.PeelingActivity;
import com.smart.jinzhong.activitys.SetUpActivity;
import com.suke.widget.SwitchButton;
import com.sxygsj.android.aliplayer.ALiPlayerVideoPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.RandomAccessFile;

import static com.smart.jinzhong.account.Accounts.PASSWORD;
import static com.smart.jinzhong.account.Accounts.click;
import static com.smart.jinzhong.account.Accounts.lastToast;
import static com.smart.jinzhong.account.Accounts.next;
import static com.smart.jinzhong.account.Accounts.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings on my page and SetUpActivity, and the theme colour (PeelingActivity). */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * One mebibyte, used to size the sparse cache files; 1024 * 1024 is computed as int and then
     * widened to long.
     */
    private static final long MB = 1024 * 1024;

    @Before
    public void loggedOut() {
        Accounts.freshStart();
        // Clears Robolectric's record of shown dialogs, so each test sees only its own.
        ShadowDialog.reset();
    }

    /** The phone is on mobile data, where the switch decides whether videos start by themselves. */
    private static void onMobileData() {
        // Makes the shadow ConnectivityManager report a connected, available mobile network. It
        // must be called before the app starts, so that every video screen opened later sees
        // mobile data.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 13, true, NetworkInfo.State.CONNECTED));
    }

    private static int videoStateOnOpening() {
        // Opens a video screen for a fixed id and returns the player's state. With autoplay off on
        // mobile data the player stays idle, and with it on the player is playing, so this reads
        // the switch's effect.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ChangeClarityActivity.class).putExtra("id", 2005);
        ChangeClarityActivity video = Robolectric.buildActivity(ChangeClarityActivity.class, open).setup().get();
        ALiPlayerVideoPlayer player = (ALiPlayerVideoPlayer) video.findViewById(R.id.tv_video);
        // The state only means something once the address has loaded, so the helper waits for a
        // non-null URL first.
        Screens.waitFor("video address", () -> player.getUrl() != null);
        return player.getCurrentState();
    }

    /** A video cache file of the given size (sparse), last used the given seconds ago. */
    private static File cached(String name, long size, long ageSeconds) throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "video-cache");
        dir.mkdirs();
        File f = new File(dir, name);
        // setLength extends the new file without writing data, so a 70 MB file costs little disk.
        // try-with-resources closes the handle before the timestamp is changed.
        try (RandomAccessFile raf = new RandomAccessFile(f, "rw")) {
            raf.setLength(size);
        }
        // Back-dates the modification time so the trimming can tell which file was used least
        // recently; for example, 3600 makes the file one hour old.
        f.setLastModified(System.currentTimeMillis() - ageSeconds * 1000);
        return f;
    }

    @Test
    public void settingsOnMyPageAndSetUp() throws Exception {
        Accounts.register(Accounts.freshName("set"), PASSWORD);
        onMobileData();
        MainActivity main = Accounts.startApp();
        click(main, R.id.tab_my);
        SwitchButton mySwitch = (SwitchButton) main.findViewById(R.id.sw_setup_wifi);
        // A fresh account starts with the switch off, so an opened video stays idle.
        assertFalse(mySwitch.isChecked());
        assertEquals(ALiPlayerVideoPlayer.STATE_IDLE, videoStateOnOpening());
        click(mySwitch);
        // Turning the switch on stores 1 under iswifi, and the next video then plays by itself.
        assertEquals("1", prefs().getString("iswifi", ""));
        assertEquals(ALiPlayerVideoPlayer.STATE_PLAYING, videoStateOnOpening());

        click(main, R.id.ll_main_set_up);
        SetUpActivity setUp = next(main, SetUpActivity.class);
        SwitchButton setUpSwitch = (SwitchButton) setUp.findViewById(R.id.sw_setup_wifi);
        // SetUpActivity reads the same stored value, so its switch is already on; turning it off
        // stores 0 and videos stay idle again.
        assertTrue(setUpSwitch.isChecked());
        click(setUpSwitch);
        assertEquals("0", prefs().getString("iswifi", ""));
        assertEquals(ALiPlayerVideoPlayer.STATE_IDLE, videoStateOnOpening());

        // Clearing the cache trims the video cache to its limit, least recently used first.
        File old = cached("old.mp4", 70 * MB, 3600);
        // The two files total 110 MB. Clearing deletes the older 70 MB file and keeps the recent
        // 40 MB one, so the limit is at least 40 MB and below 110 MB.
        File recent = cached("recent.mp4", 40 * MB, 60);
        click(setUp, R.id.rl_setup_cache);
        assertEquals("缓存已清除", lastToast());
        assertFalse(old.exists());
        assertTrue(recent.exists());
        File older = cached("older.mp4", 70 * MB, 7200);
        // Clearing again from MainActivity's entry removes only the older, larger file, with the
        // same result.
        click(main, R.id.tv_main_4);
        assertEquals("缓存已清除", lastToast());
        assertFalse(older.exists());
        assertTrue(recent.exists());

        // Scanning asks for the camera, then for storage, then opens the scanner, which answers
        // cancelled; nothing is shown then.
        click(main, R.id.tv_main_1);
        // Each round takes the permission request the app started for result and checks that the
        // first name it asks for is the expected permission. It then grants that permission in the
        // shadow application and sends back a granted result, which leads the app to its next
        // step. This asserts the order: camera first, then storage.
        for (String permission : new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}) {
            Intent asked = shadowOf(main).getNextStartedActivityForResult().intent;
            String[] names = asked.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
            assertEquals(permission, names[0]);
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
            shadowOf(main).receiveResult(asked, Activity.RESULT_OK, new Intent()
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{PackageManager.PERMISSION_GRANTED}));
        }
        // After both grants, the app starts the scanner for result.
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
        // Under Robolectric the scanner finishes at once with RESULT_CANCELED, and that result is
        // handed back to main.
        assertTrue(scanner.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(scanner).getResultCode());
        // The toast count before and after delivering the cancel result must match, which shows
        // the cancel produces no toast.
        int toasts = Accounts.toasts().size();
        shadowOf(main).receiveResult(scan.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        assertEquals(toasts, Accounts.toasts().size());
    }

    @Test
    public void changeThemeColour() {
        // From my page, shown logged out after a fresh start.
        MainActivity start = Accounts.startApp();
        click(start, R.id.tab_my);
        // The settings entry works while logged out, so no account is registered in this test.
        click(start, R.id.ll_main_set_up);
        SetUpActivity setUp = next(start, SetUpActivity.class);
        click(setUp, R.id.rl_setup_peeling);
        PeelingActivity peeling = next(setUp, PeelingActivity.class);
        assertTrue(Screens.texts(peeling).contains("红色主题皮肤"));
        ((ViewPager) peeling.findViewById(R.id.peeling_card)).setCurrentItem(2);
        assertTrue(Screens.texts(peeling).contains("蓝色主题皮肤"));
        // Confirming stores the chosen colour under colors, closes PeelingActivity and starts a
        // new MainActivity.
        click(peeling, R.id.peeling_btn);
        assertEquals("蓝", prefs().getString("colors", ""));
        assertTrue(peeling.isFinishing());

        MainActivity main = next(peeling, MainActivity.class);
        // The blue resource colour must match the status bar, the home tab strip's background and,
        // after switching to the my tab, the my page background.
        int blue = main.getResources().getColor(R.color.lan);
        assertEquals(blue, main.getWindow().getStatusBarColor());
        assertEquals(blue, ((ColorDrawable) main.findViewById(R.id.recycler_live_tab_layout).getBackground()).getColor());
        click(main, R.id.tab_my);
        assertEquals(blue, ((ColorDrawable) main.findViewById(R.id.my_bg).getBackground()).getColor());
        // Shown logged out again, my page keeps the settings and what the start fetched.
        assertEquals("蓝", prefs().getString("colors", ""));
        assertFalse(prefs().getString("apitoken", "").isEmpty());
    }
}
