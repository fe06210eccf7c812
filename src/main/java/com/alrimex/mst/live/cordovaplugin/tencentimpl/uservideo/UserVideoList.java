package com.alrimex.mst.live.cordovaplugin.tencentimpl.uservideo;

import java.util.ArrayList;

/**
 * The video streams in the room, in the order they appeared.
 */
public class UserVideoList extends ArrayList<UserVideo> {

    public UserVideo find(String userId, int streamType) {
        for (UserVideo userVideo : this) {
            if (userVideo.userId.equals(userId) && userVideo.streamType == streamType) {
                return userVideo;
            }
        }
        return null;
    }

    public UserVideo findBig() {
        for (UserVideo userVideo : this) {
            if (userVideo.showStatus == UserVideo.ShowStatus.big) {
                return userVideo;
            }
        }
        return null;
    }

    public UserVideoList findTeacherSmall() {
        return findByStatus(UserVideo.ShowStatus.teacherSmall);
    }

    public UserVideoList findStudentSmall() {
        return findByStatus(UserVideo.ShowStatus.studentSmall);
    }

    private UserVideoList findByStatus(UserVideo.ShowStatus showStatus) {
        UserVideoList list = new UserVideoList();
        for (UserVideo userVideo : this) {
            if (userVideo.showStatus == showStatus) {
                list.add(userVideo);
            }
        }
        return list;
    }
}
