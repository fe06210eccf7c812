/*
 * Asks the server to open a presentation call for a participant and later tears it down, with no
 * media of its own. makeCall stores the SELBEMEX instance, and connect posts a call_type of
 * presentation. processAnswer reads the reply, reports the outcome through selbemex.listener and
 * keeps the returned call_uuid, which disconnect needs in order to post the matching disconnect
 * request. The state field links the two ends: a disconnect that arrives while the call request is
 * still in flight marks the state DISCONNECTED, and processAnswer replays the disconnect once the
 * call_uuid is known. All traffic goes through sendRequest, which builds URLs with
 * selbemex.getRequestURL.
 */
package com.selbemex;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.selbemex.callbacks.VCCallback;
import com.selbemex.utils.OkHttpUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class VCPresentation {

    private static final String TAG = "SELBEMEX";

    private SELBEMEX selbemex;
    /**
     * Set only by a successful processAnswer; while it is null or empty, disconnect sends nothing
     * to the server.
     */
    private String callUUID = null;
    /**
     * Moves from IDLE to CONNECTING, then to CONNECTED or DISCONNECTED; processAnswer reads
     * DISCONNECTED as a disconnect requested before the answer arrived.
     */
    private SELBEMEX.State state = SELBEMEX.State.IDLE;

    /**
     * Must run before disconnect, which reads selbemex without a null check.
     */
    public void makeCall(SELBEMEX selbemex) {
        this.selbemex = selbemex;


        connect();

    }

    private void connect() {

        // Set before the request goes out, so a disconnect in between can flip it to DISCONNECTED
        // and processAnswer can detect that.
        state = SELBEMEX.State.CONNECTING;


        JSONObject params = new JSONObject();
        try {
            params.put("call_type", "presentation");
            // The path is scoped to the participant, so a uuid of abc gives
            // participants/abc/calls. The callback gets values[0] as the HTTP status (0 after an
            // IOException) and values[1] as the body or the exception text.
            sendRequest("participants/" + selbemex.uuid + "/calls", "POST", params.toString(), null, values -> {
                processAnswer((int) values[0], values[1].toString());
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void processAnswer(int code, String responseJson) {


        // Any status but 200 counts as failure, including other 2xx codes and the 0 passed after a
        // network error; the raw body or exception text goes to the listener.
        if (code != 200) {
            selbemex.listener.onPresentaionShareState(false, responseJson);
        } else {
            // Success is reported before the body is parsed, so a reply that fails to parse still
            // leaves the listener told true while callUUID stays null.
            selbemex.listener.onPresentaionShareState(true, "success");
            try {
                JSONObject responseObject = new JSONObject(responseJson);
                // optString yields the text of result whether the server sent it as a nested
                // object or as a JSON string, and that text is parsed again; a missing or non-JSON
                // result throws and lands in the catch below.
                String resultjson = responseObject.optString("result");
                JSONObject result = new JSONObject(resultjson);
                callUUID = result.optString("call_uuid");
                // Captured before state is overwritten: if disconnect ran during the request, it
                // set DISCONNECTED but sent nothing, because callUUID was still null then.
                boolean disconnectRequested = state.equals(SELBEMEX.State.DISCONNECTED);
                // State must leave DISCONNECTED first, or the disconnect call below would return
                // at its own guard and the server would never be told.
                state = SELBEMEX.State.CONNECTED;
                if (disconnectRequested) {
                    disconnect();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }

    public void disconnect() {
        // Makes repeat calls no-ops, so at most one disconnect request is sent per transition to
        // DISCONNECTED.
        if (state.equals(SELBEMEX.State.DISCONNECTED)) {
            return;
        }
        state = SELBEMEX.State.DISCONNECTED;

        // With no token or no call_uuid yet, only the state changes; for an in-flight call
        // request, processAnswer reissues the disconnect later.
        if (selbemex.token != null && !TextUtils.isEmpty(callUUID)) {
            String request = "participants/" + selbemex.uuid + "/calls/" + callUUID + "/disconnect";
            // An empty JSON body rather than null keeps this in the JSON POST branch of
            // sendRequest; the reply is ignored.
            sendRequest(request, "POST","",  null, values -> {


            });
        }

    }

    /**
     * A null method means POST. A JSON body takes precedence over object. An object that is
     * neither File nor Bitmap sends nothing. On IOException a JSON POST calls back with code 0;
     * the other requests only write a log line.
     */
    private void sendRequest(String request, String method, String jsonParams, Object object, final VCCallback callback) {

        String httpMethod = method == null ? "POST" : method;
        String url = selbemex.getRequestURL(request);
        Log.i(TAG, "sendRequest:" + request + "  url:" + url);


        // GET requests carry neither the token nor the Real-Owner header.
        if (httpMethod.equals("GET")) {

            OkHttpUtil.doGet(url, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                    Log.i(TAG, request + " request failed:" + e.toString());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {

                    String responseBody = response.body().string();
                    callback.invoke(response.code(), responseBody);
                    Log.i(TAG, request + " request success:" + responseBody);


                }
            });
        } else {
            Map<String, String> headersMap = new HashMap<String, String>();
            if (selbemex.token != null) {

                headersMap.put("token", selbemex.token);
            }
            // An empty owner string is treated the same as a missing one.
            if (selbemex.owner != null && !"".equals(selbemex.owner)) {
                headersMap.put("Real-Owner", selbemex.owner);
            }

            if (jsonParams != null) {

                OkHttpUtil.doPost(url, jsonParams, headersMap, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                        Log.i(TAG, request + " request failed:" + e.toString());
                        callback.invoke(0, e.toString());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {

                        String responseBody = response.body().string();
                        callback.invoke(response.code(), responseBody);
                        Log.i(TAG, request + " request success:" + responseBody);


                    }
                });
            } else if (object != null) {

                if (object instanceof File) {
                    OkHttpUtil.uploadFile(url, (File) object, headersMap, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {

                            Log.i(TAG, request + " request failed:" + e.toString());
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {

                            String responseBody = response.body().string();
                            callback.invoke(response.code(), responseBody);
                            Log.i(TAG, request + " request success:" + responseBody);


                        }
                    });

                } else if (object instanceof Bitmap) {

                    OkHttpUtil.uploadBitmap(url, (Bitmap) object, headersMap, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {

                            Log.i(TAG, request + " request failed:" + e.toString());
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {

                            String responseBody = response.body().string();
                            callback.invoke(response.code(), responseBody);
                            Log.i(TAG, request + " request success:" + responseBody);


                        }
                    });


                }
            }

        }
    }

}
