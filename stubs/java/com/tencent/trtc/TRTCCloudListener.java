// Plain stand-in for Tencent TRTC's event callbacks (LiteAVSDK_TRTC is not served; the engine is native).
package com.tencent.trtc;

import android.graphics.Bitmap;
import android.os.Bundle;

import java.util.ArrayList;

public abstract class TRTCCloudListener {
    public void onEnterRoom(long result) {}
    public void onExitRoom(int reason) {}
    public void onRemoteUserEnterRoom(String userId) {}
    public void onRemoteUserLeaveRoom(String userId, int reason) {}
    public void onUserEnter(String userId) {}
    public void onUserExit(String userId, int reason) {}
    public void onError(int errCode, String errMsg, Bundle extraInfo) {}
    public void onUserVideoAvailable(String userId, boolean available) {}
    public void onUserSubStreamAvailable(String userId, boolean available) {}
    public void onUserAudioAvailable(String userId, boolean available) {}
    public void onFirstVideoFrame(String userId, int streamType, int width, int height) {}
    public void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume) {}
    public void onStatistics(TRTCStatistics statistics) {}
    public void onConnectOtherRoom(String userId, int err, String errMsg) {}
    public void onDisConnectOtherRoom(int err, String errMsg) {}
    public void onNetworkQuality(TRTCCloudDef.TRTCQuality localQuality, ArrayList<TRTCCloudDef.TRTCQuality> remoteQuality) {}
    public void onAudioEffectFinished(int effectId, int code) {}
    public void onRecvCustomCmdMsg(String userId, int cmdID, int seq, byte[] message) {}
    public void onRecvSEIMsg(String userId, byte[] data) {}

    public interface TRTCSnapshotListener {
        void onSnapshotComplete(Bitmap bmp);
    }
}
