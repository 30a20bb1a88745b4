/*
 * Walks the app's first launch under Robolectric and prints the visible texts of two screens:
 * WelActivity's consent dialog, then MainActivity's home tab once the feed has loaded. After
 * Agree, the main looper's clock is pushed two seconds on so WelActivity starts its next screen,
 * and that intent builds MainActivity.
 */
package com.smart.jinzhong;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.smart.jinzhong.activitys.WelActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: launches the app at its launcher activity under Robolectric,
 * against the stub server, and prints what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        WelActivity wel = Robolectric.buildActivity(WelActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        print("WelActivity: consent dialog", Screens.texts(consent.getWindow().getDecorView()));
        consent.getWindow().findViewById(R.id.tv_agree).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        Intent next = shadowOf(wel).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // More than 20 shown texts counts as the feed having arrived; waitFor idles the looper
        // until then.
        Screens.waitFor("home feed", () -> Screens.texts(main).size() > 20);
        print("MainActivity: home tab", Screens.texts(main));
    }

    private static void print(String screen, java.util.List<String> texts) {
        System.out.println("== " + screen);
        for (String t : texts) {
            // Newlines are flattened so each text prints on one indented line.
            System.out.println("   " + t.replace('\n', ' '));
        }
    }
}
