/*
 * Marks every entry for the one-to-one teacher layout. The teacher's big stream goes to the big
 * view. Every other entry, including the teacher's sub stream and the student, goes to
 * studentSmall. The main-screen fields are ignored.
 */
package com.alrimex.mst.live.cordovaplugin.tencentimpl.videolayout.layoutmanager;

import com.alrimex.mst.live.cordovaplugin.tencentimpl.LiveInfo;
import com.alrimex.mst.live.cordovaplugin.tencentimpl.uservideo.UserVideo;
import com.alrimex.mst.live.cordovaplugin.tencentimpl.uservideo.UserVideoList;
import com.tencent.trtc.TRTCCloudDef;

public class OVOTeacherLayoutManager extends AbsLayoutManager {
    @Override
    public void layout(UserVideoList userVideoList) {
        for (UserVideo userVideo : userVideoList) {
            String userId = userVideo.userId;
            int streamType = userVideo.streamType;

            // Teacher status is decided per entry by LiveInfo.instance.userIsTeacher.
            boolean userIsTeacher = LiveInfo.instance.userIsTeacher(userId);

            if (userIsTeacher && streamType ==TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG) {
                userVideo.showStatus = UserVideo.ShowStatus.big;
            } else {
                userVideo.showStatus = UserVideo.ShowStatus.studentSmall;
            }
        }
    }
}
