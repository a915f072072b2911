/*
 * Backs a grid of web app entries on the home screen or, with homeMode off, on a drawer page. In
 * home mode setItems appends two synthetic entries that open the guide and feedback screens,
 * recognised in onBindViewHolder by their webHome strings. Every other entry opens its web app on
 * tap and a popup menu on long press. Binding, moveItem and the menu handlers share the items
 * list, homeMode and popupWindow, and home-mode binds and moves write each entry's homePosition
 * back to storage. setHomeMode must be called before setItems, because setItems reads it.
 */
package sway.liteapp.webapp.allinoneapp.twoaccounts.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.holder.WebAppHolder;
import app.util.AnalyticsHelper;
import app.util.ActivityNavigator;
import app.util.DebugLog;
import app.util.StringUtils;
import app.util.ToastUtils;
import app.util.TaskUtils;
import app.util.UiUtils;
import sway.liteapp.webapp.allinoneapp.twoaccounts.utils.glide.GlideApp;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import sway.liteapp.webapp.allinoneapp.twoaccounts.MApp;
import sway.liteapp.webapp.allinoneapp.twoaccounts.R;
import sway.liteapp.webapp.allinoneapp.twoaccounts.model.WebAppInfo;

public class HomeRecyclerViewAdapter extends RecyclerView.Adapter<HomeRecyclerViewAdapter.HomeViewHolder> {
    public Activity activity;
    public List<WebAppInfo> items = new ArrayList<>();
    /**
     * Also chooses the analytics category, Homepage or Drawer, and which popup layout is inflated.
     */
    public boolean homeMode = true;
    /**
     * At most one menu is kept; it becomes null again when dismissed.
     */
    public PopupWindow popupWindow;

    public HomeRecyclerViewAdapter(Activity activity) {
        this.activity = activity;
    }

    public void addItem(WebAppInfo info) {
        if (info == null) {
            return;
        }
        // contains compares by equals, so adding an entry already in the list does nothing.
        if (items != null && !items.contains(info)) {
            int insertPosition = items.size();
            // For example, with [A, B, guide, feedback] the size is 4, the entry goes in at 2, and
            // the list becomes [A, B, new, guide, feedback].
            if (homeMode) {
                // keep the guide and feedback entries at the end
                insertPosition = insertPosition - 2;
            }
            items.add(insertPosition, info);
            notifyItemInserted(insertPosition);
            for (int i = 0; i < items.size(); i++) {
                DebugLog.logError("ListTest", "after_add:" + items.get(i).getAppName() + i);
            }
        }

    }

    /**
     * Does nothing when no menu is open, so callers may use it without checking first.
     */
    public void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull HomeViewHolder holder, int position) {

        // Holders are reused, so each branch below sets both the click and long-click listeners;
        // otherwise a holder would keep the listeners of the entry it showed before.
        final WebAppInfo info = items.get(position);
        DebugLog.logError("PositionTest", "bind" + info.getAppName() + "position" + position);
        holder.titleView.setText(info.getAppName());
        // Synthetic guide entry: it has a fixed icon, opens the guide screen, and is logged to
        // analytics only in home mode.
        if ("guide://LiteApp".equals(info.getWebHome())) {
            GlideApp.with(holder.iconView.getContext())
                    .load(2131165351)
                    .error(2131165351)
                    .transform(new RoundedCorners(8))
                    .into(holder.iconView);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isHomeMode()) {
                        AnalyticsHelper.getInstance(MApp.getAppContext()).logEvent("Homepage", "Click", "Use Tips");
                    }
                    ActivityNavigator.openGuide(activity, null);
                }
            });

            // Cleared so a holder recycled from a regular entry does not keep its menu; returning
            // skips position storage and icon loading, which apply only to regular entries.
            holder.itemView.setOnLongClickListener(null);
            return;
        } else if ("feedback://LiteApp".equals(info.getWebHome())) {
            GlideApp.with(holder.iconView.getContext())
                    .load(2131165348)
                    .error(2131165348)
                    .transform(new RoundedCorners(8))
                    .into(holder.iconView);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isHomeMode()) {
                        AnalyticsHelper.getInstance(MApp.getAppContext()).logEvent("Homepage", "Click", "Feedback");
                    }
                    ActivityNavigator.openFeedback(activity);
                }
            });
            holder.itemView.setOnLongClickListener(null);
            return;
        }
        // Home mode stores the shown order: an entry stored with homePosition 3 but bound at
        // position 1 is set to 1 and written by update, while an unchanged position causes no
        // write.
        if (homeMode && info.getHomePosition() != position) {
            info.setHomePosition(position);
            info.update(info.getId());
        }

        // without a usable stored icon, fall back to the site's favicon
        if ((info.getAppIcon() == null || info.getAppIcon().length < 100) && !StringUtils.isEmpty(info.getWebHome())) {
            // A null icon or a stored one of, say, 40 bytes takes this branch; only the host of
            // webHome goes into the icon address, and if loading fails Glide shows the fallback
            // drawable.
            Uri uri = Uri.parse(info.getWebHome());
            String url = "https://api.faviconkit.com/" + uri.getHost() + "/144";
            GlideApp.with(holder.iconView.getContext())
                    .load(url)
                    .error(2131165331)
                    .transform(new RoundedCorners(8))
                    .into(holder.iconView);
        } else {
            GlideApp.with(holder.iconView.getContext())
                    .load(info.getAppIcon())
                    .error(2131165331)
                    .transform(new RoundedCorners(8))
                    .into(holder.iconView);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In home mode a tap logs both a Click and an Open App event; in the drawer it
                // logs only an Open App event under Drawer.
                if (isHomeMode()) {
                    AnalyticsHelper.getInstance(MApp.getAppContext()).logEvent("Homepage", "Click", info.getAppName());
                }
                if (isHomeMode()) {
                    AnalyticsHelper.getInstance(MApp.getAppContext()).logEvent("Homepage", "Open App", info.getAppName());
                } else {
                    AnalyticsHelper.getInstance(MApp.getAppContext()).logEvent("Drawer", "Open App", info.getAppName());
                }

                Bundle args = new Bundle();
                args.putString("extra_web_home", info.getWebHome());
                args.putString("extra_web_title", info.getAppName());
                ActivityNavigator.openWebApp(activity, args);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showItemMenu(v, info);
                // Consumed, so lifting the finger does not also open the app behind the menu.
                return true;
            }
        });
    }

    @NonNull
    @Override
    public HomeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(2131427384, parent, false);
        return new HomeViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Moves one entry, as a drag does, then renumbers the stored homePositions. For example, [A,
     * B, C, guide, feedback] moved from 0 to 2 becomes [B, C, A, guide, feedback], and B, C and A
     * get positions 0, 1 and 2 wherever these differ.
     */
    public void moveItem(int fromPos, int toPos) {
        WebAppInfo info = items.remove(fromPos);
        items.add(toPos, info);
        notifyItemMoved(fromPos, toPos);
        // the last two entries are the guide and feedback items
        for (int i = 0; i < items.size() - 2; i++) {
            if (items.get(i).getHomePosition() != i) {
                items.get(i).setHomePosition(i);
                items.get(i).update(items.get(i).getId());
            }
        }
        for (int i = 0; i < items.size(); i++) {
            DebugLog.logError("ListTest", "after_drag:" + items.get(i).getAppName() + i);
        }
    }

    public void setItems(List<WebAppInfo> infos) {
        // Replaces the whole list, with null counting as empty; notifyDataSetChanged at the end
        // rebinds every row.
        items.clear();
        if (infos != null) {
            items.addAll(infos);
        }
        // Added last and in this order, so in home mode the guide and feedback entries end up as
        // the final two, which addItem and moveItem rely on.
        if (homeMode) {
            WebAppInfo guide = new WebAppInfo();
            guide.setAppName(MApp.getAppContext().getResources().getString(2131623999));
            guide.setWebHome("guide://LiteApp");
            items.add(guide);
            WebAppInfo feedback = new WebAppInfo();
            feedback.setAppName(MApp.getAppContext().getResources().getString(2131623984));
            feedback.setWebHome("feedback://LiteApp");
            items.add(feedback);
        }
        notifyDataSetChanged();
    }

    /**
     * Only read by later calls; it does not redraw items already shown.
     */
    public void setHomeMode(boolean homeMode) {
        this.homeMode = homeMode;
    }

    public boolean isHomeMode() {
        return homeMode;
    }

    private void showItemMenu(View v, WebAppInfo info) {
        showPopupMenu(v, info);
    }

    /**
     * Shows the entry's menu below the anchor. Any open menu is dismissed first so popupWindow
     * refers to a single menu. The window is 192 by 80 dp, focusable and closed by an outside tap,
     * and its dismiss listener clears the field.
     */
    public final void showPopupMenu(View anchor, WebAppInfo webApp) {
        View content = LayoutInflater.from(activity).inflate(
                homeMode ? 2131427387 : 2131427388, null);
        dismissPopup();
        popupWindow = new PopupWindow(content, TaskUtils.dipToPixels(activity, 192), TaskUtils.dipToPixels(activity, 80), true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(() -> popupWindow = null);
        popupWindow.showAsDropDown(anchor, 0, 0, Gravity.TOP | Gravity.END);
        // Open repeats the tap action from onBindViewHolder, logging under the mode's category,
        // then closes the menu.
        content.findViewById(R.id.open_menu_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isHomeMode()) {
                    AnalyticsHelper.getInstance(MApp.getAppContext()).logEvent("Homepage", "Open App", webApp.getAppName());
                } else {
                    AnalyticsHelper.getInstance(MApp.getAppContext()).logEvent("Drawer", "Open App", webApp.getAppName());
                }
                Bundle args = new Bundle();
                args.putString("extra_web_home", webApp.getWebHome());
                args.putString("extra_web_title", webApp.getAppName());
                ActivityNavigator.openWebApp(activity, args);
                popupWindow.dismiss();
            }
        });
        content.findViewById(R.id.remove_from_home_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In home mode the entry is marked as off the home screen, stored, and removed at
                // its current index, which is looked up at tap time because earlier removals shift
                // rows.
                if (isHomeMode()) {
                    AnalyticsHelper.getInstance(MApp.getAppContext()).logEvent("Homepage", "Remove from home", webApp.getAppName());
                    webApp.setHome(false);
                    webApp.update(webApp.getId());
                    int index = items.indexOf(webApp);
                    if (index >= 0) {
                        items.remove(webApp);
                        notifyItemRemoved(index);
                        for (int i = 0; i < items.size(); i++) {
                            DebugLog.logError("ListTest", "after_remove:" + items.get(i).getAppName() + i);
                        }
                    }

                } else {
                    AnalyticsHelper.getInstance(MApp.getAppContext()).logEvent("Drawer", "Add to home", webApp.getAppName());
                    // In drawer mode an entry already on the home screen is not stored or posted
                    // again, but the toast still shows. Otherwise a WebAppHolder carrying it is
                    // posted on the default EventBus for its subscribers.
                    if (!webApp.isHome()) {
                        webApp.setHome(true);
                        webApp.update(webApp.getId());
                        WebAppHolder holder = new WebAppHolder();
                        holder.setWebApp(webApp);
                        EventBus.getDefault().post(holder);
                    }
                    ToastUtils.showCustomToast(2131427442, Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, UiUtils.toPixels(activity, 108.0F));
                }

                popupWindow.dismiss();
            }
        });

    }

    public static class HomeViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView titleView;

        public HomeViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(2131230926);
            iconView = itemView.findViewById(2131230925);
        }
    }
}
