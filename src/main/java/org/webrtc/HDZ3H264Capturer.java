/*
 * Turns an H.264 NAL stream from a RawH264Provider into decoded VideoFrames for WebRTC capturer
 * observers, posing as a camera capturer. The provider pushes NAL units into OnH264Nal, which
 * queues them while capture runs. startCapture schedules a daemon Timer whose ticks create and
 * initialize a hardware AndroidVideoDecoder on demand and decode one queued unit per tick. Decoded
 * frames return through onDecodedFrame, which passes them to every registered observer and then
 * releases them. stopCapture and dispose share myrelease, which unsubscribes, empties the queue,
 * releases the decoder and cancels the timer.
 */
package org.webrtc;

import android.content.Context;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.SystemClock;
import android.support.annotation.Nullable;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

public class HDZ3H264Capturer implements VideoCapturer, VideoDecoder.Callback,RawH264Consumer {

    private static final String TAG = "HDZ3H264Capturer";

    private int height ;
    private int width;
    /**
     * A copy-on-write list lets the timer thread iterate while observers are added or removed from
     * other threads.
     */
    private List<CapturerObserver> capturerObservers = new CopyOnWriteArrayList<>();
    /**
     * Starts true; while it is true, incoming NALs are dropped and ticks do nothing.
     */
    private volatile boolean stopped ;
    private boolean subscribed;
    private int ticked ;
    /**
     * Cancelled and set to null by myrelease; startCapture creates a new one when needed.
     */
    private Timer timer = new Timer("HDZ3H264Capture", true);;
    private boolean scheduled;
    private int framerate;

    private final TimerTask tickTask = new TimerTask() {
        @Override
        public void run() {
            tick();
        }
    };

    @Nullable
    private VideoDecoder decoder ;
    @Nullable
    private final EglBase.Context sharedContext;

    private RawH264Provider provider;
    private byte stream_id;

    private boolean decoding;

    /**
     * The provider's thread adds to this lock-free queue and the timer thread takes from it.
     */
    private ConcurrentLinkedQueue<byte[]> nal_queue;
    private VideoDecoder.DecodeInfo decodeinfo;

    /**
     * False forces the next tick to run initDecode before decoding.
     */
    private boolean decoder_initialized;

    /**
     * Counts decode ERROR results for the reset rule in tick() and also null frames from
     * onDecodedFrame, so both bring a reset closer.
     */
    private int sum_errors;
    private int frame_decoded;

    /**
     * Queues the array itself, not a copy; units that arrive while stopped are dropped.
     */
    public void OnH264Nal(byte[] data ) {
        if ( nal_queue != null && !stopped)
          nal_queue.add(data);
    }

    /**
     * Starts stopped and unsubscribed; no decoder is built until the first tick after
     * startCapture.
     */
    public HDZ3H264Capturer(@Nullable EglBase.Context sharedContext, RawH264Provider provider, byte streamId) throws Exception{
        this.sharedContext = sharedContext;
        stopped  = true;
        scheduled = false;
        ticked = 0;
        nal_queue = new ConcurrentLinkedQueue<>();
        this.provider = provider;
        stream_id = streamId;
        sum_errors = 0;
        frame_decoded = 0;
        decoding  = false;
        subscribed = false;
        decodeinfo = new VideoDecoder.DecodeInfo(false,0);

    }


    /**
     * Builds, but does not initialize, a decoder for the first suitable hardware codec. It leaves
     * decoder null when none is found, so tick() logs and tries again on the next tick.
     */
    private void reset_decoder() {
        decoder =  null ;
        VideoCodecMimeType type = VideoCodecMimeType.H264;
        MediaCodecInfo codecInfo = findCodecForType(type);

        if (codecInfo != null) {
            String codecName = codecInfo.getName();
            String mimeType = type.mimeType();
            MediaCodecInfo.CodecCapabilities capabilities = codecInfo.getCapabilitiesForType(mimeType);
            Integer colorFormat = MediaCodecUtils.selectColorFormat(MediaCodecUtils.DECODER_COLOR_FORMATS, capabilities);
            decoder = new AndroidVideoDecoder(new MediaCodecWrapperFactoryImpl(), codecName, type, colorFormat.intValue(), sharedContext);
            decoder_initialized = false;
        }
    }


    @Nullable
    private MediaCodecInfo findCodecForType(VideoCodecMimeType type) {
        int numCodecs = MediaCodecList.getCodecCount();
        for(int i = 0; i < numCodecs; ++i) {
            MediaCodecInfo info = null;

            try {
                info = MediaCodecList.getCodecInfoAt(i);
            } catch (IllegalArgumentException e) {
                Logging.e("HDZ3H264Capturer", "Cannot retrieve decoder codec info", e);
            }

            if (info != null && !info.isEncoder() && !info.getName().startsWith("OMX.google.") && this.isSupportedCodec(info, type)) {
                return info;
            }
        }

        return null;
    }

    /**
     * A codec qualifies only if it supports the type and offers one of the decoder color formats;
     * any exception while reading its capabilities disqualifies it.
     */
    private boolean isSupportedCodec(MediaCodecInfo info, VideoCodecMimeType type) {
        String name = info.getName();
        if (!MediaCodecUtils.codecSupportsType(info, type)) {
            return false;
        } else {
            MediaCodecInfo.CodecCapabilities capabilities;
            try {
                capabilities = info.getCapabilitiesForType(type.mimeType());
                if (MediaCodecUtils.selectColorFormat(MediaCodecUtils.DECODER_COLOR_FORMATS, capabilities) == null) {
                    return false;
                }
            } catch (Exception e) {
                Logging.e("HDZ3H264Capturer", "Can not retrieve decoder capabilities", e);
                return false;
            }

            Logging.d(TAG,"the decoder " + name + " will be used!");
            return true;
        }
    }


    @Override
    public void onDecodedFrame(VideoFrame frame, Integer decodeTimeMs, Integer qp) {
        if ( frame == null ) {
            if ( sum_errors%10 == 0)
                Logging.e(TAG, "Hardware decoder (capture) got null video frames. errors="+ sum_errors);
            sum_errors ++;
        }
        else {
            frame_decoded++;
            if ( frame_decoded%1000 == 0 ) {
                Logging.d(TAG, "Hardware decoder 1000 video frames decoded=" + frame_decoded + " ts=" + frame.getTimestampNs());
            }
            for (CapturerObserver observer : capturerObservers) {
                observer.onFrameCaptured(frame);
            }
            frame.release();
        };

    }

    /**
     * Takes one queued unit per call. An empty queue, or a unit shorter than five bytes (the type
     * byte read below is at index 4), yields TIMEOUT after a short sleep, and the short unit is
     * discarded. Capture time is the elapsed-realtime clock at decode time, not at arrival.
     */
    private VideoCodecStatus decode() {
        // Try to decode the next frame.

        VideoCodecStatus returnValue = VideoCodecStatus.OK;
        byte[] nal =  nal_queue.poll() ;
        if ( nal == null || nal.length < 5 ) {
            try {
              TimeUnit.NANOSECONDS.sleep(15);
            } catch (InterruptedException e) {
            }
            returnValue = VideoCodecStatus.TIMEOUT;
            return returnValue;
        }

        boolean isKeyFrame = false ;
        // The low five bits after the four-byte start code give the H.264 NAL type; IDR (5), SPS
        // (7) and PPS (8) are treated as key data.
        if ( (nal[4]&0x1f ) == 5 || (nal[4]&0x1f)==7 || (nal[4]&0x1f)==8 )
          isKeyFrame = true;

        final long captureTimeNs =
                TimeUnit.MILLISECONDS.toNanos(SystemClock.elapsedRealtime());

        final EncodedImage.FrameType frameType = isKeyFrame ? EncodedImage.FrameType.VideoFrameKey : EncodedImage.FrameType.VideoFrameDelta;

        // Extract payload.
        final ByteBuffer payload = ByteBuffer.allocateDirect(nal.length);
        payload.put(nal);
        ((Buffer) payload).rewind();

         EncodedImage.Builder frameBuilder = EncodedImage.builder()
                .setEncodedWidth(width)
                .setEncodedHeight(height);


        frameBuilder.setBuffer(payload, null).setFrameType(frameType);
        frameBuilder.setCaptureTimeNs(captureTimeNs);

        VideoDecoder.DecodeInfo decodeInfo = decodeinfo ;
        EncodedImage encodeimage = frameBuilder.createEncodedImage();
        returnValue = decoder.decode(encodeimage,decodeInfo);

        return returnValue;

    }
    /**
     * Synchronized with myrelease, so teardown cannot release the decoder in the middle of a
     * decode.
     */
    public synchronized void tick() {
          if (!stopped) {
            if ( !decoder_initialized )
            {
                if ( decoder == null) {
                    reset_decoder();
                }
                if (decoder == null) {
                    Logging.e(TAG, "hardware decoder can not be initilized!");
                    return;
                }
                // Width and height are those set by startCapture or change_resolution.
                VideoDecoder.Settings setting = new VideoDecoder.Settings(4, this.width, this.height);
                if ( decoder.initDecode(setting,this) != VideoCodecStatus.OK ) {
                    Logging.e(TAG, "RawH264 (capture) decoder can not be initilized !");
                    return ;
                }
                decoder_initialized = true;
            }
            decoding = true;
            VideoCodecStatus ret = decode();
            decoding = false;
            if (ret == VideoCodecStatus.OK ) {
                ticked ++ ;
                if (ticked%1000==0) {
                   Logging.d(TAG, "Hardware decoder 1000 frame ticked=" + ticked);
                }
            }
            else {
                // The sixth ERROR in a row of counting releases the decoder and clears the flag,
                // so the next tick initializes it again; the same decoder object is reused because
                // reset_decoder runs only when it is null.
                if ( ret == VideoCodecStatus.ERROR){
                    sum_errors ++;
                    if ( sum_errors > 5 ) {
                        Logging.d(TAG, "Hardware decoder decoder error reached limit,reset it! errors=" + sum_errors);
                        decoder_initialized  = false;
                        decoder.release();
                        sum_errors = 0;
                    }
                }
                // The decoder produced nothing, so a fresh key frame is requested from the
                // provider before the queue is trimmed.
                if ( ret == VideoCodecStatus.NO_OUTPUT ){
                    provider.requestKeyFrame(stream_id);
                    byte[] nal ;
                    // Drop queued NAL units up to the next key frame.
                    while(true) {
                        nal = nal_queue.peek();
                        if ( nal == null ) return;
                        // The key unit is left in the queue (peek, not poll), so the next tick
                        // decodes it first.
                        if (nal.length >= 5 && ((nal[4] & 0x1f) == 5 || (nal[4] & 0x1f) == 7 || (nal[4] & 0x1f) == 8)) {
                            return;
                        }
                        nal_queue.poll();
                    }
                }
            }
        }
    }

    @Override
    public void initialize(SurfaceTextureHelper surfaceTextureHelper, android.content.Context applicationContext, CapturerObserver capturerObserver) {

        if ( capturerObserver != null ) {
            capturerObservers.add(capturerObserver);
        }
    }

    /**
     * Affects the size stamped on later encoded images and the next decoder initialization.
     */
    public void change_resolution ( int width , int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public void startCapture(int width, int height, int framerate) {

        this.width = width;
        this.height = height;
        this.framerate = (framerate>0?framerate:5);
        stopped = false;
        // A new tick task is scheduled only while not already scheduled.
        if (!scheduled) {
            if (timer == null)
                timer = new Timer("HDZ3H264Capture", true);
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    tick();
                }
            }, 0, 1000 / this.framerate);
            scheduled = true;
        }
        if ( subscribed == false)
        {
            provider.Subscribe(this,stream_id);
            subscribed = true;
        }
    }

    @Override
    public void stopCapture() throws InterruptedException {

        myrelease();
    }
    public void addCaptureObserver(CapturerObserver obs ) {
        if ( obs != null  )
          capturerObservers.add(obs);
    }
    public void deleteCaptureObserver(CapturerObserver obs ) {
        if ( obs != null  )
            capturerObservers.remove(obs);
    }
    @Override
    public void changeCaptureFormat(int width, int height, int framerate) {

    }

    /**
     * Stops delivery, unsubscribes and empties the queue, releases an initialized decoder and
     * cancels the timer. The decoder object is kept, and the first tick after a restart
     * initializes it again.
     */
    private synchronized void myrelease() {
        stopped = true;
        if (subscribed) {
            provider.Unsubscribe(this, stream_id);
            subscribed = false;
            while (true) {
                byte[] nal = nal_queue.poll();
                if ( nal == null )
                    break;
            }
        }
        if ( decoder_initialized ) {
            decoder_initialized  = false;
            decoder.release();
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
            scheduled = false;
        }
    }
    @Override
    public void dispose() {

        myrelease();
    }

    @Override
    public boolean isScreencast() {
         return false;
    }

}
