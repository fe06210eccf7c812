// Plain stand-in for the LinkVisual media SDK (Aliyun's repository, not on Maven Central; its player is native).
package com.aliyun.iotx.linkvisual.media.video.listener;

public interface OnPlayerStateChangedListener {
    void onPlayerStateChange(int playerState);
}
