/*
 * Butter Knife binding for UseGuideActivity. It fills the pager and four dot fields from the
 * layout and routes debounced clicks on the close view to onClickEvent. Unbind may run once, and
 * it clears those fields and the close listener.
 */
package sway.liteapp.webapp.allinoneapp.twoaccounts.ui.activity;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;

import sway.liteapp.webapp.allinoneapp.twoaccounts.R;

public class UseGuideActivity_ViewBinding implements Unbinder {
	public UseGuideActivity target;

	/**
	 * Held only so unbind can detach the click listener.
	 */
	public View closeView;

	@UiThread
	public UseGuideActivity_ViewBinding(final UseGuideActivity target, View source) {
		this.target = target;

		View view;
		// Each lookup fails if the id is missing or the view has the wrong type.
		target.viewPager2 = Utils.findRequiredViewAsType(source, R.id.viewPager2, "field 'viewPager2'", ViewPager2.class);
		target.dot1 = Utils.findRequiredViewAsType(source, R.id.dot1, "field 'dot1'", ImageView.class);
		target.dot2 = Utils.findRequiredViewAsType(source, R.id.dot2, "field 'dot2'", ImageView.class);
		target.dot3 = Utils.findRequiredViewAsType(source, R.id.dot3, "field 'dot3'", ImageView.class);
		target.dot4 = Utils.findRequiredViewAsType(source, R.id.dot4, "field 'dot4'", ImageView.class);
		view = Utils.findRequiredView(source, R.id.close, "method 'onClickEvent'");
		closeView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClickEvent(v);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		UseGuideActivity target = this.target;
		// A second unbind throws because target is already null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.viewPager2 = null;
		target.dot1 = null;
		target.dot2 = null;
		target.dot3 = null;
		target.dot4 = null;

		// Removing the listener drops the anonymous class that captures the activity.
		closeView.setOnClickListener(null);
		closeView = null;
	}
}
