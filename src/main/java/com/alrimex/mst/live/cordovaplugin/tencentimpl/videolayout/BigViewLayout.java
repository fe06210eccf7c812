package com.alrimex.mst.live.cordovaplugin.tencentimpl.videolayout;

import android.view.View;
import android.view.ViewGroup;

import com.alrimex.mst.live.cordovaplugin.tencentimpl.uservideo.UserVideo;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Shows at most one user video in the container. A video is identified by its userId plus
 * streamType.
 */
public class BigViewLayout {
    ViewGroup container;
    UserVideo userVideo;

    public BigViewLayout(ViewGroup container) {
        this.container = container;
    }

    /**
     * A null argument leaves the current video on screen. Passing the same user and stream type
     * again only makes the container visible, so the view is not re-attached.
     */
    public void render(UserVideo newUserVideo) {
        if (newUserVideo != null) {
            if (userVideo == null) {
                userVideo = newUserVideo;
                userVideo.addViewToParent(container);
                container.setVisibility(View.VISIBLE);
            } else if (!userVideo.userId.equals(newUserVideo.userId) || userVideo.streamType != newUserVideo.streamType){
                // The old view is cleared before the new one is attached, so the container never
                // holds two videos.
                container.removeAllViews();
                userVideo = newUserVideo;
                userVideo.addViewToParent(container);
                container.setVisibility(View.VISIBLE);
            } else {
                container.setVisibility(View.VISIBLE);
            }
        }
    }

    public TXCloudVideoView getTxVideoView() {
        return userVideo == null ? null : userVideo.userVideoView.txCloudVideoView;
    }

    /**
     * This only hides the container, and only when the given user and stream type are the ones
     * shown. The current video stays attached and remembered, so a later
     * render with the same key will not re-attach it.
     */
    public void release(String userId, int streamType) {
        if (userVideo != null && userVideo.userId.equals(userId) && userVideo.streamType == streamType) {
            container.setVisibility(View.INVISIBLE);
        }
    }

}
