/*
 * Bridges JavaScript calls from a Cordova page to the singleton MstLiveSdkZijingImpl, which runs
 * the video room. execute routes each action to a handler. init must come first: it hands the SDK
 * the service address, room number, passwords and optional stream URL, and registers the event and
 * message listeners that call back into the page. Most room and media handlers post their work to
 * the UI thread through the web view's context cast to Activity. init, dialOut and sendMessage
 * call the SDK directly on the calling thread. Events and chat messages return to the page as
 * calls on mstLiveZijingPlugin.
 */
package com.alrimex.mst.live.cordovaplugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.webkit.ValueCallback;
import android.widget.Toast;

import com.alrimex.mst.live.cordovaplugin.common.InputTextMsgDialog;
import com.alrimex.mst.live.cordovaplugin.common.MstLiveSdk;
import com.alrimex.mst.live.cordovaplugin.common.StringUtil;
import com.alrimex.mst.live.cordovaplugin.zijingimpl.MstLiveSdkZijingImpl;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;

public class MstLiveZijingPlugin extends CordovaPlugin {

    /**
     * Set in initialize from the web view. Every cast to Activity below requires that the web view
     * was created with an Activity context, or a ClassCastException follows.
     */
    Context context;
    MstLiveSdkZijingImpl sdk = MstLiveSdkZijingImpl.getInstance();

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
        context = webView.getContext();
    }

    /**
     * Unknown actions return false so Cordova reports them as invalid. A JSONException from a bad
     * argument leaves before any callback is used.
     */
    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        if (action.equals("init")) {
            init(args, callbackContext);
        } else if (action.equals("connectRoom")) {
            connectRoom(args, callbackContext);
        } else if (action.equals("exitRoom")) {
            exitRoom(args, callbackContext);
        } else if (action.equals("sendMessage")) {
            sendMessage(args, callbackContext);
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
        } else if (action.equals("switchVideoToMain")) {
            switchVideoToMain(args, callbackContext);
        } else if (action.equals("toast")) {
            toast(args, callbackContext);
        } else if (action.equals("getInput")) {
            getInput(args, callbackContext);
        } else if (action.equals("dialOut")) {
            dialOut(args, callbackContext);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Runs on the calling thread, and success is sent as soon as dialOut returns.
     */
    private void dialOut(JSONArray args, CallbackContext callbackContext) throws JSONException {
        final String destination = args.getString(0);
        final String protocol = args.getString(1);
        final String displayName = args.getString(2);
        final String role = args.getString(3);
        MstLiveSdkZijingImpl.getInstance().dialOut(destination, protocol, displayName, role);
        callbackContext.success();
    }

    /**
     * The main video is chosen by nick name, so args[0] must be the name used when the user
     * connected.
     */
    private void switchVideoToMain(JSONArray args, final CallbackContext callbackContext) throws JSONException {
        final String nickName = args.getString(0);
        ((Activity) context).runOnUiThread(() -> {
            MstLiveSdkZijingImpl.getInstance().switchVideoToMain(nickName);
            callbackContext.success();
        });
    }

    /**
     * args is not read. The page gets the typed text only when the dialog completes.
     */
    private void getInput(JSONArray args, final CallbackContext callbackContext) throws JSONException {
        InputTextMsgDialog.getInput(cordova.getActivity(), new InputTextMsgDialog.InputCompleteHandler() {
            @Override
            public void onInputComplete(String inputText) {
                callbackContext.success(inputText);
            }
        });
    }


    /**
     * The message is read on the calling thread. Showing the toast and sending success wait for
     * the UI thread.
     */
    private void toast(JSONArray args, final CallbackContext callbackContext) throws JSONException {
        final String message = args.getString(0);
        ((Activity) context).runOnUiThread(() -> {
            Toast.makeText(cordova.getActivity(), message, Toast.LENGTH_SHORT).show();
            callbackContext.success();
        });
    }

    /**
     * downMic and upMic do exactly what closeMic and openMic do.
     */
    private void downMic(JSONArray args, final CallbackContext callbackContext) throws JSONException {
        ((Activity) context).runOnUiThread(() -> {
            MstLiveSdkZijingImpl.getInstance().closeMic();
            callbackContext.success();
        });
    }

    private void upMic(JSONArray args, final CallbackContext callbackContext) throws JSONException {
        ((Activity) context).runOnUiThread(() -> {
            MstLiveSdkZijingImpl.getInstance().openMic();
            callbackContext.success();
        });
    }

    private void closeMic(JSONArray args, final CallbackContext callbackContext) throws JSONException {
        ((Activity) context).runOnUiThread(() -> {
            MstLiveSdkZijingImpl.getInstance().closeMic();
            callbackContext.success();
        });
    }

    private void openMic(JSONArray args, final CallbackContext callbackContext) throws JSONException {
        ((Activity) context).runOnUiThread(() -> {
            MstLiveSdkZijingImpl.getInstance().openMic();
            callbackContext.success();
        });
    }

    private void switchCamera(JSONArray args, final CallbackContext callbackContext) throws JSONException {
        ((Activity) context).runOnUiThread(() -> {
            MstLiveSdkZijingImpl.getInstance().switchCamera();
            callbackContext.success();
        });
    }

    private void closeCamera(JSONArray args, final CallbackContext callbackContext) throws JSONException {
        ((Activity) context).runOnUiThread(() -> {
            MstLiveSdkZijingImpl.getInstance().closeCamera();
            callbackContext.success();
        });
    }

    private void openCamera(JSONArray args, final CallbackContext callbackContext) throws JSONException {
        ((Activity) context).runOnUiThread(() -> {
            MstLiveSdkZijingImpl.getInstance().openCamera();
            callbackContext.success();
        });
    }

    /**
     * Runs on the calling thread and passes the Application context to the SDK. A missing args[4]
     * gives a null rtmpUrl.
     */
    private void init(JSONArray args, final CallbackContext callbackContext) throws JSONException {
        final String serviceAddress = args.getString(0);
        final String roomNo = args.getString(1);
        final String hostPwd = args.getString(2);
        final String memberPwd = args.getString(3);
        final String rtmpUrl = args.optString(4, null);//支持推流的url，可为空
        MstLiveSdkZijingImpl.getInstance().init((Application) context.getApplicationContext(), serviceAddress, roomNo, hostPwd, memberPwd, rtmpUrl, (eventType, detail) -> {//将事件转发到onEvent
            onEvent(eventType, detail);
        });
        // Each incoming message is passed with its uuid to receiveMessage, which builds the page
        // call.
        MstLiveSdkZijingImpl.getInstance().setMessageReceiver((uuid, message) -> {
            receiveMessage(uuid, message);
        });
        callbackContext.success();
    }

    /**
     * Unlike the other UI handlers, success is sent only when the SDK runs the completion
     * callback, so if it never does the page gets no reply. An unknown class type name makes
     * valueOf throw IllegalArgumentException before anything is posted. roomTitle is null when
     * args[4] is missing.
     */
    private void connectRoom(JSONArray args, final CallbackContext callbackContext) throws JSONException {
        final String roomPwd = args.getString(0);
        final String nickName = args.getString(1);
        final String classTypeString = args.getString(2);//课堂类型
        final int teacherDeviceCode = args.getInt(3);
        final String roomTitle = args.optString(4, null);//房间标题，可为空

        MstLiveSdk.ClassType classType = MstLiveSdk.ClassType.valueOf(classTypeString);
        final MstLiveSdk.TeacherDevice teacherDevice = MstLiveSdk.TeacherDevice.parseInt(teacherDeviceCode);
        ((Activity) context).runOnUiThread(() -> {
            MstLiveSdkZijingImpl.getInstance().connectRoom((Activity) context, roomPwd, nickName, classType, teacherDevice, roomTitle, () -> {
                callbackContext.success();
            });
        });
    }

    /**
     * Success is sent right after exitRoom returns on the UI thread.
     */
    private void exitRoom(JSONArray args, final CallbackContext callbackContext) throws JSONException {
        ((Activity) context).runOnUiThread(() -> {
            MstLiveSdkZijingImpl.getInstance().exitRoom((Activity) context);
            callbackContext.success();
        });
    }

    /**
     * Sent on the calling thread. Success means only that sendMessage returned.
     */
    private void sendMessage(JSONArray args, final CallbackContext callbackContext) throws JSONException {
        final String text = args.getString(0);
        MstLiveSdkZijingImpl.getInstance().sendMessage(text);
        callbackContext.success();
    }


    private void onEvent(String eventType, String detail) {
        // For eventType "x" and a null detail the script is
        // mstLiveZijingPlugin._onReceiveEvent('x',''). A non-null detail is encoded to fit inside
        // the quotes.
        String method = String.format("mstLiveZijingPlugin._onReceiveEvent('%s','%s')", eventType, (detail == null ? "" : StringUtil.JavaScriptEncode(detail)));
        this.webView.getEngine().evaluateJavascript(method, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
            }
        });
    }

    /**
     * A null uuid becomes an empty first argument. The message is always encoded before it is
     * placed inside the second quoted argument, and the script's return value is ignored.
     */
    private void receiveMessage(String uuid, String message) {
        String newMessage = StringUtil.JavaScriptEncode(message);
        String newUuid = uuid == null ? "" : StringUtil.JavaScriptEncode(uuid);
        this.webView.getEngine().evaluateJavascript(String.format("mstLiveZijingPlugin._onReceiveMessage('%s','%s')", newUuid, newMessage), new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
            }
        });
    }

}
