/*
 * Connects MainActivity to its layout. The constructor looks up each view by id, fails if one is
 * missing or of the wrong type, and stores it in the activity's field. It also gives the six
 * clickable views a debouncing listener that forwards to MainActivity.onClick. It keeps its own
 * references to those clickable views so unbind can clear their listeners after nulling the
 * activity's fields. unbind may run only once.
 */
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

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  public MainActivity target;

  /**
   * Kept apart from the activity's fields because unbind nulls those first and still needs these
   * views to remove the listeners.
   */
  public View insView;

  public View facebookView;

  public View settingsButton;

  public View browserButton;

  public View drawerButton;

  public View searchButton;

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", Space.class);
    // Found as a plain View first, so the same reference can be cast into the typed field and also
    // receive the click listener. The message names both the field and the method if the lookup
    // fails.
    view = Utils.findRequiredView(source, R.id.ins_view, "field 'insView' and method 'onClick'");
    target.insView = Utils.castView(view, R.id.ins_view, "field 'insView'", ImageView.class);
    insView = view;
    // Every listener forwards to the same onClick, which switches on the view id to pick the
    // action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.facebook_view, "field 'facebookView' and method 'onClick'");
    target.facebookView = Utils.castView(view, R.id.facebook_view, "field 'facebookView'", ImageView.class);
    facebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.homeNotificationReminder = Utils.findRequiredViewAsType(source, R.id.home_notification_reminder, "field 'homeNotificationReminder'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.homeGestureView = Utils.findRequiredViewAsType(source, R.id.home_gesture_view, "field 'homeGestureView'", HomeGestureView.class);
    // Views with no field in the activity are kept only here, for listener removal in unbind.
    view = Utils.findRequiredView(source, R.id.settings_button, "method 'onClick'");
    settingsButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.browser_button, "method 'onClick'");
    browserButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.drawer_button, "method 'onClick'");
    drawerButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_button, "method 'onClick'");
    searchButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second call fails here because target was already nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topView = null;
    target.insView = null;
    target.facebookView = null;
    target.homeNotificationReminder = null;
    target.recyclerView = null;
    target.homeGestureView = null;

    // Clearing the listeners drops the anonymous classes that hold target, so these views no
    // longer reach the activity.
    insView.setOnClickListener(null);
    insView = null;
    facebookView.setOnClickListener(null);
    facebookView = null;
    settingsButton.setOnClickListener(null);
    settingsButton = null;
    browserButton.setOnClickListener(null);
    browserButton = null;
    drawerButton.setOnClickListener(null);
    drawerButton = null;
    searchButton.setOnClickListener(null);
    searchButton = null;
  }
}
