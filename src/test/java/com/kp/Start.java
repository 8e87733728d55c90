/*
 * Starts the app from its launcher intent under Robolectric and follows each activity it starts in
 * turn, printing every screen's class name, its shown non-empty texts and the latest toast.
 */
package com.kp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/**
 * The start command (the host's part, not a test): {@code mvn -B test -Dtest=Start}. Starts the
 * manifest's launcher intent under Robolectric, lets the clock run, and prints each screen it reaches
 * with its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Host.prepare();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The loop ends only when a screen starts no further activity; a screen that keeps
        // starting others keeps it running.
        while (intent != null) {
            Activity screen = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
            // One second lets the screen post its first updates before printing; the three seconds
            // after it let timed transitions, such as the welcome screen's delay, fire before the
            // next intent is read.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            System.out.println("== " + screen.getClass().getSimpleName());
            print(screen.getWindow().getDecorView());
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            if (ShadowToast.getTextOfLatestToast() != null) {
                System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
            }
            // Becomes null when the screen started nothing, which ends the loop.
            intent = shadowOf(screen).getNextStartedActivity();
        }
    }

    /**
     * Walks the view tree depth first and prints only TextViews, buttons and edit fields included,
     * that are shown and have text.
     */
    private static void print(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
