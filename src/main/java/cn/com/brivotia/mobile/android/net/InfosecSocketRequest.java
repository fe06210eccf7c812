package cn.com.brivotia.mobile.android.net;

import cn.com.brivotia.mobile.android.Jointer;

/**
 * Java side of a native SSL socket. The native calls report their error in errNo and errMessage;
 * errNo 36 asks the reader to read again and 37 the writer to write again.
 */
public class InfosecSocketRequest {
    public int errNo;
    public String errMessage;

    public native long initSSLClientNative(InfosecSocketParam socketParam, Jointer jointer);

    public native int connectWithIPNative(long sslHandle, String hostIP, int hostPort);

    public native byte[] readSSLDataNative(long sslHandle, long length);

    public native int writeSSLDataNative(long sslHandle, byte[] data);

    public native int sslPendingNative(long sslHandle);

    public native void sslShutdownNative(long sslHandle);

    public native void releaseSSLNative(long sslHandle);
}
