/*
 * Gives every SELBEMEXListener event a body that does nothing, so an instance can be registered as
 * it is and simply ignores the whole session. A subclass overrides the events it needs and leaves
 * the rest discarded. Several parameter names differ from the interface, for example content for
 * message and controlledRole for data. This does not affect overriding, because Java matches
 * methods by name and parameter types only.
 */
package com.selbemex.listeners;

import com.selbemex.SELBEMEXView;
import com.selbemex.entities.ConferenceStatus;
import com.selbemex.entities.ErrorCode;
import com.selbemex.entities.Participant;
import com.selbemex.entities.Stage;

import java.util.List;

public class SELBEMEXListenerImpl implements SELBEMEXListener {
    @Override
    public void onAuthorizationStatus(boolean isSuccess) {

    }

    @Override
    public void onConnected(String uuid) {

    }

    @Override
    public void onCallConnected() {

    }

    @Override
    public void onLocalVideo(String uuid, SELBEMEXView videoView) {

    }

    @Override
    public void onRemoteVideo(String callUuid, SELBEMEXView videoView) {

    }

    @Override
    public void onAddView(String uuid, SELBEMEXView view, String viewType) {

    }

    @Override
    public void onRemoveView(String uuid, SELBEMEXView view) {

    }

    @Override
    public void onCameraStream(String streamURL) {

    }

    @Override
    public void onLocalStream(String uuid, String streamURL, String streamType) {

    }

    @Override
    public void onRemoteStream(String uuid, String streamURL, String streamType) {

    }

    /**
     * The three participant events are dropped independently, so overriding only one of them still
     * discards the other two.
     */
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

    /**
     * The parameter is named result in the interface; a subclass may rename it freely.
     */
    @Override
    public void onDisconnect(String data) {

    }

    @Override
    public void onCallDisconnect(String reason) {

    }

    @Override
    public void onPresentation(boolean isSuccess, String data) {

    }

    @Override
    public void onPresentationReload(String url) {

    }

    @Override
    public void onWhiteboardReload(String url, String uuid) {

    }

    @Override
    public void onPresentaionShareState(boolean isSuccess, String reason) {

    }

    @Override
    public void onScreenShareState(boolean isSuccess) {

    }

    @Override
    public void onLayoutUpdate(String view, String hostView, String guestView) {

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

    /**
     * The role comes through as one raw String, with no parsing done here.
     */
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

    /**
     * Errors are dropped silently by default, so a subclass that does not override this never sees
     * failures.
     */
    @Override
    public void onError(ErrorCode errorCode, String errorMessage) {

    }
}
