/*
 * Java wrapper around a native H.264 decoder that can also pass raw NAL units to a
 * MyRawH264Consumer. createNative creates the native instance and keeps its handle. Consumer
 * registration and keyframe requests reach native code only once that handle is nonzero.
 * initDecode, Decode and Release take an explicit handle instead of using native_ins.
 */
package org.webrtc;

import android.support.annotation.Nullable;

/**
 * native_ins holds the handle from createNative and stays 0 until that call.
 */
class H264Decoder extends WrappedNativeVideoDecoder
{
    public long native_ins;
    @Nullable
    private MyRawH264Consumer consumer;
    
    public H264Decoder() {
        this.native_ins = 0L;
        this.consumer = null;
    }
    
    @Override
    public long createNative(long webrtcEnvRef) {
        // webrtcEnvRef is not passed on; the handle comes from nativeCreateDecoder alone.
        this.native_ins = nativeCreateDecoder();
        Logging.w("h264Decoder", "castvideo native_inst=" + this.native_ins);
        // A consumer set by setRawConsumer before creation is attached here.
        // A later call attaches it to the native decoder directly.
        if (this.consumer != null) {
            nativeSetRawConsumer(this.native_ins, this.consumer);
        }
        return this.native_ins;
    }
    
    /**
     * Passing null clears the field but leaves any native registration in place; unSetRawConsumer
     * removes that.
     */
    public void setRawConsumer(final MyRawH264Consumer consumer) {
        this.consumer = consumer;
        if (this.native_ins != 0L && consumer != null) {
            nativeSetRawConsumer(this.native_ins, consumer);
        }
    }
    
    /**
     * Does nothing before createNative has run.
     */
    public void request_keyframe() {
        if (this.native_ins != 0L) {
            nativeRequestKeyFrame(this.native_ins);
        }
    }
    
    /**
     * Native code is told only when both a handle and a consumer exist; the field is cleared in
     * every case.
     */
    public void unSetRawConsumer() {
        if (this.native_ins != 0L && this.consumer != null) {
            nativeUnSetRawConsumer(this.native_ins);
        }
        this.consumer = null;
    }
    
    /**
     * Returns the native result unchanged.
     */
    public long initDecode(final long nativeDecoder, final int width, final int height, final MyDecoderCallback decodeCallback) {
        return nativeInitDecode(nativeDecoder, width, height, decodeCallback);
    }
    
    public int Decode(final long nativeDecoder, final boolean isKeyFrame, final long timestampMs, final byte[] byteData) {
        return nativeDecode(nativeDecoder, isKeyFrame, timestampMs, byteData);
    }
    
    public void Release(final long nativeDecoder, final long callback) {
        nativeRelease(nativeDecoder, callback);
    }
    
    static native boolean nativeIsSupported();
    
    static native long nativeCreateDecoder();
    
    static native long nativeInitDecode(final long nativeDecoder, final int width, final int height, final MyDecoderCallback callback);
    
    static native int nativeDecode(final long nativeDecoder, final boolean isKeyFrame, final long timestampMs, final byte[] byteData);
    
    static native void nativeRequestKeyFrame(final long nativeDecoder);
    
    static native long nativeSetRawConsumer(final long nativeDecoder, final MyRawH264Consumer consumer);
    
    static native void nativeUnSetRawConsumer(final long nativeDecoder);
    
    static native void nativeRelease(final long nativeDecoder, final long callback);
}
