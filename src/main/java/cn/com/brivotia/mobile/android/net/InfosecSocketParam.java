/*
 * Plain mutable settings holder. The caller fills it through the setters and hands the one object
 * to InfosecSocketRequest.initSSLClientNative, so every value must be set before that call.
 * Nothing is validated: unset strings and the array stay null, and the port and both timeouts stay
 * 0. Only caFile, hostIP and hostPort have getters on the Java side.
 */
package cn.com.brivotia.mobile.android.net;

/**
 * Settings holder that InfosecSocketRequest passes whole to its native calls. Timeouts are whole
 * seconds, and caFile holds a list of trusted certificate files.
 */
public class InfosecSocketParam {

    private String hostIP;
    private int hostPort;
    private int connectTimeout;
    private int responseTimeout;
    /**
     * The array is stored by reference, as Java assignment does, so later changes the caller makes
     * to its elements show through here.
     */
    private String[] caFile;
    private String signCert;
    private String signKey;
    private String encCert;
    private String encKey;
    private String sslPasswd;
    private String certAlias;
    private String certPIN;

    public InfosecSocketParam() {
    }

    public String[] getCaFile() {
        return caFile;
    }

    public String getHostIP() {
        return hostIP;
    }

    public int getHostPort() {
        return hostPort;
    }

    public void setCaFile(String[] caFile) {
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

    public void setEncCert(String encCert) {
        this.encCert = encCert;
    }

    public void setEncKey(String encKey) {
        this.encKey = encKey;
    }

    public void setHostIP(String hostIP) {
        this.hostIP = hostIP;
    }

    public void setHostPort(int hostPort) {
        this.hostPort = hostPort;
    }

    public void setResponseTimeout(int responseTimeout) {
        this.responseTimeout = responseTimeout;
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
}
