/*
 * Boots the app from its launcher intent inside Robolectric and waits through the splash until the
 * web apps are loaded and home has started. It then prints the home activity's class and each
 * cell's app name, and draws the window into a PNG. Native graphics mode makes the drawing produce
 * real pixels, and the qualifiers fix a 400 by 720 dp screen.
 */
package sway.liteapp.webapp.allinoneapp.twoaccounts;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import sway.liteapp.webapp.allinoneapp.twoaccounts.model.WebAppInfo;
import sway.liteapp.webapp.allinoneapp.twoaccounts.ui.activity.MainActivity;
import sway.liteapp.webapp.allinoneapp.twoaccounts.ui.activity.SplashActivity;

/**
 * The start command (see README): starts the app in its host, Robolectric, through the launcher
 * intent, lets the splash run, then prints the screen it reached with the home cells' titles and
 * saves a picture of it as target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h720dp")
public class StartApp {

    @Before
    public void setUp() {
        Jobs.reset();
    }

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launcher intent resolves through the manifest, so the run starts from the app's
        // declared entry point.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        Jobs.idleUntil(() -> !MApp.getInstance().getWebApps().isEmpty());
        // Advances the looper clock 3 s so that delayed work posted by the splash runs; follow
        // then requires that home was started.
        Jobs.idleFor(3000);
        MainActivity home = Jobs.follow(splash, MainActivity.class);
        Jobs.idleUntil(() -> home.adapter.getItemCount() > 2);
        // The real sleep gives background threads time to finish, and the idle delivers what they
        // posted to the main looper.
        Thread.sleep(1000);
        Jobs.idleFor(1000);

        System.out.println("Screen: " + home.getClass().getName());
        for (WebAppInfo cell : home.adapter.items) {
            System.out.println("  cell: " + cell.getAppName());
        }
        View window = home.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, which the configured screen fixes.
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        // The path is relative to the working directory; FileOutputStream throws if the target
        // directory does not exist.
        File file = new File("target/home.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + file.getAbsolutePath());
    }
}
