package com.telrolin.util.core;

import android.os.Build;

/**
 * 系统版本判断
 */
public class AndroidVersionCheckUtils {

    public static boolean hasHoneycomb() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }
}
