// Plain stand-in for the Aliyun IoT (alink) MQTT channel SDK (vendor repository, not on Maven Central): the mobile
// channel. Its client id ("deviceName&productKey") is the run's setting -Dalink.clientId; none when unset.
package com.aliyun.alink.linksdk.channel.mobile.api;

public class MobileChannel {
    private static final MobileChannel instance = new MobileChannel();

    public static MobileChannel getInstance() {
        return instance;
    }

    public String getClientId() {
        return System.getProperty("alink.clientId");
    }
}
