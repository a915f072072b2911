package sway.liteapp.webapp.allinoneapp.twoaccounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.util.Pair;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import app.util.PreferenceStore;
import app.util.ToastUtils;
import app.util.UiUtils;
import butterknife.internal.DebouncingOnClickListener;
import app.webapps.WebAppRepository;
import sway.liteapp.webapp.allinoneapp.twoaccounts.ui.activity.MainActivity;

/**
 * Helpers the job tests share: running the main looper while background work finishes, and
 * starting the screen that an activity asked for.
 */
public class Jobs {

    /**
     * Runs the main looper until the condition holds, for at most 5 s of real time.
     */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not reached");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * The intent the activity last started, which must name the given screen.
     */
    public static Intent started(Activity from, Class<?> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null || !intent.getComponent().getClassName().equals(screen.getName())) {
            throw new AssertionError("expected " + screen.getSimpleName() + " to start, got " + intent);
        }
        return intent;
    }

    /**
     * Starts and resumes the screen that the activity opened.
     */
    public static <T extends Activity> T follow(Activity from, Class<T> screen) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, started(from, screen)).setup();
        return controller.get();
    }

    /**
     * Clears what static fields keep from an earlier test's application.
     */
    public static void reset() {
        MApp.isReady = false;
        PreferenceStore.stores.clear();
        ToastUtils.lastShowTime = 0;
        UiUtils.lastClickTime = 0;
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The home screen after the splash has loaded the apps, with its grid filled.
     */
    public static MainActivity home() {
        MApp.getInstance().setWebApps(WebAppRepository.getAllWebApps());
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> home.adapter.getItemCount() > 2);
        return home;
    }

    /**
     * Installs an app that handles the intent, as a device would have one.
     */
    public static void handledBy(Intent intent, String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    /**
     * A user's tap; users tap slower than the app's 700 ms (real time) guard against double taps.
     */
    public static void click(View view) {
        UiUtils.lastClickTime = 0;
        if (!view.performClick()) throw new AssertionError("no click listener on " + view);
        idleFor(10);
    }

    /**
     * A download on either web screen: the page offers a download of url with cookie set; the dialog is
     * titled with the file name and its download button enqueues the request. Returns the manager.
     */
    public static DownloadManager download(Activity screen, WebView webView, String url, String cookie) {
        CookieManager.getInstance().setCookie(url, cookie);
        shadowOf(webView).getDownloadListener().onDownloadStart(url, "TestAgent/1",
                "attachment; filename=\"report.pdf\"", "application/pdf", 1234);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (!dialog.isShowing()) throw new AssertionError("no download dialog");
        assertEquals("report.pdf", ((TextView) dialog.findViewById(R.id.titleView)).getText().toString());
        click(dialog.findViewById(R.id.cancelButton));
        assertFalse(dialog.isShowing());
        DownloadManager manager = (DownloadManager) screen.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(manager).getRequestCount());
        List<Pair<String, String>> headers = shadowOf(shadowOf(manager).getRequest(0)).getRequestHeaders();
        assertTrue(headers.contains(Pair.create("User-Agent", "TestAgent/1")));
        assertTrue(headers.contains(Pair.create("Cookie", cookie)));
        assertTrue(headers.contains(Pair.create("Referer", url)));

        // the download manager takes only web schemes; another scheme leaves the screen running
        shadowOf(webView).getDownloadListener().onDownloadStart("ftp://files.example.com/report.pdf", "TestAgent/1", null, "application/pdf", 1234);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.cancelButton));
        assertEquals(1, shadowOf(manager).getRequestCount());
        return manager;
    }
}
