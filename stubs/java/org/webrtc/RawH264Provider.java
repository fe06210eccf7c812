package org.webrtc;

/**
 * Stand-in for the vendor WebRTC build's interface of an H.264 source (camera encoder boxes,
 * RTSP, cast) that consumers subscribe to by stream id.
 */
public interface RawH264Provider {
    void Subscribe(RawH264Consumer consumer, byte streamId);

    void Unsubscribe(RawH264Consumer consumer, byte streamId);

    byte[] poll();

    void change_encoder_bitrate(int bitrate, byte streamId);

    void change_encoder_resolution(int width, int height, byte streamId);

    void requestKeyFrame(byte streamId);

    void switchToUseImage(byte[] h264Content);

    void switchBackToCamera();
}
