// Plain stand-in for the Aliyun IoT (alink) MQTT channel SDK (vendor repository, not on Maven Central): a request to the channel.
package com.aliyun.alink.linksdk.channel.core.base;

public class ARequest {
}
