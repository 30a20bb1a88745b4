/*
 * Checks the favourites list (MyScActivity) and the browsing history (ViewNewsActivity) against a
 * newly registered account. Favourites are made through favourite, which opens a detail screen and
 * waits for the success toast; history entries come from clicking items in the home feed. Both
 * lists are expected to show ten rows on the first page, so each test makes eleven entries and
 * uses pullUpAtEnd to load the second page. rowTitles reads only the rows currently laid out, so
 * tests scroll before reading. The history test also deletes one entry, clears the rest and
 * reopens the screen to confirm the server kept the clearing.
 */
package com.smart.jinzhong.account;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.smart.jinzhong.MainActivity;
import com.smart.jinzhong.R;
import com.smart.jinzhong.Screens;
import com.smart.jinzhong.activitys.ChangeClarityActivity;
import com.smart.jinzhong.activitys.MyScActivity;
import com.smart.jinzhong.activitys.NewsItemActivity;
import com.smart.jinzhong.activitys.ViewNewsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static com.smart.jinzhong.account.Accounts.PASSWORD;
import static com.smart.jinzhong.account.Accounts.click;
import static com.smart.jinzhong.account.Accounts.confirm;
import static com.smart.jinzhong.account.Accounts.latestAlert;
import static com.smart.jinzhong.account.Accounts.next;
import static com.smart.jinzhong.account.Accounts.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My favourites (MyScActivity) and my browsing history (ViewNewsActivity), opened from my page. */
@RunWith(RobolectricTestRunner.class)
public class MyListsTest {

    @Before
    public void loggedOut() {
        Accounts.freshStart();
        ShadowDialog.reset();
    }

    /** Favourites one item on its own detail screen, as a reader does. */
    private static void favourite(Class<? extends Activity> screen, int id, int button) {
        // The id extra selects the item; counting toasts before the click makes sure the matched
        // success toast is new and not one left by an earlier favourite.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("id", id);
        Activity detail = Robolectric.buildActivity(screen, open).setup().get();
        int before = Accounts.toasts().size();
        click(detail, button);
        Screens.waitFor("favourited " + id, () -> Accounts.toasts().size() > before
                && "收藏成功".equals(Accounts.lastToast()));
    }

    /**
     * Only rows currently attached to the RecyclerView are read, so an off-screen item is missing
     * until it is scrolled into view.
     */
    private static List<String> rowTitles(RecyclerView rv, int titleId) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            out.add(((android.widget.TextView) rv.getChildAt(i).findViewById(titleId)).getText().toString());
        }
        return out;
    }

    /**
     * Scrolls to the last item and waits until the list cannot scroll further down, then drags the
     * refresh layout upward to ask for the next page.
     */
    private static void pullUpAtEnd(Activity a, RecyclerView rv, int refreshId) {
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        Screens.waitFor("end of list", () -> !rv.canScrollVertically(1));
        Screens.drag(a.findViewById(refreshId), true);
    }

    /**
     * Registers a new user and starts the app, returning the started MainActivity.
     */
    private static MainActivity myPage() {
        Accounts.register(Accounts.freshName("lists"), PASSWORD);
        return Accounts.startApp();
    }

    @Test
    public void manageMyFavourites() {
        MainActivity main = myPage();
        // Ten articles plus one video make eleven favourites, one more than the first page; 2005
        // is left out here and favourited last as a video, so it should lead the newest-first
        // list.
        int[] articles = {2001, 2002, 2003, 2004, 2006, 2007, 2008, 2009, 2010, 2011};
        for (int id : articles) {
            favourite(NewsItemActivity.class, id, R.id.shouCang);
        }
        favourite(ChangeClarityActivity.class, 2005, R.id.tv_sc);

        click(main, R.id.tab_my);
        click(main, R.id.tv_main_2);
        MyScActivity sc = next(main, MyScActivity.class);
        RecyclerView rv = (RecyclerView) sc.findViewById(R.id.my_sc_rv);
        Screens.waitFor("first page", () -> rv.getAdapter().getItemCount() == 10);
        // Newest first: the video favourited last leads.
        assertEquals("视频｜跟着镜头逛早市：烟火气里的好日子", rowTitles(rv, R.id.my_sc_item_title).get(0));
        // The eleventh favourite arrives only after the pull-up loads the second page.
        pullUpAtEnd(sc, rv, R.id.xr_recyclerView);
        Screens.waitFor("second page", () -> rv.getAdapter().getItemCount() == 11);
        rv.scrollToPosition(10);
        Screens.waitFor("last row shown", () -> rowTitles(rv, R.id.my_sc_item_title).contains("全市重点项目建设现场推进会召开"));

        rv.scrollToPosition(0);
        Screens.waitFor("top", () -> !rv.canScrollVertically(-1));
        // Row 0 is the video and opens ChangeClarityActivity, while row 1, the article 2011
        // favourited just before it, opens NewsItemActivity.
        click(rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.my_sc_item_lay));
        Intent video = shadowOf(sc).getNextStartedActivity();
        assertEquals(ChangeClarityActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(2005, video.getExtras().getInt("id"));
        click(rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.my_sc_item_lay));
        Intent article = shadowOf(sc).getNextStartedActivity();
        assertEquals(NewsItemActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(2011, article.getExtras().getInt("id"));
    }

    @Test
    public void aFirstFavouriteHidesTheNoDataNotice() {
        myPage();
        // Keeps the controller so the same activity can be paused and resumed after a favourite is
        // added on another screen; the no-data view must show first.
        ActivityController<MyScActivity> page = Robolectric.buildActivity(MyScActivity.class).setup();
        View empty = page.get().findViewById(R.id.zwsj_lay);
        Screens.waitFor("no data yet", () -> empty.getVisibility() == View.VISIBLE);
        favourite(NewsItemActivity.class, 2001, R.id.shouCang);
        // The test expects a pause and resume to bring in the new favourite and hide the no-data
        // notice.
        page.pause().resume();
        RecyclerView rv = (RecyclerView) page.get().findViewById(R.id.my_sc_rv);
        Screens.waitFor("the favourite", () -> rv.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, empty.getVisibility());
    }

    @Test
    public void seeMyBrowsingHistory() {
        MainActivity main = myPage();
        ListView feed = (ListView) main.findViewById(R.id.lv_fragment_liveitem);
        // Each feed click starts a detail screen, and its id extra is recorded in viewing order.
        Screens.waitFor("feed", () -> feed.getAdapter() != null && feed.getAdapter().getCount() > 10);
        List<Integer> viewed = new ArrayList<>();
        for (int position = 1; position <= 10; position++) {
            feed.performItemClick(null, position, 0);
            viewed.add(shadowOf(main).getNextStartedActivity().getExtras().getInt("id"));
        }
        // Loading one more page makes position 11 available, giving an eleventh view, one more
        // than the history's first page.
        feed.setSelection(feed.getAdapter().getCount() - 1);
        Screens.waitFor("end of feed", () -> !feed.canScrollVertically(1));
        int count = feed.getAdapter().getCount();
        Screens.drag(main.findViewById(R.id.xr_live_item), true);
        Screens.waitFor("next page", () -> feed.getAdapter().getCount() > count);
        feed.performItemClick(null, 11, 0);
        viewed.add(shadowOf(main).getNextStartedActivity().getExtras().getInt("id"));

        click(main, R.id.tab_my);
        click(main, R.id.tv_main_3);
        ViewNewsActivity history = next(main, ViewNewsActivity.class);
        RecyclerView rv = (RecyclerView) history.findViewById(R.id.view_news_rv);
        Screens.waitFor("views recorded and listed", () -> rv.getAdapter().getItemCount() == 10);
        pullUpAtEnd(history, rv, R.id.xr_view_news);
        Screens.waitFor("older views", () -> rv.getAdapter().getItemCount() == 11);

        rv.scrollToPosition(0);
        Screens.waitFor("top", () -> !rv.canScrollVertically(-1));
        // The newest first: the item viewed last; it opens by its kind.
        View newest = rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.view_news_item_lay);
        click(newest);
        // viewed.get(10) is the eleventh and last item clicked, which the newest-first history
        // lists at the top.
        assertEquals((int) viewed.get(10), shadowOf(history).getNextStartedActivity().getExtras().getInt("id"));
        String second = rowTitles(rv, R.id.view_news_item_title).get(1);
        // A long press on row 1 asks to delete it; confirming drops the count from 11 to 10, and
        // that title must be gone.
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.view_news_item_lay).performLongClick();
        confirm(latestAlert());
        Screens.waitFor("one deleted", () -> rv.getAdapter().getItemCount() == 10);
        assertFalse(rowTitles(rv, R.id.view_news_item_title).contains(second));

        // The right-hand text clears the whole history after confirmation, and the empty notice
        // then shows.
        click(history.findViewById(R.id.tv_right_text));
        confirm(latestAlert());
        Screens.waitFor("cleared", () -> rv.getAdapter().getItemCount() == 0
                && history.findViewById(R.id.view_news_zwsj).getVisibility() == View.VISIBLE);
        // Cleared on the server too: a new visit of the screen lists nothing.
        ViewNewsActivity again = Robolectric.buildActivity(ViewNewsActivity.class).setup().get();
        Screens.waitFor("still empty", () -> again.findViewById(R.id.view_news_zwsj).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) again.findViewById(R.id.view_news_rv)).getAdapter().getItemCount());
        // Ten clicks on the first page plus one after paging.
        assertTrue(viewed.size() == 11);
    }
}
