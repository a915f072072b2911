/*
 * Decides whether the app should notify. The system-level check comes first, then a stored user
 * switch decides, and that switch defaults to on.
 */
package app.settings;

import app.util.NotificationUtils;
import app.util.PreferenceStore;

public class NotificationSettings {

    public static PreferenceStore prefs = new PreferenceStore("config_prefer");

    public static boolean isNotificationEnabled() {
        if (!NotificationUtils.isNotificationsEnabled()) {
            return false;
        }
        // prefs is public and non-final, so it can be set to null; reads then count as enabled.
        if (prefs != null) {
            return prefs.getBoolean("notification_switch", true);
        }
        return true;
    }

    /**
     * Only the user switch is stored, so a true value can still be overridden by the system check.
     */
    public static void setNotificationEnabled(boolean enabled) {
        if (prefs != null) {
            prefs.putBoolean("notification_switch", enabled);
        }
    }
}
