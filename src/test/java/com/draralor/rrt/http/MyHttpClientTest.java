/*
 * Starts a JDK HttpServer on a free loopback port with three fixed replies, sends requests through
 * MyHttpClient, and records what the server received and what the handler callback produced. Each
 * server handler writes a one-line summary of method, URI, authorization, content type and body
 * into lastRequest. Each callback writes its kind, status and JSON into result. Tests drive the
 * main looper until result is set and then compare both strings exactly.
 */
package com.draralor.rrt.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.draralor.rrt.application.MyApplication;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Headers;

/**
 * Requests through MyHttpClient (and the okhttp-based loopj stand-in under it) to a local server:
 * the JSON reply reaches the callback for its shape, on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public class MyHttpClientTest {

    private HttpServer server;
    private String base;
    /**
     * An AtomicReference, because the server's handler thread writes it while the test thread
     * reads it.
     */
    private final AtomicReference<String> lastRequest = new AtomicReference<>();
    private final AtomicReference<Object> result = new AtomicReference<>();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Port 0 asks the system for a free port, and the port actually chosen is read back into
        // base after start.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        reply("/object", 200, "{\"a\":1}");
        reply("/array", 200, "[1,2]");
        reply("/error", 500, "{\"error\":\"bad\"}");
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * The handler reads the whole request body before replying so that the body can be logged. The
     * response length is sent up front as the UTF-8 byte count.
     */
    private void reply(String path, int code, String body) {
        server.createContext(path, exchange -> {
            byte[] in = exchange.getRequestBody().readAllBytes();
            lastRequest.set(exchange.getRequestMethod() + " " + exchange.getRequestURI()
                    + " auth=" + exchange.getRequestHeaders().getFirst("authorization")
                    + " type=" + exchange.getRequestHeaders().getFirst("Content-Type")
                    + " body=" + new String(in, StandardCharsets.UTF_8));
            byte[] out = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(code, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
    }

    /** Runs the main looper until a callback has stored a result. */
    private Object awaitResult() throws InterruptedException {
        // Gives up after 10 s of real time and returns null, so the calling assertEquals fails
        // instead of hanging.
        long end = System.currentTimeMillis() + 10000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            // Callbacks are posted to the main looper, which runs only when idled here. The short
            // sleep lets the network thread make progress in between.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        return result.get();
    }

    private JsonHttpResponseHandler recorder() {
        return new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Headers headers, JSONObject response) {
                // Every callback asserts that it runs on the main looper's thread.
                assertSame(Looper.getMainLooper(), Looper.myLooper());
                result.set("object " + statusCode + " " + response);
            }

            @Override
            public void onSuccess(int statusCode, Headers headers, JSONArray response) {
                assertSame(Looper.getMainLooper(), Looper.myLooper());
                result.set("array " + statusCode + " " + response);
            }

            @Override
            public void onFailure(int statusCode, Headers headers, Throwable throwable, JSONObject errorResponse) {
                assertSame(Looper.getMainLooper(), Looper.myLooper());
                result.set("failure " + statusCode + " " + errorResponse);
            }
        };
    }

    @Test
    public void getWithParamsSendsTokenAndQueryAndGivesTheObject() throws Exception {
        ((MyApplication) app).getPreferenceConfig().setString("access_token", "tok1");
        RequestParams params = new RequestParams();
        params.put("sid", "a b");
        params.put("count", 20);
        // The token stored above must arrive as "Bearer tok1" in the authorization header.
        MyHttpClient.get(app, base + "/object", params, recorder());

        assertEquals("object 200 {\"a\":1}", awaitResult());
        // The space in "a b" is form-encoded as "+", params keep their insertion order, and the
        // GET carries neither a body nor a Content-Type.
        assertEquals("GET /object?sid=a+b&count=20 auth=Bearer tok1 type=null body=", lastRequest.get());
    }

    @Test
    public void jsonArrayReachesTheArrayCallback() throws Exception {
        MyHttpClient.get(app, base + "/array", recorder());

        assertEquals("array 200 [1,2]", awaitResult());
    }

    @Test
    public void errorStatusReachesFailureWithTheJsonBody() throws Exception {
        MyHttpClient.get(app, base + "/error", recorder());

        assertEquals("failure 500 {\"error\":\"bad\"}", awaitResult());
    }

    @Test
    public void unreachableServerReachesFailureWithoutBody() throws Exception {
        // Stopping the server first makes the connection fail, so the failure callback gets status
        // 0 and a null JSON body.
        server.stop(0);
        MyHttpClient.get(app, base + "/object", recorder());

        assertEquals("failure 0 null", awaitResult());
    }

    @Test
    public void postSendsTheRawJsonBody() throws Exception {
        RequestParams params = new RequestParams();
        params.setBody("{\"c\":\"hi\"}");
        params.setContentType("application/json");
        MyHttpClient.post(app, base + "/object", params, recorder());

        assertEquals("object 200 {\"a\":1}", awaitResult());
        // The expected header is "Bearer " with an empty token, since this test stores none. The
        // charset suffix is appended to the declared content type.
        assertEquals("POST /object auth=Bearer type=application/json; charset=utf-8 body={\"c\":\"hi\"}", lastRequest.get());
    }
}
