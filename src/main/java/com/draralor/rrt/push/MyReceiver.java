/*
 * Handles broadcasts for notification taps and for the message-hub connection, telling them apart
 * by whether the intent names a package. An intent with no package opens HomePageActivity flagged
 * as coming from a message. An intent with a package acts only when the app is in the foreground
 * and a hub connection exists. In that case the app-destroy action disconnects the hub, and any
 * other action starts RegisterMessageService with the server address and access token from
 * preferences. getFullName builds a display title from a conversation code's first letter.
 */
package com.draralor.rrt.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.draralor.rrt.activity.HomePageActivity;
import com.draralor.rrt.application.MyApplication;
import com.draralor.rrt.connection.HubConnectionFactory;
import com.draralor.rrt.service.RegisterMessageService;
import com.draralor.rrt.utils.Utils;

/**
 * 处理通知点击以及消息服务连接的接收器
 */
public class MyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // A null package is taken to mean a notification tap.
        if (null == intent.getPackage()) {
            //点击通知进入主界面
            Intent homeIntent = new Intent(context, HomePageActivity.class);
            homeIntent.putExtra("isMsg", "1");
            // NEW_TASK is required because a receiver's context is not an activity; CLEAR_TOP
            // brings an existing HomePageActivity to the front instead of stacking a new one.
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(homeIntent);
        } else {
            //判断应用是否在前台
            boolean isAppForeground = Utils.isAppForeground(context);
            if (isAppForeground) {
                final HubConnectionFactory factory = HubConnectionFactory.getInstance();
                // Nothing happens when the app is in the background, the factory is missing or no
                // connection exists yet.
                if (null != factory) {
                    if (null != factory.getHubConnection()) {
                        // getAction must be non-null here, since equals is called on it.
                        if (intent.getAction().equals("com.draralor.rrt.app.destroy")) {
                            factory.disconnect();
                            return;
                        }
                        // Both values default to "", and the service receives them even when
                        // empty.
                        final String url = MyApplication.getApplication().getPreferenceConfig().getString("server_message_address", "");
                        final String accessToken = MyApplication.getApplication().getPreferenceConfig().getString("access_token", "");
                        final Intent serviceIntent = new Intent(context, RegisterMessageService.class);
                        serviceIntent.putExtra("url", url);
                        serviceIntent.putExtra("accessToken", accessToken);
                        context.startService(serviceIntent);
                    }
                }
            }
        }
    }

    /**
     * Picks the name by code prefix: "G" uses groupName, "U" uses senderName, "F" wraps senderName
     * in a phrase chosen by groupCode "001" to "005", and any other prefix gives "". For example,
     * code "F1" with groupCode "002" and sender "A" gives "来自A的作业". A null name gives "", while
     * code, and groupCode for "F" codes, must be non-null.
     */
    private String getFullName(String senderName, String groupName, String groupCode, String code) {
        String fullName = "";
        if (code.startsWith("G")) {
            if (null == groupName) {
                fullName = "";
            } else {
                fullName = groupName;
            }
        } else if (code.startsWith("U")) {
            if (null == senderName) {
                fullName = "";
            } else {
                fullName = senderName;
            }
        } else if (code.startsWith("F")) {
            if (groupCode.equals("001")) {
                if (null == senderName) {
                    fullName = "";
                } else {
                    fullName = "来自" + senderName + "的通知";
                }
            } else if (groupCode.equals("002")) {
                if (null == senderName) {
                    fullName = "";
                } else {
                    fullName = "来自" + senderName + "的作业";
                }
            } else if (groupCode.equals("003")) {
                if (null == senderName) {
                    fullName = "";
                } else {
                    fullName = "来自" + senderName + "的成绩";
                }
            } else if (groupCode.equals("004")) {
                if (null == senderName) {
                    fullName = "";
                } else {
                    fullName = "来自" + senderName + "的评语";
                }
            } else if (groupCode.equals("005")) {
                if (null == senderName) {
                    fullName = "";
                } else {
                    fullName = "来自" + senderName + "的表扬";
                }
            } else {
                if (null == senderName) {
                    fullName = "";
                } else {
                    fullName = senderName;
                }
            }
        }
        return fullName;
    }
}
