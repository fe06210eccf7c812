// Plain stand-in for the Aliyun IoT (alink) MQTT channel SDK (vendor repository, not on Maven Central): an answer of the channel.
package com.aliyun.alink.linksdk.channel.core.base;

public class AResponse {
}
