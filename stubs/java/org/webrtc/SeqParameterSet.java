package org.webrtc;

import java.nio.ByteBuffer;

import org.jcodec.codecs.h264.H264Utils;
import org.jcodec.common.model.Size;

/**
 * Stand-in for the vendor WebRTC build's H.264 SPS reader; the parsing is jcodec's.
 */
public class SeqParameterSet {

    private final org.jcodec.codecs.h264.io.model.SeqParameterSet sps;

    private SeqParameterSet(org.jcodec.codecs.h264.io.model.SeqParameterSet sps) {
        this.sps = sps;
    }

    /**
     * Reads an SPS NAL payload (after the NAL header byte).
     */
    public static SeqParameterSet read(ByteBuffer buffer) {
        return new SeqParameterSet(org.jcodec.codecs.h264.io.model.SeqParameterSet.read(buffer));
    }

    /**
     * {width, height} in pixels, cropping applied.
     */
    public int[] getPicSize() {
        Size size = H264Utils.getPicSize(sps);
        return new int[]{size.getWidth(), size.getHeight()};
    }
}
