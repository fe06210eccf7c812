// Plain stand-in for the Aliyun IoT (alink) MQTT channel SDK (vendor repository, not on Maven Central): the result of a subscribe.
package com.aliyun.alink.linksdk.channel.core.persistent;

import com.aliyun.alink.linksdk.channel.core.base.AError;

public interface IOnSubscribeListener {
    void onSuccess(String topic);

    void onFailed(String topic, AError error);

    boolean needUISafety();
}
