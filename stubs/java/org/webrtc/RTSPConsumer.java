package org.webrtc;

/**
 * Stand-in for the vendor WebRTC build's callback of its native RTSP client: one H.264 NAL unit.
 */
public interface RTSPConsumer {
    void OnH264Nal(byte[] nal);
}
