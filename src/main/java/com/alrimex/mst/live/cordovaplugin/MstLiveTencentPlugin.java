/*
 * Bridges JavaScript calls from a Cordova page to a live video room built on the Tencent TRTC SDK.
 * execute maps each action name to a private handler. init, login and then createRoom or joinRoom
 * must run in that order, because the first two only store the app id, quality code, upload URL,
 * user id and signature in fields that room setup later hands to LiveInfo.instance. Room setup,
 * media controls and exit are posted to the UI thread and act on the one videoRoomFragment field,
 * which is set from a room call until exitRoom. Events from EventHelper go back to the page as
 * JavaScript calls through onEvent.
 */
package com.alrimex.mst.live.cordovaplugin;

import android.webkit.ValueCallback;
import android.widget.Toast;

import com.alrimex.mst.live.cordovaplugin.common.EventHelper;
import com.alrimex.mst.live.cordovaplugin.common.InputTextMsgDialog;
import com.alrimex.mst.live.cordovaplugin.common.MstLiveSdk;
import com.alrimex.mst.live.cordovaplugin.common.StringUtil;
import com.alrimex.mst.live.cordovaplugin.tencentimpl.LiveInfo;
import com.alrimex.mst.live.cordovaplugin.tencentimpl.PeopleType;
import com.alrimex.mst.live.cordovaplugin.tencentimpl.TRTCVideoRoomFragment;
import com.tencent.trtc.TRTCCloudDef;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * 腾讯IM的接口
 */
public class MstLiveTencentPlugin extends CordovaPlugin {

    /**
     * Session state filled by init, login and the room calls. Each value stays 0 or null until the
     * matching call has run, and room setup reads whatever is stored at that moment.
     */
    int sdkAppId;
    int roomId;
    String userId;
    String userSig;
    String teacherId;
    PeopleType peopleType;
    private String imageUploadUrl;
    private int definitionCode;
    /**
     * Current room view. It is null before any room call and after exitRoom, and each handler that
     * uses it checks for null first.
     */
    TRTCVideoRoomFragment videoRoomFragment;


    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
    }

    /**
     * Cordova calls this for each request from the page. Returning false makes Cordova report the
     * action as unknown. A JSONException from a missing or mistyped argument leaves this method
     * before the handler touches its callback.
     */
    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        if (action.equals("init")) {
            init(args, callbackContext);
        } else if (action.equals("login")) {
            login(args, callbackContext);
        } else if (action.equals("createRoom")) {
            createRoom(args, callbackContext);
        } else if (action.equals("joinRoom")) {
            joinRoom(args, callbackContext);
        } else if (action.equals("exitRoom")) {
            exitRoom(args, callbackContext);
        } else if (action.equals("sendGroupMessage")) {
            sendGroupMessage(args, callbackContext);
        } else if (action.equals("sendC2CMessage")) {
            sendC2CMessage(args, callbackContext);
        } else if (action.equals("openCamera")) {
            openCamera(args, callbackContext);
        } else if (action.equals("closeCamera")) {
            closeCamera(args, callbackContext);
        } else if (action.equals("switchCamera")) {
            switchCamera(args, callbackContext);
        } else if (action.equals("openMic")) {
            openMic(args, callbackContext);
        } else if (action.equals("closeMic")) {
            closeMic(args, callbackContext);
        } else if (action.equals("upMic")) {
            upMic(args, callbackContext);
        } else if (action.equals("downMic")) {
            downMic(args, callbackContext);
        } else if (action.equals("changeRole")) {
            changeRole(args, callbackContext);
        } else if (action.equals("switchVideoToMain")) {
            switchVideoToMain(args, callbackContext);
        } else if (action.equals("toast")) {
            toast(args, callbackContext);
        } else if (action.equals("getInput")) {
            getInput(args, callbackContext);
        } else {
            return false;
        }
        return true;
    }

    /**
     * args is not read. The only reply is the typed text, sent once the dialog reports completion,
     * so a dialog that never completes sends no result.
     */
    private void getInput(JSONArray args, CallbackContext callbackContext) {
        InputTextMsgDialog.getInput(cordova.getActivity(), new InputTextMsgDialog.InputCompleteHandler() {
            @Override
            public void onInputComplete(String inputText) {
                callbackContext.success(inputText);
            }
        });
    }

    /**
     * Shows args[0] and reports success at once, without waiting for the toast to disappear.
     */
    private void toast(JSONArray args, CallbackContext callbackContext) throws JSONException {
        final String message = args.getString(0);
        Toast.makeText(cordova.getActivity(), message, Toast.LENGTH_SHORT).show();
        callbackContext.success();
    }

    private void init(JSONArray args, final CallbackContext callbackContext) throws JSONException {
        //读取参数
        int sdkAppId = args.getInt(0);//应用标识-应用id
        int definitionCode = args.getInt(1);//清晰度编码
        String imageUploadUrl = args.getString(2);//图片上传地址

        //业务处理
        this.sdkAppId = sdkAppId;
        this.imageUploadUrl = imageUploadUrl;
        this.definitionCode = definitionCode;

        // From here on, each event raised through EventHelper is passed to onEvent.
        EventHelper.setEventHandler((eventType, detail) -> {//将事件转发到onEvent
            onEvent(eventType, detail);
        });
        //返回数据
        callbackContext.success();
    }

    private void onEvent(String eventType, String detail) {
        // detail goes through StringUtil.JavaScriptEncode so it can sit inside the single-quoted
        // literal. For eventType "x" and a null detail the script is
        // mstLivePlugin._onReceiveEvent('x','').
        String method = String.format("mstLivePlugin._onReceiveEvent('%s','%s')", eventType, (detail == null ? "" : StringUtil.JavaScriptEncode(detail)));
        // The value the script returns is ignored.
        this.webView.getEngine().evaluateJavascript(method, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
            }
        });
    }

    /**
     * Only stores the credentials. They are used when a room call passes them to
     * LiveInfo.instance, so login must come before createRoom or joinRoom.
     */
    private void login(JSONArray args, CallbackContext callbackContext) throws JSONException {
        //读取参数
        String userId = args.getString(0);//用户id
        String userSig = args.getString(1);//用户sig

        //业务处理
        this.userId = userId;
        this.userSig = userSig;

        //返回数据
        callbackContext.success();
    }

    private void createRoom(JSONArray args, CallbackContext callbackContext) throws JSONException {
        //读取参数
        int roomId = args.getInt(0);//房间id
        args.getString(1);//老师id，不使用，以登录用户id为准
        String classTypeString = args.getString(2);//课堂类型
        // Enum valueOf throws IllegalArgumentException unless the string matches a constant name
        // exactly, case included. This happens before any field is changed.
        MstLiveSdk.ClassType classType = MstLiveSdk.ClassType.valueOf(classTypeString);

        //业务处理
        this.roomId = roomId;
        // The creator is always the logged-in user, so calling this before login leaves teacherId
        // null.
        this.teacherId = this.userId;
        // classBig maps to largeTeacher, classSmall to smallTeacher, and any other class type to
        // otoTeacher.
        if (MstLiveSdk.ClassType.classBig.equals(classType)) {
            this.peopleType = PeopleType.largeTeacher;
        } else if (MstLiveSdk.ClassType.classSmall.equals(classType)) {
            this.peopleType = PeopleType.smallTeacher;
        } else {
            this.peopleType = PeopleType.otoTeacher;
        }

        //返回数据
        cordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs on the UI thread with the fields as they are at that moment, plus the local
                // roomId. The teacher device is always android here, while joinRoom takes it from
                // its arguments.
                LiveInfo.instance.init(sdkAppId, roomId, userId, teacherId, userSig, imageUploadUrl, definitionCode, peopleType, MstLiveSdk.TeacherDevice.android);

                // A new fragment replaces the field on each call, and success is sent only after
                // showLiveFragment returns.
                videoRoomFragment = new TRTCVideoRoomFragment();
                videoRoomFragment.showLiveFragment(cordova.getActivity());

                callbackContext.success();
            }
        });
    }

    private void joinRoom(JSONArray args, CallbackContext callbackContext) throws JSONException {
        //读取参数
        int roomId = args.getInt(0);//房间id
        String teacherId = args.getString(1);//老师id
        String role = args.getString(2);//进入角色。含master指老师，否则指学生
        String classTypeString = args.getString(3);//课堂类型
        int teacherDeviceCode = args.getInt(4);//老师是pc端还是android端

        MstLiveSdk.ClassType classType = MstLiveSdk.ClassType.valueOf(classTypeString);
        // The numeric code from args[4] is turned into the enum that is later passed to LiveInfo.
        final MstLiveSdk.TeacherDevice teacherDevice = MstLiveSdk.TeacherDevice.parseInt(teacherDeviceCode);

        //业務處理
        this.roomId = roomId;
        this.teacherId = teacherId;

        //业务处理
        if (role.toLowerCase().contains("master")) {
            if (MstLiveSdk.ClassType.classBig.equals(classType)) {
                this.peopleType = PeopleType.largeTeacher;
            } else if (MstLiveSdk.ClassType.classSmall.equals(classType)) {
                this.peopleType = PeopleType.smallTeacher;
            } else {
                this.peopleType = PeopleType.otoTeacher;
            }
        } else {
            if (MstLiveSdk.ClassType.classBig.equals(classType)) {
                this.peopleType = PeopleType.largeStudent;
            } else if (MstLiveSdk.ClassType.classSmall.equals(classType)) {
                this.peopleType = PeopleType.smallStudent;
            } else {
                this.peopleType = PeopleType.otoStudent;
            }
        }
        //返回数据
        cordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // userId and userSig come from login, and sdkAppId, the upload URL and
                // definitionCode come from init. roomId, teacherId and the device are the values
                // passed to this call.
                LiveInfo.instance.init(sdkAppId, roomId, userId, teacherId, userSig, imageUploadUrl, definitionCode, peopleType, teacherDevice);

                videoRoomFragment = new TRTCVideoRoomFragment();
                videoRoomFragment.showLiveFragment(cordova.getActivity());
                callbackContext.success();
            }
        });
    }


    /**
     * Exits, hides and clears the room so later media calls skip their action. With no room it
     * still reports success, so a second call succeeds as well.
     */
    private void exitRoom(JSONArray args, CallbackContext callbackContext) {
        cordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (videoRoomFragment != null) {
                    videoRoomFragment.exitRoom();
                    videoRoomFragment.hideLiveFragment();

                    videoRoomFragment = null;
                }
                callbackContext.success();
            }
        });
    }

    /**
     * Reading each argument makes a call with fewer than four entries throw JSONException.
     * Otherwise success is reported and nothing else happens.
     */
    @Deprecated
    private void sendGroupMessage(JSONArray args, CallbackContext callbackContext) throws JSONException {
        //读取参数
        args.getString(0);
        args.getString(1);
        args.getString(2);
        args.getString(3);

        //返回数据
        callbackContext.success();
    }

    /**
     * Same pattern as sendGroupMessage, but five string arguments are required.
     */
    @Deprecated
    private void sendC2CMessage(JSONArray args, CallbackContext callbackContext) throws JSONException {
        //读取参数
        args.getString(0);
        args.getString(1);
        args.getString(2);
        args.getString(3);
        args.getString(4);

        //返回数据
        callbackContext.success();
    }

    private void openCamera(JSONArray args, CallbackContext callbackContext) {
        // Cordova does not call execute on the UI thread, so the fragment is touched only inside
        // the posted runnable.
        cordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Without a room from createRoom or joinRoom the action is skipped, but success is
                // still reported. The same holds for closeCamera, switchCamera, openMic, closeMic
                // and changeRole.
                if (videoRoomFragment != null) {
                    videoRoomFragment.openCamera();
                }
                callbackContext.success();
            }
        });
    }

    private void closeCamera(JSONArray args, CallbackContext callbackContext) {
        cordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (videoRoomFragment != null) {
                    videoRoomFragment.closeCamera();
                }
                callbackContext.success();
            }
        });
    }

    private void switchCamera(JSONArray args, CallbackContext callbackContext) {
        cordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (videoRoomFragment != null) {
                    videoRoomFragment.switchCamera();
                }
                callbackContext.success();
            }
        });
    }

    private void openMic(JSONArray args, CallbackContext callbackContext) {
        cordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (videoRoomFragment != null) {
                    videoRoomFragment.openMic();
                }
                callbackContext.success();
            }
        });
    }

    private void closeMic(JSONArray args, CallbackContext callbackContext) {
        cordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (videoRoomFragment != null) {
                    videoRoomFragment.closeMic();
                }
                callbackContext.success();
            }
        });
    }

    /**
     * Same as openMic. downMic likewise runs closeMic.
     */
    private void upMic(JSONArray args, CallbackContext callbackContext) {
        openMic(args, callbackContext);
    }

    private void downMic(JSONArray args, CallbackContext callbackContext) {
        closeMic(args, callbackContext);
    }

    /**
     * Trimming and lower-casing mean " LiveGuestH " selects the anchor role. Every other string,
     * the empty string included, selects audience.
     */
    private void changeRole(JSONArray args, CallbackContext callbackContext) throws JSONException {
        //读取参数
        String role = args.getString(0);
        //liveguesth对应角色值20，其余为21
        final int trtcRole = role.toLowerCase().trim().equals("liveguesth") ? TRTCCloudDef.TRTCRoleAnchor : TRTCCloudDef.TRTCRoleAudience;

        cordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (videoRoomFragment != null) {
                    videoRoomFragment.changeRole(trtcRole);
                }
                callbackContext.success();
            }
        });
    }

    /**
     * The local userId shadows the field, so the argument, not the logged-in user, goes to the
     * fragment. An unknown videoType name throws before anything is posted.
     */
    private void switchVideoToMain(JSONArray args, CallbackContext callbackContext) throws JSONException {
        //读取参数
        final String userId = args.getString(0);
        String videoTypeString = args.getString(1);
        final MstLiveSdk.VideoType videoType = MstLiveSdk.VideoType.valueOf(videoTypeString);

        //返回数据
        cordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (videoRoomFragment != null) {
                    videoRoomFragment.switchVideoToMain(userId, videoType);
                }
                callbackContext.success();
            }
        });
    }

}
