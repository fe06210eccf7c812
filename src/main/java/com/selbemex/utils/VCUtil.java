/*
 * Gathers static helpers for a conferencing client. checkAuthorize posts the device MAC as JSON
 * and reports the result through a two-method callback. The other helpers convert dp and px, build
 * a User-Agent string from device data and RTCManager fields, shorten names, produce uppercase MD5
 * hex, test the overlay permission per Android level, classify address strings, map server
 * disconnect reasons to Chinese user messages and detect large-screen or phone-less devices. Apart
 * from the static reason table, the helpers share no state, and none depends on another being
 * called first.
 */
package com.selbemex.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.selbemex.webrtc.RTCManager;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class VCUtil {
    private static final String SERVER = "auth.service.example";
    /**
     * Built once at class load from SERVER, so changing the host only needs SERVER.
     */
    private static final String URL_CHECK_AUTHORIZE = "https://" + SERVER + "/api/v3/app/bss/c4/provisioning.shtml";

    /**
     * checkAuthorize reports each outcome it handles through one of these two methods.
     */
    public interface AuthorizeCallBack {
        void authorized();

        void unauthorized();
    }

    /**
     * Sends {"mac": <device MAC>} to the provisioning endpoint and maps the reply to authorized or
     * unauthorized.
     */
    public static void checkAuthorize(final Context context, final AuthorizeCallBack callBack) {
        String mac = SystemUtil.getMac(context);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mac", mac);
        } catch (JSONException e) {
            // If the put fails, the request still goes out with an empty JSON object as its body.
            e.printStackTrace();
        }
        OkHttpUtil.doPost(URL_CHECK_AUTHORIZE, jsonObject.toString(), null, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A transport failure counts as unauthorized; there is no retry here.
                callBack.unauthorized();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only HTTP status 200 leads to reading the body; any other status is unauthorized
                // without parsing.
                if (response.code() == 200) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        // The JSON "code" field decides the result: {"code":200} and {"code":202}
                        // both authorize, while {"code":401} does not. A body without "code"
                        // throws JSONException, which also ends as unauthorized.
                        if (jsonObject.getInt("code") == 200) {
                            callBack.authorized();
                        } else if (jsonObject.getInt("code") == 202) {
                            callBack.authorized();
                        } else {
                            callBack.unauthorized();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callBack.unauthorized();
                    }
                } else {
                    callBack.unauthorized();
                }
            }
        });
    }


    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dp2px(Context context, float dpValue) {
        // Multiplying by density and adding 0.5 before truncating rounds to the nearest pixel for
        // non-negative values, e.g. 10.3 dp at density 2.0 gives 20.6 + 0.5 = 21.1, so 21.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding in reverse, e.g. 45 px at density 1.5 gives 30 + 0.5 = 30.5, so 30.
        return (int) (pxValue / scale + 0.5f);
    }

    public static String getUserAgent()
    {
        // The string grows step by step, so an exception returns whatever was appended before it,
        // possibly "".
        String uAgent="";
        try {
            String brand = SystemUtil.getDeviceBrand();
            String systemModel = SystemUtil.getSystemModel();
            String release = SystemUtil.getSystemVersion();
            // With example values DEVICE_TYPE empty, APPLICATION_ID "app" and VERSION_NAME "1.0",
            // the prefix becomes "Android SDK/app 1.0", followed by "/Brand Model/Android 10".
            if (!TextUtils.isEmpty(RTCManager.DEVICE_TYPE)) {
                uAgent += RTCManager.DEVICE_TYPE;
            } else {
                uAgent += "Android SDK";
            }
            if (!TextUtils.isEmpty(RTCManager.APPLICATION_ID)) {
                uAgent += "/" + RTCManager.APPLICATION_ID;
            }
            if (!TextUtils.isEmpty(RTCManager.VERSION_NAME)) {
                uAgent += " " + RTCManager.VERSION_NAME;
            }
            // String concatenation turns a null brand, model or release into the text "null", not
            // an exception.
            uAgent += "/" + brand + " " + systemModel + "/Android " + release;
            if (!TextUtils.isEmpty(RTCManager.OTA_VERSION_NAME)) {
                uAgent += "/" + RTCManager.OTA_VERSION_NAME;
            }
            if (!TextUtils.isEmpty(RTCManager.OEM)) {
                uAgent += "/" + RTCManager.OEM;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return uAgent;
    }

    public static String formatName(String name){
        // Names over 12 characters keep their first 12 plus "...", so a 15-character name becomes
        // 15 characters again; a null name throws.
        if(name.length()>12)
        {
            return name.substring(0,12)+"...";
        }
        else{
            return name;
        }
    }

    public static String MD5(String info) {
        MessageDigest md;
        try {
            md = MessageDigest.getInstance("MD5");
            // The digest is always 16 bytes, so the result is 32 uppercase hex characters; a null
            // input fails inside the try and resurfaces as a RuntimeException.
            byte[] result = md.digest(info.getBytes("utf-8"));
            return toHex(result);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        // Uppercase digits, so MD5 output is uppercase.
        char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();
        final StringBuilder ret = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            // The shift keeps the byte's sign, so the mask is needed: for byte 0xFF (-1), -1 >> 4
            // is still -1, and & 0x0f turns it into 15, giving 'F'.
            ret.append(HEX_DIGITS[(bytes[i] >> 4) & 0x0f]);
            ret.append(HEX_DIGITS[bytes[i] & 0x0f]);
        }
        return ret.toString();
    }

    public static boolean checkFloatPermission(Context context) {
        // Below API 19 the permission is assumed granted.
        if(Build.VERSION.SDK_INT < 19) {
            return true;
        } else if(Build.VERSION.SDK_INT < 23) {
            // Between API 19 and 22 AppOpsManager is reached through reflection on
            // Context.APP_OPS_SERVICE and AppOpsManager.checkOp.
            try {
                Class clz = Class.forName("android.content.Context");
                Field field = clz.getDeclaredField("APP_OPS_SERVICE");
                field.setAccessible(true);   //反射访问，可以不考虑权限修饰符
                Object valueObj = field.get(clz);        //取得字段值

                if(valueObj instanceof String) {
                    String value = (String) valueObj;
                    Object appOpsManager = clz.getMethod("getSystemService", String.class).invoke(context, value);
                    clz = Class.forName("android.app.AppOpsManager");
                    field =  clz.getDeclaredField("MODE_ALLOWED");
                    field.setAccessible(true);
                    Method checkOp = clz.getMethod("checkOp", int.class, int.class, String.class);
                    // The op's mode for the calling uid and this package is compared with
                    // MODE_ALLOWED, also read by reflection; any reflection error returns false.
                    int mode = (Integer)checkOp.invoke(appOpsManager, 24, Binder.getCallingUid(), context.getPackageName());
                    return (mode == field.getInt(clz));
                }
            } catch (Exception e) {
                return false;
            }
            // Reached when APP_OPS_SERVICE does not hold a String.
            return false;
        } else {
            // From API 23 on, the platform's overlay check answers directly.
            return Settings.canDrawOverlays(context);
        }
    }

    public static boolean isIPAddress(String address){
        String ip_address=address;
        if(address.contains(":"))
        {
            int colonIndex=address.lastIndexOf(":");
            ip_address=address.substring(0,colonIndex);
        }

        String regExp="\\.";
        // An empty address splits into one empty segment and so returns true.
        String[] segments = ip_address.split(regExp);
        for (int i = 0; i < segments.length; i++) {
            // The address is rejected as soon as one dot-separated segment matches this character
            // class; digits-only segments pass.
            boolean hasLetter = segments[i].matches(".*[a-zA-z].*");
            if(hasLetter){
                return false;
            }
        }
        return true;
    }

    /**
     * Keys are exact reason strings as they arrive, so lookups must match case and punctuation.
     * When a key is put twice, the later put replaces the earlier value.
     */
    private static HashMap tipsMap = new HashMap<String, String>() {{
        put("Timer expired awaiting token refresh", "远端token刷新超时，平台断开连接");
        put("Remote disconnect", "远端主动断开连接");
        put("User initiated disconnect", "会议已被主持人结束");
        put("Call disconnected", "对端断开连接");
        put("Browser closed", "远端浏览器关闭，退出会议");
        put("Disconnected by another participant", "被主持人踢出");
        put("API initiated conference termination", "会控中断了会议");
        put("Missing answer SDP", "无应答SDP，握手失败，入会失败");
        put("Participant exceeded PIN entry retries", "输入错误密码的次数超过3次");
        put("Dialog has failed", "SIP会话已失效（网络原因导致会话心跳超时）");
        put("PIN entry timed out", "等待入会密码输入超时");
        put("Undefined reason", "未知原因(H323远端主动断开连接)");
        put("No audio capability,No IVR", "远端呼叫中无音频，无法播放语音提示");
        put("Last host left the conference, you have to leave!", "主持人已离开会议室，会议结束");
        put("Session renegotiation failed", "SIP 会话重协商失败，平台断开连接");
        put("Node restarted", "MCU节点重启，平台断开连接");
        put("Participant has disconnected", "远端断开连接（RTMP直播，小程序）");
        put("No participants can keep conference alive", "所有主持人已离开会议，断开连接");
        put("Call rejected", "握手失败，呼叫被拒绝");
        put("Signalling node disconnected", "信令节点异常，平台断开连接");
        put("Timeout expired waiting for ACK", "等待ACK超时（SIP或WebRTC），平台断开连接");
        put("Unresolvable destination (478/SL)", "SIP目标地址无法被解析，断开连接");
        put("Request Timeout", "请求超时（408），平台断开连接");
        put("Decline", "远端拒绝（603），平台断开连接");
        put("Participant did not connect in time", "参会者没有及时入会，平台断开连接");
        put("Connection was closed cleanly.", "连接正常关闭");
        put("Media node disconnected", "媒体节点异常，平台断开连接");
        put("Last participant is forced to leave", "唯一的参会者被强制退会");
        put("Re-INVITE timer has expired", "SIP 重邀请失败，平台断开连接");
        put("Proxy Authentication Required", "SIP请求认证超时退出");
        put("Temporarily Unavailable", "服务暂不可用（480），退出");
        put("Not Found", "服务不存在，退出");
        put("Conference host did not join", "主持人未入会，退出");
        put("Server Internal Error", "服务器内部错误（500)");
        put("Timeout waiting for conference host to join or permit access to locked conference", "会议室被锁定或主持人未入会");
        put("Invalid license", "license非法");
        put("Insufficient capacity", "并发数超过虚拟MCU上限");
        put("No conference number entered", "等待会议室号码输入超时");
        put("Invalid token", "无效的token(webRTC/RTMP端）");
        put("呼叫失败: Internal server error", "服务器内部错误（500)");
        put("Remote cancel", "远端取消了呼叫");
        put("Media process disconnected", "媒体进程异常退出，平台断开连接");
        put("Busy here", "SIP端忙（486），呼叫被拒绝");
        put("SDP parser failure during answer processing", "SDP（offer)格式有误，握手失败");
        put("Error sending request: refresh_session", "与平台无法建立https连接，token刷新失败");
        put("unsupported call_type u'recvonly'", "非法的呼叫类型");
        put("呼叫失败: SDP parser failure during offer processing", "SDP（offer)格式有误，握手失败");
        put("呼叫失败: Answer tried to set recv when offer did not set send", "试图设置SDP(answer)，但SDP(offer)还没有发送");
        put("Invalid rtmp dialout url", "输入的RTMP（直播）URL格式不正确");
        put("Service terminated by host participant", "主持人中断了会议");
        put("Call answered elsewhere", "已由其他参会者接听，平台断开连接");
        put("unsupported protocol u'mssip'", "不支持这个类型的呼叫");
        put("No any service found", "服务不存在，退出");
        put("呼叫失败: Failed to set remote answer sdp: Called with SDP without ice-ufrag and ice-pwd.", "SDP（answer)格式有误(无ice-ufrag和ice-pwd)，握手失败");
        put("disconnected due to dup check!", "重复入会，被踢出");
        put("Participant limit reached", "超过允许的参会人数上限，平台断开连接");
        put("disconnect by peer", "H323远端主动断开连接");
        put("Gateway dial out failed", "外呼失败，请检查对方账号是否成功注册");
        put("1430/new terminal access with same account", "您已通过其他终端入会");
        // "No any service found" was put earlier; this later value is the one the map keeps.
        put("No any service found", "你拨打的号码不存在");
        // "Call rejected" was also put earlier; this message replaces that one.
        put("Call rejected", "对端拒绝（忙/无人接听/拒绝接听）");
        put("the other end is offline", "对端不在线");
        put("the other end is offline!", "对端不在线");
        put("the callee is offline", "对端不在线（注册失效）");
        put("the callee is offline!", "对端不在线（注册失效）");
        put("Out of resource", "系统资源不足，请稍后再拨");
        put("Resource unavailable", "系统忙，请稍后再拨");
        put("new_session timeout", "系统忙（连接超时），请稍后再拨");
        put("Too many partcipants waited,try again", "系统忙（排队人数太多），请稍后再拨");
        put("1401/room id not found", "房间未找到");
        put("1402/up to max meeting count", "以达到会议最大人数");
        put("1403/meeting not found", "会议未找到");
        put("1404/failed to enter meeting", "入会失败");
        put("1405/audio caps not match", "音频不匹配");
        put("1406/video caps not match", "视频不匹配");
        put("1407/video caps not match", "视频不匹配");
        put("1408/failed to modify participants", "没有找到该参会人");
        put("1409/failed to find participants in meeting", "没有找到该参会人");
        put("1410/room id conflect", "控制会议失败");
        put("1411/add room failed", "控制会议失败");
        put("1412/control room failed", "控制会议失败");
        put("1413/user already in meeting", "用户已经在会中");
        put("1414/room already actived", "用户已经在会中");
        put("1415/you are not in meeting", "用户不在会中");
        put("1416/password for join room not right", "入会密码不正确");
        put("1417/meeting is locked", "会议已被主持人锁定");
        put("1418/adhoc disabled", "会议室只用于预约，即使呼叫失败");
        put("1419/room already reserved", "会议室已被预约占用");
        put("1420/sfu service not found", "会议出错");
        put("1421/cpu capacity exceed", "服务器计算资源不足");
        put("1422/mem capacity exceed", "服务器内存资源不足");
        put("1423/cs is exiting", "会议已结束");
        put("1424/modify room failed", "会议室修改失败");
        put("1425/failed to create endpoint", "会议资源不足");
        put("1426/up to max call of license", "到达呼叫上限");
        put("1427/up to max call of tenant", "到达呼叫上限");
        put("1428/up to max call of media port", "到达呼叫上限");
        put("1429/up to max service port", "到达呼叫上限");
        // Same key as an earlier entry; this value replaces the earlier one.
        put("1430/new terminal access with same account", "同一账号已经登录");
        put("1431/signal timeout", "链接超时");
        put("1432/MP resource not enough", "服务器计算资源不足");
        put("Invalid PIN", "密码错误");
    }};

    /**
     * Returns the shared static map itself, not a copy, so any change a caller makes is seen by
     * every later caller.
     */
    public static Map<String, String> getTipsMessageMap() {
        return tipsMap;
    }

    public static boolean isUseSecure(String address){
        boolean isUseSecure = true;
        // Any colon, such as an explicit port in "host:8443", turns secure mode off; "host" alone
        // keeps it on.
        if(address.contains(":")){
            isUseSecure = false;
        }
        return isUseSecure;
    }

    public static boolean isTVorPad(Context context){
        // The masked size bits are compared as ordered values, so LARGE and XLARGE screens both
        // count.
        if ((context.getResources().getConfiguration().screenLayout&(Configuration.SCREENLAYOUT_SIZE_MASK)) >= (Configuration.SCREENLAYOUT_SIZE_LARGE)) {
            return true;
        }

        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A device with no phone radio also counts, even with a small screen.
        if (manager.getPhoneType()==TelephonyManager.PHONE_TYPE_NONE) {
            return true;
        }

        return false;
    }
}
