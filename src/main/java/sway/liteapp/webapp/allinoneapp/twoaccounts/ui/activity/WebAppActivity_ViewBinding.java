/*
 * Connects WebAppActivity's layout to its fields and click handler. The constructor looks up five
 * required views by id, assigns them to the activity's fields, and routes clicks on the refresh,
 * back, home and task buttons to onClick through debouncing listeners. The four button views are
 * kept in fields only so unbind can detach their listeners. unbind reverses everything once; a
 * second call throws IllegalStateException.
 */
package sway.liteapp.webapp.allinoneapp.twoaccounts.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sway.liteapp.webapp.allinoneapp.twoaccounts.R;

public class WebAppActivity_ViewBinding implements Unbinder {
    public WebAppActivity target;

    public View viewRefresh;

    public View viewBack;

    public View viewHome;

    public View viewTask;

    @UiThread
    public WebAppActivity_ViewBinding(WebAppActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing or the view has another type, and
        // the quoted description names the field in that error.
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", ProgressBar.class);
        target.mWebContainer = Utils.findRequiredViewAsType(source, R.id.webContainer, "field 'mWebContainer'", FrameLayout.class);
        target.topView = Utils.findRequiredViewAsType(source, R.id.spaceTop, "field 'topView'", Space.class);
        target.parentView = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'parentView'", ConstraintLayout.class);
        target.taskSizeView = Utils.findRequiredViewAsType(source, R.id.title_bar_task_size, "field 'taskSizeView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.title_bar_refresh, "method 'onClick'");
        viewRefresh = view;
        // The debouncing listener ignores a click that comes while a previous bound click is still
        // being debounced, before onClick applies its own duplicate check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.title_bar_back, "method 'onClick'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.title_bar_home, "method 'onClick'");
        viewHome = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.title_bar_task, "method 'onClick'");
        viewTask = view;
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
        WebAppActivity target = this.target;
        // Guards against a second unbind, after which target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so any later unbind hits the guard even though the rest of
        // this method has run.
        this.target = null;

        target.mProgressBar = null;
        target.mWebContainer = null;
        target.topView = null;
        target.parentView = null;
        target.taskSizeView = null;

        // Listeners are removed so the buttons no longer call back into an unbound activity.
        viewRefresh.setOnClickListener(null);
        viewRefresh = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewHome.setOnClickListener(null);
        viewHome = null;
        viewTask.setOnClickListener(null);
        viewTask = null;
    }
}
