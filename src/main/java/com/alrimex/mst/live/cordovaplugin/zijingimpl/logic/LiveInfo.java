/*
 * Keeps the settings and identity of the current live session in one replaceable singleton and
 * derives roles and media rights from them. init fills in the server and room fields, connectRoom
 * adds the caller's password, nickname and class details, and reset drops everything before the
 * next session. Role checks compare the caller's password with the host and member passwords, and
 * the people type parsed from the nickname decides camera and mic rights.
 */
package com.alrimex.mst.live.cordovaplugin.zijingimpl.logic;

import com.alrimex.mst.live.cordovaplugin.common.MstLiveSdk;
import com.selbemex.SELBEMEX;

public class LiveInfo {

    public MstLiveSdk.ClassType classType;
    public MstLiveSdk.TeacherDevice teacherDevice;


    public String uuid;

    public String myPassword;
    public String hostPassword;
    public String memberPassword;
    public String roomTitle;

    public String rtmpUrl;

    public String smallClassMicStudentName;

    private String nickName;
    /**
     * Derived from the nickname in setNickName; it is null when the nickname starts with no known
     * role name.
     */
    private PeopleType peopleType;
    public String roomNo;

    private String serverAddr;

    static LiveInfo instance;
    public static LiveInfo getInstance() {
        if (instance == null) {
            instance = new LiveInfo();
        }
        return instance;
    }
    /**
     * The next getInstance call creates a blank instance, while code still holding the old object
     * keeps seeing its old values.
     */
    public static void reset() {
        instance = null;
    }

    public boolean isUseRtmp() {
        // True only when the caller has the member password and the RTMP URL is not empty.
        return isMember() && (rtmpUrl!= null && rtmpUrl.length() > 0);
    }

    public SELBEMEX.CallType getCallType() {
        // The host gets a two-way video call, a member using RTMP only receives the presentation,
        // and everyone else gets video; for example, the member password plus a set rtmpUrl gives
        // recvPresentation.
        return isHost() ? SELBEMEX.CallType.video : isUseRtmp() ? SELBEMEX.CallType.recvPresentation : SELBEMEX.CallType.video;
    }

    public boolean isVideoEnable() {
        // False only for a member using RTMP, since isUseRtmp already requires isMember;
        // isAudioEnable uses the same rule.
        return !isUseRtmp() || !isMember();
    }

    public boolean isAudioEnable() {
        return !isUseRtmp() || !isMember();
    }

    public boolean allowCamera() {
        boolean allowFlag = false;
        // peopleType must be set first, because a switch on null throws NullPointerException;
        // teachers and small-class and one-to-one students may use the camera.
        switch (this.peopleType) {
            case largeTeacher:
                allowFlag = true;
                break;
            case smallTeacher:
                allowFlag = true;
                break;
            case otoTeacher:
                allowFlag = true;
                break;

            case smallStudent:
                allowFlag = true;
                break;
            case otoStudent:
                allowFlag = true;
                break;

            case largeStudent:
            case largeAssistant:
            default:
                allowFlag = false;
                break;
        }
        return allowFlag;
    }
    public boolean allowMic() {
        boolean allowFlag = false;
        switch (this.peopleType) {
            case largeTeacher:
                allowFlag = true;
                break;
            case smallTeacher:
                allowFlag = true;
                break;
            case otoTeacher:
                allowFlag = true;
                break;

            case smallStudent:
                // Small-class students may send video but not audio, unlike their camera right.
                allowFlag = false;
                break;
            case otoStudent:
                allowFlag = true;
                break;

            case largeStudent:
            case largeAssistant:
            default:
                allowFlag = false;
                break;
        }
        return allowFlag;
    }

    public boolean isHost() {
        // myPassword must be set by connectRoom before this is called, because equals is called on
        // it here; isMember has the same need.
        return this.myPassword.equals(hostPassword);
    }

    public boolean isMember() {
        return this.myPassword.equals(memberPassword);
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
        this.peopleType = PeopleType.parseTypeFromName(nickName);
    }

    public PeopleType getPeopleType() {
        return this.peopleType;
    }

    public String getServerAddr() {
        return serverAddr;
    }

    public void setServerAddr(String serverAddr) {
        this.serverAddr = serverAddr;
    }
}
