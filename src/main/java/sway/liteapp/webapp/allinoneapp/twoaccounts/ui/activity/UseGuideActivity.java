/*
 * Onboarding screen that pages through guide content in a ViewPager2 and marks the current page
 * with four dot indicators. A page-change callback selects the one dot matching the position. It
 * is registered in initViews and unregistered in onDestroy. The screen draws under a transparent
 * status bar, and the close button finishes it.
 */
package sway.liteapp.webapp.allinoneapp.twoaccounts.ui.activity;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import sway.liteapp.webapp.allinoneapp.twoaccounts.R;
import sway.liteapp.webapp.allinoneapp.twoaccounts.ui.adapter.GuidePageAdapter;

public class UseGuideActivity extends BaseActivity {

	@BindView(R.id.viewPager2)
	public ViewPager2 viewPager2;
	@BindView(R.id.dot1)
	public ImageView dot1;
	@BindView(R.id.dot2)
	public ImageView dot2;
	@BindView(R.id.dot3)
	public ImageView dot3;
	@BindView(R.id.dot4)
	public ImageView dot4;

	/**
	 * Each position selects exactly one dot; a position above 3 would leave all four unselected.
	 */
	public ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
		@Override
		public void onPageSelected(int position) {
			dot1.setSelected(position==0);
			dot2.setSelected(position==1);
			dot3.setSelected(position==2);
			dot4.setSelected(position==3);
		}
	};

	@Override
	public int getLayoutId() {
		return R.layout.activity_use_guide;
	}

	@Override
	public void initViews() {
		// Dot 1 is selected explicitly after the adapter is set, so the first dot is marked even
		// before any page-selected event arrives.
		viewPager2.registerOnPageChangeCallback(pageChangeCallback);
		viewPager2.setAdapter(new GuidePageAdapter());
		dot1.setSelected(true);
	}

	@Override
	public void setTransparentStatusBar() {
		// From M upward the light-status-bar flag is added so status icons draw dark on the
		// transparent bar; Lollipop to L MR1 gets the same layout flags without it. Older versions
		// only have the translucent-status window flag.
		if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
			getWindow().setStatusBarColor(Color.TRANSPARENT);
		} else if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
			getWindow().setStatusBarColor(Color.TRANSPARENT);
		} else {
			WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
			layoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		}
	}

	@OnClick
	public void onClickEvent(View view) {
		// Only the close view is handled; clicks from other ids are ignored.
		if(view.getId()==R.id.close) {
			finish();
		}
	}

	@Override
	public void onDestroy() {
		// The null check guards against viewPager2 never having been bound or having already been
		// cleared.
		if(viewPager2 != null) {
			viewPager2.unregisterOnPageChangeCallback(pageChangeCallback);
		}
		super.onDestroy();
	}
}
