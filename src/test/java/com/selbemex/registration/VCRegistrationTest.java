/*
 * Robolectric tests that log an account in and out through VCRegistrationUtil and VCService
 * against a ConferenceServer started per test. The server's port is written into
 * SELBEMEXPreferences before any service runs, and a receiver records every VC_ACTION broadcast by
 * its MSG name. Robolectric only records started services, so login builds and starts VCService by
 * hand from the recorded intent. The tests then poll the broadcasts.
 */
package com.selbemex.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.selbemex.SELBEMEXPreferences;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import stubserver.conference.ConferenceServer;

/**
 * Logging an account in to the registration service through VCService, against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class VCRegistrationTest {

    private ConferenceServer server;
    private Application app;
    /**
     * Values pass through String.valueOf, so boolean extras become "true" or "false" and a missing
     * extra becomes "null"; a repeated message name keeps only its latest value.
     */
    private final Map<String, String> broadcasts = new ConcurrentHashMap<>();

    @Before
    public void startServer() throws Exception {
        server = ConferenceServer.start();
        app = RuntimeEnvironment.getApplication();
        SELBEMEXPreferences prefs = new SELBEMEXPreferences(app);
        // The API and MCU hosts share the same server port and must be saved before the service
        // starts.
        prefs.setApiServer("meet.conference.example:" + server.getPort());
        prefs.setMcuHost("mcu.conference.example:" + server.getPort());
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Object data = intent.getExtras().get(VCService.DATA_BROADCAST);
                broadcasts.put(intent.getStringExtra(VCService.MSG), String.valueOf(data));
            }
        }, new IntentFilter(VCService.VC_ACTION), Context.RECEIVER_NOT_EXPORTED);
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /**
     * The controller is kept so that logout is delivered to the same service instance that logged
     * in.
     */
    private ServiceController<VCService> service;

    /**
     * VCRegistrationUtil.login only starts the service; the intent it used is taken from the
     * shadow application, and create and startCommand are then called by hand with startId 1.
     */
    private void login(String account, String password) {
        VCRegistrationUtil.login(app, account, password);
        service = Robolectric.buildService(VCService.class, shadowOf(app).getNextStartedService());
        service.create().startCommand(0, 1);
    }

    /**
     * The same polling as SELBEMEXTest: 200 rounds of idling the main looper and sleeping 50 ms.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void loginRegistersTheAccountOnlineUntilLogout() throws Exception {
        login("u1001@conference.example", "pw1001");

        // Online status may arrive after the login-success and user-info broadcasts, so those two
        // are checked only once status is true.
        await(() -> "true".equals(broadcasts.get(VCService.MSG_ONLINE_STATUS)));
        assertTrue(broadcasts.containsKey(VCService.MSG_LOGIN_SUCCESS));
        assertTrue(broadcasts.get(VCService.MSG_USER_INFO).contains("Teacher 1001"));

        VCRegistrationUtil.logout(app);
        // Logout queues another start intent, and it is handed to the existing service with
        // startId 2.
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        await(() -> "false".equals(broadcasts.get(VCService.MSG_ONLINE_STATUS)));
    }

    @Test
    public void aWrongPasswordFailsTheLogin() throws Exception {
        login("u1001@conference.example", "wrong");

        await(() -> broadcasts.containsKey(VCService.MSG_LOGIN_FAILED));
        assertEquals("账号或密码错误", broadcasts.get(VCService.MSG_LOGIN_FAILED));
    }
}
