// Java half of the stand-in for the vendor's native library InfosecMSSL (can't be had):
// stubs/native/InfosecMSSL.c binds the native methods of IMSSdk and InfosecHttpRequest to these methods.
// Requests go out with OkHttp over the JDK's standard TLS, which stands in for GM-TLS; a trusted
// certificate file (caFile) that exists is the only trust anchor, otherwise the platform's roots are.
// The results land in the request's fields, as the native library puts them there.
package cn.com.brivotia.mobile.android.net;

import android.content.Context;

import cn.com.brivotia.mobile.http.HTTP_CODE;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

final class InfosecMSSLStandIn {

    private static final AtomicLong handles = new AtomicLong();
    private static final Map<Long, InfosecHttpParam> contexts = new ConcurrentHashMap<>();

    // IMSSdk

    static boolean initialization(Context ctx, String appId) {
        return true;
    }

    static String getVersion() {
        return "stand-in";
    }

    // InfosecHttpRequest

    static long createContext() {
        long handle = handles.incrementAndGet();
        contexts.put(handle, new InfosecHttpParam());
        return handle;
    }

    static int setConfig(long context, InfosecHttpParam httpParam) {
        contexts.put(context, httpParam);
        return 0;
    }

    static int initConnect(long context) {
        return 0;
    }

    static byte[] performGet(InfosecHttpRequest request, long context) {
        return perform(request, contexts.get(context), null);
    }

    static byte[] performPost(InfosecHttpRequest request, long context, long formHandle) {
        InfosecHttpParam param = contexts.get(context);
        byte[] body = param.getPostField();
        return perform(request, param, body != null ? body : new byte[0]);
    }

    static int closeConnect(long context) {
        return 0;
    }

    static void deleteContext(long context, InfosecHttpRequest request) {
        contexts.remove(context);
    }

    private static byte[] perform(InfosecHttpRequest request, InfosecHttpParam param, byte[] postBody) {
        try {
            OkHttpClient.Builder client = new OkHttpClient.Builder()
                    .connectTimeout(param.getConnectTimeout(), TimeUnit.MILLISECONDS)
                    .readTimeout(param.getRequestTimeout(), TimeUnit.MILLISECONDS)
                    .followRedirects(param.getAutoRedirectURL() != 0);
            if (param.getCaFile() != null && new File(param.getCaFile()).isFile()) {
                KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
                trusted.load(null, null);
                try (InputStream in = new FileInputStream(param.getCaFile())) {
                    trusted.setCertificateEntry("ca", CertificateFactory.getInstance("X.509").generateCertificate(in));
                }
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                tmf.init(trusted);
                SSLContext ssl = SSLContext.getInstance("TLS");
                ssl.init(null, tmf.getTrustManagers(), null);
                client.sslSocketFactory(ssl.getSocketFactory(), (X509TrustManager) tmf.getTrustManagers()[0]);
            }
            Request.Builder builder = new Request.Builder().url(param.getServerURL());
            if (param.getHeaders() != null) {
                for (Map.Entry<String, String> header : param.getHeaders().entrySet()) {
                    builder.header(header.getKey(), header.getValue());
                }
            }
            if (param.getUserAgent() != null) {
                builder.header("User-Agent", param.getUserAgent());
            }
            if (postBody != null) {
                builder.post(RequestBody.create(postBody, null));
            }
            try (Response response = client.build().newCall(builder.build()).execute()) {
                StringBuilder header = new StringBuilder("HTTP/1.1 ").append(response.code()).append(' ')
                        .append(response.message().isEmpty() ? HTTP_CODE.GET_MESSAGE(response.code()) : response.message())
                        .append("\r\n");
                for (int i = 0; i < response.headers().size(); i++) {
                    header.append(response.headers().name(i)).append(": ").append(response.headers().value(i)).append("\r\n");
                }
                byte[] body = response.body().bytes();
                request.responseCode = response.code();
                setResult(request, 0, null, header.toString().getBytes());
                return body;
            }
        } catch (IOException | GeneralSecurityException | IllegalArgumentException e) {
            setResult(request, -1, e.toString(), null);
            return null;
        }
    }

    private static void setResult(InfosecHttpRequest request, int errNo, String errMsg, byte[] header) {
        try {
            set(request, "errNo", errNo);
            set(request, "errMsg", errMsg);
            set(request, "header", header);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(InfosecHttpRequest request, String name, Object value) throws ReflectiveOperationException {
        Field field = InfosecHttpRequest.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(request, value);
    }
}
