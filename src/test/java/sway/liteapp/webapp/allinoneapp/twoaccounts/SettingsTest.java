/*
 * Drives the settings and use guide screens through Robolectric. The notification switch is tapped
 * with real touch events and checked against the stored preference, against the reminders on the
 * settings and home screens, and against the system's notification permission. The settings items
 * are clicked in turn, and each is judged by the intent it starts or by the screen finishing. The
 * guide is stepped through its four pages, checking each page's texts, picture and dots. Every
 * test begins with Jobs.reset, so static state left by an earlier test in the same JVM does not
 * leak in.
 */
package sway.liteapp.webapp.allinoneapp.twoaccounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.settings.NotificationSettings;
import sway.liteapp.webapp.allinoneapp.twoaccounts.ui.activity.MainActivity;
import sway.liteapp.webapp.allinoneapp.twoaccounts.ui.activity.SettingsActivity;
import sway.liteapp.webapp.allinoneapp.twoaccounts.ui.activity.UseGuideActivity;

/**
 * Settings and use guide jobs: notification switch, links, guide pages.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * The Robolectric application, used for the notification service, the package name and string
     * lookups.
     */
    Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Jobs.reset();
    }

    /**
     * A finger's tap: down and up on the view's centre.
     */
    static void tap(View view) {
        // Both events share one down time and the up comes 50 ms later, so the view sees one short
        // press at its centre.
        long down = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        // A view posts its click to the main looper when the up event arrives; idling 100 ms runs
        // that click before the caller checks any state.
        Jobs.idleFor(100);
    }

    @Test
    public void notificationSwitchStoresTapsAndSendsToSystemSettingsWhileTheSystemForbids() {
        // The settings screen is reached as a user would reach it, from the home screen's settings
        // button; the switch starts checked.
        MainActivity home = Jobs.home();
        home.findViewById(R.id.settings_button).performClick();
        SettingsActivity settings = Jobs.follow(home, SettingsActivity.class);
        assertTrue(settings.notificationCheckBox.isChecked());

        // Switching off stores the choice and shows the reminder on settings; home only re-reads
        // the setting on resume, hence the pause and resume before its reminder is checked.
        tap(settings.notificationCheckBox);
        assertFalse(settings.notificationCheckBox.isChecked());
        assertFalse(NotificationSettings.isNotificationEnabled());
        assertEquals(View.VISIBLE, settings.settingNotificationReminder.getVisibility());
        home.onPause();
        home.onResume();
        assertEquals(View.VISIBLE, home.homeNotificationReminder.getVisibility());

        tap(settings.notificationCheckBox);
        assertTrue(settings.notificationCheckBox.isChecked());
        assertTrue(NotificationSettings.isNotificationEnabled());
        assertEquals(View.GONE, settings.settingNotificationReminder.getVisibility());

        // This tap turns the switch off again, and then the system forbids notifications. The next
        // tap would turn it on, but it leaves the switch unchecked and starts the system's
        // notification settings for this package instead. handledBy gives that intent an activity
        // to resolve to.
        tap(settings.notificationCheckBox);
        shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        Intent system = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        Jobs.handledBy(system, "com.android.settings");
        tap(settings.notificationCheckBox);
        assertFalse(settings.notificationCheckBox.isChecked());
        Intent started = shadowOf(settings).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, started.getAction());
        assertEquals(context.getPackageName(), started.getStringExtra(Settings.EXTRA_APP_PACKAGE));

        // Once both the stored flag and the system allow notifications, resuming the screen
        // re-reads them and the switch shows checked.
        NotificationSettings.setNotificationEnabled(true);
        shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(true);
        settings.onPause();
        settings.onResume();
        assertTrue(settings.notificationCheckBox.isChecked());
    }

    @Test
    public void settingsItemsGoBackOpenTheGuideTheStorePageAndThePrivacyPolicy() {
        // Built directly rather than from home, since only the intents this screen starts are
        // checked.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Clicking this view must start the use guide; started takes that intent off the queue, so
        // each later check sees only its own.
        settings.findViewById(0x7f080161).performClick();
        Jobs.started(settings, UseGuideActivity.class);

        // The store page is a market URI for this app's own package; registering a handler lets it
        // resolve.
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        Jobs.handledBy(store, "com.android.vending");
        // Idling between clicks runs whatever the previous click posted to the main looper before
        // the next click arrives.
        Jobs.idleFor(100);
        settings.findViewById(0x7f080163).performClick();
        assertEquals(store.getData(), shadowOf(settings).getNextStartedActivity().getData());

        Uri policy = Uri.parse(context.getString(R.string.privacy_policy_url));
        Jobs.handledBy(new Intent(Intent.ACTION_VIEW, policy), "com.example.browser");
        Jobs.idleFor(100);
        settings.findViewById(0x7f080169).performClick();
        assertEquals(policy, shadowOf(settings).getNextStartedActivity().getData());

        Jobs.idleFor(100);
        // The last item closes the screen.
        settings.findViewById(0x7f080032).performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void guideShowsFourPagesWithOneSelectedDotAndCloses() {
        UseGuideActivity guide = Robolectric.buildActivity(UseGuideActivity.class).setup().get();
        assertEquals(4, guide.viewPager2.getAdapter().getItemCount());
        ImageView[] dots = {guide.dot1, guide.dot2, guide.dot3, guide.dot4};
        // ViewPager2 keeps its pages in a RecyclerView that is its first child, so each page's
        // view comes from the holder at that position.
        RecyclerView pages = (RecyclerView) guide.viewPager2.getChildAt(0);
        for (int page = 0; page < 4; page++) {
            // Jumping without a smooth scroll and then idling lets the pager bind and lay out the
            // page before its views are read.
            guide.viewPager2.setCurrentItem(page, false);
            Jobs.idleFor(100);
            View shown = pages.findViewHolderForAdapterPosition(page).itemView;
            // Each expected resource is found by adding the page index to a base id, so page 2
            // checks the title, description and picture against their base ids plus 2.
            assertEquals(context.getString(0x7f0e003b + page), ((TextView) shown.findViewById(R.id.tv_title)).getText().toString());
            assertEquals(context.getString(0x7f0e0037 + page), ((TextView) shown.findViewById(R.id.tv_description)).getText().toString());
            ImageView picture = shown.findViewById(0x7f0800cb);
            assertEquals(0x7f07009e + page, shadowOf(picture.getDrawable()).getCreatedFromResId());
            // Only the dot at the current index is selected: on page 1, only dot2.
            for (int dot = 0; dot < 4; dot++) assertEquals(dot == page, dots[dot].isSelected());
        }
        guide.findViewById(R.id.close).performClick();
        assertTrue(guide.isFinishing());
    }
}
