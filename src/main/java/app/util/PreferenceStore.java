/*
 * Reads and writes booleans in named SharedPreferences files. Each file's SharedPreferences is
 * cached in a static map shared by all instances, so each name is opened only once.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

import sway.liteapp.webapp.allinoneapp.twoaccounts.MApp;

public class PreferenceStore {
    public static Map<String, SharedPreferences> stores = new HashMap<String, SharedPreferences>();
    public String prefsName = "PrivacySpace";

    public PreferenceStore(String prefsName) {
        this.prefsName = prefsName;
    }

    public static boolean commit(SharedPreferences.Editor editor) {
        // apply writes in the background, so true is returned without knowing whether the disk
        // write succeeded.
        editor.apply();
        return true;
    }

    public static SharedPreferences getPreferences(String name) {
        SharedPreferences sp = stores.get(name);
        if (sp == null) {
            // Opened private to the app through MApp's instance and cached under its name for
            // later calls.
            sp = MApp.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
            stores.put(name, sp);
        }
        return sp;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return getPreferences(prefsName).getBoolean(key, defValue);
    }

    public boolean putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = getPreferences(prefsName).edit();
        editor.putBoolean(key, value);
        return commit(editor);
    }
}
