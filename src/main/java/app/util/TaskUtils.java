/*
 * Shares one jdeferred manager and one main-thread handler across the app, and converts dip to
 * pixels.
 */
package app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;

import org.jdeferred.android.AndroidDeferredManager;

public class TaskUtils {
    public static final AndroidDeferredManager deferredManager = new AndroidDeferredManager();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static AndroidDeferredManager getDeferredManager() {
        return deferredManager;
    }

    public static int dipToPixels(Context context, int dip) {
        // The result is truncated: 3 dip at density 1.5 gives 4.5, returned as 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                context.getResources().getDisplayMetrics());
    }

    /**
     * The runnable runs on the main thread after at least delayMillis.
     */
    public static void postDelayed(long delayMillis, Runnable r) {
        mainHandler.postDelayed(r, delayMillis);
    }
}
