/*
 * Wraps a native RTSP session identified by the long handle that nativeInitRTSP returns for the
 * URL and RTSPConsumer. Start, Stop and Release each pass that handle to native code.
 */
package org.webrtc;

public class RTSPConnection {
     private String url;
     private RTSPConsumer callback;
     private long native_rtspid;
     private boolean connected;

    public RTSPConnection(String _url,RTSPConsumer callback) {
        this.url=_url;
        this.callback=callback;
        this.native_rtspid=nativeInitRTSP(url,callback);
        this.connected=false;
    }

    public boolean Start() {
        // A zero handle makes Start return false without a native call.
        if(native_rtspid==0) return false;
        boolean ret=nativeCreateRTSPConnection(native_rtspid);
        if(ret) connected=true;
        return ret;
    }
    public void Stop() {
        nativeStop(native_rtspid);
    }
    public void Release() {
        nativeRelease(native_rtspid);
    }

    static native long nativeInitRTSP(String url,RTSPConsumer callback);
    static native boolean nativeCreateRTSPConnection(long rtspid);
    static native void nativeRelease(long rtspid);
    static native void nativeStop(long rtspid);
}
