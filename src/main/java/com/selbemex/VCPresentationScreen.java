package com.selbemex;

/**
 * Shares the app's screen (the current activity window) as a camera-type presentation.
 */
public class VCPresentationScreen extends VCPresentationCamera {

    public VCPresentationScreen() {
        // SELBEMEX does not show this local stream.
        setCameraListener(streamURL -> {
        });
    }

    @Override
    public void makeCall(SELBEMEX selbemex) {
        super.makeCall(selbemex);
        sendPresentationCamera("screen");
    }
}
