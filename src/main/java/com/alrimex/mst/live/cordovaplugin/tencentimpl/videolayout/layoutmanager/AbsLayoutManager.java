/*
 * Base for layout managers. Each subclass sets showStatus on entries in layout. switchVideoToMain
 * records the user and stream type that subclasses may consult.
 */
package com.alrimex.mst.live.cordovaplugin.tencentimpl.videolayout.layoutmanager;

import com.alrimex.mst.live.cordovaplugin.tencentimpl.uservideo.UserVideoList;
import com.tencent.trtc.TRTCCloudDef;

public abstract class AbsLayoutManager {
    public abstract void layout(UserVideoList userVideoList);

    /**
     * Defaults to the sub stream and an empty user id until switchVideoToMain is called.
     */
    public int mainScreenStreamType = TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB;
    public String mainScreenUserId = "";

    public void switchVideoToMain(String userId, int streamType) {
        mainScreenUserId = userId;
        mainScreenStreamType = streamType;
    }
}
