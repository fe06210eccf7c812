// Plain stand-in for the LinkVisual media SDK (Aliyun's repository, not on Maven Central; its player is native): a player error.
package com.aliyun.iotx.linkvisual.media.video;

public class PlayerException extends Exception {
    public PlayerException(String message) {
        super(message);
    }
}
