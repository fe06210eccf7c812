/*
 * Wraps the TRTCCloud remote-view calls. It uses the sub-stream call when the stream type is
 * TRTC_VIDEO_STREAM_TYPE_SUB and the main-stream call for any other type. startSDKRender and
 * stopSDKRender also keep videoStreams in step and tell the IView whether that user's view is
 * shown.
 */
package com.alrimex.mst.live.cordovaplugin.tencentimpl.remoteuser;

import android.graphics.Bitmap;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Renders the remote users' camera and sub streams and keeps the list of streams being rendered.
 */
public class TRTCRemoteUserManager {

    public interface IView {
        TXCloudVideoView getRemoteUserViewById(String userId, int steamType);

        void onRemoteViewStatusUpdate(String userId, boolean enable);

        void onSnapshotRemoteView(Bitmap bm);
    }

    public static class TRTCVideoStream {
        public String userId;
        public int streamType;
    }

    private final TRTCCloud trtcCloud;
    private final IView view;
    private final List<TRTCVideoStream> videoStreams = new ArrayList<>();

    public TRTCRemoteUserManager(TRTCCloud trtcCloud, IView view, boolean isCustomCaptureAndRender) {
        this.trtcCloud = trtcCloud;
        this.view = view;
    }

    public void startSDKRender(String userId, int streamType, TXCloudVideoView videoView) {
        if (streamType == TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB) {
            trtcCloud.startRemoteSubStreamView(userId, videoView);
        } else {
            trtcCloud.startRemoteView(userId, videoView);
        }
        TRTCVideoStream stream = new TRTCVideoStream();
        stream.userId = userId;
        stream.streamType = streamType;
        // Entries are appended without a duplicate check, so starting the same stream twice lists
        // it twice.
        videoStreams.add(stream);
        view.onRemoteViewStatusUpdate(userId, true);
    }

    public void stopSDKRender(String userId, int streamType) {
        if (streamType == TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB) {
            trtcCloud.stopRemoteSubStreamView(userId);
        } else {
            trtcCloud.stopRemoteView(userId);
        }
        // Removing through the iterator avoids a ConcurrentModificationException and drops every
        // matching entry, duplicates included.
        for (Iterator<TRTCVideoStream> iter = videoStreams.iterator(); iter.hasNext(); ) {
            TRTCVideoStream stream = iter.next();
            if (stream.userId.equals(userId) && stream.streamType == streamType) {
                iter.remove();
            }
        }
        // The view is told false even when no entry matched.
        view.onRemoteViewStatusUpdate(userId, false);
    }

    public List<TRTCVideoStream> getAllVideoStreams() {
        // The live list is returned, so changes the caller makes to it alter what this manager
        // tracks.
        return videoStreams;
    }

    public void setRemoteRotation(String userId, int streamType, int rotation) {
        if (streamType == TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB) {
            trtcCloud.setRemoteSubStreamViewRotation(userId, rotation);
        } else {
            trtcCloud.setRemoteViewRotation(userId, rotation);
        }
    }
}
