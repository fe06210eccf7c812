/*
 * Picks which of the teacher's two streams fills the big view in the small-class student layout.
 * It finds the teacher's big and sub entries by teacher id. For an android teacher device, only
 * the big stream is marked big and the sub stream keeps its previous status. Otherwise
 * mainScreenStreamType chooses the stream that goes big, and the other goes teacherSmall. If the
 * preferred stream is missing, the other goes big. Other users' entries are not touched.
 */
package com.alrimex.mst.live.cordovaplugin.tencentimpl.videolayout.layoutmanager;

import com.alrimex.mst.live.cordovaplugin.common.MstLiveSdk;
import com.alrimex.mst.live.cordovaplugin.tencentimpl.LiveInfo;
import com.alrimex.mst.live.cordovaplugin.tencentimpl.uservideo.UserVideo;
import com.alrimex.mst.live.cordovaplugin.tencentimpl.uservideo.UserVideoList;
import com.tencent.trtc.TRTCCloudDef;

public class SmallStudentLayoutManager extends AbsLayoutManager {
    @Override
    public void layout(UserVideoList userVideoList) {
        LiveInfo liveInfo = LiveInfo.instance;

        String teacherId = liveInfo.getTeacherId();
        UserVideo teacherMainVideo = userVideoList.find(teacherId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
        UserVideo teacherSubVideo = userVideoList.find(teacherId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB);

        if (liveInfo.getTeacherDevice().equals(MstLiveSdk.TeacherDevice.android)) {
            if (teacherMainVideo != null) {
                teacherMainVideo.showStatus = UserVideo.ShowStatus.big;
            }
            return;
        }

        // Example: with BIG preferred and only sub present, sub becomes big. With both present,
        // main becomes big and sub becomes teacherSmall.
        if (mainScreenStreamType == TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG) {
            if (teacherMainVideo != null) {
                teacherMainVideo.showStatus = UserVideo.ShowStatus.big;
                if (teacherSubVideo != null) {
                    teacherSubVideo.showStatus = UserVideo.ShowStatus.teacherSmall;
                }
            } else if (teacherSubVideo != null) {
                teacherSubVideo.showStatus = UserVideo.ShowStatus.big;
            }
        } else {
            if (teacherSubVideo != null) {
                teacherSubVideo.showStatus = UserVideo.ShowStatus.big;
                if (teacherMainVideo != null) {
                    teacherMainVideo.showStatus = UserVideo.ShowStatus.teacherSmall;
                }
            } else if (teacherMainVideo != null) {
                teacherMainVideo.showStatus = UserVideo.ShowStatus.big;
            }
        }
    }
}
