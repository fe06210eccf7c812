package cn.com.brivotia.mobile.webview;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the requests of a WebView's configured hosts through the caller's own network stack.
 * headers is a JSON object of request headers; body is null when the request has none.
 */
public interface WebViewNetworker {

    HttpResult handleNetworkRequest(String url, String method, String headers, String body) throws IOException, JSONException;

    interface HttpResult {
        int getResponseCode();

        String getResponseMsg();

        JSONObject getResponseHeaders();

        InputStream getResponseBody();
    }
}
