/*
 * Thin layer over one TRTCCloud, where each method forwards to the SDK and keeps a little state of
 * its own. setTRTCListener installs an SDK listener that relays every event to the
 * TRTCCloudManagerListener. initTRTCManager sets the receive mode and the encoder, and enterRoom
 * joins with the params and scene given at construction. The preview methods use the view stored
 * by setLocalPreviewView and the camera side tracked by switchCamera; muteLocalAudio and
 * switchRole also notify the optional IView.
 */
package com.alrimex.mst.live.cordovaplugin.tencentimpl.sdkadapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.alrimex.mst.live.cordovaplugin.tencentimpl.sdkadapter.feature.VideoConfig;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;
import com.tencent.trtc.TRTCStatistics;

import java.util.ArrayList;

/**
 * Drives the local side of a TRTC room: entering and leaving, the camera preview, the microphone,
 * the role and the encoder settings. Room events go to the TRTCCloudManagerListener.
 */
public class TRTCCloudManager {

    public interface IView {
        void onMuteLocalVideo(boolean isChecked);

        void onMuteLocalAudio(boolean isChecked);

        void onStartLinkMic();

        void onSnapshotLocalView(Bitmap bm);

        void onAudioVolumeEvaluationChange(boolean enable);
    }

    private final TRTCCloud trtcCloud;
    /**
     * Holds the user, room and role used by enterRoom; switchRole reads its role field.
     */
    private final TRTCCloudDef.TRTCParams trtcParams;
    private final int appScene;
    private IView viewListener;
    private TRTCCloudManagerListener trtcListener;
    private TXCloudVideoView localPreviewView;
    /**
     * Starts on the front camera; switchCamera flips this flag so that a later startLocalPreview
     * opens the side the user switched to.
     */
    private boolean isFrontCamera = true;

    public TRTCCloudManager(Context context, TRTCCloud trtcCloud, TRTCCloudDef.TRTCParams trtcParams, int appScene) {
        this.trtcCloud = trtcCloud;
        this.trtcParams = trtcParams;
        this.appScene = appScene;
    }

    public void setViewListener(IView viewListener) {
        this.viewListener = viewListener;
    }

    public void setTRTCListener(TRTCCloudManagerListener listener) {
        this.trtcListener = listener;
        // Only one SDK listener is set, and each call replaces the previous relay. The relay calls
        // trtcListener without a null check, so passing null here throws when the first event
        // arrives.
        trtcCloud.setListener(new TRTCCloudListener() {
            @Override public void onEnterRoom(long result) { trtcListener.onEnterRoom(result); }
            @Override public void onExitRoom(int reason) { trtcListener.onExitRoom(reason); }
            @Override public void onRemoteUserEnterRoom(String userId) { trtcListener.onRemoteUserEnterRoom(userId); }
            @Override public void onRemoteUserLeaveRoom(String userId, int reason) { trtcListener.onRemoteUserLeaveRoom(userId, reason); }
            @Override public void onUserEnter(String userId) { trtcListener.onUserEnter(userId); }
            @Override public void onUserExit(String userId, int reason) { trtcListener.onUserExit(userId, reason); }
            @Override public void onError(int errCode, String errMsg, Bundle extraInfo) { trtcListener.onError(errCode, errMsg, extraInfo); }
            @Override public void onUserVideoAvailable(String userId, boolean available) { trtcListener.onUserVideoAvailable(userId, available); }
            @Override public void onUserSubStreamAvailable(String userId, boolean available) { trtcListener.onUserSubStreamAvailable(userId, available); }
            @Override public void onUserAudioAvailable(String userId, boolean available) { trtcListener.onUserAudioAvailable(userId, available); }
            @Override public void onFirstVideoFrame(String userId, int streamType, int width, int height) { trtcListener.onFirstVideoFrame(userId, streamType, width, height); }
            @Override public void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume) { trtcListener.onUserVoiceVolume(userVolumes, totalVolume); }
            @Override public void onStatistics(TRTCStatistics statistics) { trtcListener.onStatistics(statistics); }
            @Override public void onConnectOtherRoom(String userId, int err, String errMsg) { trtcListener.onConnectOtherRoom(userId, err, errMsg); }
            @Override public void onDisConnectOtherRoom(int err, String errMsg) { trtcListener.onDisConnectOtherRoom(err, errMsg); }
            @Override public void onNetworkQuality(TRTCCloudDef.TRTCQuality localQuality, ArrayList<TRTCCloudDef.TRTCQuality> remoteQuality) { trtcListener.onNetworkQuality(localQuality, remoteQuality); }
            @Override public void onAudioEffectFinished(int effectId, int code) { trtcListener.onAudioEffectFinished(effectId, code); }
            @Override public void onRecvCustomCmdMsg(String userId, int cmdID, int seq, byte[] message) { trtcListener.onRecvCustomCmdMsg(userId, cmdID, seq, message); }
            @Override public void onRecvSEIMsg(String userId, byte[] data) { trtcListener.onRecvSEIMsg(userId, data); }
        });
    }

    /**
     * customCaptureAndRender is not supported here: the SDK captures and renders itself.
     */
    public void initTRTCManager(boolean isCustomCaptureAndRender, boolean receivedVideo, boolean receivedAudio, Integer definitionCode) {
        // The SDK takes the audio flag first, so the two booleans are passed in the opposite order
        // from this method's own parameters.
        trtcCloud.setDefaultStreamRecvMode(receivedAudio, receivedVideo);
        setTRTCCloudParam(definitionCode);
    }

    /**
     * The encoder takes the resolution set in VideoConfig, else the definition code (a TRTC
     * resolution), in landscape or portrait as VideoConfig says.
     */
    public void setTRTCCloudParam(Integer definitionCode) {
        VideoConfig videoConfig = ConfigHelper.getInstance().getVideoConfig();
        TRTCCloudDef.TRTCVideoEncParam param = new TRTCCloudDef.TRTCVideoEncParam();
        // A non-zero resolution in VideoConfig wins. When it is 0, definitionCode is unboxed and
        // passed unchanged, so it must not be null in that case.
        param.videoResolution = videoConfig.getVideoResolution() != 0 ? videoConfig.getVideoResolution() : definitionCode;
        // Portrait when VideoConfig says vertical, landscape otherwise.
        param.videoResolutionMode = videoConfig.isVideoVertical()
                ? TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT : TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_LANDSCAPE;
        trtcCloud.setVideoEncoderParam(param);
    }

    public void setSystemVolumeType(int type) {
        trtcCloud.setSystemVolumeType(type);
    }

    public void enableAudioHandFree(boolean handFree) {
        // true routes playback to the loudspeaker, false to the earpiece.
        trtcCloud.setAudioRoute(handFree ? TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER : TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE);
    }

    public void enableEarMonitoring(boolean enable) {
        trtcCloud.enableAudioEarMonitoring(enable);
    }

    public void enterRoom() {
        // Joins with the params and scene fixed at construction; the result arrives later through
        // onEnterRoom.
        trtcCloud.enterRoom(trtcParams, appScene);
    }

    public void exitRoom() {
        trtcCloud.exitRoom();
    }

    public void setLocalPreviewView(TXCloudVideoView view) {
        localPreviewView = view;
    }

    public void startLocalPreview() {
        // Uses the view stored by setLocalPreviewView, which is still null if that method was not
        // called first.
        trtcCloud.startLocalPreview(isFrontCamera, localPreviewView);
    }

    public void stopLocalPreview() {
        trtcCloud.stopLocalPreview();
    }

    public void switchCamera() {
        isFrontCamera = !isFrontCamera;
        trtcCloud.switchCamera();
    }

    public void startLocalAudio() {
        trtcCloud.startLocalAudio();
    }

    public void stopLocalAudio() {
        trtcCloud.stopLocalAudio();
    }

    public void muteLocalAudio(boolean mute) {
        trtcCloud.muteLocalAudio(mute);
        // The view hears of the mute only when a listener is set; the SDK call happens either way.
        if (viewListener != null) {
            viewListener.onMuteLocalAudio(mute);
        }
    }

    public void setLocalVideoRotation(int rotation) {
        trtcCloud.setLocalViewRotation(rotation);
    }

    public void setVideoEncoderRotation(int rotation) {
        trtcCloud.setVideoEncoderRotation(rotation);
    }

    /**
     * Anchor becomes audience and audience becomes anchor (linking the mic, with camera and
     * microphone on); returns the new role.
     */
    public int switchRole() {
        // The target role comes from trtcParams.role: an anchor goes to audience, and any other
        // role goes to anchor.
        int role = trtcParams.role == TRTCCloudDef.TRTCRoleAnchor ? TRTCCloudDef.TRTCRoleAudience : TRTCCloudDef.TRTCRoleAnchor;
        trtcCloud.switchRole(role);
        if (role == TRTCCloudDef.TRTCRoleAnchor) {
            // Becoming anchor starts the camera preview and the microphone so the user publishes,
            // and then the view is told the mic link has started.
            startLocalPreview();
            startLocalAudio();
            if (viewListener != null) {
                viewListener.onStartLinkMic();
            }
        } else {
            // An audience member publishes nothing, so the preview and the microphone are stopped.
            stopLocalPreview();
            stopLocalAudio();
        }
        return role;
    }
}
