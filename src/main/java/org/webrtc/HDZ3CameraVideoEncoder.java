/*
 * Acts as a WebRTC VideoEncoder that does no encoding itself: it takes ready H.264 NAL units from
 * a RawH264Provider and pairs each one with the metadata of a frame passed to encode(). encode()
 * starts a daemon Timer ticking at the configured frame rate, subscribes to the provider on its
 * first call, and queues one EncodedImage builder for each accepted frame. Each tick runs
 * deliverEncodedImage under the object lock. That call takes one builder and one polled NAL buffer
 * and hands the finished image to the WebRTC callback. initEncode() may choose a new resolution
 * and bitrate from the start bitrate, and release() unsubscribes and cancels the timer, which the
 * next encode() restarts.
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
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

@TargetApi(19)
class HDZ3CameraVideoEncoder implements VideoEncoder, RawH264Consumer {

    private static final String TAG = "HDZ3CameraVideoEncoder";
    @Nullable
    private ByteBuffer configBuffer;
    /**
     * Builders for frames accepted by encode() that are still waiting for NAL data. The encode
     * thread fills this deque and the timer thread drains it, which is why it is a blocking deque.
     */
    private final BlockingDeque<EncodedImage.Builder> outputBuilders;
    private final int keyFrameIntervalSec;
    private final long forcedKeyFrameNs;
    private RawH264Provider provider;
    /**
     * True while the tick timer runs; encode() starts a timer when this is false, and
     * initEncodeInternal and release clear it.
     */
    private boolean scheduled;
    private Timer timer;
    private TimerTask tickTask;
    private int sum_errors;
    /**
     * Whether this object is registered with the provider; deliverEncodedImage pulls data only
     * while it is true.
     */
    private boolean subscribed;
    private boolean starting;
    private int capture_frames;
    private boolean must_keyframe;
    private byte stream_id;
    private final Map<String, String> params;
    /**
     * Stays false after init until the first key-frame NAL arrives; until then delta NALs are
     * discarded and another key frame is requested.
     */
    private boolean start_encoding ;
    /**
     * Set by initEncode when a new size is chosen, and consumed by change_encoder_settings once a
     * subscription exists.
     */
    private boolean need_change_resolution;
    /**
     * Tick rate in frames per second; the constructor raises values below 5 to 5, so the tick
     * period 1000 / framerate is at most 200 ms.
     */
    private int framerate;


    /**
     * encode() drops a frame when more than this many builders wait: with size 2 a third builder
     * is still accepted, and with size 3 the next frame is dropped.
     */
    private static final int MAX_ENCODER_Q_SIZE = 2;
    private static final int MEDIA_CODEC_RELEASE_TIMEOUT_MS = 5000;
    private static final int MAX_VIDEO_FRAMERATE = 30;
    /**
     * Detached in the constructor and in release, so the next thread that makes a checked call
     * becomes the valid encode thread.
     */
    private final ThreadUtils.ThreadChecker encodeThreadChecker;

    private boolean automaticResizeOn;;
    private int width;
    private int height;

    private Callback callback;

    private long lastKeyFrameNs;
    private final BitrateAdjuster bitrateAdjuster;
    private int adjustedBitrate;

    private int init_framerate;
    private int init_bitrate;
    private volatile boolean running;
    @Nullable
    private volatile Exception shutdownException;


    /**
     * Only stores the arguments; nothing is subscribed or scheduled until the first encode().
     */
    public HDZ3CameraVideoEncoder(Map<String, String> params,RawH264Provider provider,int width,int height, int _framerate) {
        this.outputBuilders = new LinkedBlockingDeque<>();
        this.encodeThreadChecker = new ThreadUtils.ThreadChecker();
        this.params=params;
        this.provider=provider;
        this.keyFrameIntervalSec = 20;
        this.forcedKeyFrameNs = TimeUnit.MILLISECONDS.toNanos(0);
        this.bitrateAdjuster = new BaseBitrateAdjuster();
        this.encodeThreadChecker.detachThread();
        this.width=width;
        this.height=height;
        starting = false ;
        stopped  = false;
        this.scheduled = false;
        this.sum_errors=0;
        this.subscribed = false;
        this.timer = null ;
        this.capture_frames = 0;
        this.must_keyframe = false;
        this.need_change_resolution = false;
        this.stream_id = 0;
        this.framerate = _framerate;
        // Example: a requested 0 fps becomes 5, giving a 200 ms tick period.
        if ( this.framerate < 5)
            this.framerate = 5;
        start_encoding = false ;
        Logging.d(TAG, "Create HDZ3 camera encoder"+ " ssrc="+params.get("has_ssrc") + " framerate=" + framerate);
    }

    private TimerTask createTickTask( ) {
        return new TimerTask() {
            @Override
            public void run() {
                tick();
            }
        };
    }

    @Override
    public void  OnH264Nal(byte[] data ) {
    };

    /**
     * Read by tick() on the timer thread; initEncodeInternal and release set it true under the
     * lock, and encode() sets it false when it starts the timer.
     */
    private volatile boolean stopped;

    /**
     * Synchronized so the stopping blocks in initEncodeInternal and release wait for a delivery
     * that is already running.
     */
    public synchronized void tick() {
        if (!stopped) {
            deliverEncodedImage();
        }
    }

    /**
     * Pushes the pending size and bitrate to the provider only once subscribed, so a change made
     * in initEncode before the first encode() is applied by encode() right after it subscribes.
     */
    private void change_encoder_settings() {
        if (need_change_resolution && subscribed && provider != null ) {
            provider.change_encoder_resolution(width,height, stream_id);
            provider.change_encoder_bitrate(init_bitrate,stream_id);
            need_change_resolution = false;
        }
    }

    @Override
    public VideoCodecStatus initEncode(Settings settings, Callback encodeCallback) {
        encodeThreadChecker.checkIsOnValidThread();
        this.callback=encodeCallback;
        this.automaticResizeOn = settings.automaticResizeOn;

        if (settings.startBitrate != 0 && settings.maxFramerate != 0) {
            // Start bitrates of 300 kbps or less are raised to 320 before the adjuster gets them
            // in bps; for example, 250 becomes 320000.
            int initBitrateBps = settings.startBitrate>300?settings.startBitrate:320;
            bitrateAdjuster.setTargets(initBitrateBps * 1000, settings.maxFramerate);

        }
        adjustedBitrate = bitrateAdjuster.getAdjustedBitrateBps();
        Logging.d(TAG, "initEncode(HDZ3): " + this.width + " x " + this.height + ". @ " + settings.startBitrate + "kbps. Fps: " + settings.maxFramerate + " ssrc=" + params.get("has_ssrc"));
        start_encoding  = false ;
        this.tickTask = null ;



        if (  settings.maxFramerate != 60 ) { // only change bitrate and resolution when not running at 60 fps
            int new_width = 1280;
            int new_height = 720;
            int new_bitrate = 1536;


            // Tiers come from settings.startBitrate in kbps: a multiple of 1024 or 2048 and above
            // gives 1920x1080 at 2048; otherwise a multiple of 768 or 1024 and above gives
            // 1280x720 at 1536; otherwise above 512 gives 960x540 at 800; otherwise 640x360 at
            // 512. For example, 1500 gives 720p, 600 gives 540p, and 0 gives 1080p because 0 is a
            // multiple of 1024.
            if (  settings.startBitrate%1024 ==0 || settings.startBitrate >= 2048 ) {  // 1920*1080
                     new_width = 1920;
                     new_height = 1080;
                     new_bitrate = 2048;
            }
            else  { // 1280*720
                    if (settings.startBitrate%768==0 || settings.startBitrate >= 1024 ) {
                        new_width = 1280;
                        new_height = 720;
                        new_bitrate = 1536;
                    }
                    else { // 960*540
                        if (settings.startBitrate > 512 ) {
                            new_width = 960;
                            new_height = 540;
                            new_bitrate = 800;
                        }
                        else { // 640*360
                            new_width = 640;
                            new_height = 360;
                            new_bitrate = 512;
                        }
                    }
            }
            // Only the width is compared, so choosing the tier already in use sends nothing to the
            // provider and leaves init_bitrate as it was.
            if ( new_width != this.width ) {
                this.width = new_width;
                this.height = new_height;
                init_bitrate = new_bitrate;
                need_change_resolution = true;
                change_encoder_settings();
            }
        }

        return this.initEncodeInternal( settings);
    }

    /**
     * Resets key-frame tracking and tears down any running timer, leaving scheduled false so the
     * next encode() starts a fresh one. A failed thread check is reported as FALLBACK_SOFTWARE.
     */
    private VideoCodecStatus initEncodeInternal(Settings settings) {
        try {
            encodeThreadChecker.checkIsOnValidThread();
            lastKeyFrameNs = -1;
        }
        catch(IllegalStateException e )
        {
            Logging.e(TAG, "initEncodeInternal failed", e);
            return VideoCodecStatus.FALLBACK_SOFTWARE;
        }
        // Stopping the timer here makes the first encode() reschedule it. Setting stopped under
        // the lock waits for a tick that is already running, and later ticks skip delivery.
        synchronized (this) {
            stopped = true;
            outputBuilders.clear();
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (tickTask != null) {
            tickTask.cancel();
            tickTask = null;
        }
        this.scheduled = false;
        this.running = true;
        // Delivery waits again for a key frame before passing any data on.
        start_encoding  = false ;
        return VideoCodecStatus.OK;
    }

    public void change_resolution ( int width , int height) {
    }
    @Override
    public VideoCodecStatus release() {
        encodeThreadChecker.checkIsOnValidThread();
        if ( subscribed) {
            subscribed = false;
            provider.Unsubscribe(this, stream_id);
            starting = false;
        }
        synchronized (this) {
            stopped = true;
            outputBuilders.clear();
        }
        if (timer != null) {
            Logging.d(TAG, "end of  schedule timer!");
            timer.cancel();
            timer = null;
            if (tickTask != null) {
                tickTask.cancel();
                tickTask = null;
            }
            this.scheduled = false;
        }
        this.running = false;
        VideoCodecStatus returnValue = VideoCodecStatus.OK;
        encodeThreadChecker.detachThread();
        return returnValue;
    }

    @Override
    public VideoCodecStatus encode(VideoFrame videoFrame, EncodeInfo encodeInfo) {
        encodeThreadChecker.checkIsOnValidThread();
        VideoCodecStatus returnValue = VideoCodecStatus.OK;
        if (!this.scheduled) {
                Logging.d(TAG, "begin to schedule timer,framterate=" + this.framerate);
                this.scheduled = true;
                this.timer = new Timer("HDZ3Encoder", true);
                this.tickTask = createTickTask();
                this.timer.schedule(this.tickTask, 0, 1000 / this.framerate);
                stopped = false;
        }
        if ( !subscribed) {
            starting = true;
            subscribed = true;
            provider.Subscribe(this, stream_id);
            change_encoder_settings();
            provider.requestKeyFrame(((byte) 0));
            Logging.d(TAG, "HDZ3 begin to get data from camera h264 stream!");
        }
        if (this.outputBuilders.size() > MAX_ENCODER_Q_SIZE ) {
                // Too many frames in the encoder.  Drop this frame.
                Logging.e(TAG, "Dropped frame, encoder queue full:" + this.outputBuilders.size());
                returnValue =  VideoCodecStatus.NO_OUTPUT;
            }
            else
            {
                boolean requestedKeyFrame = false;
                for (EncodedImage.FrameType frameType : encodeInfo.frameTypes) {
                    if (frameType == EncodedImage.FrameType.VideoFrameKey) {
                        requestedKeyFrame = true;
                    }
                }

                // A key frame that WebRTC requests is asked of the provider instead of being
                // produced here.
                if (requestedKeyFrame || shouldForceKeyFrame(videoFrame.getTimestampNs())) {
                    requestKeyFrame(videoFrame.getTimestampNs());
                }
                EncodedImage.Builder builder = EncodedImage.builder()
                        .setCaptureTimeNs(videoFrame.getTimestampNs())
                        .setEncodedWidth(this.width)
                        .setEncodedHeight(this.height)
                        .setRotation(videoFrame.getRotation());
                this.outputBuilders.offer(builder);
                returnValue = VideoCodecStatus.OK;
            }
        return returnValue;
    }


    /**
     * Accepts the channel values and ignores them.
     */
    public VideoCodecStatus setChannelParameters(short packetLoss, long roundTripTimeMs) {
        encodeThreadChecker.checkIsOnValidThread();
        return VideoCodecStatus.OK;
        }

    @Override
    public VideoCodecStatus setRateAllocation(BitrateAllocation bitrateAllocation, int framerate) {
        encodeThreadChecker.checkIsOnValidThread();
        if (framerate > MAX_VIDEO_FRAMERATE) {
            framerate = MAX_VIDEO_FRAMERATE;
        }
        bitrateAdjuster.setTargets(bitrateAllocation.getSum(), framerate);
        return VideoCodecStatus.OK;
    }

    @Override
    public ScalingSettings getScalingSettings() {
        encodeThreadChecker.checkIsOnValidThread();
        // With automatic resize on, WebRTC gets QP thresholds of 20 (low) and 29 (high).
        return this.automaticResizeOn ? new ScalingSettings(20, 29) : ScalingSettings.OFF;
    }

    @Override
    public String getImplementationName() {
        return "UT12HWEncoder";
    }

    /**
     * The time rule applies only when forcedKeyFrameNs is positive; the constructor sets it to
     * zero, so this returns false.
     */
    private boolean shouldForceKeyFrame(long presentationTimestampNs) {
        encodeThreadChecker.checkIsOnValidThread();
        return this.forcedKeyFrameNs > 0L && presentationTimestampNs > this.lastKeyFrameNs + this.forcedKeyFrameNs;
    }

    /**
     * lastKeyFrameNs is updated unless the provider call throws IllegalStateException, and it is
     * also updated when the provider is null.
     */
    private void requestKeyFrame(long presentationTimestampNs) {
        try {
            if ( this.provider != null )
                provider.requestKeyFrame(stream_id);
        }
        catch (IllegalStateException e )
        {
            Logging.e(TAG, "requestKeyFrame failed", e);
            return;
        }

        lastKeyFrameNs = presentationTimestampNs;

    }


    /**
     * Runs on the timer thread once per tick and completes at most one builder. Without a
     * subscription or a waiting builder it only sleeps briefly and logs. A builder is consumed
     * even when the provider returns no data, so that frame gets no output. The provider is not
     * polled while no builder waits.
     */
    protected void deliverEncodedImage() {
        try {
            if (!subscribed) {
                try {
                    TimeUnit.NANOSECONDS.sleep(50);
                    Logging.w(TAG, "Encoder is not ready for reading,stream=" + stream_id);
                } catch (InterruptedException e) {
                }
            }
            else {
                EncodedImage.Builder builder = this.outputBuilders.poll();
                if ( builder == null )
                {
                    try {
                        TimeUnit.NANOSECONDS.sleep(50);
                        Logging.w(TAG, "Encoder is far behind reading,stream=" + stream_id);
                    } catch (InterruptedException e) {
                    }
                }
                else {
                    byte[] data = null;
                    boolean iskeyframe = false;
                    if ( provider != null )
                        data = provider.poll();
                    if ( data != null ) {
                        // The fifth byte follows a four-byte Annex B start code, and its low five
                        // bits are the H.264 NAL type; IDR slice (5), SPS (7) and PPS (8) count as
                        // key data.
                        if ( (data[4]&0x1f ) == 5 || (data[4]&0x1f)==7 || (data[4]&0x1f)==8 )
                            iskeyframe = true;
                        // Before the first key NAL after init, delta data is discarded and another
                        // key frame is requested; the builder taken for it is not used.
                        if ( !start_encoding && !iskeyframe)
                        {
                            requestKeyFrame(stream_id);
                        }
                        else {
                            start_encoding = true;
                            //这里输出一部分数据方便调试
                            if (capture_frames++%100==0 || iskeyframe ) {
                                Logging.d(TAG, "HDZ3 got nals frames=" + capture_frames + " length=" + data.length + " iskeyframe=" + iskeyframe);
                            }
                            //将一帧数据编码到输出流里面
                            must_keyframe = false;
                            bitrateAdjuster.reportEncodedFrame(data.length);
                            // The data is copied into a direct buffer and rewound so the consumer
                            // reads it from position zero.
                            final ByteBuffer payload = ByteBuffer.allocateDirect(data.length);
                            payload.put(data);
                            ((Buffer) payload).rewind();
                            final EncodedImage.FrameType frameType = iskeyframe ? EncodedImage.FrameType.VideoFrameKey : EncodedImage.FrameType.VideoFrameDelta;

                            builder.setBuffer(payload, null).setFrameType(frameType);
                            EncodedImage encodedImage = builder.createEncodedImage();
                            callback.onEncodedFrame(encodedImage, new CodecSpecificInfo());
                        }
                    }
                }
            }
        }
        catch (IllegalStateException e) {
                Logging.e(TAG, "deliverEncodedImage failed", e);
                return;
        } catch (Exception ex) {
                Logging.w(TAG, "deliverEncodedImage failed: " + ex.getMessage());
                return;
        }

    }

    private void releaseCodecOnOutputThread() {

        Logging.d(TAG, "Releasing UT12 camera on output thread");
        // Release references to output objects.
        this.configBuffer = null;
        Logging.d(TAG, "Release on output thread done");
    }

    private VideoCodecStatus updateBitrate() {
            return VideoCodecStatus.OK;
    }
}
