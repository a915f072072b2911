/*
 * Robolectric tests of the private browser and the cookie receiver. The browser is reached from
 * the home screen, and page loads are simulated by calling the WebViewClient callbacks by hand
 * (visit). The checks read the shadow WebView's load history, the cookie store, broadcasts, toasts
 * and log entries. The receiver tests send explicit broadcasts (send) and read a cookie store that
 * keeps expired cookies as empty values. The last test covers the custom toast's rate limit and
 * its main-thread rule.
 */
package sway.liteapp.webapp.allinoneapp.twoaccounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.CookieManager;
import android.webkit.RoboCookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import java.net.HttpCookie;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCookieManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import app.util.DebugLog;
import app.util.ToastUtils;
import sway.liteapp.webapp.allinoneapp.twoaccounts.model.WebAppInfo;
import sway.liteapp.webapp.allinoneapp.twoaccounts.ui.activity.MainActivity;
import sway.liteapp.webapp.allinoneapp.twoaccounts.ui.activity.PrivacyWebActivity;
import sway.liteapp.webapp.allinoneapp.twoaccounts.ui.activity.SplashActivity;
import sway.liteapp.webapp.allinoneapp.twoaccounts.ui.receiver.WebAppReceiver;

/**
 * The private browser opened from home (navigation, add page to home, download), and the cookie
 * receiver.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowserTest {
    /**
     * Prefix of the receiver's actions; the tests append addCookie, removeCookie or launchProcess.
     */
    static final String RECEIVER = "sway.liteapp.webapp.allinoneapp.twoaccounts.WebAppReceiver.";

    @Before
    public void setUp() {
        Jobs.reset();
    }

    static void click(View view) {
        Jobs.click(view);
    }

    /**
     * Taps home's browser button and follows into the browser activity that tap started.
     */
    static PrivacyWebActivity openBrowser(MainActivity home) {
        click(home.findViewById(R.id.browser_button));
        return Jobs.follow(home, PrivacyWebActivity.class);
    }

    /** What the engine does for a page that loads: a history update, a new entry, then finished. */
    static void visit(WebView webView, String url) {
        ShadowWebView engine = shadowOf(webView);
        engine.getWebViewClient().doUpdateVisitedHistory(webView, url, false);
        // The entry is pushed before onPageFinished, so the history the browser reads at that
        // point already includes the page.
        engine.pushEntryToHistory(url);
        engine.getWebViewClient().onPageFinished(webView, url);
    }

    @Test
    public void browserLoadsTypedAddressesAndWalksHistory() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(home.findViewById(R.id.browser_button));
        ActivityController<PrivacyWebActivity> browser = Robolectric.buildActivity(PrivacyWebActivity.class,
            Jobs.started(home, PrivacyWebActivity.class)).setup();
        PrivacyWebActivity web = browser.get();
        WebView webView = web.webView;
        ShadowWebView engine = shadowOf(webView);
        // The browser starts on the search engine's front page, and tapping the title while it
        // shows keeps the address field hidden.
        assertEquals("https://www.google.com/", engine.getLastLoadedUrl());
        click(web.findViewById(R.id.ic_title));
        assertEquals(View.GONE, web.urlEditText.getVisibility());

        CookieManager cookies = CookieManager.getInstance();
        cookies.setCookie("https://www.google.com/", "old=1");
        visit(webView, "https://www.google.com/");
        // The first finished page wipes the cookies stored before it and clears the cache; a
        // cookie set after that survives later loads, as checked further down.
        assertNull(cookies.getCookie("https://www.google.com/"));
        assertTrue(engine.wasClearCacheCalled());
        // With one page in history, neither back nor forward is possible, and a disabled button is
        // drawn at half alpha.
        assertFalse(web.mBack.isEnabled() || web.mForward.isEnabled());
        assertEquals(0.5f, web.mBack.getAlpha(), 0);

        click(web.findViewById(R.id.ic_search));
        assertEquals(View.VISIBLE, web.urlEditText.getVisibility());
        // Submitting without typing anything leaves the last loaded URL on the front page.
        web.urlEditText.onEditorAction(EditorInfo.IME_ACTION_NEXT);
        assertEquals("https://www.google.com/", engine.getLastLoadedUrl());
        web.urlEditText.setText("cats and dogs");
        web.urlEditText.onEditorAction(EditorInfo.IME_ACTION_NEXT);
        // Text that is not an address becomes a search, with spaces encoded by Uri.encode as %20,
        // not +.
        assertEquals("https://www.google.com/search?q=cats%20and%20dogs", engine.getLastLoadedUrl());

        // Set after the first wipe; the check after the next two loads expects it to survive.
        cookies.setCookie("https://example.com/", "kept=1");
        visit(webView, "https://www.google.com/search?q=cats%20and%20dogs");
        click(web.findViewById(R.id.ic_title));
        assertEquals(View.GONE, web.titleView.getVisibility());
        web.urlEditText.setText("typo");
        // Clearing empties the field, then hides the clear button, since there is nothing left to
        // clear.
        click(web.clearButton);
        assertEquals("", web.urlEditText.getText().toString());
        assertEquals(View.GONE, web.clearButton.getVisibility());
        web.urlEditText.setText("example.com");
        web.urlEditText.onEditorAction(EditorInfo.IME_ACTION_NEXT);
        assertEquals("http://example.com/", engine.getLastLoadedUrl());
        visit(webView, "http://example.com/");
        assertEquals("kept=1", cookies.getCookie("https://example.com/"));
        // With two entries after the search, back is possible and forward is not.
        assertTrue(web.mBack.isEnabled() && !web.mForward.isEnabled());

        click(web.mBack);
        assertEquals("https://www.google.com/search?q=cats%20and%20dogs", webView.getOriginalUrl());
        // onPageFinished is called by hand so the browser reads history again and enables forward.
        engine.getWebViewClient().onPageFinished(webView, webView.getOriginalUrl());
        assertTrue(web.mForward.isEnabled());
        click(web.mForward);
        assertEquals("http://example.com/", webView.getOriginalUrl());

        click(web.findViewById(R.id.ic_refresh));
        assertEquals(1, engine.getReloadInvocations());
        click(web.findViewById(R.id.ic_home));
        // The home icon finishes the browser rather than starting another home screen.
        assertTrue(web.isFinishing());
        View title = web.findViewById(R.id.ic_title);
        // The title view was kept before destroy, so the test can see that destroying the browser
        // removed its click listener.
        browser.destroy();
        assertFalse(title.hasOnClickListeners());
    }

    @Test
    public void addToHomeSavesThePageSendsItsCookiesAndFillsTheHomeGrid() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances time in 3000 ms steps until the splash finishes, then follows it into home.
        Jobs.idleUntil(() -> {
            Jobs.idleFor(3000);
            return splash.isFinishing();
        });
        MainActivity home = Jobs.follow(splash, MainActivity.class);
        // More than 2 items means apps have loaded besides the two fixed guide and feedback cells.
        Jobs.idleUntil(() -> home.adapter.getItemCount() > 2);
        PrivacyWebActivity web = openBrowser(home);
        Application app = RuntimeEnvironment.getApplication();
        int apps = MApp.getInstance().getWebApps().size();

        // The test WebView reports the loaded URL at once, so add-to-home sees this page without a
        // visit.
        web.webView.loadUrl("https://news.example.org/world/today?x=1");
        CookieManager.getInstance().setCookie("https://news.example.org/", "sid=42");
        click(web.findViewById(R.id.ic_add_to_home));
        WebAppInfo added = MApp.getInstance().getWebAppByHome("https://news.example.org/");
        assertEquals(web.webView.getTitle(), added.getAppName());
        assertEquals(apps + 1, MApp.getInstance().getWebApps().size());
        assertTrue(isHomeInDatabase("https://news.example.org/"));
        // A new app goes just before the guide and feedback cells, so it sits third from the end.
        assertEquals(added, home.adapter.items.get(home.adapter.getItemCount() - 3));
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The last broadcast carries the page's cookies to WebAppReceiver, addressed by component.
        Intent cookie = sent.get(sent.size() - 1);
        assertEquals(RECEIVER + "addCookie", cookie.getAction());
        assertEquals(WebAppReceiver.class.getName(), cookie.getComponent().getClassName());
        assertEquals("https://news.example.org/", cookie.getStringExtra("extra_cookie_url"));
        assertEquals("sid=42", cookie.getStringExtra("extra_cookie_data"));
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(app.getString(R.string.added_to_home),
            ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());

        // a known app that is off home is only put back on home
        WebAppInfo github = MApp.getInstance().getWebAppByHome("https://github.com/");
        assertFalse(github.isHome());
        ToastUtils.lastShowTime = 0; // toasts are at most one per 1.5 s of real time
        web.webView.loadUrl("https://github.com/explore");
        click(web.findViewById(R.id.ic_add_to_home));
        assertTrue(github.isHome() && isHomeInDatabase("https://github.com/"));
        assertTrue(home.adapter.items.contains(github));
        assertEquals(apps + 1, MApp.getInstance().getWebApps().size());
        // An app already known is not added again and gets no cookie broadcast; only its home flag
        // changes, and a second toast shows.
        assertEquals(sent.size(), shadowOf(app).getBroadcastIntents().size());
        assertEquals(2, ShadowToast.shownToastCount());

        // no page yet (Robolectric's WebView reports a URL at once): only the event is logged
        ToastUtils.lastShowTime = 0;
        // A null history entry leaves the view with no URL, so add-to-home has no page to save.
        shadowOf(web.webView).pushEntryToHistory(null);
        ShadowLog.clear();
        click(web.findViewById(R.id.ic_add_to_home));
        List<ShadowLog.LogItem> events = ShadowLog.getLogsForTag("FirebaseAnalytics");
        assertEquals("Browser Click=Add to Home", events.get(0).msg);
        // The click event is logged exactly once, while the app count and the toast count stay the
        // same.
        assertEquals(1, events.size());
        assertEquals(apps + 1, MApp.getInstance().getWebApps().size());
        assertEquals(2, ShadowToast.shownToastCount());
    }

    /**
     * Reads the stored rows, not the in-memory list, so it shows that the home flag was saved; a
     * missing row counts as false.
     */
    static boolean isHomeInDatabase(String webHome) {
        for (WebAppInfo row : LitePal.findAll(WebAppInfo.class)) {
            if (row.getWebHome().equals(webHome)) return row.isHome();
        }
        return false;
    }

    @Test
    public void downloadDialogEnqueuesRequestWithCookieAgentAndReferer() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        PrivacyWebActivity web = openBrowser(home);
        // Opens the browser from home and passes a download URL and its cookie to the shared
        // helper.
        Jobs.download(web, web.webView, "https://files.example.com/get?id=7", "token=abc");
    }

    /** Robolectric's store ignores a cookie set already expired, where a real one drops the stored one. */
    static class CookieEngine extends RoboCookieManager {
        @Override
        public void setCookie(String url, String value) {
            // Only the first parsed cookie is used. An expired one is stored as name= with an
            // empty value, so a=1 with a past expiry reads back as a=.
            HttpCookie cookie = HttpCookie.parse(value).get(0);
            super.setCookie(url, cookie.hasExpired() ? cookie.getName() + "=" : value);
        }
    }

    @Test
    public void receiverSetsAndExpiresCookiesOfAUrl() {
        Context context = RuntimeEnvironment.getApplication();
        // Replaces the store behind Robolectric's CookieManager with the one above, so expired
        // cookies show up as empty values.
        ReflectionHelpers.setStaticField(ShadowCookieManager.class, "cookieManager", new CookieEngine());
        CookieManager cookies = CookieManager.getInstance();
        String url = "https://m.example.net/";
        send(context, "addCookie", url, "a=1");
        send(context, "addCookie", url, "b=2");
        // Cookies added one broadcast at a time accumulate, joined by "; ".
        assertEquals("a=1; b=2", cookies.getCookie(url));

        DebugLog.enabled = true;
        // launchProcess does not store the cookie it carries. With debug logging on only around
        // this call, the receiver's line naming the action it got can be checked.
        send(context, "launchProcess", url, "c=3");
        DebugLog.enabled = false;
        assertEquals("a=1; b=2", cookies.getCookie(url));
        assertEquals("get Broadcast with Action:" + RECEIVER + "launchProcess",
            ShadowLog.getLogsForTag("WebAppReceiver").get(0).msg);

        send(context, "removeCookie", url, null);
        // removeCookie with no cookie data expires every cookie of the URL, which the replaced
        // store keeps as a= and b=.
        assertEquals("a=; b=", cookies.getCookie(url));
    }

    static void send(Context context, String action, String url, String cookie) {
        context.sendBroadcast(new Intent(RECEIVER + action).setClass(context, WebAppReceiver.class)
            .putExtra("extra_cookie_url", url).putExtra("extra_cookie_data", cookie));
        Jobs.idleFor(0);
    }

    @Test
    public void customToastShowsAtMostOncePerOneAndAHalfSecondsAndOnlyOnTheMainThread() throws Exception {
        ToastUtils.lastShowTime = System.currentTimeMillis() - 1400;
        ToastUtils.showCustomToast(R.layout.toast_bookmark, 0, 0, 0);
        // 1400 ms after the last toast is inside the 1.5 s window, so nothing shows; at 1500 ms
        // one shows, so the bound is inclusive.
        assertEquals(0, ShadowToast.shownToastCount());
        ToastUtils.lastShowTime = System.currentTimeMillis() - 1500;
        ToastUtils.showCustomToast(R.layout.toast_bookmark, 0, 0, 0);
        assertEquals(1, ShadowToast.shownToastCount());

        ToastUtils.lastShowTime = 0;
        // A toast asked for from another thread is not shown, even with a Looper prepared there,
        // so the count stays at 1.
        Thread other = new Thread(() -> {
            Looper.prepare();
            ToastUtils.showCustomToast(R.layout.toast_bookmark, 0, 0, 0);
        });
        other.start();
        other.join();
        Jobs.idleFor(0);
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
