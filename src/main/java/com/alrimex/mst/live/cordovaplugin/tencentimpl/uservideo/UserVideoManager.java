package com.alrimex.mst.live.cordovaplugin.tencentimpl.uservideo;

import android.view.ViewGroup;

/**
 * Adds a stream to the list when it becomes available and takes it out (with its tile) when it
 * goes away.
 */
public class UserVideoManager {
    private final ViewGroup rootView;
    public final UserVideoList userVideoList = new UserVideoList();

    public UserVideoManager(ViewGroup rootView) {
        this.rootView = rootView;
    }

    public void userVideoAvailable(String userId, int streamType, boolean isLocal) {
        if (userVideoList.find(userId, streamType) == null) {
            userVideoList.add(new UserVideo(rootView.getContext(), userId, streamType, isLocal));
        }
    }

    public void userVideoUnavailable(String userId, int streamType) {
        UserVideo userVideo = userVideoList.find(userId, streamType);
        if (userVideo != null) {
            userVideo.removeViewFromParent((ViewGroup) userVideo.userVideoView.view.getParent());
            userVideoList.remove(userVideo);
        }
    }
}
