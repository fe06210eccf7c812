/*
 * Shares a camera feed as a WebRTC presentation and negotiates it with the server's calls
 * endpoint. makeCall marks the call ACTIVE and creates peer connection pcID; capture starts only
 * when sendPresentationCamera is given a camera id, which must happen after makeCall. The captured
 * stream id goes to the CameraListener and the stream is added to the connection and offered.
 * After ICE gathering completes, a second offer is posted, processAnswer applies the answer and
 * acks it, and selbemex.listener learns the outcome. disconnect tells the server when a call_uuid
 * exists, then releases the stream and the connection.
 */
package com.selbemex;

import android.text.TextUtils;
import android.util.Log;

import com.selbemex.callbacks.VCCallback;
import com.selbemex.listeners.PCListener;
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

public class VCPresentationCamera {

    private static final String TAG = "SELBEMEX";
    /**
     * Null until makeCall; disconnect and pcOfferCreated read it, so makeCall must come first. It
     * goes from ACTIVE through CONNECTING to CONNECTED or DISCONNECTED.
     */
    private SELBEMEX.State state;
    private int pcID = 1;
    private SELBEMEX selbemex;
    /**
     * Stream id from getUserMedia, null until a camera has been captured; disconnect passes it to
     * mediaStreamRelease as it stands.
     */
    String localStream = null;
    /**
     * All four flags stay false: audio capture is not requested, and the offers ask to receive
     * neither audio nor video.
     */
    private boolean audioSource = false;
    private boolean videoSource = false;
    private boolean recvAudio = false;
    private boolean recvVideo = false;
    /**
     * Must be set through setCameraListener before capture succeeds, because the success callback
     * calls it directly.
     */
    private CameraListener listener;

    public void makeCall(SELBEMEX selbemex) {

        this.state = SELBEMEX.State.ACTIVE;
        this.selbemex = selbemex;
        connect();

    }

    /**
     * Valid only after makeCall, since getMedia reads selbemex prefs and adds the stream to the
     * connection created there.
     */
    public void sendPresentationCamera(String deviceId) {
        getMedia(deviceId);
    }

    void connect() {

        // The config is null, so any stuns list on selbemex is not used for this connection.
        RTCManager.getInstance().peerConnectionInit(null, pcID, pcListener);
    }

    void disconnect() {
        // Only the first disconnect changes state and may notify the server; repeated calls still
        // release and close below.
        if (!state.equals(SELBEMEX.State.DISCONNECTED)) {
            this.state = SELBEMEX.State.DISCONNECTED;

            // With no call_uuid yet, the server is told later by processAnswer if the call answer
            // arrives after this point.
            if (selbemex.token != null && !TextUtils.isEmpty(callUUID)) {
                String request = "calls/" + callUUID + "/disconnect";
                sendRequest(request, "POST", null, null, values -> {

                });
            }
        }

        RTCManager.getInstance().mediaStreamRelease(localStream);
        RTCManager.getInstance().peerConnectionClose(pcID);
    }

    private void getMedia(String cameraId) {

        Map<String, Object> constraints = new HashMap<String, Object>();
        constraints.put("audio", audioSource);
        constraints.put("video", videoSource);
        Map<String, Object> videoConstraint = new HashMap<String, Object>();
        Map<String, Object> mandatoryVideoConstrains = new HashMap<String, Object>();
        mandatoryVideoConstrains.put("width", selbemex.prefs.getVideoPresentationWidthCapture());
        mandatoryVideoConstrains.put("height", selbemex.prefs.getVideoPresentationHeightCapture());
        mandatoryVideoConstrains.put("fps", selbemex.prefs.getFpsPresentationCapture());
        // The cameraPresentation source together with sourceId picks the camera named by cameraId.
        mandatoryVideoConstrains.put("mediaSource", "cameraPresentation");
        videoConstraint.put("mandatory", mandatoryVideoConstrains);
        videoConstraint.put("sourceId", cameraId);
        // The boolean video entry is replaced by the constraint map, so video is always requested
        // with the prefs width, height and fps.
        constraints.remove("video");
        constraints.put("video", videoConstraint);
        RTCManager.getInstance().getUserMedia(constraints, values -> {

            localStream = values[0].toString();

            // The listener gets the stream id before the stream is added to pcID and offered.
            listener.onLocalStream(localStream);

            RTCManager.getInstance().peerConnectionAddStream(localStream, pcID);

            // While state is ACTIVE, this offer is only set locally; the posted offer comes after
            // ICE gathering completes.
            pcCreateOffer();

        }, values -> {
            Log.i(TAG, "presentation camera getUserMedia failed");
            selbemex.listener.onPresentaionShareState(false, "getUserMedia failed");
        });
    }


    PCListener pcListener = new PCListener() {
        @Override
        public void onICEGatheringState(String state) {

            Log.i(TAG, "gathering state:" + state);

            // Gathering completion switches to CONNECTING and creates the offer that
            // pcOfferCreated will post.
            if (state.equals("COMPLETE")) {
                VCPresentationCamera.this.state = SELBEMEX.State.CONNECTING;
                pcCreateOffer();
            }

        }

        @Override
        public void onAddStream(String streamId, String streamURL) {

        }

        @Override
        public void onRemoveStream(String streamId, String streamURL) {

        }
    };

    private void pcCreateOffer() {

        HashMap<Object, Object> constraints = new HashMap<>();
        constraints.put("OfferToReceiveAudio", (recvAudio) ? "true" : "false");
        constraints.put("OfferToReceiveVideo", (recvVideo) ? "true" : "false");

        RTCManager.getInstance().peerConnectionCreateOffer(pcID, constraints, values -> {
            // values[0] is expected to be a map whose sdp entry holds the offer text.
            HashMap<String, Object> data = (HashMap<String, Object>) values[0];
            String sdp = (String) data.get("sdp");
            pcOfferCreated(sdp);
        });

    }

    private void pcOfferCreated(String sdp) {

        Log.i(TAG, "pcOfferCreated:" + sdp);
        // SSRC lines are rewritten first, then mutateOfferSDP unifies the codec payloads.
        String mutateSDP = mutateOfferSDP(SDPTransform.modifySdpScreenSendSsrcLines(sdp));
        Log.i(TAG, "mutateOfferSDP:" + mutateSDP);

        HashMap<String, String> sessionDescription = new HashMap<String, String>();
        sessionDescription.put("type", "offer");
        sessionDescription.put("sdp", mutateSDP);

        // Set for every offer regardless of state; the boolean result is only logged.
        RTCManager.getInstance().peerConnectionSetLocalDescription(sessionDescription, pcID, values -> {

            Log.i(TAG, "set Local Description " + ((boolean) values[0]));
        });

        // Offers made before gathering completes end here without a server request.
        if (state.equals(SELBEMEX.State.CONNECTING)) {
            localSdp = mutateSDP;


            JSONObject params = new JSONObject();
            try {
                params.put("call_type", "WEBRTC");
                // The a=content:slides line is appended only to the copy sent to the server;
                // present send marks this side as the sender.
                params.put("sdp", mutateSDP + "a=content:slides\r\n");
                params.put("present", "send");

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Sent as jsonParas, so a network failure notifies the listener from sendRequest and
            // never reaches processAnswer.
            sendRequest("calls", "POST", null, params.toString(), values -> {
                processAnswer((int) values[0], values[1].toString());
            });
        }

    }

    /**
     * Set from the call answer and used by disconnect and by the ack and late-disconnect requests.
     */
    String callUUID = null;

    private void processAnswer(int code, String responseJson) {


        // Any status but 200 fails the share and leaves state unchanged.
        if (code != 200) {

            Log.i(TAG, "video presentation calls failed,code:" + code + " response:" + responseJson);
            selbemex.listener.onPresentaionShareState(false, responseJson);
        } else {

            try {


                Log.i(TAG, "processAnswer:" + responseJson);
                JSONObject responseObject = new JSONObject(responseJson);
                // result may be an object or a JSON string; optString gives its text either way,
                // which is then parsed again.
                String resultjson = responseObject.optString("result");
                JSONObject result = new JSONObject(resultjson);
                callUUID = result.optString("call_uuid");
                // A disconnect made while the call request was pending could not reach the server;
                // it is sent now, and the answer is discarded.
                if (VCPresentationCamera.this.state.equals(SELBEMEX.State.DISCONNECTED)) {
                    if (selbemex.token != null && !TextUtils.isEmpty(callUUID)) {
                        sendRequest("calls/" + callUUID + "/disconnect", "POST", null, null, values -> {
                        });
                    }
                    return;
                }
                String sdp = result.optString("sdp");
                // When the RTCManager platform check is true, the answer is used as received;
                // otherwise it is reordered by mutateAnswerSDP.
                if (RTCManager.isIsShitongPlatform()){
                    remoteSdp = sdp;
                }else {

                    remoteSdp = mutateAnswerSDP(sdp);
                }

                HashMap<String, String> sessionDescription = new HashMap<String, String>();
                sessionDescription.put("type", "answer");
                sessionDescription.put("sdp", remoteSdp);

                RTCManager.getInstance().peerConnectionSetRemoteDescription(sessionDescription, pcID, values -> {

                    Log.i(TAG, "set remote Description " + ((boolean) values[0]));

                    // Only a successfully applied answer is acked; on false, nothing further
                    // happens.
                    if (((boolean) values[0])) {
                        String request = "calls/" + callUUID + "/ack";
                        sendRequest(request, "POST", null, null, values1 -> {
                            // The ack status is not checked; only an intervening disconnect
                            // prevents CONNECTED and the success report.
                            if (VCPresentationCamera.this.state.equals(SELBEMEX.State.DISCONNECTED)) {
                                return;
                            }
                            VCPresentationCamera.this.state = SELBEMEX.State.CONNECTED;
                            selbemex.listener.onPresentaionShareState(true, "success");

                            // Applies the bandwidth and maximum fps from prefs together with the
                            // fixed 10000L value.
                            RTCManager.getInstance().setRtpSenderParameters(pcID,
                                    10000L,
                                    selbemex.prefs.getBandwidthPresentation(),
                                    selbemex.prefs.getFpsPresentationMax());

                        });
                    }


                });

            } catch (JSONException e) {
                // A malformed answer is only printed: the listener hears nothing and state stays
                // CONNECTING.
                e.printStackTrace();
            }
        }

    }

    String remoteSdp = "";
    String localSdp = "";

    private String mutateOfferSDP(String sdp) {

        // The same four codec names in the same order are used by mutateAnswerSDP; keep the two
        // lists matching.
        List<String> codecs = new ArrayList();
        codecs.add("H264_BASE");
        codecs.add("VP8");
        codecs.add("VP9");

        codecs.add("H264_PROFILE");
        return SDPTransform.uniformOfferSDPCodecsPayload(sdp, codecs);
    }

    private String mutateAnswerSDP(String sdp) {
        List<String> codecs = new ArrayList();
        codecs.add("H264_BASE");
        codecs.add("VP8");
        codecs.add("VP9");
        codecs.add("H264_PROFILE");
        return SDPTransform.rearrangeAnswerPayloadOrder(sdp, codecs);
    }

    /**
     * URLs come from getCallRequestURL; a null method means POST and jsonParas wins over paras.
     * Response bodies go to the callback without being logged, and only a JSON-body failure
     * reaches the listener.
     */
    private void sendRequest(String request, String method, Map<String, String> paras, String jsonParas, final VCCallback callback) {

        String httpMethod = method == null ? "POST" : method;

        String url = selbemex.getCallRequestURL(request);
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

                    callback.invoke(response.code(), response.body().string());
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

            if (jsonParas != null) {
                OkHttpUtil.doPost(url, jsonParas, headersMap, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.i(TAG, request + " request failed:" + e.toString());
                        selbemex.listener.onPresentaionShareState(false, e.toString());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {

                        callback.invoke(response.code(), response.body().string());
                    }
                });

            } else {
                // Used by the ack and disconnect requests, which pass null for both paras and
                // jsonParas.
                headersMap.put("Content-type", "application/json");
                OkHttpUtil.doPost(url, paras, headersMap, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.i(TAG, request + " request failed:" + e.toString());

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        callback.invoke(response.code(), response.body().string());

                    }
                });
            }
        }
    }

    /**
     * Call this before sendPresentationCamera so that the stream id has a receiver.
     */
    public void setCameraListener(CameraListener listener){
        this.listener = listener;
    }

    /**
     * Receives the stream id once camera capture succeeds, before the stream is offered.
     */
    public interface CameraListener {
        void onLocalStream(String stream);
    }

}
