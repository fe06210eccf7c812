/*
 * Mutable record linking a stream, identified by uuid, stream type, stream id and two SSRC
 * numbers, to the SELBEMEXView that renders it. It is built empty and filled through setters.
 * toString leaves out rtxSsrc.
 */
package com.selbemex.entities;

import com.selbemex.SELBEMEXView;

public class Roster {

    private String uuid;

    private String streamType;

    private String streamId;

    private long ssrc;

    private long rtxSsrc;

    private SELBEMEXView view;

    public Roster() {
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getStreamType() {
        return streamType;
    }

    public void setStreamType(String streamType) {
        this.streamType = streamType;
    }

    public String getStreamId() {
        return streamId;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    /**
     * The field is a primitive long but these accessors use Long: the getter boxes the value, and
     * setSsrc(null) throws NullPointerException when it is unboxed.
     */
    public Long getSsrc() {
        return ssrc;
    }

    public void setSsrc(Long ssrc) {
        this.ssrc = ssrc;
    }

    public long getRtxSsrc() {
        return rtxSsrc;
    }

    public void setRtxSsrc(long rtxSsrc) {
        this.rtxSsrc = rtxSsrc;
    }

    public SELBEMEXView getView() {
        return view;
    }

    public void setView(SELBEMEXView view) {
        this.view = view;
    }

    @Override
    public String toString() {
        return "Roster{" +
                "uuid='" + uuid + '\'' +
                ", streamType='" + streamType + '\'' +
                ", streamId='" + streamId + '\'' +
                ", ssrc=" + ssrc +
                ", view=" + view +
                '}';
    }
}
