package com.selbemex.webrtc;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * All WebRTC work of RTCManager runs in order on one background thread.
 */
public class ThreadUtils {

    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void runOnExecutor(Runnable runnable) {
        executor.execute(runnable);
    }
}
