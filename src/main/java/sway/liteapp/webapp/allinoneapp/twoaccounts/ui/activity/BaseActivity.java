/*
 * Base for the app's screens. onCreate plays the open transition, inflates the subclass layout,
 * binds its views and calls initViews, then registers a receiver for system-dialog close
 * broadcasts. When the screen is in the foreground and the user presses Home or Recent Apps, the
 * receiver logs analytics: a one-time "Quit_1" event plus an event chosen by the concrete screen
 * class. The resumed flag, toggled in onResume and onPause, decides which screen counts as
 * foreground. onDestroy undoes the binding and the registration.
 */
package sway.liteapp.webapp.allinoneapp.twoaccounts.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import shared.prefs.PrefUtils;

import app.util.AnalyticsHelper;

import sway.liteapp.webapp.allinoneapp.twoaccounts.MApp;
import sway.liteapp.webapp.allinoneapp.twoaccounts.R;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * ACTION_CLOSE_SYSTEM_DIALOGS carries a "reason" extra; only "recentapps" and "homekey" are
     * handled, and any other reason is ignored. Each open screen registers its own receiver, so
     * the resumed check keeps background screens from logging.
     */
    public BroadcastReceiver systemDialogReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                String reason = intent.getStringExtra("reason");
                if ("recentapps".equals(reason)) {
                    // recent apps key
                    if (isActivityResumed()) {
                        // record event
                        if (!PrefUtils.getFlag("firebase_exit_app")) {
                            // The shared "firebase_exit_app" flag makes Quit_1 fire once per
                            // install, labeled by whichever key came first.
                            AnalyticsHelper.getInstance(MApp.getAppContext()).logEvent("Quit_1", "Task", "First");
                            PrefUtils.setFlag("firebase_exit_app");
                        }
                        // The checks are independent; WebAppActivity and WebTaskActivity also get
                        // trackQuit before their event.
                        if (BaseActivity.this instanceof MainActivity) {
                            AnalyticsHelper.getInstance(MApp.getAppContext()).logEvent("Homepage", "Quit", "Task");
                        }
                        if (BaseActivity.this instanceof WebAppActivity) {
                            ((WebAppActivity) BaseActivity.this).trackQuit();
                            AnalyticsHelper.getInstance(MApp.getAppContext()).logEvent("App Broweser", "Quit", "Task");
                        }
                        if (BaseActivity.this instanceof WebTaskActivity) {
                            ((WebTaskActivity) BaseActivity.this).trackQuit();
                            AnalyticsHelper.getInstance(MApp.getAppContext()).logEvent("App Broweser", "Quit", "Task");
                        }
                        if (BaseActivity.this instanceof DrawerActivity) {
                            AnalyticsHelper.getInstance(MApp.getAppContext()).logEvent("Drawer", "Quit", "Task");
                        }
                    }
                } else if ("homekey".equals(reason)) {
                    // home key pressed
                    if (isActivityResumed()) {
                        // record event
                        if (!PrefUtils.getFlag("firebase_exit_app")) {
                            AnalyticsHelper.getInstance(MApp.getAppContext()).logEvent("Quit_1", "Home", "First");
                            PrefUtils.setFlag("firebase_exit_app");
                        }
                        if (BaseActivity.this instanceof MainActivity) {
                            AnalyticsHelper.getInstance(MApp.getAppContext()).logEvent("Homepage", "Quit", "Home");
                        }
                        if (BaseActivity.this instanceof WebAppActivity) {
                            ((WebAppActivity) BaseActivity.this).trackQuit();
                            AnalyticsHelper.getInstance(MApp.getAppContext()).logEvent("App Broweser", "Quit", "Home");
                        }
                        if (BaseActivity.this instanceof WebTaskActivity) {
                            ((WebTaskActivity) BaseActivity.this).trackQuit();
                            AnalyticsHelper.getInstance(MApp.getAppContext()).logEvent("App Broweser", "Quit", "Home");
                        }
                        if (BaseActivity.this instanceof DrawerActivity) {
                            AnalyticsHelper.getInstance(MApp.getAppContext()).logEvent("Drawer", "Quit", "Home");
                        }
                    }
                }
            }
        }
    };
    /**
     * True only between onResume and onPause.
     */
    public boolean resumed;
    /**
     * Replaced each time setContentView binds views.
     */
    public Unbinder unbinder;

    public boolean isActivityResumed() {
        return resumed;
    }

    /**
     * On API 21 and up, content is laid out behind the status and navigation bars, the navigation
     * bar is hidden in sticky immersive mode and the status bar is made transparent. Older
     * versions only add the translucent-status flag.
     */
    public void setTransparentStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
    }

    /**
     * The close animation is requested after finishing; subclasses may remap it through
     * overridePendingTransition.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_close_enter, R.anim.activity_close_exit);
    }

    @Override
    public void finishAndRemoveTask() {
        super.finishAndRemoveTask();
        overridePendingTransition(R.anim.activity_close_enter, R.anim.activity_close_exit);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Requested before super.onCreate so the opening transition applies to this launch.
        overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_close_enter);
        super.onCreate(savedInstanceState);
        // Binding happens inside setContentView, so the bound fields exist before initViews runs.
        setContentView(getLayoutId());
        initViews();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // Paired with the unregister in onDestroy.
        registerReceiver(systemDialogReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (systemDialogReceiver != null) {
            unregisterReceiver(systemDialogReceiver);
            // Nulling the field keeps a later call from unregistering twice.
            systemDialogReceiver = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResume() {
        // Reapplied on every resume, before super.onResume.
        setTransparentStatusBar();
        super.onResume();
        resumed = true;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Any layout set through here rebinds views, replacing the previous unbinder.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        unbinder = ButterKnife.bind(this);
    }

    /**
     * Layout that onCreate inflates for the subclass.
     */
    public abstract int getLayoutId();

    /**
     * Called once from onCreate after views are bound.
     */
    public abstract void initViews();
}
