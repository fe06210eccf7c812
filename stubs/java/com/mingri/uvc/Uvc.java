package com.mingri.uvc;

/**
 * Stand-in for the UT12 box's UVC H.264 camera (a device with its own native driver). No such
 * camera is attached here: open() finds none and returns null.
 */
public class Uvc {

    public interface PreviewCallback {
        void onPreviewFrame(byte[] data, Uvc camera);
    }

    public static Uvc open(int cameraId) {
        return null;
    }

    public int openStream(byte streamType) {
        return -1;
    }

    public int setStreamVideoSize(byte streamType, int width, int height) {
        return -1;
    }

    public int setStreamFrameRate(byte streamType, byte frameRate) {
        return -1;
    }

    public int setStreamBitRate(byte streamType, byte mode, byte minQp, byte maxQp, byte initQp, int bitRate) {
        return -1;
    }

    public int setStreamEncodeType(byte streamType, byte encodeType) {
        return -1;
    }

    public int setStreamIDR(byte streamType, int idr) {
        return -1;
    }

    public int setStreamProfile(byte streamType, byte profile, byte level) {
        return -1;
    }

    public void setPreviewCallback(PreviewCallback callback) {
    }

    public void startPreview() {
    }

    public void stopPreview() {
    }

    public void release() {
    }
}
