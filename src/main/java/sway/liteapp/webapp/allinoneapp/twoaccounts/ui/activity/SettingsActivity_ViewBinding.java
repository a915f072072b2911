/*
 * Butter Knife view binding for SettingsActivity. The constructor looks up each required view in
 * the inflated layout and writes it into the activity's fields. It routes the notification
 * checkbox's checked changes to target.onCheckedChanged, and clicks on four other views to
 * target.onClickEvent. It keeps the listener-bearing views in its own fields so that unbind can
 * later detach their listeners and clear every reference, which may happen only once.
 */
package sway.liteapp.webapp.allinoneapp.twoaccounts.ui.activity;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import sway.liteapp.webapp.allinoneapp.twoaccounts.R;

public class SettingsActivity_ViewBinding implements Unbinder {
	/**
	 * Non-null while bound; unbind nulls it and uses a null value to reject a second unbind.
	 */
	public SettingsActivity target;

	/**
	 * Kept only so unbind can remove the checked-change listener; the activity itself holds the
	 * cast CheckBox.
	 */
	public View notificationCheckBoxView;

	public View backView;

	public View guideItemView;

	public View moreAppItemView;

	public View privacyPolicyItemView;

	@UiThread
	public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
		this.target = target;

		View view;
		target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", Space.class);
		// The view is found once and serves both the notificationCheckBox field and the listener,
		// hence the separate find and cast steps.
		view = Utils.findRequiredView(source, R.id.setting_notification_checkbox, "field 'notificationCheckBox' and method 'onCheckedChanged'");
		target.notificationCheckBox = Utils.castView(view, R.id.setting_notification_checkbox, "field 'notificationCheckBox'", CheckBox.class);
		notificationCheckBoxView = view;
		((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				target.onCheckedChanged(buttonView, isChecked);
			}
		});
		target.notificationTitle = Utils.findRequiredViewAsType(source, R.id.setting_notification_title, "field 'notificationTitle'", TextView.class);
		target.settingNotificationItem = Utils.findRequiredViewAsType(source, R.id.setting_notification_item, "field 'settingNotificationItem'", ConstraintLayout.class);
		target.settingNotificationReminder = Utils.findRequiredViewAsType(source, R.id.setting_notification_reminder, "field 'settingNotificationReminder'", TextView.class);
		view = Utils.findRequiredView(source, R.id.back, "method 'onClickEvent'");
		backView = view;
		// The debouncing listener suppresses rapid repeat clicks, so a double tap on back reaches
		// onClickEvent once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClickEvent(v);
			}
		});
		// This view and the next two are bound by numeric id and are not written into any activity
		// field; all four click targets share target.onClickEvent, which must tell them apart by
		// view id.
		view = Utils.findRequiredView(source, 2131231073, "method 'onClickEvent'");
		guideItemView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClickEvent(v);
			}
		});
		view = Utils.findRequiredView(source, 2131231075, "method 'onClickEvent'");
		moreAppItemView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClickEvent(v);
			}
		});
		view = Utils.findRequiredView(source, 2131231081, "method 'onClickEvent'");
		privacyPolicyItemView = view;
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
		SettingsActivity target = this.target;
		// Calling unbind twice throws instead of silently doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.topView = null;
		target.notificationCheckBox = null;
		target.notificationTitle = null;
		target.settingNotificationItem = null;
		target.settingNotificationReminder = null;

		((CompoundButton) notificationCheckBoxView).setOnCheckedChangeListener(null);
		notificationCheckBoxView = null;
		backView.setOnClickListener(null);
		backView = null;
		guideItemView.setOnClickListener(null);
		guideItemView = null;
		moreAppItemView.setOnClickListener(null);
		moreAppItemView = null;
		privacyPolicyItemView.setOnClickListener(null);
		privacyPolicyItemView = null;
	}
}
