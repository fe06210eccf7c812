/*
 * Runs one WebRTC call against a conference server. makeCall sets the send and receive flags from
 * the call type, and connect sets up the peer connection through RTCManager. Local media comes
 * from getMedia and is added in addStream; the video type waits for it by polling tryAddStream. An
 * offer is created each time, but the SDP is posted to the server only after pcListener sees ICE
 * gathering complete and moves state to CONNECTING. processAnswer then applies the answer, sends
 * an ack and marks the call CONNECTED. disconnect tears down the same streams and connection that
 * these steps created.
 */
package com.selbemex;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.selbemex.callbacks.VCCallback;
import com.selbemex.entities.ErrorCode;
import com.selbemex.listeners.PCListener;
import com.selbemex.listeners.SELBEMEXCallListener;
import com.selbemex.utils.OkHttpUtil;
import com.selbemex.webrtc.RTCManager;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.AudioTrack;
import org.webrtc.MediaStream;
import org.webrtc.MediaStreamTrack;

/**
 * @description connect peer
 */
class SELBEMEXCall {
    private static final String TAG = "SELBEMEX";
    private SELBEMEX selbemex;
    /**
     * Never reassigned here, so every peer-connection call made by this object targets connection
     * id 0.
     */
    private int pcID = 0;
    /**
     * Filled by the getUserMedia success callback and cleared by disconnect; the switch and enable
     * methods loop over it and do nothing while it is null.
     */
    private List<MediaStreamTrack> tracks;
    //stream id, default videoStream
    private String localStream = null;
    /**
     * Set only when getUserMedia returns exactly five values. addStream reports it as
     * "cameraSmall" ahead of smallStream, and switchCapture acts only on it.
     */
    private String localStream2 = null;
    /**
     * bigStream and smallStream come from result slots 2 and 3 when getUserMedia returns more than
     * two values.
     */
    private String bigStream = null;
    private String smallStream = null;
    /**
     * Holds the first remote stream URL reported by onAddStream; later streams never replace it,
     * and disconnect does not clear it.
     */
    private String audioStream = null;   //set remote audio track enable
    /**
     * These four flags are set by makeCall. The two source flags become the getUserMedia
     * constraints, and the two recv flags become the offer options in pcCreateOffer.
     */
    private boolean audioSource = true;
    private boolean videoSource = true;
    private boolean recvAudio = true;
    private boolean recvVideo = true;
    /**
     * When true, getMedia asks for the "imageCamera" source and addStream adds localStream instead
     * of the big and small streams. makeCall only ever sets it to true; only disconnect resets it.
     */
    private boolean imageCamera = false;
    /**
     * Taken from the server answer and used to build every "calls/<uuid>/..." path (ack, clayout,
     * update, disconnect).
     */
    String callUUID = null;
    String remoteSdp = "";
    String localSdp = "";
    private SELBEMEXCallListener listener;
    /**
     * Null until makeCall sets ACTIVE. It becomes CONNECTING when ICE gathering completes,
     * CONNECTED once the remote description is applied, and DISCONNECTED in disconnect.
     * pcOfferCreated reads it, so makeCall must run before any offer.
     */
    private SELBEMEX.State state;

    SELBEMEXCall(SELBEMEX selbemex) {
        this.selbemex = selbemex;
    }

    /**
     * Maps the call type to the flags. For example, audio sends and receives audio only, and
     * recvOnlyVideo sends nothing and receives video only. A type matching no branch keeps the
     * flags of the previous call.
     */
    void makeCall(SELBEMEX.CallType callType) {
        state = SELBEMEX.State.ACTIVE;

        if (callType.equals(SELBEMEX.CallType.video)) {
            audioSource = true;
            videoSource = true;
            recvAudio = true;
            recvVideo = true;
        } else if (callType.equals(SELBEMEX.CallType.audio)) {
            audioSource = true;
            videoSource = false;
            recvAudio = true;
            recvVideo = false;
        } else if (callType.equals(SELBEMEX.CallType.recvOnly)) {
            audioSource = false;
            videoSource = false;
            recvAudio = true;
            recvVideo = true;
        } else if (callType.equals(SELBEMEX.CallType.recvOnlyVideo)) {
            audioSource = false;
            videoSource = false;
            recvAudio = false;
            recvVideo = true;
        } else if (callType.equals(SELBEMEX.CallType.recvAndSendAudio)) {
            audioSource = true;
            videoSource = false;
            recvAudio = true;
            recvVideo = true;
            imageCamera = true;
        } else if (callType.equals(SELBEMEX.CallType.recvAndSendVideo)) {
            audioSource = false;
            videoSource = true;
            recvAudio = true;
            recvVideo = true;
        } else if (callType.equals(SELBEMEX.CallType.recvAndSendAudioBitmap)) {
            audioSource = true;
            videoSource = true;
            recvAudio = true;
            recvVideo = true;
            imageCamera = true;
        } else if (callType.equals(SELBEMEX.CallType.recvAndSendBitmap)) {
            audioSource = false;
            videoSource = true;
            recvAudio = true;
            recvVideo = true;
            imageCamera = true;
        }
        // Must come after the flags are set, because connect, getMedia and pcCreateOffer all read
        // them.
        connect(callType);
    }

    /**
     * Has no effect unless getUserMedia produced a fifth stream.
     */
    void switchCapture(boolean switchSmall) {
        if (localStream2 != null) {
            RTCManager.getInstance().mediaStreamTrackSwitchCapture(localStream2, switchSmall);
        }
    }

    /**
     * Switches every video track in tracks, one call per track.
     */
    void switchCamera() {
        if (tracks != null) {
            for (MediaStreamTrack track : tracks) {
                if ("video".equals(track.kind())) {
                    RTCManager.getInstance().mediaStreamTrackSwitchCamera(track.id());
                }
            }
        }
    }

    void switchCamera(String deviceName) {
        if (tracks != null) {
            for (MediaStreamTrack track : tracks) {
                if ("video".equals(track.kind())) {
                    RTCManager.getInstance().mediaStreamTrackSwitchCamera(track.id(), deviceName);
                }
            }
        }
    }

    /**
     * Passes the bitmap to every local video track, which matters when the track was captured with
     * the image source.
     */
    void updateVideoImage(Bitmap bitmap) {
        if (tracks != null) {
            for (MediaStreamTrack track : tracks) {
                if ("video".equals(track.kind())) {
                    RTCManager.getInstance().mediaStreamTrackUpdateImage(track.id(), bitmap);
                }
            }
        }
    }

    /**
     * sendImage is passed through to RTCManager as is; the one-argument overload below always
     * passes false.
     */
    void setVideoEnable(boolean enable, boolean sendImage) {
        if (tracks != null) {
            for (MediaStreamTrack track : tracks) {
                if ("video".equals(track.kind())) {
                    RTCManager.getInstance().mediaStreamTrackSetEnabled(track.id(), enable, sendImage);
                }
            }
        }
    }

    void setVideoEnable(boolean enable) {
        if (tracks != null) {
            for (MediaStreamTrack track : tracks) {
                if ("video".equals(track.kind())) {
                    RTCManager.getInstance().mediaStreamTrackSetEnabled(track.id(), enable, false);
                }
            }
        }
    }

    /**
     * Acts on local audio tracks only; remote audio is handled by setRemoteAudioEnable.
     */
    void setAudioEnable(boolean enable) {
        if (tracks != null) {
            for (MediaStreamTrack track : tracks) {
                if ("audio".equals(track.kind())) {
                    RTCManager.getInstance().mediaStreamTrackSetEnabled(track.id(), enable, false);
                }
            }
        }
    }

    /**
     * Only affects the first remote stream recorded by onAddStream, and does nothing until that
     * callback has fired.
     */
    void setRemoteAudioEnable(boolean enable) {
        if (audioStream != null) {
            MediaStream ms = RTCManager.getInstance().getStreamForReactTag(audioStream);
            if (ms != null) {
                for (AudioTrack track : ms.audioTracks) {
                    track.setEnabled(enable);
                }
            }
        }
    }

    /**
     * Needs callUUID from processAnswer; before that the path contains "null". The response is
     * ignored.
     */
    void updateClayout(String clayout) {
        String request = "calls/" + callUUID + "/clayout";

        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("clayout", clayout);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendRequest(request, "POST", null, jsonObj.toString(), new VCCallback() {
            @Override
            public void invoke(Object... result) {
            }
        });
    }

    /**
     * Initializes the peer connection with the configured ICE servers, then gets local media or creates the offer.
     */
    private void connect(SELBEMEX.CallType callType) {
        // The ICE servers are passed only when selbemex.stuns is set; otherwise an empty map goes
        // to peerConnectionInit.
        Map<String, List> peerConnParams = new HashMap<>();
        if (selbemex.stuns != null) {
            peerConnParams.put("iceServers", selbemex.stuns);
        }
        // Registers pcListener, so ICE gathering and remote stream events for pcID come back to
        // this object.
        RTCManager.getInstance().peerConnectionInit(peerConnParams, pcID, pcListener);

        // Receive-only types have no local media, so the offer is created at once.
        if (callType.equals(SELBEMEX.CallType.recvOnly) || callType.equals(SELBEMEX.CallType.recvOnlyVideo)) {
            pcCreateOffer();
        } else {
            // localStream is set only by getMedia's success callback, so this polling ends only
            // after getMedia has run for this object.
            if (callType.equals(SELBEMEX.CallType.video)) {
                selbemex.mHandler.post(tryAddStream);
            } else {
                // Other sending types fetch media and let the success callback run addStream,
                // which creates the offer.
                getMedia(true);
            }
        }
    }

    /**
     * Does nothing when isReconnect is true. Otherwise it runs at most once per call, because a
     * second call sees DISCONNECTED and returns.
     */
    void disconnect(boolean isReconnect) {
        if (!isReconnect) {
            if (SELBEMEX.State.DISCONNECTED.equals(state)) {
                return;
            }

            state = SELBEMEX.State.DISCONNECTED;
            // Stops the one-second polling so addStream cannot run on a torn-down call.
            selbemex.mHandler.removeCallbacks(tryAddStream);
            // The server is told only when there is a token and an answered call uuid; the local
            // teardown below runs either way.
            if (selbemex.token == null || TextUtils.isEmpty(callUUID)) {
                //join conference failed.
            } else {
                String request = "calls/" + callUUID + "/disconnect";

                sendRequest(request, "POST", null, null, new VCCallback() {
                    @Override
                    public void invoke(Object... result) {
                    }
                });
            }
            // Releases all four local streams before closing the connection. The fields are then
            // nulled so later switch and enable calls become no-ops.
            RTCManager.getInstance().mediaStreamRelease(localStream);
            RTCManager.getInstance().mediaStreamRelease(bigStream);
            RTCManager.getInstance().mediaStreamRelease(smallStream);
            RTCManager.getInstance().mediaStreamRelease(localStream2);
            RTCManager.getInstance().peerConnectionClose(pcID);
            localStream = null;
            bigStream = null;
            smallStream = null;
            localStream2 = null;
            tracks = null;

            localSdp = "";
            remoteSdp = "";

            // Clears the image source so the next makeCall starts without it unless its call type
            // sets it again.
            imageCamera = false;
        }
    }

    /**
     * Reports each available local stream to the listener under its label, then adds the streams
     * to the connection and creates an offer. That offer is made while state is still ACTIVE, so
     * it is only set locally; the server sees the later offer made on ICE completion.
     */
    private void addStream() {
        if (localStream != null) {
            listener.onLocalStream(localStream, "camera");
        }

        if (bigStream != null) {
            listener.onLocalStream(bigStream, "cameraBig");
        }

        if (localStream2 != null) {
            listener.onLocalStream(localStream2, "cameraSmall");
        } else if (smallStream != null) {
            listener.onLocalStream(smallStream, "cameraSmall");
        }

        // With the image source, only localStream is sent. Otherwise bigStream is sent, plus
        // smallStream when it is non-empty.
        if (imageCamera) {
            RTCManager.getInstance().peerConnectionAddStream(localStream, pcID);
        } else {
            RTCManager.getInstance().peerConnectionAddStream(bigStream, pcID);

            if (!TextUtils.isEmpty(smallStream)) {
                RTCManager.getInstance().peerConnectionAddStream(smallStream, pcID);
            }
        }
        pcCreateOffer();
    }

    /**
     * Reposts itself on selbemex.mHandler every 1000 ms until localStream exists. It is removed by
     * disconnect and by a getUserMedia failure.
     */
    private Runnable tryAddStream = new Runnable() {
        @Override
        public void run() {
            if (localStream != null) {
                addStream();
            } else {
                selbemex.mHandler.postDelayed(tryAddStream, 1000);
            }
        }
    };

    /**
     * Gets the local media for the configured sources and optionally adds it to the peer connection.
     */
    void getMedia(boolean isAddStream) {
        // Starts with boolean constraints. When video is requested, the "video" entry is replaced
        // below by a nested options map.
        Map<String,Object> cons = new HashMap<String,Object>();
        cons.put("audio",audioSource);
        cons.put("video",videoSource);

        String[] cameras = RTCManager.getInstance().getCameraDevices();
        // A missing camera is reported to the listener, but media is still requested.
        if(cameras == null || cameras.length == 0){
            selbemex.listener.onError(ErrorCode.noCameraFound,"no camera device found.");
            Log.e(TAG, "Not found video camera.");
        }

        String cameraStr = "";
        // Joins the device names as "a;b;" purely for the log line.
        if (cameras != null) {
            for(String camera : cameras){
                cameraStr += camera + ";";
            }
        }
        Log.i(TAG, "cameras:" + cameraStr);
        // Each result entry is a list of source maps with "kind" and "facing". The break leaves
        // only the inner loop, so the remaining lists are still scanned.
        RTCManager.getInstance().mediaStreamTrackGetSources(new VCCallback() {
            @Override
            public void invoke(Object... result) {
                boolean hasFront = false;
                for (int i = 0; i < result.length; i++) {
                    List<Map> infos = (List<Map>) result[i];
                    for (int j = 0; j < infos.size(); j++) {
                        Map options = infos.get(j);
                        if (options.get("kind").equals("video")) {
                            if (options.get("facing").equals("front")) {
                                hasFront = true;
                                break;
                            }
                        }
                    }
                }
                if(!hasFront){
                    Log.e(TAG, "Not found front camera.");
                }

                //add capture options
                if((Boolean)cons.get("video")) {
                    Map<String,Object> typeMap = new HashMap<String,Object>();
                    Map<String,Object> map = new HashMap<String,Object>();
                    map.put("width", selbemex.prefs.getVideoWidthCapture());
                    map.put("height", selbemex.prefs.getVideoHeightCapture());
                    map.put("fps", selbemex.prefs.getFpsCapture());
                    if (imageCamera) {
                        map.put("mediaSource", "imageCamera");
                    } else {
                        map.put("mediaSource", "camera");
                    }
                    map.put("filePath", selbemex.prefs.getImageFilePath());

                    typeMap.put("mandatory", map);
                    // Asks for the front camera ("user") when one was found, else the rear one.
                    typeMap.put("facingMode", hasFront ? "user" : "environment");
                    cons.put("video", typeMap);
                }

                // On success, slot 0 is the local stream id and slot 1 the track list. Slots 2 and
                // 3 hold the big and small streams when there are more than two values, and slot 4
                // holds localStream2 when there are exactly five.
                RTCManager.getInstance().getUserMedia(cons, new VCCallback() {
                    @Override
                    public void invoke(Object... result) {
                        localStream = result[0].toString();
                        tracks = (List<MediaStreamTrack>) result[1];
                        if (result.length > 2) {
                            bigStream = result[2].toString();
                            smallStream = result[3].toString();
                        }

                        if (result.length == 5) {
                            localStream2 = result[4].toString();
                        }
                        // The camera stream is reported whether or not the stream is added to the
                        // connection.
                        listener.onCameraStream(localStream);

                        if (isAddStream) {
                            addStream();
                        }
                    }
                }, new VCCallback() {
                    @Override
                    public void invoke(Object... result) {
                        // Stops polling, so a video call does not wait forever, and reports a join
                        // failure.
                        Log.i(TAG, "getUserMedia error" + result.toString());
                        selbemex.mHandler.removeCallbacks(tryAddStream);
                        selbemex.listener.onError(ErrorCode.joinConferenceFailed, "getUserMedia failed");
                    }
                });
            }
        });
    }

    PCListener pcListener = new PCListener() {

        @Override
        public void onICEGatheringState(String iceGatheringState) {
            Log.i(TAG, "gathering state:" + iceGatheringState);
            // Only "COMPLETE" matters. Moving to CONNECTING before the new offer is what lets
            // pcOfferCreated post it with the gathered candidates.
            if (iceGatheringState.equals("COMPLETE")) {
                state = SELBEMEX.State.CONNECTING;
                pcCreateOffer();
            }
        }

        @Override
        public void onAddStream(String streamId, String streamURL) {
            // In simulcast mode the listener gets the stream id and URL; otherwise it gets only
            // the URL as the remote stream.
            if (selbemex.prefs.isSimulcast()) {
                listener.onAddStream(streamId, streamURL);
            } else {
                listener.onRemoteStream(streamURL);
            }

            if (audioStream == null) {
                audioStream = streamURL;
            }
        }

        @Override
        public void onRemoveStream(String streamId, String streamURL) {
            // Removals are reported only in simulcast mode.
            if (selbemex.prefs.isSimulcast()) {
                listener.onRemoveStream(streamId, streamURL);
            }
        }
    };

    private void pcCreateOffer() {
        //set offer params.
        HashMap<String, String> offerParams = new HashMap<>();
        // The offer options are the strings "true" and "false", taken from the recv flags set by
        // makeCall.
        offerParams.put("OfferToReceiveAudio", recvAudio ? "true" : "false");
        offerParams.put("OfferToReceiveVideo", recvVideo ? "true" : "false");

        //create offer
        RTCManager.getInstance().peerConnectionCreateOffer(pcID, offerParams, new VCCallback() {
            @Override
            public void invoke(Object... result) {
                // Results that are not maps are ignored, so no offer is processed for them.
                if (result[0] instanceof Map) {
                    pcOfferCreated((String) ((HashMap) result[0]).get("sdp"));
                }
            }
        });
    }

    private void pcOfferCreated(String sdp) {
        Log.i(TAG, "pcOfferCreated:" + sdp);

        // The SDP is rewritten in three steps: send SSRC lines, codec payloads, then the downlink
        // bandwidth limit from selbemex.bandwidthIn. The same rewritten SDP is set locally and
        // sent to the server.
        sdp = SDPTransform.modifySdpSendSsrcLines(sdp);
        sdp = mutateOfferSDP(sdp);
        sdp = SDPTransform.changeDownTotalBandwidth(sdp, selbemex.bandwidthIn);
        Log.i(TAG, "mutateOfferSDP:" + sdp);

        HashMap<String,String> sdpMap = new HashMap<>();
        sdpMap.put("sdp",sdp);
        sdpMap.put("type","offer");

        RTCManager.getInstance().peerConnectionSetLocalDescription(sdpMap, pcID, new VCCallback(){
            @Override
            public void invoke(Object... result) {
                Log.i(TAG, "set Local Description " + (Boolean)result[0]);
            }
        });

        // Offers created before ICE gathering completes stop here after setting the local
        // description.
        if (state.equals(SELBEMEX.State.CONNECTING)) {
            localSdp = sdp;

            JSONObject jsonObj = new JSONObject();
            try {
                jsonObj.put("call_type", "WEBRTC");
                jsonObj.put("sdp", sdp);
                if (selbemex.prefs.isSimulcast()) {
                    jsonObj.put("multistream", true);
                    jsonObj.put("clayout", selbemex.clayout);
                }
                if (selbemex.prefs.isMultistream()) {
                    jsonObj.put("simulcast", true);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // A new call posts to "calls". When selbemex is RECONNECTING and
            // RTCManager.isIsShitongPlatform() is true, it posts to the existing call's update
            // path instead.
            String request = "calls";
            if (selbemex.state.equals(SELBEMEX.State.RECONNECTING) && RTCManager.isIsShitongPlatform()) {
                request = "calls/" + callUUID + "/update";
            }

            sendRequest(request, "POST", null, jsonObj.toString(), new VCCallback() {
                @Override
                public void invoke(Object... result) {
                    // The HTTP status code and body from sendRequest are passed straight on to
                    // processAnswer.
                    processAnswer((Integer)result[0],result[1].toString());
                }
            });
        }
    }

    /**
     * For a non-200 response, the reason is the raw body, or the "result" field when the body is
     * JSON with status "failed". For example, 500 with {"status":"failed","result":"full"} reports
     * "full" as joinConferenceFailed.
     */
    private void processAnswer(int code,String json){
        if (code != 200) {
            Log.i(TAG, "calls failed" + ",code:" + code + " response:" + json);
            String reason = json;
            try {
                JSONObject respJson = new JSONObject(json);
                if (respJson.optString("status").equals("failed")) {
                    reason = respJson.optString("result");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            selbemex.listener.onError(ErrorCode.joinConferenceFailed, reason);
            return;
        }

        try {
            //parse response json
            Log.i(TAG, "processAnswer:" + json);
            // The top-level "result" value is parsed again as JSON. A missing call_uuid or sdp
            // yields "" from optString.
            JSONObject jsonObject = new JSONObject(json);
            String resultjson = jsonObject.optString("result");
            JSONObject jsonResult = new JSONObject(resultjson);
            callUUID = jsonResult.optString("call_uuid");
            String sdp = jsonResult.optString("sdp");

            // On that platform the answer SDP is used unchanged; otherwise its payload order is
            // rearranged with the same codec list as the offer.
            if (RTCManager.isIsShitongPlatform()) {
                remoteSdp = sdp;
            } else {
                remoteSdp = mutateAnswerSDP(sdp);
                Log.i(TAG, "mutateAnswerSDP:" + remoteSdp);
            }

            HashMap<String,String> remoteSdpMap = new HashMap<>();
            remoteSdpMap.put("sdp",remoteSdp);
            remoteSdpMap.put("type","answer");

            RTCManager.getInstance().peerConnectionSetRemoteDescription(remoteSdpMap, pcID, new VCCallback() {
                @Override
                public void invoke(Object... result) {
                    Log.i(TAG, "set remote Description " + (Boolean)result[0]);
                    // Only a successful remote description leads to the ack, CONNECTED,
                    // onConnected and the sender limits. A failure is only logged.
                    if ((Boolean) result[0]) {
                        // send ack
                        String request = "calls/" + callUUID + "/ack";

                        sendRequest(request, "POST", null, null, new VCCallback() {
                            @Override
                            public void invoke(Object... result) {
                            }
                        });
                        state = SELBEMEX.State.CONNECTED;
                        listener.onConnected();

                        // set sender bandwidth and fps
                        RTCManager.getInstance().setRtpSenderParameters(pcID, 1000, selbemex.bandwidthOut, selbemex.prefs.getFpsMax());
                        if (selbemex.prefs.isMultistream()) {
                            RTCManager.getInstance().setRtpSenderParameters(pcID, 1001, selbemex.prefs.getBandwidthSmall(), selbemex.prefs.getFpsSmall());
                        }
                    }
                }
            });
        } catch (JSONException e) {
            // A malformed answer is only printed: the listener gets no error and state stays
            // CONNECTING.
            e.printStackTrace();
        }
    }

    /**
     * unify the codec payloads of the local offer sdp
     * codecs: H264_BASE,VP8,VP9,H264_PROFILE
     */
    private String mutateOfferSDP(String sdp) {
        List<String> codecs = new ArrayList<String>();
        codecs.add("H264_BASE");
        codecs.add("VP8");
        codecs.add("VP9");
        codecs.add("H264_PROFILE");
        return SDPTransform.uniformOfferSDPCodecsPayload(sdp,codecs);
    }

    /**
     * Reorders the answer's payloads with SDPTransform using the codec list shared with
     * mutateOfferSDP.
     */
    private String mutateAnswerSDP(String sdp) {
        List<String> codecs = new ArrayList<String>();
        codecs.add("H264_BASE");
        codecs.add("VP8");
        codecs.add("VP9");
        codecs.add("H264_PROFILE");
        return SDPTransform.rearrangeAnswerPayloadOrder(sdp,codecs);
    }

    /**
     * Builds the URL with selbemex.getCallRequestURL. GET sends no headers. POST adds the token
     * and Real-Owner headers when set, and sends either the JSON string or the form map. The
     * callback gets (code, body) only when a response arrives; on a network failure it is never
     * invoked.
     */
    private void sendRequest(final String request, String method, Map<String, String> map, String json, final VCCallback callback) {
        if (method == null) {
            method = "POST";
        }
        String urlPath = selbemex.getCallRequestURL(request);
        Log.i(TAG, "sendRequest:" + request + "  url:" + urlPath);
        if (map != null) {
            Log.i(TAG, "mapParams:" + map.toString());
        }
        if (json != null) {
            Log.i(TAG, "jsonParams:" + json);
        }

        if (method.equals("GET")) {
            OkHttpUtil.doGet(urlPath, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A GET timeout is reported as networkRequestTimeout; other GET failures are
                    // only logged.
                    if (e instanceof SocketTimeoutException) {
                        selbemex.listener.onError(ErrorCode.networkRequestTimeout, request);
                    } else {
                        e.printStackTrace();
                        Log.i(TAG, request + " request failed:" + e.getMessage());
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read once, and the callback runs before the success is logged.
                    String body = response.body().string();
                    callback.invoke(response.code(), body);
                    Log.i(TAG, request + " request success:" + body);
                }
            });
        } else {
            Map<String, String> headersMap = new HashMap<String, String>();
            if (selbemex.token != null) {
                headersMap.put("token", selbemex.token);
            }
            if (selbemex.owner != null && !"".equals(selbemex.owner)) {
                headersMap.put("Real-Owner", selbemex.owner);
            }

            if(json != null) {
                OkHttpUtil.doPost(urlPath, json, headersMap, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Timeouts are reported for every path that does not contain "ack", so a
                        // lost ack is only logged. A non-timeout failure on the initial "calls"
                        // post is reported as a join failure.
                        if (e instanceof SocketTimeoutException && !request.contains("ack")) {
                            selbemex.listener.onError(ErrorCode.networkRequestTimeout, request);
                        } else {
                            e.printStackTrace();
                            Log.i(TAG, request + " request failed:" + e.getMessage());

                            if("calls".equals(request)){
                                selbemex.listener.onError(ErrorCode.joinConferenceFailed,"calls request failed");
                            }
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String body = response.body().string();
                        callback.invoke(response.code(), body);
                        Log.i(TAG, request + " request success:" + body);
                    }
                });
            } else {
                // This branch serves posts without a JSON body, such as disconnect and ack, which
                // pass a null map.
                headersMap.put("Content-type", "application/json");
                OkHttpUtil.doPost(urlPath, map, headersMap, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        if (e instanceof SocketTimeoutException && !request.contains("ack")) {
                            selbemex.listener.onError(ErrorCode.networkRequestTimeout, request);
                        } else {
                            e.printStackTrace();
                            Log.i(TAG, request + " request failed:" + e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String body = response.body().string();
                        callback.invoke(response.code(), body);
                        Log.i(TAG, request + " request success:" + body);
                    }
                });
            }
        }
    }

    /**
     * Must be set before makeCall, because the media, stream and connect callbacks call the
     * listener without a null check.
     */
    public void setSELBEMEXCallListener(SELBEMEXCallListener listener) {
        this.listener = listener;
    }
}
