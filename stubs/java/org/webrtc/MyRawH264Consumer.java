package org.webrtc;

/**
 * Stand-in for the vendor WebRTC build's callback of its native decoder: the received H.264 NAL
 * units of one decoder, and its end.
 */
public interface MyRawH264Consumer {
    void OnH264Nal(byte[] nal, long decoderId);

    void clear(long decoderId);
}
