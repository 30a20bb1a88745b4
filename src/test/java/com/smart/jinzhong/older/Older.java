package com.smart.jinzhong.older;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.smart.jinzhong.R;
import com.smart.jinzhong.Screens;
import com.smart.jinzhong.activity.SplashActivity;
import com.smart.jinzhong.activity.UserLoginActivity;
import com.smart.jinzhong.activity.UserRegisteActivity;
import com.smart.jinzhong.app.MyApplication;
import com.smart.jinzhong.fragment.MyFragment;
import com.smart.jinzhong.newproject.activity.HomePageActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Helpers for the older generation's screens (HomePageActivity and what it opens). */
final class Older {

    private Older() {
    }

    /** HomePageActivity with its 我的 tab (MyFragment) shown. */
    static ActivityController<HomePageActivity> homeOnMyTab() {
        return homeOnMyTab(null);
    }

    /**
     * The app's start: SplashActivity fetches the older API's key, then its skip button opens
     * HomePageActivity, shown with its 我的 tab.
     */
    static ActivityController<HomePageActivity> homeFromSplash() {
        // Granted before SplashActivity is built, so its permission checks find it already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The skip button is tapped only after the key is set.
        Screens.waitFor("api key", () -> MyApplication.getInstance().getApitoken() != null);
        tap(splash.findViewById(R.id.splash_countProgress));
        Intent main;
        // The splash may start other activities first. These are passed over until
        // HomePageActivity appears, and running out fails.
        do {
            main = shadowOf(splash).getNextStartedActivity();
            assertNotNull("HomePageActivity not started", main);
        } while (main.getComponent() == null || !HomePageActivity.class.getName().equals(main.getComponent().getClassName()));
        return homeOnMyTab(main);
    }

    static ActivityController<HomePageActivity> homeOnMyTab(Intent intent) {
        // setup runs create, start, postCreate, resume and visible.
        ActivityController<HomePageActivity> home = Robolectric.buildActivity(HomePageActivity.class, intent).setup();
        ViewGroup tabs = (ViewGroup) ((ViewGroup) home.get().findViewById(R.id.tl_homepage)).getChildAt(0);
        // Child 4 of the tab strip is the fifth tab, 我的.
        tabs.getChildAt(4).performClick();
        // Runs the tab switch so that MyFragment is attached before my() looks for it.
        ShadowLooper.idleMainLooper();
        return home;
    }

    static MyFragment my(Activity home) {
        for (Fragment f : ((HomePageActivity) home).getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment) {
                return (MyFragment) f;
            }
        }
        // Reached only when the 我的 tab was never shown.
        throw new AssertionError("no MyFragment");
    }

    /** The activity the screen started last, checked to be of class cls. */
    static Intent next(Activity from, Class<?> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Taps a view, then runs what the tap queued (ButterKnife re-enables taps on the next loop).
     * Toasts shown before are forgotten, so toast() and toastSays() see what the tap brought.
     */
    static void tap(View v) {
        ShadowToast.reset();
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits until the latest toast says text. */
    static void toastSays(String text) {
        Screens.waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Opens the login screen from MyFragment's head image, registers a fresh account there
     * (nickname nick), logs in with it and binds a phone when asked; returns the account's name.
     */
    static String signUpAndLogIn(ActivityController<HomePageActivity> home, String password, String nick) {
        UserLoginActivity login = loginScreen(home);
        String name = register(login, password, nick);
        View dialog = logInToBindPhone(login, name, password);
        // A new number each call, so this account binds a phone no earlier test used.
        String phone = freshPhone();
        type(dialog, R.id.widget_bind_phone, phone);
        tap(dialog.findViewById(R.id.widget_bind_send));
        // The code is read from the stub server's store, standing in for the SMS. Sending it is
        // awaited.
        Screens.waitFor("sms", () -> smsCode(phone) != null);
        type(dialog, R.id.widget_bind_code, smsCode(phone));
        tap(dialog.findViewById(R.id.widget_dialog_ok));
        // The login screen finishes once the login succeeds.
        Screens.waitFor("logged in", login::isFinishing);
        // Pausing and resuming makes HomePageActivity run its resume with the logged-in user.
        home.pause().resume();
        return name;
    }

    /** The login screen, opened from MyFragment's head image. */
    static UserLoginActivity loginScreen(ActivityController<HomePageActivity> home) {
        tap(my(home.get()).getView().findViewById(R.id.my_user_head_image));
        // Robolectric records the started intent but does not launch it, so the screen is built
        // here.
        return open(UserLoginActivity.class, next(home.get(), UserLoginActivity.class));
    }

    /** Registers a fresh account from the login screen's 注册; returns its name. */
    static String register(UserLoginActivity login, String password, String nick) {
        tap(login.findViewById(R.id.registe));
        UserRegisteActivity reg = open(UserRegisteActivity.class, next(login, UserRegisteActivity.class));
        View form = reg.getWindow().getDecorView();
        String name = freshName("u");
        type(form, R.id.registe_username, name);
        type(form, R.id.registe_password, password);
        type(form, R.id.registe_password_again, password);
        type(form, R.id.registe_email, name + "@mail.example");
        // A separate fresh number, not the one bound after login.
        type(form, R.id.registe_phone, freshPhone());
        type(form, R.id.registe_realname, nick);
        tap(reg.findViewById(R.id.registe_now));
        Screens.waitFor("registered", reg::isFinishing);
        return name;
    }

    /** Logs in with an account whose phone is not bound yet: the bind-phone dialog's window. */
    static View logInToBindPhone(UserLoginActivity login, String name, String password) {
        type(login.getWindow().getDecorView(), R.id.login_username, name);
        type(login.getWindow().getDecorView(), R.id.login_password, password);
        tap(login.findViewById(R.id.login));
        // Logging in to an account with no bound phone gives this toast and opens the bind dialog.
        toastSays("请先实名认证");
        // The latest dialog is the bind-phone dialog that was just shown.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Logs in from MyFragment's head image through the login screen. */
    static void logInAs(ActivityController<HomePageActivity> home, String name, String password) {
        logInOn(loginScreen(home), name, password);
        home.pause().resume();
    }

    /** Logs in on a login screen the app opened. */
    static void logInOn(UserLoginActivity login, String name, String password) {
        type(login.getWindow().getDecorView(), R.id.login_username, name);
        type(login.getWindow().getDecorView(), R.id.login_password, password);
        tap(login.findViewById(R.id.login));
        Screens.waitFor("logged in", login::isFinishing);
    }

    /** The shown row of the list whose texts include text, or null. */
    static View row(ViewGroup list, String text) {
        // Only rows currently laid out are searched. find() scrolls to reach the rest.
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            for (String t : Screens.texts(child)) {
                // Substring match, and the first row that contains text wins.
                if (t.contains(text)) {
                    return child;
                }
            }
        }
        return null;
    }

    /**
     * Scrolls down the list (which asks for the next page at its end) until a row whose texts
     * include text shows; that row, or null after ten seconds.
     */
    static View find(RecyclerView list, String text) {
        // Starts from the top so rows above the current position are not missed.
        list.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        // A ten-second wall-clock limit. Each pass either scrolls half a screen or, at the end of
        // the list, waits 20 ms for a next page to arrive.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            View found = row(list, text);
            if (found != null) {
                return found;
            }
            if (list.canScrollVertically(1)) {
                // At least 1 px, so a list that has not been measured yet (height 0) still moves.
                list.scrollBy(0, Math.max(1, list.getHeight() / 2));
            } else {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
            ShadowLooper.idleMainLooper();
        }
        return null;
    }

    /**
     * The support library's FileProvider keeps the folders it shares from in a static map, made
     * for the first test's application; each test's application has folders of its own.
     */
    static void forgetFileProviderRoots() {
        try {
            // Reached by reflection because sCache is private. It is static, so get(null) reads
            // it.
            java.lang.reflect.Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The SMS code the stub server last sent to phone (what the phone's owner would read). */
    static String smsCode(String phone) {
        try {
            // The stub server's classes are looked up in the system class loader. A class named
            // directly from the test would be a separate copy with its own static state.
            Class<?> store = Class.forName("stubserver.Store", true, ClassLoader.getSystemClassLoader());
            java.lang.reflect.Method lastCode = store.getDeclaredMethod("lastCode", String.class);
            lastCode.setAccessible(true);
            // A static method, so it is invoked with no instance. The wait in signUpAndLogIn
            // relies on it returning null until a code has been sent.
            return (String) lastCode.invoke(null, phone);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Holds the stub server's answers on path (e.g. /do/firststage_myapi/xwimg.php) back until the
     * latch returned is counted down (ten seconds at most), so that they come after others.
     */
    static java.util.concurrent.CountDownLatch holdBack(String path) {
        java.util.concurrent.CountDownLatch latch = new java.util.concurrent.CountDownLatch(1);
        // await's result is ignored, so after ten seconds the answer is sent anyway.
        beforeRoute(path, () -> latch.await(10, java.util.concurrent.TimeUnit.SECONDS));
        return latch;
    }

    /** Makes the stub server fail on path (HTTP 500) until the flag returned is cleared. */
    static java.util.concurrent.atomic.AtomicBoolean failWhile(String path) {
        java.util.concurrent.atomic.AtomicBoolean down = new java.util.concurrent.atomic.AtomicBoolean(true);
        beforeRoute(path, () -> {
            if (down.get()) {
                // Thrown before the real route runs, so the stub server answers with HTTP 500 as
                // long as the flag stays set.
                throw new IllegalStateException("down");
            }
            return null;
        });
        return down;
    }

    /** Has the stub server run before on each request to path, then answer as it would. */
    private static void beforeRoute(String path, java.util.concurrent.Callable<?> before) {
        try {
            ClassLoader server = ClassLoader.getSystemClassLoader();
            java.lang.reflect.Field field = Class.forName("stubserver.StubServer", true, server).getDeclaredField("ROUTES");
            field.setAccessible(true);
            @SuppressWarnings("unchecked")
            java.util.Map<String, Object> routes = (java.util.Map<String, Object>) field.get(null);
            // The current route is captured, so wrapping the same path twice chains both checks. A
            // path missing from ROUTES produces a route that fails when called.
            Object route = routes.get(path);
            // The proxy implements Route as loaded by the server's loader, the same type the
            // ROUTES map holds.
            routes.put(path, java.lang.reflect.Proxy.newProxyInstance(server,
                    new Class<?>[]{Class.forName("stubserver.StubServer$Route", true, server)}, (proxy, method, args) -> {
                        before.call();
                        return method.invoke(route, args);
                    }));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static String freshPhone() {
        // Eight digits from the microsecond clock. For example, nanoTime 123456789012345 gives
        // 123456789012 µs, then 56789012, then 13956789012: eleven digits.
        return "139" + String.format("%08d", System.nanoTime() / 1000 % 100000000L);
    }

    static String freshName(String prefix) {
        // Microseconds mod 1,000,000, without zero padding. The same nanoTime gives u789012.
        return prefix + (System.nanoTime() / 1000 % 1000000);
    }
}
