// Plain stand-in for the Aliyun IoT (alink) MQTT channel SDK (vendor repository, not on Maven Central): receives the messages pushed on subscribed topics.
package com.aliyun.alink.linksdk.channel.core.persistent.event;

public interface IOnPushListener {
    void onCommand(String topic, byte[] data);

    boolean shouldHandle(String topic);
}
