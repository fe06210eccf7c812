/*
 * Wraps a single static AsyncHttpClient that every request method shares. Each method first passes
 * through executeRequest, which checks connectivity and otherwise shows a toast without sending.
 * If the check passes, the method sets headers on the shared client and dispatches the request.
 * Headers persist on the client between calls, so each method removes the header the other scheme
 * uses: a Bearer "authorization" value for the main server, or a "token" value for the LeJiao and
 * scan requests. guoMiGet instead makes a blocking request through the SDK's HTTPS connection with
 * a trusted certificate file, and returns the body or an empty string.
 */
package com.draralor.rrt.http;

import android.content.Context;

import cn.com.brivotia.mobile.android.net.InfosecHttpsURLConnection;
import cn.com.brivotia.mobile.android.net.InfosecURLStreamHandler;

import com.telrolin.application.BaseApplication;
import com.telrolin.util.core.Utils;
import com.telrolin.util.netstate.NetWorkUtil;
import com.telrolin.widget.CustomToast;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.draralor.rrt.application.MyApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * 对AsyncHttpClient进行二次封装
 * 便于添加公用参数
 */
public class MyHttpClient {
    /**
     * Shared by every call, so header and encoding settings carry over from one request to the
     * next. "from" and "registrationID" are added by some methods and removed by none, so they
     * stay on later requests.
     */
    private static final AsyncHttpClient client = new AsyncHttpClient();

    public static void get(final Context context, final String url, final AsyncHttpResponseHandler responseHandler) {
        executeRequest(context, () -> {
            // URL encoding is off, so callers must pass an already encoded URL and parameters.
            client.setURLEncodingEnabled(false);
            client.setUserAgent(Utils.getUserAgent(context));
            client.removeHeader("token");
            // addHeader stores headers by name, so this overwrites any earlier authorization
            // value; with no saved token the value is "Bearer " followed by nothing.
            client.addHeader("authorization", "Bearer " + getAccessToken(context));
            client.get(context, url, responseHandler);
        });
    }

    public static void get(final Context context, final String url, final RequestParams params, final AsyncHttpResponseHandler responseHandler) {
        executeRequest(context, () -> {
            client.setUserAgent(Utils.getUserAgent(context));
            client.removeHeader("token");
            client.addHeader("authorization", "Bearer " + getAccessToken(context));
            client.setURLEncodingEnabled(false);
            client.get(context, url, params, responseHandler);
        });
    }

    /**
     * The LeJiao token is read from preferences under "lejiao_token"; removing "authorization"
     * keeps the main server's token off these requests.
     */
    public static void getForLeJiao(final Context context, final String url, final AsyncHttpResponseHandler responseHandler) {
        executeRequest(context, () -> {
            client.setURLEncodingEnabled(false);
            client.setUserAgent(Utils.getUserAgent(context));
            client.removeHeader("authorization");
            client.addHeader("from", "Android");
            client.addHeader("token", BaseApplication.application.getPreferenceConfig().getString("lejiao_token", ""));
            client.get(context, url, responseHandler);
        });
    }

    public static void postForLeJiao(final Context context, final String url, final RequestParams params, final AsyncHttpResponseHandler responseHandler) {
        executeRequest(context, () -> {
            client.setURLEncodingEnabled(false);
            client.setUserAgent(Utils.getUserAgent(context));
            client.removeHeader("authorization");
            client.addHeader("from", "Android");
            client.addHeader("token", BaseApplication.application.getPreferenceConfig().getString("lejiao_token", ""));
            client.post(context, url, params, responseHandler);
        });
    }

    public static void post(final Context context, final String url, final RequestParams params, final AsyncHttpResponseHandler responseHandler) {
        executeRequest(context, () -> {
            client.removeHeader("token");
            client.addHeader("authorization", "Bearer " + getAccessToken(context));
            client.setUserAgent(Utils.getUserAgent(context));
            client.setURLEncodingEnabled(false);
            client.post(context, url, params, responseHandler);
        });
    }

    /**
     * Same as post, plus a "registrationID" header that persists on the shared client afterwards.
     */
    public static void post(final Context context, final String url, final RequestParams params, final AsyncHttpResponseHandler responseHandler,
                            final String registrationId) {
        executeRequest(context, () -> {
            client.removeHeader("token");
            client.addHeader("authorization", "Bearer " + getAccessToken(context));
            client.addHeader("registrationID", registrationId);
            client.setUserAgent(Utils.getUserAgent(context));
            client.setURLEncodingEnabled(false);
            client.post(context, url, params, responseHandler);
        });
    }

    /**
     * Sends the main access token under "token" with no "Bearer " prefix, and drops the
     * authorization header.
     */
    public static void getSaomaInfo(final Context context, final String url, final AsyncHttpResponseHandler responseHandler) {
        executeRequest(context, () -> {
            client.setURLEncodingEnabled(false);
            client.setUserAgent(Utils.getUserAgent(context));
            client.removeHeader("authorization");
            client.addHeader("token", getAccessToken(context));
            client.get(context, url, responseHandler);
        });
    }

    /**
     * Runs network I/O on the calling thread, so it cannot be called from the Android main thread.
     * Returns the body only for HTTP 200 and "" in every other case, including no network and an
     * unexpected connection type.
     */
    public static String guoMiGet(final Context context, final String address) throws IOException {
        // The URL is built before the connectivity checks, so a malformed address throws
        // MalformedURLException, an IOException, even when offline.
        final URL url = new URL(address);
        final String responseString;
        if (NetWorkUtil.isNetworkConnected(context)) {
            if (NetWorkUtil.isNetworkAvailable(context)) {
                final URLConnection urlConnection = new InfosecURLStreamHandler().openConnection(url);
                // When the handler returns any other connection type, the method returns ""
                // without sending a request.
                if (urlConnection instanceof InfosecHttpsURLConnection) {
                    //使用网登SDK预定义的子类型
                    InfosecHttpsURLConnection httPsURLConnection = (InfosecHttpsURLConnection) urlConnection;
                    //网登SDK提供的设置信任证书接口
                    File cert = new File(context.getFilesDir(), com.draralor.rrt.utils.Utils.GUOMI_CER_NAME);
                    // The certificate is a file in the app's internal files directory named by
                    // GUOMI_CER_NAME; only its path is handed to the connection.
                    httPsURLConnection.setTrustCert(cert.getPath());
                    //设置请求属性Authorization
                    httPsURLConnection.setRequestProperty("Authorization", ((MyApplication) context.getApplicationContext()).getPreferenceConfig().getString("access_token", ""));
                    //使用标准的HTTPS方式进行请求
                    InputStream inputStream = null;
                    try {
                    // getResponseCode is what actually performs the request; it throws an
                    // IOException on connection failure, which propagates after the finally block
                    // runs.
                    final int code = httPsURLConnection.getResponseCode();
                    if (HttpURLConnection.HTTP_OK == code) {
                        inputStream = httPsURLConnection.getInputStream();
                    } else {
                        inputStream = httPsURLConnection.getErrorStream();
                    }
                    // Only a 200 response is read. For other codes the error stream is opened only
                    // so the finally block can close it.
                    if (-1 != code && HttpURLConnection.HTTP_OK == code) {
                        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // Reads in 10 KB chunks into memory until end of stream, so the whole body
                        // is held at once.
                        final byte[] buffer = new byte[10240];
                        int length = 0;
                        while ((length = inputStream.read(buffer)) != -1) {
                            baos.write(buffer, 0, length);
                        }
                        // Decoded with the platform default charset, which is UTF-8 on Android.
                        responseString = baos.toString();
                    } else {
                        responseString = "";
                    }
                    } finally {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                        httPsURLConnection.disconnect();
                    }
                } else {
                    responseString = "";
                }
            } else {
                responseString = "";
                CustomToast.showToast(context, "当前网络不可用");
            }
        } else {
            responseString = "";
            CustomToast.showToast(context, "请检查网络连接");
        }
        return responseString;
    }

    private static String getAccessToken(final Context context) {
        // Returns "" when no token has been saved.
        return ((MyApplication) context.getApplicationContext()).getPreferenceConfig().getString("access_token", "");
    }

    /**
     * Runs the request synchronously on the caller's thread. When the check fails the response
     * handler is never called, so callers get no success or failure callback, only the toast. The
     * messages differ between "connected but not usable" and "not connected".
     */
    private static void executeRequest(final Context context, final Runnable runnable) {
        if (NetWorkUtil.isNetworkConnected(context)) {
            if (NetWorkUtil.isNetworkAvailable(context)) {
                runnable.run();
            } else {
                CustomToast.showToast(context, "当前网络不可用");
            }
        } else {
            CustomToast.showToast(context, "请检查网络连接");
        }
    }
}
