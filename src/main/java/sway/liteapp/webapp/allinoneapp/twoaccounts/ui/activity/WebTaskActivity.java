/*
 * Lists the open web-app tasks from MApp in a two-column grid and lets the user go back to the
 * browser or go home. It registers on EventBus in initViews and unregisters in onDestroy,
 * receiving the StringHolder that WebAppActivity.saveSnapshot posts so a single card refreshes
 * when its thumbnail changes. Home finishes with RESULT_CANCELED and extra_to_home, which
 * WebAppActivity.onActivityResult reads to open the home screen; the task and back buttons both
 * act like back.
 */
package sway.liteapp.webapp.allinoneapp.twoaccounts.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import sway.liteapp.webapp.allinoneapp.twoaccounts.MApp;
import sway.liteapp.webapp.allinoneapp.twoaccounts.R;
import app.holder.StringHolder;
import sway.liteapp.webapp.allinoneapp.twoaccounts.ui.adapter.WebTaskRecyclerViewAdapter;
import app.util.AnalyticsHelper;
import app.util.DisplayUtils;
import app.util.UiUtils;

public class WebTaskActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.title_bar_task_size)
    public TextView taskSizeView;
    @BindView(R.id.spaceTopTask)
    public Space topView;
    public WebTaskRecyclerViewAdapter adapter;
    public String title;

    @Override
    public int getLayoutId() {
        return R.layout.activity_webtask_list;
    }

    @Override
    public void initViews() {
        title = getIntent().getStringExtra("extra_web_title");
        topView.getLayoutParams().height = DisplayUtils.getStatusBarHeight(this);
        // Two spans per row; with the lookup below, the item at position 0 takes both and the rest
        // take one each.
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // the first item spans the whole row
                return position == 0 ? 2 : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        adapter = new WebTaskRecyclerViewAdapter(this);
        recyclerView.setAdapter(adapter);
        // Registered after the adapter is set, because onPreViewUpdate notifies it.
        EventBus.getDefault().register(this);
    }

    public void trackQuit() {
        AnalyticsHelper.getInstance(MApp.getAppContext()).logEvent("App Broweser", "Quit App", title);
    }

    public void updateTaskSize() {
        taskSizeView.setText(MApp.getInstance().getTaskIds().size() + "");
    }

    @OnClick({R.id.title_bar_back, R.id.title_bar_task, R.id.title_bar_home})
    public void onClick(View view) {
        if (UiUtils.isDuplicateClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.title_bar_home:
                AnalyticsHelper.getInstance(MApp.getAppContext()).logEvent("App Broweser", "Click", "Home");
                // The result Intent carries extra_to_home so the WebAppActivity that opened this
                // list opens home after it.
                Intent data = new Intent();
                data.putExtra("extra_to_home", true);
                setResult(Activity.RESULT_CANCELED, data);
                finishAndRemoveTask();
                break;
            case R.id.title_bar_task:
                AnalyticsHelper.getInstance(MApp.getAppContext()).logEvent("App Broweser", "Click", "Task");
                onBackPressed();
                break;
            case R.id.title_bar_back:
                AnalyticsHelper.getInstance(MApp.getAppContext()).logEvent("App Broweser", "Click", "Back");
                onBackPressed();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initViews so no event reaches this activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, which allows the adapter to be notified directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPreViewUpdate(StringHolder holder) {
        String saved = holder.getValue();
        // indexOf gives -1 for a url with no open task, so nothing is refreshed; for example, a
        // url at task index 2 refreshes adapter position 3.
        int idx = MApp.getInstance().getTaskIds().indexOf(saved);
        if (idx >= 0) {
            // adapter positions are shifted by one because of the leading item
            adapter.notifyItemChanged(idx + 1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the count on every resume, since task records may have been removed while this
        // list was hidden.
        updateTaskSize();
    }
}
