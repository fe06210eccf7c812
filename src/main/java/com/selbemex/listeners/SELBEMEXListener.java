/*
 * Callback contract for a conference session, covering authorization, connection, local and remote
 * views and streams, participants, voice stage, chat, presentation and whiteboard, screen share,
 * layout, recording, live state, role, conference status and errors. Most results arrive as plain
 * Strings or booleans, with typed objects only for participants, stages, conference status and
 * error codes. Nothing here fixes the order in which these events are raised.
 */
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

    void onConnected(String uuid);

    void onCallConnected();

    void onLocalVideo(String uuid, SELBEMEXView videoView);

    void onRemoteVideo(String callUuid, SELBEMEXView videoView);

    /**
     * viewType is a free String, so a listener compares it to whatever values the caller sends.
     */
    void onAddView(String uuid, SELBEMEXView view, String viewType);

    void onRemoveView(String uuid, SELBEMEXView view);

    void onCameraStream(String streamURL);

    void onLocalStream(String uuid, String streamURL, String streamType);

    void onRemoteStream(String uuid, String streamURL, String streamType);

    /**
     * Adding and updating pass a whole Participant, while removal passes only a uuid, so a
     * listener that tracks participants has to find them by uuid.
     */
    void onAddParticipant(Participant participant);

    void onRemoveParticipant(String uuid);

    void onUpdateParticipant(Participant user);

    void onStageVoice(List<Stage> stageList);

    void onChatMessage(String from, String message);

    void onDisconnect(String result);

    void onCallDisconnect(String reason);

    void onPresentation(boolean isSuccess, String data);

    void onPresentationReload(String url);

    void onWhiteboardReload(String url, String uuid);

    void onPresentaionShareState(boolean isSuccess, String reason);

    void onDecline(String data);

    void onScreenShareState(boolean isSuccess);

    void onLayoutUpdate(String view, String hostView, String guestView);

    void onLayoutUpdateParticipants(List<String> participants);

    void onRecordState(boolean isSuccess);

    void onLiveState(boolean isSuccess);

    void onRoleUpdate(String data);

    void onConferenceUpdate(ConferenceStatus conferenceStatus);

    /**
     * Each error arrives as an ErrorCode together with a text description.
     */
    void onError(ErrorCode errorCode, String description);
}
