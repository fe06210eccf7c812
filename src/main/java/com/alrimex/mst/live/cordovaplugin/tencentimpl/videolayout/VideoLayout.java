/*
 * Splits one user video list across the big view and the two small-view strips found under a root
 * view. render calls prepareRender on every entry before any container sees the list. It then
 * gives each container the list's own big, teacher-small and student-small selection.
 * getSnapshotContainer exposes the student strip's ViewGroup.
 */
package com.alrimex.mst.live.cordovaplugin.tencentimpl.videolayout;

import android.view.View;
import android.view.ViewGroup;

import com.alrimex.mst.live.cordovaplugin.tecentimpl.R;
import com.alrimex.mst.live.cordovaplugin.tencentimpl.uservideo.UserVideo;
import com.alrimex.mst.live.cordovaplugin.tencentimpl.uservideo.UserVideoList;
import com.tencent.trtc.TRTCCloud;

public class VideoLayout {
    TRTCCloud trtcCloud;
    BigViewLayout bigViewContainer;
    TeacherSmallViewLayout teacherSmallViewContainer;
    StudentSmallViewLayout studentSmallViewContainer;


    public VideoLayout(TRTCCloud trtcCloud, View rootView) {
        this.trtcCloud = trtcCloud;
        bigViewContainer = new BigViewLayout(rootView.findViewById(R.id.big_view));
        teacherSmallViewContainer = new TeacherSmallViewLayout(rootView.findViewById(R.id.teacher_small_view));
        studentSmallViewContainer = new StudentSmallViewLayout(rootView.findViewById(R.id.student_small_view));
    }

    public void render(UserVideoList userVideoList) {
        for (UserVideo userVideo : userVideoList) {
            // Every entry is prepared first, so all three containers receive prepared videos.
            userVideo.prepareRender();
        }

        UserVideo bigUserVideo = userVideoList.findBig();
        // A null big video leaves the previously shown one in place, because BigViewLayout.render
        // ignores null.
        bigViewContainer.render(bigUserVideo);

        UserVideoList teacherSmallUserVideoList = userVideoList.findTeacherSmall();
        teacherSmallViewContainer.render(teacherSmallUserVideoList);

        UserVideoList studentSmallUserVideoList = userVideoList.findStudentSmall();
        studentSmallViewContainer.render(studentSmallUserVideoList);
    }

    public ViewGroup getSnapshotContainer() {
        return studentSmallViewContainer.smallViewContainer;
    }

}
