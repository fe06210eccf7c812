/*
 * Tests RegisterMessageService against PlatformServer in two ways. In the first, the service joins
 * the chat hub with a parent's token, and a teacher's message sent through the hub comes back as a
 * get_new_message broadcast. In the second, a hand-built message is passed straight to Onreceive
 * while no task is listed. The hub connection is a HubConnectionFactory singleton, so it is
 * force-disconnected before and after each test to keep connections from carrying over. Tokens
 * come from a password grant against the server's /oauth/token.
 */
package com.draralor.rrt.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.draralor.rrt.AppTest;
import com.draralor.rrt.BuildConfig;
import com.draralor.rrt.application.MyApplication;
import com.draralor.rrt.connection.HubConnectionFactory;
import com.draralor.rrt.entity.MessageEntity;
import com.draralor.rrt.entity.MsgEntity;
import com.microsoft.signalr.HubConnectionState;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.Collections;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubserver.PlatformServer;

/** The chat hub as the app joins it, from the service started at sign-in to its get_new_message broadcast. */
@RunWith(RobolectricTestRunner.class)
public class RegisterMessageServiceTest {
    private MyApplication app;

    @Before
    public void setUp() {
        PlatformServer.start();
        app = (MyApplication) RuntimeEnvironment.getApplication();
        HubConnectionFactory.getInstance().forceDisconnect();
    }

    @After
    public void tearDown() {
        HubConnectionFactory.getInstance().forceDisconnect();
        PlatformServer.stop();
    }

    @Test
    public void chatMessageFromTheTeacherReachesTheParentsService() throws Exception {
        // the parent is signed in with the chat screen open; the service starts as LoginActivity starts it
        String parentToken = signIn("mingmama");
        app.getPreferenceConfig().setString("access_token", parentToken);
        app.getPreferenceConfig().setString("server_message_address", BuildConfig.MESSAGE_HOST_URL);
        // A running task whose top activity is MessageListActivity makes the app appear to be in
        // the foreground on the chat screen.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app.getPackageName(), "com.draralor.rrt.activity.MessageListActivity");
        shadowOf(app.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
        ServiceController<RegisterMessageService> service = Robolectric.buildService(RegisterMessageService.class,
                new Intent(app, RegisterMessageService.class).putExtra("url", BuildConfig.MESSAGE_HOST_URL).putExtra("accessToken", parentToken));
        // the hub connects once per start, with the token the start brings
        service.create();
        // create() alone must not connect, and the connection object appears only after
        // startCommand.
        assertNull("connected before the start", HubConnectionFactory.getInstance().getHubConnection());
        service.startCommand(0, 1);
        // Waits up to 500 x 20 ms, or 10 s of real time, for the hub to report CONNECTED. The loop
        // ends quietly on timeout, and the later assertions then fail.
        for (int i = 0; i < 500 && HubConnectionFactory.getInstance().getHubConnection().getConnectionState() != HubConnectionState.CONNECTED; i++) {
            Thread.sleep(20);
        }

        // The teacher signs in separately and sends "明天见" through the hub to session U1001:3001.
        AppTest.sendThroughHub(signIn("zhanglaoshi"), "U1001:3001", 0, "明天见", "", "3001", "123456");

        Intent got = null;
        // Each pass drains the main looper, then scans every broadcast sent so far and keeps the
        // last get_new_message. Recorded broadcasts are not consumed, so earlier ones stay in the
        // list.
        for (int i = 0; i < 500 && got == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent b : shadowOf(app).getBroadcastIntents()) {
                if ("get_new_message".equals(b.getAction())) got = b;
            }
            Thread.sleep(20);
        }
        assertNotNull("no get_new_message", got);
        // The extra holds a serialized list, and this unchecked cast expects the service to have
        // put a List of MessageEntity there.
        List<MessageEntity> rows = (List<MessageEntity>) got.getSerializableExtra("newMessage");
        assertEquals("U1001:3001", rows.get(0).getSid());
        assertEquals("1001", rows.get(0).getSuser().getId());
        assertEquals("明天见", rows.get(0).getMsg().getC());
    }

    @Test
    public void messageWhileNoTaskOfTheAppIsVisibleStillReachesTheMessageList() {
        // only the sticky service runs, signed out (no ringtone): the running-task list is empty
        RegisterMessageService.accessToken = null;
        // Only create() runs, and the message is then handed straight to Onreceive instead of
        // arriving through a hub.
        RegisterMessageService service = Robolectric.buildService(RegisterMessageService.class).create().get();
        MessageEntity message = new MessageEntity();
        // SuserEntity is an inner class, so it is created through an existing MessageEntity with
        // message.new.
        MessageEntity.SuserEntity sender = message.new SuserEntity();
        sender.setName("张老师");
        message.setSuser(sender);
        MsgEntity msg = new MsgEntity();
        msg.setType("0");
        msg.setC("明天见");
        message.setMsg(msg);

        service.Onreceive(message);

        Intent got = null;
        // The broadcasts are read without idling the looper, so the test expects Onreceive to send
        // get_new_message before it returns.
        for (Intent b : shadowOf(app).getBroadcastIntents()) {
            if ("get_new_message".equals(b.getAction())) got = b;
        }
        assertNotNull("no get_new_message", got);
        assertEquals("明天见", ((List<MessageEntity>) got.getSerializableExtra("newMessage")).get(0).getMsg().getC());
    }

    /**
     * Performs a password grant with the same fixed password for every user and returns the
     * access_token field of the JSON reply. JSONObject.getString throws if the reply has no such
     * field.
     */
    private static String signIn(String user) throws Exception {
        Request request = new Request.Builder().url(BuildConfig.SERVER_OAUTH_ADDRESS + "/oauth/token")
                .post(new FormBody.Builder().add("grant_type", "password").add("username", user).add("password", "123456").build())
                .build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new JSONObject(response.body().string()).getString("access_token");
        }
    }
}
