package cn.com.brivotia.mobile.http;

import org.apache.hc.core5.http.impl.EnglishReasonPhraseCatalog;

/**
 * HTTP reason phrases for responses that arrive without one.
 */
public class HTTP_CODE {

    public static String GET_MESSAGE(int code) {
        String reason = code >= 100 && code < 600 ? EnglishReasonPhraseCatalog.INSTANCE.getReason(code, null) : null;
        return reason != null ? reason : "Unknown";
    }
}
