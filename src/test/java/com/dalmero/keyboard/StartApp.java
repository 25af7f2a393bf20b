/*
 * Starts the app the way the launcher would and records what it shows, without asserting anything.
 * It asks the package manager for the launch intent and builds that activity. It then polls, for
 * about ten seconds at most, until `AppOpenManager.HIGH_AD_UNIT_ID` changes, which shows the
 * served config has been applied. It prints the config values. `show` then measures, lays out and
 * draws the activity's decor view at 1080 × 1920 and a new `LatinIME` input view at 1080 × 168.
 * Each one's visible texts go to standard output and its screenshot goes to a PNG under target.
 */
package com.dalmero.keyboard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.inputmethod.compat.stylish.appopenads.AppOpenManager;
import com.android.inputmethod.latin.LatinIME;
import com.dalmero.keyboard.network.model.AdsConfig;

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
 * Starts the app under Robolectric as a user would (README): MainApp, the manifest's launcher
 * activity with the ads-config answer from the stand-in server, then the keyboard's input view.
 * Prints the texts on screen and saves screenshots under target/. Not a test: run it by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // `asSubclass` throws `ClassCastException` if the manifest's launcher class is not an
        // `Activity`.
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        String servedBefore = AppOpenManager.HIGH_AD_UNIT_ID;
        // Each round runs 100 ms of main-thread time and also sleeps 100 ms of real time for work
        // off the main thread. The loop ends on the first change of the id, or after 50 rounds it
        // continues with the old value.
        for (int i = 0; i < 50 && servedBefore.equals(AppOpenManager.HIGH_AD_UNIT_ID); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        System.out.println("== ads config: serialBanner=" + AdsConfig.serialBanner
                + " appOpen high=" + AppOpenManager.HIGH_AD_UNIT_ID);
        show("launcher activity " + launcher.getName(), activity.getWindow().getDecorView(), 1080, 1920, "start-activity.png");

        // A fresh service is built here, so its input view is created after the config wait above.
        LatinIME ime = Robolectric.buildService(LatinIME.class).create().get();
        show("LatinIME input view", ime.onCreateInputView(), 1080, 168, "start-keyboard.png");
    }

    private static void show(String what, View view, int width, int height, String file) throws Exception {
        // `EXACTLY` forces the given size, since the view is in no window that would size it.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        // Runs the work that layout posted to the main thread before texts are read and the view
        // is drawn.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + what + ":");
        printTexts(view);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The path is relative to the working directory. `FileOutputStream` throws
        // `FileNotFoundException` if target does not exist.
        File out = new File("target", file);
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("== screenshot: " + out.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // A hidden or gone view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only non-empty texts are printed, depth-first in child order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
