/*
 * Feeds WebRTC with H.264 NAL units produced elsewhere instead of encoding frames itself. Each
 * encode call only records the frame's capture time, size and rotation as a pending EncodedImage
 * builder, while the provider pushes NAL units into a concurrent queue through OnH264Nal once
 * subscribed. A daemon Timer, started by the first encode after initEncode, calls tick every
 * 1000/framerate ms, and each tick pairs the oldest builder with the next NAL and hands the result
 * to the callback. Until initEncode creates the NAL queue, incoming NALs are dropped and ticks do
 * nothing; release unsubscribes, stops the timer and empties both queues.
 */
package org.webrtc;

import android.annotation.TargetApi;
import android.support.annotation.Nullable;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

/**
 * The encoder is bound to whichever thread first calls a checked method after the constructor or
 * release detaches encodeThreadChecker; deliverEncodedImage runs on the timer's thread instead, so
 * builders and NALs cross threads through the thread-safe outputBuilders deque and nal_queue.
 */
@TargetApi(19)
class UT12CameraVideoEncoder implements VideoEncoder, RawH264Consumer {
    private static final String TAG = "UT12CameraVideoEncoder";
    /**
     * Upper bound applied to the framerate passed to setRateAllocation; the tick period is not
     * derived from it.
     */
    private static final int MAX_VIDEO_FRAMERATE = 32;

    private static final int MEDIA_CODEC_RELEASE_TIMEOUT_MS = 5000;
    /**
     * encode drops frames once more than this many builders wait, so at most four builders are
     * queued at a time.
     */
    private static final int MAX_ENCODER_Q_SIZE = 3;

    private boolean automaticResizeOn;
    private final BitrateAdjuster bitrateAdjuster;
    private int adjustedBitrate;

    private final Map<String, String> params;

    private VideoEncoder.Callback callback;

    private long lastKeyFrameNs;
    private final long forcedKeyFrameNs;

    /**
     * Frame metadata queued by encode, oldest first, waiting to be matched with a NAL by
     * deliverEncodedImage; a builder taken from it is lost if that tick delivers no image.
     */
    private final BlockingDeque<EncodedImage.Builder> outputBuilders = new LinkedBlockingDeque<>();

    private final ThreadUtils.ThreadChecker encodeThreadChecker = new ThreadUtils.ThreadChecker();

    @Nullable private ByteBuffer configBuffer;

    @Nullable private volatile Exception shutdownException;

    private RawH264Provider provider;
    private boolean subscribed;
    private byte stream_id;
    private int width, height;
    private int framerate;
    private int sum_errors, capture_frames;
    private String ssrc;

    /**
     * Created by the first initEncode and kept afterwards; later initEncode and release calls
     * drain it rather than replace it.
     */
    private ConcurrentLinkedQueue<byte[]> nal_queue;
    private volatile boolean running;
    /**
     * False until a key-frame NAL has been delivered; while false, deliverEncodedImage discards
     * non-key NALs so output never starts on a delta NAL.
     */
    private boolean start_encoding;

    private boolean starting;
    /**
     * Set by initEncodeInternal and release and cleared when encode starts the timer; tick
     * delivers nothing while it is set.
     */
    private boolean stopped;
    @Nullable private Timer timer;
    @Nullable private TimerTask tickTask;
    /**
     * True while a timer is running; encode creates a new timer only when it is false.
     */
    private boolean scheduled;

    private boolean must_keyframe;

    /**
     * Set when initEncode picks a new resolution that could not yet be sent to the provider; while
     * set, change_resolution ignores outside size updates, and change_encoder_settings clears it
     * once the provider has the new size and bitrate.
     */
    private boolean need_change_resolution;
    private int init_bitrate;
    private int init_framerate;

    private final int keyFrameIntervalSec;

    /**
     * The framerate is raised to at least 5, so the timer period 1000/framerate is at most 200 ms;
     * 30 fps gives 1000/30 = 33 ms by integer division. ssrc defaults to "0" and is replaced by
     * the "has_ssrc" parameter when present.
     */
    public UT12CameraVideoEncoder(Map<String, String> params, RawH264Provider provider, byte stream_id, int width, int height, int _framerate) {
        this.params = params;
        this.provider = provider;
        this.stream_id = stream_id;

        this.keyFrameIntervalSec = 20;
        // With a zero interval, shouldForceKeyFrame always returns false, so periodic key frames
        // are not forced from here.
        this.forcedKeyFrameNs = TimeUnit.MILLISECONDS.toNanos(0);
        this.bitrateAdjuster = new BaseBitrateAdjuster();

        // Detaching lets the first checked call, normally initEncode, bind the encoder to its own
        // thread rather than the constructing thread.
        this.encodeThreadChecker.detachThread();

        this.width = width;
        this.height = height;

        this.starting = false;
        this.stopped = false;
        this.scheduled = false;

        this.sum_errors = 0;
        this.ssrc = "0";

        this.subscribed = false;
        this.timer = null;

        this.capture_frames = 0;

        this.must_keyframe = false;
        this.tickTask = null;

        this.framerate = _framerate;
        if( this.framerate<5 ) this.framerate = 5;

        if( this.params.get("has_ssrc")!=null ) this.ssrc = this.params.get("has_ssrc");

        this.need_change_resolution = false;
    }

    /**
     * Cancels any earlier task before making a new one, so a task from a cancelled timer cannot
     * fire again; the new task is also stored in tickTask, which encode schedules.
     */
    @Nullable
    private TimerTask createTickTask() {
        if (this.tickTask != null) {
            this.tickTask.cancel();
        }
        this.tickTask = null;

        this.tickTask = new TimerTask() {
            public void run() {
                UT12CameraVideoEncoder.this.tick();
            }
        };


        return this.tickTask;
    }

    /**
     * Runs on the timer thread each period; stopped covers the gap between initEncode or release
     * and the next timer start.
     */
    public void tick() {
        if( !this.stopped ) {
            this.deliverEncodedImage();
        }


    }

    /**
     * The start bitrate is in kbps; values of 300 or less become 320, and the target is doubled
     * and converted to bps, so 500 kbps gives 500*1000*2 = 1,000,000 bps, paired with
     * this.framerate rather than settings.maxFramerate.
     */
    public VideoCodecStatus initEncode(Settings settings, VideoEncoder.Callback callback) {
        this.encodeThreadChecker.checkIsOnValidThread();

        this.callback = callback;
        this.automaticResizeOn = false;

        if (settings.startBitrate != 0 && settings.maxFramerate != 0) {
            int _bitrate = settings.startBitrate > 300 ? settings.startBitrate : 320;
            this.bitrateAdjuster.setTargets(_bitrate*1000*2, this.framerate);
        }

        this.adjustedBitrate = this.bitrateAdjuster.getAdjustedBitrateBps();
        // Only stream 0 with ssrc "1000" and a max framerate other than 60 picks its size from the
        // start bitrate.
        if ( (this.stream_id == 0)&&this.ssrc.equals("1000")&& settings.maxFramerate!=60) {
            //  resolution change request
            int total_scaled_width = 1280, total_scaled_height = 720, new_bitrate=1536;
            // Tiers are tested in order, so multiples of 1024 win first: 3072 gives 1920x1080 at
            // 2048; 1536 fails the first test but is a multiple of 768 and gives 1280x720 at 1536;
            // 600 gives 960x540 at 768; a start bitrate of 0 also lands on 1920x1080 since 0 %
            // 1024 is 0.
            if (settings.startBitrate % 1024 == 0 || settings.startBitrate >= 2048) {
                total_scaled_width = 1920; total_scaled_height = 1080;
                new_bitrate = 2048;
            } else if (settings.startBitrate % 768 == 0 || settings.startBitrate >= 1024) {
                total_scaled_width = 1280; total_scaled_height = 720;
                new_bitrate = 1536;
            } else if (settings.startBitrate >= 512) {
                total_scaled_width = 960; total_scaled_height = 540;
                new_bitrate = 768;
            } else {
                total_scaled_width = 640; total_scaled_height = 360;
                new_bitrate = 512;
            }
            // Only the width is compared. When the encoder is not yet subscribed,
            // change_encoder_settings leaves need_change_resolution set and encode sends the new
            // size after subscribing.
            if (total_scaled_width!=this.width) {
                this.width = total_scaled_width;
                this.height = total_scaled_height;
                this.init_bitrate = new_bitrate;
                need_change_resolution = true;

                this.change_encoder_settings();
            }
        }
        Logging.d(TAG, "initEncode: " +
                this.width + " x " + this.height + ". @ " +
                        settings.startBitrate + "kbps. Fps: " + settings.maxFramerate +" ssrc=" +this.ssrc+" settings:"+settings.width);

        // Cleared so that after reinitialisation output waits again for a key-frame NAL.
        this.start_encoding = false;

        return this.initEncodeInternal(settings);
    }

    /**
     * Stops any running timer and sets stopped, so no tick delivers until the next encode starts a
     * fresh timer; NALs queued before this call are discarded so the new session does not begin
     * with stale data. A failed thread check yields FALLBACK_SOFTWARE.
     */
    private VideoCodecStatus initEncodeInternal(Settings settings) {
        try {
            this.encodeThreadChecker.checkIsOnValidThread();
            this.lastKeyFrameNs = -1L;
        } catch (IllegalStateException e) {
            Logging.e(TAG, "initEncodeInternal failed", e);
            return VideoCodecStatus.FALLBACK_SOFTWARE;
        }

        if( this.timer!=null) {
            this.timer.cancel();
            this.timer = null;
            if( this.tickTask != null ) {
                this.tickTask.cancel();
                this.tickTask = null;
            }
            this.scheduled = false;
        }

        this.stopped = true;
        this.scheduled = false;
        this.running = true;

        if( this.nal_queue!=null ) {
            while (true) {
                byte[] nal = this.nal_queue.poll();
                if (nal == null) {
                    break;
                }
            }
        } else {
            this.nal_queue = new ConcurrentLinkedQueue<>();
        }

        return VideoCodecStatus.OK;
    }

    /**
     * Called by the provider with each NAL unit; NALs arriving before the first initEncode or
     * while not subscribed are dropped, and the array is queued as given, without a copy.
     */
    public void OnH264Nal(byte[] nal) {
        if( this.nal_queue!=null && subscribed) {
            this.nal_queue.add(nal);
        }
    }

    /**
     * Outside size changes are ignored while a resolution chosen in initEncode still waits to be
     * sent to the provider.
     */
    public void change_resolution(int width, int height) {
        if( !this.need_change_resolution ) {
            this.width = width;
            this.height = height;
        }
    }

    /**
     * Sends the pending size and bitrate only for stream 0 while subscribed with a provider;
     * otherwise the flag stays set for the call made when encode subscribes.
     */
    private void change_encoder_settings() {
        if( this.need_change_resolution && this.subscribed) {
            if (this.provider != null && stream_id==0) {
                Logging.d(TAG,"change resolution width="+this.width);
                this.provider.change_encoder_resolution(this.width, this.height, this.stream_id);
                this.provider.change_encoder_bitrate(this.init_bitrate, this.stream_id);
                this.need_change_resolution = false;
            }
        }
    }

    /**
     * Clearing subscribed first stops OnH264Nal from queuing new NALs before the queue is drained.
     * Detaching the thread checker at the end lets the next initEncode run on a different thread.
     */
    public VideoCodecStatus release() {
        this.encodeThreadChecker.checkIsOnValidThread();

        if( this.subscribed ) {
            this.provider.Unsubscribe(this, this.stream_id);
            this.subscribed = false;
            this.starting = false;
        }

        if( this.nal_queue!=null ) {
            while(true) {
                byte[] nal = this.nal_queue.poll();
                if (nal == null) {
                    break;
                }
            }
        }

        this.stopped = true;
        if( this.timer!=null) {
            this.timer.cancel();
            this.timer = null;
            if( this.tickTask!=null ) {
                this.tickTask.cancel();
                this.tickTask = null;
            }
            this.scheduled = false;
        }

        // Pending builders are dropped; their frames are never delivered.
        this.outputBuilders.clear();

        this.running = false;

        VideoCodecStatus returnValue = VideoCodecStatus.OK;

        this.encodeThreadChecker.detachThread();

        return returnValue;
    }

    /**
     * Does no encoding: it starts the delivery timer and the subscription lazily on the first call
     * after initEncode or release, then queues a builder with the frame's timestamp, the encoder's
     * current size and the frame rotation; buffer and frame type are filled later by
     * deliverEncodedImage.
     */
    public VideoCodecStatus encode(VideoFrame frame, EncodeInfo info) {
        this.encodeThreadChecker.checkIsOnValidThread();
        if( !this.scheduled ) {
            this.timer = new Timer("ut12encoder_"+this.ssrc, true);
            this.createTickTask();
            // Fixed-delay schedule starting at once; at 25 fps the period is 40 ms.
            this.timer.schedule(this.tickTask,0,1000/this.framerate);
            this.scheduled = true;
            this.stopped = false;
        }

        if( !this.subscribed ) {
            this.subscribed = true;
            this.provider.Subscribe(this, this.stream_id);

            this.change_encoder_settings();
            // A key frame is requested right after subscribing, since deliverEncodedImage discards
            // NALs until one arrives.
            this.provider.requestKeyFrame(this.stream_id);

            Logging.d(TAG, "begin to get data from camera stream=" + this.stream_id);
        }

        if (this.outputBuilders.size() > MAX_ENCODER_Q_SIZE) {
            // Too many frames in the encoder.  Drop this frame.
            Logging.e(TAG, "Dropped frame, encoder queue full:"+this.stream_id);
            return VideoCodecStatus.NO_OUTPUT;
        }

        // Post-increment makes this log on the 1st, 1001st, 2001st frame and so on, printing 1,
        // 1001, 2001; dropped frames are not counted.
        if( this.sum_errors++%1000==0 ) {
            Logging.d(TAG, "frames got from camera:"+this.sum_errors+"stream id="+this.stream_id);
        }

        boolean requestedKeyFrame = false;
        EncodedImage.FrameType[] frameTypes = info.frameTypes;
        int frameTypeCount = frameTypes.length;

        for(int index = 0; index < frameTypeCount; ++index) {
            EncodedImage.FrameType frameType = frameTypes[index];
            if (frameType == EncodedImage.FrameType.VideoFrameKey) {
                requestedKeyFrame = true;
            }
        }

        // Both WebRTC's key-frame request and the timed check only ask the provider; the current
        // frame's metadata is queued the same way either way.
        if (requestedKeyFrame || this.shouldForceKeyFrame(frame.getTimestampNs())) {
            this.requestKeyFrame(frame.getTimestampNs());
        }

        EncodedImage.Builder builder = EncodedImage.builder().setCaptureTimeNs(frame.getTimestampNs()).setEncodedWidth(this.width).setEncodedHeight(this.height).setRotation(frame.getRotation());
        this.outputBuilders.offer(builder);

        return VideoCodecStatus.OK;
    }

    public VideoCodecStatus setChannelParameters(short packetLoss, long roundTripTimeMs) {
        this.encodeThreadChecker.checkIsOnValidThread();
        return VideoCodecStatus.OK;
    }

    /**
     * Framerates above 32 are clamped before the bitrate targets are updated; the tick period
     * keeps using this.framerate.
     */
    public VideoCodecStatus setRateAllocation(BitrateAllocation bitrateAllocation, int framerate) {
        this.encodeThreadChecker.checkIsOnValidThread();
        if( framerate>MAX_VIDEO_FRAMERATE ) framerate = MAX_VIDEO_FRAMERATE;
        this.bitrateAdjuster.setTargets(bitrateAllocation.getSum(), framerate);
        return VideoCodecStatus.OK;
    }

    /**
     * automaticResizeOn is only ever set to false, so quality scaling is reported off.
     */
    public ScalingSettings getScalingSettings() {
        this.encodeThreadChecker.checkIsOnValidThread();
        return this.automaticResizeOn ? new ScalingSettings(20, 35) : ScalingSettings.OFF;
    }

    public String getImplementationName() {
        return "UT12HWEncoder";
    }

    /**
     * Compares against lastKeyFrameNs, which initEncodeInternal resets to -1 and requestKeyFrame
     * updates.
     */
    private boolean shouldForceKeyFrame(long presentationTimestampNs) {
        this.encodeThreadChecker.checkIsOnValidThread();
        return this.forcedKeyFrameNs > 0L && presentationTimestampNs > this.lastKeyFrameNs + this.forcedKeyFrameNs;
    }

    /**
     * lastKeyFrameNs is updated only when the provider request did not throw
     * IllegalStateException.
     */
    private void requestKeyFrame(long presentationTimestampNs) {
        try {
            if( this.provider !=null ) {
                this.provider.requestKeyFrame(this.stream_id);
            }
        } catch (IllegalStateException e) {
            Logging.e(TAG, "requestKeyFrame failed", e);
            return;
        }

        this.lastKeyFrameNs = presentationTimestampNs;
    }

    /**
     * Delivers at most one NAL per tick as one encoded image, so SPS, PPS and IDR NALs go out as
     * separate key frames on successive ticks. A builder polled in a tick that delivers nothing is
     * lost.
     */
    protected void deliverEncodedImage() {
        try {

            EncodedImage.Builder builder;

            if( this.nal_queue == null ) {
                return;
            }

            if (!this.subscribed) {
                try {
                    TimeUnit.NANOSECONDS.sleep(50);
                    Logging.w(TAG, "Encoder is not ready for reading,stream=" + this.stream_id);
                } catch (InterruptedException e) { }
            } else {
                if( this.stream_id==0 && this.capture_frames++%1000 == 0 ) {
                    Logging.d(TAG, "Consume total previews=" + this.capture_frames);
                }

                builder = this.outputBuilders.poll();
                if (builder == null) {
                    try {
                        TimeUnit.NANOSECONDS.sleep(50);
                        if( this.stream_id==0 )
                            Logging.w(TAG, "Encoder is far behind reading,stream=" + this.stream_id);
                    } catch (InterruptedException e) { }
                } else {
                    byte[] nal = null;
                    // More than 10 queued NALs means delivery has fallen behind: the whole backlog
                    // is discarded along with this tick's builder, and output restarts at the next
                    // key frame.
                    if( this.nal_queue.size()>10 ) {
                        Logging.w(TAG, "too many nals queued,stream="+this.stream_id+" size="+this.nal_queue.size());

                        while (true) {
                            nal = this.nal_queue.poll();
                            if (nal == null) {
                                break;
                            }
                        }

                        this.start_encoding = false;
                        this.requestKeyFrame(this.stream_id);
                    } else {
                        boolean bKeyFrame = false;
                        if( this.nal_queue!=null ) nal = this.nal_queue.poll();
                        // Byte 4 is read as the NAL header, which expects each NAL to begin with a
                        // four-byte start code; its low five bits give the type.
                        if( nal != null) {
                            // NAL types 5 (IDR), 7 (SPS) and 8 (PPS) start a key frame
                            if( (nal[4]&31)==5 || (nal[4]&31)==7 || (nal[4]&31)==8 ) {
                                bKeyFrame = true;
                            }

                            // Before the first key frame, NALs are skipped until one of type 5, 7
                            // or 8 turns up; if the queue runs out first, a key frame is requested
                            // and this tick delivers nothing.
                            if( !this.start_encoding && !bKeyFrame ) {
                                while (true) {
                                    nal = this.nal_queue.poll();
                                    if (nal == null) break;
                                    if( (nal[4]&31)==5 || (nal[4]&31)==7 || (nal[4]&31)==8 ) {
                                        bKeyFrame = true;
                                        break;
                                    }
                                }

                                if( !bKeyFrame) {
                                    this.requestKeyFrame(this.stream_id);
                                    return;
                                }
                            }

                            this.start_encoding = true;
                            this.must_keyframe = false;

                            // The NAL is copied into a direct buffer and rewound so the reader
                            // sees it from position 0; no release callback is passed with it.
                            ByteBuffer buf = ByteBuffer.allocateDirect(nal.length);
                            buf.put(nal);
                            ((Buffer) buf).rewind();

                            EncodedImage.FrameType frameType = EncodedImage.FrameType.VideoFrameDelta;
                            if( bKeyFrame ) {
                                frameType = EncodedImage.FrameType.VideoFrameKey;
                            }
                            builder.setBuffer(buf, null).setFrameType(frameType);
                            this.callback.onEncodedFrame(builder.createEncodedImage(), new CodecSpecificInfo());
                        }
                    }
                }
            }

        } catch (IllegalStateException e) {
            // Exceptions are logged rather than thrown because an uncaught exception in a
            // TimerTask ends the Timer's thread and stops all later ticks.
            Logging.e(TAG, "deliverEncodedImage failed", e);
        } catch (Exception ex) {
            Logging.w(TAG, "deliverEncodedImage failed: "+ex.getMessage());
        }
    }

    /**
     * Only drops the reference to configBuffer; nothing else is released here.
     */
    private void releaseCodecOnOutputThread() {
        Logging.d(TAG, "Releasing UT12 camera on output thread");
        this.configBuffer = null;
        Logging.d(TAG, "Release on output thread done");
    }

    /**
     * Reports success without changing the bitrate; the targets set by initEncode and
     * setRateAllocation stay in bitrateAdjuster.
     */
    private VideoCodecStatus updateBitrate() {
        return VideoCodecStatus.OK;
    }
}
