/*
 * Drawer screen that lists web apps by type. Tab 0 is "All" and each later tab matches one MApp
 * type, kept in sync with a ViewPager2 of DrawerPageAdapter pages. Each keystroke in the search
 * box pushes that page's search results into the current page as a change payload and marks the
 * page pending. On the next page change the pending page gets a plain refresh 200 ms later and the
 * search box is closed. Tab clicks and search actions also log analytics.
 */
package sway.liteapp.webapp.allinoneapp.twoaccounts.ui.activity;

import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Space;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;

import app.webapps.WebAppRepository;
import app.util.AnalyticsHelper;
import app.util.DebugLog;
import app.util.DisplayUtils;
import app.util.TaskUtils;
import app.util.UiUtils;

import sway.liteapp.webapp.allinoneapp.twoaccounts.MApp;
import sway.liteapp.webapp.allinoneapp.twoaccounts.R;
import sway.liteapp.webapp.allinoneapp.twoaccounts.ui.adapter.DrawerPageAdapter;

public class DrawerActivity extends BaseActivity {
    /**
     * Page that last received search results, or -1 for none.
     */
    public int pendingPosition = -1;
    public ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            // Switching away from a searched page schedules a payload-free change notification for
            // it.
            if (pendingPosition != -1) {
                // refresh last page
                int oldPosition = pendingPosition;
                // oldPosition captures the value because pendingPosition is reset to -1 below,
                // before the runnable runs. A screen destroyed meanwhile has no pager left.
                TaskUtils.postDelayed(200, new Runnable() {
                    @Override
                    public void run() {
                        if (viewPager2 != null) viewPager2.getAdapter().notifyItemChanged(oldPosition);
                    }
                });
            }
            pendingPosition = -1;
            // auto hide
            if (skipHideInput) {
                skipHideInput = false;
            } else {
                hideSearchInput();
            }
            // Mirrors swipes onto the tab strip; true also moves the indicator.
            centerTabLayout.selectTab(centerTabLayout.getTabAt(position), true);
        }
    };
    @BindView(R.id.top_view)
    public Space topView;
    @BindView(R.id.search_view)
    public EditText inputView;
    @BindView(R.id.hint_view)
    public TextView hintView;
    @BindView(R.id.clear_view)
    public ImageButton clearView;
    @BindView(R.id.tab_layout)
    public TabLayout centerTabLayout;
    @BindView(R.id.view_pager)
    public ViewPager2 viewPager2;
    /**
     * Consumed by the first onPageSelected call.
     */
    public boolean skipHideInput = true;
    /**
     * The view tag holds the tab index set in initViews. Index 0 logs "All", and index i logs
     * appTypes(i-1): with [Social, Chat], tapping index 2 logs "Chat". The pager jumps without
     * animation.
     */
    public View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            TabLayout.Tab tab = centerTabLayout.getTabAt(position);
            if (tab != null) {
                tab.select();
                viewPager2.setCurrentItem(tab.getPosition(), false);
                if (position > 0 && position <= MApp.getInstance().getAppTypes().size()) {
                    // record tab
                    AnalyticsHelper.getInstance(MApp.getAppContext()).logEvent("Drawer", "Click", MApp.getInstance().getAppTypes().
                            get(position - 1));
                } else {
                    AnalyticsHelper.getInstance(MApp.getAppContext()).logEvent("Drawer", "Click", "All");
                }
            }
        }
    };

    @Override
    public void initViews() {
        topView.getLayoutParams().height = DisplayUtils.getStatusBarHeight(DrawerActivity.this);
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is shown only while there is text.
                if (s.length() > 0) {
                    clearView.setVisibility(View.VISIBLE);
                } else {
                    clearView.setVisibility(View.GONE);
                }
                // Page 0 searches "all" and page i searches appTypes(i-1); the results arrive in
                // the adapter as the bind payload.
                int position = viewPager2.getCurrentItem();
                if (position == 0) {
                    // all apps
                    viewPager2.getAdapter().notifyItemChanged(position, WebAppRepository.searchWebApps("all", s.toString()));
                } else {
                    // type
                    viewPager2.getAdapter().notifyItemChanged(position, WebAppRepository.searchWebApps(MApp.getInstance().getAppTypes().
                            get(position - 1), s.toString()));
                }
                pendingPosition = position;
                DebugLog.logError("TypeTest", "textChange" + s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        inputView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false leaves the editor action to default handling.
                return false;
            }
        });
        centerTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The selected tab's title turns bold and the unselected one's turns normal.
                View tabView = tab.getCustomView();
                if (tabView != null) {
                    if (tabView.findViewById(R.id.tab_title) != null) {
                        ((TextView) tabView.findViewById(R.id.tab_title)).setTypeface(Typeface.DEFAULT_BOLD);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View tabView = tab.getCustomView();
                if (tabView != null) {
                    if (tabView.findViewById(R.id.tab_title) != null) {
                        ((TextView) tabView.findViewById(R.id.tab_title)).setTypeface(Typeface.DEFAULT);
                    }
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // One "All" tab plus one per type, matching the index mapping used by the text watcher and
        // click listener.
        for (int i = 0; i < MApp.getInstance().getAppTypes().size() + 1; i++) {
            centerTabLayout.addTab(centerTabLayout.newTab());
        }
        for (int i = 0; i < centerTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = centerTabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(createTabView(centerTabLayout, i));
                if (tab.getCustomView() != null) {
                    // The listener goes on the custom view's parent so the whole tab area
                    // responds, and its tag carries the index.
                    View parent = (View) tab.getCustomView().getParent();
                    parent.setTag(i);
                    parent.setOnClickListener(tabClickListener);
                }
            }
        }
        // Registered before the adapter is set.
        viewPager2.registerOnPageChangeCallback(pageChangeCallback);
        viewPager2.setAdapter(new DrawerPageAdapter(this));
        if (getIntent().getBooleanExtra("extra_direct_search", false)) {
            showSearchInput();
        }
    }

    /**
     * Tab 0 starts bold because it was already selected when added, before its custom view existed
     * to get the bold typeface from onTabSelected.
     */
    public final View createTabView(View parent, int position) {
        View tabView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_tab_page, null);
        TextView title = tabView.findViewById(R.id.tab_title);
        if (position == 0) {
            title.setText(R.string.tab_page_all_title);
            title.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            title.setText(MApp.getInstance().getAppTypes().get(position - 1));
        }
        return tabView;
    }

    /**
     * Clearing the text runs the text watcher, so the current page is searched with an empty query
     * and marked pending.
     */
    public void hideSearchInput() {
        DebugLog.logError("HideTest", "hideInput");
        hintView.setVisibility(View.VISIBLE);
        inputView.setVisibility(View.GONE);
        // also hide clear view
        clearView.setVisibility(View.GONE);
        inputView.getText().clear();
        UiUtils.hideKeyboard(hintView);
    }

    /**
     * Clears any earlier query before focusing the input.
     */
    public void showSearchInput() {
        hintView.setVisibility(View.GONE);
        inputView.setVisibility(View.VISIBLE);
        inputView.getText().clear();
        // show soft keyboard
        UiUtils.showKeyboard(inputView);
    }

    @Override
    public void onBackPressed() {
        AnalyticsHelper.getInstance(MApp.getAppContext()).logEvent("Drawer", "Quit", "Back");
        super.onBackPressed();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_drawer;
    }

    /**
     * Swaps the base class's open-enter and close-exit animations for move animations and passes
     * other ids through. For example, finish's (close_enter, close_exit) becomes (close_enter,
     * move_exit).
     */
    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        if (enterAnim == R.anim.activity_open_enter) {
            enterAnim = R.anim.activity_move_enter;
        }
        if (exitAnim == R.anim.activity_close_exit) {
            exitAnim = R.anim.activity_move_exit;
        }
        super.overridePendingTransition(enterAnim, exitAnim);
    }

    /**
     * One handler for both buttons, wired through DrawerActivity_ViewBinding.
     */
    @OnClick({R.id.search_button, R.id.clear_view})
    public void onClick(View v) {
        if (v.getId() == R.id.search_button) {
            // show search
            AnalyticsHelper.getInstance(MApp.getAppContext()).logEvent("Drawer", "Click", "Search");
            showSearchInput();
        } else if (v.getId() == R.id.clear_view) {
            // clear input
            inputView.getText().clear();
        }
    }

    @Override
    public void onDestroy() {
        // Runs before super.onDestroy, whose unbind sets viewPager2 to null.
        if (viewPager2 != null) {
            viewPager2.unregisterOnPageChangeCallback(pageChangeCallback);
        }
        super.onDestroy();
    }
}
