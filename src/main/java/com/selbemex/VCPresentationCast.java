package com.selbemex;

import com.selbemex.webrtc.RTCManager;

/**
 * Shares a received cast: the presentation connection runs on RTCManager's cast factory, whose
 * encoder sends the cast's H.264 as it is.
 */
public class VCPresentationCast extends VCPresentationCamera {

    public VCPresentationCast() {
        // SELBEMEX does not show this local stream.
        setCameraListener(streamURL -> {
        });
    }

    @Override
    public void makeCall(SELBEMEX selbemex) {
        super.makeCall(selbemex);
        sendPresentationCamera("cast");
    }

    @Override
    void connect() {
        // 1 is the presentation connection id, as in VCPresentationCamera.
        RTCManager.getInstance().peerConnectionInitCast(true, null, 1, pcListener);
    }
}
