/*
 * Runs the home screen: a five-column grid of web apps that can be reordered by dragging, two
 * fixed shortcut icons, and buttons that open the browser, drawer, search, settings and web apps
 * through ActivityNavigator. initViews builds the adapter and attaches the drag callback, then
 * loads items, and only after that registers with EventBus so onAddHome can append apps added
 * elsewhere. onDestroy unregisters. One-time analytics events are guarded by PrefUtils flags. Back
 * press sends the user to the launcher instead of finishing the activity.
 */
package sway.liteapp.webapp.allinoneapp.twoaccounts.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import shared.prefs.PrefUtils;

import app.util.ActivityNavigator;
import app.util.AnalyticsHelper;
import app.util.DebugLog;
import app.util.DisplayUtils;
import app.util.TaskUtils;
import app.util.UiUtils;
import sway.liteapp.webapp.allinoneapp.twoaccounts.utils.glide.GlideApp;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import app.holder.WebAppHolder;
import app.settings.NotificationSettings;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import sway.liteapp.webapp.allinoneapp.twoaccounts.MApp;
import sway.liteapp.webapp.allinoneapp.twoaccounts.R;
import sway.liteapp.webapp.allinoneapp.twoaccounts.ui.adapter.HomeRecyclerViewAdapter;
import sway.liteapp.webapp.allinoneapp.twoaccounts.ui.widget.HomeGestureView;

public class MainActivity extends BaseActivity {

    /**
     * Sends the user to the launcher by starting the system home activity. If no activity handles
     * the home intent, or starting it throws, the context is cast to Activity and finished
     * instead, so callers must pass an Activity.
     */
    public static void goHome(Context context) {
        try {
            Intent homeIntent = new Intent(Intent.ACTION_MAIN);
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            homeIntent.addCategory(Intent.CATEGORY_HOME);
            if (homeIntent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(homeIntent);
            } else {
                ((Activity) context).finish();
            }
        } catch (Exception e) {
            ((Activity) context).finish();
        }
    }

    @BindView(R.id.top_view)
    public Space topView;
    @BindView(R.id.ins_view)
    public ImageView insView;
    @BindView(R.id.facebook_view)
    public ImageView facebookView;
    @BindView(R.id.home_notification_reminder)
    public TextView homeNotificationReminder;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.home_gesture_view)
    public HomeGestureView homeGestureView;

    /**
     * Created in initViews and read by both the touch callback and onAddHome, so it must exist
     * before any drag or event arrives.
     */
    public HomeRecyclerViewAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_with_grid_view;
    }

    @Override
    public void initViews() {
        // The flag is set right after logging, so this first-visit event fires only once and later
        // calls skip it.
        if (!PrefUtils.getFlag("firebase_visit_home")) {
            AnalyticsHelper.getInstance(MApp.getAppContext()).logEvent("Access_Homepage_1", "1", "First");
            PrefUtils.setFlag("firebase_visit_home");
        }
        // The Space is stretched to the status bar height so the content below starts under the
        // bar rather than behind it.
        topView.getLayoutParams().height = DisplayUtils.getStatusBarHeight(this);
        // Both shortcut icons load a remote favicon, show the default logo until it arrives, and
        // get 8-pixel rounded corners.
        GlideApp.with(this)
            .load("https://api.faviconkit.com/m.facebook.com/144")
            .placeholder(R.drawable.default_logo)
            .transform(new RoundedCorners(8))
            .into(facebookView);
        GlideApp.with(this)
            .load("https://api.faviconkit.com/www.instagram.com/144")
            .placeholder(R.drawable.default_logo)
            .transform(new RoundedCorners(8))
            .into(insView);
        // Five columns: with twelve items, positions 0–4 form the first row, 5–9 the second, and
        // 10–11 the third. Those last two are the items the drag callback refuses to move.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 5);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new HomeRecyclerViewAdapter(this);
        recyclerView.setAdapter(adapter);
        // Attaching the helper wires touchCallback to the grid, so drags reorder items through
        // adapter.moveItem.
        ItemTouchHelper helper = new ItemTouchHelper(touchCallback);
        helper.attachToRecyclerView(recyclerView);
        // Called after the adapter is set, because the completion callback writes straight into
        // adapter.
        loadHomeItems();
        // Swiping up on the gesture view opens the drawer, the same screen as the drawer button,
        // with no extras.
        homeGestureView.setGestureListener(new HomeGestureView.GestureListener() {
            @Override
            public void onSwipeUp() {
                ActivityNavigator.openDrawer(MainActivity.this, null);
            }
        });
        // Registered last, once adapter exists. EventBus keeps a reference to registered
        // subscribers, so this must stay paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * Controls dragging in the grid: the last two positions are pinned, other items move in any
     * direction, and a drag that travels far enough closes any open popup.
     */
    public ItemTouchHelper.Callback touchCallback = new ItemTouchHelper.Callback() {
        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            // the last two items cannot be dragged
            if (viewHolder.getAdapterPosition() >= adapter.getItemCount() - 2) {
                // Example: with 10 items, positions 8 and 9 get no drag or swipe flags, so they
                // cannot be picked up.
                return makeMovementFlags(0, 0);
            }
            // UP, DOWN, LEFT and RIGHT, so an item can move in any direction within the
            // grid. Swipe flags are 0, so onSwiped is never called.
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
            // Dropping onto the pinned tail is refused too. With 10 items, a target of 8 or 9
            // returns false and nothing moves, so the last two items stay last.
            if (target.getAdapterPosition() < adapter.getItemCount() - 2) {
                DebugLog.logError("ListDrag", "drag:source:" + viewHolder.getAdapterPosition()
                    + "target:" + target.getAdapterPosition());
                // The adapter reorders before true is returned, because ItemTouchHelper takes true
                // to mean the dragged item now sits at the target position.
                adapter.moveItem(viewHolder.getAdapterPosition(), target.getAdapterPosition());
                return true;
            }
            return false;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

        }



        @Override
        public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            // Calling super keeps the default translation that makes the dragged item follow the
            // finger.
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            DebugLog.logError("DragMoveTest", "dx"+dX);
        }

        @Override
        public void onChildDrawOver(@NonNull Canvas c, @NonNull RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            super.onChildDrawOver(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            // dX and dY are pixel offsets from where the drag started. Once either passes 30, e.g.
            // dX of -31, the adapter's popup is dismissed, while a smaller movement leaves it
            // open.
            if (Math.abs(dX) > 30 || Math.abs(dY) > 30) {
                adapter.dismissPopup();
            }
        }
    };

    /**
     * Hands the getHomeApps call to the deferred manager and passes the resulting list to setItems
     * once it completes.
     */
    public final void loadHomeItems() {
        TaskUtils.getDeferredManager()
            .when(() -> MApp.getInstance().getHomeApps())
            .done(webApps -> adapter.setItems(webApps));
    }

    /**
     * Delivered on the main thread, so the adapter is only touched from the UI thread. The null
     * check skips the event if the adapter does not exist yet.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddHome(WebAppHolder holder) {
        if (adapter != null) {
            adapter.addItem(holder.getWebApp());
        }
    }

    @Override
    public void onBackPressed() {

        // Same once-only pattern as the first-visit event, while the Homepage Quit event below is
        // logged on every back press.
        if (!PrefUtils.getFlag("firebase_exit_app")) {
            AnalyticsHelper.getInstance(MApp.getAppContext()).logEvent("Quit_1", "Back", "First");
            PrefUtils.setFlag("firebase_exit_app");
        }
        AnalyticsHelper.getInstance(MApp.getAppContext()).logEvent("Homepage", "Quit", "Back");
        // super.onBackPressed is not called, so the activity stays alive and the user lands on the
        // launcher.
        goHome(this);
    }

    @OnClick({R.id.facebook_view, R.id.ins_view, R.id.search_button, R.id.settings_button, R.id.drawer_button, R.id.browser_button})
    public void onClick(View view) {
        // Repeat taps on the same view id are dropped here, in addition to the debouncing listener
        // the binding installs.
        if (UiUtils.isDuplicateClick(view.getId())) {
            return;
        }
        // One Bundle serves every case that needs extras; the cases that need none pass null
        // instead.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            // 点击浏览器
            case R.id.browser_button:
                AnalyticsHelper.getInstance(MApp.getAppContext()).logEvent("Homepage", "Click", "Browser");
                ActivityNavigator.openBrowser(this, null);
                break;
            // 点击drawer
            case R.id.drawer_button:
                AnalyticsHelper.getInstance(MApp.getAppContext()).logEvent("Homepage", "Click", "Drawer");
                ActivityNavigator.openDrawer(this, null);
                break;
            // 点击facebook
            case R.id.facebook_view:
                AnalyticsHelper.getInstance(MApp.getAppContext()).logEvent("Homepage", "Click", "Facebook");
                AnalyticsHelper.getInstance(MApp.getAppContext()).logEvent("Homepage", "Open App", "Facebook");
                bundle.putString("extra_web_home", "https://m.facebook.com/");
                bundle.putString("extra_web_title", "Facebook");
                ActivityNavigator.openWebApp(this, bundle);
                break;
            // 点击instagram
            case R.id.ins_view:
                AnalyticsHelper.getInstance(MApp.getAppContext()).logEvent("Homepage", "Click", "Instagram");
                AnalyticsHelper.getInstance(MApp.getAppContext()).logEvent("Homepage", "Open App", "Instagram");
                bundle.putString("extra_web_home", "https://www.instagram.com/");
                bundle.putString("extra_web_title", "Instagram");
                ActivityNavigator.openWebApp(this, bundle);
                break;
            // 点击搜索栏
            case R.id.search_button:
                if (!PrefUtils.getFlag("firebase_click_search")) {
                    AnalyticsHelper.getInstance(MApp.getAppContext()).logEvent("Click_Search_1", "1", "First");
                    PrefUtils.setFlag("firebase_click_search");
                }
                AnalyticsHelper.getInstance(MApp.getAppContext()).logEvent("Homepage", "Click", "Search");
                // Search reuses the drawer, with this flag asking it to open straight into search.
                bundle.putBoolean("extra_direct_search", true);
                ActivityNavigator.openDrawer(this, bundle);
                break;
            // 设置按钮
            case R.id.settings_button:
                AnalyticsHelper.getInstance(MApp.getAppContext()).logEvent("Homepage", "Click", "Settings");
                ActivityNavigator.openSettings(this, null);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so the reminder hides as soon as the user comes back with
        // notifications enabled.
        if (NotificationSettings.isNotificationEnabled()) {
            homeNotificationReminder.setVisibility(View.GONE);
        } else {
            homeNotificationReminder.setVisibility(View.VISIBLE);
        }
    }
}
