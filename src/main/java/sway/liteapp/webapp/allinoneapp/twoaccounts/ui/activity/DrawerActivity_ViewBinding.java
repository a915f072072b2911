/*
 * Connects DrawerActivity's view fields to views looked up by id in the given root, checking each
 * type. It routes search_button and clear_view clicks to target.onClick through debouncing
 * listeners. ButterKnife.bind in BaseActivity.setContentView creates it, and unbind nulls those
 * fields and listeners. Calling unbind a second time throws.
 */
package sway.liteapp.webapp.allinoneapp.twoaccounts.ui.activity;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;

import sway.liteapp.webapp.allinoneapp.twoaccounts.R;

public class DrawerActivity_ViewBinding implements Unbinder {
	public DrawerActivity target;

	/**
	 * Kept so unbind can detach the listener.
	 */
	public View clearButton;

	public View searchButton;

	@UiThread
	public DrawerActivity_ViewBinding(DrawerActivity target, View source) {
		this.target = target;

		View view;
		// A missing view or one of the wrong type throws here rather than leaving the field null.
		target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", Space.class);
		target.inputView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'inputView'", EditText.class);
		target.hintView = Utils.findRequiredViewAsType(source, R.id.hint_view, "field 'hintView'", TextView.class);
		// The same view serves as the clearView field and the onClick source.
		view = Utils.findRequiredView(source, R.id.clear_view, "field 'clearView' and method 'onClick'");
		target.clearView = Utils.castView(view, R.id.clear_view, "field 'clearView'", ImageButton.class);
		clearButton = view;
		// Debouncing drops rapid repeat clicks before they reach target.onClick.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onClick(clicked);
			}
		});
		target.centerTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'centerTabLayout'", TabLayout.class);
		target.viewPager2 = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager2'", ViewPager2.class);
		view = Utils.findRequiredView(source, R.id.search_button, "method 'onClick'");
		searchButton = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onClick(clicked);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		DrawerActivity target = this.target;
		// Marks the binding spent, so a second unbind fails instead of running silently.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// DrawerActivity.onDestroy relies on viewPager2 being null after this.
		target.topView = null;
		target.inputView = null;
		target.hintView = null;
		target.clearView = null;
		target.centerTabLayout = null;
		target.viewPager2 = null;

		clearButton.setOnClickListener(null);
		clearButton = null;
		searchButton.setOnClickListener(null);
		searchButton = null;
	}
}
