package org.webrtc;

/**
 * Stand-in for the vendor WebRTC build's callback of its native H.264 decoder: one decoded frame.
 */
public interface MyDecoderCallback {
    void onDecodedFrame(VideoFrame frame);
}
