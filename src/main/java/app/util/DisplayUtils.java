package app.util;

import android.app.Activity;

public class DisplayUtils {
    /**
     * The platform's status_bar_height dimen, or 0 when the platform has none.
     */
    public static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
