/*
 * Writes error logs to Logcat only while the static enabled flag is true.
 */
package app.util;

import android.util.Log;

public class DebugLog {
    public static boolean enabled;

    public static void logError(String tag, String msg) {
        if (enabled) Log.e(tag, msg);
    }
}
