/*
 * Opens a receive-only presentation session on WebRTC peer connection 2, with video and no audio,
 * and reports the remote stream URL to a listener. No local media is opened: after the peer
 * connection is set up, an offer is created at once and set only locally, which starts ICE
 * gathering. When gathering completes, a second offer is posted to the sipserver with
 * present=receive. The answer is applied, an ack follows, and state becomes CONNECTED. The state
 * field lets late HTTP callbacks see a disconnect and stop.
 */
package com.selbemex;

import android.text.TextUtils;
import android.util.Log;

import com.selbemex.callbacks.VCCallback;
import com.selbemex.listeners.PCListener;
import com.selbemex.listeners.SELBEMEXCallListener;
import com.selbemex.utils.OkHttpUtil;
import com.selbemex.webrtc.RTCManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Presentation receive
 */

public class VCPresentationReceive {
    private static final String TAG = "SELBEMEX";
    /**
     * Set to ACTIVE by makeCall, CONNECTING when ICE gathering completes, CONNECTED after the ack,
     * and DISCONNECTED by disconnect.
     */
    private SELBEMEX.State state;
    /**
     * RTCManager key for this connection; the raw H264 sender uses 1.
     */
    private int pcID = 2;//peerconnection index
    private SELBEMEX selbemex;

    /**
     * makeCall resets these to video only before each connect, so the offer asks to receive video
     * and no audio.
     */
    private boolean recvAudio = false;
    private boolean recvVideo = false;

    /**
     * Receives the remote stream URL; set it with setSELBEMEXCallListener before makeCall, because
     * onAddStream calls it without a check.
     */
    private SELBEMEXCallListener listener;

    String callUUID = null;//call UUID from the sipserver, set once the answer arrives
    String remoteSdp = "";
    String localSdp = "";


    /**
     * Without a local stream, the first offer is created right after the peer connection is set
     * up; state is ACTIVE, so the offer is set locally and not sent.
     */
    void connect() {
        Map<String, List> iceServer = new HashMap<>();
        if (selbemex.stuns != null) {
            iceServer.put("iceServers", selbemex.stuns);
        }
        //init peer connection
        RTCManager.getInstance().peerConnectionInit(iceServer, pcID, pcListener);
        pcCreateOffer();
    }

    /**
     * Only the peer connection is closed, since this side opens no local streams. A missing
     * callUUID is handled later in processAnswer.
     */
    void disconnect() {
        if (!state.equals(SELBEMEX.State.DISCONNECTED)) {
            state = SELBEMEX.State.DISCONNECTED;
            //Send disconnect notification to sipserver (do not care about the return time)
            if (selbemex.token != null && !TextUtils.isEmpty(callUUID)) {
                sendRequest("calls/" + callUUID + "/disconnect", "POST", null, null, new VCCallback() {
                    @Override
                    public void invoke(Object... args) {

                    }
                });
            }
        }
        RTCManager.getInstance().peerConnectionClose(pcID);
    }

    /**
     * Must run before connect or disconnect, since they use state and selbemex.
     */
    public void makeCall(SELBEMEX selbemex) {
        state = SELBEMEX.State.ACTIVE;
        this.selbemex = selbemex;
        recvAudio = false;
        recvVideo = true;
        connect();
    }

    PCListener pcListener = new PCListener() {
        @Override
        public void onICEGatheringState(String state) {
            Log.i(TAG, "gathering state:" + state);
            if (state.equals("COMPLETE")) {//ICE gathering complete, then send the call request
                // CONNECTING must be set before the new offer, or pcOfferCreated will not post it.
                VCPresentationReceive.this.state = SELBEMEX.State.CONNECTING;
                pcCreateOffer();
            }
        }

        @Override
        public void onAddStream(String streamId, String streamURL) {
            // Passes only the URL on; streamId is ignored, and removals are not reported.
            VCPresentationReceive.this.listener.onRemoteStream(streamURL);
        }

        @Override
        public void onRemoveStream(String streamId, String streamURL) {

        }
    };

    private void pcCreateOffer() {
        HashMap mandatory = new HashMap();
        // Values are sent as strings; with makeCall's settings these are "false" for audio and
        // "true" for video.
        mandatory.put("OfferToReceiveAudio", recvAudio ? "true" : "false");
        mandatory.put("OfferToReceiveVideo", recvVideo ? "true" : "false");
        RTCManager.getInstance().peerConnectionCreateOffer(pcID, mandatory, new VCCallback() {
            @Override
            public void invoke(Object... args) {
                if (args[0] instanceof HashMap) {
                    pcOfferCreated((String) ((HashMap) args[0]).get("sdp"));
                }
            }
        });
    }

    /**
     * Unlike the sender, the offer skips the ssrc rewrite and only has its codec payloads changed.
     */
    private void pcOfferCreated(String sdp) {
        //Generate the payload required for sipserver, and the sdp session description
        String newSdp = mutateOfferSDP(sdp);
        Log.i(TAG, "mutateOfferSDP:" + newSdp);
        HashMap<String, String> sessionDescription = new HashMap<>();
        sessionDescription.put("type", "offer");
        sessionDescription.put("sdp", newSdp);
        RTCManager.getInstance().peerConnectionSetLocalDescription(sessionDescription, pcID, new VCCallback() {
            @Override
            public void invoke(Object... args) {
                Log.i(TAG, "set Local Description " + (boolean) args[0]);
            }
        });

		//Send the SDP to the sipserver, marked as slides content
        if (state.equals(SELBEMEX.State.CONNECTING)) {
            localSdp = newSdp;
            JSONObject params = new JSONObject();
            try {
                params.put("call_type", "WEBRTC");
                // The slides attribute marks this offer as presentation content, and
                // present=receive asks to receive it.
                params.put("sdp", newSdp + "a=content:slides\r\n");
                params.put("present", "receive");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            this.sendRequest("calls", "POST", null, params.toString(), new VCCallback() {
                @Override
                public void invoke(Object... args) {
                    // The callback gets (status, body); a transport failure on this request
                    // arrives as 0.
                    processAnswer((int) args[0], args[1].toString());
                }
            });
        }
    }

    /**
     * A non-200 status, including 0 for a transport failure, is only logged; no listener is told.
     */
    private void processAnswer(int code, String response) {
        if (code != 200) {
            Log.i(TAG, "receive presentation calls failed,code:" + code + " response:" + response);
            return;
        }
        try {
            Log.i(TAG, "processAnswer:" + response);
            // The result field holds a JSON string, so it is parsed twice; a missing result makes
            // the constructor throw into the catch below.
            String resultjson = new JSONObject(response).optString("result");
            JSONObject result = new JSONObject(resultjson);
            this.callUUID = result.optString("call_uuid");
            // disconnect ran before call_uuid was known, so the server is told now and the answer
            // is not applied.
            if (state.equals(SELBEMEX.State.DISCONNECTED)) {
                if (selbemex.token != null && !TextUtils.isEmpty(callUUID)) {
                    sendRequest("calls/" + callUUID + "/disconnect", "POST", null, null, new VCCallback() {
                        @Override
                        public void invoke(Object... args) {
                        }
                    });
                }
                return;
            }
            String sdp = result.optString("sdp");
            // On that platform the answer is applied as received; otherwise its payloads are
            // reordered to match the offer's codec list.
            if (RTCManager.isIsShitongPlatform()) {
                this.remoteSdp = sdp;
            } else {
                this.remoteSdp = mutateAnswerSDP(sdp);
            }
            HashMap<String, String> sessionDescription = new HashMap<>();
            sessionDescription.put("type", "answer");
            sessionDescription.put("sdp", remoteSdp);
            RTCManager.getInstance().peerConnectionSetRemoteDescription(sessionDescription, pcID, new VCCallback() {
                @Override
                public void invoke(Object... args) {
                    Log.i(TAG, "set remote Description " + (boolean) args[0]);
                    // A failed setRemoteDescription is only logged; no ack is sent, and state
                    // stays CONNECTING.
                    if ((boolean) args[0]) {
                        VCPresentationReceive.this.sendRequest("calls/" + VCPresentationReceive.this.callUUID + "/ack", "POST", null, null, new VCCallback() {
                            @Override
                            public void invoke(Object... args) {
                                // Apart from a disconnect, the ack's status code is not checked,
                                // so any response that arrives moves state to CONNECTED.
                                if (VCPresentationReceive.this.state.equals(SELBEMEX.State.DISCONNECTED)) {
                                    return;
                                }
                                VCPresentationReceive.this.state = SELBEMEX.State.CONNECTED;
                                //Set the bitrate
                                RTCManager.getInstance().setRtpSenderParameters(pcID, 10000L, selbemex.prefs.getBandwidthPresentation(), selbemex.prefs.getFpsPresentationMax());
                            }
                        });

                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same codec order as mutateAnswerSDP, so offer and answer payloads correspond.
     */
    private String mutateOfferSDP(String sdp) {
        List<String> codecs = new ArrayList<>();
        codecs.add("H264_BASE");
        codecs.add("VP8");
        codecs.add("VP9");
        codecs.add("H264_PROFILE");
        return SDPTransform.uniformOfferSDPCodecsPayload(sdp, codecs);
    }

    private String mutateAnswerSDP(String sdp) {
        List<String> codecs = new ArrayList<>();
        codecs.add("H264_BASE");
        codecs.add("VP8");
        codecs.add("VP9");
        codecs.add("H264_PROFILE");
        return SDPTransform.rearrangeAnswerPayloadOrder(sdp, codecs);
    }

    // post or get Request sipserver
    private void sendRequest(String request, String method, Map<String, String> mapParams, String jsonParams, VCCallback callback) {
        if (method == null) {
            method = "POST";
        }
        String url = selbemex.getCallRequestURL(request);
        Log.i(TAG, "sendRequest:" + request + "  url:" + url);
        // GET sends no headers, and a failure is only logged.
        if (method.equals("GET")) {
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
            Map<String, String> headersMap = new HashMap<>();
            if (selbemex.token != null) {
                headersMap.put("token", selbemex.token);
            }
            // An empty owner sends no Real-Owner header.
            if (selbemex.owner != null && !"".equals(selbemex.owner)) {
                headersMap.put("Real-Owner", selbemex.owner);
            }
            if (jsonParams != null) {
                OkHttpUtil.doPost(url, jsonParams, headersMap, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.i(TAG, request + " request failed:" + e.toString());
                        // 0 is passed as the status, so processAnswer treats a failed call request
                        // as non-200.
                        callback.invoke(0, e.toString());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String responseBody = response.body().string();
                        callback.invoke(response.code(), responseBody);
                        Log.i(TAG, request + " request success:" + responseBody);
                    }
                });
            } else {
                // All shown calls to this branch (disconnect and ack) pass null mapParams.
                headersMap.put("Content-type", "application/json");
                OkHttpUtil.doPost(url, mapParams, headersMap, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // A failure here is only logged, so the ack callback never runs, and state
                        // stays CONNECTING.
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

    public void setSELBEMEXCallListener(SELBEMEXCallListener listener) { this.listener = listener; }
}
