package com.selbemex;

/**
 * Shares a video file (its absolute path is the source id) as a camera-type presentation.
 */
public class VCPresentationVideo extends VCPresentationCamera {

    public VCPresentationVideo() {
        // SELBEMEX does not show this local stream.
        setCameraListener(streamURL -> {
        });
    }

    public void sendPresentationVideo(String videoFilePath) {
        sendPresentationCamera(videoFilePath);
    }
}
