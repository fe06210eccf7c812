package org.webrtc;

/**
 * Stand-in for the vendor WebRTC build's interface of a receiver of H.264 NAL units.
 */
public interface RawH264Consumer {
    void OnH264Nal(byte[] nal);

    void change_resolution(int width, int height);
}
