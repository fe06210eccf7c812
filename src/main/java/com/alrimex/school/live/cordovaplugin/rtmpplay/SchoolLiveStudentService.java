/*
 * A singleton that stores student room settings in LiveInfo and shows or hides RtmpPlayerFragment.
 * The expected order is init, then connectRoom, then exitRoom. init resets LiveInfo and stores the
 * server, room, passwords, stream URL and event handler. connectRoom adds the user's details and
 * shows the fragment; exitRoom disconnects it and hides it. connectOK stops the fragment from
 * being shown twice and is cleared by both init and exitRoom.
 */
package com.alrimex.school.live.cordovaplugin.rtmpplay;

import android.app.Activity;
import android.app.Application;

import com.alrimex.school.live.cordovaplugin.common.EventHelper;
import com.alrimex.school.live.cordovaplugin.common.LiveInfo;
import com.alrimex.school.live.cordovaplugin.common.SchoolLiveSdk;
import com.alrimex.school.live.cordovaplugin.zijingimpl.logic.LiveFragmentHelper;

/**
 * 学校直播 学生服务
 *
 */
public class SchoolLiveStudentService {

    /**
     * Created on the first getInstance call and reused after that.
     */
    static SchoolLiveStudentService instance = null;
    public static SchoolLiveStudentService getInstance(){
        if(instance == null) instance = new SchoolLiveStudentService();
        return instance;
    }

    /**
     * Passed back into showLiveFragment on the next connect; null before the first connect and
     * after exitRoom.
     */
    RtmpPlayerFragment fragment = null;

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
        LiveInfo.reset();
        LiveInfo info = LiveInfo.getInstance();
        info.setServerAddr(serverAddr);
        info.roomNo = roomNo;
        info.hostPassword = hostPassword;
        info.memberPassword = memberPassword;
        info.rtmpUrl = rtmpUrl;
        EventHelper.setEventHandler(eventHandler);

        // Clearing the flag here lets connectRoom show the fragment again, even if the previous
        // room was never exited.
        connectOK = false;
    }

    boolean connectOK = false;
    public void connectRoom(final Activity activity, final String password, final String nickName, final SchoolLiveSdk.ClassType classType, final SchoolLiveSdk.TeacherDevice teacherDevice, final String roomTitle) {
        // A second call while connected returns silently, so new details passed in it are not
        // stored.
        if (connectOK) return;

        LiveInfo info = LiveInfo.getInstance();
        info.myPassword = password;
        info.setNickName(nickName);
        info.classType = classType;
        info.teacherDevice = teacherDevice;
        info.roomTitle = roomTitle;

        // The cast assumes the helper returns an instance of the requested class.
        fragment = (RtmpPlayerFragment) LiveFragmentHelper.showLiveFragment(activity, fragment, RtmpPlayerFragment.class);
        connectOK = true;
    }

    public void exitRoom(final Activity activity) {
        // Without a shown fragment this does nothing, and connectOK keeps its current value.
        if (fragment != null) {
            fragment.disconnect();
            LiveFragmentHelper.hideLiveFragment(activity, fragment);
            fragment = null;

            connectOK = false;
        }
    }
}
