/*
 * Pages a drawer by app type. Page 0 shows every web app, and each later page shows the apps of
 * one type from MApp, so the count is the number of types plus one. Each page is a GuideViewHolder
 * whose inner five-column grid is driven by its own HomeRecyclerViewAdapter in non-home mode, and
 * binding only replaces that inner adapter's items. A non-empty payload lets a caller swap a
 * page's list directly instead of reloading it from MApp.
 */
package sway.liteapp.webapp.allinoneapp.twoaccounts.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.util.DebugLog;

import java.util.List;

import sway.liteapp.webapp.allinoneapp.twoaccounts.MApp;
import sway.liteapp.webapp.allinoneapp.twoaccounts.R;
import sway.liteapp.webapp.allinoneapp.twoaccounts.model.WebAppInfo;
import sway.liteapp.webapp.allinoneapp.twoaccounts.ui.activity.DrawerActivity;

public class DrawerPageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public DrawerActivity activity;

    public DrawerPageAdapter(DrawerActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return MApp.getInstance().getAppTypes().size() + 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        DebugLog.logError("TypeTest", "adapterChange" + position);
        // The first payload must be a List<WebAppInfo>; with no payloads the superclass falls back
        // to the two-argument bind below.
        if (payloads.size() != 0) {
            GuideViewHolder guideViewHolder = (GuideViewHolder) holder;
            guideViewHolder.adapter.setItems((List<WebAppInfo>) payloads.get(0));
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(2131427382, parent, false);
        return new GuideViewHolder(itemView, activity);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        GuideViewHolder viewHolder = (GuideViewHolder) holder;
        if (position == 0) {
            viewHolder.adapter.setItems(MApp.getInstance().getWebApps());
        } else {
            // Type k sits on page k+1, so page 2, for example, reads the type at index 1.
            String type = MApp.getInstance().getAppTypes().get(position - 1);
            viewHolder.adapter.setItems(MApp.getInstance().getWebAppsByType(type));
        }
    }

    public static class GuideViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.recycler_view)
        public RecyclerView recyclerView;
        public HomeRecyclerViewAdapter adapter;

        public GuideViewHolder(@NonNull View itemView, Activity activity) {
            super(itemView);

            // Must come before the grid setup, since it fills recyclerView through the binding
            // class.
            ButterKnife.bind(this, itemView);

            final GridLayoutManager gridLayoutManager = new GridLayoutManager(itemView.getContext(), 5);
            recyclerView.setLayoutManager(gridLayoutManager);
            adapter = new HomeRecyclerViewAdapter(activity);
            // Non-home mode keeps the guide and feedback entries out of the page and stops bound
            // positions from being written back to storage.
            adapter.setHomeMode(false);
            recyclerView.setAdapter(adapter);
        }
    }
}
