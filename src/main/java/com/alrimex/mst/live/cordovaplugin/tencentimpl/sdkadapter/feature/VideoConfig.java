package com.alrimex.mst.live.cordovaplugin.tencentimpl.sdkadapter.feature;

/**
 * Local video settings; a resolution of 0 means the definition code chosen at init applies.
 */
public class VideoConfig {
    private boolean enableVideo;
    private boolean publishVideo;
    private int videoResolution;
    private boolean videoVertical;

    public boolean isEnableVideo() {
        return enableVideo;
    }

    public void setEnableVideo(boolean enableVideo) {
        this.enableVideo = enableVideo;
    }

    public boolean isPublishVideo() {
        return publishVideo;
    }

    public void setPublishVideo(boolean publishVideo) {
        this.publishVideo = publishVideo;
    }

    public int getVideoResolution() {
        return videoResolution;
    }

    public void setVideoResolution(int videoResolution) {
        this.videoResolution = videoResolution;
    }

    public boolean isVideoVertical() {
        return videoVertical;
    }

    public void setVideoVertical(boolean videoVertical) {
        this.videoVertical = videoVertical;
    }
}
