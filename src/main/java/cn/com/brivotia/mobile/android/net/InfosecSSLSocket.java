/*
 * Presents a native TLS connection, driven through InfosecSocketRequest and a long handle, as a
 * java.net.Socket with byte streams. The constructor records host, port and 30-second timeouts in
 * an InfosecSocketParam. Certificate and timeout setters work only before connect, which creates
 * the handle and connects to the stored host and port. The inner streams then read and write
 * through that handle, checking the shared socketRequest.errNo after each native call, and close
 * shuts down and releases the handle.
 */
package cn.com.brivotia.mobile.android.net;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Arrays;

public class InfosecSSLSocket extends Socket {
    /**
     * Own flag, separate from Socket's state; only a successful connect sets it, and close or a
     * failed connect clears it.
     */
    private boolean connected;
    /**
     * Native TLS handle; 0 means no connection, and both stream getters reject it.
     */
    private long sslHandle;
    private InfosecSocketParam socketParam;
    private InfosecSocketRequest socketRequest;

    public InfosecSSLSocket(String host, int port) {
        this.socketParam = new InfosecSocketParam();
        // Whole seconds: setSoTimeout divides its millisecond argument by 1000 before storing into
        // these same fields.
        this.socketParam.setConnectTimeout(30);
        this.socketParam.setResponseTimeout(30);
        this.socketParam.setHostIP(host);
        this.socketParam.setHostPort(port);
        this.socketRequest = new InfosecSocketRequest();
    }

    public void close() {
        // Without a handle close returns at once, so a second call does nothing.
        if (this.sslHandle == 0) {
            return;
        }
        // Shutdown runs before release, and zeroing the handle makes a second close skip both.
        this.socketRequest.sslShutdownNative(this.sslHandle);
        this.socketRequest.releaseSSLNative(this.sslHandle);
        this.sslHandle = 0;
        this.connected = false;
    }

    /**
     * Overloads rather than overrides Socket.connect: it takes no address and reports failure by
     * returning false instead of throwing.
     */
    public boolean connect() {
        this.sslHandle = this.socketRequest.initSSLClientNative(this.socketParam, null);
        // A 0 handle means the native setup failed, and socketRequest.errNo holds the native code.
        if (0 == this.sslHandle) {
            StringBuilder sb = new StringBuilder();
            sb.append("\u521d\u59cb\u5316SSL\u53e5\u67c4\u5931\u8d25:");
            sb.append(this.socketRequest.errNo);
            String errorMessage = sb.toString();
            this.connected = false;
            return false;
        } else if (this.socketRequest.connectWithIPNative(this.sslHandle, this.socketParam.getHostIP(),
                this.socketParam.getHostPort()) != 0) {
            StringBuilder sb = new StringBuilder();
            sb.append("Socket\u8fde\u63a5\u5931\u8d25:");
            sb.append(this.socketRequest.errNo);
            sb.append(":");
            sb.append(this.socketRequest.errMessage);
            String errorMessage = sb.toString();
            this.connected = false;
            return false;
        } else {
            this.connected = true;
            return true;
        }
    }

    public InputStream getInputStream() {
        if (!this.connected || this.sslHandle == 0) {
            throw new IllegalStateException("Cannot get InputStream when there is no connection or connection fails");
        }
        return new SslInputStream();
    }

    public OutputStream getOutputStream() {
        if (!this.connected || this.sslHandle == 0) {
            throw new IllegalStateException("Cannot get OutputStream when there is no connection or connection fails");
        }
        return new SslOutputStream();
    }

    public String getTrustCert() {
        // Reads the first entry of the one-element array that setTrustCert stores.
        return this.socketParam.getCaFile()[0];
    }

    public String getUrl() {
        StringBuilder sb = new StringBuilder();
        sb.append(this.socketParam.getHostIP());
        sb.append(":");
        sb.append(this.socketParam.getHostPort());
        return sb.toString();
    }

    public boolean isConnected() {
        return this.connected;
    }

    public void setClientCert(String clientCert, String clientKey, String clientEncCert, String clientEncKey,
        String pwd) {
        // Nothing is checked here, unlike the HTTP connection's overload; null values are stored
        // as given.
        if (!this.connected) {
            this.socketParam.setSignCert(clientCert);
            this.socketParam.setSignKey(clientKey);
            this.socketParam.setEncCert(clientEncCert);
            this.socketParam.setEncKey(clientEncKey);
            this.socketParam.setSslPasswd(pwd);
            return;
        }
        throw new IllegalStateException("Cannot set clientCert after connection is set");
    }

    public synchronized void setSoTimeout(int timeout) {
        if (!this.connected) {
            // Takes milliseconds and stores whole seconds by integer division: 2500 stores 2,
            // while 1 to 999 pass this check and store 0.
            if (timeout <= 0) {
                // The check rejects 0 as well as negatives.
                throw new IllegalArgumentException("timeout can't be negative");
            }
            this.socketParam.setConnectTimeout(timeout / 1000);
            this.socketParam.setResponseTimeout(timeout / 1000);
            return;
        }
        throw new IllegalStateException("Cannot set timeout after connection is set");
    }

    public void setTrustCert(String trustCert) {
        if (!this.connected) {
            // Wraps the single path in a one-element array, replacing any earlier list.
            this.socketParam.setCaFile(new String[] {trustCert});
            return;
        }
        throw new IllegalStateException("Cannot set trustCert after connection is set");
    }

    public void setClientCert(String keyAlias, String pwd) {
        // Alias-and-PIN form of client credentials; stored without checks.
        if (!this.connected) {
            this.socketParam.setCertAlias(keyAlias);
            this.socketParam.setCertPIN(pwd);
            return;
        }
        throw new IllegalStateException("Cannot set clientCert after connection is set");
    }

    /**
     * Both streams are inner classes, so they share the outer sslHandle and socketRequest and read
     * errNo right after each native call.
     */
    private final class SslInputStream extends InputStream {
        SslInputStream() {
        }

        public int read() {
            byte[] buf = InfosecSSLSocket.this.socketRequest.readSSLDataNative(InfosecSSLSocket.this.sslHandle, 1);
            // While errNo is 36 the one-byte read is repeated, with no pause or limit.
            while (36 == InfosecSSLSocket.this.socketRequest.errNo) {
                buf = InfosecSSLSocket.this.socketRequest.readSSLDataNative(InfosecSSLSocket.this.sslHandle, 1);
            }
            // Null or empty data means end of stream; masking with 0xFF keeps byte 0xFF as 255
            // rather than -1.
            if (buf == null || buf.length <= 0) {
                return -1;
            }
            return buf[0] & 0xFF;
        }

        /**
         * An errNo of 36 keeps reading into the space left; any other non-zero errNo throws. After
         * data arrives, reading continues only while sslPending reports buffered bytes. Example:
         * buf 100, first read 40, pending 20 → count 60, then pending 0 → returns 60. Returns -1,
         * the end of the stream, when nothing arrived, as read() does.
         */
        public int read(byte[] buf) throws IOException {
            if (buf.length == 0) {
                // An empty buffer returns 0 without calling native code.
                return buf.length;
            }
            byte[] data = InfosecSSLSocket.this.socketRequest.readSSLDataNative(InfosecSSLSocket.this.sslHandle,
                    buf.length);
            int count = 0;
            while (true) {
                int errNo = InfosecSSLSocket.this.socketRequest.errNo;
                if (errNo != 0) {
                    if (36 != errNo) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("read Data Failed, C/C++ retCode ");
                        sb.append(InfosecSSLSocket.this.socketRequest.errNo);
                        throw new IOException(sb.toString());
                    }
                    if (data != null) {
                        // Each native read asks for at most the space left, buf.length - count,
                        // and lands at offset count.
                        System.arraycopy(data, 0, buf, count, data.length);
                        count += data.length;
                    }
                    data = InfosecSSLSocket.this.socketRequest.readSSLDataNative(InfosecSSLSocket.this.sslHandle,
                            buf.length - count);
                    continue;
                }
                if (data != null) {
                    System.arraycopy(data, 0, buf, count, data.length);
                    count += data.length;
                }
                // A full buffer returns without asking about pending bytes.
                if (count >= buf.length) {
                    return count;
                }
                int pendingLength = InfosecSSLSocket.this.socketRequest.sslPendingNative(InfosecSSLSocket.this.sslHandle);
                if (pendingLength <= 0) {
                    return count == 0 ? -1 : count;
                }
                // read what is pending, but no more than the space left in the buffer
                data = InfosecSSLSocket.this.socketRequest.readSSLDataNative(InfosecSSLSocket.this.sslHandle,
                        Math.min(pendingLength, buf.length - count));
            }
        }

        public int read(byte[] buf, int offset, int length) throws IOException {
            byte[] data;
            if (offset < 0 || length < 0 || length > buf.length - offset) {
                throw new IndexOutOfBoundsException();
            } else if (length == 0) {
                return 0;
            } else {
                // Reads through a temporary array of length bytes, then copies count bytes to
                // offset; -1 passes through unchanged. Example: offset 10, length 5, 3 bytes read
                // fills buf[10..12] and returns 3.
                data = new byte[length];
                int count = read(data);
                if (count > 0) {
                    System.arraycopy(data, 0, buf, offset, count);
                }
                return count;
            }
        }
    }

    private final class SslOutputStream extends OutputStream {
        SslOutputStream() {
        }

        public void write(byte[] buf) throws IOException {
            // The single-argument write forms both funnel into the three-argument write.
            write(buf, 0, buf.length);
        }

        public void write(int oneByte) throws IOException {
            // Only the low 8 bits of oneByte are sent.
            write(new byte[] {(byte) oneByte});
        }

        public void write(byte[] buf, int offset, int count) throws IOException {
            // The last two tests also catch int overflow of offset + count.
            if (offset < 0 || offset > buf.length || count < 0 || offset + count > buf.length || offset + count < 0) {
                throw new IndexOutOfBoundsException();
            } else if (count != 0) {
                // Copies the slice so the native call gets exactly count bytes starting at offset.
                byte[] newBuf = new byte[count];
                System.arraycopy(buf, offset, newBuf, 0, count);
                int retCode = InfosecSSLSocket.this.socketRequest.writeSSLDataNative(InfosecSSLSocket.this.sslHandle,
                        newBuf);
                while (true) {
                    if (InfosecSSLSocket.this.socketRequest.errNo != 0) {
                        // On errNo 37 the first retCode bytes are dropped and the rest is written
                        // again; 10 bytes with retCode 4 leave 6 to resend.
                        if (37 == InfosecSSLSocket.this.socketRequest.errNo) {
                            newBuf = Arrays.copyOfRange(newBuf, retCode, newBuf.length);
                            retCode = InfosecSSLSocket.this.socketRequest.writeSSLDataNative(InfosecSSLSocket.this.sslHandle,
                                    newBuf);
                        } else {
                            StringBuilder sb = new StringBuilder();
                            sb.append("Write Data Failed, C/C++ retCode ");
                            sb.append(InfosecSSLSocket.this.socketRequest.errNo);
                            throw new IOException(sb.toString());
                        }
                    } else {
                        // errNo 0 ends the loop with the write complete.
                        return;
                    }
                }
            }
        }
    }
}
