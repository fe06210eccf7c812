/*
 * Looks up the stream for a stream URL through RTCManager and attaches that stream's first video
 * track to a SurfaceViewRenderer filling this frame. Mirror, scaling and z-order are kept in
 * fields and reapplied whenever they change or the renderer is created. That means they may be set
 * before any track arrives. release detaches the track and tears the renderer down; a later
 * setStreamURL builds a new one.
 */
package com.selbemex;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.selbemex.webrtc.EglUtils;
import com.selbemex.webrtc.RTCManager;

import org.webrtc.MediaStream;
import org.webrtc.RendererCommon;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoTrack;

/**
 * Shows the video of one stream, found by its stream URL (the id RTCManager knows the local or
 * remote stream by). The renderer is made when the first video track is attached.
 */
public class SELBEMEXView extends FrameLayout {

    private SurfaceViewRenderer renderer;
    private VideoTrack videoTrack;
    private boolean mirror;
    private int zOrder;
    /**
     * Fit is used until setObjectFit chooses otherwise.
     */
    private RendererCommon.ScalingType scalingType = RendererCommon.ScalingType.SCALE_ASPECT_FIT;

    public SELBEMEXView(Context context) {
        super(context);
    }

    public void setStreamURL(String streamURL) {
        MediaStream stream = streamURL == null ? null : RTCManager.getInstance().getStreamForReactTag(streamURL);
        // A missing stream, or one without video, counts as no track; with several video tracks,
        // only the first is shown.
        VideoTrack track = (stream == null || stream.videoTracks.isEmpty()) ? null : stream.videoTracks.get(0);
        // Setting the same track again, or null while nothing is shown, changes nothing, so the
        // sink is never added twice.
        if (track == videoTrack) {
            return;
        }
        // The old track stops feeding the renderer before the new one is attached; with a null URL
        // the renderer stays but shows nothing new.
        if (videoTrack != null && renderer != null) {
            videoTrack.removeSink(renderer);
        }
        videoTrack = track;
        if (track != null) {
            if (renderer == null) {
                renderer = new SurfaceViewRenderer(getContext());
                // Initialised on the shared root EGL context from EglUtils.
                renderer.init(EglUtils.getRootEglBaseContext(), null);
                addView(renderer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // Applies the settings stored while there was no renderer.
                applyRendererSettings();
            }
            track.addSink(renderer);
        }
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
        applyRendererSettings();
    }

    /**
     * "cover" fills the view and crops; anything else ("contain") fits the whole frame.
     */
    public void setObjectFit(String objectFit) {
        setScalingType("cover".equals(objectFit) ? RendererCommon.ScalingType.SCALE_ASPECT_FILL
                : RendererCommon.ScalingType.SCALE_ASPECT_FIT);
    }

    /**
     * 0 below other media views, 1 as media overlay, 2 on top of the window.
     */
    public void setZOrder(int zOrder) {
        this.zOrder = zOrder;
        applyRendererSettings();
    }

    private void setScalingType(RendererCommon.ScalingType scalingType) {
        this.scalingType = scalingType;
        applyRendererSettings();
    }

    private void applyRendererSettings() {
        if (renderer == null) {
            return;
        }
        renderer.setMirror(mirror);
        renderer.setScalingType(scalingType);
        // 2 puts the surface above the window; 1 makes it a media overlay; 0 and any other value
        // turn media overlay off.
        if (zOrder == 2) {
            renderer.setZOrderOnTop(true);
        } else {
            renderer.setZOrderMediaOverlay(zOrder == 1);
        }
    }

    public void release() {
        if (videoTrack != null && renderer != null) {
            videoTrack.removeSink(renderer);
        }
        videoTrack = null;
        if (renderer != null) {
            renderer.release();
            removeView(renderer);
            renderer = null;
        }
    }
}
