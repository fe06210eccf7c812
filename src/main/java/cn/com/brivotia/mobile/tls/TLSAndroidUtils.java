/*
 * Builds TLS client setup for OkHttp and Apache HttpClient 5 from an SSL_PROTOCOL choice. It
 * relies on helpers inherited from TLSUtils for the socket factory, SSL context, trust manager and
 * hostname verifier. GM uses a spec limited to two SM4/SM3 cipher suites, and GJ uses OkHttp's
 * MODERN_TLS. Each family has overloads for no client credentials, keystore names, keystore
 * streams or an ExternalCredentialedProvider. The inherited static caches map is shared state:
 * class loading stores the platform, and each OkHttp builder call overwrites the two OkHttp flags,
 * so the latest call's values stand.
 */
package cn.com.brivotia.mobile.tls;

import android.text.TextUtils;

import cn.com.bouncycastle.tls.TLSUtils;
import cn.com.bouncycastle.tls.crypto.impl.external.ExternalCredentialedProvider;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;

import org.apache.hc.client5.http.ssl.SSLConnectionSocketFactory;
import org.apache.hc.client5.http.ssl.SSLConnectionSocketFactoryBuilder;

public class TLSAndroidUtils extends TLSUtils {
    static {
        // Runs once when the class loads, so PLATFORM is set before any builder method here runs.
        caches.put("PLATFORM", "Android");
    }

    public static OkHttpClient.Builder createOkHttpClientBuilder(SSL_PROTOCOL protocol, boolean isOkhttp4, boolean isVerifyHostname, String[] serverCerts)
            throws GeneralSecurityException, IOException {
        // Set before anything is validated or built, so these flags change even when the call
        // later throws. The HttpClient methods below never set them.
        caches.put("IS_IN_OKHTTP", true);
        caches.put("IS_OKHTTP4", isOkhttp4);
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        // Starts from MODERN_TLS and overrides its versions and cipher suites. With isOkhttp4 the
        // version label is "TLSv1.1", otherwise "GMTLSv1.1". The GJ spec is MODERN_TLS itself,
        // unchanged.
        ConnectionSpec gmTLSSpec = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                .tlsVersions(isOkhttp4 ? "TLSv1.1" : "GMTLSv1.1")
                .cipherSuites("TLS_ECC_WITH_SM4_SM3", "TLS_ECDHE_WITH_SM4_SM3")
                .build();
        ConnectionSpec gjTLSSpec = ConnectionSpec.MODERN_TLS;
        List<ConnectionSpec> connectionSpecs = new ArrayList<>();
        String tlsVersion;
        // Picks the version string for the socket factory and the specs OkHttp may use, and the
        // list order decides which spec comes first. For example, GMThenGJ yields [gm spec,
        // MODERN_TLS] and GJThenGM the reverse, both with "MIXTLS".
        switch (protocol) {
            case GM:
                tlsVersion = "GMTLSv1.1";
                connectionSpecs.add(gmTLSSpec);
                break;
            case GJ:
                tlsVersion = "TLSv1";
                connectionSpecs.add(gjTLSSpec);
                break;
            case GMThenGJ:
                tlsVersion = "MIXTLS";
                connectionSpecs.add(gmTLSSpec);
                connectionSpecs.add(gjTLSSpec);
                break;
            case GJThenGM:
                tlsVersion = "MIXTLS";
                connectionSpecs.add(gjTLSSpec);
                connectionSpecs.add(gmTLSSpec);
                break;
            // Any other protocol value leaves tlsVersion null and the spec list empty, and both go
            // on unchanged to the helper and the builder.
            default:
                tlsVersion = null;
                break;
        }
        SSLSocketFactory sslSocketFactory = createSSLSocketFactory(tlsVersion, serverCerts);
        // OkHttp's two-argument sslSocketFactory takes an X509TrustManager, so the helper's result
        // is cast. The same serverCerts feed both the factory and the trust manager.
        X509TrustManager x509TrustManager = (X509TrustManager) createTrustManager(serverCerts);
        clientBuilder.sslSocketFactory(sslSocketFactory, x509TrustManager).connectionSpecs(connectionSpecs);
        // Without this flag, OkHttp keeps its own default hostname verifier.
        if (isVerifyHostname) {
            clientBuilder.hostnameVerifier(createDefaultHostNameVerifier());
        }
        return clientBuilder;
    }

    /**
     * Unlike the first overload, mixed protocols are rejected here, and the credential parameters
     * are checked per protocol before any TLS object is created.
     */
    public static OkHttpClient.Builder createOkHttpClientBuilder(SSL_PROTOCOL protocol, boolean isOkhttp4, boolean isVerifyHostname, String[] serverCerts
            , String GMSignStoreName
            , String GMSignStorePwd
            , String GMSignStoreAlias
            , String GMEncStoreName
            , String GMEncStorePwd
            , String GMEncStoreAlias
    ) throws GeneralSecurityException, IOException {
        caches.put("IS_IN_OKHTTP", true);
        caches.put("IS_OKHTTP4", isOkhttp4);
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        ConnectionSpec gmTLSSpec = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                .tlsVersions(isOkhttp4 ? "TLSv1.1" : "GMTLSv1.1")
                .cipherSuites("TLS_ECC_WITH_SM4_SM3", "TLS_ECDHE_WITH_SM4_SM3")
                .build();
        ConnectionSpec gjTLSSpec = ConnectionSpec.MODERN_TLS;
        List<ConnectionSpec> connectionSpecs = new ArrayList<>();
        String tlsVersion;
        switch (protocol) {
            case GM:
                tlsVersion = "GMTLSv1.1";
                connectionSpecs.add(gmTLSSpec);
                // GM needs all six sign and encryption keystore values. TextUtils.isEmpty treats
                // null and "" alike, so either one fails the check.
                if (TextUtils.isEmpty(GMSignStoreName) || TextUtils.isEmpty(GMSignStorePwd) || TextUtils.isEmpty(GMSignStoreAlias)
                        || TextUtils.isEmpty(GMEncStoreName) || TextUtils.isEmpty(GMEncStorePwd) || TextUtils.isEmpty(GMEncStoreAlias)) {
                    // The same message covers every missing value and does not say which one was
                    // missing.
                    throw new GeneralSecurityException("keystore params must mot null");
                }
                break;
            case GJ:
                tlsVersion = "TLSv1";
                connectionSpecs.add(gjTLSSpec);
                // GJ needs only the sign triple; the encryption values still go to
                // createSSLSocketFactory as given, null included.
                if (TextUtils.isEmpty(GMSignStoreName) || TextUtils.isEmpty(GMSignStorePwd) || TextUtils.isEmpty(GMSignStoreAlias)) {
                    throw new GeneralSecurityException("sign keystore params must mot null");
                }
                break;
            default:
                throw new GeneralSecurityException("unsupported protocol");
        }
        SSLSocketFactory sslSocketFactory = createSSLSocketFactory(tlsVersion, serverCerts
                , GMSignStoreName, GMSignStorePwd, GMSignStoreAlias
                , GMEncStoreName, GMEncStorePwd, GMEncStoreAlias);
        // The trust manager is built from serverCerts alone; only the socket factory receives the
        // keystore values.
        X509TrustManager x509TrustManager = (X509TrustManager) createTrustManager(serverCerts);
        clientBuilder.sslSocketFactory(sslSocketFactory, x509TrustManager).connectionSpecs(connectionSpecs);
        if (isVerifyHostname) {
            clientBuilder.hostnameVerifier(createDefaultHostNameVerifier());
        }
        return clientBuilder;
    }

    /**
     * Same flow as the name-based overload, but the keystores arrive as streams that are checked
     * only for null. The streams are handed to createSSLSocketFactory and are neither read nor
     * closed in this method.
     */
    public static OkHttpClient.Builder createOkHttpClientBuilder(SSL_PROTOCOL protocol, boolean isOkhttp4, boolean isVerifyHostname, String[] serverCerts
            , InputStream GMSignStoreIs
            , String GMSignStorePwd
            , String GMSignStoreAlias
            , InputStream GMEncStoreIs
            , String GMEncStorePwd
            , String GMEncStoreAlias
    ) throws GeneralSecurityException, IOException {
        caches.put("IS_IN_OKHTTP", true);
        caches.put("IS_OKHTTP4", isOkhttp4);
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        ConnectionSpec gmTLSSpec = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                .tlsVersions(isOkhttp4 ? "TLSv1.1" : "GMTLSv1.1")
                .cipherSuites("TLS_ECC_WITH_SM4_SM3", "TLS_ECDHE_WITH_SM4_SM3")
                .build();
        ConnectionSpec gjTLSSpec = ConnectionSpec.MODERN_TLS;
        List<ConnectionSpec> connectionSpecs = new ArrayList<>();
        String tlsVersion;
        switch (protocol) {
            case GM:
                tlsVersion = "GMTLSv1.1";
                connectionSpecs.add(gmTLSSpec);
                if (GMSignStoreIs == null || TextUtils.isEmpty(GMSignStorePwd) || TextUtils.isEmpty(GMSignStoreAlias)
                        || GMEncStoreIs == null || TextUtils.isEmpty(GMEncStorePwd) || TextUtils.isEmpty(GMEncStoreAlias)) {
                    throw new GeneralSecurityException("keystore params must mot null");
                }
                break;
            case GJ:
                tlsVersion = "TLSv1";
                connectionSpecs.add(gjTLSSpec);
                // For GJ, GMEncStoreIs may be null and is still passed on.
                if (GMSignStoreIs == null || TextUtils.isEmpty(GMSignStorePwd) || TextUtils.isEmpty(GMSignStoreAlias)) {
                    throw new GeneralSecurityException("sign keystore params must mot null");
                }
                break;
            default:
                throw new GeneralSecurityException("unsupported protocol");
        }
        SSLSocketFactory sslSocketFactory = createSSLSocketFactory(tlsVersion, serverCerts
                , GMSignStoreIs, GMSignStorePwd, GMSignStoreAlias
                , GMEncStoreIs, GMEncStorePwd, GMEncStoreAlias);
        X509TrustManager x509TrustManager = (X509TrustManager) createTrustManager(serverCerts);
        clientBuilder.sslSocketFactory(sslSocketFactory, x509TrustManager).connectionSpecs(connectionSpecs);
        if (isVerifyHostname) {
            clientBuilder.hostnameVerifier(createDefaultHostNameVerifier());
        }
        return clientBuilder;
    }

    /**
     * The flags are stored at the start, so they change even when the protocol or provider check
     * below throws.
     */
    public static OkHttpClient.Builder createOkHttpClientBuilder(SSL_PROTOCOL protocol, boolean isOkhttp4, boolean isVerifyHostname, String[] serverCerts
            , ExternalCredentialedProvider externalCredentialedProvider) throws GeneralSecurityException, IOException {
        caches.put("IS_IN_OKHTTP", true);
        caches.put("IS_OKHTTP4", isOkhttp4);
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        ConnectionSpec gmTLSSpec = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                .tlsVersions(isOkhttp4 ? "TLSv1.1" : "GMTLSv1.1")
                .cipherSuites("TLS_ECC_WITH_SM4_SM3", "TLS_ECDHE_WITH_SM4_SM3")
                .build();
        List<ConnectionSpec> connectionSpecs = new ArrayList<>();
        String tlsVersion;
        // Only GM is accepted, and the protocol is checked before the provider, so a GJ call with
        // a null provider reports "unsupported protocol". The list holds just the GM spec, so
        // OkHttp has no MODERN_TLS spec to use here.
        if (protocol != SSL_PROTOCOL.GM) {
            throw new GeneralSecurityException("unsupported protocol");
        }
        tlsVersion = "GMTLSv1.1";
        connectionSpecs.add(gmTLSSpec);
        if (externalCredentialedProvider == null) {
            throw new GeneralSecurityException("externalCredentialedProvider params must mot null");
        }
        SSLSocketFactory sslSocketFactory = createSSLSocketFactory(tlsVersion, serverCerts, externalCredentialedProvider);
        X509TrustManager x509TrustManager = (X509TrustManager) createTrustManager(serverCerts);
        clientBuilder.sslSocketFactory(sslSocketFactory, x509TrustManager).connectionSpecs(connectionSpecs);
        if (isVerifyHostname) {
            clientBuilder.hostnameVerifier(createDefaultHostNameVerifier());
        }
        return clientBuilder;
    }

    /**
     * Returns the GM spec followed by MODERN_TLS, the same order the builders use for GMThenGJ.
     * Arrays.asList gives a fixed-size list, so adding or removing throws
     * UnsupportedOperationException.
     */
    public static List<ConnectionSpec> createOkHttpConnectionSpecs(boolean isOkhttp4){
        ConnectionSpec gmTLSSpec = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                .tlsVersions(isOkhttp4 ? "TLSv1.1" : "GMTLSv1.1")
                .cipherSuites("TLS_ECC_WITH_SM4_SM3", "TLS_ECDHE_WITH_SM4_SM3")
                .build();
        ConnectionSpec gjTLSSpec = ConnectionSpec.MODERN_TLS;
        return Arrays.asList(new ConnectionSpec[]{gmTLSSpec, gjTLSSpec});
    }

    /**
     * Returns an SSLConnectionSocketFactory for Apache HttpClient 5 built from an SSLContext. Only
     * GM ("GMTLSv1.1") and GJ ("TLSv1.1") are accepted, so GMThenGJ and GJThenGM throw. No
     * ConnectionSpec applies in this family, so the version string given to createSSLContext is
     * the only protocol choice.
     */
    public static SSLConnectionSocketFactory createHttpClientConnectionManagerBuilder(SSL_PROTOCOL protocol, boolean isVerifyHostname, String[] serverCerts)
            throws GeneralSecurityException, IOException {
        String tlsVersion;
        switch (protocol) {
            case GM:
                tlsVersion = "GMTLSv1.1";
                break;
            case GJ:
                tlsVersion = "TLSv1.1";
                break;
            default:
                throw new GeneralSecurityException("unsupported protocol");
        }
        // serverCerts goes straight into createSSLContext; this family creates no separate trust
        // manager.
        SSLContext sslContext = createSSLContext(tlsVersion, serverCerts);
        SSLConnectionSocketFactoryBuilder clientConnectionManagerBuilder = SSLConnectionSocketFactoryBuilder.create()
                .setSslContext(sslContext);
        // The builder is changed in place, so the verifier set here is in the factory built at the
        // return. Without the flag, the builder keeps its default verifier.
        if (isVerifyHostname) {
            clientConnectionManagerBuilder.setHostnameVerifier(createDefaultHostNameVerifier()).build();
        }
        return clientConnectionManagerBuilder.build();
    }

    /**
     * Same keystore rules as the name-based OkHttp overload: GM needs all six values, GJ only the
     * sign triple, and anything else throws before createSSLContext runs. Nothing is written to
     * caches.
     */
    public static SSLConnectionSocketFactory createHttpClientConnectionManagerBuilder(SSL_PROTOCOL protocol, boolean isVerifyHostname, String[] serverCerts
            , String GMSignStoreName
            , String GMSignStorePwd
            , String GMSignStoreAlias
            , String GMEncStoreName
            , String GMEncStorePwd
            , String GMEncStoreAlias
    ) throws GeneralSecurityException, IOException {
        String tlsVersion;
        switch (protocol) {
            case GM:
                tlsVersion = "GMTLSv1.1";
                if (TextUtils.isEmpty(GMSignStoreName) || TextUtils.isEmpty(GMSignStorePwd) || TextUtils.isEmpty(GMSignStoreAlias)
                        || TextUtils.isEmpty(GMEncStoreName) || TextUtils.isEmpty(GMEncStorePwd) || TextUtils.isEmpty(GMEncStoreAlias)) {
                    throw new GeneralSecurityException("keystore params must mot null");
                }
                break;
            case GJ:
                tlsVersion = "TLSv1.1";
                if (TextUtils.isEmpty(GMSignStoreName) || TextUtils.isEmpty(GMSignStorePwd) || TextUtils.isEmpty(GMSignStoreAlias)) {
                    throw new GeneralSecurityException("sign keystore params must mot null");
                }
                break;
            default:
                throw new GeneralSecurityException("unsupported protocol");
        }
        SSLContext sslContext = createSSLContext(tlsVersion, serverCerts
                , GMSignStoreName, GMSignStorePwd, GMSignStoreAlias
                , GMEncStoreName, GMEncStorePwd, GMEncStoreAlias);
        SSLConnectionSocketFactoryBuilder clientConnectionManagerBuilder = SSLConnectionSocketFactoryBuilder.create()
                .setSslContext(sslContext);
        if (isVerifyHostname) {
            clientConnectionManagerBuilder.setHostnameVerifier(createDefaultHostNameVerifier()).build();
        }
        return clientConnectionManagerBuilder.build();
    }

    /**
     * Stream form of the keystore rules: streams must be non-null and passwords and aliases
     * non-empty. For GJ the encryption stream may be null and is still passed to createSSLContext.
     */
    public static SSLConnectionSocketFactory createHttpClientConnectionManagerBuilder(SSL_PROTOCOL protocol, boolean isVerifyHostname, String[] serverCerts
            , InputStream GMSignStoreIs
            , String GMSignStorePwd
            , String GMSignStoreAlias
            , InputStream GMEncStoreIs
            , String GMEncStorePwd
            , String GMEncStoreAlias
    ) throws GeneralSecurityException, IOException {
        String tlsVersion;
        switch (protocol) {
            case GM:
                tlsVersion = "GMTLSv1.1";
                if (GMSignStoreIs == null || TextUtils.isEmpty(GMSignStorePwd) || TextUtils.isEmpty(GMSignStoreAlias)
                        || GMEncStoreIs == null || TextUtils.isEmpty(GMEncStorePwd) || TextUtils.isEmpty(GMEncStoreAlias)) {
                    throw new GeneralSecurityException("keystore params must mot null");
                }
                break;
            case GJ:
                tlsVersion = "TLSv1.1";
                if (GMSignStoreIs == null || TextUtils.isEmpty(GMSignStorePwd) || TextUtils.isEmpty(GMSignStoreAlias)) {
                    throw new GeneralSecurityException("sign keystore params must mot null");
                }
                break;
            default:
                throw new GeneralSecurityException("unsupported protocol");
        }
        SSLContext sslContext = createSSLContext(tlsVersion, serverCerts
                , GMSignStoreIs, GMSignStorePwd, GMSignStoreAlias
                , GMEncStoreIs, GMEncStorePwd, GMEncStoreAlias);
        SSLConnectionSocketFactoryBuilder clientConnectionManagerBuilder = SSLConnectionSocketFactoryBuilder.create()
                .setSslContext(sslContext);
        if (isVerifyHostname) {
            clientConnectionManagerBuilder.setHostnameVerifier(createDefaultHostNameVerifier()).build();
        }
        return clientConnectionManagerBuilder.build();
    }

    public static SSLConnectionSocketFactory createHttpClientConnectionManagerBuilder(SSL_PROTOCOL protocol, boolean isVerifyHostname, String[] serverCerts
            , ExternalCredentialedProvider externalCredentialedProvider) throws GeneralSecurityException, IOException {
        String tlsVersion;
        // GM only, with the protocol checked before the provider. The provider goes to
        // createSSLContext in place of keystore values.
        if (protocol != SSL_PROTOCOL.GM) {
            throw new GeneralSecurityException("unsupported protocol");
        }
        tlsVersion = "GMTLSv1.1";
        if (externalCredentialedProvider == null) {
            throw new GeneralSecurityException("externalCredentialedProvider params must mot null");
        }
        SSLContext sslContext = createSSLContext(tlsVersion, serverCerts, externalCredentialedProvider);
        SSLConnectionSocketFactoryBuilder clientConnectionManagerBuilder = SSLConnectionSocketFactoryBuilder.create()
                .setSslContext(sslContext);
        if (isVerifyHostname) {
            clientConnectionManagerBuilder.setHostnameVerifier(createDefaultHostNameVerifier()).build();
        }
        return clientConnectionManagerBuilder.build();
    }

    public static String version() {
        return "2.0.9.3";
    }
}
