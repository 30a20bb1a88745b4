package com.smart.jinzhong.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.smart.jinzhong.MainActivity;
import com.smart.jinzhong.R;
import com.smart.jinzhong.Screens;
import com.smart.jinzhong.activitys.LoginActivity;
import com.smart.jinzhong.activitys.RegisteActivity;
import com.smart.jinzhong.activitys.WelActivity;
import com.smart.jinzhong.utils.SharedPreferencesHelper;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Test helpers for the account screens: prefs, toasts, typing, and logging in through the app. */
final class Accounts {

    /**
     * Meets the strength rule: 9 characters with letters, digits and a symbol.
     */
    static final String PASSWORD = "Abc@12345";
    /**
     * Only changed inside the synchronized freshName.
     */
    private static int counter;

    private Accounts() {
    }

    /**
     * A fresh start: logged out, no settings, no screen of an earlier test listening. Robolectric
     * makes a new application per test, but statics live on: SharedPreferencesHelper keeps the
     * preferences of the first application it met, while some code (VideoPlay) opens "sp" through
     * its own context, so the helper is bound to this test's application again and cleared; and
     * the screens of earlier tests, never destroyed, stay registered with EventBus, where a stale
     * MyFragment would answer "update" with "delete" and wipe this test's login.
     */
    static void freshStart() {
        try {
            // Clearing the singleton makes the next getInstance bind to this test's application.
            // It must happen before clearSettings, which calls getInstance.
            Field instance = SharedPreferencesHelper.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
            Field subscribers = EventBus.class.getDeclaredField("typesBySubscriber");
            subscribers.setAccessible(true);
            EventBus bus = EventBus.getDefault();
            // The keys are copied first because unregister removes entries from this map.
            // Iterating the map directly would throw ConcurrentModificationException.
            for (Object stale : new ArrayList<>(((Map<?, ?>) subscribers.get(bus)).keySet())) {
                bus.unregister(stale);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Runs after the reset, so it clears the store of this test's application.
        Screens.clearSettings();
    }

    static SharedPreferencesHelper prefs() {
        return SharedPreferencesHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    /** A user name no other test has used in this JVM. */
    static synchronized String freshName(String prefix) {
        // Millis mod 10^8 keeps the number at most 8 digits, and the counter separates calls in
        // the same millisecond. Example: "reg_12345678_3".
        return prefix + "_" + (System.currentTimeMillis() % 100000000L) + "_" + (++counter);
    }

    /** Texts of every toast shown so far, custom-view toasts (BaseActivity) included. */
    static List<String> toasts() {
        List<String> out = new ArrayList<>();
        for (Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            View v = t.getView();
            // BaseActivity toasts put their text in tv_mutoast, so it is read from the toast's own
            // view.
            TextView tv = v == null ? null : (TextView) v.findViewById(R.id.tv_mutoast);
            out.add(tv != null ? tv.getText().toString() : String.valueOf(ShadowToast.getTextOfLatestToast()));
        }
        return out;
    }

    static String lastToast() {
        List<String> all = toasts();
        // null when no toast has been shown. Callers compare with "text".equals(lastToast()), so
        // null does not throw.
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    /**
     * Clicks a view and idles the main looper, so Butter Knife's debounce (which ignores clicks
     * until its re-enable runnable has run on the main looper) lets the next click through.
     */
    static void click(View v) {
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // A missing intent fails with the expected class name instead of a NullPointerException.
        assertEquals(cls.getName(), next == null ? null : next.getComponent().getClassName());
        // Built with the started intent, so the next screen receives its extras.
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /** Registers through LoginActivity → RegisteActivity; ends logged in, MainActivity started. */
    static void register(String name, String pwd) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_registe_login);
        RegisteActivity reg = next(login, RegisteActivity.class);
        click(reg, R.id.checkbox);
        type(reg, R.id.et_phone, name);
        type(reg, R.id.et_pwd, pwd);
        type(reg, R.id.et_pwd1, pwd);
        click(reg, R.id.registe_btn);
        // Registration must both save a session and start MainActivity. peek leaves the intent
        // queued for the caller.
        Screens.waitFor("registered and logged in", () -> !prefs().getString("sid", "").isEmpty());
        Screens.waitFor("main screen", () -> {
            Intent i = shadowOf(reg).peekNextStartedActivity();
            return i != null && MainActivity.class.getName().equals(i.getComponent().getClassName());
        });
    }

    /**
     * Starts the app as a user does: WelActivity, consent, its start requests (api token, upload
     * host), the countdown, then MainActivity.
     */
    static MainActivity startApp() {
        WelActivity wel = Robolectric.buildActivity(WelActivity.class).setup().get();
        // The consent dialog shows only while no consent is saved.
        if (prefs().getString("authorize", "").isEmpty()) {
            AlertDialog consent = (AlertDialog) ShadowDialog.getLatestDialog();
            click(consent.getWindow().findViewById(R.id.tv_agree));
        }
        Screens.waitFor("start requests", () -> !prefs().getString("apitoken", "").isEmpty()
                && prefs().getString("updateUrl", "").endsWith("/"));
        // Two seconds of looper time let the countdown queue MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        return next(wel, MainActivity.class);
    }

    /** The edit fields of a dialog, in layout order. */
    static List<EditText> edits(Dialog dialog) {
        List<EditText> out = new ArrayList<>();
        collectEdits(dialog.getWindow().getDecorView(), out);
        return out;
    }

    private static void collectEdits(View v, List<EditText> out) {
        // EditTexts are not searched for children. The traversal is depth-first, which gives
        // layout order.
        if (v instanceof EditText) {
            out.add((EditText) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectEdits(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    static AlertDialog latestAlert() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void confirm(AlertDialog dialog) {
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }
}
