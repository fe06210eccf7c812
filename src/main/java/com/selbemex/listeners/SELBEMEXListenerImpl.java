package com.selbemex.listeners;

import com.selbemex.SELBEMEXView;
import com.selbemex.entities.ConferenceStatus;
import com.selbemex.entities.ErrorCode;
import com.selbemex.entities.Participant;
import com.selbemex.entities.Stage;

import java.util.List;

/**
 * Every callback is a no-op, so any event a subclass does not override is silently dropped.
 */
public class SELBEMEXListenerImpl implements SELBEMEXListener {
    @Override
    public void onAuthorizationStatus(boolean isSuccess) {

    }

    @Override
    public void onConnected(String errorMessage) {

    }

    @Override
    public void onCallConnected() {

    }

    @Override
    public void onLocalVideo(String viewType, SELBEMEXView videoView) {

    }

    @Override
    public void onRemoteVideo(String streamId, SELBEMEXView videoView) {

    }

    @Override
    public void onAddView(String viewType, SELBEMEXView view, String participantUuid) {

    }

    @Override
    public void onRemoveView(String viewType, SELBEMEXView view) {

    }

    @Override
    public void onCameraStream(String data) {

    }

    /**
     * Here the third argument is named videoState. It is the value passed as viewType in
     * SELBEMEXListener.
     */
    @Override
    public void onLocalStream(String uuid, String streamId, String videoState) {

    }

    @Override
    public void onRemoteStream(String uuid, String streamId, String videoState) {

    }

    @Override
    public void onAddParticipant(Participant participant) {

    }

    @Override
    public void onRemoveParticipant(String uuid) {

    }

    @Override
    public void onUpdateParticipant(Participant participant) {

    }

    @Override
    public void onStageVoice(List<Stage> stageList) {

    }

    @Override
    public void onChatMessage(String from, String content) {

    }

    @Override
    public void onDisconnect(String data) {

    }

    @Override
    public void onCallDisconnect(String reason) {

    }

    @Override
    public void onPresentation(boolean isSuccess, String data) {

    }

    /**
     * The single argument is named url here, but it is the value SELBEMEXListener declares as
     * streamId.
     */
    @Override
    public void onPresentationReload(String url) {

    }

    /**
     * The first argument is the value SELBEMEXListener declares as uuid, whatever name is used here.
     */
    @Override
    public void onWhiteboardReload(String url, String streamId) {

    }

    @Override
    public void onPresentaionShareState(boolean isSuccess, String reason) {

    }

    @Override
    public void onScreenShareState(boolean isSuccess) {

    }

    /**
     * Only position counts: these three receive result, streamId and viewSizes in that order,
     * despite their names.
     */
    @Override
    public void onLayoutUpdate(String layout, String localParticipants, String presentationParticipants) {

    }

    @Override
    public void onLayoutUpdateParticipants(List<String> participants) {

    }

    @Override
    public void onRecordState(boolean isSuccess) {

    }

    @Override
    public void onLiveState(boolean isSuccess) {

    }

    @Override
    public void onRoleUpdate(String controlledRole) {

    }

    @Override
    public void onConferenceUpdate(ConferenceStatus conferenceStatus) {

    }

    /**
     * Listed after onConferenceUpdate here, but method order in a class has no effect. The
     * argument is the single String SELBEMEXListener passes to onDecline.
     */
    @Override
    public void onDecline(String guestURI) {

    }

    @Override
    public void onError(ErrorCode errorCode, String errorMessage) {

    }
}
