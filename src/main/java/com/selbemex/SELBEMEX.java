/*
 * Client entry point for joining and controlling a video conference. connect posts a join check to
 * the API server and stores the MCU host, alias and rights from the reply. makeCall then requests
 * a session token, opens the event WebSocket and adds the media call. WebSocket events and
 * SELBEMEXCall callbacks become Message objects for mHandler, which updates the participants and
 * rosters maps and calls SELBEMEXListener on the main thread. Conference control goes through
 * sendRequest, which builds REST URLs from mcuHost, conference and token. Timers refresh the token
 * and poll media statistics; the listener must be set before connect, since callbacks use it
 * without a null check.
 */
package com.selbemex;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.selbemex.callbacks.CallBack;
import com.selbemex.callbacks.VCCallback;
import com.selbemex.entities.ConferenceStatus;
import com.selbemex.entities.ErrorCode;
import com.selbemex.entities.LayoutBean;
import com.selbemex.entities.MediaStats;
import com.selbemex.entities.Participant;
import com.selbemex.entities.Roster;
import com.selbemex.entities.Stage;
import com.selbemex.listeners.SELBEMEXCallListener;
import com.selbemex.listeners.SELBEMEXListener;
import com.selbemex.utils.BitmapUtil;
import com.selbemex.utils.LogcatUtil;
import com.selbemex.utils.OkHttpSSLSocketClient;
import com.selbemex.utils.OkHttpUtil;
import com.selbemex.utils.VCUtil;
import com.selbemex.webrtc.RTCManager;

import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance holds one conference session. Package-visible fields such as mcuHost, conference,
 * token, uuid, clayout and the bandwidth values are read by other classes in the package that take
 * this object in makeCall or their constructors.
 */
public class SELBEMEX {

    static final String TAG = "SELBEMEX";

    /**
     * connect fills mcuHost, sipkey, companyId, allowGuest, canRecord and canLive from the join
     * reply. It replaces conference with the reply's alias, so later URLs use the alias rather
     * than the channel the caller passed. token and uuid come later, from the new_session reply.
     */
    String mcuHost;
    String conference;
    String token;
    String sipkey;
    String companyId;
    boolean allowGuest;
    String uuid;
    String uuidPresentation;
    boolean canRecord;
    boolean canLive;

    private String oemID = "default";
    private String apiServer;
    private String livingRecorderServer;
    private String account;
    private String checkdup;
    private boolean hideMe;
    /**
     * Chosen before connect. With video, connect builds the SELBEMEXCall and starts local capture
     * before the join request; with none, makeCall opens the session and socket but adds no media
     * call.
     */
    private CallType callType = CallType.video;
    /**
     * Kept so the layout can be restored after audio-only mode ("0:0") is switched off, and
     * re-sent after a media reconnect in onConnected.
     */
    String clayout = "1:4";
    private String displayName = Build.MODEL;
    /**
     * This class assigns only RECONNECTING, in both reconnect methods, and DISCONNECTED, in
     * disconnect. The handler checks for RECONNECTING so it can reuse the views the app already
     * holds instead of creating new ones.
     */
    public State state = State.IDLE;
    /**
     * These defaults are replaced from prefs at the start of each makeCall, then lowered by the
     * new_session reply, but never below 800.
     */
    int bandwidthIn = 800;
    int bandwidthOut = 800;

    private String role;
    String owner;
    private String serviceUUID;
    private String serviceType;
    private String remoteCallType;
    private boolean allow1080p = false;
    /**
     * These flags are stored even when no call exists, so onConnected can re-apply the user's
     * choices to a fresh call after a reconnect.
     */
    private boolean audioEnable = true, videoEnable = true, remoteAudioEnable = false, audioModelEnable = false;
    private boolean isvmr = false;
    private boolean chatEnabled = false;
    private boolean feccEnabled = false;
    private boolean rtmpEnabled = false;
    private boolean rtspEnabled = false;
    private boolean analyticsEnabled = false;
    /**
     * Never changed in this class, so getPresentationURL always picks the JPEG form of the URL.
     */
    private boolean isPresentationPNG = false;

    /**
     * The raw data string of the last layout event. A layout event whose data is the same is
     * dropped, so no new SSRC diff or listener callback is made for it.
     */
    private String layoutJson = "";

    private String currentServiceType;
    /**
     * Last parsed layout. onConnected re-sends it through MSG_LAYOUT during a reconnect so that
     * the rosters and the remote SDP are rebuilt for the new call.
     */
    private LayoutBean layout;

    /**
     * Stays null unless a new_session reply has a "stun" array; each entry contributes only its
     * "url" string.
     */
    List<String> stuns;


    private WebSocketClient mWebSocketClient;
    private boolean useSecure;

    private Context context;

    private String time;
    private String bsskey;
    private String oneTimeToken;
    /**
     * When set, onConnected always sends clayout "1:0" after any other layout update, including
     * the one re-sent during a reconnect.
     */
    private boolean isP2P;

    /**
     * Both views are created once per session and only get a new stream URL while reconnecting, so
     * the app can keep the view objects it was given.
     */
    private SELBEMEXView localView;
    private SELBEMEXView remoteView;

    private SELBEMEXCall call;

    private VCPresentation presentation;
    private VCPresentationJPEG presentationJPEG;
    private VCPresentationBitmap presentationBitmap;
    private VCPresentationVideo presentationVideo;
    private VCPresentationScreen presentationScreen;
    private VCPresentationCamera presentationCamera;
    private VCPresentationHDMIIN presentationHDMIIN;
    private VCPresentationCast presentationCast;
    private VCPresentationRawH264 presentationRawH264;
    private VCPresentationReceive presentationReceive;

    /**
     * Last bandwidth applied by updateBandWidthByLayout. It starts at 0, so the first quality
     * value always gets applied.
     */
    int bandwidthUpdate;

    /**
     * Holds the SSRCs applied to the remote SDP by the previous layout, so updateSSRCByLayout can
     * compute what was added and what was removed. Both reconnect methods clear it so the next
     * layout adds every SSRC again.
     */
    private List<Long> lastSsrcs = Collections.synchronizedList(new ArrayList<>());// 上次 ssrc 列表
    private List<Stage> stages = Collections.synchronizedList(new ArrayList<>());// 语音激励列表
    /**
     * Keyed by participant uuid for video, or by presenter uuid plus "-presentation" for a
     * shared-content stream. Each Roster holds its SSRC, RTX SSRC and the view the app was given
     * through onAddView.
     */
    private Map<String, Roster> rosters = new ConcurrentHashMap<>();// 大小流列表
    /**
     * Written only in mHandler on the main thread. It also stores the pseudo participants named
     * anonymous_living and anonymous_recorder, which switchLiving and switchRecorder find by
     * scanning it.
     */
    private Map<String, Participant> participants = new ConcurrentHashMap<>(); // 参会者列表
    private Gson gson = new Gson();

    /**
     * refreshTokenTimer and updateMediaStatsTimer are created lazily. They are cancelled and set
     * to null in disconnect and reconnectNewSessionCall, so a new session starts with fresh
     * timers.
     */
    private Timer refreshTokenTimer;
    private Timer updateMediaStatsTimer;
    private SELBEMEXStatistics statistics;

    /**
     * Set from the caller's flag by the camera, cast, raw H264 and HDMI-in shares. Bitmap, screen
     * and video-file shares leave it as it was, so they follow the last value set.
     */
    private boolean recoverBigVideo = true;// 共享结束时判断是否需要恢复大流参数

    /**
     * The caller's password is replaced by the password in the join reply. sendRequest sends it as
     * the "pin" header only while token is still null.
     */
    private String pin; // 会议密码
    /**
     * Counts token-refresh failures in a row; a successful refresh resets it to 0. onDisconnect
     * fires when the count equals exactly 3.
     */
    private int failedTimes = 0;

    /**
     * The what codes for mHandler. Each callback or WebSocket event below maps to one of them so
     * that its work runs on the main thread.
     */
    private static final int MSG_CAMERA_STREAM = 0;
    private static final int MSG_LOCAL_STREAM = 1;
    private static final int MSG_REMOTE_STREAM = 2;
    private static final int MSG_LAYOUT = 3;
    private static final int MSG_UPDATE_STREAM = 4;
    private static final int MSG_PRESENTATION_STREAM = 5;
    private static final int MSG_PARTICIPANT_CREATE = 6;
    private static final int MSG_PARTICIPANT_UPDATE = 7;
    private static final int MSG_PARTICIPANT_REMOVE = 8;
    private static final int MSG_STAGE = 9;
    private static final int MSG_MESSAGE_RECEIVED = 10;
    private static final int MSG_DISCONNECT = 11;
    private static final int MSG_CALL_DISCONNECT = 12;
    private static final int MSG_PRESENTATION_START = 13;
    private static final int MSG_PRESENTATION_STOP = 14;
    private static final int MSG_PRESENTATION_FRAME = 15;
    private static final int MSG_CONFERENCE_UPDATE = 16;
    private static final int MSG_DECLINE = 17;

    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case MSG_CAMERA_STREAM:
                    String cameraStream = msg.obj.toString();
                    listener.onCameraStream(cameraStream);
                    break;
                case MSG_LOCAL_STREAM:
                    // onLocalStream fires for every stream type, but a view is made only for
                    // "camera". The "cameraPresentation", "rawH264" and "HDMI_IN" URLs from
                    // addCall reach the app only as strings.
                    Bundle bundle = msg.getData();
                    listener.onLocalStream(uuid, bundle.getString("streamURL"), bundle.getString("streamType"));
                    if (bundle.getString("streamType").equals("camera")) {
                        // During a reconnect the existing localView just gets the new URL, and
                        // onLocalVideo is not fired again. This relies on a view having been
                        // created before the reconnect.
                        if (state.equals(State.RECONNECTING)) {
                            localView.setStreamURL(bundle.getString("streamURL"));
                        } else {
                            localView = new SELBEMEXView(context);
                            localView.setStreamURL(bundle.getString("streamURL"));
                            listener.onLocalVideo(uuid, localView);
                        }
                    }
                    break;
                case MSG_REMOTE_STREAM:
                    String remoteUrl = msg.obj.toString();
                    // Same reuse rule as the local view. A first remote stream creates remoteView
                    // and reports it under the call's callUUID.
                    if (state.equals(State.RECONNECTING)) {
                        remoteView.setStreamURL(remoteUrl);
                    } else {
                        remoteView = new SELBEMEXView(context);
                        remoteView.setStreamURL(remoteUrl);
                        listener.onRemoteVideo(call.callUUID, remoteView);
                    }
                    break;
                case MSG_LAYOUT:
                    LayoutBean layoutBean = (LayoutBean) msg.obj;
                    // The SDP is rewritten only in simulcast mode, for a layout not marked ignore,
                    // once the call holds a non-empty remote SDP. The layout callbacks fire in
                    // every case.
                    if (!layoutBean.isIgnore()) {
                        if (prefs.isSimulcast() && call != null && !"".equals(call.remoteSdp)) {
                            updateSSRCByLayout(layoutBean);
                        }
                    }
                    listener.onLayoutUpdate(layoutBean.getView(), layoutBean.getHost_view(), layoutBean.getGuest_view());
                    listener.onLayoutUpdateParticipants(layoutBean.getParticipants());
                    break;
                case MSG_UPDATE_STREAM:
                    String streamId = msg.getData().getString("streamId");
                    String streamURL = msg.getData().getString("streamURL");
                    // Every roster whose streamId matches gets the URL, so if several rosters
                    // share one stream id, all of their views are updated and reported.
                    for (String uuid : rosters.keySet()) {
                        if (streamId.equals(rosters.get(uuid).getStreamId())) {
                            rosters.get(uuid).getView().setStreamURL(streamURL);
                            listener.onRemoteStream(uuid, streamURL, rosters.get(uuid).getStreamType());
                        }
                    }
                    break;
                case MSG_PRESENTATION_STREAM:
                    String presentationStreamURL = msg.getData().getString("streamURL");
                    listener.onRemoteStream(uuidPresentation, presentationStreamURL, "presentation");
                    break;
                case MSG_PARTICIPANT_CREATE:
                    Participant createParticipant = (Participant) msg.obj;
                    // The four anonymous_ names are not reported as participants. anonymous_living
                    // switches live state on, anonymous_recorder switches record state on, and the
                    // other two are silent. All four are still stored below so that later updates
                    // and removals can find them.
                    if (createParticipant.getDisplay_name().equals("anonymous_living") || createParticipant.getDisplay_name().equals("anonymous_recorder") || createParticipant.getDisplay_name().equals("anonymous_mgr") || createParticipant.getDisplay_name().equals("anonymous_admin")) {
                        if (createParticipant.getDisplay_name().equals("anonymous_living")) {
                            listener.onLiveState(true);
                        } else if (createParticipant.getDisplay_name().equals("anonymous_recorder")) {
                            listener.onRecordState(true);
                        }
                    } else {
                        listener.onAddParticipant(createParticipant);
                    }
                    participants.put(createParticipant.getUuid(), createParticipant);
                    break;
                case MSG_PARTICIPANT_UPDATE:
                    Participant updateParticipant = (Participant) msg.obj;
                    // An update for a uuid not seen before is handled like a create. This covers
                    // update events that arrive before, or without, a create.
                    if (!participants.containsKey(updateParticipant.getUuid())) {
                        if (updateParticipant.getDisplay_name().equals("anonymous_living") || updateParticipant.getDisplay_name().equals("anonymous_recorder") || updateParticipant.getDisplay_name().equals("anonymous_mgr") || updateParticipant.getDisplay_name().equals("anonymous_admin")) {
                            if (updateParticipant.getDisplay_name().equals("anonymous_living")) {
                                listener.onLiveState(true);
                            } else if (updateParticipant.getDisplay_name().equals("anonymous_recorder")) {
                                listener.onRecordState(true);
                            }
                        } else {
                            listener.onAddParticipant(updateParticipant);
                        }
                    } else {
                        if (updateParticipant.getDisplay_name().equals("anonymous_living") || updateParticipant.getDisplay_name().equals("anonymous_recorder") || updateParticipant.getDisplay_name().equals("anonymous_mgr") || updateParticipant.getDisplay_name().equals("anonymous_admin")) {

                        } else {
                            // Only this client's own entry can change role. For example, a role of
                            // "chair" while role is "GUEST" sets role to "HOST" and fires
                            // onRoleUpdate once; a repeat with the same value fires nothing.
                            if (updateParticipant.getUuid().equals(uuid)) {
                                String roleNew = updateParticipant.getRole().equals("chair") ? "HOST" : "GUEST";
                                if (!roleNew.equals(role)) {
                                    role = roleNew;
                                    listener.onRoleUpdate(role);
                                }
                            }
                            listener.onUpdateParticipant(updateParticipant);
                        }
                    }
                    participants.put(updateParticipant.getUuid(), updateParticipant);
                    break;
                case MSG_PARTICIPANT_REMOVE:
                    String removeUUID = msg.obj.toString();
                    // Live or record state is switched off only if the removed uuid was stored
                    // with one of those names. onRemoveParticipant fires even for unknown uuids
                    // and for the anonymous entries.
                    if (participants.containsKey(removeUUID)) {
                        if (participants.get(removeUUID).getDisplay_name().equals("anonymous_living")) {
                            listener.onLiveState(false);
                        } else if (participants.get(removeUUID).getDisplay_name().equals("anonymous_recorder")) {
                            listener.onRecordState(false);
                        }
                        participants.remove(removeUUID);
                    }
                    listener.onRemoveParticipant(removeUUID);
                    break;
                case MSG_STAGE:
                    listener.onStageVoice((List<Stage>) msg.obj);
                    break;
                case MSG_MESSAGE_RECEIVED:
                    try {
                        // The event data is a JSON object with "uuid" and "payload"; missing keys
                        // give empty strings through optString. Malformed data is only printed and
                        // no callback fires.
                        JSONObject data = new JSONObject(msg.obj.toString());
                        listener.onChatMessage(data.optString("uuid"), data.optString("payload"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case MSG_DISCONNECT:
                    try {
                        JSONObject data = new JSONObject(msg.obj.toString());
                        listener.onDisconnect(data.optString("reason"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case MSG_CALL_DISCONNECT:
                    try {
                        JSONObject data = new JSONObject(msg.obj.toString());
                        listener.onCallDisconnect(data.optString("reason"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case MSG_PRESENTATION_START:
                    try {
                        JSONObject data = new JSONObject(msg.obj.toString());
                        // The presenter uuid is stored even when parsing of the later steps fails.
                        // A stream receive call is opened only when isIsShitongPlatform is false,
                        // the receive-by-stream preference is on and someone else is presenting.
                        uuidPresentation = data.optString("presenter_uuid");
                        listener.onPresentation(true, uuidPresentation);
                        if (!RTCManager.isIsShitongPlatform() && prefs.isReceivePresentationByStream() && !uuidPresentation.equals(uuid)) {
                            receivePresentation();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case MSG_PRESENTATION_STOP:
                    // If the data does not parse, the listener is still told that the presentation
                    // stopped, with an empty presenter uuid.
                    String stopUuid = "";
                    try {
                        JSONObject data = new JSONObject(msg.obj.toString());
                        stopUuid = data.optString("presenter_uuid");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    listener.onPresentation(false, stopUuid);
                    if (prefs.isReceivePresentationByStream()) {
                        stopReceivePresentation();
                    }
                    break;
                case MSG_PRESENTATION_FRAME:
                    // The frame event id goes into an image URL, which the app loads itself.
                    listener.onPresentationReload(getPresentationURL((String) msg.obj));
                    break;
                case MSG_CONFERENCE_UPDATE:
                    ConferenceStatus status = (ConferenceStatus) msg.obj;
                    listener.onConferenceUpdate(status);
                    // The whiteboard callback needs both the whiteboard flag and a non-empty URL.
                    // Live and record state come from the status object only under
                    // isIsShitongPlatform; otherwise they are driven by the anonymous_
                    // participants above.
                    if (status.isWhiteboard() && !TextUtils.isEmpty(status.getWb_url())) {
                        listener.onWhiteboardReload(status.getWb_url(), status.getUuid());
                    }
                    if (RTCManager.isIsShitongPlatform()) {
                        listener.onLiveState(status.isLive_status()); // 是否直播
                        listener.onRecordState(status.isRecord_status()); // 是否录制
                    }
                    break;
                case MSG_DECLINE:
                    listener.onDecline((String) msg.obj);
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    };

    SELBEMEXListener listener;

    SELBEMEXPreferences prefs;

    private Timer connectWebSocketTimer;
    private TimerTask connectTask;

    /**
     * Bridges SELBEMEXCall events to mHandler. onRemoveStream only logs, and onConnected runs its
     * work directly on the calling thread instead of posting it.
     */
    SELBEMEXCallListener selbemexCallListener = new SELBEMEXCallListener() {

        @Override
        public void onCameraStream(String streamURL) {
            Message message = Message.obtain();
            message.what = MSG_CAMERA_STREAM;
            message.obj = streamURL;
            mHandler.sendMessage(message);
        }

        @Override
        public void onLocalStream(String streamURL, String streamType) {
            Log.i(TAG, "onLocalStream streamURL:" + streamURL);
            Message message = Message.obtain();
            message.what = MSG_LOCAL_STREAM;
            Bundle bundle = new Bundle();
            bundle.putString("streamType", streamType);
            bundle.putString("streamURL", streamURL);
            message.setData(bundle);
            mHandler.sendMessage(message);
        }

        @Override
        public void onRemoteStream(String streamURL) {
            Log.i(TAG, "onRemoteStream streamURL:" + streamURL);
            Message message = Message.obtain();
            message.what = MSG_REMOTE_STREAM;
            message.obj = streamURL;
            mHandler.sendMessage(message);
        }

        @Override
        public void onAddStream(String streamId, String streamURL) {
            Log.i(TAG, "onAddStream streamId:" + streamId + " streamURL:" + streamURL);
            Message message = Message.obtain();
            message.what = MSG_UPDATE_STREAM;
            Bundle bundle = new Bundle();
            bundle.putString("streamId", streamId);
            bundle.putString("streamURL", streamURL);
            message.setData(bundle);
            mHandler.sendMessage(message);

        }

        @Override
        public void onRemoveStream(String streamId, String streamURL) {
            Log.i(TAG, "onRemoveStream streamId:" + streamId + " streamURL:" + streamURL);
        }

        @Override
        public void onConnected() {
            // A reconnect re-sends the cached layout to rebuild the SSRCs and re-applies the
            // stored audio, video, remote-audio, audio-model and clayout settings to the new call.
            // setVideoEnable is called with true as its second argument here.
            if (state.equals(State.RECONNECTING)) {
                if (layout != null) {
                    Message msg = Message.obtain();
                    msg.what = MSG_LAYOUT;
                    msg.obj = layout;
                    mHandler.sendMessage(msg);
                }
                setAudioEnable(audioEnable);
                setVideoEnable(videoEnable, true);
                setRemoteAudioEnable(remoteAudioEnable);
                setAudioModelEnable(audioModelEnable);
                call.updateClayout(clayout);
            } else {
                // First connection only: the app is told the call connected and statistics polling
                // starts every 2000 ms. A reconnect does not start a second stats timer.
                listener.onCallConnected();
                updateMediaStats(2000);

                // 授权检查方式，0 为不检查
                int checkType = 0;

                // With checkType at 0 the app is told authorization succeeded right away. Values 1
                // to 3 would call checkAuthorize, depending on device kind and simulcast.
                switch (checkType) {
                    case 0:
                        listener.onAuthorizationStatus(true);
                        break;
                    case 1:
                        // pad或tv端且为大小流模式时检查授权
                        if (VCUtil.isTVorPad(context) && prefs.isSimulcast()) {
                            checkAuthorize();
                        }
                        break;
                    case 2:
                        // pad或tv端检查授权
                        if (VCUtil.isTVorPad(context)) {
                            checkAuthorize();
                        }
                        break;
                    case 3:
                        checkAuthorize();
                        break;
                    default:
                        listener.onAuthorizationStatus(true);
                        break;
                }
            }
            if (isP2P) {
                call.updateClayout("1:0");
            }
        }
    };

    public SELBEMEX(Context context) {
        // Stores context for views, bitmap conversion and authorization. Preferences are loaded
        // here, so setters that fall back to prefs can run any time before connect.
        this.context = context;
        prefs = new SELBEMEXPreferences(context);
        RTCManager.getInstance().setActivityContext(context);

        if(prefs.isPrintLogs()){
            LogcatUtil.getInstance().start();
        }
    }

    public void setSELBEMEXListener(SELBEMEXListener listener) {
        // Must be set before connect. Network, WebSocket and handler paths all call listener
        // without checking for null.
        this.listener = listener;
    }

    private boolean hasSetPlatform;
    public void setIsShitongPlatform(boolean isShitong) {
        // If this is never called, connect takes the platform flag from prefs. An explicit call
        // wins over the stored preference.
        RTCManager.setIsShitongPlatform(isShitong);
        hasSetPlatform = true;
    }

    public void setApiServer(String apiServer) {
        this.apiServer = apiServer;
    }
    public void setLivingRecorderServer(String livingRecorderServer) {
        this.livingRecorderServer = livingRecorderServer;
    }
    public void setAccount(String account) {
        this.account = account;
    }

    public void setOemID(String oemID) {
        this.oemID = oemID;
    }

    public void setCheckdup(String checkdup) {
        this.checkdup = checkdup;
    }

    public void setHideMe(boolean hideMe) {
        this.hideMe = hideMe;
    }

    public void setCallType(CallType callType) {
        this.callType = callType;
    }

    public void setClayout(String clayout) {
        this.clayout = clayout;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setBsskey(String bsskey) {
        this.bsskey = bsskey;
    }

    public void setOneTimeToken(String oneTimeToken) {
        this.oneTimeToken = oneTimeToken;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setP2p(boolean p2p) {
        isP2P = p2p;
    }


    /**
     * Two join paths: when both time and bsskey were set, a dot_out_call request carries them as
     * timestamp and secret_key; otherwise checkJoin carries the channel, password and name. A
     * transport failure goes to callBack.failure. A reply whose body code is not 200 goes to
     * listener.onError instead.
     */
    public void connect(final String channel, String password, String name, final CallBack callBack) {
        // Local capture starts before the join request, so the preview can come up while the
        // servers answer.
        if (callType.equals(CallType.video)) {
            call = new SELBEMEXCall(this);
            call.setSELBEMEXCallListener(selbemexCallListener);
            call.getMedia(false);
        }
        if (!hasSetPlatform) {
            RTCManager.setIsShitongPlatform(prefs.isShiTongPlatform());
        }
        // apiServer and livingRecorderServer fall back to prefs only when the caller left them
        // unset.
        if (apiServer == null) {
            apiServer = prefs.getApiServer();
        }
        if (livingRecorderServer == null) {
            livingRecorderServer = prefs.getLivingRecorderServer();
        }
        this.conference = channel;
        this.pin = password;
        this.displayName = name;

        String url;
        JSONObject jsonObject = new JSONObject();
        if (time != null && bsskey != null) {

            if (RTCManager.isIsShitongPlatform()) {
                url = "https://" + apiServer + "/api/v3/meet/conference/meet/dot_out_call.shtml";
            } else {
                url = "https://" + apiServer + "/api/v3/app/conference/meet/dot_out_call.shtml";
            }
            try {
                jsonObject.put("joinAccount", channel);
                jsonObject.put("timestamp", time);
                jsonObject.put("secret_key", bsskey);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {

            url = "https://" + apiServer + "/api/v3/meet/checkJoin.shtml";
            try {
                jsonObject.put("joinAccount", channel);
                jsonObject.put("joinPwd", password);
                jsonObject.put("participantName", name);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        Map<String, String> headersMap = new HashMap<>();
        headersMap.put("Accept", "application/json");
        headersMap.put("Content-type", "application/json");

        Log.i(TAG, "connect url:" + url + " params:" + jsonObject.toString());

        OkHttpUtil.doPost(url, jsonObject.toString(), headersMap, new Callback() {
            @Override
            public void onFailure(Call httpCall, IOException e) {
                Log.i(TAG, "connect failed :" + e.toString());
                callBack.failure(ErrorCode.apiServerConnectFailed.getDescription());
            }

            @Override
            public void onResponse(Call httpCall, Response response) {
                try {
                    String json = response.body().string();
                    Log.i(TAG, "connect success :" + json);
                    JSONObject jsob = new JSONObject(json);
                    // Success is judged by the "code" field in the JSON body, not by the HTTP
                    // status.
                    if (jsob.optInt("code") == 200) {
                        String results = jsob.optString("results");
                        JSONObject jsobResults = new JSONObject(results);
                        mcuHost = jsobResults.optString("mcuHost");
                        conference = jsobResults.optString("alias");
                        sipkey = jsobResults.optString("sipkey");
                        companyId = jsobResults.optString("companyId");
                        canRecord = jsobResults.optBoolean("isRecord");
                        canLive = jsobResults.optBoolean("isLive");
                        pin = jsobResults.optString("password");
                        if (RTCManager.isIsShitongPlatform()) {
                            allowGuest = true;
                        } else {
                            allowGuest = jsobResults.optString("allowGuest").equals("yes");
                        }

                        // From here on every service URL and the WebSocket use https and wss.
                        useSecure = true;

                        // The caller's success callback runs before makeCall, so it signals only
                        // that the join check passed, not that the media call is up.
                        callBack.success("success");

                        makeCall();

                    } else {
                        String results = jsob.optString("results");
                        listener.onError(ErrorCode.joinConferenceFailed, results);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onError(ErrorCode.joinConferenceFailed, e.getMessage());
                }
            }
        });
    }

    private void makeCall() {

        // Bandwidth is reset from prefs on every makeCall, so a new session starts from the
        // preferred values before the new reply lowers them again.
        bandwidthOut = prefs.getBandwidthUp();
        bandwidthIn = prefs.getBandwidthDown();

        // The body runs only after a 200 new_session reply has been handled. The WebSocket is
        // opened before the media call is added, and a disconnect that happened while waiting
        // stops here before any call is added.
        requestToken(vals -> {

            listener.onConnected(uuid);

            createWebSocket();

            if (state.equals(State.DISCONNECTED) | callType.equals(CallType.none))
                return;

            // hideMe joins without sending media. It is also sent as "hideme" in the new_session
            // request.
            if (hideMe) {
                addCall(CallType.recvOnly);
            } else {
                addCall(callType);
            }

        });

    }

    public Map<String, Participant> getParticipants() {
        return participants;
    }

    public boolean isVMR() {
        return isvmr;
    }

    public boolean canRecord() {
        return canRecord;
    }

    public boolean canLive() {
        return canLive;
    }

    public boolean canSendPresentation() {
        return allowGuest;
    }

    public String getServiceUUID() {
        return serviceUUID;
    }

    /**
     * Starts a whole new session: state becomes RECONNECTING first so that later handler messages
     * reuse views. Timers, the socket, the call and shares are torn down, and pending handler
     * messages are dropped. makeCall then gets a new token and uuid. participants and rosters are
     * kept.
     */
    public void reconnectNewSessionCall() {

        state = State.RECONNECTING;

        //重新创建okhttp客户端
        OkHttpUtil.resetClient();

        RTCManager.getInstance().mediaStreamReleaseAll();

        if (refreshTokenTimer != null) {
            refreshTokenTimer.cancel();
            refreshTokenTimer = null;
        }

        if (updateMediaStatsTimer != null) {
            updateMediaStatsTimer.cancel();
            updateMediaStatsTimer = null;
        }

        if (mWebSocketClient != null) {
            mWebSocketClient.close();
            mWebSocketClient = null;
        }

        if (call != null) {
            call.disconnect(false);
            call = null;
        }

        stopPresentation();

        mHandler.removeCallbacksAndMessages(null);

        lastSsrcs.clear();

        makeCall();
    }

    /**
     * Keeps the session token, refresh timer and participant list, and rebuilds only the media.
     * Under isIsShitongPlatform the same call object is disconnected with true and redialed.
     * Otherwise the call is dropped, the socket is reopened after a delay and a new call is added.
     */
    public void reconnectOnlyMediaCall() {

        state = State.RECONNECTING;

        //重新创建okhttp客户端
        OkHttpUtil.resetClient();

        stopPresentation();

        mHandler.removeCallbacksAndMessages(null);

        lastSsrcs.clear();
        if (statistics != null)
            statistics.clearStreamStats();

        if (RTCManager.isIsShitongPlatform()) {
            if (call != null) {
                call.disconnect(true);
                call.makeCall(callType);
            }
        } else {
            if (call != null) {
                call.disconnect(true);
                call = null;
            }
            reconnectWebSocket();

            // The checks run before any new media call is added: a disconnect made meanwhile, or
            // callType none, leaves the session without one.
            if (state.equals(State.DISCONNECTED) || callType.equals(CallType.none)) {
                return;
            }

            if (hideMe) {
                addCall(CallType.recvOnly);
            } else {
                addCall(callType);
            }
        }
    }

    public void disconnect() {

        // state is set first so that a makeCall callback still pending sees DISCONNECTED and skips
        // addCall. cancelReconnect stops a pending socket reopen before the current socket is
        // closed.
        state = State.DISCONNECTED;

        cancelReconnect();

        RTCManager.getInstance().mediaStreamReleaseAll();
        RTCManager.getInstance().clearActivityContext();

        if (refreshTokenTimer != null) {
            refreshTokenTimer.cancel();
            refreshTokenTimer = null;
        }

        if (updateMediaStatsTimer != null) {
            updateMediaStatsTimer.cancel();
            updateMediaStatsTimer = null;
        }
        if (mWebSocketClient != null) {
            mWebSocketClient.close();
            mWebSocketClient = null;
        }
        if (call != null) {
            call.disconnect(false);
            call = null;
        }

        stopPresentation();

        mHandler.removeCallbacksAndMessages(null);

        // end_session is sent while token is still held, so it carries the token header. Its reply
        // is ignored.
        sendRequest("end_session", "POST", null, null, vals -> {
        });

        if(prefs.isPrintLogs()){
            LogcatUtil.getInstance().stop();
        }
        
        // Cleared last. The presentation shutdown and the end_session request are issued before
        // it.
        context = null;
    }

    public void disconnectAll() {
        // The conference-control wrappers below post to a path under the conference. Their empty
        // callbacks ignore the reply, so only a timeout reaches the app, as networkRequestTimeout.
        sendRequest("disconnect", "POST", null, null, value -> {
        });
    }

    // 会议锁定
    public void setConferenceLock(boolean lock) {
        sendRequest(lock ? "lock" : "unlock", "POST", null, null, value -> {
        });
    }

    // 将终端移出会议
    public void disconnectParticipant(String uuid) {
        // uuid is put into the path as given. No check is made that it names a known participant.
        String request = "participants/" + uuid + "/disconnect";
        sendRequest(request, "POST", null, null, vals -> {
        });
    }

    // 单个终端静音
    public void setParticipantMute(String uuid, boolean mute) {
        String request = "participants/" + uuid + "/";
        request += mute ? "mute" : "unmute";
        sendRequest(request, "POST", null, null, vals -> {
        });
    }

    // 单个终端禁视频
    public void setParticipantVideoMute(String uuid, boolean participantVideoMute) {
        String request = "participants/" + uuid + "/";
        request += participantVideoMute ? "hard_vmute" : "hard_uvmute";
        sendRequest(request, "POST", null, null, vals -> {
        });
    }

    // 本地举手
    public void raiseHand() {
        // Uses this client's own uuid, so it works only after new_session has set it.
        String request = "participants/" + uuid + "/raisehand";
        sendRequest(request, "POST", null, null, vals -> {
        });
    }

    // 取消举手
    public void clearHand(String uuid) {
        String request = "participants/" + uuid + "/clearhand";
        sendRequest(request, "POST", null, null, vals -> {
        });
    }

    // 清空所有举手
    public void clearAllHand() {
        sendRequest("clearallhand", "POST", null, null, vals -> {
        });
    }

    // 主会场
    public void setParticipantStick(String uuid, boolean stick) {
        String request = "participants/" + uuid + "/";
        request += stick ? "stick" : "unstick";
        sendRequest(request, "POST", null, null, vals -> {
        });
    }

    // 解锁被锁定成员
    public void unlockParticipant(String uuid) {
        String request = "participants/" + uuid + "/unlock";
        sendRequest(request, "POST", null, null, vals -> {
        });
    }

    // 所有访客静音
    public void setMuteAllGuests(boolean mute) {
        sendRequest(mute ? "muteguests" : "unmuteguests", "POST", null, null, vals -> {
        });
    }

    // 单个设置终端名称
    public void setParticipantName(String uuid, String displayName) {
        String request = "participants/" + uuid + "/overlaytext";
        Map<String, String> params = new HashMap<>();
        params.put("text", displayName);
        sendRequest(request, "POST", params, null, vals -> {
        });
    }

    // 单个设置角色
    public void setParticipantRole(String uuid, String role) {
        // Any role other than "chair" or "guest" is dropped without a request or error.
        if (!"chair".equals(role) && !"guest".equals(role)) {
            return;
        }
        String request = "participants/" + uuid + "/role";
        Map<String, String> params = new HashMap<>();
        params.put("role", role);
        sendRequest(request, "POST", params, null, vals -> {
        });
    }

    // 设置分屏布局
    public void setLayout(String v, String gv) {
        // Sends two layout entries, one with audience "hosts" and one with an empty audience. Both
        // use the same backfill, plus_n and overlay settings.
        String request = "override_layout";
        JSONObject jsonParams = new JSONObject();
        JSONArray layouts = new JSONArray();
        JSONObject hosts = new JSONObject();
        JSONObject guests = new JSONObject();
        try {
            hosts.put("audience", "hosts");
            hosts.put("actors", new JSONArray());
            hosts.put("vad_backfill", true);
            hosts.put("layout", v);
            hosts.put("plus_n", "auto");
            hosts.put("actors_overlay_text", "auto");
            guests.put("audience", "");
            guests.put("actors", new JSONArray());
            guests.put("vad_backfill", true);
            // isvmr is true only when the service_type is "lecture", so only that kind of service
            // gets a separate guest layout.
            guests.put("layout", isvmr ? gv : v); // 此处当vmr布局时访客分屏取gv值,不然直接取v
            guests.put("plus_n", "auto");
            guests.put("actors_overlay_text", "auto");

            layouts.put(hosts);
            layouts.put(guests);
            jsonParams.put("layouts", layouts);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest(request, "POST", null, jsonParams.toString(), vals -> {
        });
    }

    // 更新参会者分屏模式
    public void updateClayout(String clayout) {
        // With no call the request is ignored and clayout is not updated, so the value stored
        // earlier is the one re-sent on reconnect.
        if (call != null) {
            this.clayout = clayout;
            call.updateClayout(clayout);
        }
    }

    public String[] getCameraDevices() {
        return RTCManager.getInstance().getCameraDevices();
    }

    // UT12专用
    public void switchUT12Capture(boolean local) {
        if (call != null) {
            call.switchCapture(local);
        }
    }

    public void switchCamera() {
        if (call != null)
            call.switchCamera();
    }

    public void switchCamera(String deviceName) {
        if (call != null)
            call.switchCamera(deviceName);
    }

    public void updateVideoImage(Bitmap bitmap) {
        if (call != null)
            call.updateVideoImage(bitmap);
    }

    public void setVideoEnable(boolean enable) {
        // The flag is stored even without a call so onConnected can re-apply it. Under
        // isIsShitongPlatform the server is also told the new local status.
        this.videoEnable = enable;
        if (call != null) {
            call.setVideoEnable(enable);
        }
        if (RTCManager.isIsShitongPlatform()) {
            sendLocalStatus();
        }
    }

    public void setVideoEnable(boolean enable, boolean isSendVideoImage) {
        this.videoEnable = enable;
        if (call != null) {
            call.setVideoEnable(enable, isSendVideoImage);
        }
        if (RTCManager.isIsShitongPlatform()) {
            sendLocalStatus();
        }
    }

    public void setAudioEnable(boolean enable) {
        this.audioEnable = enable;
        if (call != null) {
            call.setAudioEnable(enable);
        }
        if (RTCManager.isIsShitongPlatform()) {
            sendLocalStatus();
        }
    }

    public void setRemoteAudioEnable(boolean enable) {
        this.remoteAudioEnable = enable;
        if (call != null) {
            call.setRemoteAudioEnable(enable);
        }
    }

    public void setAudioModelEnable(boolean audioModelEnable) {
        this.audioModelEnable = audioModelEnable;
        if (call != null) {
            // "0:0" is sent while audio-only mode is on; switching it off restores the stored
            // clayout.
            call.updateClayout(audioModelEnable ? "0:0" : clayout);
        }
        if (RTCManager.isIsShitongPlatform()) {
            sendLocalStatus();
        }
    }

    private void sendLocalStatus() {
        // 向服务器同步本地音视频状态
        if (!TextUtils.isEmpty(token)) {
            String request = "participants/" + uuid + "/changeLocalStatus";
            JSONObject jsonParams = new JSONObject();
            try {
                jsonParams.put("local_audio", audioEnable ? 0 : 1); // 1禁麦，0不禁麦
                jsonParams.put("local_camera", videoEnable ? 0 : 1); // 1禁视频0不禁
                jsonParams.put("ismute", audioModelEnable ? 1 : 0); // 1禁音，0不禁
            } catch (JSONException e) {
                e.printStackTrace();
            }
            sendRequest(request, "POST", null, jsonParams.toString(), vals -> {
            });
        }
    }

    public void sendChatMessage(String message) {
        // Sent as form fields "type" and "payload" through the map branch of sendRequest.
        Map<String, String> params = new HashMap<>();
        params.put("type", "text/plain");
        params.put("payload", message);
        sendRequest("message", "POST", params, null, vals -> {
        });
    }

    public void dialOut(JSONArray destinations, String protocol, String displayName, String role) {
        // Only the isIsShitongPlatform branch exists for an array of destinations; otherwise the
        // call does nothing. The destinations go as a JSON array in a JSON body.
        if (RTCManager.isIsShitongPlatform()) {
            JSONObject jsonParams = new JSONObject();
            try {
                jsonParams.put("destination", destinations);
                jsonParams.put("protocol", protocol);
                jsonParams.put("remote_display_name", displayName);
                jsonParams.put("role", role);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            sendRequest("dial", "POST", null, jsonParams.toString(), vals -> {
                // A non-200 status is reported as interfaceRequestFailed with the response body.
                // The body of a 200 reply is parsed, and only a parse error is printed.
                if ((Integer) (vals[0]) == 200) {
                    try {
                        JSONObject jsob = new JSONObject(vals[1].toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.i(TAG, "dial failed");
                    listener.onError(ErrorCode.interfaceRequestFailed, "dial " + vals[1].toString());
                }

            });
        }
    }

    public void dialOut(String destination, String protocol, String displayName, String role) {
        if (RTCManager.isIsShitongPlatform()) {
            JSONObject jsonParams = new JSONObject();
            try {
                jsonParams.put("destination", destination);
                jsonParams.put("protocol", protocol);
                jsonParams.put("remote_display_name", displayName);
                jsonParams.put("role", role);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            sendRequest("dial", "POST", null, jsonParams.toString(), vals -> {
                if ((Integer) (vals[0]) == 200) {
                    try {
                        JSONObject jsob = new JSONObject(vals[1].toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.i(TAG, "dial failed");
                    listener.onError(ErrorCode.interfaceRequestFailed, "dial " + vals[1].toString());
                }
            });
        } else {
            // Outside isIsShitongPlatform the dial goes as form fields. "streaming" is set to
            // "yes" only for the pseudo participants that switchLiving and switchRecorder create.
            Map<String, String> params = new HashMap<>();
            params.put("destination", destination);
            params.put("protocol", protocol);
            params.put("remote_display_name", displayName);
            params.put("role", role);
            if (displayName.equals("anonymous_recorder") || displayName.equals("anonymous_living")) {
                params.put("streaming", "yes");
            }
            sendRequest("dial", "POST", params, null, vals -> {
                if ((Integer) (vals[0]) == 200) {
                    try {
                        JSONObject jsob = new JSONObject(vals[1].toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.i(TAG, "dial failed");
                    listener.onError(ErrorCode.interfaceRequestFailed, "dial " + vals[1].toString());
                }
            });
        }
    }

    // 直播开关
    public void switchLiving(boolean enable) {
        // Requires canLive from the join reply. Under isIsShitongPlatform the server toggles live
        // directly. Otherwise live is an RTMP dial-out whose participant is named
        // anonymous_living, and stopping it disconnects that participant.
        if (canLive) {
            if (RTCManager.isIsShitongPlatform()) {
                sendRequest(enable ? "live" : "unlive", "POST", null, null, vals -> {
                });
            } else {
                Participant living = null;
                // If several participants share the name, the last one met in map order is used.
                for (String uuid : participants.keySet()) {
                    if (participants.get(uuid).getDisplay_name().equals("anonymous_living")) {
                        living = participants.get(uuid);
                    }
                }
                if (enable) {
                    // Enabling while a living participant already exists, or disabling while none
                    // exists, sends nothing. The destination is built from livingRecorderServer,
                    // sipkey and companyId.
                    if (living == null) {
                        String destination = "rtmp://" + livingRecorderServer + "/living/" + sipkey + "?entid=" + companyId + "&conferenceid=" + sipkey;
                        String protocol = "rtmp";
                        String display_name = "anonymous_living";
                        String role = "guest";
                        dialOut(destination, protocol, display_name, role);
                    }
                } else {
                    if (living != null) {
                        disconnectParticipant(living.getUuid());
                    }
                }
            }
        }
    }

    // 录制开关
    public void switchRecorder(boolean enable) {
        // Same pattern as switchLiving, gated by canRecord, with the recorder path and the
        // anonymous_recorder name.
        if (canRecord) {
            if (RTCManager.isIsShitongPlatform()) {
                sendRequest(enable ? "record" : "unrecord", "POST", null, null, vals -> {
                });
            } else {
                Participant recorder = null;
                for (String uuid : participants.keySet()) {
                    if (participants.get(uuid).getDisplay_name().equals("anonymous_recorder")) {
                        recorder = participants.get(uuid);
                    }
                }
                if (enable) {
                    if (recorder == null) {
                        String destination = "rtmp://" + livingRecorderServer + "/recorder/" + sipkey + "?entid=" + companyId + "&conferenceid=" + sipkey;

                        String protocol = "rtmp";
                        String display_name = "anonymous_recorder";
                        String role = "guest";
                        dialOut(destination, protocol, display_name, role);
                    }
                } else {
                    if (recorder != null) {
                        disconnectParticipant(recorder.getUuid());
                    }
                }
            }
        }
    }

    public void sendPresentationImage(File file) {
        // Sending any content stops stream reception of another presenter's share first, so the
        // two never run at once.
        stopReceivePresentation();
        if (presentationJPEG == null) {
            addCall(CallType.picture);
        }
        // The extension is matched anywhere in the path. PNG and JPG files are re-encoded to JPEG
        // through BitmapUtil, and any other file is sent unchanged.
        if (file.getPath().contains(".png")) {
            BitmapUtil bu = new BitmapUtil(context);
            file = new File(bu.pngToJpeg(file.getPath()));
        } else if (file.getPath().contains(".jpg")) {
            BitmapUtil bu = new BitmapUtil(context);
            file = new File(bu.jpgToJpeg(file.getPath()));
        }
        presentationJPEG.sendPresentationImage(file);
    }

    public void sendPresentationImage(Bitmap bitmap) {
        stopReceivePresentation();
        if (presentationJPEG == null) {
            addCall(CallType.picture);
        }
        presentationJPEG.sendPresentationImage(bitmap);
    }

    /**
     * Set only on the first bitmap share, just before addCall(bitmap) creates presentationBitmap.
     * Later bitmaps go straight to presentationBitmap.sendPresentationBitmap.
     */
    boolean useSoftwareEncoderSendBitmap;
    Bitmap firstSendBitmap;

    public void sendPresentationBitmap(Bitmap bitmap) {
        stopReceivePresentation();
        // Calls the two-argument form with the hardware-encoder default, false.
        sendPresentationBitmap(bitmap, false);
    }

    public void sendPresentationBitmap(Bitmap bitmap, boolean isSoftwareEncoder) {
        stopReceivePresentation();
        if (presentationBitmap == null) {
            firstSendBitmap = bitmap;
            useSoftwareEncoderSendBitmap = isSoftwareEncoder;
            addCall(CallType.bitmap);
            changeBigVideoToSmall();
        } else {
            presentationBitmap.sendPresentationBitmap(bitmap);
        }
    }

    public void sendPresentationScreen() {
        // Each call stops any running screen share and starts a new one. stopPresentation ends
        // every other active share as well.
        stopReceivePresentation();
        if (null != presentationScreen)
            stopPresentation();
        addCall(CallType.screen);
        changeBigVideoToSmall();
    }

    public void sendPresentationCamera(String cameraId, boolean changeBigVideoToSmall) {
        stopReceivePresentation();
        // The flag and the bitrate reduction apply only when the camera share is first created.
        // Later calls just switch the shared camera to cameraId.
        if (presentationCamera == null) {
            addCall(CallType.camera);
            recoverBigVideo = changeBigVideoToSmall;
            if (changeBigVideoToSmall) {
                changeBigVideoToSmall();
            }
        }
        presentationCamera.sendPresentationCamera(cameraId);
    }

    public void sendPresentationVideo(String videoFilePath) {
        stopReceivePresentation();
        // A second call while a video file is shared reuses that share and only changes the file.
        if (presentationVideo == null) {
            addCall(CallType.videoFile);
            changeBigVideoToSmall();
        }
        presentationVideo.sendPresentationVideo(videoFilePath);
    }

    public void sendPresentationCast(boolean changeBigVideoToSmall) {
        stopReceivePresentation();
        // Like the screen share, each call restarts the cast share; stopPresentation also ends any
        // other active share.
        if (null != presentationCast) {
            stopPresentation();
        }

        addCall(CallType.cast);
        recoverBigVideo = changeBigVideoToSmall;
        if (changeBigVideoToSmall) {
            changeBigVideoToSmall();
        }
    }

    public void sendPresentationRawH264(boolean changeBigVideoToSmall) {
        stopReceivePresentation();
        // The raw H264 queue is set up before the share call starts. Frames go in through
        // putRawH264Data, which drops data while no raw share exists.
        if (presentationRawH264 == null) {
            RTCManager.getInstance().initRawH264Queue();
            addCall(CallType.rawH264);
            recoverBigVideo = changeBigVideoToSmall;
            if (changeBigVideoToSmall) {
                changeBigVideoToSmall();
            }
        }
    }

    public void putRawH264Data(byte[] h264Data) {
        if (presentationRawH264 != null) {
            RTCManager.getInstance().putRawH264Data(h264Data);
        }
    }

    public void sendPresentationHDMIIN(boolean changeBigVideoToSmall) {
        stopReceivePresentation();
        // Restarts the HDMI-in share the same way; stopPresentation also ends any other active
        // share.
        if (null != presentationHDMIIN) {
            stopPresentation();
        }
        addCall(CallType.HDMI_IN);

        recoverBigVideo = changeBigVideoToSmall;
        if (changeBigVideoToSmall) {
            changeBigVideoToSmall();
        }
    }

    // 修改大流参数达到共享省流
    private void changeBigVideoToSmall() {
        // Lowers the main camera stream to 320x180 at 15 fps with a 200 bandwidth limit while
        // content is shared. recoverBigVideo restores it.
        changeBigVideoParameters(320, 180, 15, 15, 200);
    }

    private void recoverBigVideo() {
        // Restores the width, height and fps from prefs and the current bandwidthOut, unless the
        // last share that set recoverBigVideo asked for no reduction.
        if (recoverBigVideo) {
            changeBigVideoParameters(prefs.getVideoWidthUp(), prefs.getVideoHeightUP(),
                    prefs.getFpsUp(), prefs.getFpsMax(), bandwidthOut);
        }
    }

    public void changeBigVideoParameters(int width, int height, int fps, int maxFps, int bandwidth) {
        // Bandwidth and max fps go to the RTP sender; width, height and fps go to the source
        // output format of the "bigVideo" stream.
        RTCManager.getInstance().setRtpSenderParameters(0, 1000L, bandwidth, maxFps);
        RTCManager.getInstance().adaptVideoSourceOutputFormat("bigVideo", width, height, fps);
    }

    /**
     * 结束所有共享
     */
    public void stopPresentation() {
        // Ends every active share kind. Whiteboard and JPEG shares never reduced the camera
        // stream, so they do not restore it. Stream reception of another presenter is not stopped
        // here. Several active shares each call recoverBigVideo, which only re-applies the same
        // values.
        if (null != presentation) {
            presentation.disconnect();
            presentation = null;
        }
        if (null != presentationJPEG) {
            presentationJPEG.disconnect();
            presentationJPEG = null;
        }
        if (null != presentationBitmap) {
            presentationBitmap.disconnect();
            presentationBitmap = null;
            recoverBigVideo();
        }
        if (null != presentationScreen) {
            presentationScreen.disconnect();
            presentationScreen = null;
            recoverBigVideo();
        }
        if (null != presentationCamera) {
            presentationCamera.disconnect();
            presentationCamera = null;
            recoverBigVideo();
        }
        if (null != presentationVideo) {
            presentationVideo.disconnect();
            presentationVideo = null;
            recoverBigVideo();
        }
        if (null != presentationRawH264) {
            presentationRawH264.disconnect();
            presentationRawH264 = null;
            RTCManager.getInstance().releaseRawH264Queue();
            recoverBigVideo();
        }
        if (null != presentationHDMIIN) {
            presentationHDMIIN.disconnect();
            presentationHDMIIN = null;
            recoverBigVideo();
        }
        if (null != presentationCast) {
            presentationCast.disconnect();
            presentationCast = null;
            recoverBigVideo();
        }
    }

    private void receivePresentation() {
        // At most one receive call exists. MSG_PRESENTATION_START can fire again without opening a
        // second one.
        if (presentationReceive == null) {
            addCall(CallType.recvPresentation);
        }
    }

    private void stopReceivePresentation() {
        if (null != presentationReceive) {
            presentationReceive.disconnect();
            presentationReceive = null;
        }
    }


    public void startWhiteboard() {
        // The whiteboard opens a generic presentation call if none exists. The method is passed as
        // null, which sendRequest treats as POST.
        if (presentation == null) {
            presentation = new VCPresentation();
            presentation.makeCall(this);
        }
        sendRequest("start_whiteboard", null, null, null, vals -> {
        });
    }

    public void stopWhiteboard() {
        if (presentation != null) {
            presentation.disconnect();
            presentation = null;
        }
        sendRequest("stop_whiteboard", null, null, null, vals -> {
        });
    }

    /**
     * In simulcast mode inbound streams are matched by SSRC to rosters. A presentation roster
     * relabels its stats entry as "presentation", so the later check in the same pass reports it
     * under uuidPresentation. For example, an SSRC mapped to "abc-presentation" is relabeled and
     * then added once as inbound presentation.
     */
    public synchronized List<MediaStats> getMediaStatistics() {
        List<MediaStats> mediaStatsList = new ArrayList<>();
        if (statistics != null) {
            Map<Long, SELBEMEXStatistics.VCStreamStats> streamStats = statistics.getStats();
            for (Long ssrc : streamStats.keySet()) {
                if (prefs.isSimulcast()) {
                    for (String uuid : rosters.keySet()) {
                        if (ssrc.longValue() == rosters.get(uuid).getSsrc()) {
                            if (rosters.get(uuid).getStreamType().equals("presentation")) {
                                streamStats.get(ssrc).setMediaType("presentation");
                            } else {
                                mediaStatsList.add(parseStats(streamStats.get(ssrc), uuid));
                            }
                        }
                    }
                } else { // 标准
                    // In standard mode every inbound video stream is added with this client's
                    // uuid, since no per-participant mapping exists.
                    if (streamStats.get(ssrc).getMediaType().equals("video")
                            && streamStats.get(ssrc).getDirection().equals("in")) {
                        mediaStatsList.add(parseStats(streamStats.get(ssrc), uuid));
                    }
                }

                // Audio is added with a null uuid, and outgoing video and outgoing presentation
                // with the local uuid. These checks run in both modes.
                if (streamStats.get(ssrc).getMediaType().equals("audio"))
                    mediaStatsList.add(parseStats(streamStats.get(ssrc), null));
                if (streamStats.get(ssrc).getMediaType().equals("video")
                        && streamStats.get(ssrc).getDirection().equals("out"))
                    mediaStatsList.add(parseStats(streamStats.get(ssrc), uuid));
                if (streamStats.get(ssrc).getMediaType().equals("presentation")
                        && streamStats.get(ssrc).getDirection().equals("out")) {
                    mediaStatsList.add(parseStats(streamStats.get(ssrc), uuid));
                }
                if (streamStats.get(ssrc).getMediaType().equals("presentation")
                        && streamStats.get(ssrc).getDirection().equals("in")) {
                    mediaStatsList.add(parseStats(streamStats.get(ssrc), uuidPresentation));
                }
            }
        }
        Log.i(TAG, "getMediaStatistics:" + mediaStatsList.toString());
        return mediaStatsList;
    }

    private MediaStats parseStats(SELBEMEXStatistics.VCStreamStats streamStats, String uuid) {
        MediaStats mediaStats = new MediaStats();
        mediaStats.setUuid(uuid);
        mediaStats.setDirection(streamStats.getDirection());
        mediaStats.setMediaType(streamStats.getMediaType());
        mediaStats.setResolution(streamStats.getResolution());
        mediaStats.setCodec(streamStats.getCodec());
        mediaStats.setFrameRate(streamStats.getFrameRate());
        mediaStats.setBitrate(streamStats.getBitrate());
        mediaStats.setPackets(streamStats.getPackets());
        mediaStats.setPacketsLost(streamStats.getPacketsLost());
        mediaStats.setFractionLost(streamStats.getFractionLost());
        mediaStats.setJitter(streamStats.getJitter());
        return mediaStats;
    }

    private void requestToken(final VCCallback callback) {

        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("display_name", displayName);
            // Optional fields are sent only when set. oneTimeToken is cleared after its first use,
            // so a new session made by a reconnect does not resend it.
            if (hideMe) {
                jsonParams.put("hideme", "yes");
            }
            if (account != null)
                jsonParams.put("account", account);
            if (checkdup != null)
                jsonParams.put("checkdup", checkdup);

            if (oneTimeToken != null) {
                jsonParams.put("token", oneTimeToken);
                oneTimeToken = null;
            }
            // The expected downlink size and frame rate from prefs tell the server what this
            // client wants to receive.
            jsonParams.put("expected_width", prefs.getVideoWidthDown());
            jsonParams.put("expected_height", prefs.getVideoHeightDown());
            jsonParams.put("expected_fps", prefs.getFpsDown());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendRequest("new_session", "POST", null, jsonParams.toString(),
                vals -> tokenRequested((Integer) vals[0], vals[1].toString(), callback));
    }

    private void tokenRequested(int statuscode, String json, final VCCallback callback) {

        if (statuscode == 200) {
            try {
                JSONObject jsob = new JSONObject(json);
                String resultjson = jsob.optString("result");
                JSONObject jsob_result = new JSONObject(resultjson);
                token = jsob_result.optString("token");
                uuid = jsob_result.optString("participant_uuid");
                role = jsob_result.optString("role");
                listener.onRoleUpdate(role);
                owner = jsob_result.optString("owner");
                // "gateway" leaves isvmr as it was. Any other unknown type clears it.
                switch (jsob_result.optString("service_type")) {
                    case "conference":
                        isvmr = false;
                        break;
                    case "lecture":
                        isvmr = true;
                        break;
                    case "gateway":

                        break;
                    default:
                        isvmr = false;
                        break;
                }
                chatEnabled = jsob_result.optBoolean("chat_enabled");
                feccEnabled = jsob_result.optBoolean("fecc_enabled");
                rtmpEnabled = jsob_result.optBoolean("rtmp_enabled");
                rtspEnabled = jsob_result.optBoolean("rtsp_enabled");
                analyticsEnabled = jsob_result.optBoolean("analytics_enabled");
                allow1080p = jsob_result.optBoolean("allow_1080p");
                serviceUUID = jsob_result.optString("service_uuid");
                serviceType = jsob_result.optString("service_type");
                remoteCallType = jsob_result.optString("call_type");

                if (jsob_result.has("stun")) {
                    stuns = new ArrayList<>();
                    JSONArray stun = new JSONArray(jsob_result.optString("stun"));
                    for (int i = 0; i < stun.length(); i++) {
                        JSONObject stunServer = (JSONObject) (stun.get(i));
                        stuns.add(stunServer.optString("url"));
                    }
                }

                // The server's bandwidth_out caps what this client receives and bandwidth_in caps
                // what it sends, each floored at 800. For example, bandwidthIn 2048 and
                // bandwidth_out 1024 give 1024; bandwidth_out 500 gives 800; 3000 leaves 2048.
                if (jsob_result.has("bandwidth_out")) {
                    int bw = jsob_result.optInt("bandwidth_out");
                    if (bw < bandwidthIn) {
                        bandwidthIn = bw <= 800 ? 800 : bw;
                    }
                }

                if (jsob_result.has("bandwidth_in")) {
                    int bw = jsob_result.optInt("bandwidth_in");
                    if (bw < bandwidthOut) {
                        bandwidthOut = bw <= 800 ? 800 : bw;
                    }
                }

                if (token != null) {
                    // Missing expires means 120 seconds. The refresh runs at a fifth of it: 120
                    // gives 24000 ms, and 3600 gives 720000 ms.
                    int expires = jsob_result.has("expires") ? jsob_result.getInt("expires") : 120;
                    // 按有效期的五分之一定时刷新token
                    int refreshTokenLong = expires * 1000 / 5;
                    refreshToken(refreshTokenLong);
                    // A first service_status read gives the app a conference status before any
                    // service_update arrives on the WebSocket.
                    sendRequest("service_status", "GET", null, null, vals -> {

                        if ((Integer) (vals[0]) == 200) {

                            try {

                                JSONObject statusJson = new JSONObject(vals[1].toString());


                                String result = statusJson.optString("result");

                                ConferenceStatus event = gson.fromJson(result, ConferenceStatus.class);

                                Message message = Message.obtain();
                                message.what = MSG_CONFERENCE_UPDATE;
                                message.obj = event;
                                mHandler.sendMessage(message);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        } else {
                            Log.i(TAG, "service_status failed");
                            listener.onError(ErrorCode.interfaceRequestFailed, "service_status " + vals[1].toString());
                        }
                    });

                }
            } catch (JSONException e) {
                e.printStackTrace();
                listener.onError(ErrorCode.interfaceRequestFailed, e.getMessage());
            }
            // The callback runs for every 200 reply, even when parsing stopped early with an
            // error, so makeCall goes on with whichever fields were set.
            if (callback != null)
                callback.invoke();
        } else {
            Log.i(TAG, "tokenRequested faild" + json);
            String reason = json;

            // 在服务器返回不是200的数据时解析服务器返回的数据
            try {
                // A JSON error body with status "failed" gives its "result" as the reason;
                // otherwise the raw body is the reason.
                JSONObject jsob = new JSONObject(json);
                String status = jsob.optString("status");
                if (status.equals("failed")) {
                    reason = jsob.optString("result");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            listener.onError(ErrorCode.joinConferenceFailed, reason);
        }

    }

    // 刷新token
    private void refreshToken(int refreshTokenLong) {
        // The timer is reused if it exists, so each call adds another repeating task. Each task
        // waits one period before its first run and repeats at that period.
        if (refreshTokenTimer == null) {
            refreshTokenTimer = new Timer();
        }
        refreshTokenTimer.schedule(new TimerTask() {

            @Override
            public void run() {

                Map<String, String> params = new HashMap<>();
                params.put("display_name", displayName);

                sendRequest("refresh_session", "POST", params, null, vals -> {

                    if ((Integer) (vals[0]) == 200) {
                        try {
                            Log.i(TAG, "refresh_session success: " + vals[1].toString());
                            JSONObject jsob = new JSONObject(vals[1].toString());
                            String status = jsob.optString("status");
                            String result = jsob.optString("result");
                            if ("success".equals(status)) {
                                JSONObject resObj = new JSONObject(result);
                                token = resObj.optString("token");
                                String roleNew = resObj.optString("role");
                                // The refreshed role is mapped chair to HOST and guest to GUEST;
                                // other values pass through unchanged. onRoleUpdate fires only on
                                // a change.
                                roleNew = "chair".equals(roleNew) ? "HOST" : "guest".equals(roleNew) ? "GUEST" : roleNew;
                                if (!roleNew.equals(role)) {
                                    role = roleNew;
                                    listener.onRoleUpdate(role);
                                }
                                failedTimes = 0;
                            } else {
                                Log.i(TAG, "refresh_session failed " + result);
                                // A reply whose status is not "success" disconnects the app at
                                // once and does not count toward failedTimes.
                                listener.onDisconnect(result);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            failedTimes++;
                        }
                    } else {
                        Log.i(TAG, "refresh_session failed");
                        failedTimes++;
                    }
                    // The check runs after each reply, so the third failure in a row fires
                    // onDisconnect once; further failures push the count past 3 and do not fire it
                    // again.
                    if (failedTimes == 3) {
                        listener.onDisconnect("Timer expired awaiting token refresh");
                    }
                });
            }
        }, refreshTokenLong, refreshTokenLong);
    }

    // 更新统计信息
    private void updateMediaStats(int statsInterval) {

        if (updateMediaStatsTimer == null) {
            updateMediaStatsTimer = new Timer();
        }
        updateMediaStatsTimer.schedule(new TimerTask() {
            @Override
            public void run() {

                // statistics is created lazily on the Timer thread. Until the first tick,
                // getMediaStatistics returns an empty list.
                if (statistics == null) {
                    statistics = new SELBEMEXStatistics();
                }
                statistics.updateStats();

            }
        }, statsInterval, statsInterval);
    }

    String getRequestURL(String request) {
        // Conference-scoped REST path, for example "/api/services/<alias>/lock". The scheme
        // follows useSecure, which connect sets to true.
        return useSecure ? "https://" + mcuHost + "/api/services/" + conference + "/" + request : "http://" + mcuHost + "/api/services/" + conference + "/" + request;
    }

    String getCallRequestURL(String request) {
        // Participant-scoped path for this client's own uuid, so it is valid only after
        // new_session.
        return useSecure ? "https://" + mcuHost + "/api/services/" + conference + "/participants/" + uuid + "/" + request : "http://" + mcuHost + "/api/services/" + conference + "/participants/" + uuid + "/" + request;
    }

    String getWebSocketAddress() {
        // The token travels in the query string. A socket reopened after a token refresh picks up
        // the newest token, since the address is built on every createWebSocket.
        return useSecure ? "wss://" + mcuHost + "/wapi/services/" + conference + "/wsevents?token=" + token : "ws://" + mcuHost + "/wapi/services/" + conference + "/wsevents?token=" + token;
    }

    private void sendRequest(final String request, String method, Map<String, String> mapParams, String jsonParams, final VCCallback callback) {

        // A null method means POST. GET appends the token to the query and sends it as a header
        // too.
        if (method == null)
            method = "POST";

        String url = getRequestURL(request);
        Log.i(TAG, "sendRequest:" + request + " url:" + url);
        if (mapParams != null)
            Log.i(TAG, "mapParams:" + mapParams.toString());
        if (jsonParams != null)
            Log.i(TAG, "jsonParams:" + jsonParams);

        if ("GET".equals(method)) {
            // If token is still null this appends the text "null".
            url += "?token=" + token;

            Map<String, String> headersMap = new HashMap<>();
            if (token != null)
                headersMap.put("token", token);
            if (owner != null && !"".equals(owner)) {
                headersMap.put("Real-Owner", owner);
            }

            OkHttpUtil.doGet(url, headersMap, new Callback() {
                @Override
                public void onFailure(Call httpCall, IOException e) {
                    if (e instanceof SocketTimeoutException) {
                        listener.onError(ErrorCode.networkRequestTimeout, request);
                    } else {
                        e.printStackTrace();
                        Log.i(TAG, request + " request failed:" + e.getMessage());
                    }
                }

                @Override
                public void onResponse(Call httpCall, Response response)
                        throws IOException {
                    String responseBody = response.body().string();
                    // The callback gets the HTTP status and the body for every status code, so
                    // each caller must check vals[0] itself.
                    callback.invoke(response.code(), responseBody);
                    Log.i(TAG, request + " request success:" + responseBody);
                }
            });
        } else {

            Map<String, String> headersMap = new HashMap<>();
            // POST sends the token if one exists, and otherwise the meeting pin. This is how
            // new_session authenticates before any token is issued.
            if (token != null) {
                headersMap.put("token", token);
            } else if (pin != null) {
                headersMap.put("pin", pin);
            }
            if (owner != null && !"".equals(owner)) {
                headersMap.put("Real-Owner", owner);
            }
            if (jsonParams != null) {
                OkHttpUtil.doPost(url, jsonParams, headersMap, new Callback() {
                    @Override
                    public void onFailure(Call httpCall, IOException e) {
                        if (e instanceof SocketTimeoutException) {
                            listener.onError(ErrorCode.networkRequestTimeout, request);
                        } else {
                            e.printStackTrace();
                            Log.i(TAG, request + " request failed:" + e.getMessage());
                            // Only a failed new_session, which always uses a JSON body, is
                            // reported as a join failure. Other non-timeout failures are only
                            // logged.
                            if ("new_session".equals(request)) {
                                listener.onError(ErrorCode.joinConferenceFailed, "new_session request failed");
                            }

                        }
                    }

                    @Override
                    public void onResponse(Call httpCall, Response response)
                            throws IOException {
                        String responseBody = response.body().string();
                        callback.invoke(response.code(), responseBody);
                        Log.i(TAG, request + " request success:" + responseBody);
                    }
                });
            } else {
                // The form-map branch sets the JSON content type header; the JSON-body branch
                // leaves headers to OkHttpUtil.
                headersMap.put("Content-type", "application/json");
                OkHttpUtil.doPost(url, mapParams, headersMap, new Callback() {
                    @Override
                    public void onFailure(Call httpCall, IOException e) {
                        if (e instanceof SocketTimeoutException) {
                            listener.onError(ErrorCode.networkRequestTimeout, request);
                        } else {
                            e.printStackTrace();
                            Log.i(TAG, request + " request failed:" + e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(Call httpCall, Response response)
                            throws IOException {
                        String responseBody = response.body().string();
                        callback.invoke(response.code(), responseBody);
                        Log.i(TAG, request + " request success:" + responseBody);
                    }
                });
            }
        }
    }

    private void createWebSocket() {
        String address = getWebSocketAddress();
        Log.i(TAG, "createWebSocket:" + mcuHost + "/wapi/services/" + conference);
        URI uri = null;
        try {
            uri = new URI(address);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        // The library runs these callbacks on its own thread. Each event is parsed here and posted
        // to mHandler, so app callbacks stay on the main thread.
        mWebSocketClient = new WebSocketClient(uri) {

            @Override
            public void onOpen(ServerHandshake handshakedata) {
                Log.i(TAG, "WebSocket onOpen:");
            }

            @Override
            public void onMessage(String text) {
                Log.i(TAG, "WebSocket onMessage: " + text);
                try {
                    JSONObject message = new JSONObject(text);

                    // Only messages whose "_command" is "event" are handled; others and unknown
                    // event names are ignored. A JSON error in any case drops just that message.
                    if (message.optString("_command").equals("event")) {

                        switch (message.optString("_eventName")) {
                            case "layout": {
                                String data = message.optString("data");
                                if (!data.equals(layoutJson)) {
                                    layoutJson = data;
                                    layout = gson.fromJson(data, LayoutBean.class);
                                    Message msgLayout = Message.obtain();
                                    msgLayout.what = MSG_LAYOUT;
                                    msgLayout.obj = layout;
                                    mHandler.sendMessage(msgLayout);
                                }
                                break;
                            }
                            case "participant_create": {
                                String data = message.optString("data");
                                Participant createParticipant = gson.fromJson(data, Participant.class);

                                JSONObject createJson = new JSONObject(data);
                                // When the data has no hand_time, -1.0 is set, so "no raised hand"
                                // is stored as -1.0 rather than as whatever Gson leaves for a
                                // missing field.
                                if (!createJson.has("hand_time")) {
                                    createParticipant.setHand_time(-1.0);
                                }

                                Message msgCreate = Message.obtain();
                                msgCreate.what = MSG_PARTICIPANT_CREATE;
                                msgCreate.obj = createParticipant;
                                mHandler.sendMessage(msgCreate);
                                break;
                            }
                            case "participant_update": {
                                String data = message.optString("data");
                                Participant updateParticipant = gson.fromJson(data, Participant.class);

                                JSONObject updateJson = new JSONObject(data);
                                if (!updateJson.has("hand_time")) {
                                    updateParticipant.setHand_time(-1.0);
                                }

                                Message msgUpdate = Message.obtain();
                                msgUpdate.what = MSG_PARTICIPANT_UPDATE;
                                msgUpdate.obj = updateParticipant;
                                mHandler.sendMessage(msgUpdate);
                            }

                            break;
                            case "participant_delete": {
                                String data = message.optString("data");
                                JSONObject deleteJson = new JSONObject(data);
                                Message msgDelete = Message.obtain();
                                msgDelete.what = MSG_PARTICIPANT_REMOVE;
                                msgDelete.obj = deleteJson.optString("uuid");
                                mHandler.sendMessage(msgDelete);
                                break;
                            }
                            case "stage": {
                                String data = message.optString("data");
                                JSONArray stageArray = new JSONArray(data);
                                // The same synchronized list instance is cleared and refilled,
                                // and a copy is sent to the handler. A later stage event
                                // therefore does not change the list a listener already received.
                                stages.clear();
                                for (int i = 0; i < stageArray.length(); i++) {
                                    Stage stage = gson.fromJson(stageArray.getJSONObject(i).toString(), Stage.class);
                                    stages.add(stage);
                                }
                                Message msgStage = Message.obtain();
                                msgStage.what = MSG_STAGE;
                                // The copy posted here comes from stages, which is cleared and
                                // refilled on each stage event; the listener gets the copy, not
                                // the shared list.
                                msgStage.obj = new ArrayList<>(stages);
                                mHandler.sendMessage(msgStage);
                                break;
                            }
                            case "message":
                            case "message_received":
                                String messageData = message.optString("data");
                                Message msgMessage = Message.obtain();
                                msgMessage.what = MSG_MESSAGE_RECEIVED;
                                msgMessage.obj = messageData;
                                mHandler.sendMessage(msgMessage);
                                break;
                            case "disconnect":
                                String disconnectData = message.optString("data");
                                Message msgDisconnect = Message.obtain();
                                msgDisconnect.what = MSG_DISCONNECT;
                                msgDisconnect.obj = disconnectData;
                                mHandler.sendMessage(msgDisconnect);
                                break;
                            case "call_disconnected":
                                String callDisconnectData = message.optString("data");
                                Message msgCallDisconnect = Message.obtain();
                                msgCallDisconnect.what = MSG_CALL_DISCONNECT;
                                msgCallDisconnect.obj = callDisconnectData;
                                mHandler.sendMessage(msgCallDisconnect);
                                break;
                            case "presentation_start":
                                String presentationStartData = message.optString("data");
                                Message msgStart = Message.obtain();
                                msgStart.what = MSG_PRESENTATION_START;
                                msgStart.obj = presentationStartData;
                                mHandler.sendMessage(msgStart);
                                break;
                            case "presentation_stop":
                                String presentationStopData = message.optString("data");
                                Message msgStop = Message.obtain();
                                msgStop.what = MSG_PRESENTATION_STOP;
                                msgStop.obj = presentationStopData;
                                mHandler.sendMessage(msgStop);
                                break;
                            case "presentation_frame":
                                // 从流接收桌面共享不加载图片
                                if (!prefs.isReceivePresentationByStream()) {
                                    // The event id, not the data, identifies the frame;
                                    // getPresentationURL puts it into the image URL.
                                    String eventId = message.optString("_eventId");
                                    Message msgFrame = Message.obtain();
                                    msgFrame.what = MSG_PRESENTATION_FRAME;
                                    msgFrame.obj = eventId;
                                    mHandler.sendMessage(msgFrame);
                                }
                                break;
                            case "service_update": {
                                String data = message.optString("data");
                                // Handled the same way as the service_status reply in
                                // tokenRequested, so both reach the app through
                                // onConferenceUpdate.
                                ConferenceStatus event = gson.fromJson(data, ConferenceStatus.class);


                                Message msgService = Message.obtain();
                                msgService.what = MSG_CONFERENCE_UPDATE;
                                msgService.obj = event;
                                mHandler.sendMessage(msgService);
                                break;
                            }
                            case "Decline":
                                String declineData = message.optString("data");
                                Message msgDecline = Message.obtain();
                                msgDecline.what = MSG_DECLINE;
                                msgDecline.obj = declineData;
                                mHandler.sendMessage(msgDecline);
                                break;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                Log.i(TAG, "WebSocket onClose: code:" + code + " reason:" + reason + " remote:" + remote);
                // Only protocol-error and abnormal closes reopen the socket. The normal close sent
                // by disconnect or a reconnect therefore starts no loop.
                if (code == CloseFrame.PROTOCOL_ERROR) {
                    reconnectWebSocket();
                } else if (code == CloseFrame.ABNORMAL_CLOSE) {// 异常关闭时会进来
                    reconnectWebSocket();
                }
            }

            @Override
            public void onError(Exception ex) {
                Log.i(TAG, "WebSocket onError: " + ex.toString());
                // Each error is reported to the app and followed by a reopen one second later.
                listener.onError(ErrorCode.webSocketError, ex.toString());
                reconnectWebSocket();
            }
        };
        if (useSecure) {
            // With secure sockets the SSL factory from OkHttpSSLSocketClient is used instead of
            // the default.
            mWebSocketClient.setSocketFactory(OkHttpSSLSocketClient.getSSLSocketFactory());
        }

        // The library checks the connection every 60 seconds and closes a connection it finds
        // lost, which reaches onClose.
        mWebSocketClient.setConnectionLostTimeout(60);
        mWebSocketClient.connect();
    }


    private void cancelReconnect() {
        // Clears both the pending task and its timer, so at most one delayed reopen is waiting at
        // a time.
        if (connectTask != null) {
            connectTask.cancel();
            connectTask = null;
        }
        if (connectWebSocketTimer != null) {
            connectWebSocketTimer.cancel();
            connectWebSocketTimer = null;
        }
    }

    /**
     * Synchronized because it is called from socket callback threads and from
     * reconnectOnlyMediaCall. The old client is closed, any pending reopen is cancelled, and
     * createWebSocket runs once after 1000 ms on a new Timer.
     */
    private synchronized void reconnectWebSocket() {
        if (mWebSocketClient != null) {
            mWebSocketClient.close();
            mWebSocketClient = null;
        }
        cancelReconnect();
        connectWebSocketTimer = new Timer();
        connectTask = new TimerTask() {
            @Override
            public void run() {
                createWebSocket();
            }
        };
        if (connectWebSocketTimer != null && connectTask != null) {
            connectWebSocketTimer.schedule(connectTask, 1000);
        }
    }

    private String getPresentationURL(String eventId) {
        String url;
        if (isPresentationPNG) {
            // Always https, whatever useSecure says. The token in the query lets the app load the
            // image without headers.
            url = "https://" + mcuHost + "/api/services/" + conference + "/presentation.png?id=" + eventId + "&token=" + token;
        } else {
            url = "https://" + mcuHost + "/api/services/" + conference + "/presentation.jpeg?id=" + eventId + "&token=" + token;
        }
        Log.i(TAG, "presentation jpeg url id:" + eventId);
        return url;
    }

    // 根据服务器应答布局更新sdp
    private void updateSSRCByLayout(LayoutBean layout) {
        List<String> uuids = layout.getParticipants();
        List<Long> ssrcs = layout.getSsrcs();
        Map<String, Long> rtx_ssrcs_map = layout.getRtx_ssrcs_map();
        List<Long> addSsrcs = new ArrayList<>();
        List<Long> removeSsrcs = new ArrayList<>();

        addSsrcs.addAll(ssrcs);
        addSsrcs.removeAll(lastSsrcs);
        removeSsrcs.addAll(lastSsrcs);
        removeSsrcs.removeAll(ssrcs);

        lastSsrcs.clear();
        lastSsrcs.addAll(ssrcs);

        for (int i = 0; i < uuids.size(); i++) {
            String uuid = uuids.get(i);
            // 如果 rosters 中包含该 uuid，则直接更新该源的 ssrc
            if (rosters.containsKey(uuid)) {
                if (i < ssrcs.size()) {
                    rosters.get(uuid).setSsrc(ssrcs.get(i));
                    if (rtx_ssrcs_map.containsKey(String.valueOf(ssrcs.get(i)))) {
                        rosters.get(uuid).setRtxSsrc(rtx_ssrcs_map.get(String.valueOf(ssrcs.get(i))));
                    }
                }
            } else {
                Roster roster = new Roster();
                roster.setUuid(uuid);
                roster.setStreamType("video");
                if (i < ssrcs.size()) {
                    roster.setSsrc(ssrcs.get(i));
                    if (rtx_ssrcs_map.containsKey(String.valueOf(ssrcs.get(i)))) {
                        roster.setRtxSsrc(rtx_ssrcs_map.get(String.valueOf(ssrcs.get(i))));
                    }
                }
                // A new participant gets a new view, which the app receives through onAddView.
                // Existing rosters keep their view and only change SSRC.
                SELBEMEXView view = new SELBEMEXView(context);
                roster.setView(view);
                rosters.put(uuid, roster);
                listener.onAddView(uuid, view, "video");
            }
        }
        // 如果 rosters 中的源不在布局中，移除此源
        Iterator<String> iter = rosters.keySet().iterator();
        while (iter.hasNext()) {
            String rosterKey = iter.next();
            if (!uuids.contains(rosterKey)) {
                rosters.get(rosterKey).getView().release();
                listener.onRemoveView(rosterKey, rosters.get(rosterKey).getView());
                rosters.get(rosterKey).getView().destroyDrawingCache();
                iter.remove();
            }
        }
        LayoutBean.PresentationBean presentation = layout.getPresentation();
        // A presentation in the layout always adds its SSRC and a new roster and view, so the SDP
        // is rewritten on every layout that carries a presentation.
        if (presentation != null) {
            addSsrcs.add(presentation.getSsrc());
            lastSsrcs.add(presentation.getSsrc());
            Roster roster = new Roster();
            roster.setUuid(presentation.getUuid() + "-presentation");
            roster.setStreamType("presentation");
            roster.setSsrc(presentation.getSsrc());
            roster.setRtxSsrc(presentation.getRtxSsrc());
            SELBEMEXView view = new SELBEMEXView(context);
            roster.setView(view);
            rosters.put(presentation.getUuid() + "-presentation", roster);
            listener.onAddView(presentation.getUuid() + "-presentation", view, "presentation");
        }
        // The rewritten remote SDP is applied by setting the unchanged local offer first and then
        // the new answer. The answer is set only if setting the offer succeeded.
        if (addSsrcs.size() != 0 || removeSsrcs.size() != 0) {
            call.remoteSdp = SDPTransform.modifySdpSsrcRtxSsrcLines(call.remoteSdp, addSsrcs, removeSsrcs, rosters);
            Log.i(TAG, "update ssrc remoteSdp:" + call.remoteSdp);

            HashMap<String, String> sdpLocal = new HashMap<>();
            sdpLocal.put("type", "offer");
            sdpLocal.put("sdp", call.localSdp);
            RTCManager.getInstance().peerConnectionSetLocalDescription(sdpLocal, 0, vals -> {
                Log.i(TAG, "update ssrc set Local Description: " + ((Boolean) vals[0]));
                if ((boolean) vals[0]) {
                    HashMap<String, String> sdp = new HashMap<>();
                    sdp.put("type", "answer");
                    sdp.put("sdp", call.remoteSdp);
                    RTCManager.getInstance().peerConnectionSetRemoteDescription(sdp, 0, vals1 -> {
                        Log.i(TAG, "update ssrc set remote Description: " + ((Boolean) vals1[0]));
                    });
                }
            });
        }
    }

    private void updateBandWidthByLayout(LayoutBean layoutBean) {
        // "high" uses the full bandwidthOut, "medium" and "low" use half, and any other quality
        // uses 300. For example, with bandwidthOut 1024, "medium" gives 512. The sender is updated
        // only when the value changes.
        if (layoutBean.getQuality() != null) {
            int bw = 300;
            switch (layoutBean.getQuality()) {
                case "high":
                    bw = bandwidthOut;
                    break;
                case "medium":
                    bw = (int) (bandwidthOut * 0.5);
                    break;
                case "low":
                    bw = (int) (bandwidthOut * 0.5);
                    break;
            }
            if (bandwidthUpdate != bw) {
                RTCManager.getInstance().setRtpSenderParameters(0, 1000L, bw, prefs.getFpsMax());
                bandwidthUpdate = bw;
            }
        }
    }

    /**
     * All media call types share one SELBEMEXCall, created on demand, and only video requests local
     * media. Each presentation kind is a single instance; asking again while one exists does
     * nothing.
     */
    public void addCall(CallType type) {
        if (type.equals(CallType.video) || type.equals(CallType.audio) || type.equals(CallType.recvOnly)
                || type.equals(CallType.recvOnlyVideo) || type.equals(CallType.recvAndSendAudio) || type.equals(CallType.recvAndSendVideo)
                || type.equals(CallType.recvAndSendAudioBitmap) || type.equals(CallType.recvAndSendBitmap)) {
            if (call == null) {
                call = new SELBEMEXCall(this);
                call.setSELBEMEXCallListener(selbemexCallListener);
                if (type.equals(CallType.video)) {
                    call.getMedia(false);
                }
            }
            // For the shared media call, makeCall runs on every addCall, even when the call object
            // already exists.
            call.makeCall(type);
        } else if (type.equals(CallType.picture)) {
            if (presentationJPEG == null) {
                presentationJPEG = new VCPresentationJPEG();
                presentationJPEG.makeCall(this);
            }
        } else if (type.equals(CallType.bitmap)) {
            if (presentationBitmap == null) {
                presentationBitmap = new VCPresentationBitmap();
                presentationBitmap.makeCall(this);
            }
        } else if (type.equals(CallType.screen)) {
            if (presentationScreen == null) {
                presentationScreen = new VCPresentationScreen();
                presentationScreen.makeCall(this);
            }
        } else if (type.equals(CallType.camera)) {
            if (presentationCamera == null) {
                presentationCamera = new VCPresentationCamera();
                // The camera share reports its preview as a local stream of type
                // "cameraPresentation", which the handler passes on without creating a view.
                presentationCamera.setCameraListener(streamURL -> {
                    Message message = Message.obtain();
                    message.what = MSG_LOCAL_STREAM;
                    Bundle bundle = new Bundle();
                    bundle.putString("streamType", "cameraPresentation");
                    bundle.putString("streamURL", streamURL);
                    message.setData(bundle);
                    mHandler.sendMessage(message);
                });
                presentationCamera.makeCall(this);
            }
        } else if (type.equals(CallType.cast)) {
            if (presentationCast == null) {
                presentationCast = new VCPresentationCast();
                presentationCast.makeCall(this);
            }
        } else if (type.equals(CallType.rawH264)) {
            if (presentationRawH264 == null) {
                presentationRawH264 = new VCPresentationRawH264();
                presentationRawH264.setRawH264Listener(streamURL -> {
                    Message message = Message.obtain();
                    message.what = MSG_LOCAL_STREAM;
                    Bundle bundle = new Bundle();
                    bundle.putString("streamType", "rawH264");
                    bundle.putString("streamURL", streamURL);
                    message.setData(bundle);
                    mHandler.sendMessage(message);
                });

                presentationRawH264.makeCall(this);
            }
        } else if (type.equals(CallType.HDMI_IN)) {
            if (null == presentationHDMIIN) {
                presentationHDMIIN = new VCPresentationHDMIIN();
                presentationHDMIIN.setHDMIINListener(streamURL -> {
                    Message message = Message.obtain();
                    message.what = MSG_LOCAL_STREAM;
                    Bundle bundle = new Bundle();
                    bundle.putString("streamType", "HDMI_IN");
                    bundle.putString("streamURL", streamURL);
                    message.setData(bundle);
                    mHandler.sendMessage(message);
                });
                presentationHDMIIN.makeCall(this);
            }
        } else if (type.equals(CallType.videoFile)) {
            if (null == presentationVideo) {
                presentationVideo = new VCPresentationVideo();
                presentationVideo.makeCall(this);
            }
        } else if (type.equals(CallType.recvPresentation)) {
            if (null == presentationReceive) {
                presentationReceive = new VCPresentationReceive();
                // Only the remote stream matters for reception. It is posted as
                // MSG_PRESENTATION_STREAM and reported under uuidPresentation; the other callbacks
                // do nothing.
                presentationReceive.setSELBEMEXCallListener(new SELBEMEXCallListener() {

                    @Override
                    public void onCameraStream(String streamURL) {

                    }

                    @Override
                    public void onLocalStream(String streamURL, String streamType) {

                    }

                    @Override
                    public void onRemoteStream(String streamURL) {
                        Log.i(TAG, "receive presentation streamURL:" + streamURL);
                        Message message = Message.obtain();
                        message.what = MSG_PRESENTATION_STREAM;
                        Bundle bundle = new Bundle();
                        bundle.putString("streamURL", streamURL);
                        message.setData(bundle);
                        mHandler.sendMessage(message);
                    }

                    @Override
                    public void onAddStream(String streamId, String streamURL) {

                    }

                    @Override
                    public void onRemoveStream(String streamId, String streamURL) {

                    }

                    @Override
                    public void onConnected() {

                    }
                });
                presentationReceive.makeCall(this);

            }
        }
    }

    private void checkAuthorize() {
        VCUtil.checkAuthorize(context, new VCUtil.AuthorizeCallBack() {
            @Override
            public void authorized() {
                listener.onAuthorizationStatus(true);
            }

            @Override
            public void unauthorized() {
                listener.onAuthorizationStatus(false);
                // The shutdown is posted to mHandler 30 minutes later. A disconnect or reconnect
                // before then clears mHandler's pending work and so cancels it.
                mHandler.postDelayed(() -> {
                    listener.onError(ErrorCode.unauthorized, "sdk is unauthorized, the 30-minute experience is over.");
                    disconnect();
                }, 30 * 60 * 1000L); // 30min不授权关掉
            }
        });
    }

    /**
     * IDLE is the initial value. This class itself sets only RECONNECTING and DISCONNECTED.
     */
    public enum State {
        IDLE,
        ACTIVE,
        CONNECTING,
        CONNECTED,
        DISCONNECTED,
        RECONNECTING
    }

    /**
     * video through recvAndSendBitmap run on the shared SELBEMEXCall. The remaining values each start
     * their own presentation call.
     */
    public enum CallType {
        /**
         * none makes makeCall and reconnectOnlyMediaCall skip adding any media call, so the
         * session keeps only signaling and the event socket.
         */
        none,
        video,// 发送接收视频
        audio,// 发送音频
        recvOnly,// 接收音视频
        recvOnlyVideo,// 接收视频
        recvAndSendAudio,//只音频
        recvAndSendVideo,//只视频
        recvAndSendAudioBitmap,//只音频共享bitmap
        recvAndSendBitmap, // bitmap画面
        videoFile,// 视频文件
        picture,// 图片
        bitmap,// 共享bitmap
        screen, // 屏幕共享
        camera,
        rawH264,
        HDMI_IN,
        cast,
        recvPresentation // 接收桌面共享
    }
}
