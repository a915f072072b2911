/*
 * Small UI helpers for converting dip to pixels with rounding, showing and hiding the soft
 * keyboard, and guarding against repeated clicks. The click guard keeps one shared last id and
 * time, so a click on another id resets it.
 */
package app.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import sway.liteapp.webapp.allinoneapp.twoaccounts.MApp;

public class UiUtils {

    public static long lastClickTime;
    public static int lastClickId;

    static {
        // Loading this class requires MApp's instance to exist.
        MApp.getInstance().getPackageManager();
    }

    public static int toPixels(Context context, float dip) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 3 dip at density 1.5 gives 4.5 + 0.5 = 5.
        return (int) (dip * scale + 0.5f);
    }

    public static void hideKeyboard(View v) {
        if (v == null) return;
        InputMethodManager imm = (InputMethodManager) MApp.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    // Returns true when the same id was clicked again within 700 ms
    public static boolean isDuplicateClick(int id) {
        final long now = System.currentTimeMillis();
        final long delt = now - lastClickTime;
        // A zero or negative gap counts as a new click. For example, clicks on the same id at
        // 1,000 and 1,500 ms make a duplicate, and the stored time stays 1,000, so a click at
        // 1,800 ms passes.
        if (0 < delt && delt < 700 && lastClickId == id) {
            return true;
        }
        lastClickId = id;
        lastClickTime = now;
        return false;
    }

    public static void showKeyboard(final View textView) {
        // The view takes focus first so the input method has a target to show for.
        textView.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) MApp.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.showSoftInput(textView, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
