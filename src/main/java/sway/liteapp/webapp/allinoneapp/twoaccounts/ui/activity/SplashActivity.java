/*
 * Splash screen that shows a spinning loader and holds for at least three seconds before opening
 * the home screen. On the first launch of the process it creates a short-lived WebView, broadcasts
 * a launch action to WebAppReceiver, and loads all web apps into MApp in the background. Once that
 * load settles it calls launchMain, and launchMain uses startTime to delay navigation until three
 * seconds have passed since initViews. If the intent is flagged as coming from a web app, the
 * activity closes at once.
 */
package sway.liteapp.webapp.allinoneapp.twoaccounts.ui.activity;

import android.content.Intent;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.BindView;

import app.webapps.WebAppRepository;
import app.util.ActivityNavigator;
import app.util.TaskUtils;

import sway.liteapp.webapp.allinoneapp.twoaccounts.MApp;
import sway.liteapp.webapp.allinoneapp.twoaccounts.R;
import sway.liteapp.webapp.allinoneapp.twoaccounts.ui.receiver.WebAppReceiver;

public class SplashActivity extends BaseActivity {

	@BindView(R.id.loading)
	public ImageView loadingView;

	/**
	 * Read from the launch intent; when true the activity finishes without showing anything.
	 */
	public boolean fromWebApp = false;
	/**
	 * Set at the start of initViews and used by launchMain to compute how long the splash has been
	 * visible.
	 */
	public long startTime = 0L;

	@Override
	public void onBackPressed() {
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_splash;
	}

	@Override
	public void initViews() {
		startTime = System.currentTimeMillis();
		fromWebApp = getIntent().getBooleanExtra("extra_from_web_app", false);
		if(fromWebApp) {
			finish();
		} else {
			// The idle handler runs once, after the main queue first empties, because it returns
			// false, which removes it.
			Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
				@Override
				public boolean queueIdle() {
					if(loadingView!=null) {
						loadingView.setVisibility(View.VISIBLE);
						Animation loadingAnimation = AnimationUtils.loadAnimation(SplashActivity.this, R.anim.start_launcher_loading);
						loadingAnimation.setInterpolator(new LinearInterpolator());
						loadingView.startAnimation(loadingAnimation);
					}
					// MApp.isReady is set right after the background load starts, not when it
					// ends, so a second splash in the same process skips the warm-up and goes
					// straight to launchMain.
					if(!MApp.isReady) {
						// Throwaway WebView, destroyed shortly after creation
						final WebView webView = new WebView(SplashActivity.this);
						TaskUtils.postDelayed(200, new Runnable() {
							@Override
							public void run() {
								webView.destroy();
							}
						});
						Intent intent = new Intent(SplashActivity.this, WebAppReceiver.class);
						intent.setAction("sway.liteapp.webapp.allinoneapp.twoaccounts.WebAppReceiver.launchProcess");
						sendBroadcast(intent);
						TaskUtils.getDeferredManager().when(() -> {
							MApp.getInstance().setWebApps(WebAppRepository.getAllWebApps());
						}).done(result -> launchMain()).fail(error -> launchMain());
						MApp.isReady = true;
					} else {
						launchMain();
					}
					return false;
				}
			});
		}
	}

	/**
	 * Example: if 1200 ms have passed, the home screen opens after another 1800 ms; if 3500 ms
	 * have passed, it opens immediately. Exactly 3000 ms takes the delayed branch with a zero
	 * delay.
	 */
	public void launchMain() {
		long delay = System.currentTimeMillis()-startTime;
		if(delay>3000L) {
			ActivityNavigator.openHome(SplashActivity.this, null);
			finish();
		} else {
			TaskUtils.postDelayed(3000L - delay, new Runnable() {
				@Override
				public void run() {
					ActivityNavigator.openHome(SplashActivity.this, null);
					finish();
				}
			});
		}
	}
}
