package com.telrolin.util.core;

import android.content.Context;
import android.webkit.WebSettings;

/**
 * 通用工具
 */
public class Utils {

    /**
     * 系统 WebView 的默认 User-Agent
     */
    public static String getUserAgent(Context context) {
        return WebSettings.getDefaultUserAgent(context);
    }
}
