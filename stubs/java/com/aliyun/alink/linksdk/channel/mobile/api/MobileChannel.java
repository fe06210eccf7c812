// Plain stand-in for the Aliyun IoT (alink) MQTT channel SDK (vendor repository, not on Maven Central): the mobile channel, never connected here, so it has no client id.
package com.aliyun.alink.linksdk.channel.mobile.api;

public class MobileChannel {
    private static final MobileChannel instance = new MobileChannel();

    public static MobileChannel getInstance() {
        return instance;
    }

    public String getClientId() {
        return null;
    }
}
