/*
 * Reports whether the system lets this app post notifications, using the app-wide context from
 * MApp.
 */
package app.util;

import androidx.core.app.NotificationManagerCompat;

import sway.liteapp.webapp.allinoneapp.twoaccounts.MApp;

public class NotificationUtils {
    public static boolean isNotificationsEnabled() {
        return NotificationManagerCompat.from(MApp.getAppContext()).areNotificationsEnabled();
    }
}
