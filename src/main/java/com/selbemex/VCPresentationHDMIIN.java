package com.selbemex;

import com.selbemex.webrtc.RTCManager;

/**
 * Shares the HDMI input of a UT12 box: the presentation connection runs on RTCManager's UT12
 * factory, whose encoder takes the box's H.264 stream.
 */
public class VCPresentationHDMIIN extends VCPresentationCamera {

    public void setHDMIINListener(HDMIINListener listener) {
        setCameraListener(listener::onLocalStream);
    }

    @Override
    public void makeCall(SELBEMEX selbemex) {
        super.makeCall(selbemex);
        sendPresentationCamera("HDMI_IN");
    }

    @Override
    void connect() {
        // 1 is the presentation connection id, as in VCPresentationCamera.
        RTCManager.getInstance().peerConnectionInitUT12(null, 1, pcListener);
    }

    public interface HDMIINListener {
        void onLocalStream(String streamURL);
    }
}
