/*
 * Assigns showStatus for the one-to-one student layout. It involves three entries: the teacher's
 * big and sub streams and the big stream of the user in the TRTC params. On the first layout with
 * no main user chosen, it picks the teacher. For an android teacher device, the teacher's big
 * stream goes big and the student's goes studentSmall, with no preference read. Otherwise the
 * branch depends on mainScreenUserId and mainScreenStreamType, and in each case the student's big
 * stream and any absent teacher stream are handled as described at each branch.
 */
package com.alrimex.mst.live.cordovaplugin.tencentimpl.videolayout.layoutmanager;

import com.alrimex.mst.live.cordovaplugin.common.MstLiveSdk;
import com.alrimex.mst.live.cordovaplugin.tencentimpl.LiveInfo;
import com.alrimex.mst.live.cordovaplugin.tencentimpl.uservideo.UserVideo;
import com.alrimex.mst.live.cordovaplugin.tencentimpl.uservideo.UserVideoList;
import com.tencent.trtc.TRTCCloudDef;

public class OVOStudentLayoutManager extends AbsLayoutManager {
    @Override
    public void layout(UserVideoList userVideoList) {
        LiveInfo liveInfo = LiveInfo.instance;

        String teacherId = liveInfo.getTeacherId();
        // The student id comes from the TRTC params' userId, not from the list.
        String studentId = liveInfo.getTRTCParams().userId;
        UserVideo teacherMainVideo = userVideoList.find(teacherId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
        UserVideo teacherSubVideo = userVideoList.find(teacherId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB);
        UserVideo studentMainVideo = userVideoList.find(studentId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);

        // This writes the field, so the teacher default persists across calls until
        // switchVideoToMain replaces it.
        if (mainScreenUserId.isEmpty()) {
            mainScreenUserId = teacherId;
        }

        if (liveInfo.getTeacherDevice().equals(MstLiveSdk.TeacherDevice.android)) {
            if (teacherMainVideo != null) {
                teacherMainVideo.showStatus = UserVideo.ShowStatus.big;
            }

            if (studentMainVideo != null) {
                studentMainVideo.showStatus = UserVideo.ShowStatus.studentSmall;
            }
            return;
        }

        // Teacher chosen with the big stream preferred. The teacher's big stream goes big, falling
        // back to the sub stream if big is absent. The student stays small.
        if (mainScreenUserId.equals(teacherId) && mainScreenStreamType == TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG) {
            if (teacherMainVideo != null) {
                if (teacherMainVideo != null) {
                    teacherMainVideo.showStatus = UserVideo.ShowStatus.big;
                }
                if (teacherSubVideo != null) {
                    teacherSubVideo.showStatus = UserVideo.ShowStatus.teacherSmall;
                }
            } else {
                // With no teacher big stream, the sub stream takes the big view.
                if (teacherSubVideo != null) {
                    teacherSubVideo.showStatus = UserVideo.ShowStatus.big;
                }
                if (teacherMainVideo != null) {
                    teacherMainVideo.showStatus = UserVideo.ShowStatus.teacherSmall;
                }
            }
            if (studentMainVideo != null) {
                studentMainVideo.showStatus = UserVideo.ShowStatus.studentSmall;
            }
        } else if (mainScreenUserId.equals(teacherId)) {
            // Teacher chosen with any other stream type, including the SUB default. The sub stream
            // goes big when present, otherwise the big stream does. Example: on a first call, the
            // user id defaults to the teacher and the type is SUB, so this branch runs.
            if (teacherSubVideo != null) {
                if (teacherSubVideo != null) {
                    teacherSubVideo.showStatus = UserVideo.ShowStatus.big;
                }
                if (teacherMainVideo != null) {
                    teacherMainVideo.showStatus = UserVideo.ShowStatus.teacherSmall;
                }
            } else {
                if (teacherMainVideo != null) {
                    teacherMainVideo.showStatus = UserVideo.ShowStatus.big;
                }
                if (teacherSubVideo != null) {
                    teacherSubVideo.showStatus = UserVideo.ShowStatus.teacherSmall;
                }
            }
            if (studentMainVideo != null) {
                studentMainVideo.showStatus = UserVideo.ShowStatus.studentSmall;
            }
        } else {
            // Any non-teacher main user, such as after switchVideoToMain(studentId, BIG), puts the
            // student's big stream in the big view. Both teacher streams go to teacherSmall
            // whatever the stored stream type.
            if (studentMainVideo != null) {
                studentMainVideo.showStatus = UserVideo.ShowStatus.big;
            }

            if (teacherMainVideo != null) {
                teacherMainVideo.showStatus = UserVideo.ShowStatus.teacherSmall;
            }

            if (teacherSubVideo != null) {
                teacherSubVideo.showStatus = UserVideo.ShowStatus.teacherSmall;
            }
        }
    }
}
