/*
 * Runs a background service that drives a VCRegistration login session and turns its callbacks
 * into broadcasts limited to this app's package. Every broadcast uses the VC_ACTION action, and
 * the MSG extra tells the events apart. Commands arrive as start intents keyed by CMD. A start
 * with no command, or with a null intent, logs in again with the account, password and platform
 * type kept in SELBEMEXPreferences. Pushed messages are parsed in one of two formats, chosen by
 * the stored platform setting, and the latest incoming call is kept in a field so a later hangup
 * command can refer to it.
 */
package com.selbemex.registration;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.RequiresApi;
import android.util.Log;

import com.selbemex.SELBEMEXPreferences;
import com.selbemex.entities.IncomingCall;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VCService extends Service {

    private static final String TAG = "VCService";

    /**
     * Receivers read the MSG extra to learn which event occurred and DATA_BROADCAST for its
     * payload. The payload type varies: it is a String for most events, a boolean for online
     * status and an IncomingCall for incoming calls.
     */
    public static final String VC_ACTION = "VCService.intent.action";
    public static final String PACKAGE_NAME = "package_name";
    /**
     * Extra keys read from start intents in onStartCommand: CMD selects the command, and the
     * DATA_* keys carry its arguments, with DATA_HANGUP_REASON read as an int.
     */
    public static final String CMD = "cmd";
    public static final String MSG = "msg";
    /**
     * MSG value for pushed commands whose cmdid is not handled in this service; the JSON object is
     * re-serialized into DATA_BROADCAST as a string.
     */
    public static final String MSG_CMD = "msg_cmd";
    public static final String DATA_BROADCAST = "data_broadcast";
    public static final String DATA_ACCOUNT = "data_account";
    public static final String DATA_PASSWORD = "data_password";
    public static final String DATA_PLAT_TYPE = "data_plat_type";
    public static final String DATA_HANGUP_REASON = "data_hangup_reason";

    public static final String CMD_LOGIN = "login";
    public static final String CMD_LOGOUT = "logout";
    public static final String CMD_HANGUP = "hangup";

    /**
     * 登陆成功
     */
    public static final String MSG_LOGIN_SUCCESS = "login_success";
    /**
     * 登陆失败
     */
    public static final String MSG_LOGIN_FAILED = "login_failed";
    /**
     * 在线状态
     */
    public static final String MSG_ONLINE_STATUS = "online_status";
    /**
     * 云平台用户信息
     */
    public static final String MSG_USER_INFO = "user_info";
    /**
     * 返回SessionID
     */
    public static final String MSG_SESSION_ID = "session_id";
    /**
     * 推送消息到来
     */
    public static final String MSG_INCOMING = "incoming";
    /**
     * 推送消息取消
     */
    public static final String MSG_INCOMING_CANCELLED = "incoming_cancelled";
    /**
     * sdk退出登陆
     */
    public static final String MSG_LOGOUT = "logout";

    /**
     * Handed to VCRegistration in onCreate. Each status callback is wrapped into a VC_ACTION
     * broadcast, while onMessage sends the raw push text to the parser chosen by the stored
     * platform setting.
     */
    VCRegistraionListener listener = new VCRegistraionListener() {
        @Override
        public void onLoginSuccess() {
            Log.i(TAG, "onLoginSuccess");
            Intent loginSuccessIntent = new Intent(VC_ACTION);
            loginSuccessIntent.putExtra(MSG, MSG_LOGIN_SUCCESS);
            sendMyBroadcast(loginSuccessIntent);
        }

        @Override
        public void onLoginFaild(String msg) {
            Log.i(TAG, "onLoginFaild");
            Intent loginFailedIntent = new Intent(VC_ACTION);
            loginFailedIntent.putExtra(MSG, MSG_LOGIN_FAILED);
            loginFailedIntent.putExtra(DATA_BROADCAST, msg);
            sendMyBroadcast(loginFailedIntent);
        }

        @Override
        public void onUserInfo(String userJson) {
            Log.i(TAG, "onUserInfo:" + userJson);
            Intent UserInfoIntent = new Intent(VC_ACTION);
            UserInfoIntent.putExtra(MSG, MSG_USER_INFO);
            UserInfoIntent.putExtra(DATA_BROADCAST, userJson);
            sendMyBroadcast(UserInfoIntent);
        }

        @Override
        public void onSessionID(String sessionId) {
            Log.i(TAG, "onSessionID:" + sessionId);
            Intent SessionIdIntent = new Intent(VC_ACTION);
            SessionIdIntent.putExtra(MSG, MSG_SESSION_ID);
            SessionIdIntent.putExtra(DATA_BROADCAST, sessionId);
            sendMyBroadcast(SessionIdIntent);
        }

        @Override
        public void onMessage(String msgJson) {
            Log.i(TAG, "onMessage:" + msgJson);
            // In this format the message holds cmdid objects, either one object or an array of
            // them; otherwise it is an _command/_eventName event object.
            if (selbemexPreferences.isShiTongPlatform()) {
                parseCMDJson(msgJson);
            } else {
                parseMSGJson(msgJson);
            }
        }

        @Override
        public void onlineStatus(boolean status) {
            Log.i(TAG, "onlineStatus:" + status);
            Intent OnlineStatusIntent = new Intent(VC_ACTION);
            OnlineStatusIntent.putExtra(MSG, MSG_ONLINE_STATUS);
            // Sent as a boolean extra, so receivers must read it with getBooleanExtra rather than
            // as a string.
            OnlineStatusIntent.putExtra(DATA_BROADCAST, status);
            sendMyBroadcast(OnlineStatusIntent);
        }
    };

    private VCRegistration vcRegistration;
    private SELBEMEXPreferences selbemexPreferences;

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
        }
        // Created before VCRegistration because the registration object receives this same
        // preferences instance, and the listener's onMessage reads it too.
        selbemexPreferences = new SELBEMEXPreferences(this);
        vcRegistration = new VCRegistration(selbemexPreferences, listener);
    }

    /**
     * Holds the last parsed incoming call, which is replaced by each new incoming push and used by
     * CMD_HANGUP. It is null until a call arrives, and also when the call's JSON failed to parse.
     */
    private IncomingCall incomingCall;

    // Runs the service in the foreground with a notification on its own channel
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void createNotificationChannel() {
        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        String id = "my_channel_01";
        String name = "channel_name";
        String description = "channel_description";
        int importance = NotificationManager.IMPORTANCE_HIGH;
        NotificationChannel mChannel = new NotificationChannel(id, name, importance);
        mChannel.setDescription(description);
        mChannel.enableLights(true);
        mChannel.setLightColor(Color.RED);
        mChannel.enableVibration(true);
        mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
        mNotificationManager.createNotificationChannel(mChannel);
        String CHANNEL_ID = "my_channel_01";
        Notification notification = new Notification.Builder(this)
                .setContentTitle("New Message")
                .setContentText("You've received new messages.")
                .setChannelId(CHANNEL_ID)
                .build();
        // Reached only from onCreate on Android O and later, so on earlier versions the service
        // never enters the foreground.
        startForeground(1, notification);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not offered; clients reach the service only through start intents, and it
        // answers only through broadcasts.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String cmd = intent.getStringExtra(CMD);
            if (cmd != null) {
                switch (cmd) {
                    case CMD_LOGIN:
                        String account = intent.getStringExtra(DATA_ACCOUNT);
                        String passwd = intent.getStringExtra(DATA_PASSWORD);
                        String platType = intent.getStringExtra(DATA_PLAT_TYPE);
                        // The credentials are stored right after the login call, whatever its
                        // outcome, so later restarts reuse them.
                        vcRegistration.login(account, passwd, platType);
                        selbemexPreferences.setAccount(account);
                        selbemexPreferences.setPassword(passwd);
                        selbemexPreferences.setPlatType(platType);
                        break;
                    case CMD_LOGOUT:
                        vcRegistration.logout();
                        break;
                    case CMD_HANGUP:
                        // Falls back to 2 when the intent carries no reason. The hangup is dropped
                        // without notice if no incoming call has been recorded.
                        int hangupReason = intent.getIntExtra(DATA_HANGUP_REASON, 2);
                        if (incomingCall != null) {
                            vcRegistration.hangUp(incomingCall.getConferenceAlias(), incomingCall.getToken(), hangupReason);
                        }
                        break;
                }
            } else {
                // A start intent without a CMD extra, such as the one VCServiceGuard sends, logs
                // in again from the stored credentials.
                vcRegistration.login(selbemexPreferences.getAccount(), selbemexPreferences.getPassword(), selbemexPreferences.getPlatType());
            }
        } else {
            // Restarted by the system: log in again with the stored credentials
            vcRegistration.login(selbemexPreferences.getAccount(), selbemexPreferences.getPassword(), selbemexPreferences.getPlatType());
        }
        // The superclass result decides whether the system recreates the service after killing it;
        // a recreation arrives with a null intent and takes the else branch above.
        return super.onStartCommand(intent, flags, startId);
    }

    private void sendMyBroadcast(Intent intent) {
        // Adds the sender's package as an extra and limits delivery to this package, so receivers
        // in other apps do not get these events.
        intent.putExtra(PACKAGE_NAME, getPackageName());
        intent.setPackage(getPackageName());
        // Also deliver to receivers declared in the manifest
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.addFlags(0x01000000);
        }
        sendBroadcast(intent);
    }

    private void parseMSGJson(String msg) {
        try {
            JSONObject jsonObject = new JSONObject(msg);
            // optString returns a non-null string here, so the equals call cannot throw; any
            // _command other than event is ignored.
            String _command = jsonObject.optString("_command");
            if (_command.equals("event")) {
                String _eventName = jsonObject.optString("_eventName");
                switch (_eventName) {
                    case "incoming":
                        String data = jsonObject.optString("data");
                        incomingCall = parseIncomingMsg(data);
                        Intent incomingIntent = new Intent(VC_ACTION);
                        incomingIntent.putExtra(MSG, MSG_INCOMING);
                        // A failed parse leaves incomingCall null, and the broadcast still goes
                        // out with no call attached.
                        incomingIntent.putExtra(DATA_BROADCAST, incomingCall);
                        sendMyBroadcast(incomingIntent);
                        break;
                    case "incoming_cancelled":
                        Intent incomingCancelledIntent = new Intent(VC_ACTION);
                        incomingCancelledIntent.putExtra(MSG, MSG_INCOMING_CANCELLED);
                        sendMyBroadcast(incomingCancelledIntent);
                        break;
                    // Other event names are ignored.
                    default:

                        break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Parses the message as a single JSON object first, and treats it as an array only when that
     * parse throws, handling each element in order. For example, [{"cmdid":"logout_now"}] fails
     * the object parse, then logs out once through the array path.
     */
    private void parseCMDJson(String msg) {
        try {
            JSONObject jsonObject = new JSONObject(msg);
            handleJsonObj(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
            try {
                JSONArray jsonArray = new JSONArray(msg);
                for (int i = 0; i < jsonArray.length(); i++) {
                    // getJSONObject throws on an element that is not an object, which ends the
                    // loop there; the elements before it have already been handled.
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    handleJsonObj(jsonObject);
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Only logout_now and webrtc_terminal_incoming are acted on here. Every other cmdid, including
     * a missing one, is forwarded to the app as MSG_CMD.
     */
    private void handleJsonObj(JSONObject jsonObject) {
        String cmdid = jsonObject.optString("cmdid");
        switch (cmdid) {
            case "logout_now":
                // The logout call is made before the broadcast, so receivers see MSG_LOGOUT only
                // after the registration has been asked to log out.
                vcRegistration.logout();
                Intent outIntent = new Intent(VC_ACTION);
                outIntent.putExtra(MSG, MSG_LOGOUT);
                sendMyBroadcast(outIntent);
                break;
            case "webrtc_terminal_incoming":
                // In this format the call details are in the results field, whereas the event
                // format in parseMSGJson uses data.
                String incomingMsg = jsonObject.optString("results");
                incomingCall = parseIncomingMsg(incomingMsg);
                Intent IncomingIntent = new Intent(VC_ACTION);
                IncomingIntent.putExtra(MSG, MSG_INCOMING);
                IncomingIntent.putExtra(DATA_BROADCAST, incomingCall);
                sendMyBroadcast(IncomingIntent);
                break;
            default:
                Intent msgIntent = new Intent(VC_ACTION);
                msgIntent.putExtra(MSG, MSG_CMD);
                msgIntent.putExtra(DATA_BROADCAST, jsonObject.toString());
                sendMyBroadcast(msgIntent);
                break;
        }
    }

    /**
     * Builds an IncomingCall from a JSON object string and passes the raw text as the last
     * argument. Missing fields become empty strings, and text that is not a JSON object yields
     * null.
     */
    private IncomingCall parseIncomingMsg(String msg) {
        IncomingCall incomingCall = null;
        try {
            JSONObject jsonObject = new JSONObject(msg);
            String uniqueAlias = jsonObject.optString("unique_alias");
            String remote_alias = jsonObject.optString("remote_alias");
            String remote_display_name = jsonObject.optString("remote_display_name");
            String conference_alias = jsonObject.optString("conference_alias");
            String service_type = jsonObject.optString("service_type");
            String owner = jsonObject.optString("owner");
            String token = jsonObject.optString("token");
            String time = jsonObject.optString("time");
            String bsskey = jsonObject.optString("bsskey");
            incomingCall = new IncomingCall(uniqueAlias, remote_alias, remote_display_name, conference_alias, service_type, owner, token, time, bsskey, msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return incomingCall;
    }

}
