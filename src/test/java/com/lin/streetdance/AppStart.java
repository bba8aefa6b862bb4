/*
 * Runs the app end to end against a local BackendServer and prints what the user would see,
 * without asserting anything. The server URL goes into the static AppConfig.URL before any
 * activity is built, so every request the app makes goes to this server. The loop plays the splash
 * forward on the main looper and follows each started screen until MainActivity appears. The final
 * screen and any dialog still showing are then printed as their visible texts.
 */
package com.lin.streetdance;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.lin.streetdance.activity.WelcomeActivity;
import com.lin.streetdance.base.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubserver.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (not a test: it asserts nothing). Starts the backend stand-in on 127.0.0.1,
 * launches the launcher activity under Robolectric, lets the splash run to the main screen and prints
 * what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        BackendServer server = BackendServer.start(0);
        AppConfig.URL = server.url();
        try {
            // setup() runs create, start and resume, so the splash's first requests are already
            // queued when the loop begins.
            Activity screen = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            show(screen);
            // Each pass moves the looper clock on by 200 ms and sleeps 20 ms of real time, so the
            // app's delayed posts fire and its HTTP answers, which arrive on other threads, get
            // onto the main looper.
            long end = System.currentTimeMillis() + 20000;
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                Thread.sleep(20);
                // getNextStartedActivity consumes the intent. Building the next screen from that
                // same intent keeps its extras.
                Intent next = shadowOf(screen).getNextStartedActivity();
                if (next != null) {
                    Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName())
                            .asSubclass(Activity.class);
                    screen = Robolectric.buildActivity(cls, next).setup().get();
                    // If MainActivity never starts within the 20 seconds, the loop ends and
                    // whichever screen was reached last is printed.
                    if (screen instanceof MainActivity) {
                        break;
                    }
                }
            }
            // Lets the main screen's own requests answer: 100 idles of about 20 ms each gives them
            // roughly two seconds.
            for (int i = 0; i < 100; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            show(screen);
            // The latest dialog may belong to an earlier screen, so it is printed only while it is
            // still showing.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("[dialog] " + JobTestBase.texts(dialog.getWindow().getDecorView()));
            }
        } finally {
            // Stops the server even when building a screen throws.
            server.stop();
        }
    }

    private static void show(Activity screen) {
        System.out.println("[screen] " + screen.getClass().getSimpleName() + " "
                + JobTestBase.texts(screen.getWindow().getDecorView()));
    }
}
