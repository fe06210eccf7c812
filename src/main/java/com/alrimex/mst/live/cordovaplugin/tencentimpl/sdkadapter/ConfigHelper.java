/*
 * Eagerly created singleton holding one VideoConfig and one AudioConfig for the process. Every
 * getter returns the same instances, so a setting changed by one caller is seen by
 * TRTCCloudManager.setTRTCCloudParam and the others.
 */
package com.alrimex.mst.live.cordovaplugin.tencentimpl.sdkadapter;

import com.alrimex.mst.live.cordovaplugin.tencentimpl.sdkadapter.feature.AudioConfig;
import com.alrimex.mst.live.cordovaplugin.tencentimpl.sdkadapter.feature.VideoConfig;

/**
 * The audio and video settings shared by the room screen and its dialogs.
 */
public class ConfigHelper {
    private static final ConfigHelper instance = new ConfigHelper();
    private final VideoConfig videoConfig = new VideoConfig();
    private final AudioConfig audioConfig = new AudioConfig();

    public static ConfigHelper getInstance() {
        return instance;
    }

    public VideoConfig getVideoConfig() {
        return videoConfig;
    }

    public AudioConfig getAudioConfig() {
        return audioConfig;
    }
}
