// Plain stand-in for Tencent TRTC's engine (com.tencent.liteav:LiteAVSDK_TRTC is not served; capture,
// coding and transport are native). It keeps the settings it is given and connects nowhere; it answers
// enterRoom and exitRoom through its listener on the main thread, as the engine does.
package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TRTCCloud {
    private static TRTCCloud instance;
    private final Handler main = new Handler(Looper.getMainLooper());
    public TRTCCloudListener listener;
    public TRTCCloudDef.TRTCParams roomParams;
    public TRTCCloudDef.TRTCVideoEncParam encParam;
    public TXCloudVideoView localView;
    public boolean frontCamera = true;
    public boolean audioCapturing;
    public boolean audioMuted;
    public int role;

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (instance == null) {
            instance = new TRTCCloud();
        }
        return instance;
    }

    public void setListener(TRTCCloudListener listener) { this.listener = listener; }
    public void setDefaultStreamRecvMode(boolean autoRecvAudio, boolean autoRecvVideo) {}
    public void setVideoEncoderParam(TRTCCloudDef.TRTCVideoEncParam param) { encParam = param; }
    public void setSystemVolumeType(int type) {}
    public void setAudioRoute(int route) {}
    public void enableAudioEarMonitoring(boolean enable) {}
    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        roomParams = params;
        role = params.role;
        final long start = SystemClock.elapsedRealtime();
        main.post(() -> { if (listener != null) listener.onEnterRoom(SystemClock.elapsedRealtime() - start); });
    }
    public void exitRoom() {
        roomParams = null;
        main.post(() -> { if (listener != null) listener.onExitRoom(0); });
    }
    public void switchRole(int role) { this.role = role; }
    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) { this.frontCamera = frontCamera; localView = view; }
    public void stopLocalPreview() { localView = null; }
    public void switchCamera() { frontCamera = !frontCamera; }
    public void startLocalAudio() { audioCapturing = true; }
    public void stopLocalAudio() { audioCapturing = false; }
    public void muteLocalAudio(boolean mute) { audioMuted = mute; }
    public void setLocalViewRotation(int rotation) {}
    public void setVideoEncoderRotation(int rotation) {}
    /**
     * This stub receives no remote streams and never reports remote users, so remote views stay
     * blank, unlike the engine once others share the room.
     */
    public void startRemoteView(String userId, TXCloudVideoView view) {}
    public void stopRemoteView(String userId) {}
    public void startRemoteSubStreamView(String userId, TXCloudVideoView view) {}
    public void stopRemoteSubStreamView(String userId) {}
    public void setRemoteViewRotation(String userId, int rotation) {}
    public void setRemoteSubStreamViewRotation(String userId, int rotation) {}
    /**
     * This stub takes no snapshot and never calls the listener, whereas the engine answers through
     * onSnapshotComplete with a bitmap.
     */
    public void snapshotVideo(String userId, int streamType, TRTCCloudListener.TRTCSnapshotListener listener) {}
}
