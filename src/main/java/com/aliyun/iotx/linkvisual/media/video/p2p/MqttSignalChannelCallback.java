package com.aliyun.iotx.linkvisual.media.video.p2p;

/**
 * Receives the signals that arrive on the downstream topic.
 */
public interface MqttSignalChannelCallback {
    void onDataReceived(String data);
}
