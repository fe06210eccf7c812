/*
 * Boots the app from the launcher intent that the manifest declares, with PlatformServer running,
 * and saves a screenshot of that first activity. It then waits for the activity that the first one
 * starts and screenshots that one too. The server is started before each test and stopped after
 * it, so network calls made during startup get answers. Each activity is built through
 * Robolectric's full lifecycle, and the main looper is drained before its picture is taken.
 */
package com.draralor.rrt;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;


import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubserver.PlatformServer;

/**
 * Starts the app as a user would (run on demand: mvn test -Dtest=StartTest): the manifest's
 * launcher activity against the stand-in server, then the screen it opens. A PNG of each goes to
 * the build folder's screenshots/ (target/screenshots by default).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {

    @Before
    public void startServer() {
        PlatformServer.start();
    }

    @After
    public void stopServer() {
        PlatformServer.stop();
    }

    @Test
    public void startFromLauncher() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage returns null when no activity carries the MAIN/LAUNCHER
        // filter, which the assertion below reports.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull("the manifest names no launcher activity", launch);
        Activity first = start(launch);
        save(first, "start.png");

        Intent next = null;
        // Polls up to 200 times, and each pass advances the paused main looper's clock by 100 ms,
        // so delayed handlers get up to 20 s of simulated time in all. The 20 ms real sleep lets
        // background threads, such as network replies, post their results before the next pass.
        for (int i = 0; i < 200 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(first).getNextStartedActivity();
            Thread.sleep(20);
        }
        assertNotNull("the launcher activity opened no screen", next);
        save(start(next), "next.png");
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws ClassNotFoundException {
        // The intent names its component only by class name, so the class is loaded here to let
        // buildActivity create the real activity type.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // setup() runs create through resume, and idling afterwards flushes the work those
        // callbacks posted.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void save(Activity activity, String name) throws Exception {
        AppTest.screenshot(activity, name);
    }
}
