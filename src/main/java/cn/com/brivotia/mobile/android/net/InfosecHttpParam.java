/*
 * Holds the settings for one native HTTP request: target URL, body bytes, timeouts, certificate
 * and key references, cookie file, headers and integer flags. It has no logic beyond storing
 * values. InfosecHttpRequest hands the whole object to its native setConfig call before every
 * transfer, and InfosecHttpsURLConnection fills it from its HttpURLConnection-style setters. The
 * int flags keep Java's default of 0 unless set, except enableSNI, which starts at 1.
 */
package cn.com.brivotia.mobile.android.net;

import cn.com.brivotia.mobile.android.Jointer;

import java.util.HashMap;

public class InfosecHttpParam {

    private String userAgent;
    private String serverURL;
    /**
     * Raw request body; null until set. InfosecHttpsURLConnection sets it only when its output
     * buffer holds at least one byte, so an earlier body stays in place otherwise.
     */
    private byte[] postField;
    /**
     * Holds the read timeout that InfosecHttpsURLConnection maps getReadTimeout and setReadTimeout
     * onto; that class starts it at 30000.
     */
    private int requestTimeout;

    /**
     * InfosecHttpsURLConnection starts this at 30000 and reads it back through its
     * getConnectTimeout.
     */
    private int connectTimeout;
    private String encCert;
    private String encKey;
    private String signCert;
    private String signKey;
    private String sslPasswd;
    private String cookieFile;
    private int autoRedirectURL;
    /**
     * One value per header name; null until addHeader or setHeaders supplies a map.
     */
    private HashMap<String, String> headers;
    private int autoResume;
    private int debug;
    private String filePath;
    private String caFile;
    private String certAlias;
    private String certPIN;
    /**
     * Starts at 1 rather than 0, the default that every other int flag here keeps.
     */
    private int enableSNI = 1;
    private Jointer jointer;

    public InfosecHttpParam() {
    }

    public void addHeader(String field, String value) {
        // The map is created on first use, so getHeaders stays null until a header is added.
        if (headers == null) {
            headers = new HashMap<>();
        }
        // A repeated field name replaces the earlier value, since HashMap keeps one value per key.
        headers.put(field, value);
    }

    public int getAutoRedirectURL() {
        return autoRedirectURL;
    }

    public int getAutoResume() {
        return autoResume;
    }

    public String getCaFile() {
        return caFile;
    }

    public String getCertAlias() {
        return certAlias;
    }

    public String getCertPIN() {
        return certPIN;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public String getCookieFile() {
        return cookieFile;
    }

    public int getEnableSNI() {
        return enableSNI;
    }

    public String getEncCert() {
        return encCert;
    }

    public String getEncKey() {
        return encKey;
    }

    public String getFilePath() {
        return filePath;
    }

    public HashMap<String, String> getHeaders() {
        // Returns the stored map itself, so callers that remove entries, as setIfModifiedSince
        // does, change the headers this object holds.
        return headers;
    }

    public Jointer getJointer() {
        return jointer;
    }

    public byte[] getPostField() {
        return postField;
    }

    public int getRequestTimeout() {
        return requestTimeout;
    }

    public String getServerURL() {
        return serverURL;
    }

    public String getSignCert() {
        return signCert;
    }

    public String getSignKey() {
        return signKey;
    }

    public String getSslPasswd() {
        return sslPasswd;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setAutoRedirectURL(int autoRedirectURL) {
        this.autoRedirectURL = autoRedirectURL;
    }

    public void setAutoResume(int autoResume) {
        this.autoResume = autoResume;
    }

    public void setCaFile(String caFile) {
        this.caFile = caFile;
    }

    public void setCertAlias(String certAlias) {
        this.certAlias = certAlias;
    }

    public void setCertPIN(String certPIN) {
        this.certPIN = certPIN;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public void setCookieFile(String cookieFile) {
        this.cookieFile = cookieFile;
    }

    public void setEnableSNI(int enableSNI) {
        this.enableSNI = enableSNI;
    }

    public void setEncCert(String encCert) {
        this.encCert = encCert;
    }

    public void setEncKey(String encKey) {
        this.encKey = encKey;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setHeaders(HashMap<String, String> headers) {
        // Replaces the whole map; passing null clears all headers, and a later addHeader then
        // starts a new map.
        this.headers = headers;
    }

    public void setJointer(Jointer jointer) {
        this.jointer = jointer;
    }

    public void setPostField(byte[] postField) {
        this.postField = postField;
    }

    public void setRequestTimeout(int requestTimeout) {
        this.requestTimeout = requestTimeout;
    }

    public void setServerURL(String serverURL) {
        this.serverURL = serverURL;
    }

    public void setSignCert(String signCert) {
        this.signCert = signCert;
    }

    public void setSignKey(String signKey) {
        this.signKey = signKey;
    }

    public void setSslPasswd(String sslPasswd) {
        this.sslPasswd = sslPasswd;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }
}
