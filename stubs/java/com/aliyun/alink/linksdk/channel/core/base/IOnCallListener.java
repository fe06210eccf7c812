// Plain stand-in for the Aliyun IoT (alink) MQTT channel SDK (vendor repository, not on Maven Central): the result of a send.
package com.aliyun.alink.linksdk.channel.core.base;

public interface IOnCallListener {
    void onSuccess(ARequest request, AResponse response);

    void onFailed(ARequest request, AError error);

    boolean needUISafety();
}
