/*
 * Sends a bare explicit broadcast to MyReceiver, runs the main looper so it is delivered, and
 * checks that the receiver started HomePageActivity with isMsg set to "1".
 */
package com.draralor.rrt.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.draralor.rrt.activity.HomePageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {

    /** A tap on the message notification (its broadcast to MyReceiver) opens home on the messages page. */
    @Test
    public void notificationTapOpensHomeOnMessages() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(app, MyReceiver.class));
        // Robolectric delivers the broadcast only when the main looper is idled, so no activity
        // has been started before this line.
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(HomePageActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("1", started.getStringExtra("isMsg"));
    }
}
