/*
 * Turns one still image into a stream of I420 video frames for WebRTC. The image is converted once
 * into a byte array holding the Y plane followed by the U and V planes. A Timer then calls tick at
 * the requested rate; each tick copies that array into a new JavaI420Buffer and passes the frame
 * to every registered observer. Once the timer runs, startCapture and stopCapture only toggle the
 * stopped flag. A lock shared by setNewBitmap and bitmap2vframe keeps the frame size and pixel
 * data consistent when the image is swapped mid-stream.
 */
package org.webrtc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.support.annotation.Nullable;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class ImageFileCapturer implements VideoCapturer {
    private static final String TAG = "ImageFileCapturer";
    /**
     * CopyOnWriteArrayList lets observers be added or removed while the timer thread iterates over
     * them.
     */
    private List<CapturerObserver> capturerObservers;

    /**
     * Holds the Y plane, then U, then V, in the layout written by conver_argb_to_i420, followed by
     * 1024 spare bytes.
     */
    private byte[] yuv;
    private int frameWidth;
    private int frameHeight;
    /**
     * A TimerTask can be scheduled only once, so startCapture uses this flag to schedule tickTask
     * a single time.
     */
    private boolean scheduled;
    private boolean stopped;
    private int total;
    private int ticked;
    private final Timer timer;
    private final TimerTask tickTask;
    private Lock lock;

    public ImageFileCapturer(String inputFile) throws IOException {
        this.capturerObservers=new CopyOnWriteArrayList<>();
        this.timer=new Timer();
        this.lock=new ReentrantLock();
        this.tickTask = new TimerTask() {
            public void run() {
                tick();
            }
        };
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inPreferredConfig=Bitmap.Config.ARGB_8888;
            // decodeFile returns null when the file cannot be decoded, and that case is turned
            // into an IOException.
            Bitmap bp=BitmapFactory.decodeFile(inputFile, opts);
            if(bp==null)
                throw new IOException("load image map failed!");
            this.frameWidth =bp.getWidth();
            this.frameHeight =bp.getHeight();
            int framesize= frameWidth * frameHeight;
            // Size is the Y plane plus two chroma planes of rounded-up half width and height, plus
            // 1024 spare bytes; 640x480 gives 307200 + 76800*2 + 1024 = 461824 bytes.
            this.yuv = new byte[framesize + ((frameWidth + 1) / 2) * ((frameHeight + 1) / 2) * 2+1024];
            for(int i=0;i<yuv.length;i++) yuv[i]=0;
            int[] pixels = new int[frameWidth * frameHeight];
            bp.getPixels(pixels, 0, frameWidth, 0, 0, frameWidth, frameHeight);
            conver_argb_to_i420(yuv, pixels, frameWidth, frameHeight);
        } catch (IOException e) {
            Logging.d("ImageFileCapturer", "Could not open image file: " + inputFile);
            throw e;
        }
        // A new capturer starts stopped, and no frames flow until startCapture.
        this.stopped =true;
        this.scheduled =false;
        this.total=0;
        this.ticked=0;
    }

    public ImageFileCapturer(Bitmap bp) throws IOException {
        this.capturerObservers=new CopyOnWriteArrayList<>();
        this.timer=new Timer();
        this.lock=new ReentrantLock();
        this.tickTask = new TimerTask() {
            public void run() {
                tick();
            }
        };
        try {
            if(bp==null)
                throw new IOException("bitmap can not be null!");
            this.frameWidth =bp.getWidth();
            this.frameHeight =bp.getHeight();
            int framesize= frameWidth * frameHeight;
            this.yuv = new byte[framesize + ((frameWidth + 1) / 2) * ((frameHeight + 1) / 2) * 2+1024];
            for(int i=0;i<yuv.length;i++) yuv[i]=0;
            int[] pixels = new int[frameWidth * frameHeight];
            bp.getPixels(pixels, 0, frameWidth, 0, 0, frameWidth, frameHeight);
            conver_argb_to_i420(yuv, pixels, frameWidth, frameHeight);
        } catch (Exception ex) {
            throw ex;
        }
        this.stopped =true;
        this.scheduled =false;
        this.total=0;
        this.ticked=0;
    }

    public void setNewBitmap(Bitmap bp) throws IOException {
        this.lock.lock();
        try {
            if(bp==null)
                throw new IOException("bitmap can not be null!");
            // Everything is built in locals before the three fields are swapped, so a failed
            // conversion leaves the previous image in place.
            int frameWidth =bp.getWidth();
            int frameHeight =bp.getHeight();
            int framesize= frameWidth * frameHeight;
            byte[] yuv = new byte[framesize + ((frameWidth + 1) / 2) * ((frameHeight + 1) / 2) * 2+1024];
            for(int i=0;i<yuv.length;i++) yuv[i]=0;
            int[] pixels = new int[frameWidth * frameHeight];
            bp.getPixels(pixels, 0, frameWidth, 0, 0, frameWidth, frameHeight);
            conver_argb_to_i420(yuv, pixels, frameWidth, frameHeight);
            this.frameWidth=frameWidth;
            this.frameHeight=frameHeight;
            this.yuv=yuv;
        } catch (Exception ex) {
            throw ex;
        } finally {
            this.lock.unlock();
        }
    }

    // Converts ARGB pixels to planar I420 (Y plane, then U, then V; chroma subsampled 2x2).
    public static void conver_argb_to_i420(byte[] i420, int[] argb, int width, int height) {
        int frameSize = width * height;
        int chromaSize = ((width + 1) / 2) * ((height + 1) / 2);
        int yIndex = 0;
        int uIndex = frameSize;
        int vIndex = frameSize + chromaSize;
        int index = 0;

        for (int j = 0; j < height; ++j) {
            for (int i = 0; i < width; ++i) {
                int a = (argb[index] & -16777216) >> 24;
                int R = (argb[index] & 16711680) >> 16;
                int G = (argb[index] & '\uff00') >> 8;
                int B = (argb[index] & 255) >> 0;
                // Integer BT.601 coefficients: white (255,255,255) gives Y = ((56100+128)>>8)+16 =
                // 235, and U = V = 128.
                int Y = ((66 * R + 129 * G + 25 * B + 128 >> 8) + 16);
                int U = ((-38 * R - 74 * G + 112 * B + 128 >> 8) + 128);
                int V = ((112 * R - 94 * G - 18 * B + 128 >> 8) + 128);
                i420[yIndex++] = (byte) ((Y < 0) ? 0 : ((Y > 255) ? 255 : Y));
                // Chroma is taken from the top-left pixel of each 2x2 block, not averaged; an odd
                // width still yields (width+1)/2 samples per row.
                if (j % 2 == 0 && i % 2 == 0) {
                    i420[uIndex++] = (byte) ((U < 0) ? 0 : ((U > 255) ? 255 : U));
                    i420[vIndex++] = (byte) ((V < 0) ? 0 : ((V > 255) ? 255 : V));
                }
                ++index;
            }
        }

    }
    @Nullable
    private VideoFrame bitmap2vframe() {
        this.lock.lock();
        try{
            // The timestamp comes from elapsedRealtime in milliseconds, converted to nanoseconds.
            long captureTimeNs =TimeUnit.MILLISECONDS.toNanos(SystemClock.elapsedRealtime());
            JavaI420Buffer buffer=JavaI420Buffer.allocate(frameWidth,frameHeight);
            ByteBuffer dataY = buffer.getDataY();
            ByteBuffer dataU = buffer.getDataU();
            ByteBuffer dataV = buffer.getDataV();
            int chromaHeight = (frameHeight + 1) / 2;
            int sizeY = frameHeight * buffer.getStrideY();
            int sizeU = chromaHeight * buffer.getStrideU();
            int sizeV = chromaHeight * buffer.getStrideV();
            int framesize=frameWidth*frameHeight;
            int yIndex = 0;
            int uIndex = framesize;
            // Matches the conver_argb_to_i420 layout: the V plane starts one chroma plane after U.
            int vIndex = framesize+chromaHeight * ((frameWidth + 1) / 2);
            // Logs once every 1000 frames, including the first, since total starts at 0.
            if(total++%1000==0)
                Logging.d("ImageFileCapturer","bitmap2vframe: sizeY="+sizeY+" sizeU="+sizeU+" sizeV="+sizeV+" framesize="+framesize+" "+frameHeight+"*"+frameWidth);
            // put advances each buffer's position, so rewind returns it to 0 before the frame is
            // read.
            dataY.put(yuv, yIndex,framesize);dataY.rewind();
            dataU.put(yuv, uIndex,vIndex - uIndex);
            // The U and V planes are the same size, so vIndex - uIndex serves as the length for
            // both.
            dataV.put(yuv, vIndex,vIndex - uIndex);
            dataU.rewind();
            dataV.rewind();
            return new VideoFrame(buffer,0,captureTimeNs);
        }catch (Exception ex){
            Logging.e(TAG, "bitmap2vframe failed", ex);
            return null;
        }finally {
            this.lock.unlock();
        }
    }

    public void tick() {
        if(!this.stopped){
            VideoFrame vframe;
            this.ticked++;
            vframe=bitmap2vframe();
            // ticked counts to 100 and then resets; it only drives this log line.
            if(this.ticked % 100 == 0){
                Logging.d("ImageFileCapturer", "RawH264 (image) 100 frame ticked!");
                this.ticked=0;
            }
            if(vframe==null) return;
            for (CapturerObserver observer : this.capturerObservers)
            {
                observer.onFrameCaptured(vframe);
            }
            // Drops the frame's initial reference after all observers have run, so an observer
            // that keeps the frame must retain it.
            vframe.release();
        }
    }

    @Override
    public void initialize(SurfaceTextureHelper surfaceTextureHelper, Context applicationContext, CapturerObserver capturerObserver) {
        // Null observers are ignored, and adding the same observer twice makes it receive each
        // frame twice.
        if(capturerObserver!=null)
            this.capturerObservers.add(capturerObserver);
    }

    @Override
    public void startCapture(int width, int height, int framerate) {
        if (!this.scheduled){
            Logging.d("ImageFileCapturer", "RawH264 (image) 100 framerate="+framerate);
            // The period is whole milliseconds, so 30 fps gives 1000/30 = 33 ms; framerate must be
            // 1 to 1000, because 0 throws ArithmeticException and values above 1000 give a period
            // of 0, which Timer rejects.
            this.timer.schedule(this.tickTask,0L,(1000 / framerate));
            this.scheduled =true;
        }

        // Runs on every call, so startCapture after stopCapture resumes ticks on the existing
        // schedule.
        this.stopped =false;
    }

    @Override
    public void stopCapture() throws InterruptedException {
        // The timer keeps firing, but tick does nothing while stopped.
        this.stopped=true;
    }

    @Override
    public void changeCaptureFormat(int width, int height, int framerate) {

    }

    @Override
    public void dispose() {
        // A cancelled Timer cannot schedule again, so startCapture after dispose throws
        // IllegalStateException.
        this.timer.cancel();
        if (this.scheduled) {
            this.scheduled=false;
        }
    }

    @Override
    public boolean isScreencast() {
        return false;
    }

    public void addCaptureObserver(CapturerObserver capturerObserver){
        if(capturerObserver!=null)
            this.capturerObservers.add(capturerObserver);
    }
    public void deleteCaptureObserver(CapturerObserver capturerObserver){
        // remove drops only the first matching entry.
        if(capturerObserver!=null)
            this.capturerObservers.remove(capturerObserver);
    }
}
