/*
 * The settings screen, with a notification switch and rows that open other screens. onResume reads
 * the stored preference through NotificationSettings and sets the checkbox and reminder text to
 * match. A user tap on the checkbox saves the new choice. Turning it on when the system has
 * notifications blocked opens the system notification settings instead and leaves the box
 * unchecked. The other rows are handled in onClickEvent, which opens the back action, the guide,
 * the app page or the privacy policy.
 */
package sway.liteapp.webapp.allinoneapp.twoaccounts.ui.activity;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.NotificationManagerCompat;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import app.settings.NotificationSettings;
import app.util.ActivityNavigator;
import app.util.DisplayUtils;

import sway.liteapp.webapp.allinoneapp.twoaccounts.R;

public class SettingsActivity extends BaseActivity
{

	@BindView(R.id.top_view) public Space topView;
	@BindView(R.id.setting_notification_checkbox) public CheckBox notificationCheckBox;
	@BindView(R.id.setting_notification_item) public ConstraintLayout settingNotificationItem;
	@BindView(R.id.setting_notification_title) public TextView notificationTitle;
	@BindView(R.id.setting_notification_reminder) public TextView settingNotificationReminder;

	/**
	 * The value read by the last refreshNotificationState call; it is only written here.
	 */
	public boolean notificationEnabled;

	@Override public int getLayoutId()
	{
		return R.layout.activity_settings;
	}

	@Override public void initViews()
	{
		// The top spacer takes the status bar's height because setTransparentStatusBar draws
		// content beneath it.
		topView.getLayoutParams().height = DisplayUtils.getStatusBarHeight(this);
	}

	/**
	 * Same status bar handling as the browser screen: a transparent bar with light icons from API
	 * 23, no light flag on API 21 and 22, and the translucent flag below that.
	 */
	@Override public void setTransparentStatusBar()
	{
		if  (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
			getWindow().getDecorView().setSystemUiVisibility(option);
			getWindow().setStatusBarColor(Color.TRANSPARENT);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			int option = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
			getWindow().getDecorView().setSystemUiVisibility(option);
			getWindow().setStatusBarColor(Color.TRANSPARENT);
		} else {
			WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
			layoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
					| layoutParams.flags);
		}
	}

	/**
	 * The checked state hides the reminder text; showNotificationDisabled shows it again and
	 * unchecks the box.
	 */
	public final void showNotificationEnabled()
	{
		settingNotificationReminder.setVisibility(View.GONE);
		notificationCheckBox.setChecked(true);
	}

	public final void refreshNotificationState()
	{
		// Reads the app's own stored preference, not the system setting; onResume calls this, so
		// the screen also updates after a return from system settings.
		notificationEnabled = NotificationSettings.isNotificationEnabled();
		if (notificationEnabled) {
			showNotificationEnabled();
		} else {
			showNotificationDisabled();
		}
	}

	public final void showNotificationDisabled()
	{
		settingNotificationReminder.setVisibility(View.VISIBLE);
		notificationCheckBox.setChecked(false);
	}

	/**
	 * The click ids include raw numbers, which are kept as they stand.
	 */
	@OnClick({ R.id.back, 2131231081, 2131231073, 2131231075 }) public void onClickEvent(
			View view)
	{
		// Each case matches a clicked row's id and opens the screen for that row.
		switch (view.getId()) {
			case 2131230770:
				onBackPressed();
				break;
			case 2131231073:
				ActivityNavigator.openGuide(this, null);
				break;
			case R.id.section_more_app:
				// Opens the app page for this app's own package name.
				ActivityNavigator.openAppPage(this, "sway.liteapp.webapp.allinoneapp.twoaccounts");
				break;
			case R.id.section_privacy_policy:
				ActivityNavigator.openPrivacyPolicy(this);
			default:
				break;
		}
	}

	@OnCheckedChanged({ R.id.setting_notification_checkbox }) public void onCheckedChanged(
			CompoundButton button, boolean checked)
	{
		int id = button.getId();
		if (id == R.id.setting_notification_checkbox) {
			// Only a real touch counts: the setChecked calls in refreshNotificationState and below
			// also fire this callback, and without this check they would save the preference or
			// open settings again.
			if (!button.isPressed()) {
				return;
			}
			if (checked) {
				// Enabling asks the system whether this app may post notifications before saving
				// the preference.
				boolean isNotificationEnabled =
						NotificationManagerCompat.from(this).areNotificationsEnabled();
				if (isNotificationEnabled) {
					showNotificationEnabled();
					NotificationSettings.setNotificationEnabled(true);
				} else {
					// Notifications are blocked at system level, so the user is sent to settings
					// and the box goes back to unchecked without saving anything.
					ActivityNavigator.openNotificationSettings(this);
					button.setChecked(false);
				}
			} else {
				// Turning the switch off always works and is saved immediately.
				showNotificationDisabled();
				NotificationSettings.setNotificationEnabled(false);
			}
		}
	}

	@Override public void onResume()
	{
		super.onResume();
		// Runs on each return to the screen, so the checkbox and reminder follow the stored value
		// after any visit to system settings.
		refreshNotificationState();
	}

}
