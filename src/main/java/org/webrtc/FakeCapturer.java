/*
 * Produces synthetic video: startCapture builds a uniform black 160x90 I420 frame, and a daemon
 * Timer copies it into a new buffer on each tick and hands it to every registered observer. The
 * tick task is scheduled only the first time capture starts. stopCapture sets the stopped flag,
 * and dispose also cancels the timer. tick checks that flag, so a stopped capturer keeps its
 * schedule but emits nothing. Observers sit in a copy-on-write list, so they can be added or
 * removed while a tick iterates over them.
 */
package org.webrtc;

import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.Nullable;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class FakeCapturer implements VideoCapturer
{
    private List<CapturerObserver> capturerObservers;
    /**
     * Daemon timer, so it does not keep the process alive.
     */
    private final Timer timer;
    private final TimerTask tickTask;
    /**
     * Source frame laid out as the Y plane, then U, then V, each contiguous with width as the row
     * length, plus 1024 spare bytes.
     */
    private byte[] yuv;
    private int frameWidth;
    private int frameHeight;
    private static final String TAG = "FakeCapturer";
    private boolean stopped;
    private boolean scheduled;
    private int total;
    private int ticked;
    /**
     * Guards frame building in bitmap2vframe.
     */
    private Lock lock;
    
    public FakeCapturer() throws IOException {
        this.capturerObservers = new CopyOnWriteArrayList<CapturerObserver>();
        this.timer = new Timer("FakeCapturer", true);
        this.tickTask = new TimerTask() {
            @Override
            public void run() {
                FakeCapturer.this.tick();
            }
        };
        this.stopped = true;
        this.scheduled = false;
        this.total = 0;
        this.ticked = 0;
        this.lock = new ReentrantLock();
    }
    
    // Fills an I420 buffer with a uniform black frame (Y=16, U=V=128).
    public static void fake_i420(final byte[] i420, final int width, final int height) {
        final int frameSize = width * height;
        // V starts after the Y plane and a quarter-size U plane; for 160x90, frameSize is 14400
        // and vStart is 14400 + 3600 = 18000.
        final int vStart = frameSize + (frameSize + 3) / 4;
        int yIndex = 0;
        int uIndex = frameSize;
        int vIndex = vStart;
        for (int row = 0; row < height; ++row) {
            for (int col = 0; col < width; ++col) {
                // Every pixel gets the same constants, so the clamping below never changes a
                // value.
                final int yValue = 0 + 16;
                final int uValue = 0 + 128;
                final int vValue = 0 + 128;
                final int nextYIndex = yIndex + 1;
                int clampedY;
                if (yValue < 0) {
                    clampedY = 0;
                }
                else {
                    clampedY = yValue;
                    if (yValue > 255) {
                        clampedY = 255;
                    }
                }
                i420[yIndex] = (byte)clampedY;
                // Chroma is written once per 2x2 block, on even rows and even columns, filling U
                // and V in sequence; 160x90 gives 80 * 45 = 3600 entries each.
                if (row % 2 == 0 && col % 2 == 0) {
                    final int nextUIndex = uIndex + 1;
                    int clampedU;
                    if (uValue < 0) {
                        clampedU = 0;
                    }
                    else {
                        clampedU = uValue;
                        if (uValue > 255) {
                            clampedU = 255;
                        }
                    }
                    i420[uIndex] = (byte)clampedU;
                    final int nextVIndex = vIndex + 1;
                    int clampedV;
                    if (vValue < 0) {
                        clampedV = 0;
                    }
                    else {
                        clampedV = vValue;
                        if (vValue > 255) {
                            clampedV = 255;
                        }
                    }
                    i420[vIndex] = (byte)clampedV;
                    vIndex = nextVIndex;
                    uIndex = nextUIndex;
                }
                yIndex = nextYIndex;
            }
        }
    }
    
    @Nullable
    private VideoFrame bitmap2vframe() {
        this.lock.lock();
        try {
            // The timestamp comes from the monotonic elapsedRealtime clock, converted from
            // milliseconds to nanoseconds.
            final long captureTimeNs = TimeUnit.MILLISECONDS.toNanos(SystemClock.elapsedRealtime());
            final JavaI420Buffer buffer = JavaI420Buffer.allocate(this.frameWidth, this.frameHeight);
            final ByteBuffer dataY = buffer.getDataY();
            final ByteBuffer dataU = buffer.getDataU();
            final ByteBuffer dataV = buffer.getDataV();
            final int chromaHeight = (this.frameHeight + 1) / 2;
            final int sizeY = buffer.getStrideY() * this.frameHeight;
            final int sizeU = buffer.getStrideU() * chromaHeight;
            final int sizeV = buffer.getStrideV() * chromaHeight;
            final int frameSize = this.frameWidth * this.frameHeight;
            final int yIndex = 0;
            final int uIndex = frameSize;
            final int vIndex = frameSize + (frameSize + 3) / 4;
            if (this.total++ % 1000 == 0) {
                Logging.d("FakeCapturer", "bitmap2vframe: sizeY=" + sizeY + " sizeU=" + sizeU + " sizeV=" + sizeV + " framesize=" + frameSize + " " + this.frameHeight + "*" + this.frameWidth);
            }
            // Copies each plane as one contiguous run: 14400 bytes of Y and 3600 each of U and V
            // at 160x90.
            dataY.put(this.yuv, yIndex, frameSize);
            ((Buffer)dataY).rewind();
            dataU.put(this.yuv, uIndex, frameSize / 4);
            dataV.put(this.yuv, vIndex, frameSize / 4);
            ((Buffer)dataU).rewind();
            ((Buffer)dataV).rewind();
            // The planes were rewound after the puts so readers start at position 0; rotation is
            // 0.
            return new VideoFrame(buffer, 0, captureTimeNs);
        }
        catch (Exception ex) {
            // On any exception tick gets null and skips the frame; the finally block unlocks in
            // every case.
            return null;
        }
        finally {
            this.lock.unlock();
        }
    }
    
    public void tick() {
        if (!this.stopped) {
            // ticked only drives the once-per-100-frames log and is reset when it reaches 100.
            ++this.ticked;
            final VideoFrame vframe = this.bitmap2vframe();
            if (this.ticked % 100 == 0) {
                Logging.d("FakeCapturer", "fake (image) another 100 frame ticked!");
                this.ticked = 0;
            }
            if (vframe != null) {
                for (CapturerObserver observer : this.capturerObservers) {
                    observer.onFrameCaptured(vframe);
                }
                // Released once every observer has been called.
                vframe.release();
            }
        }
    }
    
    @Override
    public void initialize(final SurfaceTextureHelper surfaceTextureHelper, final Context context, final CapturerObserver capturerObserver) {
        if (capturerObserver != null) {
            this.capturerObservers.add(capturerObserver);
        }
    }
    
    @Override
    public void startCapture(final int width, final int height, final int framerate) {
        // The requested width and height are ignored; the frame is always 160x90.
        this.frameWidth = 160;
        this.frameHeight = 90;
        final int framesize = this.frameWidth * this.frameHeight;
        // At 160x90 this is 14400 + 3600 + 3600 + 1024 = 22624 bytes.
        this.yuv = new byte[framesize + (framesize + 3) / 4 + (framesize + 3) / 4 + 1024];
        fake_i420(this.yuv, this.frameWidth, this.frameHeight);
        if (!this.scheduled) {
            Logging.d("FakeCapturer", "FakeCapture framerate=" + framerate + " width=" + width + " height=" + height);
            // The period is 1000 / framerate ms, so 30 fps gives 33 ms. A framerate of 0 throws
            // ArithmeticException, and one above 1000 gives period 0, which Timer rejects. Later
            // calls only rebuild the frame and clear stopped, leaving the rate unchanged.
            this.timer.schedule(this.tickTask, 0L, 1000 / framerate);
            this.scheduled = true;
        }
        this.stopped = false;
    }
    
    @Override
    public void stopCapture() throws InterruptedException {
        // The timer keeps firing; tick sees the flag and does nothing.
        this.stopped = true;
    }
    
    @Override
    public void changeCaptureFormat(final int width, final int height, final int framerate) {
    }
    
    public void addCaptureObserver(final CapturerObserver capturerObserver) {
        if (capturerObserver != null) {
            this.capturerObservers.add(capturerObserver);
        }
    }
    
    public void deleteCaptureObserver(final CapturerObserver capturerObserver) {
        if (capturerObserver != null) {
            this.capturerObservers.remove(capturerObserver);
        }
    }
    
    @Override
    public void dispose() {
        this.stopped = true;
        // A cancelled Timer cannot be scheduled again.
        this.timer.cancel();
        if (this.scheduled) {
            this.scheduled = false;
        }
    }
    
    @Override
    public boolean isScreencast() {
        return true;
    }
}
