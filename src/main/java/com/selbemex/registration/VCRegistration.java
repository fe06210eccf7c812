/*
 * Logs a user in against the API server and then keeps a server session alive by one of two
 * schemes, chosen by vcPrefs.isShiTongPlatform(). With the flag set, login stores a session_id and
 * starts a chain of long-poll POSTs (refreshSessionID). Non-empty replies are forwarded to the
 * listener, and credentials are re-verified whenever a poll fails. Otherwise login opens a
 * registration session on the MCU host, and connect() then starts a Timer that refreshes it plus a
 * WebSocket whose messages go to the listener. Results arrive on OkHttp, Timer and WebSocket
 * threads, so token, interval, failedTimes, isLogined and the socket reference are shared across
 * threads. logout and hangUp branch on the same flag, so they undo the matching login path only if
 * the flag is unchanged.
 */
package com.selbemex.registration;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.selbemex.SELBEMEXPreferences;
import com.selbemex.utils.OkHttpSSLSocketClient;
import com.selbemex.utils.OkHttpUtil;
import com.selbemex.utils.VCUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONException;
import org.json.JSONObject;

public class VCRegistration {
    private static final String TAG = "VCRegistration";

    /**
     * Supplies the API server, MCU host and platform flag; it is read at every request, so a
     * changed value applies from the next call.
     */
    private SELBEMEXPreferences vcPrefs;   //服务器数据对象
    private VCRegistraionListener listener;

    private static String newApiServer = "api.registration.example";
    private static String VERIFY_USER_NEW = "https://" + newApiServer + "/api/v3/app/user/login/verify_user.shtml";
    /**
     * The %s is the API server string, which may carry a ":port" suffix (see login).
     */
    private static String VERIFY_USER = "https://%s/api/v3/app/user/login/verify_user.shtml";
    /**
     * First %s is the MCU host, second the full account, inserted without URL encoding.
     */
    private static String REGISTRATIONS_NEW_SESSION = "https://%s/api/registrations/%s/new_session";
    //会话刷新的url
    private static String REGISTRATIONS_REFRESH_SESSION = "https://%s/api/registrations/%s/refresh_session";
    //终止该帐号的registration会话的url
    private static String REGISTRATIONS_END_SESSION = "https://%s/api/registrations/%s/end_session";
    //终止会议会话的url
    private static String SERVICES_END_SESSION = "https://%s/api/services/%s/end_session?token=%s";

    //建立websocket
    private static String REGISTRATIONS_WEBSOCKET = "wss://%s/api/registrations/%s/wsevents?token=%s";

    private static String REFRESH_SESSIONID = "https://%s/rest/v1/app1/manager/sessions/%s/data/";
    /**
     * Same path as in REFRESH_SESSIONID; only this path part, not the full URL, goes into the
     * md5token hash.
     */
    private static String REFRESH_SESSIONID_PATH = "/rest/v1/app1/manager/sessions/%s/data/";

    private static String LOGOUT_URL = "https://%s/api/v3/app/user/logout";
    //挂断
    private static String REJECT_LISTEN_URL = "https://%s/api/v3/app/registrations/reject_listen";

    /**
     * Volatile because it is replaced from WebSocket and OkHttp callback threads; null means no
     * socket, and createWebSocket only builds one when it is null.
     */
    private volatile WebSocketClient mWebSocketClient;
    /**
     * Empty until newSession succeeds; replaced on each successful refresh and sent in the refresh
     * and end headers and the WebSocket URL.
     */
    private String token = ""; //创建会话后，请求返回的token
    private String owner = ""; //创建会话后，请求返回的owner

    private String account;
    private String password;

    /**
     * Set on an OkHttp thread and read on the caller, Timer and callback threads; reconnect and
     * requestSessionID stop retrying once it is false.
     */
    private volatile  boolean isLogined;


    /**
     * Timer and task are created together by startRefreshSession and both nulled by stopRefresh,
     * since a cancelled Timer or TimerTask cannot be scheduled again.
     */
    private Timer timer;    //刷新和创建websocket的过程中，需要一个timer
    private TimerTask timerTask;

    /**
     * Replaced by expires/4 seconds after newSession and each refresh, e.g. expires "120" gives
     * 120/4*1000 = 30000 ms; a running timer keeps the period it was scheduled with.
     */
    private int interval = 30000;   //会话刷新的时间间隔，该数值单位为毫秒
    /**
     * Counts consecutive refresh failures; refreshSession reconnects when it finds 2 at the start
     * of a tick.
     */
    private volatile int failedTimes = 0;   //调用REGISTRATIONS_REFRESH_SESSION接口失败后，该值会递增

    //以下为适配石通平台增加的字段
    private String sessionId;//登录成功后，服务器返回的sessionId字段
    /**
     * Cleared by stopRefreshSessionID so the poll chain ends after the request in flight returns.
     */
    private boolean isRefresh;//是否继续刷新sessionId


    /**
     * Starts logged out; nothing touches the network until login.
     */
    public VCRegistration(SELBEMEXPreferences vcPrefs, VCRegistraionListener listener) {
        this.vcPrefs = vcPrefs;
        this.listener = listener;
        isLogined = false;
    }

    /**
     * 执行登录操作
     * @param userAccout
     * @param userPassword
     */
    public void login(String userAccout, String userPassword, String platType) {
        // Already logged in: success is reported without a request, and the new credentials are
        // ignored until logout.
        if(isLogined){
            listener.onLoginSuccess();
        }else {
            account = userAccout;
            password = userPassword;
            String url = String.format(VERIFY_USER, vcPrefs.getApiServer());
            JSONObject params = new JSONObject();
            try {
                params.put("account", account);
                params.put("pwd", password);
                // The server expects the host without port, e.g. "host:8443" gives "host".
                if (vcPrefs.getApiServer().contains(":")) {
                    params.put("host", vcPrefs.getApiServer().split(":")[0]);
                } else {
                    params.put("host", vcPrefs.getApiServer());
                }

                //新的登录接口需要的参数
                params.put("login_url", url);

                params.put("plat_type", platType);

                params.put("del_jpush_token", 1);

            } catch (JSONException e) {
                // On a JSONException the request is still sent with whatever fields were added.
                e.printStackTrace();
            }

            Map<String, String> header = new HashMap<>();
            header.put("Accept-Charset", "utf-8");
            Log.i(TAG, "login -> url:"+url);
            // The callback runs on an OkHttp thread, so every listener call below arrives off the
            // caller's thread.
            OkHttpUtil.doPost(url, params.toString(), header, new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                    //登录失败
                    listener.onLoginFaild(e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Body is read before the status check so a non-200 reply can be reported with
                    // its text, e.g. 500 with body "err" gives "500err".
                    String json = response.body().string();
                    Log.i(TAG, "login -> response:"+json);
                    if (response.code() == 200) {
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            int code = jsonObject.optInt("code");//200为正确
                            String resultStr = jsonObject.optString("results");    //未登录，或登录失败，该值为错误提示消息。
                            // The JSON code is checked separately from the HTTP status; both must
                            // be 200 for success.
                            if (code == 200) {
                                // Receives the raw results string before isLogined is set.
                                listener.onUserInfo(resultStr);
                                //登录验证成功
                                isLogined = true;
                                listener.onLoginSuccess();    //登录验证成功
                                if(vcPrefs.isShiTongPlatform()){//石通平台
                                    JSONObject userInfo = new JSONObject(resultStr);
                                    // optString yields "" when session_id is missing, so sessionId
                                    // is then empty rather than null and logout is still sent
                                    // later.
                                    sessionId = userInfo.optString("session_id");
                                    listener.onSessionID(sessionId);
                                    startRefreshSessionID();
                                }else {//其他平台
                                    JSONObject userInfo = new JSONObject(resultStr);
                                    if (userInfo.has("userName")) {
                                        // The server-reported userName replaces the typed account
                                        // for session URLs and credentials.
                                        account = userInfo.optString("userName");
                                    }
                                    //发起newSession与远端进行联系。
                                    newSession();
                                }
                            } else {//登录失败，服务器返回的提示消息
                                listener.onLoginFaild(resultStr);
                            }
                        } catch (JSONException jex) {
                            jex.printStackTrace();
                            listener.onLoginFaild(jex.getMessage());
                        }
                    } else {
                        listener.onLoginFaild(response.code() + json);
                    }
                }
            });
        }
    }

    /**
     * 执行登出操作
     */
    public void logout(){
        // The flagged platform stops polling and sends a logout; the other path stops the timer,
        // ends the session and closes the socket.
        if(vcPrefs.isShiTongPlatform()) {
            stopRefreshSessionID();
        }else{
            disconnect();
        }
        // Cleared after teardown; pending reconnect and requestSessionID retries check it and
        // stop.
        isLogined = false;
    }

    //挂断
    public void hangUp(String conferenceAlias, String token, int reason) {
        // This branch ignores conferenceAlias and token and sends the numeric reason with the
        // sessionId header.
        if(vcPrefs.isShiTongPlatform()) {
            Map<String, String> header = new HashMap<>();
            header.put("sessionId", sessionId);
            String url = String.format(REJECT_LISTEN_URL, vcPrefs.getApiServer());
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("reason", reason);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            OkHttpUtil.doPost(url, jsonObject.toString(), header, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The response is only closed to release the connection; the result and any
                    // failure are ignored.
                    response.close();
                }
            });
        }else {
            String encodedAlias = null;
            try {
                // The alias goes into the URL path, so it is percent-encoded.
                encodedAlias = URLEncoder.encode(conferenceAlias, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Uses the token parameter, which shadows the session token field.
            String url = String.format(SERVICES_END_SESSION, vcPrefs.getMcuHost(), encodedAlias, token);
            JSONObject jsonObject = new JSONObject();
            try {
                // Reason 1 maps to "busy"; every other value maps to "refuse".
                if (reason == 1) {
                    jsonObject.put("reason", "busy");
                } else {
                    jsonObject.put("reason", "refuse");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


            OkHttpUtil.doPost(url, jsonObject.toString(), null, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                }

                @Override
                public void onResponse(Call call, Response response) {
                    response.close();
                }
            });
        }
    }


    /**
     * 其他平台的登录方式，链接服务器的操作
     */
    public  void connect(){
        // Both the timer and the socket use the token and interval set by the preceding
        // newSession.
        startRefreshSession();
        createWebSocket();
    }

    /**
     * 其他平台的断开连接操作
     */
    public void disconnect(){
        // The timer stops first so no refresh fires while the session is being ended.
        stopRefresh();
        // Asynchronous; it uses the current token and owner, which stay set afterwards.
        endSession();
        if(mWebSocketClient!=null){
            // Nulling before the asynchronous onClose arrives makes its identity check fail, so a
            // deliberate close does not trigger a reconnect.
            mWebSocketClient.close();
            mWebSocketClient = null;
        }
        listener.onlineStatus(false);
    }

    //断开后，再连接
    private void reconnect(){
        // Full teardown, then a 10 s wait on the calling OkHttp or Timer thread before a new
        // session is opened.
        disconnect();
        try {
            Thread.sleep(10000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Skips the new session if logout happened during the wait.
        if (isLogined) {
            newSession();
        }
    }


    /**
     * 开启session定时刷新的定时器
     */
    private void startRefreshSession() {
        // Stopping first keeps at most one timer; because stopRefresh nulls both fields, the null
        // checks below always create fresh objects.
        stopRefresh();
        if (timer == null) {
            timer = new Timer();
        }
        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    refreshSession();
                }
            };
        }
        // The first refresh runs one interval after the start and then repeats at that fixed
        // period.
        timer.schedule(timerTask, interval, interval);
    }

    /**
     * 停止session定时刷新的定时器
     */
    private void stopRefresh() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    //创建会话
    private void newSession() {
        // Uses the part before "@", e.g. "alice@host" gives "alice"; an account without "@" is
        // used whole.
        String name = account.split("@")[0];
        byte[] bytes = (name + ":" + password).getBytes();
        // Encodes "alice:password"; NO_WRAP keeps the value on one header line.
        String base64 = Base64.encodeToString(bytes, Base64.NO_WRAP);
        String url = String.format(REGISTRATIONS_NEW_SESSION, vcPrefs.getMcuHost(), account);
        Map<String, String> header = new HashMap<>();
        header.put("X-Cloud-Authorization","x-cloud-basic " + base64);
        // The same credential is sent under both header names.
        header.put("Authorization","x-cloud-basic " + base64);
        Map<String,String> params = new HashMap<>();
        params.put("device_type","pc");
        Log.i(TAG, "newSession -> url:"+url+"params:"+params);
        OkHttpUtil.doPost(url, params, header, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // reconnect waits and calls newSession again while logged in, so retries continue
                // until success or logout.
                reconnect();    //请求失败后，就断开再连接
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() == 200) {
                    String json = response.body().string();
                    Log.i(TAG, "newSession -> response:"+json);
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        // result holds nested JSON as a string, so it is parsed a second time.
                        String resultjson = jsonObject.optString("result");
                        JSONObject result = new JSONObject(resultjson);
                        token = result.optString("token");
                        owner = result.optString("owner");
                        // expires is in seconds; a quarter of it in ms becomes the refresh period,
                        // e.g. "60" gives 15000.
                        interval = Integer.parseInt(result.optString("expires"))/4*1000;
                        //登录验证成功
                        connect();
                    } catch (JSONException e) {
                        // A parse error neither connects nor retries.
                        e.printStackTrace();
                    }
                } else {
                    // Closed here because the body is not read on this path.
                    response.close();
                    reconnect();
                }
            }
        });
    }

    /**
     * 刷新Session操作
     */
    private void refreshSession() {
        // Checked at the start of each tick. With a 30 s interval, failures at 30 s and 60 s lead
        // to a reconnect on the 90 s tick instead of a third request.
        if (failedTimes == 2) {
            failedTimes = 0;
            reconnect();
        } else {
            //refresh_session
            String url = String.format(REGISTRATIONS_REFRESH_SESSION, vcPrefs.getMcuHost(), account);

            Map<String, String> header = new HashMap<>();
            header.put("Content-type", "application/json");
            // Token and owner come from newSession or the last successful refresh.
            header.put("token", token);
            header.put("Real-Owner", owner);
            JSONObject jsonObject = new JSONObject();
            Log.i(TAG, "refreshSession -> url:"+url);
            OkHttpUtil.doPost(url, jsonObject.toString(), header, new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                    failedTimes++;
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.code() == 200) {
                        String json = response.body().string();
                        Log.i(TAG, "refreshSession -> response:"+json);
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            String status = jsonObject.optString("status");
                            if ("success".equals(status)) {
                                String resultJson = jsonObject.optString("result");
                                JSONObject result = new JSONObject(resultJson);

                                //保存会话有关信息
                                token = result.optString("token");
                                // The new interval only applies when the timer is next started.
                                interval = Integer.parseInt(result.optString("expires"))/4*1000;

                                // Reset on success, so only consecutive failures reach the
                                // reconnect threshold.
                                failedTimes = 0;
                            } else {
                                // An HTTP 200 whose status is not "success" still counts as a
                                // failure.
                                failedTimes++;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            failedTimes++;
                            Log.i(TAG, "Refresh Session Exception:"+e);
                        }
                    } else {
                        failedTimes++;
                    }
                }
            });
        }
    }

    /**
     * 终止会话操作
     */
    private void endSession() {
        // Fire-and-forget: the response is closed and failures are ignored.
        String url = String.format(REGISTRATIONS_END_SESSION, vcPrefs.getMcuHost(), account);
        Map<String, String> header = new HashMap<>();
        header.put("Content-type", "application/json");
        header.put("token", token);
        header.put("Real-Owner", owner);
        JSONObject jsonObject = new JSONObject();
        OkHttpUtil.doPost(url, jsonObject.toString(), header, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                response.close();
            }
        });
    }

    //建立websocket
    private void createWebSocket() {
        String address = String.format(REGISTRATIONS_WEBSOCKET, vcPrefs.getMcuHost(), account, token);
        // Logs the URL with the token masked.
        Log.i(TAG, "createWebSocket:"+String.format(REGISTRATIONS_WEBSOCKET, vcPrefs.getMcuHost(), account, "***"));
        URI uri = null;
        try {
            uri = new URI(address);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }

        // A new socket is built only when none exists, so an existing socket keeps the URL and
        // token it was opened with.
        if (mWebSocketClient == null) {
            mWebSocketClient = new WebSocketClient(uri) {
                @Override
                public void onOpen(ServerHandshake handshakedata) {
                    Log.i(TAG, "WebSocket onOpen: ");
                    // Online status mirrors the socket: true on open, false on close or error.
                    listener.onlineStatus(true);
                }

                @Override
                public void onMessage(String message) {
                    Log.i(TAG, "WebSocket onMessage: "+message);
                    listener.onMessage(message);
                }

                @Override
                public void onClose(int code, String reason, boolean remote) {
                    Log.i(TAG, "WebSocket onClose:"
                            +" code:"+code
                            +" reason:"+reason
                            +" remote:"+remote);
                    listener.onlineStatus(false);
                    //1000是正常的关闭，其他是异常关闭，进行重连。
                    if (code != CloseFrame.NORMAL && mWebSocketClient == this) {
                        reconnectWebSocket();
                    }
                }

                @Override
                public void onError(Exception ex) {
                    Log.i(TAG, "WebSocket onError: "+ex);
                    listener.onlineStatus(false);
                    // Unlike onClose, onError rebuilds without the identity check.
                    reconnectWebSocket();
                }

            };
            //将SSLSocketFactory 注入WebSocketClient
            mWebSocketClient.setSocketFactory(OkHttpSSLSocketClient.getSSLSocketFactory());
            // In seconds; the library uses it to detect a silently lost connection.
            mWebSocketClient.setConnectionLostTimeout(60);
            // Non-blocking; the outcome arrives through onOpen, onError or onClose.
            mWebSocketClient.connect();
        }
    }

    /**
     * 重建websocket的方法
     */
    private void reconnectWebSocket() {
        // Closes only a socket that is still open; nulling it next makes the old socket's later
        // onClose fail the identity check.
        if (mWebSocketClient != null && !mWebSocketClient.isClosed()) {
            mWebSocketClient.close();
        }
        mWebSocketClient = null;
        try {
            // A 5 s pause on the WebSocket callback thread before the new socket is built.
            Thread.sleep(5000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        createWebSocket();
    }

    /**
     * 石通平台的真正登录的入口。
     */
    public void startRefreshSessionID() {
        // Marks online before the first poll; a failed poll sets it back to offline.
        listener.onlineStatus(true);
        isRefresh = true;
        refreshSessionID();
    }

    /**
     * 石通平台的退出操作的真正入口。
     */
    public void stopRefreshSessionID() {
        listener.onlineStatus(false);
        isRefresh = false;
        // The logout GET sends the sessionId header and is fire-and-forget; clearing isRefresh
        // ends the poll chain independently.
        if (sessionId != null) {    //登录成功后，在sessionId未初始化之前，不进行注销（logout）操作。
            String url = String.format(LOGOUT_URL, vcPrefs.getApiServer());
            Map<String, String> header = new HashMap<>();
            header.put("sessionId", sessionId);
            OkHttpUtil.doGet(url, header, new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    response.close();
                }
            });
        }
    }

    //石通等的会话
    private void requestSessionID() {
        // The only stop condition for this retry loop; logout ends it by clearing isLogined.
        if(isLogined) {
            try {
                // Waits 10 s on the callback thread before each attempt.
                Thread.sleep(10000);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
            String url = String.format(VERIFY_USER, vcPrefs.getApiServer());
            JSONObject params = new JSONObject();
            try {
                params.put("account", account);
                params.put("pwd", password);
                // Unlike login, the host is sent unchanged, including any port.
                params.put("host", vcPrefs.getApiServer());
                // A fixed plat_type is sent whatever type was used at login.
                params.put("plat_type", "webrtcand");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Map<String, String> header = new HashMap<>();
            header.put("Accept-Charset","utf-8");
            Log.i(TAG, "requestSessionID -> url:"+url);
            OkHttpUtil.doPost(url, params.toString(), header, new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                   // A network failure retries, after the same 10 s wait.
                   requestSessionID();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String json = response.body().string();
                    Log.i(TAG, "requestSessionID -> response:"+json);
                    if (response.code() == 200) {
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            int code = jsonObject.optInt("code");//200为正确
                            String resultStr = jsonObject.optString("results");    //未登录，或登录失败，该值为错误提示消息。
                            if (code == 200) {
                                JSONObject userInfo = new JSONObject(resultStr);
                                // The new sessionId replaces the old one, and refreshSessionID
                                // restarts the chain with it.
                                sessionId = userInfo.optString("session_id");//sessionId
                                //登录验证成功
                                listener.onlineStatus(true);
                                listener.onSessionID(sessionId);
                                refreshSessionID();
                            } else {
                                //登录验证失败
                                requestSessionID();
                            }
                        } catch (JSONException jex) {
                            jex.printStackTrace();
                            //登录验证失败
                            requestSessionID();
                        }
                    } else {
                        requestSessionID();
                    }
                }
            });

        }
    }

    /**
     * Long poll: the body asks for get_changes with block_secs 10, so the server may hold each
     * request, and every 200 reply immediately sends the next poll while isRefresh is set.
     */
    private void refreshSessionID() {
        String url = String.format(REFRESH_SESSIONID, vcPrefs.getApiServer(), sessionId);
        String path = String.format(REFRESH_SESSIONID_PATH, sessionId);
        String devid = "YOUR_DEVICE_ID";
        String token = "YOUR_API_TOKEN";
        // randdtm is the current time in ms; md5token is the lowercase MD5 of devid, the local
        // token, randdtm and the path joined by commas. The local token shadows the field and is
        // used only for this signature.
        String randdtm = String.valueOf(System.currentTimeMillis());
        String md5token = VCUtil.MD5(devid+","+token+","+randdtm+","+path).toLowerCase();

        Map<String, String> header = new HashMap<>();
        header.put("devid",devid);
        header.put("randdtm",randdtm);
        header.put("md5token",md5token);
        JSONObject body = new JSONObject();
        try {
            body.put("cmdid","get_changes");
            body.put("block_secs",10);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        OkHttpUtil.doPost(url, body.toString(), header, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onlineStatus(false);
                requestSessionID();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                Log.i(TAG, "refreshSessionID:"
                        +" isRefresh:"+isRefresh
                        +" response.code()"+response.code()
                        +" onResponse.body().string():"+json);
                if (response.code() == 200) {
                    // An empty body or "{}" is treated as no changes and is not forwarded.
                    if(!TextUtils.isEmpty(json) && !"{}".equals(json)){
                        listener.onMessage(json);
                    }

                    // Read after the response, so stopping takes effect at the next poll boundary.
                    if (isRefresh) {
                        refreshSessionID();
                    }
                } else {
                    // Any non-200 status goes offline and re-verifies credentials; on success,
                    // requestSessionID restarts polling.
                    listener.onlineStatus(false);
                    requestSessionID();
                }
            }
        });
    }
}
