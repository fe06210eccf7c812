/*
 * Wraps a native HTTP client context, held as a long handle, and runs one transfer at a time
 * through it. get, post, postForm and downloadFile each push an InfosecHttpParam into the context,
 * open the connection, then perform the transfer; the first three turn the response bytes into a
 * String. Multipart fields gathered by formAddBuffer and formAddFile build up a form handle that
 * only postForm sends. errMsg, errNo, header and responseCode are never assigned in Java here and
 * are read back after a transfer.
 */
package cn.com.brivotia.mobile.android.net;

public class InfosecHttpRequest {
    private static InfosecHttpRequest instance;
    private String errMsg;
    private int errNo;
    private byte[] header;
    /**
     * Native context handle; 0 means it has been released by close.
     */
    private long context;
    /**
     * Form handle, starting at 0; each formAdd call stores the handle the native side returns in
     * its place.
     */
    private long formHandle;

    private ProgressCallback progressCallback;
    private String debugLog;

    /**
     * Starts at -1 and is not changed by any Java code in this class; InfosecHttpsURLConnection
     * copies it after each request.
     */
    protected int responseCode = -1;
    private String contentType;

    public InfosecHttpRequest() {
        formHandle = 0;
        // The context is created in the constructor, so every instance holds one until close runs.
        context = createContextNative();
    }

    private native long createContextNative();

    private native int setConfigNative(long context, InfosecHttpParam httpParam);

    private native int initConnectNative(long context);

    private native byte[] performGetNative(long context);

    private native byte[] performPostNative(long context, long formHandle);

    private native int performDownloadNative(long context);

    private static native String getGMSSLClientIPNative(long context);

    private static native int closeConnectNative(long context);

    private static native void deleteContextNative(long context, InfosecHttpRequest httpRequest);

    private static native long formAddBufferNative(long formHandle, String fieldName, byte[] data,
        String fileName, String cotentType);

    private static native long formAddFileNative(long formHandle, String fieldName, String fileName,
        String contentType);

    private static native long formFreeNative(long handle);

    public void close() {
        // After the first close the context is 0, so later calls return here without touching
        // native code.
        if (0 == this.context) {
            return;
        }
        // The connection is shut before the context is deleted, and the handle is then zeroed so a
        // second close skips both native calls.
        closeConnectNative(this.context);
        deleteContextNative(this.context, this);
        this.context = 0L;
    }

    public boolean downloadFile(InfosecHttpParam params) {
        setConfigNative(this.context, params);
        initConnectNative(this.context);
        return 0 == performDownloadNative(this.context);
    }

    public void formAddBuffer(String fieldName, byte[] data, String fileName, String contentType) {
        // The current handle goes in and the returned one is stored back, so successive fields
        // build on the handle from the previous call.
        this.formHandle = formAddBufferNative(this.formHandle, fieldName, data, fileName, contentType);
    }

    public void formAddFile(String fieldName, String fileName, String contentType) {
        this.formHandle = formAddFileNative(this.formHandle, fieldName, fileName, contentType);
    }

    public String get(InfosecHttpParam params) {
        setConfigNative(this.context, params);
        initConnectNative(this.context);
        byte[] responseByte = performGetNative(this.context);
        // A null or empty body gives null rather than an empty string; the bytes are decoded with
        // the platform default charset.
        if (null == responseByte || 0 >= responseByte.length) {
            return null;
        }
        return new String(responseByte);
    }

    public void setProgressCallback(ProgressCallback callback) {
        this.progressCallback = callback;
    }

    public void progressCallback(long currentLen, long totalLen, float progress) {
        if (null != this.progressCallback) {
            progressCallback.onProgress(currentLen, totalLen, progress);
        }
    }

    public String getErrMsg() {
        return this.errMsg;
    }

    public int getErrNo() {
        return this.errNo;
    }

    public String getHeader() {
        return null == this.header ? null : new String(this.header);
    }

    public String post(InfosecHttpParam params) {

        setConfigNative(this.context, params);

        initConnectNative(this.context);

        // Passing 0 as the form handle leaves out any fields added through formAddBuffer or
        // formAddFile; postForm is the call that sends them.
        byte[] responseByte = performPostNative(this.context, 0);

        if (null == responseByte || 0 >= responseByte.length) {
            return null;
        }
        return new String(responseByte);
    }

    public String postForm(InfosecHttpParam params) {
        setConfigNative(this.context, params);

        initConnectNative(this.context);
        byte[] responseByte = performPostNative(this.context, this.formHandle);
        if (null == responseByte || 0 >= responseByte.length) {
            return null;
        }
        return new String(responseByte);
    }

    public long formFree(long handle) {
        // Frees whichever handle is passed in; the formHandle field keeps its value.
        return formFreeNative(handle);
    }

    public interface ProgressCallback {
        void onProgress(long currentLen, long totalLen, float progress);
    }
}
