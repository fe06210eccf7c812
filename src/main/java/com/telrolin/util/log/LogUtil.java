package com.telrolin.util.log;

import android.util.Log;

/**
 * 日志
 */
public class LogUtil {

    private static final LogUtil logger = new LogUtil("telrolin");

    private final String tag;

    public LogUtil(String tag) {
        this.tag = tag;
    }

    public static LogUtil getLogger() {
        return logger;
    }

    public void d(Object msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
