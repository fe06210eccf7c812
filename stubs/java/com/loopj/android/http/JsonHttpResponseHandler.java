// Stand-in for the app's okhttp-based loopj JSON handler (not served): hands a JSON object or array to the matching callback.
package com.loopj.android.http;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.nio.charset.StandardCharsets;

import okhttp3.Headers;

public class JsonHttpResponseHandler extends AsyncHttpResponseHandler {

    public void onSuccess(int statusCode, Headers headers, JSONObject response) {
    }

    public void onSuccess(int statusCode, Headers headers, JSONArray response) {
    }

    /** errorResponse is the reply's body when it is a JSON object, else null. */
    public void onFailure(int statusCode, Headers headers, Throwable throwable, JSONObject errorResponse) {
    }

    @Override
    public void onSuccess(int statusCode, Headers headers, byte[] responseBody) {
        Object json;
        try {
            json = parse(responseBody);
        } catch (JSONException e) {
            onFailure(statusCode, headers, e, null);
            return;
        }
        if (json == null) {
            onSuccess(statusCode, headers, new JSONObject());
        } else if (json instanceof JSONObject) {
            onSuccess(statusCode, headers, (JSONObject) json);
        } else if (json instanceof JSONArray) {
            onSuccess(statusCode, headers, (JSONArray) json);
        } else {
            onFailure(statusCode, headers, new JSONException("Response is not a JSON object or array: " + json), null);
        }
    }

    @Override
    public void onFailure(int statusCode, Headers headers, byte[] responseBody, Throwable error) {
        Object json = null;
        try {
            json = parse(responseBody);
        } catch (JSONException ignored) {
        }
        onFailure(statusCode, headers, error, json instanceof JSONObject ? (JSONObject) json : null);
    }

    /** null for an empty body. */
    private static Object parse(byte[] body) throws JSONException {
        if (body == null) return null;
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) return null;
        return new JSONTokener(text).nextValue();
    }
}
