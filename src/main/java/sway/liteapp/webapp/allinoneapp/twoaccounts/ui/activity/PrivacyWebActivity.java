/*
 * A single-screen in-app browser. It builds its WebView in code, loads a fixed start page, and on
 * the first history update wipes cache, history, form data and all cookies. ChromeClient and
 * PageClient turn load events into an animated progress bar, a 15-second stall reset, the URL
 * shown in the title, and back/forward button states. onClickEvent handles navigation, the URL bar
 * and saving the current site's origin as a home web app, which also broadcasts that site's
 * cookies to WebAppReceiver. Downloads go from the WebView's listener to a bottom confirm dialog
 * and then to the system DownloadManager.
 */
package sway.liteapp.webapp.allinoneapp.twoaccounts.ui.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.DownloadManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.holder.WebAppHolder;
import app.webapps.WebAppRepository;
import app.util.ActivityNavigator;
import app.util.AnalyticsHelper;
import app.util.DisplayUtils;
import app.util.StringUtils;
import app.util.ToastUtils;
import app.util.UiUtils;
import app.util.ViewUtils;
import app.ui.dialog.ConfirmDialog;

import org.greenrobot.eventbus.EventBus;

import sway.liteapp.webapp.allinoneapp.twoaccounts.MApp;
import sway.liteapp.webapp.allinoneapp.twoaccounts.R;
import sway.liteapp.webapp.allinoneapp.twoaccounts.model.WebAppInfo;
import sway.liteapp.webapp.allinoneapp.twoaccounts.ui.receiver.WebAppReceiver;

public class PrivacyWebActivity extends BaseActivity implements
    Animator.AnimatorListener {
  /**
   * Raw view ids used as they stand, both as switch cases in onClickEvent and as the ids the
   * binding class looks up for the search and title clicks.
   */
  public static final int BUTTON_SEARCH = 2131231057;
  public static final int BUTTON_TITLE = 2131231068;

  /**
   * onActivityResult reloads the page only when a result comes back OK under this request code.
   */
  private static final int REQUEST_CODE = 1;
  /**
   * Delay after onPageStarted before timeoutRunnable resets a page that has not finished loading;
   * onPageFinished removes it first when the load completes in time.
   */
  private static final int LOAD_TIMEOUT_MILLIS = 15000; // 15 seconds in milliseconds

  @BindView(R.id.ic_next) public ImageView mForward;
  @BindView(R.id.ic_back) public ImageView mBack;
  @BindView(R.id.top_view) public Space topView;
  public ProgressBar progressBar;
  public TextView titleView;
  public EditText urlEditText;
  public FrameLayout titleLayout;
  public FrameLayout searchLayout;
  public ImageButton clearButton;
  public WebView webView;
  public WebSettings webSettings;
  /**
   * Starts true so that doUpdateVisitedHistory calls clearWebData exactly once, on the first
   * navigation, and then drops the flag.
   */
  public boolean cacheClearPending = true;
  public FrameLayout webContainer;
  /**
   * False while ChromeClient reports progress and true after onPageFinished; a title tap turns
   * into URL editing only while this is true.
   */
  public boolean pageLoaded = false;
  /**
   * Created on the activity's thread, so timeoutRunnable runs there and can touch the progress bar
   * directly.
   */
  public Handler handler = new Handler();
  /**
   * Holds the last finished page URL or the last URL typed into the bar; it is written here and
   * not read anywhere in this class.
   */
  public String currentUrl = "";

  /**
   * Resets the bar when a load stalls: if the WebView is still below 100 percent after the
   * timeout, the bar drops to 0 and the running animation stops.
   */
  public Runnable timeoutRunnable = new Runnable() {
    @Override
    public void run() {
      if (webView != null && webView.getProgress() < 100) {
        if (progressBar != null) {
          progressBar.setProgress(0);
        }
        if (progressAnimator != null) {
          // The listener is removed before cancel, so this activity's onAnimationEnd is not called
          // for the cancelled animator.
          progressAnimator.removeListener(PrivacyWebActivity.this);
          progressAnimator.cancel();
        }
      }
    }
  };

  /**
   * At most one progress animation runs at a time; animateProgress cancels and detaches the
   * previous one before creating the next.
   */
  public ObjectAnimator progressAnimator;
  /**
   * Fetched lazily on the first download and reused afterwards.
   */
  public DownloadManager downloadManager;

  @Override public void onAnimationStart(Animator animation) {
  }

  @Override public void onAnimationStart(Animator animation, boolean isReverse) {
  }

  /**
   * A finished load animates to 100 or more (see ChromeClient.onProgressChanged), so the bar
   * empties itself once the last animation ends.
   */
  @Override public void onAnimationEnd(Animator animation) {
    if (progressBar.getProgress() >= 100) {
      progressBar.setProgress(0);
    }
  }

  @Override public void onAnimationCancel(Animator animation) {
  }

  @Override public void onAnimationRepeat(Animator animation) {
  }

  @Override public int getLayoutId() {
    return R.layout.activity_web;
  }

  @Override public void initViews() {
    initBrowserViews();
    initWebView();
  }

  /**
   * Draws content behind a transparent status bar on every API level; the layout's top Space then
   * pushes the real content below it.
   */
  @Override public void setTransparentStatusBar() {
    // From API 23 the light-status-bar flag is added so status icons stay readable on a light
    // background; that flag does not exist below 23.
    if  (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
          | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
          | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
          | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
          | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
      getWindow().getDecorView().setSystemUiVisibility(option);
      getWindow().setStatusBarColor(Color.TRANSPARENT);
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      int option = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
          | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
          | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
          | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
      getWindow().getDecorView().setSystemUiVisibility(option);
      getWindow().setStatusBarColor(Color.TRANSPARENT);
    } else {
      // Before API 21 there is no status bar colour, so only the translucent-status window flag is
      // OR-ed into the existing flags.
      WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
      layoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
          | layoutParams.flags);
    }
  }

  /**
   * Animate the progress bar with smooth transition
   * @param newProgress Target progress value
   */
  public void animateProgress(int newProgress) {
    // Returns early if the views are not set up yet; the real work is posted to the bar's queue,
    // so callers from WebView callbacks never animate directly.
    if (progressBar == null) return;

    progressBar.post(() -> {
      // Progress only moves forward: a target below the bar's current value is ignored, so a late,
      // smaller report cannot pull the bar back.
      if (progressBar == null || progressBar.getProgress() > newProgress) return;

      // Stopping the previous animator and removing its listener keeps its end callback from
      // resetting the bar in the middle of the new animation.
      if (progressAnimator != null) {
        progressAnimator.cancel();
        progressAnimator.removeListener(this);
      }

      progressBar.setVisibility(View.VISIBLE);

      // Animates the bar's "progress" property from its current value to the target over 500 ms;
      // for example, 30 to 61 is a half-second sweep.
      progressAnimator =
          ObjectAnimator.ofInt(progressBar, "progress", progressBar.getProgress(), newProgress);
      progressAnimator.setDuration(500);
      progressAnimator.start();
      progressAnimator.addListener(this);
    });
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
      webView.reload();
    }
  }

  @Override public void onBackPressed() {
    // Back walks the WebView's history first; only when there is no earlier page does the activity
    // finish, with RESULT_OK.
    if (webView == null || !webView.canGoBack()) {
      setResult(RESULT_OK);
      super.onBackPressed();
    } else {
      webView.goBack();
    }
  }

  /**
   * The binding class routes clicks from all seven bound views here; BUTTON_SEARCH and
   * BUTTON_TITLE use raw ids, not R.id fields.
   */
  @OnClick({
      R.id.ic_next, R.id.ic_back, R.id.ic_home, R.id.ic_add_to_home, R.id.ic_refresh
  }) public void onClickEvent(View view) {
    // Drops a repeated click on the same view id as judged by UiUtils, on top of the binding's own
    // debouncing listener.
    if (UiUtils.isDuplicateClick(view.getId())) return;

    switch (view.getId()) {
      case R.id.ic_back:
        AnalyticsHelper.getInstance(MApp.getAppContext()).logEvent("Browser", "Click", "Preview");
        if (webView.canGoBack()) {
          webView.goBack();
        }
        break;
      case BUTTON_SEARCH:
        AnalyticsHelper.getInstance(MApp.getAppContext()).logEvent("Browser", "Click", "Search");
        titleLayout.setVisibility(View.GONE);
        searchLayout.setVisibility(View.VISIBLE);
        urlEditText.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.GONE);
        UiUtils.showKeyboard(urlEditText);
        break;
      case R.id.ic_next:
        AnalyticsHelper.getInstance(MApp.getAppContext()).logEvent("Browser", "Click", "Next");
        if (webView.canGoForward()) {
          webView.goForward();
        }
        break;
      case R.id.ic_home:
        AnalyticsHelper.getInstance(MApp.getAppContext()).logEvent("Browser", "Click", "Home");
        finish();
        break;
      case R.id.ic_add_to_home:
        AnalyticsHelper.getInstance(MApp.getAppContext()).logEvent("Browser", "Click",
            "Add to Home");
        // Nothing is saved and no toast is shown when there is no WebView or no original URL for
        // the current page.
        if (webView == null || StringUtils.isEmpty(webView.getOriginalUrl())) return;

        Uri url = Uri.parse(webView.getOriginalUrl());
        String web =
            url.getScheme() + "://" + url.getHost();
        if (!web.endsWith("/")) {
          web = web + "/";
        }

        // A page with no title is saved under the name "bookmark".
        String title = webView.getTitle();
        title = title != null ? title : "bookmark";

        // Check if the webApp already exists
        WebAppInfo existingApp = MApp.getInstance().getWebAppByHome(web);
        // An origin that is already known is never saved twice; it is only switched to the home
        // screen if needed, with the same toast.
        if (existingApp != null) {
          // If it exists but is not on home yet, put it on home
          if (!existingApp.isHome()) {
            // The flag change is persisted under the app's id, then a WebAppHolder event tells
            // subscribers to show it.
            existingApp.setHome(true);
            existingApp.update(existingApp.getId());
            WebAppHolder webAppHolder = new WebAppHolder();
            webAppHolder.setWebApp(existingApp);
            EventBus.getDefault().post(webAppHolder);
          }

          ToastUtils.showCustomToast(R.layout.toast_bookmark,
              Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, UiUtils.toPixels(this, 108.0F));

          return;
        }

        // A new origin is stored, added to the app's in-memory list, and announced on the EventBus
        // in that order.
        WebAppInfo info = WebAppRepository.createWebApp(web, title);
        info.save();
        MApp.getInstance().addWebApp(info);

        WebAppHolder webAppHolder = new WebAppHolder();
        webAppHolder.setWebApp(info);
        EventBus.getDefault().post(webAppHolder);

        // The page's cookies for the new home URL are sent to WebAppReceiver with the addCookie
        // action, so the saved web app can start with this browser's session.
        CookieManager cookieManager = CookieManager.getInstance();
        Intent cookieIntent = new Intent(this, WebAppReceiver.class);
        cookieIntent.setAction("sway.liteapp.webapp.allinoneapp.twoaccounts.WebAppReceiver.addCookie");
        cookieIntent.putExtra("extra_cookie_url", info.getWebHome());
        cookieIntent.putExtra("extra_cookie_data",
            cookieManager.getCookie(info.getWebHome()));
        sendBroadcast(cookieIntent);

        ToastUtils.showCustomToast(R.layout.toast_bookmark,
            Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, UiUtils.toPixels(this, 108.0F));
        break;
      // Same analytics label as the search button, but this only switches to editing once a page
      // has finished loading.
      case BUTTON_TITLE:
        AnalyticsHelper.getInstance(MApp.getAppContext()).logEvent("Browser", "Click", "Search");
        if (pageLoaded) {
          urlEditText.setVisibility(View.VISIBLE);
          titleView.setVisibility(View.GONE);
          UiUtils.showKeyboard(urlEditText);
        }
        break;
      case R.id.ic_refresh:
        AnalyticsHelper.getInstance(MApp.getAppContext()).logEvent("Browser", "Click", "Refresh");
        // Any load in progress is stopped before reloading the current page.
        if (webView != null) {
          webView.stopLoading();
          webView.reload();
        }
        break;
      default:
        break;
    }
  }

  /**
   * Leaves JavaScript alert, confirm and prompt to WebChromeClient's default handling and drives
   * the progress bar from load progress.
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
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
        JsPromptResult result) {
      return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
      super.onProgressChanged(view, newProgress);
      // Each progress report marks the page as not loaded until onPageFinished runs.
      pageLoaded = false;
      // The target is one above the reported value, so 40 animates to 41 and a report of 100
      // animates to 101, which meets the at-least-100 check in onAnimationEnd and empties the bar.
      animateProgress(newProgress + 1);
    }
  }

  /**
   * Handles page lifecycle events: the one-time data wipe, the stall timer, the title text,
   * back/forward button states, and links with other schemes.
   */
  public class PageClient extends WebViewClient {

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
      // Runs clearWebData only on the first history update this activity sees, so the session
      // starts without stored cache, history or cookies.
      if (cacheClearPending) {
        clearWebData();
        cacheClearPending = false;
      }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
      super.onPageFinished(view, url);
      animateProgress(-1);
      // removeCallbacks drops every pending copy of the timeout, including those posted by several
      // onPageStarted calls during redirects.
      handler.removeCallbacks(timeoutRunnable);
      currentUrl = url;
      titleView.setText(url);

      // Back and forward arrows are enabled at full opacity when the WebView has history in that
      // direction, and are otherwise disabled and dimmed to half.
      if (webView != null && webView.canGoForward()) {
        mForward.setEnabled(true);
        mForward.setAlpha(1.0f);
      } else {
        mForward.setEnabled(false);
        mForward.setAlpha(0.5f);
      }
      if (webView != null && webView.canGoBack()) {
        mBack.setEnabled(true);
        mBack.setAlpha(1.0f);
      } else {
        mBack.setEnabled(false);
        mBack.setAlpha(0.5f);
      }
      // Ends any URL editing: the keyboard closes and the edit field gives way to the title
      // showing the loaded URL.
      UiUtils.hideKeyboard(titleView);
      pageLoaded = true;
      urlEditText.setVisibility(View.GONE);
      titleView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
      super.onPageStarted(view, url, favicon);
      // Shows the container on the first page start and schedules the stall check for this load.
      webContainer.setVisibility(View.VISIBLE);
      animateProgress(-1);
      handler.postDelayed(timeoutRunnable, LOAD_TIMEOUT_MILLIS);
      UiUtils.hideKeyboard(titleView);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
      super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
      Uri uri = Uri.parse(url);
      // Links with schemes that are not web schemes go to ActivityNavigator.openExternal, whose
      // return value tells the WebView whether the link was handled; web links return false and
      // load in place.
      if (!ViewUtils.isWebScheme(uri.getScheme())) {
        return ActivityNavigator.openExternal(view.getContext(), url);
      }
      return false;
    }
  }

  /**
   * Needs the binding to have set mForward, mBack and topView, and must run before initWebView,
   * which adds the WebView to webContainer found here.
   */
  public final void initBrowserViews() {
    // The top spacer is made as tall as the status bar, since setTransparentStatusBar lays content
    // out underneath it.
    topView.getLayoutParams().height = DisplayUtils.getStatusBarHeight(this);
    progressBar = findViewById(R.id.progressbar);
    webContainer = findViewById(R.id.web_container);
    titleView = findViewById(R.id.ic_title);
    urlEditText = findViewById(R.id.edit_url);
    titleLayout = findViewById(R.id.rl_search);
    searchLayout = findViewById(R.id.ll_bar);
    clearButton = findViewById(R.id.btn_clear);

    // Both arrows start disabled and dimmed until the first onPageFinished checks the history.
    mForward.setEnabled(false);
    mForward.setAlpha(0.5f);
    mBack.setEnabled(false);
    mBack.setAlpha(0.5f);

    urlEditText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The clear button is visible only while the URL field holds text.
        if (s.length() > 0) {
          clearButton.setVisibility(View.VISIBLE);
        } else {
          clearButton.setVisibility(View.GONE);
        }
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });

    urlEditText.setOnEditorActionListener((textView, actionId, event) -> {
      // Only the IME "next" action with non-empty text submits; returning true consumes the key,
      // and any other action returns false and falls through to default handling.
      if (actionId == EditorInfo.IME_ACTION_NEXT) {
        if (!StringUtils.isEmpty(textView.getText().toString())) {
          if (webView != null) {
            // ViewUtils.toUrl turns the typed text into the URL that is loaded and remembered.
            currentUrl = ViewUtils.toUrl(urlEditText.getText().toString());
            webView.loadUrl(currentUrl);
            return true;
          }
        }
      }
      return false;
    });

    // Clearing empties the field but keeps it in editing mode with the keyboard open, ready for a
    // new address.
    clearButton.setOnClickListener(v -> {
      titleView.setVisibility(View.GONE);
      urlEditText.setVisibility(View.VISIBLE);
      urlEditText.getText().clear();
      UiUtils.showKeyboard(urlEditText);
    });
  }

  public final void initWebView() {
    // The WebView is created here, not in the layout, so onDestroy can detach and destroy it
    // itself.
    webView = new WebView(this);

    webView.setDownloadListener(downloadListener);
    // Fills the container; downloads started by any page go through downloadListener.
    webContainer.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT));

    // Third-party cookies have their own switch only from API 21; here they are accepted for this
    // WebView.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      CookieManager cookieManager = CookieManager.getInstance();
      cookieManager.setAcceptThirdPartyCookies(webView, true);
    }

    webView.setHorizontalScrollBarEnabled(false);
    webView.setVerticalScrollBarEnabled(false);
    webView.setScrollbarFadingEnabled(false);

    // JavaScript and DOM storage are on; saved passwords, form data and the HTTP cache are off,
    // and zoom is disabled in every form.
    webSettings = webView.getSettings();
    webSettings.setJavaScriptEnabled(true);
    webSettings.setDomStorageEnabled(true);
    webSettings.setSavePassword(false);
    webSettings.setNeedInitialFocus(false);
    webSettings.setLoadWithOverviewMode(true);
    webSettings.setDisplayZoomControls(false);
    webSettings.setUseWideViewPort(true);
    webSettings.setSaveFormData(false);
    // Every request goes to the network instead of the cache.
    webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    webSettings.setSupportZoom(false); // Pinch to Zoom not supported
    webSettings.setAllowFileAccess(true);
    webSettings.setBuiltInZoomControls(false);

    webView.setWebViewClient(new PageClient());
    webView.setWebChromeClient(new ChromeClient());
    // The clients must be set before this first load so that its events reach the progress bar and
    // the title.
    webView.loadUrl("https://www.google.com/");
  }

  /**
   * Wipes this WebView's cache (including disk files), history, form data, find matches and SSL
   * choices, then every cookie in the shared CookieManager.
   */
  public void clearWebData() {
    webView.clearCache(true);
    webView.clearHistory();
    webView.clearFormData();
    webView.clearMatches();
    webView.clearSslPreferences();

    // A CookieSyncManager instance is created before the cookie store is emptied.
    CookieSyncManager.createInstance(PrivacyWebActivity.this);
    CookieManager.getInstance().removeAllCookie();
  }

  @Override public void onDestroy() {
    if (webView != null) {
      // Stops the load, hides the view and detaches it from its parent before destroying it.
      webView.stopLoading();
      webView.setVisibility(View.GONE);
      ((ViewGroup) webView.getParent()).removeView(webView);
      webView.removeAllViews();
      webView.clearCache(false);
      webView.destroy();
      // Nulling the field makes the null checks in onBackPressed, timeoutRunnable and the click
      // handlers skip the destroyed view.
      webView = null;
      System.gc();
    }
    // Listeners are removed before cancel, so onAnimationEnd does not run against a closing
    // activity.
    if (progressAnimator != null) {
      progressAnimator.removeAllListeners();
      progressAnimator.cancel();
    }
    super.onDestroy();
  }

  @Override public void onPause() {
    super.onPause();
  }

  @Override public void onResume() {
    super.onResume();
  }

  /**
   * Every WebView download request becomes a confirm dialog; the content length is not used.
   */
  public DownloadListener downloadListener = (url, userAgent, contentDisposition, mimetype,
      contentLength) -> showDownloadDialog(url, userAgent, contentDisposition, mimetype);

  public final void startDownload(String url, String userAgent, String fileName, String mimetype) {
    // Looked up only once per activity and then reused.
    if (downloadManager == null) {
      downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
    }

    // Cookies are read for the download URL itself, so the manager's request carries the same
    // session as the page.
    String cookies = CookieManager.getInstance().getCookie(url);

    // The request sends the page's cookies and user agent, with the URL itself as Referer. The
    // file goes into this app's external Downloads directory. A URL the manager can't take (not
    // http or https) or a failed enqueue starts no download and tells the user so.
    try {
      DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url)).addRequestHeader(
          "User-Agent", userAgent)
          .addRequestHeader("Cookie", cookies)
          .addRequestHeader("Referer", url)
          .setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS, fileName)
          .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
          .setMimeType(mimetype);

      // Lets the media scanner pick up the finished file.
      request.allowScanningByMediaScanner();
      downloadManager.enqueue(request);
    } catch (Exception e) {
      ToastUtils.showToast(R.string.download_failed);
    }
  }

  public final void showDownloadDialog(String url, String userAgent, String contentDisposition,
      String mimetype) {
    // The shown and saved file name is guessed from the Content-Disposition header, the URL and
    // the MIME type.
    String fileName =
        ViewUtils.guessFileName(contentDisposition, url,
            mimetype);
    // A full-width sheet at the bottom that closes on an outside touch without starting anything.
    ConfirmDialog confirmDialog = new ConfirmDialog(this, R.style.ConfirmDialogStyle);
    confirmDialog.setLayoutRes(R.layout.system_download_dialog);
    confirmDialog.setGravity(Gravity.BOTTOM);
    confirmDialog.setTitleText(fileName);
    confirmDialog.setCanceledOnTouch(true);
    confirmDialog.setFullWidth(true);
    // This listener is the dialog's action that starts the download with the guessed name and then
    // dismisses the dialog.
    confirmDialog.setCancelListener((dialog, view) -> {
      startDownload(url, userAgent, fileName, mimetype);
      dialog.dismiss();
    });
    confirmDialog.build();
    // The dialog is not shown once the activity is finishing, because a dialog cannot attach to a
    // closing window.
    if (!isFinishing()) {
      confirmDialog.show();
    }
  }
}
