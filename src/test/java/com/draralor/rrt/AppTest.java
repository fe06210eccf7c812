package com.draralor.rrt;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;

import com.draralor.rrt.activity.HomePageActivity;
import com.draralor.rrt.activity.LoginActivity;
import com.draralor.rrt.entity.MessageSend;
import com.draralor.rrt.service.RegisterMessageService;
import com.microsoft.signalr.HubConnection;
import com.microsoft.signalr.HubConnectionBuilder;
import com.squareup.picasso.PicassoProvider;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Properties;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import stubserver.PlatformServer;

/**
 * Base of the job tests: the stand-in server runs once per test class, users sign in through the
 * login screen, and the main looper runs until a reply from the server has been shown. Tests run in
 * Robolectric's NATIVE graphics mode (robolectric.properties), so PNGs show what a user sees.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public abstract class AppTest {

    @BeforeClass
    public static void startServer() {
        PlatformServer.start();
    }

    @AfterClass
    public static void stopServer() {
        PlatformServer.stop();
    }

    /** Android creates the manifest's providers before the app starts; Robolectric only on first use. */
    @Before
    public void createProviders() {
        Robolectric.setupContentProvider(PicassoProvider.class, "com.draralor.rrt.com.squareup.picasso");
    }

    /** Runs the main looper (its clock too) until the check holds; fails after 10 s. */
    protected static void waitFor(String what, BooleanSupplier check) {
        long end = System.currentTimeMillis() + 10000;
        while (!check.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Waits until the app starts an activity of this class (any, for null) and gives its intent. */
    protected static Intent waitForStart(Class<? extends Activity> cls) {
        Intent[] found = new Intent[1];
        waitFor("start of " + (cls == null ? "an activity" : cls.getSimpleName()), () -> {
            Intent next;
            while (found[0] == null && (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (cls == null || next.getComponent() != null && cls.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Starts an activity with its caller's intent, through onResume. */
    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent == null ? new Intent(RuntimeEnvironment.getApplication(), cls) : intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
    }

    /** Lets a picker the caller started for a result choose, then hands its result back to the caller. */
    protected static <T extends Activity> void pick(Activity caller, Class<T> cls, Consumer<T> choose) {
        Intent request = waitForStart(cls);
        T picker = start(cls, new Intent(request));
        choose.accept(picker);
        shadowOf(caller).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /**
     * Signs in through the login screen (password 123456), runs the message service it starts
     * (the chat hub) and gives the home screen's intent.
     */
    protected static Intent login(String user) {
        LoginActivity login = start(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.user_name)).setText(user);
        ((EditText) login.findViewById(R.id.user_password)).setText("123456");
        login.findViewById(R.id.login).performClick();
        Intent home = waitForStart(HomePageActivity.class);
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        if (service != null) {
            Robolectric.buildService(RegisterMessageService.class, service).create().startCommand(0, 1);
        }
        return home;
    }

    /** Another user's side: signs in at the platform and gives the access token. */
    protected static String tokenOf(String user) {
        try {
            return new JSONObject(call(null, "POST", "https://api.edu-platform.example/oauth/token",
                    "grant_type=password&username=" + user + "&password=123456")).getString("access_token");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Another user's side: sends a message (type 0 text, 2 voice) through the chat hub with this token. */
    public static void sendThroughHub(String token, String sid, int type, String text, String media, String bid, String cid) {
        HubConnection hub = HubConnectionBuilder.create(BuildConfig.MESSAGE_HOST_URL + "/chatHub").withHeader("authorization", token).build();
        hub.start().blockingAwait(10, TimeUnit.SECONDS);
        MessageSend send = new MessageSend();
        send.setType(type);
        send.setSid(sid);
        send.setC(text);
        send.setMedia(media);
        send.setBid(bid);
        send.setCid(cid);
        hub.invoke("Send", send).blockingAwait(10, TimeUnit.SECONDS);
        hub.stop();
    }

    /** Another user's side: one request to the platform (a body is sent as JSON unless it is a form). */
    protected static String call(String token, String method, String url, String body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setRequestMethod(method);
            if (token != null) {
                c.setRequestProperty("authorization", "Bearer " + token);
            }
            if (body != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", body.startsWith("{") ? "application/json" : "application/x-www-form-urlencoded");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
                return in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lays the window out at the screen's size, as the device does, and gives its root. */
    private static View layOut(View view) {
        View root = view.getRootView();
        DisplayMetrics dm = root.getResources().getDisplayMetrics();
        root.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, dm.widthPixels, dm.heightPixels);
        return root;
    }

    /** Fails unless the view is shown: visible up to its window, with a size, and starting inside the window. */
    public static void assertShown(String what, View view) {
        View root = layOut(view);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        assertTrue(what + " is not on screen", view.isShown() && view.getWidth() > 0 && view.getHeight() > 0
                && at[0] >= 0 && at[1] >= 0 && at[0] < root.getWidth() && at[1] < root.getHeight());
    }

    /** Saves a PNG of what the activity shows to the build folder's screenshots/ (target/screenshots by default). */
    public static void screenshot(Activity activity, String name) throws IOException {
        View root = layOut(activity.getWindow().getDecorView());
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // the build folder is where the test config puts the resources
        Properties config = new Properties();
        try (InputStream in = AppTest.class.getResourceAsStream("/com/android/tools/test_config.properties")) {
            config.load(in);
        }
        File dir = new File(new File(config.getProperty("android_resource_apk")).getParentFile(), "screenshots");
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(dir, name))) {
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
    }
}
