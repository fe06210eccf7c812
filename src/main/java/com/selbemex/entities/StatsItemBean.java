/*
 * Read-only holder for one statistics row: seven text values and one numeric fraction lost, each
 * returned by its getter exactly as stored. Nothing in the class sets the fields.
 */
package com.selbemex.entities;

/**
 * One row of the statistics list (StatsAdapter). The shown values are text.
 */
public class StatsItemBean {

    private String terminal;
    private String chanel;
    private String codec;
    private String resolution;
    private String frameRate;
    private String bitRate;
    private String jitter;
    /**
     * The only numeric value, and a primitive double, so an unset value reads as 0.0 rather than
     * null.
     */
    private double fractionLost;

    public String getTerminal() {
        return terminal;
    }

    public String getChanel() {
        return chanel;
    }

    public String getCodec() {
        return codec;
    }

    public String getResolution() {
        return resolution;
    }

    public String getFrameRate() {
        return frameRate;
    }

    public String getBitRate() {
        return bitRate;
    }

    public String getJitter() {
        return jitter;
    }

    public double getFractionLost() {
        return fractionLost;
    }
}
