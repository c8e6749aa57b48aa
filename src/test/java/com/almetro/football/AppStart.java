/*
 * Robolectric walk through the app's first-run flow. It starts whatever activity the launch intent
 * names and lets 3 seconds of main-looper time pass, then follows each started activity in turn.
 * On the guide screen it visits every pager page, records which dots are enabled and whether the
 * button shows, then clicks the button to reach the main screen and prints its WebView url. show
 * renders each activity's decor view to a PNG and prints a line naming it.
 */
package com.almetro.football;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The README's start command: runs the app from the manifest's launcher as on a first run, prints
 * each screen it passes and saves a PNG of each under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // The start activity comes from the manifest's launcher entry rather than a fixed class,
        // so the walk follows whatever the manifest declares.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup drives the activity through create, start, resume and visible, so views are laid
        // out before the first capture.
        Activity splash = Robolectric.buildActivity(Activity.class.getClassLoader()
                .loadClass(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        show(splash, "1-splash", "");
        // Advances the paused main looper's clock by 3 s, past the splash's 2000 ms postDelayed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        // next picks up the intent the splash started.
        Activity guide = next(splash);
        ViewPager pager = guide.findViewById(R.id.viewPager);
        LinearLayout dots = guide.findViewById(R.id.dotLayout);
        View button = guide.findViewById(R.id.button);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // Passing false skips smooth scrolling so the page changes at once; idle then lets
            // page listeners update the dots and button.
            pager.setCurrentItem(i, false);
            shadowOf(Looper.getMainLooper()).idle();
            StringBuilder state = new StringBuilder(" page " + (i + 1) + ", dots ");
            for (int d = 0; d < dots.getChildCount(); d++) {
                // Enabled dots print as filled, others as hollow.
                state.append(dots.getChildAt(d).isEnabled() ? '●' : '○');
            }
            state.append(button.getVisibility() == View.VISIBLE ? ", button shown" : "");
            show(guide, "2-guide-" + (i + 1), state.toString());
        }
        // The click is expected to start the activity that next then builds.
        button.performClick();

        Activity main = next(guide);
        WebView webView = main.findViewById(R.id.webView);
        show(main, "3-main", " loads " + webView.getUrl());
    }

    private static Activity next(Activity from) throws Exception {
        // Takes the oldest started intent recorded by the shadow; a null intent here fails the
        // test.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(Activity.class.getClassLoader()
                .loadClass(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    private static void show(Activity activity, String name, String state) throws Exception {
        View root = activity.getWindow().getDecorView();
        // NATIVE graphics mode draws real pixels; the size comes from layout during setup.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Relative to the test's working directory.
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(activity.getClass().getSimpleName() + state + " -> " + file);
    }
}
