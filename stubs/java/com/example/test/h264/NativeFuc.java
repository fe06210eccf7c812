package com.example.test.h264;

import java.nio.ByteBuffer;

/**
 * Stand-in for the HDZ3 box's H.264 camera encoder (a device behind a native library). No such
 * camera is attached here: open() fails, so HDZ3VideoEncoderFactory falls back to its other
 * encoders.
 */
public class NativeFuc {

    public static void open(int cameraId) {
        throw new IllegalStateException("no HDZ3 camera " + cameraId);
    }

    public static void init(int framerate, int bitrate, int width, int height) {
        throw new IllegalStateException("no HDZ3 camera");
    }

    public static void setH264Gop(int gop) {
    }

    public static void start(int framerate) {
    }

    public static void setBitRate(int bitrate) {
    }

    public static void setH264Res(int width, int height) {
    }

    public static void setH264IF() {
    }

    /**
     * The byte count written into the buffer; none without a camera.
     */
    public static int preview(ByteBuffer buffer) {
        return 0;
    }

    public static void stop() {
    }
}
