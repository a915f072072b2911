/*
 * Binds PrivacyWebActivity's views and clicks when the activity is set up. The constructor finds
 * each required view in the source view, assigns mForward, mBack and topView on the target, and
 * gives all seven clickable views a debouncing listener that calls onClickEvent. It keeps those
 * views so that unbind can detach the listeners and clear the target's fields. unbind may be
 * called only once; a second call throws.
 */
package sway.liteapp.webapp.allinoneapp.twoaccounts.ui.activity;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import sway.liteapp.webapp.allinoneapp.twoaccounts.R;

public class PrivacyWebActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; set to null by unbind, and that null is how a repeated unbind is detected.
   */
  public PrivacyWebActivity target;

  public View nextView;

  public View backView;

  public View homeView;

  public View addToHomeView;

  public View refreshView;

  public View searchView;

  public View titleView;

  /**
   * Must run on the UI thread; a missing id or a wrong view type makes the Utils lookups throw,
   * naming the field or method in the message.
   */
  @UiThread public PrivacyWebActivity_ViewBinding(final PrivacyWebActivity target, View source) {
    this.target = target;

    View view;
    // ic_next and ic_back are both cast into the activity's arrow fields and wired to clicks, so
    // the same views are kept for unbinding.
    view = Utils.findRequiredView(source, R.id.ic_next, "field 'mForward' and method 'onClickEvent'");
    target.mForward = Utils.castView(view, R.id.ic_next, "field 'mForward'", ImageView.class);
    nextView = view;
    // DebouncingOnClickListener passes the click on through doClick and drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_back, "field 'mBack' and method 'onClickEvent'");
    target.mBack = Utils.castView(view, R.id.ic_back, "field 'mBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    // topView is assigned but gets no click listener, so there is no stored view for it.
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", Space.class);
    view = Utils.findRequiredView(source, R.id.ic_home, "method 'onClickEvent'");
    homeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_add_to_home, "method 'onClickEvent'");
    addToHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_refresh, "method 'onClickEvent'");
    refreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    // The search and title views are looked up by the activity's raw id constants.
    view = Utils.findRequiredView(source, PrivacyWebActivity.BUTTON_SEARCH, "method 'onClickEvent'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, PrivacyWebActivity.BUTTON_TITLE, "method 'onClickEvent'");
    titleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
  }

  @Override @CallSuper public void unbind() {
    PrivacyWebActivity target = this.target;
    // Clearing target first means a second unbind throws this error instead of nulling fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mForward = null;
    target.mBack = null;
    target.topView = null;

    // Each stored view loses its listener and its reference, so the views no longer reach the
    // activity.
    nextView.setOnClickListener(null);
    nextView = null;
    backView.setOnClickListener(null);
    backView = null;
    homeView.setOnClickListener(null);
    homeView = null;
    addToHomeView.setOnClickListener(null);
    addToHomeView = null;
    refreshView.setOnClickListener(null);
    refreshView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    titleView.setOnClickListener(null);
    titleView = null;
  }
}
