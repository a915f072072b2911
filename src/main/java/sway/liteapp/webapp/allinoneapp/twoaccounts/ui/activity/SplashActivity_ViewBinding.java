/*
 * Butter Knife binding that assigns SplashActivity's loading ImageView from the layout and clears
 * it on unbind.
 */
package sway.liteapp.webapp.allinoneapp.twoaccounts.ui.activity;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import sway.liteapp.webapp.allinoneapp.twoaccounts.R;

public class SplashActivity_ViewBinding implements Unbinder {
	public SplashActivity target;

	@UiThread
	public SplashActivity_ViewBinding(SplashActivity target, View source) {
		this.target = target;

		// Fails if the layout has no loading view or it is not an ImageView.
		target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loadingView'", ImageView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		SplashActivity target = this.target;
		// Calling unbind a second time throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.loadingView = null;
	}
}
