package com.alrimex.mst.live.cordovaplugin.tencentimpl.sdkadapter.feature;

/**
 * Local audio settings.
 */
public class AudioConfig {
    private boolean enableAudio;
    private boolean enableEarMonitoring;
    private boolean recording;

    public boolean isEnableAudio() {
        return enableAudio;
    }

    public void setEnableAudio(boolean enableAudio) {
        this.enableAudio = enableAudio;
    }

    public boolean isEnableEarMonitoring() {
        return enableEarMonitoring;
    }

    public boolean isRecording() {
        return recording;
    }

    public void setRecording(boolean recording) {
        this.recording = recording;
    }
}
