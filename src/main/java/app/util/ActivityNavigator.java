/*
 * Builds explicit intents for the app's own screens and launches them from an activity, and hands
 * implicit intents (mail, web links, the store page, notification settings) to whichever other app
 * resolves them. Every screen opener goes through intent and open, so extras are handled in one
 * place. Every outside launch goes through openExternal, which checks for a handler first, so a
 * missing app becomes a false return instead of a launch.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import sway.liteapp.webapp.allinoneapp.twoaccounts.R;
import sway.liteapp.webapp.allinoneapp.twoaccounts.ui.activity.DrawerActivity;
import sway.liteapp.webapp.allinoneapp.twoaccounts.ui.activity.MainActivity;
import sway.liteapp.webapp.allinoneapp.twoaccounts.ui.activity.PrivacyWebActivity;
import sway.liteapp.webapp.allinoneapp.twoaccounts.ui.activity.SettingsActivity;
import sway.liteapp.webapp.allinoneapp.twoaccounts.ui.activity.UseGuideActivity;
import sway.liteapp.webapp.allinoneapp.twoaccounts.ui.activity.WebAppActivity;
import sway.liteapp.webapp.allinoneapp.twoaccounts.ui.activity.WebTaskActivity;

/**
 * Opens the app's screens; a bundle passed in becomes the intent's extras.
 */
public class ActivityNavigator {

    public static Intent intent(Activity activity, Class<?> screen, Bundle bundle) {
        Intent intent = new Intent(activity, screen);
        // A null bundle is allowed and simply adds no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }

    public static void open(Activity activity, Class<?> screen, Bundle bundle) {
        activity.startActivity(intent(activity, screen, bundle));
    }

    public static void openHome(Activity activity, Bundle bundle) {
        open(activity, MainActivity.class, bundle);
    }

    public static void openDrawer(Activity activity, Bundle bundle) {
        open(activity, DrawerActivity.class, bundle);
    }

    public static void openBrowser(Activity activity, Bundle bundle) {
        open(activity, PrivacyWebActivity.class, bundle);
    }

    public static void openSettings(Activity activity, Bundle bundle) {
        open(activity, SettingsActivity.class, bundle);
    }

    public static void openWebApp(Activity activity, Bundle bundle) {
        open(activity, WebAppActivity.class, bundle);
    }

    public static void openGuide(Activity activity, Bundle bundle) {
        open(activity, UseGuideActivity.class, bundle);
    }

    /**
     * WebAppActivity.onActivityResult reads the answer under request code 115.
     */
    public static void openTaskList(Activity activity, Bundle bundle) {
        activity.startActivityForResult(intent(activity, WebTaskActivity.class, bundle), 115);
    }

    public static void openFeedback(Activity activity) {
        // ACTION_SENDTO with an empty mailto: URI offers only apps that handle mail, and no
        // recipient is filled in. The result of openExternal is dropped, so with no mail app the
        // tap does nothing.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.feedback_subject));
        openExternal(activity, intent);
    }

    /**
     * True when another app took the URL.
     */
    public static boolean openExternal(Context context, String url) {
        return openExternal(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static boolean openExternal(Context context, Intent intent) {
        // Because the handler is checked first, startActivity is never called for an intent
        // nothing can handle, which would otherwise throw ActivityNotFoundException.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        // A launch from a non-activity context, such as the application, needs
        // FLAG_ACTIVITY_NEW_TASK; an activity launches into its own task without it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    public static void openAppPage(Activity activity, String packageName) {
        // A market: link resolves only where a store app is installed; without one, openExternal
        // returns false and nothing opens.
        openExternal(activity, "market://details?id=" + packageName);
    }

    public static void openPrivacyPolicy(Activity activity) {
        openExternal(activity, activity.getString(R.string.privacy_policy_url));
    }

    public static void openNotificationSettings(Activity activity) {
        Intent intent;
        // From API 26 (O) there is a per-app notification settings screen, keyed by
        // EXTRA_APP_PACKAGE. Older releases fall back to the app's details page, addressed by a
        // package: URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + activity.getPackageName()));
        }
        openExternal(activity, intent);
    }
}
