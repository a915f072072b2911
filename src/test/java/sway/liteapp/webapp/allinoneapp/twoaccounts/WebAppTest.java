/*
 * Checks the web screens end to end, starting each test from a fresh home screen whose cells are
 * already filled. A web app opens when a home cell is tapped. Its single activity instance is then
 * sent behind home and brought back with a new intent, which reuses the same activity. WebViews
 * and task records are looked up in MApp, keyed by each cell's home URL. Helpers stand in for what
 * Robolectric does not do on its own: history entries in a WebView, back key events, and results
 * from the task list. The last test drives MApp's web view and task caches directly.
 */
package sway.liteapp.webapp.allinoneapp.twoaccounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;


import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import app.holder.StringHolder;
import app.media.MediaRecord;
import app.ui.dialog.ConfirmDialog;
import sway.liteapp.webapp.allinoneapp.twoaccounts.ui.activity.MainActivity;
import sway.liteapp.webapp.allinoneapp.twoaccounts.ui.activity.WebAppActivity;
import sway.liteapp.webapp.allinoneapp.twoaccounts.ui.activity.WebTaskActivity;

/**
 * Opening a web app, its title bar, the task list and a download, then the rules of MApp's caches.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1000dp")
public class WebAppTest {
    /**
     * The application whose caches and task list the tests inspect.
     */
    MApp app;
    MainActivity home;

    @Before
    public void startHome() {
        Jobs.reset();
        app = MApp.getInstance();
        // Fresh for each test, after the static state has been cleared.
        home = Jobs.home();
    }

    /** Taps home cell i; returns the intent it started for the web app. */
    Intent tapCell(int i) {
        // The holder exists only for cells that are laid out; the tall screen set in Config leaves
        // room for the cells the tests tap.
        click(home.recyclerView.findViewHolderForAdapterPosition(i).itemView);
        return Jobs.started(home, WebAppActivity.class);
    }

    ActivityController<WebAppActivity> open(int i) {
        // setup takes the activity through create, start and resume with the intent the tap
        // produced.
        return Robolectric.buildActivity(WebAppActivity.class, tapCell(i)).setup();
    }

    String cell(int i) {
        // A cell's home URL, which is also the key for that app's WebView and task in MApp.
        return home.adapter.items.get(i).getWebHome();
    }

    /** The singleTask web app goes behind home (its snapshot saved), then comes back with the new intent. */
    static void toFront(ActivityController<WebAppActivity> controller, Intent intent) {
        // The task is looked up before stopping, so the wait below can watch its thumbnail.
        MediaRecord shown = MApp.getInstance().getTask(controller.get().homeUrl);
        controller.pause().stop();
        Jobs.idleUntil(() -> shown.getThumbnail() != null);
        // The new intent is delivered between restart and resume, in the order the platform uses
        // for a singleTask activity brought back to front.
        controller.restart().newIntent(intent).resume();
    }

    static void click(View view) {
        Jobs.click(view);
    }

    static void click(Activity activity, int id) {
        Jobs.click(activity.findViewById(id));
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String count(Activity activity) {
        // The title bar's task count, read as text.
        return text(activity.getWindow().getDecorView(), R.id.title_bar_task_size);
    }

    /** The page follows a link (Robolectric's WebView keeps no history by itself). */
    static void follow(WebView webView, String url) {
        // Both the current URL and the new one are pushed, so the history holds two entries and
        // going back has somewhere to go.
        shadowOf(webView).pushEntryToHistory(webView.getUrl());
        webView.loadUrl(url);
        shadowOf(webView).pushEntryToHistory(url);
    }

    static void pressBack(Activity activity) {
        // Down and up are both sent, so back handling works whichever of the two events it acts
        // on.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    static boolean logged(String event) {
        // Matches the exact message of any entry logged under the FirebaseAnalytics tag.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) if (item.msg.equals(event)) return true;
        return false;
    }

    @Test
    public void tappingHomeCellsOpensEachAppInItsCachedWebView() {
        // The first cell loads its home URL in a WebView that is cached under that URL and
        // attached to the screen's container. It adds a task titled with the app's name, with the
        // URL as subtitle, so the count reads 1.
        ActivityController<WebAppActivity> controller = open(0);
        WebAppActivity web = controller.get();
        WebView first = web.webView;
        assertEquals(cell(0), shadowOf(first).getLastLoadedUrl());
        assertSame(first, app.webViews.get(cell(0)));
        assertSame(web.mWebContainer, first.getParent());
        assertEquals(home.adapter.items.get(0).getAppName(), app.getTask(cell(0)).getTitle());
        assertEquals(cell(0), app.getTask(cell(0)).getSubtitle());
        assertEquals("1", count(web));

        // The same activity now shows cell 1 in another WebView, and its new task raises the count
        // to 2.
        toFront(controller, tapCell(1));
        assertEquals(cell(1), shadowOf(web.webView).getLastLoadedUrl());
        assertSame(web.mWebContainer, web.webView.getParent());
        assertEquals("2", count(web));

        // Returning to cell 0 reuses the first WebView and its existing task, so the count stays
        // 2.
        toFront(controller, tapCell(0));
        assertEquals(cell(0), web.homeUrl);
        assertSame(first, web.webView);
        assertSame(web.mWebContainer, first.getParent());
        assertEquals("2", count(web));
    }

    @Test
    public void titleBarWalksHistoryRefreshesGoesHomeAndQuits() {
        WebAppActivity web = open(0).get();
        follow(web.webView, cell(0) + "page2");
        // With one page pushed, the title bar's back goes back in the page, landing on the home
        // URL again.
        click(web, R.id.title_bar_back);
        assertEquals(1, shadowOf(web.webView).getGoBackInvocations());
        assertEquals(cell(0), web.webView.getOriginalUrl());
        click(web, R.id.title_bar_refresh);
        assertEquals(1, shadowOf(web.webView).getReloadInvocations());
        // Home starts the home screen but leaves this one running.
        click(web, R.id.title_bar_home);
        Jobs.started(web, MainActivity.class);
        assertFalse(web.isFinishing());
        // A second back press finishes the screen with RESULT_OK.
        click(web, R.id.title_bar_back);
        assertTrue(web.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(web).getResultCode());

        WebAppActivity other = open(1).get();
        follow(other.webView, cell(1) + "page2");
        pressBack(other);
        assertEquals(1, shadowOf(other.webView).getGoBackInvocations());
        // The first key press only goes back in the page: nothing finishes and no quit event is
        // logged. The second press does both.
        assertFalse(other.isFinishing() || logged("App_Broweser Quit=Back"));
        pressBack(other);
        assertTrue(other.isFinishing() && logged("App_Broweser Quit=Back"));
        assertEquals(Activity.RESULT_OK, shadowOf(other).getResultCode());
    }

    @Test
    public void taskListSwitchesClosesAndGoesHome() {
        ActivityController<WebAppActivity> controller = open(0);
        WebAppActivity web = controller.get();
        WebView first = web.webView;
        toFront(controller, tapCell(1));
        toFront(controller, tapCell(2));
        // Three apps opened in turn give three tasks.
        assertEquals("3", count(web));

        WebTaskActivity list = openList(web);
        // Position 0 is a header without a task title, and tasks follow most recent first, so list
        // position i shows home cell 3 − i: position 1 shows cell 2 and position 3 shows cell 0.
        assertEquals(4, list.adapter.getItemCount());
        assertNull(item(list, 0).findViewById(R.id.task_item_title));
        for (int i = 1; i <= 3; i++) {
            assertEquals(home.adapter.items.get(3 - i).getAppName(), text(item(list, i), R.id.task_item_title));
        }
        // the web app goes behind the list; its snapshot reaches the list item
        assertNull(preview(list).getDrawable());
        // The subscriber records the thread on which the snapshot event arrives.
        SnapshotThread snapshot = new SnapshotThread();
        EventBus.getDefault().register(snapshot);
        controller.pause().stop();
        // Stopping the web app takes its snapshot; the wait ends once cell 2's task has a
        // thumbnail and the top list item shows it.
        Jobs.idleUntil(() -> app.getTask(cell(2)).getThumbnail() != null && preview(list).getDrawable() != null);
        assertSame(Looper.getMainLooper().getThread(), snapshot.thread);

        View header = item(list, 0);
        View close = item(list, 2).findViewById(R.id.close);
        // The second tap on the same close view removes nothing more: only cell 1 is gone, leaving
        // two tasks plus the header.
        click(close);
        click(close);
        assertSame(header, item(list, 0));
        assertNull(app.getTask(cell(1)));
        assertNull(app.webViews.get(cell(1)));
        assertEquals("2", count(list));
        assertEquals(3, list.adapter.getItemCount());
        // Position 2 now holds cell 0; tapping its preview finishes the list.
        click(item(list, 2).findViewById(R.id.preCache));
        assertTrue(list.isFinishing());
        controller.restart();
        // The result is handed back between restart and resume, and the web screen then shows cell
        // 0 again in its first WebView, with cell 0 moved to the front of the task order.
        returnResult(web, list);
        controller.resume();
        assertEquals(cell(0), web.homeUrl);
        assertSame(first, web.webView);
        assertEquals(cell(0), app.getTaskIds().get(0));
        assertEquals("2", count(web));

        WebTaskActivity again = openList(web);
        // Home from the list also reaches the web screen as a result: the web screen starts home
        // and keeps running.
        click(again, R.id.title_bar_home);
        returnResult(web, again);
        Jobs.started(web, MainActivity.class);
        assertFalse(web.isFinishing());
    }

    /** Where the web app's snapshot is taken: it is posted from that thread. */
    public static class SnapshotThread {
        Thread thread;

        @Subscribe
        public void onSnapshot(StringHolder holder) {
            // Set on whichever thread posts the event.
            thread = Thread.currentThread();
        }
    }

    static WebTaskActivity openList(WebAppActivity web) {
        click(web, R.id.title_bar_task);
        // Peeking leaves the intent queued, so follow can still take it and build the list.
        assertEquals(115, shadowOf(web).peekNextStartedActivityForResult().requestCode);
        return Jobs.follow(web, WebTaskActivity.class);
    }

    static View item(WebTaskActivity list, int position) {
        return list.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    static ImageView preview(WebTaskActivity list) {
        // The preview image of position 1, which is the most recent task.
        return item(list, 1).findViewById(R.id.preCache);
    }

    static void returnResult(WebAppActivity web, WebTaskActivity list) {
        // Robolectric does not deliver results by itself; this passes the list's result code and
        // data to the web screen, matched by the intent that started the list.
        shadowOf(web).receiveResult(list.getIntent(), shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
    }

    @Test
    public void downloadOfferedByThePageAsksThenEnqueuesWithCookieAgentAndReferer() {
        WebAppActivity web = open(0).get();
        String url = cell(0) + "files/report.pdf";
        // The helper checks the first download; a second offer follows with no content
        // disposition.
        DownloadManager manager = Jobs.download(web, web.webView, url, "sid=42");

        shadowOf(web.webView).getDownloadListener().onDownloadStart(url, "TestAgent/1", null, "application/pdf", 1234);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Back on the download dialog dismisses it without enqueueing anything, so the request
        // count stays 1.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(dialog.isShowing());
        assertEquals(1, shadowOf(manager).getRequestCount());

        // one Back press on a dialog that stays open confirms once
        ConfirmDialog confirm = new ConfirmDialog(web, R.style.ConfirmDialogStyle);
        // With dismiss on click turned off, the dialog stays open after the action, so a second
        // call would show up in the counter.
        confirm.dismissOnClick = false;
        int[] actions = new int[1];
        confirm.actionListener = (d, v, fromBackKey) -> actions[0]++;
        confirm.build().show();
        confirm.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        confirm.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(1, actions[0]);
        assertTrue(confirm.isShowing());
    }

    static class CountingWebView extends WebView {
        /**
         * How many times destroy was called, so the tests can tell when a cache discards a view.
         */
        int destroyed;

        CountingWebView() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        public void destroy() {
            destroyed++;
            super.destroy();
        }
    }

    @Test
    public void cachesKeepFiveWebViewsAndTenTasksEvictingTheLeastRecent() {
        CountingWebView[] views = new CountingWebView[7];
        // Slots 0 to 4 fill the cache to five.
        for (int i = 0; i < 5; i++) app.addWebView("v" + i, views[i] = new CountingWebView());
        // Reading v0 makes it the most recent, which leaves v1 as the least recent.
        assertSame(views[0], app.getCachedWebView("v0"));
        // A sixth view evicts v1 and destroys it once. The order is most recent first, v5, v0, v4,
        // v3, v2, so v0 is at index 1.
        app.addWebView("v5", views[5] = new CountingWebView());
        assertEquals(5, app.webViews.size());
        assertNull(app.webViews.get("v1"));
        assertEquals(1, views[1].destroyed);
        assertEquals("v0", app.webViewOrder.get(1));

        // Ten tasks fill the list; using v0 refreshes it, so adding v10 evicts v1 instead.
        for (int i = 0; i < 10; i++) app.addTask("v" + i, new MediaRecord());
        assertNotNull(app.useTask("v0"));
        app.addTask("v10", new MediaRecord());
        assertEquals(10, app.getTaskIds().size());
        assertNull(app.getTask("v1"));
        assertNotNull(app.getTask("v0"));

        // Removing a task also drops and destroys the WebView cached under the same key.
        app.removeTask("v2");
        assertNull(app.getTask("v2"));
        assertNull(app.webViews.get("v2"));
        assertEquals(1, views[2].destroyed);

        // Replacing a view with itself removes the entry and destroys the view.
        app.replaceWebView("v3", views[3]);
        assertNull(app.webViews.get("v3"));
        assertEquals(1, views[3].destroyed);
        // Replacing v4 with a new view destroys both the old view and the new one.
        app.replaceWebView("v4", views[6] = new CountingWebView());
        assertEquals(1, views[4].destroyed);
        assertEquals(1, views[6].destroyed);
        // The views never evicted, removed or replaced were never destroyed.
        assertEquals(0, views[0].destroyed + views[5].destroyed);
    }
}
