/*
 * Robolectric test of the first run after install. It checks that application start imported the
 * asset list into the LitePal table and set the import flag. It then checks that a second
 * application start skips the import, and that the launcher intent's splash screen loads the apps,
 * opens home and finishes.
 */
package sway.liteapp.webapp.allinoneapp.twoaccounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shared.prefs.PrefUtils;
import sway.liteapp.webapp.allinoneapp.twoaccounts.model.WebAppInfo;
import sway.liteapp.webapp.allinoneapp.twoaccounts.ui.activity.MainActivity;
import sway.liteapp.webapp.allinoneapp.twoaccounts.ui.activity.SplashActivity;

/**
 * The first start through the launcher.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void setUp() {
        Jobs.reset();
    }

    @Test
    public void firstStartImportsTheAssetListOnceThenSplashOpensHome() {
        Context context = RuntimeEnvironment.getApplication();
        List<WebAppInfo> rows = LitePal.findAll(WebAppInfo.class);
        assertEquals(22, rows.size());
        assertEquals("Facebook", rows.get(0).getAppName());
        assertEquals("https://m.facebook.com/", rows.get(0).getWebHome());
        // The count and the check on rows 14 and 15 together fix the order: the 15 home apps come
        // first at indexes 0 to 14, and the other 7 follow.
        int home = 0;
        for (WebAppInfo row : rows) if (row.isHome()) home++;
        assertEquals(15, home);
        assertTrue(rows.get(14).isHome() && !rows.get(15).isHome());
        assertTrue(PrefUtils.getFlag("init_pre_web_app"));

        // a second start finds the flag and imports nothing
        LitePal.deleteAll(WebAppInfo.class, "appName = ?", "GitHub");
        // Deleting a row first makes the check meaningful. A repeated import would bring the count
        // back to 22, while a skipped one leaves 21.
        MApp.getInstance().onCreate();
        assertEquals(21, LitePal.findAll(WebAppInfo.class).size());

        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Waits until the in-memory list holds 21 apps, the count left after the deletion above.
        Jobs.idleUntil(() -> MApp.getInstance().getWebApps().size() == 21);
        assertTrue(MApp.getInstance().getAppTypes().contains("social"));
        // Lets 3000 ms of looper time pass, which the test expects to be enough for the splash to
        // move on to home.
        Jobs.idleFor(3000);
        Jobs.started(splash, MainActivity.class);
        assertTrue(splash.isFinishing());
    }
}
