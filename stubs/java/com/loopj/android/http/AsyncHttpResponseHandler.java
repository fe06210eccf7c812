// Stand-in for the app's okhttp-based loopj response handler (not served): results reach the main thread.
package com.loopj.android.http;

import android.os.Handler;
import android.os.Looper;

import okhttp3.Headers;

public abstract class AsyncHttpResponseHandler {

    /** A 2xx answer. */
    public abstract void onSuccess(int statusCode, Headers headers, byte[] responseBody);

    /** Any other answer (statusCode, headers and body of the reply), or no answer at all (0, null, null). */
    public abstract void onFailure(int statusCode, Headers headers, byte[] responseBody, Throwable error);

    void sendResult(final int statusCode, final Headers headers, final byte[] body, final Throwable error) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error == null) {
                onSuccess(statusCode, headers, body);
            } else {
                onFailure(statusCode, headers, body, error);
            }
        });
    }
}
