/*
 * Robolectric tests of the home screen on a fixed 400x720 dp screen. They cover the grid of home
 * apps followed by the guide and feedback cells, the shortcut views, the notification reminder,
 * removing and dragging cells, and back and home-key handling. They also cover the helpers these
 * rest on: adding items, the notification switch, duplicate clicks and event-name cleanup. Each
 * test reads the adapter's item list, the intents the activity started, the log, or the stored
 * rows.
 */
package sway.liteapp.webapp.allinoneapp.twoaccounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import app.settings.NotificationSettings;
import app.util.AnalyticsHelper;
import app.util.UiUtils;
import app.webapps.WebAppRepository;
import sway.liteapp.webapp.allinoneapp.twoaccounts.model.WebAppInfo;
import sway.liteapp.webapp.allinoneapp.twoaccounts.ui.activity.MainActivity;
import sway.liteapp.webapp.allinoneapp.twoaccounts.ui.activity.UseGuideActivity;
import sway.liteapp.webapp.allinoneapp.twoaccounts.ui.activity.WebAppActivity;
import sway.liteapp.webapp.allinoneapp.twoaccounts.ui.adapter.HomeRecyclerViewAdapter;

/**
 * Home screen jobs: grid and shortcuts, remove, reorder, feedback and guide, leaving; then the
 * rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h720dp")
public class HomeTest {
    /**
     * Application context used for strings, broadcasts and the notification service.
     */
    Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Jobs.reset();
    }

    static List<String> titles(MainActivity home) {
        List<String> titles = new ArrayList<>();
        for (WebAppInfo info : home.adapter.items) titles.add(info.getAppName());
        return titles;
    }

    /**
     * Idles 100 ms so the grid is laid out before a cell is looked up; a position with no bound
     * holder would have no view.
     */
    static View cell(MainActivity home, int position) {
        Jobs.idleFor(100);
        return home.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void gridShowsHomeAppsThenGuideAndFeedbackShortcutsOpenWebAppsReminderFollowsNotifications() {
        MainActivity home = Jobs.home();
        List<String> titles = titles(home);
        // 17 items: the 15 home apps at 0 to 14, then the guide and feedback cells at 15 and 16.
        assertEquals(17, titles.size());
        assertEquals("Facebook", titles.get(0));
        assertEquals("BBC News", titles.get(14));
        assertEquals(context.getString(0x7f0e003f), titles.get(15));
        assertEquals(context.getString(0x7f0e0030), titles.get(16));

        // The shortcut views open the web-app screen with the app's home URL and title as extras.
        home.facebookView.performClick();
        Intent web = Jobs.started(home, WebAppActivity.class);
        assertEquals("https://m.facebook.com/", web.getStringExtra("extra_web_home"));
        assertEquals("Facebook", web.getStringExtra("extra_web_title"));
        Jobs.idleFor(100);
        home.insView.performClick();
        assertEquals("https://www.instagram.com/", Jobs.started(home, WebAppActivity.class).getStringExtra("extra_web_home"));

        // The reminder stays hidden while notifications are on. After a pause and resume it shows
        // once either the app switch or the system setting turns them off.
        assertEquals(View.GONE, home.homeNotificationReminder.getVisibility());
        NotificationSettings.setNotificationEnabled(false);
        home.onPause();
        home.onResume();
        assertEquals(View.VISIBLE, home.homeNotificationReminder.getVisibility());
        NotificationSettings.setNotificationEnabled(true);
        shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        home.onPause();
        home.onResume();
        assertEquals(View.VISIBLE, home.homeNotificationReminder.getVisibility());
    }

    @Test
    public void longPressRemoveTakesTheCellOffHomeForGood() {
        MainActivity home = Jobs.home();
        // Position 1 is the second home app. Removing it drops the count from 17 to 16 and clears
        // the stored home flag, so a freshly built home no longer shows it.
        cell(home, 1).performLongClick();
        View menu = home.adapter.popupWindow.getContentView();
        menu.findViewById(R.id.remove_from_home_item).performClick();
        assertFalse(titles(home).contains("Instagram"));
        assertEquals(16, home.adapter.getItemCount());

        for (WebAppInfo info : WebAppRepository.getAllWebApps()) {
            if (info.getAppName().equals("Instagram")) assertFalse(info.isHome());
        }
        assertFalse(titles(Jobs.home()).contains("Instagram"));
    }

    static void touch(View view, int action, float x, float y, long downTime) {
        // The event time is now, while downTime stays fixed, so every event of one gesture shares
        // its down time; each event is recycled after dispatch.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void draggingACellMovesItAndSavesItsPositionButNotOntoTheLastTwo() {
        MainActivity home = Jobs.home();
        RecyclerView grid = home.recyclerView;
        View first = cell(home, 0);
        View third = cell(home, 2);
        long down = SystemClock.uptimeMillis();
        float x = first.getLeft() + first.getWidth() / 2f, y = first.getTop() + first.getHeight() / 2f;
        touch(grid, MotionEvent.ACTION_DOWN, x, y, down);
        // Holding past the long-press timeout starts the drag.
        Jobs.idleFor(ViewConfiguration.getLongPressTimeout() + 100);
        for (int i = 1; i <= 10; i++) {
            // Ten steps toward three quarters across the third cell, past its middle.
            float tx = x + (third.getLeft() + third.getWidth() * 0.75f - x) * i / 10;
            touch(grid, MotionEvent.ACTION_MOVE, tx, y, down);
            Jobs.idleFor(20);
        }
        touch(grid, MotionEvent.ACTION_UP, third.getLeft() + third.getWidth() * 0.75f, y, down);
        Jobs.idleFor(500);
        List<String> titles = titles(home);
        // The dragged app ends at index 2, and its stored homePosition is 2.
        assertEquals("Facebook", titles.get(2));
        for (WebAppInfo info : WebAppRepository.getAllWebApps()) {
            if (info.getAppName().equals("Facebook")) assertEquals(2, info.getHomePosition());
        }
        RecyclerView.ViewHolder guide = grid.findViewHolderForAdapterPosition(15);
        // The guide cell at 15 has no movement flags, so it cannot be dragged, and onMove refuses
        // to drop another cell onto it.
        assertEquals(0, home.touchCallback.getMovementFlags(grid, guide));
        assertFalse(home.touchCallback.onMove(grid, grid.findViewHolderForAdapterPosition(0), guide));
    }

    @Test
    public void feedbackCellAsksAMailAppAndGuideCellOpensTheGuide() {
        MainActivity home = Jobs.home();
        Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        // Gives the mailto intent a handler so the feedback tap finds an app to start.
        Jobs.handledBy(mail, "com.example.mail");
        // Cell 16 is feedback and cell 15 the guide.
        cell(home, 16).performClick();
        Intent sent = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sent.getAction());
        assertEquals("mailto", sent.getData().getScheme());
        cell(home, 15).performClick();
        Jobs.started(home, UseGuideActivity.class);
    }

    @Test
    public void backGoesToTheLauncherAndHomeKeyLogsTheQuitOnce() {
        MainActivity home = Jobs.home();
        ShadowLog.clear();
        // Two home-key broadcasts: the first-quit event is logged once and the home-quit event
        // each time.
        for (int i = 0; i < 2; i++) {
            context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
            Jobs.idleFor(10);
        }
        int first = 0, quit = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            if (item.msg.startsWith("Quit_1")) first++;
            if (item.msg.startsWith("Homepage Quit=Home")) quit++;
        }
        assertEquals(1, first);
        assertEquals(2, quit);

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        Jobs.handledBy(launcher, "com.example.launcher");
        // Back starts the launcher's home intent and leaves the activity running instead of
        // finishing it.
        home.onBackPressed();
        assertTrue(shadowOf(home).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertFalse(home.isFinishing());
    }

    @Test
    public void addItemGoesBeforeGuideAndFeedbackAndSkipsOneAlreadyThere() {
        HomeRecyclerViewAdapter adapter = Jobs.home().adapter;
        WebAppInfo app = WebAppRepository.createWebApp("https://example.org/", "Example");
        // Adding the same app twice and null once adds it only once: 17 becomes 18, with the new
        // app at 15 and the guide moved to 16.
        adapter.addItem(app);
        adapter.addItem(app);
        adapter.addItem(null);
        assertEquals(18, adapter.getItemCount());
        assertEquals("Example", adapter.items.get(15).getAppName());
        assertEquals("guide://LiteApp", adapter.items.get(16).getWebHome());
    }

    @Test
    public void notificationSwitchCountsAsOnUntilSetAndTheSystemSettingWins() {
        // With nothing stored, the switch reads on. Turning the system setting off makes it read
        // off even while the switch is on.
        assertTrue(NotificationSettings.isNotificationEnabled());
        NotificationSettings.setNotificationEnabled(false);
        assertFalse(NotificationSettings.isNotificationEnabled());
        NotificationSettings.setNotificationEnabled(true);
        shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        assertFalse(NotificationSettings.isNotificationEnabled());
    }

    @Test
    public void duplicateClickIsTheSameIdWithin700ms() throws InterruptedException {
        // Id 1 at 0 ms and again about 100 ms later is a duplicate. Id 2, first seen at about 100
        // ms, is not, and again about 700 ms later it is not.
        assertFalse(UiUtils.isDuplicateClick(1));
        Thread.sleep(100);
        assertTrue(UiUtils.isDuplicateClick(1));
        assertFalse(UiUtils.isDuplicateClick(2));
        Thread.sleep(700);
        assertFalse(UiUtils.isDuplicateClick(2));
    }

    @Test
    public void sanitizeNameMakesAnEventName() {
        AnalyticsHelper helper = AnalyticsHelper.getInstance(context);
        // A leading digit gets a K prefix, spaces and hyphens become underscores, names are cut to
        // 40 characters (43 in, the first 40 out), and null gives null.
        assertEquals("K1abc", helper.sanitizeName("1abc"));
        assertEquals("App_Broweser", helper.sanitizeName("App Broweser"));
        assertEquals("a_b_c", helper.sanitizeName("a-b-c"));
        String longName = "abcdefghij0123456789abcdefghij0123456789xyz";
        assertEquals(longName.substring(0, 40), helper.sanitizeName(longName));
        assertNull(helper.sanitizeName(null));
    }
}
