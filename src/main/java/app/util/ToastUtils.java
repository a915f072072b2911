/*
 * Shows short toasts on the main thread only. Each toast's internal handler is wrapped through
 * reflection, so exceptions during its display are dropped. The static block looks up the private
 * Toast fields once; if that fails, the fields stay null and hookToast does nothing.
 * showCustomToast also drops calls that come within 1.5 seconds of the last custom toast.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import java.lang.reflect.Field;

import sway.liteapp.webapp.allinoneapp.twoaccounts.MApp;

public class ToastUtils {

    public static Field toastTnField;
    public static Field toastHandlerField;
    /**
     * Time the last custom toast was shown; only showCustomToast reads and sets it.
     */
    public static long lastShowTime = 0;

    static {
        try {
            toastTnField = Toast.class.getDeclaredField("mTN");
            toastTnField.setAccessible(true);
            toastHandlerField = toastTnField.getType().getDeclaredField("mHandler");
            toastHandlerField.setAccessible(true);
        } catch (Exception e) {
        }
    }

    // Wraps the toast's internal handler so exceptions thrown while showing it are ignored
    public static void hookToast(Toast toast) {
        try {
            Object tn = toastTnField.get(toast);
            Handler preHandler = (Handler) toastHandlerField.get(tn);
            // The old handler is kept as the target, so messages are still handled by it.
            toastHandlerField.set(tn, new ToastHandler(preHandler));
        } catch (Exception e) {
        }
    }

    public static class ToastHandler extends Handler {
        public Handler target;

        public ToastHandler(Handler target) {
            this.target = target;
        }

        @Override
        public void dispatchMessage(Message msg) {
            try {
                // For messages without a callback, this calls handleMessage below, which forwards
                // to the original handler; any exception is swallowed.
                super.dispatchMessage(msg);
            } catch (Exception ignored) {
            }
        }

        @Override
        public void handleMessage(Message msg) {
            target.handleMessage(msg);
        }
    }

    public static void showCustomToast(int layoutId, int gravity, int x, int y) {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            // Calls made off the main thread are ignored, not posted.
            return;
        }

        final long time = System.currentTimeMillis();
        // If the last toast was shown at 10,000 ms, a call at 11,200 ms is dropped and one at
        // 11,500 ms shows; dropped calls don't move lastShowTime.
        if (time - lastShowTime < 1500) {
            return;
        }

        lastShowTime = time;

        // Inflated with no parent; the layout becomes the toast's whole view.
        View view = LayoutInflater.from(MApp.getAppContext()).inflate(layoutId, null);
        Toast toast = new Toast(MApp.getAppContext());
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(gravity, x, y);
        toast.setView(view);
        hookToast(toast);
        toast.show();
    }

    public static void showToast(int resId) {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            return;
        }
        // No rate limit here, unlike showCustomToast.
        Toast toast = Toast.makeText(MApp.getInstance(), resId, Toast.LENGTH_SHORT);
        hookToast(toast);
        toast.show();
    }
}
