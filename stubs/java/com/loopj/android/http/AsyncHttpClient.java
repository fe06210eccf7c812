// Stand-in for the app's okhttp-based loopj AsyncHttpClient (not served): sends real requests with okhttp.
package com.loopj.android.http;

import android.content.Context;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class AsyncHttpClient {

    private final OkHttpClient httpClient = new OkHttpClient();
    /** Headers stay on the client for every later request until removed. */
    private final Map<String, String> headers = new LinkedHashMap<>();
    private boolean urlEncodingEnabled = true;

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public void removeHeader(String name) {
        headers.remove(name);
    }

    public void setUserAgent(String userAgent) {
        headers.put("User-Agent", userAgent);
    }

    /** When on, spaces in the URL are encoded; when off the URL is sent as given. */
    public void setURLEncodingEnabled(boolean enabled) {
        urlEncodingEnabled = enabled;
    }

    public void get(Context context, String url, AsyncHttpResponseHandler responseHandler) {
        get(context, url, null, responseHandler);
    }

    public void get(Context context, String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        String query = params == null ? "" : params.toString();
        if (!query.isEmpty()) {
            url += (url.contains("?") ? "&" : "?") + query;
        }
        send(url, "GET", null, responseHandler);
    }

    public void post(Context context, String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        send(url, "POST", (params == null ? new RequestParams() : params).toRequestBody(), responseHandler);
    }

    private void send(String url, String method, RequestBody body, final AsyncHttpResponseHandler handler) {
        Request request;
        try {
            Request.Builder builder = new Request.Builder()
                    .url(urlEncodingEnabled ? url.replace(" ", "%20") : url)
                    .method(method, body);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
            request = builder.build();
        } catch (IllegalArgumentException | NullPointerException e) {
            // a malformed URL or header
            handler.sendResult(0, null, null, e);
            return;
        }
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendResult(0, null, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody responseBody = response.body()) {
                    byte[] bytes = responseBody == null ? null : responseBody.bytes();
                    handler.sendResult(response.code(), response.headers(), bytes,
                            response.isSuccessful() ? null : new IOException("HTTP " + response.code() + " " + response.message()));
                } catch (IOException e) {
                    handler.sendResult(response.code(), response.headers(), null, e);
                }
            }
        });
    }
}
