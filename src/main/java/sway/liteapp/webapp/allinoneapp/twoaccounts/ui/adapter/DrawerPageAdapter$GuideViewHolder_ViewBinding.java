/*
 * Binds and releases the nested RecyclerView of a DrawerPageAdapter.GuideViewHolder. The
 * constructor looks up R.id.recycler_view under the given source view and stores it in the holder,
 * and unbind clears that field again.
 */
package sway.liteapp.webapp.allinoneapp.twoaccounts.ui.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sway.liteapp.webapp.allinoneapp.twoaccounts.R;

public class DrawerPageAdapter$GuideViewHolder_ViewBinding implements Unbinder {
  public DrawerPageAdapter.GuideViewHolder target;

  @UiThread
  public DrawerPageAdapter$GuideViewHolder_ViewBinding(DrawerPageAdapter.GuideViewHolder target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DrawerPageAdapter.GuideViewHolder target = this.target;
    // unbind may run only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
