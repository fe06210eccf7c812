/*
 * Filled field by field through setters only; the class has no getters. Numeric fields start at 0
 * and strings at null until set.
 */
package com.selbemex.entities;

/**
 * Statistics of one media stream, as returned by SELBEMEX.getMediaStatistics.
 */
public class MediaStats {

    private String uuid;
    private String direction;
    private String mediaType;
    private String resolution;
    private String codec;
    private int frameRate;
    private int bitrate;
    private int packets;
    private int packetsLost;
    /**
     * The only fractional statistic; the packet counts, bitrate, frame rate and jitter are ints.
     */
    private double fractionLost;
    private int jitter;

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setCodec(String codec) {
        this.codec = codec;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public void setPackets(int packets) {
        this.packets = packets;
    }

    public void setPacketsLost(int packetsLost) {
        this.packetsLost = packetsLost;
    }

    public void setFractionLost(double fractionLost) {
        this.fractionLost = fractionLost;
    }

    public void setJitter(int jitter) {
        this.jitter = jitter;
    }
}
