package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Headers;

/** The stand-in server through the app's HTTP client, with the code's host names and https. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlatformServerTest {

    @Before
    public void setUp() {
        PlatformServer.start();
    }

    @After
    public void tearDown() {
        PlatformServer.stop();
    }

    @Test
    public void noticeSentToAClassReachesAParentsLatestList() throws Exception {
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("authorization", "Bearer " + signIn(client, "zhanglaoshi", "123456"));
        RequestParams notice = new RequestParams();
        notice.setBody("{\"uid\":1001,\"sname\":\"张老师老师\",\"mt\":\"001\",\"msgs\":[{\"type\":0,\"c\":\"明天开家长会\","
                + "\"users\":[{\"utype\":16,\"type\":5,\"code\":\"530102001\",\"dno\":\"101\"}]}]}");
        notice.setContentType("application/json");
        Object sent = call(client, "https://mc.notice-service.example/Msg/Send", notice, true);
        assertEquals(false, ((JSONObject) sent).getBoolean("isError"));

        client.addHeader("authorization", "Bearer " + signIn(client, "mingmama", "123456"));
        JSONArray latest = (JSONArray) call(client, "https://mc.msgcenter.example/Latest?offset=0&count=0", null, false);
        assertEquals(1, latest.length());
        JSONObject row = latest.getJSONObject(0);
        assertEquals("1", row.getString("num"));
        assertEquals("1001", row.getJSONObject("suser").getString("id"));
        assertEquals("001", row.getJSONObject("msg").getString("mt"));
        assertEquals("明天开家长会", row.getJSONObject("msg").getString("c"));
    }

    private static String signIn(AsyncHttpClient client, String user, String password) throws Exception {
        RequestParams params = new RequestParams();
        params.put("grant_type", "password");
        params.put("username", user);
        params.put("password", password);
        return ((JSONObject) call(client, "https://api.edu-platform.example/oauth/token", params, true)).getString("access_token");
    }

    /** Sends a request and runs the main looper until its JSON answer arrives. */
    private static Object call(AsyncHttpClient client, String url, RequestParams params, boolean post) throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        JsonHttpResponseHandler handler = new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Headers headers, JSONObject response) {
                result.set(response);
            }

            @Override
            public void onSuccess(int statusCode, Headers headers, JSONArray response) {
                result.set(response);
            }

            @Override
            public void onFailure(int statusCode, Headers headers, Throwable throwable, JSONObject errorResponse) {
                result.set(throwable);
            }
        };
        if (post) {
            client.post(null, url, params, handler);
        } else {
            client.get(null, url, handler);
        }
        for (int i = 0; i < 500 && result.get() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("no answer from " + url, result.get());
        if (result.get() instanceof Throwable) throw new AssertionError(url, (Throwable) result.get());
        return result.get();
    }
}
