/*
 * Holds the settings of the current live session in one shared instance, which init fills from the
 * join parameters. Besides storing the values, init derives the class type from the person type,
 * picks the TRTC role and resolves the teacher id. Other code reads the settings through
 * LiveInfo.instance; for example, VideoConfigDialog reads the definition code from it. The getters
 * return default or null values until init has run.
 */
package com.alrimex.mst.live.cordovaplugin.tencentimpl;

import com.alrimex.mst.live.cordovaplugin.common.MstLiveSdk;
import com.tencent.trtc.TRTCCloudDef;

public class LiveInfo {

    /**
     * The field is public and not final, so the whole app shares this one object, and anything can
     * replace it.
     */
    public static LiveInfo instance = new LiveInfo();

    public void init(int sdkAppId, int roomId, String selfUserId, String roomOwnUserId, String selfUserSig,
                     String imageUploadUrl,
                     int definitionCode,
                     PeopleType peopleType, MstLiveSdk.TeacherDevice teacherDevice) {
        this.trtcParams.sdkAppId = sdkAppId;
        this.trtcParams.roomId = roomId;
        this.trtcParams.userId = selfUserId;
        this.trtcParams.userSig = selfUserSig;
        this.definitionCode = definitionCode;

        this.peopleType = peopleType;
        this.classType = peopleType.getClassType();
        // Teachers always join as anchors, and so do students in one-to-one classes; for example,
        // otoStudent gets TRTCRoleAnchor while smallStudent gets TRTCRoleAudience. aux types have
        // no class type, so auxStudent joins as audience.
        this.trtcParams.role = (this.peopleType.isTeacher() || ClassType.oto.equals(this.classType))
                ? TRTCCloudDef.TRTCRoleAnchor : TRTCCloudDef.TRTCRoleAudience;
        this.appScene = TRTCCloudDef.TRTC_APP_SCENE_LIVE;
        // An empty room-owner id makes the caller the teacher; a null one throws, because
        // isEmpty() is called on it.
        this.teacherId = roomOwnUserId.isEmpty() ? selfUserId : roomOwnUserId;
        this.teacherDevice = teacherDevice;
        this.imageUploadUrl = imageUploadUrl;
    }

    private int definitionCode;
    private PeopleType peopleType;
    private ClassType classType;
    private String teacherId;
    private int appScene;
    private String imageUploadUrl = "http://image-cache.example/SmallStudent.jpg";
    MstLiveSdk.TeacherDevice teacherDevice;

    private TRTCCloudDef.TRTCParams trtcParams = new TRTCCloudDef.TRTCParams();

    /**
     * Returns the live params object itself, so any change a caller makes to it is seen by every
     * later reader.
     */
    public TRTCCloudDef.TRTCParams getTRTCParams() {
        return this.trtcParams;
    }

    public PeopleType getPeopleType() {
        return this.peopleType;
    }

    public ClassType getClassType() {
        return this.classType;
    }

    public String getTeacherId() {
        return this.teacherId;
    }

    public int getAppScene() {
        return this.appScene;
    }

    public String getImageUploadUrl() {
        return this.imageUploadUrl;
    }

    public MstLiveSdk.TeacherDevice getTeacherDevice() {
        return this.teacherDevice;
    }

    /**
     * Compares against the teacher id resolved in init; a null userId throws rather than returning
     * false.
     */
    public boolean userIsTeacher(String userId) {
        return userId.equals(this.teacherId);
    }

    public Integer getDefinitionCode() {
        return definitionCode;
    }
}
