/*
 * Shows one web app at a time in a WebView that fills a full-screen activity, with a Space padding
 * the top to the status bar height. The current app is identified by homeUrl and title, read from
 * the launch intent, from onNewIntent, or from a RESULT_OK result for request code 115. Each
 * switch calls updateAppInfo, updateBackgroundColor and loadWebView in that order, so the task
 * record for homeUrl exists before the async favicon callback reads it back. WebViews and task
 * records live in the MApp singleton keyed by homeUrl, so a page outlives this activity and is
 * re-attached on return. onPause saves a page thumbnail into the task record and posts the url on
 * EventBus so the task list can refresh that card.
 */
package sway.liteapp.webapp.allinoneapp.twoaccounts.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.DownloadManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.palette.graphics.Palette;

import butterknife.BindView;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;

import sway.liteapp.webapp.allinoneapp.twoaccounts.MApp;
import sway.liteapp.webapp.allinoneapp.twoaccounts.R;
import app.holder.StringHolder;
import app.media.MediaRecord;
import app.util.ActivityNavigator;
import app.util.AnalyticsHelper;
import app.util.BitmapUtils;
import app.util.TaskUtils;
import app.util.DebugLog;
import app.util.DisplayUtils;
import app.util.StringUtils;
import app.util.ToastUtils;
import app.util.UiUtils;
import app.util.ViewUtils;
import sway.liteapp.webapp.allinoneapp.twoaccounts.utils.glide.GlideApp;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import app.ui.dialog.ConfirmDialog;

public class WebAppActivity extends BaseActivity {

    /**
     * Tag passed to DebugLog for the page start, finish and error messages in ViewClient.
     */
    private static final String TAG = "WebAppActivity";
    @BindView(R.id.rootLayout)
    public ConstraintLayout parentView;
    @BindView(R.id.spaceTop)
    public Space topView;
    @BindView(R.id.progressbar)
    public ProgressBar mProgressBar;
    @BindView(R.id.webContainer)
    public FrameLayout mWebContainer;
    @BindView(R.id.title_bar_task_size)
    public TextView taskSizeView;
    /**
     * Key into MApp's WebView cache and task records for the app now shown; it changes on every
     * app switch, and the async callbacks compare against it to spot a switch.
     */
    public String homeUrl = "";
    public String title;
    /**
     * Current WebView, held by MApp's cache rather than owned by this activity, so onDestroy
     * detaches it and hands it back to MApp instead of destroying it.
     */
    public WebView webView;
    /**
     * Fetched lazily on the first startDownload and reused afterwards.
     */
    public DownloadManager downloadManager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_webapp;
    }

    @Override
    public void initViews() {
        // Set before the first layout so content starts below the status bar, which
        // setTransparentStatusBar lets the layout draw behind.
        topView.getLayoutParams().height = DisplayUtils.getStatusBarHeight(this);
        // Only the first app comes from here; later switches read the same extras in onNewIntent
        // or onActivityResult.
        homeUrl = getIntent().getStringExtra("extra_web_home");
        title = getIntent().getStringExtra("extra_web_title");
        updateAppInfo();
        updateBackgroundColor();
        loadWebView();
    }

    @Override
    public void setTransparentStatusBar() {
        // API 23+ also sets the light status bar flag for dark icons, which API 21-22 lack; below
        // 21 only the translucent status flag is available.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
    }


    /**
     * Captures the web container as a bitmap whose size comes from UiUtils.toPixels for 160 and
     * 284, in RGB_565 (two bytes per pixel, no alpha). It stores the bytes as the task thumbnail
     * and posts homeUrl in a StringHolder, which WebTaskActivity.onPreViewUpdate receives.
     */
    public void saveSnapshot() {
        Bitmap bitmap = ViewUtils.captureView(mWebContainer, UiUtils.toPixels(this, 160.0F), UiUtils.toPixels(this, 284.0F), Bitmap.Config.RGB_565);
        MediaRecord task = MApp.getInstance().getTask(homeUrl);
        // With no task record for homeUrl, the captured bitmap is dropped and no event is posted.
        if (task == null) {
            return;
        }
        task.setThumbnail(BitmapUtils.toBytes(bitmap));
        StringHolder holder = new StringHolder();
        holder.setValue(homeUrl);
        EventBus.getDefault().post(holder);
    }

    /**
     * Registers a MediaRecord for homeUrl when useTask returns null, then loads the site's favicon
     * on a background task. When it completes, the bitmap becomes the recents-screen task icon and
     * may be stored as the record's data.
     */
    public final void updateAppInfo() {
        if (MApp.getInstance().useTask(homeUrl) == null) {
            MediaRecord info = new MediaRecord();
            info.setTitle(title);
            info.setSubtitle(homeUrl);
            MApp.getInstance().addTask(homeUrl, info);
        }
        // Captures the url at call time; the done callback compares it with the field so a favicon
        // for an app already switched away from is ignored.
        final String url = homeUrl;
        // The favicon is requested from a public favicon service by the url's host at size 144.
        final String faviconUrl = "https://api.faviconkit.com/" + Uri.parse(url).getHost() + "/144";
        TaskUtils.getDeferredManager().when(() -> {
            try {
                // Blocks the worker thread until Glide delivers the bitmap with 4-pixel rounded
                // corners; on any failure the launcher icon is converted to a bitmap instead, and
                // null results only when that drawable is missing.
                return GlideApp.with(WebAppActivity.this).asBitmap().load(faviconUrl).transform(new RoundedCorners(4)).submit().get();
            } catch (Exception e) {
                e.printStackTrace();
                Drawable drawable = ContextCompat.getDrawable(WebAppActivity.this, R.mipmap.ic_launcher);
                if (drawable == null) {
                    return null;
                }
                return BitmapUtils.drawableToBitmap(drawable);
            }
        }).done(result -> {
            // Exceptions here are swallowed, including one from getTask returning null after the
            // record was removed.
            try {
                // ignore results that arrive after the activity switched to another app
                if (url.equals(homeUrl)) {
                    if (result != null && !isFinishing()) {
                        setTaskDescription(new ActivityManager.TaskDescription(title, result));
                        // Writes the favicon bytes only when the record has no data or fewer than
                        // 100 bytes, so larger stored data is kept; for example, 80 stored bytes
                        // are replaced and 5000 are not.
                        if (MApp.getInstance().getTask(homeUrl).getData() == null || MApp.getInstance().getTask(homeUrl).getData().length < 100) {
                            MApp.getInstance().getTask(homeUrl).setData(BitmapUtils.toBytes(result));
                        }
                    }
                }
            } catch (Exception e) {
            }

        });
    }

    /**
     * Attaches the WebView for homeUrl. It first detaches this activity's clients from the
     * previous WebView, then reuses MApp's cached view for homeUrl or builds, configures, caches
     * and loads a new one.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public final void loadWebView() {
        // The previous WebView stays in MApp's cache, so its listeners are cleared to stop its
        // callbacks from reaching this activity.
        if (webView != null) {
            webView.setDownloadListener(null);
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
        }
        webView = MApp.getInstance().getCachedWebView(homeUrl);
        if (webView == null) {
            // Built on the application context, so the cached view holds no reference to this
            // activity.
            webView = new WebView(MApp.getAppContext());
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Third-party cookie acceptance is a per-WebView setting available from API 21;
                // older versions skip it.
                cookieManager.setAcceptThirdPartyCookies(webView, true);
            }
            webView.setHorizontalScrollBarEnabled(false);
            webView.setVerticalScrollBarEnabled(false);
            webView.setScrollbarFadingEnabled(false);
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setDatabaseEnabled(true);
            settings.setAppCacheEnabled(true);
            settings.setNeedInitialFocus(false);
            settings.setLoadWithOverviewMode(true);
            settings.setDisplayZoomControls(false);
            settings.setUseWideViewPort(true);
            settings.setSupportZoom(false);
            settings.setAllowFileAccess(true);
            settings.setBuiltInZoomControls(false);
            // Cached before the first load so the next visit to the same homeUrl takes the reuse
            // branch below.
            MApp.getInstance().addWebView(homeUrl, webView);
            webView.setDownloadListener(downloadListener);
            webView.setWebViewClient(new ViewClient());
            webView.setWebChromeClient(new ChromeClient());
            mWebContainer.removeAllViews();
            mWebContainer.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Only a newly built view loads homeUrl; a reused view keeps its current page and back
            // history.
            webView.loadUrl(homeUrl);
        } else {
            // Resets the bar so progress left over from the previous app is not shown over the
            // reused page.
            mProgressBar.setProgress(0);
            webView.setDownloadListener(downloadListener);
            webView.setWebViewClient(new ViewClient());
            webView.setWebChromeClient(new ChromeClient());
            // Removes the previous app's WebView from the container before the chosen one is
            // added, so only one is ever attached here.
            mWebContainer.removeAllViews();
            mWebContainer.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        }
    }

    public void trackQuit() {
        AnalyticsHelper.getInstance(MApp.getAppContext()).logEvent("App Broweser", "Quit App", title);
    }

    /**
     * Handles request code 115 only. RESULT_OK with data switches to the app in the extras unless
     * it is the one already shown. Any other outcome may open home, and it finishes this activity
     * when the current app's task record is gone.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 115) {
            if (resultCode == RESULT_OK && data != null) {
                String home = data.getStringExtra("extra_web_home");
                if (homeUrl.equals(home)) {
                    return;
                }
                homeUrl = home;
                title = data.getStringExtra("extra_web_title");
                AnalyticsHelper.getInstance(MApp.getAppContext()).logEvent("App Broweser", "Switch App", title);
                updateAppInfo();
                updateBackgroundColor();
                loadWebView();
            } else {
                // WebTaskActivity's home button returns RESULT_CANCELED with extra_to_home set to
                // true, which lands here.
                if (data != null && data.getBooleanExtra("extra_to_home", false)) {
                    AnalyticsHelper.getInstance(MApp.getAppContext()).logEvent("App Broweser", "Quit App", title);
                    ActivityNavigator.openHome(this, null);
                }
                // Without a task record for homeUrl there is nothing left to show, so the activity
                // returns RESULT_OK and leaves the recents list.
                if (MApp.getInstance().getTask(homeUrl) == null) {
                    setResult(Activity.RESULT_OK);
                    finishAndRemoveTask();
                }
            }
        }
    }

    /**
     * Back steps through the WebView's history first; only when no page is left does the activity
     * finish and remove its task, logging both a Quit App and a Quit/Back event.
     */
    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            AnalyticsHelper.getInstance(MApp.getAppContext()).logEvent("App Broweser", "Quit App", title);
            setResult(Activity.RESULT_OK);
            finishAndRemoveTask();
            AnalyticsHelper.getInstance(MApp.getAppContext()).logEvent("App Broweser", "Quit", "Back");
        }
    }

    @OnClick({R.id.title_bar_home, R.id.title_bar_back, R.id.title_bar_refresh, R.id.title_bar_task})
    public void onClick(View view) {
        // Repeated clicks on the same id are filtered here, in addition to the debouncing listener
        // installed by the view binding.
        if (UiUtils.isDuplicateClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.title_bar_home:
                AnalyticsHelper.getInstance(MApp.getAppContext()).logEvent("App Broweser", "Click", "Home");
                AnalyticsHelper.getInstance(MApp.getAppContext()).logEvent("App Broweser", "Quit App", title);
                ActivityNavigator.openHome(this, null);
                break;
            case R.id.title_bar_task:
                AnalyticsHelper.getInstance(MApp.getAppContext()).logEvent("App Broweser", "Click", "Task");
                Bundle bundle = new Bundle();
                bundle.putString("extra_web_title", title);
                ActivityNavigator.openTaskList(WebAppActivity.this, bundle);
                break;
            case R.id.title_bar_back:
                AnalyticsHelper.getInstance(MApp.getAppContext()).logEvent("App Broweser", "Click", "Back");
                goBackOrQuit();
                break;
            case R.id.title_bar_refresh:
                AnalyticsHelper.getInstance(MApp.getAppContext()).logEvent("App Broweser", "Click", "Refresh");
                if (webView != null) {
                    // Stops any load in progress before reloading the current page.
                    webView.stopLoading();
                    webView.reload();
                }
                break;
        }
    }

    /**
     * Detaches the WebView from its parent and clears its clients without destroying it, then
     * passes it back to MApp under homeUrl. The task record is removed, so saveSnapshot and
     * onActivityResult later find no task for this app.
     */
    @Override
    public void onDestroy() {
        if (webView != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.setDownloadListener(null);
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
        }
        MApp.getInstance().replaceWebView(homeUrl, webView);
        MApp.getInstance().removeTask(homeUrl);
        webView = null;
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the new extras; a homeUrl equal to the
        // current one keeps the page as it is.
        setIntent(intent);
        String home = getIntent().getStringExtra("extra_web_home");
        if (homeUrl.equals(home)) {
            return;
        }
        homeUrl = home;
        title = getIntent().getStringExtra("extra_web_title");
        updateAppInfo();
        updateBackgroundColor();
        loadWebView();
    }

    @Override
    public void onPause() {
        // The snapshot draws the views, so it is taken here on the main thread before
        // super.onPause runs.
        saveSnapshot();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the number of open task ids as text, re-read on every resume because onDestroy in
        // WebAppActivity removes records.
        taskSizeView.setText(MApp.getInstance().getTaskIds().size() + "");
    }

    /**
     * Same flow as onBackPressed but logs only the Quit App event; the title bar back button uses
     * it.
     */
    public void goBackOrQuit() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            AnalyticsHelper.getInstance(MApp.getAppContext()).logEvent("App Broweser", "Quit App", title);
            setResult(Activity.RESULT_OK);
            finishAndRemoveTask();
        }
    }

    /**
     * Passes JavaScript alert, confirm and prompt to the default handling, and mirrors load
     * progress on mProgressBar.
     */
    public class ChromeClient extends WebChromeClient {

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (mProgressBar != null) {
                // A value of 99 or more empties the bar instead of leaving it full; for example,
                // 60 shows 60 and 99 shows 0.
                if (newProgress >= 99) {
                    mProgressBar.setProgress(0);
                } else {
                    mProgressBar.setProgress(newProgress);
                }
            }
        }
    }

    /**
     * Empties the progress bar when a page starts and finishes, logs page events, and keeps
     * non-web schemes out of the WebView.
     */
    public class ViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            DebugLog.logError(TAG, "pageFinish" + url);
            if (mProgressBar != null) {
                mProgressBar.setProgress(0);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (mProgressBar != null) {
                mProgressBar.setProgress(0);
            }
            DebugLog.logError(TAG, "pageStarted" + url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            DebugLog.logError(TAG, "pageerror" + errorCode);
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        }

        /**
         * Returns true for any scheme ViewUtils.isWebScheme rejects, so the WebView does not load
         * that url, and nothing here opens it elsewhere either.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // only web schemes are loaded inside the WebView
            return !ViewUtils.isWebScheme(Uri.parse(url).getScheme());
        }
    }

    /**
     * Ignores the content length and sends every download request through the confirm dialog.
     */
    public DownloadListener downloadListener = (url, userAgent, contentDisposition, mimetype, contentLength) -> showDownloadDialog(url, userAgent, contentDisposition, mimetype);

    /**
     * Enqueues a DownloadManager request that carries the page's user agent, the WebView cookies
     * for the url, and the url itself as Referer. The file goes to the app's external Downloads
     * directory, and a notification stays after completion.
     */
    public final void startDownload(final String url, final String userAgent, String fileName, final String mimeType) {
        if (downloadManager == null) downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        String cookie = CookieManager.getInstance().getCookie(url);
        // A URL the manager can't take (not http or https) or a failed enqueue starts no download
        // and tells the user so.
        try {
            final DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url)).addRequestHeader("User-Agent", userAgent).addRequestHeader("Cookie", cookie).addRequestHeader("Referer", url).setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS, fileName).setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED).setMimeType(mimeType);
            request.allowScanningByMediaScanner();
            downloadManager.enqueue(request);
        } catch (Exception e) {
            ToastUtils.showToast(R.string.download_failed);
        }
    }

    /**
     * Fetches the same favicon without rounding and tints the root layout with its dominant
     * Palette colour. It falls back to colorAppBg when the fetch fails or no palette is produced,
     * and leaves the background unchanged for an empty homeUrl.
     */
    public final void updateBackgroundColor() {
        if (!StringUtils.isEmpty(homeUrl)) {
            final String faviconUrl = "https://api.faviconkit.com/" + Uri.parse(homeUrl).getHost() + "/144";
            TaskUtils.getDeferredManager().when(() -> {
                try {
                    return GlideApp.with(this).asBitmap().load(faviconUrl).submit().get();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }).done((Bitmap bitmap) -> {
                try {
                    if (bitmap != null) {
                        // Palette generation is asynchronous. colorAppBg is also the default
                        // getDominantColor returns when the palette has no dominant swatch.
                        Palette.from(bitmap).generate(palette -> {
                            if (palette != null) {
                                parentView.setBackgroundColor(palette.getDominantColor(getResources().getColor(R.color.colorAppBg)));
                            } else {
                                parentView.setBackgroundColor(getResources().getColor(R.color.colorAppBg));
                            }
                        });
                    } else {
                        parentView.setBackgroundColor(getResources().getColor(R.color.colorAppBg));
                    }
                } catch (Exception pe) {
                }
            });
        }
    }

    /**
     * Derives a file name from Content-Disposition, the url and the mime type, and shows it as the
     * title of a bottom, full-width dialog that touch outside can cancel. The download starts from
     * the listener set with setCancelListener, which also dismisses the dialog.
     */
    public final void showDownloadDialog(final String url, final String userAgent, final String contentDisposition, final String mimetype) {
        final String fileName = ViewUtils.guessFileName(contentDisposition, url, mimetype);
        ConfirmDialog confirmDialog = new ConfirmDialog(this, R.style.ConfirmDialogStyle);
        confirmDialog.setLayoutRes(R.layout.system_download_dialog);
        confirmDialog.setGravity(Gravity.BOTTOM);
        confirmDialog.setTitleText(fileName);
        confirmDialog.setCanceledOnTouch(true);
        confirmDialog.setFullWidth(true);
        confirmDialog.setCancelListener((dialog, view) -> {
            startDownload(url, userAgent, fileName, mimetype);
            dialog.dismiss();
        });
        confirmDialog.build();
        // Skipped while finishing, so no dialog is shown over a window being torn down.
        if (!isFinishing()) {
            confirmDialog.show();
        }
    }
}
