package sway.liteapp.webapp.allinoneapp.twoaccounts.ui.activity;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import sway.liteapp.webapp.allinoneapp.twoaccounts.R;
import sway.liteapp.webapp.allinoneapp.twoaccounts.ui.widget.HomeGestureView;

/**
 * Binds MainActivity's views and click handlers from the inflated layout. unbind undoes both.
 */
public class MainActivity_ViewBinding implements Unbinder {
  public MainActivity target;

  /**
   * Every view that has a click handler is kept in a field so unbind can remove its listener.
   */
  public View view2131230938;

  public View view2131230937;

  public View view2131230939;

  public View view2131230935;

  public View view2131230936;

  public View view2131230943;

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired calls throw if the id is missing or the view has the wrong type, so the
    // layout must contain every bound id.
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", Space.class);
    view = Utils.findRequiredView(source, R.id.ins_view, "field 'insView' and method 'onClick'");
    target.insView = Utils.castView(view, R.id.ins_view, "field 'insView'", ImageView.class);
    view2131230938 = view;
    // All six click targets route into target.onClick. The debouncing listener drops a click that
    // follows another before the main thread resets it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.facebook_view, "field 'facebookView' and method 'onClick'");
    target.facebookView = Utils.castView(view, R.id.facebook_view, "field 'facebookView'", ImageView.class);
    view2131230937 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.homeNotificationReminder = Utils.findRequiredViewAsType(source, R.id.home_notification_reminder, "field 'homeNotificationReminder'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.homeGestureView = Utils.findRequiredViewAsType(source, R.id.home_gesture_view, "field 'homeGestureView'", HomeGestureView.class);
    view = Utils.findRequiredView(source, R.id.settings_button, "method 'onClick'");
    view2131230939 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.browser_button, "method 'onClick'");
    view2131230935 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.drawer_button, "method 'onClick'");
    view2131230936 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_button, "method 'onClick'");
    view2131230943 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // unbind may run only once. A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the binding no longer refers to the activity.
    this.target = null;

    target.topView = null;
    target.insView = null;
    target.facebookView = null;
    target.homeNotificationReminder = null;
    target.recyclerView = null;
    target.homeGestureView = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which refer to
    // target.
    view2131230938.setOnClickListener(null);
    view2131230938 = null;
    view2131230937.setOnClickListener(null);
    view2131230937 = null;
    view2131230939.setOnClickListener(null);
    view2131230939 = null;
    view2131230935.setOnClickListener(null);
    view2131230935 = null;
    view2131230936.setOnClickListener(null);
    view2131230936 = null;
    view2131230943.setOnClickListener(null);
    view2131230943 = null;
  }
}
