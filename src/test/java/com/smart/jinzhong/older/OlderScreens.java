package com.smart.jinzhong.older;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.smart.core.cmsdata.model.oldversion.NewsInfoList;
import com.smart.jinzhong.R;
import com.smart.jinzhong.Screens;
import com.smart.jinzhong.activity.NewsInforActivity;
import com.smart.jinzhong.activity.SplashActivity;
import com.smart.jinzhong.activity.UserLoginActivity;
import com.smart.jinzhong.app.MyApplication;
import com.smart.jinzhong.newproject.activity.HomePageActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers for the tests of the SplashActivity generation: the app's start, logging in, and reading
 * and tapping its lists, pagers and pull-to-refresh.
 */
final class OlderScreens {

    private OlderScreens() {
    }

    /** Starts the app's splash screen, which fetches the older API's key, and leaves it there. */
    static SplashActivity fetchApiKey() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // An empty key counts as not fetched yet.
        Screens.waitFor("api key", () -> MyApplication.getInstance().getApitoken() != null
                && !MyApplication.getInstance().getApitoken().isEmpty());
        return splash;
    }

    /** The app's start: the splash fetches the older API's key, a tap on the countdown skips on. */
    static HomePageActivity startHome() {
        SplashActivity splash = fetchApiKey();
        // A tap on the countdown skips the wait instead of letting it run down.
        splash.findViewById(R.id.splash_countProgress).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The splash can start other screens first; they are dropped until the Intent for
        // HomePageActivity comes up.
        while (next != null && !HomePageActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(splash).getNextStartedActivity();
        }
        return Robolectric.buildActivity(HomePageActivity.class, next).setup().get();
    }

    /** News tab, 本地头条, its newest article. */
    static NewsInforActivity openFirstLocalNews(HomePageActivity home) {
        // tab returns the title's parent, the view that takes the tap.
        tab(home, "资讯").performClick();
        ViewPager pager = (ViewPager) home.findViewById(R.id.news_view_pager);
        // More than one page means the columns have arrived, not just an empty pager.
        Screens.waitFor("column tabs", () -> pager.getAdapter() != null && pager.getAdapter().getCount() > 1);
        RecyclerView list = (RecyclerView) page(pager, 0).findViewById(R.id.rv_news_list);
        Screens.waitFor("news", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 8);
        // The first news row comes after the header layouts (the banner), so its position is the
        // header count.
        row(list, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayoutCount()).performClick();
        return follow(home, NewsInforActivity.class);
    }

    /** Logs in on the login screen the activity has just started, with the seeded account. */
    static void logIn(Activity from) {
        // The login screen must be the very next started Intent.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), next.getComponent().getClassName());
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class, next).setup().get();
        ((EditText) login.findViewById(R.id.login_username)).setText("citizen01");
        ((EditText) login.findViewById(R.id.login_password)).setText("Citizen@2024");
        login.findViewById(R.id.login).performClick();
        Screens.waitFor("logged in", () -> MyApplication.getInstance().getCurrentUser() != null);
        // A successful login finishes the login screen.
        assertTrue(login.isFinishing());
        // Runs what the login's finish left queued.
        ShadowLooper.idleMainLooper();
    }

    /** The texts of every row of list, scrolled through from top to bottom. */
    static List<String> allTexts(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // Goes by adapter position, because a RecyclerView keeps views only for laid-out rows;
        // each row is scrolled in first.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = rowIfAny(list, i);
            if (row != null) {
                out.addAll(Screens.texts(row));
            }
        }
        return out;
    }

    /** The id of the article the activity has just opened. */
    static int openedId(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(NewsInforActivity.class.getName(), next.getComponent().getClassName());
        return ((NewsInfoList.NewsInfo) next.getSerializableExtra("send_object")).getId();
    }

    /**
     * Pulls the list down; the spinner's view animation (which Robolectric does not draw) is
     * ended as a drawn frame would end it, so the widget tells the screen to refresh.
     */
    static void pullToRefresh(SwipeRefreshLayout swipe) {
        // From the top of its list.
        for (int i = 0; i < swipe.getChildCount(); i++) {
            // SwipeRefreshLayout starts a pull only when its list cannot scroll up, so the list is
            // put at its top first.
            if (swipe.getChildAt(i) instanceof RecyclerView) {
                ((RecyclerView) swipe.getChildAt(i)).scrollToPosition(0);
            }
        }
        // Lets the scroll lay out before the drag starts.
        ShadowLooper.idleMainLooper();
        Screens.drag(swipe, false);

        // A drag past the trigger distance sets the refreshing state before the spinner has moved.
        assertTrue(swipe.isRefreshing());
        try {
            // onAnimationEnd is protected on View; CircleImageView is the widget's spinner, whose
            // animation end is what tells the refresh listener.
            Method end = View.class.getDeclaredMethod("onAnimationEnd");
            end.setAccessible(true);
            for (int i = 0; i < swipe.getChildCount(); i++) {
                if (swipe.getChildAt(i).getClass().getSimpleName().equals("CircleImageView")) {
                    end.invoke(swipe.getChildAt(i));
                }
            }
        } catch (ReflectiveOperationException e) {
            // A missing method turns into a test failure.
            throw new AssertionError(e);
        }
    }

    /** The row at adapter position of list, scrolled into view. */
    static View row(RecyclerView list, int position) {
        View row = rowIfAny(list, position);
        assertTrue("no row " + position, row != null);
        return row;
    }

    /**
     * The row at adapter position of list, scrolled into view, or null when an answer arriving
     * meanwhile has shortened the list below it (a changed list needs another layout pass first).
     */
    static View rowIfAny(RecyclerView list, int position) {
        Screens.waitFor("row " + position, () -> {
            // Scrolls no further than the last item and never below 0: with 5 items and position 7
            // it scrolls to 4; with none, to 0.
            list.scrollToPosition(Math.min(position, Math.max(0, list.getAdapter().getItemCount() - 1)));
            ShadowLooper.idleMainLooper();
            // Done once the row is laid out, or once the list has shrunk below position, which
            // yields null below.
            return position >= list.getAdapter().getItemCount() || list.findViewHolderForAdapterPosition(position) != null;
        });
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** Starts the screen that from has just asked for, which must be of class type. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** The view or its nearest ancestor that reacts to a tap. */
    static View tappable(View view) {
        // Climbs the parents until one has a click listener.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Taps the item of a list or grid that shows text. */
    static void tapItem(AdapterView<?> items, String text) {
        for (int i = 0; i < items.getChildCount(); i++) {
            if (Screens.texts(items.getChildAt(i)).contains(text)) {
                // Children are counted from the first visible item: first visible 3 and child 2
                // give position 5.
                int position = items.getFirstVisiblePosition() + i;
                // Calls the item listener directly with the row's view, position and id, as a real
                // tap would.
                items.performItemClick(items.getChildAt(i), position, items.getItemIdAtPosition(position));
                return;
            }
        }
        throw new AssertionError("no item shows " + text);
    }

    /** The first row of list that shows text. */
    static View rowWith(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = rowIfAny(list, i);
            if (row != null && Screens.texts(row).contains(text)) {
                return row;
            }
        }
        throw new AssertionError("no row shows " + text + " in " + allTexts(list));
    }

    /** The bottom tab titled title. */
    static View tab(HomePageActivity home, String title) {
        // The title's parent is the tab view that takes the tap.
        return (View) find(home.findViewById(R.id.tl_homepage), title).getParent();
    }

    /** The shown TextView whose text is text, under root. */
    static TextView find(View root, String text) {
        // Depth first: the first match in child order wins.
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

    /** The view of page position of a pager of fragments. */
    static View page(ViewPager pager, int position) {
        // instantiateItem creates the fragment or returns the one already there; finishUpdate
        // commits its transaction so its view gets created.
        Fragment f = (Fragment) pager.getAdapter().instantiateItem(pager, position);
        pager.getAdapter().finishUpdate(pager);
        Screens.waitFor("page " + position, () -> f.getView() != null);
        return f.getView();
    }
}
