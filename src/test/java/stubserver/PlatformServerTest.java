/*
 * Robolectric test that sends requests through the app's MyHttpClient to PlatformServer, started
 * and stopped around each test. A teacher signs in and posts a notice to a class. A parent then
 * signs in and must find it in the latest-messages list. The call helper issues each request and
 * idles the main looper until the handler records a JSON object, a JSON array or a failure.
 */
package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson2.JSON;
import com.draralor.rrt.application.MyApplication;
import com.draralor.rrt.entity.Message;
import com.draralor.rrt.entity.MessageEntity;
import com.draralor.rrt.entity.NoticeEntity;
import com.draralor.rrt.entity.User;
import com.draralor.rrt.http.MyHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Headers;

/** The stand-in server through the app's HTTP client, with the code's host names and https. */
@RunWith(RobolectricTestRunner.class)
public class PlatformServerTest {
    private MyApplication app;

    @Before
    public void setUp() {
        PlatformServer.start();
        // The cast relies on Robolectric creating the manifest's MyApplication.
        app = (MyApplication) RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        PlatformServer.stop();
    }

    @Test
    public void noticeSentToAClassReachesAParentsLatestList() throws Exception {
        // Each signIn replaces the stored access_token, and the test relies on later requests
        // going out as the user who signed in last.
        signIn("zhanglaoshi", "123456");
        User parents = new User();
        parents.setUtype((short) 16);
        parents.setType((short) 5);
        parents.setDno("101");
        Message msg = new Message();
        msg.setC("明天开家长会");
        msg.setUsers(Collections.singletonList(parents));
        NoticeEntity notice = new NoticeEntity();
        notice.setMt("001");
        notice.setMsgs(Collections.singletonList(msg));
        RequestParams params = new RequestParams();
        // The notice is sent as a JSON body rather than as form fields.
        params.setBody(JSON.toJSONString(notice));
        params.setContentType("application/json");
        call("https://mc.notice-service.example/Msg/Send", params, true);

        signIn("mingmama", "123456");
        RequestParams latest = new RequestParams();
        latest.put("offset", 0);
        latest.put("count", 0);
        // Latest answers with a JSON array, which is reparsed with fastjson into MessageEntity
        // rows.
        List<MessageEntity> rows = JSON.parseArray(call("https://mc.msgcenter.example/Latest", latest, false).toString(), MessageEntity.class);
        assertEquals(1, rows.size());
        assertEquals("1", rows.get(0).getNum());
        assertEquals("1001", rows.get(0).getSuser().getId());
        assertEquals("001", rows.get(0).getMsg().getMt());
        assertEquals("明天开家长会", rows.get(0).getMsg().getC());
    }

    private void signIn(String user, String password) throws Exception {
        RequestParams params = new RequestParams();
        params.put("grant_type", "password");
        params.put("username", user);
        params.put("password", password);
        // The token endpoint must answer with a JSON object, or this cast throws.
        JSONObject token = (JSONObject) call("https://api.edu-platform.example/oauth/token", params, true);
        app.getPreferenceConfig().setString("access_token", token.getString("access_token"));
    }

    /** Sends a request and runs the main looper until its JSON answer arrives. */
    private Object call(String url, RequestParams params, boolean post) throws Exception {
        // An AtomicReference lets a callback on any thread hand its result to the polling loop.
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

            // The failure is stored instead of thrown so that it surfaces on the test thread; it
            // is raised again after the wait.
            @Override
            public void onFailure(int statusCode, Headers headers, Throwable throwable, JSONObject errorResponse) {
                result.set(new AssertionError(url + " " + statusCode + " " + errorResponse, throwable));
            }
        };
        if (post) {
            MyHttpClient.post(app, url, params, handler);
        } else {
            MyHttpClient.get(app, url, params, handler);
        }
        // Waits up to 500 rounds of 20 ms, about 10 seconds, idling the main looper after each
        // sleep so that the handler's callbacks run.
        for (int i = 0; i < 500 && result.get() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("no answer from " + url, result.get());
        if (result.get() instanceof AssertionError) throw (AssertionError) result.get();
        return result.get();
    }
}
