package com.selbemex.listeners;

/**
 * Events of the media call (SELBEMEXCall) and of a received presentation, handed on to SELBEMEX.
 */
public interface SELBEMEXCallListener {
    void onCameraStream(String streamURL);

    void onLocalStream(String streamURL, String streamType);

    void onRemoteStream(String streamURL);

    void onAddStream(String streamId, String streamURL);

    void onRemoveStream(String streamId, String streamURL);

    void onConnected();
}
