/*
 * Turns registration commands into Intents for VCService that share one action and a "cmd" extra.
 * login, logout and hangup each add their data extras and pass the Intent to startService, which
 * picks the start call by Android version.
 */
package com.selbemex.registration;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class VCRegistrationUtil {
    private static final String REGISTRATION_ACTION = "com.selbemex.service.registration.action";

    //登录
    public static void login(Context context,String... data) {
        Intent loginIntent = new Intent(context, VCService.class);
        loginIntent.setAction(REGISTRATION_ACTION);
        loginIntent.putExtra("cmd", "login");
        loginIntent.putExtra("data_account", data[0]);
        loginIntent.putExtra("data_password", data[1]);
        // A third string overrides plat_type, otherwise "webrtcand" is sent; the first two must be
        // present.
        loginIntent.putExtra("data_plat_type", data.length>2?data[2]:"webrtcand");//默认webrtcand
        startService(context, loginIntent);
    }

    //注销
    public static void logout(Context context){
        Intent logoutIntent = new Intent(context, VCService.class);
        logoutIntent.setAction(REGISTRATION_ACTION);
        logoutIntent.putExtra("cmd", "logout");
        startService(context, logoutIntent);
    }

    //挂断
    public static void hangup(Context context,int reason){
        Intent hangUpIntent = new Intent(context, VCService.class);
        hangUpIntent.setAction(REGISTRATION_ACTION);
        hangUpIntent.putExtra("cmd", "hangup");
        hangUpIntent.putExtra("data_hangup_reason", reason);
        startService(context, hangUpIntent);
    }

    private static void startService(Context context, Intent intent) {
        // From Android O on, startForegroundService is used, and the started service must then
        // call startForeground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        }else{
            context.startService(intent);
        }
    }

}
