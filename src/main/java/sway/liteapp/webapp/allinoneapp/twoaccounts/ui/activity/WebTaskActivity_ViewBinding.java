/*
 * Wires WebTaskActivity's three required views into its fields and sends clicks on the back, home
 * and task buttons to its onClick through debouncing listeners. unbind clears the fields and
 * listeners once and throws IllegalStateException if called again.
 */
package sway.liteapp.webapp.allinoneapp.twoaccounts.ui.activity;

import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sway.liteapp.webapp.allinoneapp.twoaccounts.R;

public class WebTaskActivity_ViewBinding implements Unbinder {
    public WebTaskActivity target;

    public View viewBack;

    public View viewHome;

    public View viewTask;

    /**
     * Must run on the UI thread after the layout is inflated; each lookup below throws when its id
     * is missing or has another type.
     */
    @UiThread
    public WebTaskActivity_ViewBinding(WebTaskActivity target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.taskSizeView = Utils.findRequiredViewAsType(source, R.id.title_bar_task_size, "field 'taskSizeView'", TextView.class);
        target.topView = Utils.findRequiredViewAsType(source, R.id.spaceTopTask, "field 'topView'", Space.class);
        // Each button view is kept in a field so unbind can clear its listener later.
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
        WebTaskActivity target = this.target;
        // A null target means unbind already ran, which is reported as an error instead of being
        // ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.taskSizeView = null;
        target.topView = null;

        // Removing the listeners stops the buttons from calling onClick on an activity whose
        // fields are now null.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewHome.setOnClickListener(null);
        viewHome = null;
        viewTask.setOnClickListener(null);
        viewTask = null;
    }
}
