/*
 * Shares a presentation as a WebRTC stream whose frames come from bitmaps supplied by the caller,
 * and negotiates it with the server's calls endpoint. makeCall marks the call ACTIVE, creates peer
 * connection pcID through RTCManager (a software-encoder variant when selbemex asks for it) and
 * requests an image-sourced media stream seeded with selbemex.firstSendBitmap. An offer is created
 * once the stream is added and again when ICE gathering completes; only the offer made in
 * CONNECTING state is posted. processAnswer applies the server answer, acks the call and reports
 * success to selbemex.listener. sendPresentationBitmap pushes later frames into the captured
 * track, and disconnect tells the server and releases the stream and the connection.
 */
package com.selbemex;

import android.graphics.Bitmap;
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
import org.webrtc.MediaStreamTrack;

public class VCPresentationBitmap {

    private static final String TAG = "SELBEMEX";
    /**
     * Null until makeCall, then ACTIVE while the stream is set up, CONNECTING once ICE gathering
     * completes, CONNECTED after the ack and DISCONNECTED after disconnect. disconnect and
     * pcOfferCreated read it, so makeCall must run first.
     */
    private SELBEMEX.State state;
    /**
     * Peer connection id passed to every RTCManager call this object makes.
     */
    private int pcID = 1;
    private SELBEMEX selbemex;
    private String localStream;
    /**
     * Filled by the getUserMedia success callback; its id is how sendPresentationBitmap addresses
     * new frames.
     */
    private MediaStreamTrack track;
    /**
     * All four flags stay false: audio capture is not requested, and the offers ask to receive
     * neither audio nor video.
     */
    private boolean audioSource = false;
    private boolean videoSource = false;
    private boolean recvAudio = false;
    private boolean recvVideo = false;


    public void makeCall(SELBEMEX selbemex) {

        this.state = SELBEMEX.State.ACTIVE;
        this.selbemex = selbemex;
        connect();
    }

    void connect() {

        Map<String, List> pcConfig = new HashMap<String, List>();
        // The ICE server list is added only when selbemex has one; otherwise an empty config map
        // is passed.
        if (selbemex.stuns != null) {
            pcConfig.put("iceServers", selbemex.stuns);

        }
        if (selbemex.useSoftwareEncoderSendBitmap){
            RTCManager.getInstance().peerConnectionInitBitmapSoftwareEncoder(pcConfig, pcID, pcListener);
        }else {

            RTCManager.getInstance().peerConnectionInit(pcConfig, pcID, pcListener);
        }

        // Media is requested only after the connection exists, because the success callback adds
        // the stream to pcID.
        getMedia();
    }


    void disconnect() {

        // Only the first disconnect updates state and may notify the server; later calls go
        // straight to releasing resources.
        if (!state.equals(SELBEMEX.State.DISCONNECTED)) {
            this.state = SELBEMEX.State.DISCONNECTED;


            // Without a call_uuid the server is not told here; if the call answer arrives later,
            // processAnswer sends the disconnect itself.
            if (selbemex.token != null && !TextUtils.isEmpty(callUUID)) {
                String request = "calls/" + callUUID + "/disconnect";
                sendRequest(request, "POST", null, null, values -> {

                });
            }
        }

        // Release and close run on every call, including repeated ones.
        RTCManager.getInstance().mediaStreamRelease(localStream);
        RTCManager.getInstance().peerConnectionClose(pcID);
    }

    void sendPresentationBitmap(Bitmap bitmap) {

        // Frames passed in before getUserMedia succeeds have no track to go to and are dropped.
        if (track != null) {

            RTCManager.getInstance().mediaStreamTrackUpdateBitmap(track.id(), bitmap);

        }
    }


    private void getMedia() {

        Map<String, Object> constraints = new HashMap<String, Object>();
        // The boolean video entry is replaced further down by the constraint map, so video capture
        // is always requested with the mandatory values from prefs.
        constraints.put("audio", audioSource);
        constraints.put("video", videoSource);
        Map<String, Object> videoConstraint = new HashMap<String, Object>();
        Map<String, Object> mandatoryVideoConstrains = new HashMap<String, Object>();
        mandatoryVideoConstrains.put("width", selbemex.prefs.getVideoPresentationWidthCapture());
        mandatoryVideoConstrains.put("height", selbemex.prefs.getVideoPresentationHeightCapture());
        mandatoryVideoConstrains.put("fps", selbemex.prefs.getFpsPresentationCapture());
        mandatoryVideoConstrains.put("mediaSource", "image");
        // The first frame comes from selbemex.firstSendBitmap, so the track has content before any
        // call to sendPresentationBitmap.
        mandatoryVideoConstrains.put("bitmap", selbemex.firstSendBitmap);
        videoConstraint.put("mandatory", mandatoryVideoConstrains);
        constraints.put("video", videoConstraint);

        RTCManager.getInstance().getUserMedia(constraints, values -> {

            // values[0] is the stream id and values[1] the track; the stream is attached to pcID
            // before the first offer.
            localStream = values[0].toString();
            track = (MediaStreamTrack) values[1];
            RTCManager.getInstance().peerConnectionAddStream(localStream, pcID);
            // State is still ACTIVE here, so pcOfferCreated only sets this offer as the local
            // description and posts nothing.
            pcCreateOffer();

        }, values -> {

            Log.i(TAG, "Bitmap getUserMedia error" + values.toString());
            // A capture failure ends the attempt: the listener gets false and no offer is created.
            selbemex.listener.onPresentaionShareState(false, "getUserMedia failed");

        });
    }

    PCListener pcListener = new PCListener() {
        @Override
        public void onICEGatheringState(String state) {

            Log.i(TAG, "gathering state:" + state);

            // Gathering completion moves the call to CONNECTING and triggers the offer that is
            // posted to the server.
            if (state.equals("COMPLETE")) {
                VCPresentationBitmap.this.state = SELBEMEX.State.CONNECTING;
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
        // The receive flags go in as the strings true or false, not as booleans.
        constraints.put("OfferToReceiveAudio", (recvAudio) ? "true" : "false");
        constraints.put("OfferToReceiveVideo", (recvVideo) ? "true" : "false");

        RTCManager.getInstance().peerConnectionCreateOffer(pcID, constraints, values -> {
            // A result that is not a map is ignored, and no offer is applied or posted in that
            // case.
            if (values[0] instanceof HashMap) {
                HashMap<String, Object> data = (HashMap<String, Object>) values[0];
                String sdp = (String) data.get("sdp");
                pcOfferCreated(sdp);
            }
        });

    }

    private void pcOfferCreated(String sdp) {

        Log.i(TAG, "pcOfferCreated:" + sdp);
        // The raw offer first has its SSRC lines rewritten by SDPTransform, and then its codec
        // payloads are unified by mutateOfferSDP.
        String mutateSDP = mutateOfferSDP(SDPTransform.modifySdpScreenSendSsrcLines(sdp));
        Log.i(TAG, "mutateOfferSDP:" + mutateSDP);

        HashMap<String, String> sessionDescription = new HashMap<String, String>();
        sessionDescription.put("type", "offer");
        sessionDescription.put("sdp", mutateSDP);

        // The local description is set for every offer, whatever the state; its boolean result is
        // only logged.
        RTCManager.getInstance().peerConnectionSetLocalDescription(sessionDescription, pcID, values -> {

            Log.i(TAG, "set Local Description " + ((boolean) values[0]));
        });

        // Only an offer created after ICE gathering completes is posted; earlier offers stop after
        // being set locally.
        if (state.equals(SELBEMEX.State.CONNECTING)) {
            localSdp = mutateSDP;


            JSONObject params = new JSONObject();
            try {
                params.put("call_type", "WEBRTC");
                // Only the copy sent to the server carries the extra a=content:slides line; the
                // local description and localSdp do not. present send marks this side as the
                // sender.
                params.put("sdp", mutateSDP + "a=content:slides\r\n");
                params.put("present", "send");

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Passing the body as jsonParas selects the JSON POST branch, where a network failure
            // goes to the listener directly and never reaches processAnswer.
            sendRequest("calls", "POST", null, params.toString(), values -> {
                processAnswer((int) values[0], values[1].toString());
            });
        }

    }

    /**
     * Set from the call answer and read by disconnect and by the ack and late-disconnect requests.
     */
    String callUUID = null;

    private void processAnswer(int code, String responseJson) {


        // Any status but 200 fails the share, and state is left as it was.
        if (code != 200) {

            Log.i(TAG, "bitmap presentation calls failed,code:" + code + " response:" + responseJson);
            selbemex.listener.onPresentaionShareState(false, responseJson);
        } else {

            try {


                Log.i(TAG, "processAnswer:" + responseJson);
                JSONObject responseObject = new JSONObject(responseJson);
                // result may arrive as a nested object or as a JSON string; optString gives its
                // text either way, which is parsed again.
                String resultjson = responseObject.optString("result");
                JSONObject result = new JSONObject(resultjson);
                callUUID = result.optString("call_uuid");
                // A disconnect that ran while the call request was in flight had no call_uuid to
                // send; now that one exists, the server is told and the answer is not applied.
                if (VCPresentationBitmap.this.state.equals(SELBEMEX.State.DISCONNECTED)) {
                    if (selbemex.token != null && !TextUtils.isEmpty(callUUID)) {
                        sendRequest("calls/" + callUUID + "/disconnect", "POST", null, null, values -> {
                        });
                    }
                    return;
                }
                String sdp = result.optString("sdp");
                // When the RTCManager platform check is true, the answer is applied unchanged;
                // otherwise its payload order is rearranged using the same codec list as the
                // offer.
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

                    // The call is acked only if the remote description was applied; a false result
                    // leaves the listener uninformed.
                    if (((boolean) values[0])) {
                        String request = "calls/" + callUUID + "/ack";
                        sendRequest(request, "POST", null, null, values1 -> {
                            // The ack reply's status is not checked; only a disconnect in the
                            // meantime stops the switch to CONNECTED.
                            if (VCPresentationBitmap.this.state.equals(SELBEMEX.State.DISCONNECTED)) {
                                return;
                            }
                            VCPresentationBitmap.this.state = SELBEMEX.State.CONNECTED;
                            selbemex.listener.onPresentaionShareState(true, "success");
                            // Sender limits come from prefs (presentation bandwidth and maximum
                            // fps), passed together with the fixed 10000L value.
                            RTCManager.getInstance().setRtpSenderParameters(pcID,
                                    10000L,
                                    selbemex.prefs.getBandwidthPresentation(),
                                    selbemex.prefs.getFpsPresentationMax());
                        });
                    }


                });

            } catch (JSONException e) {
                e.printStackTrace();
                // A malformed answer is reported to the listener as a failed share, along with the
                // raw body.
                selbemex.listener.onPresentaionShareState(false, responseJson);
            }
        }

    }

    /**
     * Copies of the last applied answer and the last posted offer, kept as plain fields.
     */
    String remoteSdp = "";
    String localSdp = "";

    private String mutateOfferSDP(String sdp) {

        // The same four names in the same order are used in mutateAnswerSDP; changing one list
        // without the other makes offer and answer handling diverge.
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
     * URLs come from getCallRequestURL, and a null method means POST. jsonParas takes precedence
     * over paras. Only a JSON-body failure reaches the listener; other failures are only logged
     * and never invoke the callback.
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

            if (jsonParas != null) {
                OkHttpUtil.doPost(url, jsonParas, headersMap, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.i(TAG, request + " request failed:" + e.toString());
                        selbemex.listener.onPresentaionShareState(false, e.toString());

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {

                        String responseBody = response.body().string();
                        callback.invoke(response.code(), responseBody);
                        Log.i(TAG, request + " request success:" + responseBody);

                    }
                });

            } else {
                // This branch serves the ack and disconnect requests, which pass null for both
                // paras and jsonParas.
                headersMap.put("Content-type", "application/json");
                OkHttpUtil.doPost(url, paras, headersMap, new Callback() {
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
