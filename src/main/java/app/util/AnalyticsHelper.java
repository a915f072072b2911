/*
 * Sends Firebase Analytics events, each with one string parameter, through one process-wide
 * helper. getInstance keeps the first helper it creates, which holds the application context.
 * getFirebaseAnalytics creates the Firebase client on first use and tries again on later calls if
 * that failed. logEvent cleans the event and key names and caps the value at 100 characters before
 * logging.
 */
package app.util;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsHelper {
    /**
     * Set by the first getInstance call; later calls reuse it whatever context they pass.
     */
    public static AnalyticsHelper instance = null;
    public Context appContext;
    public FirebaseAnalytics firebaseAnalytics;

    public AnalyticsHelper(Context context) {
        // Keeps the application context, not the one passed in, so an activity is not retained.
        appContext = context.getApplicationContext();
    }

    public static AnalyticsHelper getInstance(Context context) {
        if (instance == null)
            instance = new AnalyticsHelper(context);
        return instance;
    }

    public final String truncate(final String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        final int MAX_LENGTH = 100;
        // A 130-char value becomes its first 100 chars; a null or empty value is returned as is.
        return text.length() > MAX_LENGTH ? text.substring(0, MAX_LENGTH) : text;
    }

    public final FirebaseAnalytics getFirebaseAnalytics() {
        if (firebaseAnalytics == null) {
            try {
                // On failure the field stays null and the error goes to DebugLog; the next call
                // tries again.
                firebaseAnalytics = FirebaseAnalytics.getInstance(appContext);
            } catch (Exception e) {
                DebugLog.logError("Firebase", e.getMessage());
            }
        }
        return firebaseAnalytics;
    }

    /**
     * Reads the static instance, so getInstance must have run first. key and value make the
     * event's one parameter. Nothing is logged while analytics can't be created.
     */
    public void logEvent(String event, String key, String value) {
        final FirebaseAnalytics fa = instance.getFirebaseAnalytics();
        final Bundle params = new Bundle();
        params.putString(sanitizeName(key), truncate(value));
        if (fa != null) fa.logEvent(sanitizeName(event), params);
    }

    // Makes the name start with a letter, at most 40 chars, only letters, digits and '_'
    public final String sanitizeName(String name) {
        if (TextUtils.isEmpty(name)) return name;
        // For example, "1st-open" becomes "K1st-open" here and then "K1st_open" in the loop below.
        if (!Character.isLetter(name.charAt(0))) {
            name = "K" + name;
        }
        // Truncation comes after the prefix, so the result has at most 40 chars.
        if (name.length() > 40) name = name.substring(0, 40);
        for (int i = 0; i < name.length(); i++) {
            if (!Character.isLetterOrDigit(name.charAt(i)) && name.charAt(i) != '_') {
                // replace swaps every occurrence of that char at once, and the length never
                // changes, so the index loop stays valid.
                name = name.replace(name.charAt(i), '_');
            }
        }
        return name;
    }
}
