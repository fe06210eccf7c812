// Plain stand-in for the Aliyun IoT (alink) MQTT channel SDK (vendor repository, not on Maven Central): an error of the channel.
package com.aliyun.alink.linksdk.channel.core.base;

public class AError {
    private final int code;
    private final String msg;

    public AError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
