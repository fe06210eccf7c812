// Stand-in for the GM-TLS fork of BouncyCastle (cn.com.bouncycastle, no artifact): builds its SSL
// contexts with the JDK's standard TLS, which stands in for every protocol name (GMTLSv1.1, MIXTLS,
// TLSv1...). Trusted server certificates are PEM texts; client keys come from PKCS#12 stores (standard
// TLS carries one client certificate, so the GM encryption store is not used); host names are checked
// by OkHttp's verifier.
package cn.com.bouncycastle.tls;

import cn.com.bouncycastle.tls.crypto.impl.external.ExternalCredentialedProvider;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.internal.tls.OkHostnameVerifier;

public class TLSUtils {

    public static final Map<String, Object> caches = new ConcurrentHashMap<>();

    public enum SSL_PROTOCOL {GM, GJ, GMThenGJ, GJThenGM}

    public static SSLSocketFactory createSSLSocketFactory(String tlsVersion, String[] serverCerts)
            throws GeneralSecurityException, IOException {
        return createSSLContext(tlsVersion, serverCerts).getSocketFactory();
    }

    public static SSLSocketFactory createSSLSocketFactory(String tlsVersion, String[] serverCerts,
            String signStoreName, String signStorePwd, String signStoreAlias,
            String encStoreName, String encStorePwd, String encStoreAlias) throws GeneralSecurityException, IOException {
        return createSSLContext(tlsVersion, serverCerts, signStoreName, signStorePwd, signStoreAlias,
                encStoreName, encStorePwd, encStoreAlias).getSocketFactory();
    }

    public static SSLSocketFactory createSSLSocketFactory(String tlsVersion, String[] serverCerts,
            InputStream signStoreIs, String signStorePwd, String signStoreAlias,
            InputStream encStoreIs, String encStorePwd, String encStoreAlias) throws GeneralSecurityException, IOException {
        return createSSLContext(tlsVersion, serverCerts, signStoreIs, signStorePwd, signStoreAlias,
                encStoreIs, encStorePwd, encStoreAlias).getSocketFactory();
    }

    public static SSLSocketFactory createSSLSocketFactory(String tlsVersion, String[] serverCerts,
            ExternalCredentialedProvider provider) throws GeneralSecurityException, IOException {
        return createSSLContext(tlsVersion, serverCerts, provider).getSocketFactory();
    }

    public static SSLContext createSSLContext(String tlsVersion, String[] serverCerts)
            throws GeneralSecurityException, IOException {
        return createSSLContext(serverCerts, null);
    }

    public static SSLContext createSSLContext(String tlsVersion, String[] serverCerts,
            String signStoreName, String signStorePwd, String signStoreAlias,
            String encStoreName, String encStorePwd, String encStoreAlias) throws GeneralSecurityException, IOException {
        try (InputStream signStoreIs = new FileInputStream(signStoreName)) {
            return createSSLContext(tlsVersion, serverCerts, signStoreIs, signStorePwd, signStoreAlias,
                    null, encStorePwd, encStoreAlias);
        }
    }

    public static SSLContext createSSLContext(String tlsVersion, String[] serverCerts,
            InputStream signStoreIs, String signStorePwd, String signStoreAlias,
            InputStream encStoreIs, String encStorePwd, String encStoreAlias) throws GeneralSecurityException, IOException {
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(signStoreIs, signStorePwd.toCharArray());
        Key key = store.getKey(signStoreAlias, signStorePwd.toCharArray());
        KeyStore signStore = KeyStore.getInstance("PKCS12");
        signStore.load(null, null);
        signStore.setKeyEntry(signStoreAlias, key, signStorePwd.toCharArray(), store.getCertificateChain(signStoreAlias));
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(signStore, signStorePwd.toCharArray());
        return createSSLContext(serverCerts, kmf.getKeyManagers());
    }

    public static SSLContext createSSLContext(String tlsVersion, String[] serverCerts,
            ExternalCredentialedProvider provider) throws GeneralSecurityException, IOException {
        return createSSLContext(serverCerts, null);
    }

    private static SSLContext createSSLContext(String[] serverCerts, KeyManager[] keyManagers)
            throws GeneralSecurityException, IOException {
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagers, new TrustManager[] {createTrustManager(serverCerts)}, null);
        return context;
    }

    /** No certificates: the platform's trusted roots. */
    public static TrustManager createTrustManager(String[] serverCerts) throws GeneralSecurityException, IOException {
        KeyStore trusted = null;
        if (serverCerts != null && serverCerts.length > 0) {
            trusted = KeyStore.getInstance(KeyStore.getDefaultType());
            trusted.load(null, null);
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            for (int i = 0; i < serverCerts.length; i++) {
                Certificate cert = factory.generateCertificate(
                        new ByteArrayInputStream(serverCerts[i].getBytes(StandardCharsets.US_ASCII)));
                trusted.setCertificateEntry("server" + i, cert);
            }
        }
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trusted);
        return tmf.getTrustManagers()[0];
    }

    public static HostnameVerifier createDefaultHostNameVerifier() {
        return OkHostnameVerifier.INSTANCE;
    }
}
