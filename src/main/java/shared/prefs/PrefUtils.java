package shared.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Persisted one-time flags. init must run before the first getFlag or setFlag; a flag reads false
 * until it is set.
 */
public class PrefUtils {
    public static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences("flag_prefs", Context.MODE_PRIVATE);
    }

    public static boolean getFlag(String key) {
        return preferences.getBoolean(key, false);
    }

    public static void setFlag(String key) {
        preferences.edit().putBoolean(key, true).apply();
    }
}
