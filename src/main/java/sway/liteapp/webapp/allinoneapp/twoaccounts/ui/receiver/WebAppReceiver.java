/*
 * Handles two broadcast actions that change the shared WebView cookie store for a given URL: one
 * writes a cookie string, the other clears every cookie currently stored for that URL. Any other
 * action is only logged.
 */
package sway.liteapp.webapp.allinoneapp.twoaccounts.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.webkit.CookieManager;

import app.util.DebugLog;
import app.util.StringUtils;

public class WebAppReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Both the URL and the cookie come from the intent extras; the cookie string goes to
        // CookieManager as given, with no parsing here.
        if ("sway.liteapp.webapp.allinoneapp.twoaccounts.WebAppReceiver.addCookie".equals(intent.getAction())) {
            CookieManager cookieManager = CookieManager.getInstance();
            String uri = intent.getStringExtra("extra_cookie_url");
            String cookie = intent.getStringExtra("extra_cookie_data");
            cookieManager.setCookie(uri,cookie);
            // Flushing writes the in-memory cookie changes to persistent storage so they are kept
            // if the process ends soon after.
            cookieManager.flush();
        }
        else if ("sway.liteapp.webapp.allinoneapp.twoaccounts.WebAppReceiver.removeCookie".equals(intent.getAction())) {
            CookieManager cookieManager = CookieManager.getInstance();
            String uri = intent.getStringExtra("extra_cookie_url");
            String cookie = cookieManager.getCookie(uri);
            // With no cookies for the URL there is nothing to clear, and the early return also
            // avoids calling split on a null string.
            if (StringUtils.isEmpty(cookie)) {
                return;
            }
            String[] cookieArray = cookie.split(";");
            for (String item : cookieArray) {
                // Each name is re-set with an empty value and an Expires attribute. For example,
                // "a=1; b=2" splits into "a=1" and " b=2", giving the names "a" and "b".
                cookieManager.setCookie(uri,item.split("=")[0].trim() + "=; Expires=Wed, 31 Dec 2025 23:59:59 GMT");
            }
            cookieManager.flush();
        } else {
            // Unknown actions are reported through the error log and otherwise ignored.
            DebugLog.logError("WebAppReceiver", "get Broadcast with Action:" + intent.getAction());
        }
    }
}
