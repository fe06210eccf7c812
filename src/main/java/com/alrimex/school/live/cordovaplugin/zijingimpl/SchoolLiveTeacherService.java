/*
 * A singleton for the teacher side that stores room settings in LiveInfo, shows or hides
 * MediaSimulcastFragment, and forwards media and messaging commands to it. init also initialises
 * RTCManager and sets its static fields, then resets and fills LiveInfo. connectRoom stores the
 * user's details, shows the fragment and hands it the local-stream callback; exitRoom disconnects
 * and hides it. The camera, mic, video and dial-out methods do nothing while no fragment is shown.
 * Outgoing messages are sent only while connectOK is set.
 */
package com.alrimex.school.live.cordovaplugin.zijingimpl;

import android.app.Activity;
import android.app.Application;

import com.alrimex.school.live.cordovaplugin.common.EventHelper;
import com.alrimex.school.live.cordovaplugin.common.LiveInfo;
import com.alrimex.school.live.cordovaplugin.common.SchoolLiveSdk;
import com.alrimex.school.live.cordovaplugin.zijingimpl.logic.LiveFragmentHelper;
import com.alrimex.school.live.cordovaplugin.zijingimpl.logic.MessageHelper;
import com.alrimex.school.live.cordovaplugin.zijingimpl.ui.MediaSimulcastFragment;
import com.selbemex.webrtc.RTCManager;

/**
 * 学校直播 老师服务
 *
 */
public class SchoolLiveTeacherService {

    static SchoolLiveTeacherService instance = null;
    public static SchoolLiveTeacherService getInstance(){
        if(instance == null) instance = new SchoolLiveTeacherService();
        return instance;
    }

    MediaSimulcastFragment fragment = null;

    /**
     * 初始化Sdk
     *
     * @param application    应用
     * @param serverAddr     服务器地址
     * @param roomNo         房间号
     * @param hostPassword   主持人密码
     * @param memberPassword 成员密码
     * @param rtmpUrl        rtmp流媒体url地址
     * @param eventHandler   事件处理函数
     */
    public void init(Application application, String serverAddr, String roomNo, String hostPassword, String memberPassword, String rtmpUrl, SchoolLiveSdk.MstLiveEventHandler eventHandler) {
        // RTCManager is initialised and its static fields are set on every init call, before
        // LiveInfo is reset.
        RTCManager.init(application); //初始化RTCManager
        RTCManager.DEVICE_TYPE = "Android";
        RTCManager.OEM = "";
        LiveInfo.reset();
        LiveInfo info = LiveInfo.getInstance();
        info.setServerAddr(serverAddr);
        info.roomNo = roomNo;
        info.hostPassword = hostPassword;
        info.memberPassword = memberPassword;
        info.rtmpUrl = rtmpUrl;
        EventHelper.setEventHandler(eventHandler);

        // Clearing the flag lets the next connectRoom show the fragment even if exitRoom was never
        // called.
        connectOK = false;
    }

    boolean connectOK = false;
    public void connectRoom(final Activity activity, final String password, final String nickName, final SchoolLiveSdk.ClassType classType, final SchoolLiveSdk.TeacherDevice teacherDevice, final String roomTitle, final Runnable onLocalStreamCallback) {
        // Returns at once while connected, so a new onLocalStreamCallback passed in a second call
        // is not applied.
        if (connectOK) return;

        LiveInfo info = LiveInfo.getInstance();
        info.myPassword = password;
        info.setNickName(nickName);
        info.classType = classType;
        info.teacherDevice = teacherDevice;
        info.roomTitle = roomTitle;

        fragment = (MediaSimulcastFragment) LiveFragmentHelper.showLiveFragment(activity, fragment, MediaSimulcastFragment.class);
        // This relies on showLiveFragment returning a non-null fragment; the callback is attached
        // after the fragment is shown.
        fragment.setOnLocalStreamCallback(onLocalStreamCallback);
        connectOK = true;
    }

    public void exitRoom(final Activity activity) {
        // Does nothing, and leaves connectOK unchanged, when no fragment is shown.
        if (fragment != null) {
            fragment.disconnect();
            LiveFragmentHelper.hideLiveFragment(activity, fragment);
            fragment = null;

            connectOK = false;
        }
    }

    public void sendMessage(final String messageString){
        // Messages are dropped without notice before connectRoom or after exitRoom.
        if(! connectOK) return;

        MessageHelper.getInstance().sendMessage(messageString);
    }

    public void setMessageReceiver(MessageHelper.MessageReceiver messageReceiver){
        // This is not gated on connectOK, so a receiver can be registered before connecting.
        MessageHelper.getInstance().setReceiver(messageReceiver);
    }

    /**
     * Like the other media controls below, this is a no-op when no fragment is shown.
     */
    public void switchCamera() { // 切换摄像头
        if (fragment != null)
            fragment.switchCamera();
    }

    public void openCamera() { // 打开摄像头
        // openCamera and closeCamera share toggleCamera, with true turning the camera on and false
        // turning it off; the mic methods follow the same pattern.
        if (fragment != null)
            fragment.toggleCamera(true);
    }

    public void closeCamera() { // 关闭摄像头
        if (fragment != null)
            fragment.toggleCamera(false);
    }

    public void openMic() { // 打开麦克风
        if (fragment != null)
            fragment.toggleMic(true);
    }

    public void closeMic() { // 关闭麦克风
        if (fragment != null)
            fragment.toggleMic(false);
    }

    public void switchVideoToMain(String nickName){
        if (fragment != null)
            fragment.switchVideoToMain(nickName);
    }

    /**
     * The four arguments are passed to the fragment unchanged.
     */
    public void dialOut(String destination, String protocol, String displayName, String role) {
        if (fragment != null)
            fragment.dialOut(destination, protocol, displayName, role);
    }
}
