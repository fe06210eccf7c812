/*
 * Keeps a hub connection open for incoming chat messages and turns each message into a sound, a
 * system notification and an in-app broadcast. onStartCommand stores the server URL and access
 * token in static fields and passes them to HubConnectionFactory.connect. The static getInstance
 * returns the most recently constructed service, on which Onreceive and OnConnectNotify can be
 * called. Onreceive decides on sound and notification from the top activity, the lock state and
 * whether the app is in the foreground, and then broadcasts the message. onDestroy disconnects the
 * hub.
 */
package com.draralor.rrt.service;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;

import com.microsoft.signalr.HubConnectionState;
import com.draralor.rrt.R;
import com.draralor.rrt.connection.HubConnectionFactory;
import com.draralor.rrt.entity.MessageEntity;
import com.draralor.rrt.push.MyReceiver;
import com.draralor.rrt.utils.Utils;
import com.draralor.rrt.utils.badges.BadgeHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RegisterMessageService extends Service {

    /**
     * These are static, so their values stay in process memory across a sticky restart that
     * delivers no intent.
     */
    public static String accessToken;
    public static String url;
    BadgeHelper badgeHelper;
    Intent m_Intent;
    Notification.Builder m_Notification;
    NotificationManager m_NotificationManager;
    PendingIntent m_PendingIntent;
    Uri notification;
    Ringtone ringtone;
    ActivityManager.RunningTaskInfo cinfo;
    List<ActivityManager.RunningTaskInfo> runningTasks;
    ComponentName component;
    ActivityManager manager;
    /**
     * Incremented once per received message and used as the notification id, so each message posts
     * its own notification instead of replacing the previous one.
     */
    int count = 0;

    private static RegisterMessageService instance;

    public RegisterMessageService() {
        // Every construction overwrites the static instance, and onDestroy does not clear it.
        instance = this;
    }

    public static RegisterMessageService getInstance() {
        return instance;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        // showNotice depends on this helper for the badge count.
        badgeHelper = new BadgeHelper(this);
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // 登录和 MyReceiver 带来服务地址和令牌
        if (intent != null && intent.hasExtra("accessToken")) {
            // Only intents that carry accessToken replace the stored pair. Any other start,
            // including a null intent, reconnects with the previous values.
            url = intent.getStringExtra("url");
            accessToken = intent.getStringExtra("accessToken");
        }
        HubConnectionFactory.getInstance().connect(url, accessToken);
        // START_STICKY asks the system to recreate the service after it is killed, calling
        // onStartCommand with a null intent.
        return Service.START_STICKY;
    }

    public void Onreceive(MessageEntity message) {
        manager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        // Reads only the top task; on newer platforms getRunningTasks may return only the caller's
        // own tasks.
        runningTasks = manager.getRunningTasks(1);
        cinfo = runningTasks.isEmpty() ? null : runningTasks.get(0);
        component = cinfo == null ? null : cinfo.topActivity;
        if (null != accessToken && !"".equals(accessToken)) {
            // The sound plays only when the token is non-empty, the app is in the foreground and
            // the top activity is not MessageListActivity, for example while another screen of the
            // app is open.
            if ((component == null || !"com.draralor.rrt.activity.MessageListActivity".equals(component.getClassName())) && Utils.isAppForeground(this)) {
                notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                ringtone = RingtoneManager.getRingtone(getApplicationContext(), notification);
                ringtone.play();
            }
        }
        List<MessageEntity> messageEntitys = new ArrayList<>();
        messageEntitys.add(message);
        KeyguardManager keyguardManager = (KeyguardManager) getApplicationContext().getSystemService(Context.KEYGUARD_SERVICE);
        // 判断是否锁屏
        boolean isLock = keyguardManager.inKeyguardRestrictedInputMode();
        count++;
        // When locked, a notification is always posted. When unlocked, one is posted only if the
        // app is in the background, so an unlocked app in the foreground gets sound but no
        // notification.
        if (isLock) {
            showNotice(messageEntitys);
        } else {
            if (!Utils.isAppForeground(this)) {
                // 应用位于后台时显示通知
                showNotice(messageEntitys);
            }
        }

        Intent intent = new Intent("get_new_message");
        // Receivers read a one-element list under "newMessage". The cast marks the ArrayList as
        // Serializable for putExtra.
        intent.putExtra("newMessage", (Serializable) messageEntitys);
        sendBroadcast(intent);
    }


    /**
     * Wraps the connection data map in a one-element list and broadcasts it under "onlineinfo".
     */
    public void OnConnectNotify(HashMap data) {
        Intent intent = new Intent("send_online_stata");
        List<HashMap> onLineData = new ArrayList<>();
        onLineData.add(data);
        intent.putExtra("onlineinfo", (Serializable) onLineData);
        sendBroadcast(intent);
    }

    public void showNotice(List<MessageEntity> messageEntitys) {
        // Increases the app badge before the notification is posted.
        badgeHelper.setNum();
        m_NotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        m_Intent = new Intent(this, MyReceiver.class);
        // Tapping the notification sends a broadcast to MyReceiver rather than opening an
        // activity.
        m_PendingIntent = PendingIntent.getBroadcast(this, 0, m_Intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationChannel channel = createNotificationChannel();
        // Creating a channel whose id already exists is allowed; the platform keeps the importance
        // it was first given.
        m_NotificationManager.createNotificationChannel(channel);
        m_Notification = new Notification.Builder(this, channel.getId());
        m_Notification.setSmallIcon(R.drawable.ic_launcher);
        m_Notification.setContentTitle("您有一条新消息");//设置通知标题
        m_Notification.setWhen(System.currentTimeMillis());//设置显示时间
        m_Notification.setDefaults(Notification.DEFAULT_ALL);
        m_Notification.setAutoCancel(true);//设置是否可以消除
        m_Notification.setContentIntent(m_PendingIntent);
        // Only the first list entry is used. Types "0" to "5" choose the body text; for example,
        // "1" gives the sender's name and the image placeholder. Any other type shows generic
        // text.
        switch (messageEntitys.get(0).getMsg().getType()) {
            case "0"://文字消息
                m_Notification.setContentText(messageEntitys.get(0).getSuser().getName()+":"+messageEntitys.get(0).getMsg().getC());//设置通知内容
                break;
            case "1"://图片消息
                m_Notification.setContentText(messageEntitys.get(0).getSuser().getName()+":"+"[图片]");
                break;
            case "2"://语音消息
                m_Notification.setContentText(messageEntitys.get(0).getSuser().getName()+":"+"[语音]");
                break;
            case "3"://视频消息
                m_Notification.setContentText(messageEntitys.get(0).getSuser().getName()+":"+"[视频]");
                break;
            case "4"://附件消息
                m_Notification.setContentText(messageEntitys.get(0).getSuser().getName()+":"+"[附件]");
                break;
            case "5"://链接消息
                m_Notification.setContentText(messageEntitys.get(0).getSuser().getName()+":"+"[链接]");
                break;
            default:
                m_Notification.setContentText("新消息");
                break;
        }
        m_NotificationManager.notify(count, m_Notification.build());
    }

    /**
     * Compares the package of the top task with this app's package name.
     */
    private boolean isRunningForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
        ComponentName cn = tasks.get(0).topActivity;
        String packageName = cn.getPackageName();
        return !TextUtils.isEmpty(packageName) && packageName.equals(getPackageName());
    }

    @Override
    public void onDestroy() {
        HubConnectionFactory hubConnectionFactory = HubConnectionFactory.getInstance();
        // Disconnects only if a connection exists and its state is known and not already
        // DISCONNECTED.
        if (hubConnectionFactory != null
                && hubConnectionFactory.getHubConnection() != null
                && hubConnectionFactory.getHubConnection().getConnectionState() != null && HubConnectionState.DISCONNECTED != hubConnectionFactory.getHubConnection().getConnectionState()) {
            hubConnectionFactory.forceDisconnect();
        }
        super.onDestroy();
    }

    /*
        创建通知渠道
     */
    private NotificationChannel createNotificationChannel() {
        // Every notification posted by showNotice uses this single channel id.
        String CHANNEL_ID = "yhzx";
        //创建NotificationChannel的实例
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Channel1", NotificationManager.IMPORTANCE_DEFAULT);
        channel.enableLights(true);
        channel.setLightColor(Color.RED);
        channel.setShowBadge(true);
        return channel;
    }
}
