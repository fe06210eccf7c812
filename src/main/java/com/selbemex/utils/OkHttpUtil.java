/*
 * Builds OkHttp requests and enqueues them on one static client, so every call returns at once and
 * its outcome reaches the given Callback. Each public method goes through builder, which sets the
 * URL and any headers, and then through enqueue, which reads the current client under the class
 * lock. resetClient swaps that client under the same lock. GET requests, JSON bodies and multipart
 * uploads of a file or of an in-memory JPEG all take this path.
 */
package com.selbemex.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Asynchronous HTTP calls of the SDK on one shared OkHttp client. Results go to the okhttp3
 * Callback on OkHttp's threads.
 */
public class OkHttpUtil {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Replaced by resetClient and read only inside enqueue's synchronized block. Calls that are
     * already enqueued stay on the client they started with.
     */
    private static OkHttpClient client = newClient();

    private static OkHttpClient newClient() {
        return new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build();
    }

    /**
     * A new client drops the connections of the old one, e.g. after a network change.
     */
    public static synchronized void resetClient() {
        client = newClient();
    }

    public static void doGet(String url, Callback callback) {
        doGet(url, null, callback);
    }

    public static void doGet(String url, Map<String, String> headers, Callback callback) {
        enqueue(builder(url, headers).get(), callback);
    }

    public static void doPost(String url, String json, Map<String, String> headers, Callback callback) {
        // A null JSON string becomes an empty body that is still sent with the JSON media type.
        enqueue(builder(url, headers).post(RequestBody.create(json == null ? "" : json, JSON)), callback);
    }

    /**
     * The parameters go out as one JSON object.
     */
    public static void doPost(String url, Map<String, String> params, Map<String, String> headers, Callback callback) {
        // Null parameters send "{}". Because every value is a string, {a=1} is sent as {"a":"1"}.
        String json = params == null ? "{}" : new JSONObject(params).toString();
        doPost(url, json, headers, callback);
    }

    public static void uploadFile(String url, File file, Map<String, String> headers, Callback callback) {
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(file, MediaType.parse("image/jpeg")))
                .build();
        enqueue(builder(url, headers).post(body), callback);
    }

    public static void uploadBitmap(String url, Bitmap bitmap, Map<String, String> headers, Callback callback) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The bitmap is compressed in memory at quality 90 and sent under the fixed file name
        // presentation.jpeg.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", "presentation.jpeg", RequestBody.create(out.toByteArray(), MediaType.parse("image/jpeg")))
                .build();
        enqueue(builder(url, headers).post(body), callback);
    }

    private static Request.Builder builder(String url, Map<String, String> headers) {
        Request.Builder builder = new Request.Builder().url(url);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                // header() replaces any earlier value of the same name instead of adding a second
                // one.
                builder.header(header.getKey(), header.getValue());
            }
        }
        return builder;
    }

    private static void enqueue(Request.Builder builder, Callback callback) {
        OkHttpClient c;
        synchronized (OkHttpUtil.class) {
            c = client;
        }
        c.newCall(builder.build()).enqueue(callback);
    }
}
