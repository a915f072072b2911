/*
 * Robolectric tests of the drawer screen that lists all web apps, run on a fixed 400x720 dp screen
 * so grid and pager sizes are predictable. Helpers build gestures (swipe, longPress) and read the
 * grid of the page the ViewPager2 currently shows. The tests open the drawer from home and check
 * tabs, paging, search filtering and add-to-home. The last test checks the type and search rules
 * on a hand-built app list.
 */
package sway.liteapp.webapp.allinoneapp.twoaccounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.webapps.WebAppRepository;
import sway.liteapp.webapp.allinoneapp.twoaccounts.model.WebAppInfo;
import sway.liteapp.webapp.allinoneapp.twoaccounts.ui.activity.DrawerActivity;
import sway.liteapp.webapp.allinoneapp.twoaccounts.ui.activity.MainActivity;
import sway.liteapp.webapp.allinoneapp.twoaccounts.ui.adapter.DrawerPageAdapter;
import sway.liteapp.webapp.allinoneapp.twoaccounts.ui.adapter.HomeRecyclerViewAdapter;

/**
 * Drawer jobs: tabs, search, add to home; then the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h720dp")
public class DrawerTest {

    @Before
    public void setUp() {
        Jobs.reset();
    }

    /**
     * Sends a down, five evenly spaced moves 20 ms apart, and an up at 120 ms. For fromY 600 and
     * toY 200, the moves land at y 520, 440, 360, 280 and 200.
     */
    static void swipe(View view, float x, float fromY, float toY) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 20, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 5, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, x, toY, 0));
    }

    /**
     * A finger held on the view past the long-press time, then lifted.
     */
    static void longPress(View view) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        Jobs.idleFor(1000);
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 1000, MotionEvent.ACTION_UP, 10, 10, 0));
        Jobs.idleFor(100);
    }

    /**
     * The grid of the page the drawer shows.
     */
    static RecyclerView page(DrawerActivity drawer) {
        // Idling 300 ms first lets the pager settle on its page before its child is read.
        Jobs.idleFor(300);
        // ViewPager2 keeps its pages in an inner RecyclerView, its first child; the holder at the
        // current item carries that page's own grid.
        RecyclerView pages = (RecyclerView) drawer.viewPager2.getChildAt(0);
        return ((DrawerPageAdapter.GuideViewHolder) pages.findViewHolderForAdapterPosition(drawer.viewPager2.getCurrentItem())).recyclerView;
    }

    static List<String> names(RecyclerView grid) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            // Each cell's name view is found by a raw id. findViewByPosition returns null for a
            // cell that is not laid out, so this works only while every cell is on screen.
            names.add(((TextView) grid.getLayoutManager().findViewByPosition(i).findViewById(0x7f0800ce)).getText().toString());
        }
        return names;
    }

    @Test
    public void swipeUpOrDrawerButtonOpensTabsAndTabsOrPagingSwitchTheGrid() {
        MainActivity home = Jobs.home();
        // An upward swipe from y 600 to 200 on home's gesture view starts the drawer. The drawer
        // button then starts it again, and that launch is the one followed.
        swipe(home.homeGestureView, 200, 600, 200);
        Jobs.started(home, DrawerActivity.class);
        home.findViewById(R.id.drawer_button).performClick();
        DrawerActivity drawer = Jobs.follow(home, DrawerActivity.class);

        TabLayout tabs = drawer.centerTabLayout;
        // 11 tabs, with All first and social as the first type; the All page lists all 22 imported
        // apps.
        assertEquals(11, tabs.getTabCount());
        assertEquals("All", ((TextView) tabs.getTabAt(0).getCustomView().findViewById(R.id.tab_title)).getText().toString());
        assertEquals("social", ((TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.tab_title)).getText().toString());
        assertEquals(22, page(drawer).getAdapter().getItemCount());

        ((View) tabs.getTabAt(3).getCustomView().getParent()).performClick();
        assertEquals(3, drawer.viewPager2.getCurrentItem());
        assertEquals(Arrays.asList("Twitter", "Reddit", "BBC News", "CNN"), names(page(drawer)));

        drawer.viewPager2.beginFakeDrag();
        // Dragging left by 80% of the width passes halfway, so the pager settles on the next page
        // and the selected tab follows to 4.
        drawer.viewPager2.fakeDragBy(-drawer.viewPager2.getWidth() * 0.8f);
        drawer.viewPager2.endFakeDrag();
        Jobs.idleFor(1000);
        assertEquals(4, drawer.viewPager2.getCurrentItem());
        assertEquals(4, tabs.getSelectedTabPosition());
        assertEquals(Arrays.asList("YouTube", "Netflix", "Twitch", "IMDb"), names(page(drawer)));
    }

    @Test
    public void searchFiltersTheShownPageByNameOrUrlAndLeavingThePageRestoresIt() {
        MainActivity home = Jobs.home();
        home.findViewById(R.id.search_button).performClick();
        ActivityController<DrawerActivity> controller = Robolectric.buildActivity(DrawerActivity.class, Jobs.started(home, DrawerActivity.class)).setup();
        DrawerActivity drawer = controller.get();
        // Opened from the search button, the drawer starts with its input shown.
        assertEquals(View.VISIBLE, drawer.inputView.getVisibility());

        // Search ignores case and matches either the name or the home URL: an upper-case query
        // finds its app by name, and a domain finds one by address.
        drawer.inputView.setText("YOU");
        assertEquals(Arrays.asList("YouTube"), names(page(drawer)));
        drawer.inputView.setText("wikipedia.org");
        assertEquals(Arrays.asList("Wikipedia"), names(page(drawer)));
        assertEquals(View.VISIBLE, drawer.clearView.getVisibility());
        drawer.clearView.performClick();
        assertEquals("", drawer.inputView.getText().toString());
        // Clearing the query brings back the full list of 22.
        assertEquals(22, page(drawer).getAdapter().getItemCount());

        drawer.inputView.setText("you");
        drawer.viewPager2.setCurrentItem(1, false);
        Jobs.idleFor(300);
        // Leaving page 0 hides the search input, and coming back shows the page unfiltered.
        assertEquals(View.GONE, drawer.inputView.getVisibility());
        drawer.viewPager2.setCurrentItem(0, false);
        assertEquals(22, page(drawer).getAdapter().getItemCount());

        drawer.findViewById(R.id.search_button).performClick();
        assertEquals(View.VISIBLE, drawer.inputView.getVisibility());

        // leaving the screen right after a search and a page change
        drawer.inputView.setText("you");
        drawer.viewPager2.setCurrentItem(1, false);
        // The activity is torn down straight after, then time advances, so any delayed work left
        // by the search or the page change runs after destroy.
        controller.pause().stop().destroy();
        Jobs.idleFor(300);
    }

    @Test
    public void addToHomeFromTheDrawerSavesItAndTheLiveHomeGridGainsIt() {
        MainActivity home = Jobs.home();
        home.findViewById(R.id.drawer_button).performClick();
        DrawerActivity drawer = Jobs.follow(home, DrawerActivity.class);
        RecyclerView grid = page(drawer);
        // On the All page, positions 0 to 14 are the home apps, so 15 is the first app not on
        // home. The test expects the menu item with the id remove_from_home_item to add it.
        grid.getLayoutManager().findViewByPosition(15).performLongClick();
        View menu = ((HomeRecyclerViewAdapter) grid.getAdapter()).popupWindow.getContentView();
        menu.findViewById(R.id.remove_from_home_item).performClick();
        Jobs.idleFor(100);

        assertEquals(0x7f0b0072, ShadowToast.getLatestToast().getView().getSourceLayoutResId());
        // Home had 17 items (15 apps plus guide and feedback). The added app makes 18 and sits at
        // index 15, before the two shortcuts, and its stored row is flagged home.
        assertEquals(18, home.adapter.getItemCount());
        assertEquals("CNN", home.adapter.items.get(15).getAppName());
        for (WebAppInfo info : LitePal.findAll(WebAppInfo.class)) {
            if (info.getAppName().equals("CNN")) assertTrue(info.isHome());
        }

        // A long press on position 0, an app already on home, starts no screen, and clicking the
        // menu item afterwards leaves home at 18.
        longPress(grid.getLayoutManager().findViewByPosition(0));
        assertNull(shadowOf(drawer).getNextStartedActivity());
        ((HomeRecyclerViewAdapter) grid.getAdapter()).popupWindow
                .getContentView().findViewById(R.id.remove_from_home_item).performClick();
        Jobs.idleFor(100);
        assertEquals(18, home.adapter.getItemCount());
    }

    /**
     * Builds an unsaved app; its type string may list several types separated by commas.
     */
    static WebAppInfo app(String name, String home, String type) {
        WebAppInfo info = WebAppRepository.createWebApp(home, name);
        info.setAppType(type);
        return info;
    }

    @Test
    public void typesAreFirstSeenUntrimmedAndTypeAndSearchMatchAsDocumented() {
        MApp app = MApp.getInstance();
        app.setWebApps(new ArrayList<>(Arrays.asList(app("A", "https://a.com/", "news,video"),
                app("B", "https://b.com/", " "), app("C", "https://c.com/", "video,game"),
                app("D", "https://d.com/", "newsfeed, game"))));
        // Types come out in first-seen order, split on commas but not trimmed. " game", with its
        // space, is a separate type from "game", and the blank " " type does not appear.
        assertEquals(Arrays.asList("news", "video", "game", "newsfeed", " game"), app.getAppTypes());

        // Type matching finds a type inside the type string: news matches A and also D through
        // newsfeed, and game matches C and D.
        assertEquals(2, app.getWebAppsByType("news").size());
        assertEquals(2, app.getWebAppsByType("game").size());

        // all searches every app. b matches only B, COM matches all four regardless of case, and
        // within video (A and C) C.COM finds C, while d finds nothing because D is not a video
        // app.
        assertEquals(1, WebAppRepository.searchWebApps("all", "b").size());
        assertEquals(4, WebAppRepository.searchWebApps("all", "COM").size());
        assertEquals(1, WebAppRepository.searchWebApps("video", "C.COM").size());
        assertEquals(0, WebAppRepository.searchWebApps("video", "d").size());
        // A null list gives an empty type list.
        app.setWebApps(null);
        assertTrue(app.getAppTypes().isEmpty());
        assertFalse(app.getAppTypes().contains(" "));
    }
}
