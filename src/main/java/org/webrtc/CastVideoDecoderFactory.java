/*
 * Builds software video decoders and registers itself as the raw NAL consumer of each H264Decoder,
 * so incoming H.264 units can be copied into a queue owned by another component. start_remote
 * installs that queue and turns forwarding on, and stop_remote turns it off; OnH264Nal drops units
 * while it is off. After each start it keeps asking the tracked decoders for a keyframe until a
 * unit of a type that can start decoding arrives. current_ins records which native decoder
 * instance last delivered data and narrows keyframe requests to it.
 */
package org.webrtc;

import android.support.annotation.Nullable;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Vector;
import java.util.concurrent.ConcurrentLinkedQueue;

public class CastVideoDecoderFactory implements VideoDecoderFactory, MyRawH264Consumer
{
    private final VideoDecoderFactory softwareVideoDecoderFactory;
    private static final String TAG = "CastVideoDecoderFactory";
    @Nullable
    private ConcurrentLinkedQueue<byte[]> mynal_queue;
    private boolean in_remote;
    /**
     * Holds each H264Decoder created here; clear removes entries by native instance.
     */
    Vector decoders;
    /**
     * Native instance that last delivered a unit; while it is 0, request_keyframe targets every
     * decoder.
     */
    private long current_ins;
    private boolean need_wait_keyframe;
    
    public CastVideoDecoderFactory(@Nullable final EglBase.Context sharedContext) {
        this.softwareVideoDecoderFactory = new SoftwareVideoDecoderFactory();
        this.mynal_queue = null;
        this.in_remote = false;
        this.decoders = new Vector();
        this.current_ins = 0L;
        this.need_wait_keyframe = true;
    }
    
    @Override
    public void OnH264Nal(final byte[] data, final long native_ins) {
        // Updated before the early return, so the instance is tracked even while forwarding is
        // off.
        if (native_ins != this.current_ins) {
            Logging.w("CastVideoDecoderFactory", "castvideo got frame from new ins:" + native_ins);
            this.current_ins = native_ins;
        }
        // Reads the field once, so stop_remote setting it to null during this call cannot cause a
        // null dereference below.
        final ConcurrentLinkedQueue<byte[]> queue = this.mynal_queue;
        if (!this.in_remote || queue == null || data == null || data.length <= 5) {
            return;
        }
        if (this.need_wait_keyframe) {
            // Byte 4 is read as the NAL header after a four-byte prefix; for example 0x65 & 0x1F =
            // 5 ends the wait, while 0x41 gives 1 and triggers another request.
            final int nalHeader = data[4];
            // keep asking for a keyframe until an IDR (5), SPS (7) or PPS (8) unit arrives
            if ((nalHeader & 0x1F) != 0x5 && (nalHeader & 0x1F) != 0x7 && (nalHeader & 0x1F) != 0x8) {
                this.request_keyframe();
            } else {
                this.need_wait_keyframe = false;
            }
        }
        // Units that cannot start decoding are still queued while waiting, right after the
        // request.
        queue.add(data);
    }
    
    @Override
    public void clear(final long native_ins) {
        try {
            for (int size = this.decoders.size(), i = 0; i < size; ++i) {
                if (this.decoders.get(i) != null) {
                    final H264Decoder h264Decoder = (H264Decoder)this.decoders.get(i);
                    if (h264Decoder.native_ins == native_ins) {
                        Logging.w("CastVideoDecoderFactory", "castvideo remove instance:" + native_ins);
                        // Only the first matching entry is removed, and exceptions from the scan
                        // are swallowed.
                        this.decoders.remove(i);
                        break;
                    }
                }
            }
        }
        catch (Exception ex) {}
    }
    
    public void start_remote(final ConcurrentLinkedQueue<byte[]> mynal_queue) {
        // Drains the previous queue and re-arms the keyframe wait before the new queue is
        // installed, so units from an earlier session are not delivered.
        this.myclear();
        this.mynal_queue = mynal_queue;
        this.in_remote = true;
        this.request_keyframe();
    }
    
    public void request_keyframe() {
        if (this.in_remote && this.mynal_queue != null) {
            try {
                for (int size = this.decoders.size(), i = 0; i < size; ++i) {
                    if (this.decoders.get(i) != null) {
                        final H264Decoder h264Decoder = (H264Decoder)this.decoders.get(i);
                        if (this.current_ins == 0L || h264Decoder.native_ins == this.current_ins) {
                            Logging.w("CastVideoDecoderFactory", "castvideo ask for keyframe for instance:" + this.current_ins);
                            h264Decoder.request_keyframe();
                        }
                    }
                }
            }
            catch (Exception ex) {}
        }
    }
    
    private void myclear() {
        Logging.w("CastVideoDecoderFactory", "castvideo clear queue!");
        if (this.mynal_queue != null) {
            byte[] data;
            do {
                data = this.mynal_queue.poll();
            } while (data != null);
        }
        this.need_wait_keyframe = true;
    }
    
    /**
     * need_wait_keyframe is left as is; the next start_remote resets it.
     */
    public void stop_remote() {
        this.in_remote = false;
        this.mynal_queue = null;
    }
    
    @Nullable
    @Override
    public VideoDecoder createDecoder(final VideoCodecInfo videoCodecInfo) {
        // Only H264Decoder instances are wired to this factory; other decoders are returned
        // untouched.
        final VideoDecoder decoder = this.softwareVideoDecoderFactory.createDecoder(videoCodecInfo);
        if (decoder instanceof H264Decoder) {
            final H264Decoder h264Decoder = (H264Decoder)decoder;
            h264Decoder.setRawConsumer(this);
            this.decoders.add(h264Decoder);
        }
        return decoder;
    }
    
    @Override
    public VideoCodecInfo[] getSupportedCodecs() {
        // LinkedHashSet drops duplicate codec entries while keeping the software factory's order.
        final LinkedHashSet<VideoCodecInfo> set = new LinkedHashSet<VideoCodecInfo>();
        set.addAll(Arrays.asList(this.softwareVideoDecoderFactory.getSupportedCodecs()));
        return set.toArray(new VideoCodecInfo[set.size()]);
    }
    
    public VideoDecoder createDecoder(final String codecType) {
        throw new UnsupportedOperationException("Deprecated and not implemented.");
    }
}
