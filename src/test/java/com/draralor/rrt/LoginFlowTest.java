/*
 * Runs the real login screen against PlatformServer, which is started before and stopped after
 * each test. loginWith builds LoginActivity, types the name and password, clicks login and idles
 * the main looper once. Tests then either poll for a toast or use waitForStart to catch the next
 * started screen. They finally check the values the login left in the app's preference config.
 */
package com.draralor.rrt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.draralor.rrt.activity.HomePageActivity;
import com.draralor.rrt.activity.LoginActivity;
import com.draralor.rrt.application.MyApplication;
import com.telrolin.util.config.IConfig;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.PlatformServer;

/**
 * The start of the app against the stand-in server. With no stored token the splash
 * leads to login; a good login stores the user and opens the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {

    @Before
    public void startServer() {
        PlatformServer.start();
    }

    @After
    public void stopServer() {
        PlatformServer.stop();
    }

    @Test
    public void goodLoginStoresUserAndOpensHome() throws Exception {
        LoginActivity login = loginWith("zhanglaoshi", "123456");
        // The component of the next started intent must be HomePageActivity.
        assertEquals(HomePageActivity.class.getName(), waitForStart(login).getComponent().getClassName());
        IConfig config = MyApplication.getApplication().getPreferenceConfig();
        assertFalse(config.getString("access_token", "").isEmpty());
        assertEquals("1001", config.getString("userid", ""));
        assertEquals("4", config.getString("user_type", ""));
        assertEquals("[老师]", config.getString("user_roles", ""));
        assertEquals("张老师", config.getString("user_real_name", ""));
        // The saved account list is only checked for containing the name, not for its format.
        assertTrue(config.getString("login_all_user_info_s", "").contains("zhanglaoshi"));
    }

    @Test
    public void wrongPasswordShowsTheServersError() throws Exception {
        LoginActivity login = loginWith("zhanglaoshi", "wrong");
        // Polls up to 100 times at 50 ms, about five seconds, because the server's answer comes
        // back off the main thread; idling the looper lets its toast be posted.
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        // No screen may open after a refused login.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertTrue(MyApplication.getApplication().getPreferenceConfig().getString("access_token", "").isEmpty());
    }

    @Test
    public void emptyPasswordIsRefused() {
        LoginActivity login = loginWith("zhanglaoshi", "");
        // No waiting is needed: the toast is already there after the single idle in loginWith, so
        // the empty password is refused before any server answer.
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    private static LoginActivity loginWith(String name, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.user_name)).setText(name);
        ((EditText) login.findViewById(R.id.user_password)).setText(password);
        login.findViewById(R.id.login).performClick();
        // Runs what the click posted, so that an immediate refusal is visible when this returns.
        shadowOf(Looper.getMainLooper()).idle();
        return login;
    }

    /** Runs the main looper (and its clock) until the activity starts another one. */
    private static Intent waitForStart(Activity activity) throws InterruptedException {
        // Up to 200 rounds, each advancing looper time by 100 ms and then sleeping 20 ms of real
        // time: about 20 s of scheduled time and 4 s of real time. The sleep gives background
        // requests time to answer.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        fail("no screen was opened");
        // fail throws, so this return exists only to satisfy Java's rule that the method return a
        // value.
        return null;
    }
}
