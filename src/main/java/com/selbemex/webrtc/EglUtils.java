package com.selbemex.webrtc;

import android.util.Log;

import org.webrtc.EglBase;

/**
 * The one root EGL context shared by encoders, decoders and renderers.
 */
public class EglUtils {

    private static EglBase rootEglBase;

    /**
     * null when no EGL context can be made; callers then use software codecs.
     */
    public static synchronized EglBase.Context getRootEglBaseContext() {
        if (rootEglBase == null) {
            try {
                rootEglBase = EglBase.create();
            } catch (RuntimeException e) {
                Log.e("EglUtils", "no EGL context: " + e);
                return null;
            }
        }
        return rootEglBase.getEglBaseContext();
    }
}
