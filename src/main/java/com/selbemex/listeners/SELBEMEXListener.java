package com.selbemex.listeners;

import com.selbemex.SELBEMEXView;
import com.selbemex.entities.ConferenceStatus;
import com.selbemex.entities.ErrorCode;
import com.selbemex.entities.Participant;
import com.selbemex.entities.Stage;

import java.util.List;

/**
 * Events raised during a conference session. SELBEMEXListenerImpl gives empty versions of all of
 * them, so a listener can override only what it needs.
 */
public interface SELBEMEXListener {
    void onAuthorizationStatus(boolean isSuccess);

    void onConnected(String error);

    void onCallConnected();

    void onLocalVideo(String viewType, SELBEMEXView videoView);

    void onRemoteVideo(String streamId, SELBEMEXView videoView);

    void onAddView(String viewType, SELBEMEXView view, String participantUuid);

    void onRemoveView(String viewType, SELBEMEXView view);

    void onCameraStream(String streamId);

    void onLocalStream(String uuid, String streamId, String viewType);

    void onRemoteStream(String uuid, String streamId, String viewType);

    void onAddParticipant(Participant participant);

    void onRemoveParticipant(String uuid);

    void onUpdateParticipant(Participant user);

    void onStageVoice(List<Stage> stageList);

    void onChatMessage(String from, String message);

    void onDisconnect(String result);

    void onCallDisconnect(String reason);

    void onPresentation(boolean isSuccess, String data);

    void onPresentationReload(String streamId);

    void onWhiteboardReload(String uuid, String streamId);

    void onPresentaionShareState(boolean isSuccess, String reason);

    void onDecline(String data);

    void onScreenShareState(boolean isSuccess);

    /**
     * An override may rename these parameters, but their order is fixed: result, streamId,
     * viewSizes.
     */
    void onLayoutUpdate(String result, String streamId, String viewSizes);

    void onLayoutUpdateParticipants(List<String> participants);

    void onRecordState(boolean isSuccess);

    void onLiveState(boolean isSuccess);

    void onRoleUpdate(String data);

    void onConferenceUpdate(ConferenceStatus conferenceStatus);

    void onError(ErrorCode errorCode, String description);
}
