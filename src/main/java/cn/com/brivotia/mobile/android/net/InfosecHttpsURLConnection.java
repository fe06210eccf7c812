/*
 * Adapts HttpURLConnection to the native client in InfosecHttpRequest. Setters used before the
 * request store into one InfosecHttpParam: URL, 30000 connect and read timeouts, headers,
 * certificates and cookie file. getInputStream then sends any buffered body with a GET or POST,
 * keeps the whole response body and raw header text in fields, and serves both from memory. Header
 * getters parse that text by CRLF lines and ": " separators. Only GET and POST are accepted, and
 * once connected is true the request setters throw IllegalStateException.
 */
package cn.com.brivotia.mobile.android.net;

import android.net.http.HttpResponseCache;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.SocketPermission;
import java.net.URL;
import java.security.Permission;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.regex.Pattern;

public class InfosecHttpsURLConnection extends HttpURLConnection {
    /**
     * LinkedHashSet keeps insertion order, so the error text in setRequestMethod lists GET before
     * POST.
     */
    private static final Set<String> METHODS = new LinkedHashSet<>(
            Arrays.asList("GET", "POST"));
    private static final Pattern CRLF = Pattern.compile("\r\n");
    private static final Pattern SEMICOLON = Pattern.compile(";");
    private static final Pattern COLON_SPACE = Pattern.compile(": ");
    private HttpResponseCache httpCache;
    private InfosecHttpParam httpParam;
    private InfosecHttpRequest httpRequest;
    private ByteArrayInputStream inputStream;
    /**
     * Request body buffer; each getOutputStream call replaces it, and getInputStream reads it.
     */
    private ByteArrayOutputStream outputStream;
    /**
     * Cached response body; once non-empty, getInputStream returns it again without a new request.
     */
    private String responseBody;
    private String responseHeader;
    private boolean useCaches;

    InfosecHttpsURLConnection(URL url) {
        super(url);
        this.httpRequest = new InfosecHttpRequest();
        this.httpParam = new InfosecHttpParam();
        // Both timeouts default to 30000 and are stored in the units HttpURLConnection's setters
        // use, milliseconds.
        this.httpParam.setConnectTimeout(30000);
        this.httpParam.setRequestTimeout(30000);
        this.httpParam.setServerURL(url.toString());
    }

    private int getDefaultPort(String protocol) {
        // Any scheme other than exactly "http" maps to 443, so "https" and unknown schemes both
        // get 443.
        return TextUtils.equals("http", protocol) ? 80 : 443;
    }

    public void addRequestProperty(String key, String value) {
        // Delegates to setRequestProperty, so a second value for the same key replaces the first
        // instead of being added beside it.
        setRequestProperty(key, value);
    }

    public void connect() {
        // Only sets the flag; no network work happens here, as the request itself runs in
        // getInputStream.
        if (!this.connected) {
            this.connected = true;
        }
    }

    public void disconnect() {
        // Drops both buffers and releases the native context, but responseBody stays cached, so a
        // later getInputStream still returns it.
        this.inputStream = null;
        this.outputStream = null;
        this.httpRequest.close();
        this.connected = false;
    }

    public int getConnectTimeout() {
        return this.httpParam.getConnectTimeout();
    }

    public File getCookieFile() {
        String cookieFile = this.httpParam.getCookieFile();
        if (!TextUtils.isEmpty(cookieFile)) {
            return new File(cookieFile);
        }
        return null;
    }

    public InputStream getErrorStream() {
        // Built from the native request state as "errNo:errMsg", for example errNo 7 with message
        // "x" gives "7:x"; it is never null, even when no error occurred.
        String errorText = String.valueOf(this.httpRequest.getErrNo()) + ":" + this.httpRequest.getErrMsg();
        return new ByteArrayInputStream(errorText.getBytes());
    }

    /**
     * Index i counts every CRLF-separated line, including any status line. getHeaderFields skips
     * that line. An index past the last line returns null.
     */
    public String getHeaderField(int i) {
        if (TextUtils.isEmpty(this.responseHeader)) {
            return null;
        }
        String[] lines = TextUtils.split(this.responseHeader, CRLF);
        return i >= 0 && i < lines.length ? lines[i] : null;
    }

    public String getHeaderField(String name) {
        // Lookup is by exact, case-sensitive name and returns the first value of the matching
        // entry.
        Map<String, List<String>> headerFields = getHeaderFields();
        if (headerFields == null || headerFields.size() <= 0) {
            return null;
        }
        // If a name appears on two lines, which entry is found first depends on IdentityHashMap's
        // iteration order.
        for (Map.Entry entry : headerFields.entrySet()) {
            if (TextUtils.equals(name, (String) entry.getKey())) {
                return (String) ((List) entry.getValue()).get(0);
            }
        }
        return null;
    }

    /**
     * Returns the text before the first ": " on line i. A line without ": " comes back whole. An
     * empty line or an index past the last line returns null.
     */
    public String getHeaderFieldKey(int i) {
        String line = getHeaderField(i);
        if (TextUtils.isEmpty(line)) {
            return null;
        }
        // Index 0 of the split is the text before the first ": ".
        return TextUtils.split(line, COLON_SPACE)[0];
    }

    public Map<String, List<String>> getHeaderFields() {
        List list;
        if (TextUtils.isEmpty(this.responseHeader)) {
            return null;
        }
        Map<String, List<String>> map = null;
        String[] lines = TextUtils.split(this.responseHeader, CRLF);
        if (lines != null && lines.length > 0) {
            // IdentityHashMap compares keys by reference, and each split yields a new String, so a
            // header sent twice gives two entries, not one list with two values.
            map = new IdentityHashMap<String, List<String>>();
            for (String line : lines) {
                // Empty lines and any status line starting with "HTTP/" are skipped.
                if (!(TextUtils.isEmpty(line) || line.startsWith("HTTP/"))) {
                    String[] parts = TextUtils.split(line, COLON_SPACE);
                    // Lines without ": " are dropped. Only parts[1] is kept, so a value containing
                    // ": " is cut there: "X: a: b" yields "a".
                    if (parts.length < 2) {
                        continue;
                    }
                    String name = parts[0];
                    list = new ArrayList();
                    list.add(parts[1]);
                    map.put(name, list);
                }
            }
        }
        return map;
    }

    public InputStream getInputStream() throws ProtocolException {
        // A body from an earlier call is reused, so repeated calls send only one request.
        if (!TextUtils.isEmpty(this.responseBody)) {
            this.inputStream = new ByteArrayInputStream(this.responseBody.getBytes());
            return this.inputStream;
        } else if (!this.doInput) {
            throw new ProtocolException("This protocol does not support input");
        } else {
            // Only a non-empty buffer replaces postField; an empty or missing stream leaves any
            // earlier body in params.
            if (this.outputStream != null && this.outputStream.size() > 0) {
                this.httpParam.setPostField(this.outputStream.toByteArray());
            }
            this.responseBody = null;

            // Matching ignores case. setRequestMethod admits only "GET" and "POST", and
            // HttpURLConnection's default method is GET.
            if ("GET".equalsIgnoreCase(this.method)) {
                this.responseBody = this.httpRequest.get(this.httpParam);
            } else if ("POST".equalsIgnoreCase(this.method)) {
                this.responseBody = this.httpRequest.post(this.httpParam);
            }
            // Header text and code are copied from the native request state right after the
            // transfer, before any disconnect below.
            this.responseHeader = this.httpRequest.getHeader();
            this.responseCode = this.httpRequest.responseCode;
            // With neither header nor body the native context is released; errNo and errMsg stay
            // readable through getErrorStream.
            if (TextUtils.isEmpty(this.responseHeader) && TextUtils.isEmpty(this.responseBody)) {
                disconnect();
            }
            // Marks the connection as made, so the request setters now throw, even after the
            // disconnect above.
            connect();
            if (!TextUtils.isEmpty(this.responseBody)) {
                this.inputStream = new ByteArrayInputStream(this.responseBody.getBytes());
            } else {
                // An empty stream rather than null, so callers see end of stream at once.
                this.inputStream = new ByteArrayInputStream(new byte[0]);
            }
            return this.inputStream;
        }
    }

    /**
     * Each call starts a new empty buffer, discarding anything written to an earlier stream. As
     * with HttpURLConnection, a GET becomes a POST, so the written body is sent.
     */
    public OutputStream getOutputStream() {
        if ("GET".equals(this.method)) {
            this.method = "POST";
        }
        this.outputStream = new ByteArrayOutputStream();
        return this.outputStream;
    }

    public Permission getPermission() throws IOException {
        super.getPermission();
        URL url = getURL();
        String host = url.getHost();
        int port = url.getPort();
        if (port == -1) {
            port = getDefaultPort(url.getProtocol());
        }
        StringBuilder sb = new StringBuilder();
        sb.append(host);
        sb.append(":");
        sb.append(port);
        return new SocketPermission(sb.toString(), "connect, resolve");
    }

    public int getReadTimeout() {
        return this.httpParam.getRequestTimeout();
    }

    /**
     * Each value becomes a one-element list in a new map, so edits to the result don't reach the
     * stored headers.
     */
    public Map<String, List<String>> getRequestProperties() {
        if (!this.connected) {
            HashMap<String, String> headers = this.httpParam.getHeaders();
            if (headers == null || headers.size() <= 0) {
                // Returns null, not an empty map, when no header is set.
                return null;
            }
            HashMap hashMap = new HashMap(headers.size());
            for (Map.Entry entry : headers.entrySet()) {
                ArrayList arrayList = new ArrayList();
                arrayList.add((String) entry.getValue());
                hashMap.put((String) entry.getKey(), arrayList);
            }
            return hashMap;
        }
        // After connect, both header getters throw instead of returning the sent headers.
        throw new IllegalStateException("Cannot access request header fields after connection is set");
    }

    public String getRequestProperty(String key) {
        if (!this.connected) {
            HashMap<String, String> headers = this.httpParam.getHeaders();
            if (headers == null) {
                return null;
            }
            return headers.get(key);
        }
        throw new IllegalStateException("Cannot access request header fields after connection is set");
    }

    public String getTrustCert() {
        return this.httpParam.getCaFile();
    }

    public String getUserAgent() {
        return this.httpParam.getUserAgent();
    }

    public void setClientCert(String certAlias, String certPIN) {
        if (!this.connected) {
            // Both alias and PIN must be non-empty; the file-based overload below checks only
            // signCert and signKey.
            if (TextUtils.isEmpty(certAlias) || TextUtils.isEmpty(certPIN)) {
                throw new IllegalArgumentException("certAlias or certPIN is empty");
            }
            this.httpParam.setCertAlias(certAlias);
            this.httpParam.setCertPIN(certPIN);
            return;
        }
        throw new IllegalStateException("Cannot set trustCert after connection is made");
    }

    public void setConnectTimeout(int timeout) {
        this.httpParam.setConnectTimeout(timeout);
    }

    public void setCookieFile(File file) {
        if (!this.connected) {
            // A null file is ignored, leaving any earlier cookie path in place.
            if (file != null) {
                this.httpParam.setCookieFile(file.getPath());
            }
            return;
        }
        throw new IllegalStateException("Cannot set cookieFile after connection is made");
    }

    /**
     * 0 removes the header; any other value is formatted in GMT. Day and month names follow
     * Locale.US.
     */
    public void setIfModifiedSince(long time) {
        super.setIfModifiedSince(time);
        // Reads the field that super.setIfModifiedSince has just stored.
        if (this.ifModifiedSince != 0) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
            simpleDateFormat.setLenient(false);
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            this.httpParam.addHeader("If-Modified-Since", simpleDateFormat.format(new Date(this.ifModifiedSince)));
            return;
        }
        // Removing from the stored map drops a date added by an earlier call; with no map there is
        // nothing to remove.
        if (this.httpParam.getHeaders() != null) {
            this.httpParam.getHeaders().remove("If-Modified-Since");
        }
    }

    public void setReadTimeout(int timeout) {
        this.httpParam.setRequestTimeout(timeout);
    }

    public void setRequestMethod(String method) throws ProtocolException {
        // The check is case-sensitive: "post" is rejected with "Expected one of [GET, POST] but
        // was post".
        if (METHODS.contains(method)) {
            this.method = method;
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("Expected one of ");
        sb.append(METHODS);
        sb.append(" but was ");
        sb.append(method);
        throw new ProtocolException(sb.toString());
    }

    public void setRequestProperty(String key, String value) {
        if (!this.connected) {
            // One value per key; a repeated key replaces the earlier value.
            this.httpParam.addHeader(key, value);
            return;
        }
        throw new IllegalStateException("Cannot add request property after connection is made");
    }

    public void setTrustCert(String trustCert) {
        if (!this.connected) {
            this.httpParam.setCaFile(trustCert);
            return;
        }
        throw new IllegalStateException("Cannot set trustCert after connection is made");
    }

    public void setUserAgent(String userAgent) {
        if (!this.connected) {
            this.httpParam.setUserAgent(userAgent);
            return;
        }
        throw new IllegalStateException("Cannot set userAgent after connection is made");
    }

    public boolean usingProxy() {
        return false;
    }

    public void setClientCert(String signCert, String signKey, String encCert, String encKey, String sslPasswd) {
        if (!this.connected) {
            // Only the signing pair is required; encCert, encKey and sslPasswd are stored as
            // given, null or empty included.
            if (TextUtils.isEmpty(signCert) || TextUtils.isEmpty(signKey)) {
                throw new IllegalArgumentException("signCert is empty");
            }
            this.httpParam.setSignCert(signCert);
            this.httpParam.setSignKey(signKey);
            this.httpParam.setEncCert(encCert);
            this.httpParam.setEncKey(encKey);
            this.httpParam.setSslPasswd(sslPasswd);
            return;
        }
        throw new IllegalStateException("Cannot set trustCert after connection is made");
    }
}
