/*
 * Reads device facts as plain strings: the hardware address of a network interface, and the
 * build's brand, model and release version.
 */
package com.selbemex.utils;

import android.content.Context;
import android.os.Build;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Device facts sent with the licence check.
 */
public class SystemUtil {

    /**
     * The MAC address of wlan0 (or of the first interface that has one), as "aa:bb:cc:dd:ee:ff";
     * empty if none can be read.
     */
    public static String getMac(Context context) {
        try {
            String found = "";
            // Scans the interfaces in one pass. wlan0 returns as soon as it is met; until then,
            // the address of the first interface that has one is kept.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                if (mac == null || mac.length == 0) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    // The %02x format keeps leading zeros, so a byte of 10 prints as 0a, and a
                    // negative byte prints as its two low hex digits, so -1 gives ff.
                    sb.append(String.format("%02x", b));
                }
                if ("wlan0".equals(ni.getName())) {
                    return sb.toString();
                }
                if (found.isEmpty()) {
                    found = sb.toString();
                }
            }
            return found;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
