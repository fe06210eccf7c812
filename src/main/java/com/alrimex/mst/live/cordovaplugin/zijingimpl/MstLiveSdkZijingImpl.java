/*
 * Implements the live SDK interface as one shared object that ties together the video-call engine,
 * the session settings in LiveInfo, the on-screen live fragment and the message relay. init must
 * run first: it sets up RTCManager, replaces the LiveInfo singleton with a fresh one holding the
 * server, room, passwords and RTMP URL, and registers the event handler. connectRoom then adds the
 * caller's identity to LiveInfo and shows the fragment, and exitRoom disconnects and removes it.
 * Camera, mic, main-video and dial-out calls go to the fragment and do nothing while none is
 * shown.
 */
package com.alrimex.mst.live.cordovaplugin.zijingimpl;

import android.app.Activity;
import android.app.Application;

import com.alrimex.mst.live.cordovaplugin.common.EventHelper;
import com.alrimex.mst.live.cordovaplugin.common.MstLiveSdk;
import com.alrimex.mst.live.cordovaplugin.zijingimpl.logic.LiveFragmentHelper;
import com.alrimex.mst.live.cordovaplugin.zijingimpl.logic.LiveInfo;
import com.alrimex.mst.live.cordovaplugin.zijingimpl.logic.MessageHelper;
import com.alrimex.mst.live.cordovaplugin.zijingimpl.ui.MediaSimulcastFragment;
import com.selbemex.webrtc.RTCManager;

public class MstLiveSdkZijingImpl implements MstLiveSdk {
    /**
     * Created by getInstance on its first call and returned by every later call.
     */
    static MstLiveSdkZijingImpl instance;

    public static MstLiveSdkZijingImpl getInstance() {
        if (instance == null) {
            instance = new MstLiveSdkZijingImpl();
        }
        return instance;
    }

    /**
     * Set by connectRoom and cleared by exitRoom; null means no live view is on screen, which
     * turns the forwarding methods below into no-ops.
     */
    MediaSimulcastFragment fragment;
    /**
     * True between a connectRoom and the next exitRoom or init; it stops a second connect and
     * gates sendMessage.
     */
    boolean connectOK = false;
    public MstLiveSdkZijingImpl() {
    }

    @Override
    public void init(Application application, String serverAddr, String roomNo, String hostPassword, String memberPassword, String rtmpUrl, MstLiveEventHandler eventHandler) {
        RTCManager.init(application);
        RTCManager.DEVICE_TYPE = "Android";
        RTCManager.OEM = "";

        // Dropping the old LiveInfo also drops the previous caller's password, nickname and class
        // type, so connectRoom must supply them again.
        LiveInfo.reset();
        LiveInfo liveInfo = LiveInfo.getInstance();
        liveInfo.setServerAddr(serverAddr);
        liveInfo.roomNo = roomNo;
        liveInfo.hostPassword = hostPassword;
        liveInfo.memberPassword = memberPassword;
        liveInfo.rtmpUrl = rtmpUrl;

        EventHelper.setEventHandler(eventHandler);

        connectOK = false;
    }

    @Override
    public void connectRoom(Activity activity, String password, String nickName, MstLiveSdk.ClassType classType, MstLiveSdk.TeacherDevice teacherDevice, String roomTitle, Runnable onLocalStreamCallback) {
        // A connect while already connected is ignored, including any new nickname, class settings
        // or callback passed in.
        if (connectOK) return;
        LiveInfo liveInfo = LiveInfo.getInstance();
        liveInfo.myPassword = password;
        // Setting the nickname also derives the people type from its prefix, and that type later
        // picks the layout and the camera and mic rights.
        liveInfo.setNickName(nickName);
        liveInfo.classType = classType;
        liveInfo.teacherDevice = teacherDevice;
        liveInfo.roomTitle = roomTitle;

        // Passing in the current fragment lets the helper reuse it instead of adding a second one.
        fragment = LiveFragmentHelper.showLiveFragment(activity, fragment);
        fragment.setOnLocalStreamCallback(onLocalStreamCallback);
        connectOK = true;
    }

    @Override
    public void exitRoom(Activity activity) {
        // connectOK is reset only inside this check, so exitRoom with no fragment shown leaves it
        // as it was.
        if (fragment != null) {
            fragment.disconnect();
            LiveFragmentHelper.hideLiveFragment(activity, fragment);
            fragment = null;
            connectOK = false;
        }
    }

    @Override
    public void sendMessage(String msg) {
        // Messages sent before connectRoom or after exitRoom are dropped without notice.
        if (connectOK) {
            MessageHelper.getInstance().sendMessage(msg);
        }
    }

    @Override
    public void setMessageReceiver(MessageHelper.MessageReceiver messageReceiver) {
        // The receiver is set on MessageHelper directly, so it can be registered before connecting
        // and stays in place after exitRoom.
        MessageHelper.getInstance().setReceiver(messageReceiver);
    }

    @Override
    public void switchCamera() {
        if (fragment != null) {
            fragment.switchCamera();
        }
    }

    @Override
    public void openCamera() {
        if (fragment != null) {
            fragment.toggleCamera(true);
        }
    }

    @Override
    public void closeCamera() {
        if (fragment != null) {
            fragment.toggleCamera(false);
        }
    }

    @Override
    public void openMic() {
        if (fragment != null) {
            fragment.toggleMic(true);
        }
    }

    @Override
    public void closeMic() {
        if (fragment != null) {
            fragment.toggleMic(false);
        }
    }

    @Override
    public void switchVideoToMain(String nickName) {
        if (fragment != null) {
            fragment.switchVideoToMain(nickName);
        }
    }

    @Override
    public void dialOut(String destination, String protocol, String displayName, String role) {
        if (fragment != null) {
            fragment.dialOut(destination, protocol, displayName, role);
        }
    }
}
