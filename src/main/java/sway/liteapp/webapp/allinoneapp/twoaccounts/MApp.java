/*
 * Keeps the app-wide, in-memory state for one process and sets that process up at start. The state
 * is the list of web apps with its derived type names, a recency-ordered cache of at most 5
 * WebViews, and at most 10 MediaRecord tasks. WebViews and tasks share the same ids, and
 * removeTask also destroys that id's WebView. Each map has a matching order list, with the most
 * recent id at index 0 and the eviction candidate at the end, so every insert, lookup-with-bump
 * and removal must update both. onCreate sets the WebView data directory, then the singleton,
 * preferences, LitePal, and a one-time asset import that runs only in the main process.
 */
package sway.liteapp.webapp.allinoneapp.twoaccounts;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import shared.prefs.PrefUtils;

import app.media.MediaRecord;
import app.util.AnalyticsHelper;
import app.util.DebugLog;
import app.util.StringUtils;
import app.util.TaskUtils;
import app.webapps.WebAppRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.litepal.LitePal;

import sway.liteapp.webapp.allinoneapp.twoaccounts.model.WebAppInfo;

public class MApp extends Application implements Application.ActivityLifecycleCallbacks {
    /**
     * Set in onCreate; getAppContext and getInstance depend on it being assigned first.
     */
    public static MApp instance;
    public static boolean isReady;
    /**
     * Started minus stopped activities, counted only while isMainProcess holds.
     */
    public int activityCount = 0;
    /**
     * Replaced wholesale by setWebApps; addWebApp appends without touching appTypes.
     */
    public ArrayList<WebAppInfo> webApps = new ArrayList<>();
    /**
     * Distinct type names in first-seen order, rebuilt only by setWebApps.
     */
    public ArrayList<String> appTypes = new ArrayList<>();
    /**
     * Must hold the same ids as webViewOrder.
     */
    public HashMap<String, WebView> webViews = new HashMap<>();
    public ArrayList<String> webViewOrder = new ArrayList<>();
    /**
     * Must hold the same ids as taskOrder; capped at 10 by addTask.
     */
    public HashMap<String, MediaRecord> tasks = new HashMap<>();
    public ArrayList<String> taskOrder = new ArrayList<>();

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    public static MApp getInstance() {
        return instance;
    }

    public void addWebApp(WebAppInfo info) {
        webApps.add(info);
    }

    public ArrayList<WebAppInfo> getWebApps() {
        return webApps;
    }

    /**
     * Builds a new list each call, keeping webApps order and only entries whose isHome flag is
     * set.
     */
    public ArrayList<WebAppInfo> getHomeApps() {
        ArrayList<WebAppInfo> apps = new ArrayList<>();
        for (WebAppInfo app : webApps) {
            if (app.isHome()) {
                apps.add(app);
            }
        }
        return apps;
    }

    /**
     * Finds this pid among the running processes. Returns null when the context is null, there is
     * no ActivityManager, the list is empty or nothing matches.
     */
    public String getProcessName(Context context) {
        if (context == null) {
            return null;
        }
        ActivityManager am = (ActivityManager) context.
                getSystemService(ACTIVITY_SERVICE);
        if (am == null) {
            return null;
        }
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null || runningApps.size() == 0) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo proInfo : runningApps) {
            if (proInfo.pid == android.os.Process.myPid()) {
                return proInfo.processName;
            }
        }
        return null;
    }

    public ArrayList<String> getTaskIds() {
        return taskOrder;
    }

    /**
     * Lookup that also marks the id most recently used. For example, order [a,b,c] with
     * useTask("c") becomes [c,a,b]. An unknown id returns null and leaves the order as it was.
     */
    public MediaRecord useTask(String id) {
        MediaRecord record = tasks.get(id);
        if (record == null) {
            return null;
        }
        taskOrder.remove(id);
        taskOrder.add(0, id);
        return record;
    }

    /**
     * Unlike useTask, this leaves taskOrder as it is.
     */
    public MediaRecord getTask(String id) {
        return tasks.get(id);
    }

    /**
     * Substring match on the raw comma-separated string, so type "Chat" selects an app typed
     * "Social,Chat". Apps with a blank type are skipped.
     */
    public ArrayList<WebAppInfo> getWebAppsByType(String type) {
        ArrayList<WebAppInfo> apps = new ArrayList<>();
        for (WebAppInfo app : webApps) {
            if (StringUtils.isBlank(app.getAppType())) {
                continue;
            }
            if (app.getAppType().contains(type)) {
                apps.add(app);
            }
        }
        return apps;
    }

    /**
     * Returns the first app with an equal webHome, or null.
     */
    public WebAppInfo getWebAppByHome(String home) {
        for (WebAppInfo app : webApps) {
            if (app.getWebHome().equals(home)) {
                return app;
            }
        }
        return null;
    }

    public ArrayList<String> getAppTypes() {
        return appTypes;
    }

    /**
     * Same recency bump as useTask, applied to webViewOrder.
     */
    public WebView getCachedWebView(String id) {
        WebView webView = webViews.get(id);
        if (webView == null) {
            return null;
        }
        webViewOrder.remove(id);
        webViewOrder.add(0, id);
        return webView;
    }

    /**
     * False whenever getProcessName returns null.
     */
    public boolean isMainProcess() {
        // make sure app started in main process
        return "sway.liteapp.webapp.allinoneapp.twoaccounts".equals(getProcessName(MApp.this));
    }

    /**
     * Also destroys the cached WebView under the same id.
     */
    public void removeTask(String id) {
        taskOrder.remove(id);
        tasks.remove(id);
        destroyWebView(id);
    }

    /**
     * Unhooks the id from both structures before tearing the view down. An unknown id does
     * nothing. clearCache(false) clears only the in-memory cache, and destroy comes last because
     * the WebView is unusable afterwards.
     */
    public void destroyWebView(String id) {
        webViewOrder.remove(id);
        WebView webView = webViews.remove(id);
        if (webView != null) {
            webView.stopLoading();
            webView.setVisibility(View.GONE);
            webView.removeAllViews();
            webView.clearCache(false);
            webView.clearHistory();
            webView.destroy();
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // Logs the count before it is incremented.
        DebugLog.logError("MApp", "mActivity started:" + activityCount);
        if (isMainProcess()) {
            activityCount++;
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        if (isMainProcess()) {
            activityCount--;
        }
        DebugLog.logError("MApp", "mActivity stopped:" + activityCount);
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // setDataDirectorySuffix exists from API 28 and must run before any WebView is created in
        // the process, so it comes first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // give every non-main process its own WebView data directory
            String processName = getProcessName(this);
            // A failed lookup (null name) also takes this branch; the catch keeps a
            // NullPointerException from this call from ending onCreate.
            if (!"sway.liteapp.webapp.allinoneapp.twoaccounts".equals(processName)) {
                try {
                    WebView.setDataDirectorySuffix(processName);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }
        registerActivityLifecycleCallbacks(this);
        // Assigned before PrefUtils.init(getAppContext()), which reads instance.
        instance = this;
        PrefUtils.init(getAppContext());
        LitePal.initialize(this);
        // The import runs before the flag is set, so an import that throws leaves the flag unset
        // and is retried on the next launch.
        if (isMainProcess() && !PrefUtils.getFlag("init_pre_web_app")) {
            // import assets app and flag
            WebAppRepository.importFromAssets(this);
            PrefUtils.setFlag("init_pre_web_app");
            // log initial apps
            AnalyticsHelper.getInstance(MApp.this).logEvent("Start_App_1", "1", "First");
        }
        if ("sway.liteapp.webapp.allinoneapp.twoaccounts.webApp".equals(getProcessName(this))) {
            // create a throwaway WebView in the web app process
            WebView webView = new WebView(MApp.this);
            TaskUtils.postDelayed(200, webView::destroy);
        }
    }

    /**
     * With 5 entries and order [e,d,c,b,a], adding f destroys a and leaves [f,e,d,c,b].
     */
    public void addWebView(String taskId, WebView webView) {
        // evict the least recently used WebView when full
        if (webViews.size() >= 5) {
            String lastTaskId = webViewOrder.remove(webViewOrder.size() - 1);
            WebView lastWebView = webViews.remove(lastTaskId);
            if (lastWebView != null) {
                lastWebView.stopLoading();
                lastWebView.setVisibility(View.GONE);
                lastWebView.removeAllViews();
                lastWebView.clearCache(false);
                lastWebView.clearHistory();
                lastWebView.destroy();
            }
        }
        webViews.put(taskId, webView);
        webViewOrder.add(0, taskId);
    }

    /**
     * Destroys the cached WebView for taskId and then the passed one as well. Neither is stored
     * afterwards.
     */
    public void replaceWebView(String taskId, WebView webView) {
        // remove old one
        webViewOrder.remove(taskId);
        WebView oldWebView = webViews.remove(taskId);
        if (oldWebView != null) {
            oldWebView.stopLoading();
            oldWebView.setVisibility(View.GONE);
            oldWebView.removeAllViews();
            oldWebView.clearCache(false);
            oldWebView.clearHistory();
            oldWebView.destroy();
        }
        // The identity check stops the same instance from being destroyed twice.
        if ((oldWebView == webView) || (webView == null)) {
            return;
        }
        webView.stopLoading();
        webView.setVisibility(View.GONE);
        webView.removeAllViews();
        webView.clearCache(false);
        webView.clearHistory();
        webView.destroy();
    }

    /**
     * Stores the caller's list reference. Types are split on "," without trimming and kept
     * distinct in order: ["Social,Chat","Chat,Video"] gives [Social, Chat, Video]. A null or empty
     * list leaves appTypes empty.
     */
    public void setWebApps(ArrayList<WebAppInfo> webApps) {
        this.webApps = webApps;
        appTypes.clear();
        if (webApps != null && webApps.size() > 0) {
            for (WebAppInfo app : webApps) {
                // update app types
                String type = app.getAppType();
                if (StringUtils.isBlank(type)) {
                    continue;
                }
                for (String item : type.split(",")) {
                    if (!appTypes.contains(item)) {
                        appTypes.add(item);
                        DebugLog.logError("TypeTest", "type:" + item);
                    }
                }
            }
        }
    }

    /**
     * Evicts the tail id from tasks only, not its WebView. With 10 tasks, adding k drops the last
     * id in taskOrder and puts k at index 0.
     */
    public void addTask(String taskId, MediaRecord record) {
        if (tasks.size() >= 10) {
            String id = taskOrder.remove(taskOrder.size() - 1);
            tasks.remove(id);
        }
        tasks.put(taskId, record);
        taskOrder.add(0, taskId);
        DebugLog.logError("WebTaskTest", "addTask" + taskOrder.size());
    }
}
