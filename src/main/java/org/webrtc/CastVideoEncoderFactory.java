/*
 * Chooses video encoders and serves as a raw H.264 source whose units come from
 * CastVideoDecoderFactory through one shared queue. Subscribe drains that queue and hands it to
 * the decoder factory's start_remote, and Unsubscribe stops the feed. poll is the read side: it
 * returns a copy of a fixed image unit while image mode is on, otherwise the next queued unit
 * while subscribed, otherwise null. Keyframe requests are forwarded back to the decoder factory
 * only while subscribed.
 */
package org.webrtc;

import android.support.annotation.Nullable;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.concurrent.ConcurrentLinkedQueue;

public class CastVideoEncoderFactory implements VideoEncoderFactory, RawH264Provider
{
    private final VideoEncoderFactory hardwareVideoEncoderFactory;
    private final VideoEncoderFactory softwareVideoEncoderFactory;
    private boolean enableCameraEncoder;
    private boolean use_image_h264;
    @Nullable
    private byte[] image_h264_content;
    private boolean camera_opened;
    /**
     * Created once and kept for the object's life, so every start_remote receives the same queue
     * instance.
     */
    private ConcurrentLinkedQueue<byte[]> mynal_queue;
    /**
     * Counts poll calls made while subscribed; it only throttles the queue-size log.
     */
    private int counters;
    private final static String TAG = "CastVideoEncoderFactory(default)";
    CastVideoDecoderFactory cast_sp;
    private int width;
    private int height;
    private int framerate;
    private int bitrate;
    private static final int h264_gop = 20;
    private final static int camera_id = 1;
    
    public CastVideoEncoderFactory(final EglBase.Context sharedContext, final CastVideoDecoderFactory cast_sp, final int width, final int height, final int framerate, int bitrate) {
        this.softwareVideoEncoderFactory = new SoftwareVideoEncoderFactory();
        this.hardwareVideoEncoderFactory = new HardwareVideoEncoderFactory(sharedContext, true, true);
        this.use_image_h264 = false;
        this.camera_opened = false;
        this.cast_sp = cast_sp;
        this.width = width;
        this.height = height;
        this.framerate = framerate;
        this.bitrate = bitrate;
        // A non-positive bitrate falls back to 1800.
        if (bitrate <= 0) {
            this.bitrate = 1800;
        }
        this.counters = 0;
        this.mynal_queue = new ConcurrentLinkedQueue<byte[]>();
    }
    
    private void myclear() {
        if (this.mynal_queue != null) {
            byte[] data;
            do {
                data = this.mynal_queue.poll();
            } while (data != null);
        }
    }
    
    @Override
    public void switchToUseImage(final byte[] image_h264_content) {
        // Keeps the array reference without copying it; poll copies it on each call instead.
        this.use_image_h264 = true;
        this.image_h264_content = image_h264_content;
    }
    
    @Override
    public void switchBackToCamera() {
        this.use_image_h264 = false;
    }
    
    @Override
    public void change_encoder_bitrate(final int bitrate, final byte stream_id) {
    }
    
    @Override
    public void change_encoder_resolution(final int width, final int height, final byte stream_id) {
    }
    
    /**
     * streamid is ignored; the request goes to whichever decoders the decoder factory currently
     * targets.
     */
    @Override
    public void requestKeyFrame(final byte streamid) {
        if (this.camera_opened && this.cast_sp != null) {
            this.cast_sp.request_keyframe();
        }
    }
    
    @Override
    public void Subscribe(final RawH264Consumer rawH264Consumer, final byte streamid) {
        this.camera_opened = true;
        Logging.w("CastVideoEncoderFactory(default)", "castvideo Subscribe!");
        // Draining here matters when the decoder factory has no queue set, as after stop_remote,
        // because start_remote then drains nothing itself.
        this.myclear();
        if (this.cast_sp != null) {
            this.cast_sp.start_remote(this.mynal_queue);
        }
    }
    
    @Override
    public void Unsubscribe(final RawH264Consumer rawH264Consumer, final byte streamid) {
        Logging.w("CastVideoEncoderFactory(default)", "castvideo Unsubscribe!");
        // camera_opened is cleared first, so poll and requestKeyFrame stop acting before the queue
        // is drained and forwarding stops.
        this.camera_opened = false;
        this.myclear();
        if (this.cast_sp != null) {
            this.cast_sp.stop_remote();
        }
    }
    
    @Nullable
    @Override
    public byte[] poll() {
        byte[] buf = null;
        // Image mode takes priority; contents shorter than 10 bytes fall through to the queue
        // path.
        if (this.use_image_h264 && this.image_h264_content != null && this.image_h264_content.length >= 10) {
            // A fresh copy on each call keeps callers from changing the stored image.
            buf = new byte[this.image_h264_content.length];
            System.arraycopy(this.image_h264_content, 0, buf, 0, this.image_h264_content.length);
        }
        else if (this.camera_opened) {
            try {
                // Post-increment logs on the 1st, 101st, 201st call and so on, when the counter is
                // 0, 100, 200.
                if (this.counters++ % 100 == 0) {
                    Logging.w("CastVideoEncoderFactory(default)", "nal queue left: " + this.mynal_queue.size());
                }
                final byte[] data = this.mynal_queue.poll();
                // An empty array is treated like an empty queue and yields null.
                if (data != null && data.length > 0) {
                    buf = data;
                }
            }
            catch (Exception ex) {
                Logging.e("CastVideoEncoderFactory(default)", "HDZ3 failed to get data from HDZ3 H264 encoder!", ex);
            }
        }
        return buf;
    }
    
    @Nullable
    @Override
    public VideoEncoder createEncoder(final VideoCodecInfo videoCodecInfo) {
        VideoEncoder encoder;
        // Only a has_ssrc param of exactly "1000" or "10000" selects the queue-fed encoder, which
        // gets this factory as its source and the stored framerate plus 2, so 25 becomes 27.
        if (videoCodecInfo.params != null && videoCodecInfo.params.get("has_ssrc") != null && (videoCodecInfo.params.get("has_ssrc").equals("1000") || videoCodecInfo.params.get("has_ssrc").equals("10000"))) {
            encoder = new HDZ3CameraVideoEncoder(videoCodecInfo.params, this, this.width, this.height, this.framerate + 2);
            Logging.w("CastVideoEncoderFactory(default)", "castvideo create videoencoder,framerate=" + this.framerate);
        }
        else {
            final VideoEncoder softwareEncoder = this.softwareVideoEncoderFactory.createEncoder(videoCodecInfo);
            final VideoEncoder hardwareEncoder = this.hardwareVideoEncoderFactory.createEncoder(videoCodecInfo);
            if (hardwareEncoder != null && softwareEncoder != null) {
                // With both available, hardware is primary and software the fallback; with one it
                // is used alone, and with neither null is returned.
                encoder = new VideoEncoderFallback(softwareEncoder, hardwareEncoder);
            }
            else {
                encoder = ((hardwareEncoder == null) ? softwareEncoder : hardwareEncoder);
            }
        }
        return encoder;
    }
    
    @Override
    public VideoCodecInfo[] getSupportedCodecs() {
        // Software entries come first; a hardware entry equal to one already present is dropped.
        final LinkedHashSet<VideoCodecInfo> set = new LinkedHashSet<VideoCodecInfo>();
        set.addAll(Arrays.asList(this.softwareVideoEncoderFactory.getSupportedCodecs()));
        set.addAll(Arrays.asList(this.hardwareVideoEncoderFactory.getSupportedCodecs()));
        return set.toArray(new VideoCodecInfo[set.size()]);
    }
    
    @Override
    public VideoCodecInfo[] getImplementations() {
        return VideoEncoderFactory.super.getImplementations();
    }
}
