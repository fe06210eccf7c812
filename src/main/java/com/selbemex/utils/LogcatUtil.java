/*
 * Runs one logcat child process that writes the device log to a file named by its start time. init
 * must come before start, because start does nothing while the folder is unset. start is ignored
 * while a process runs, and stop kills that process so a later start opens a new file. The static
 * methods lock on the class and the instance methods lock on the single instance.
 */
package com.selbemex.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes the device log (logcat) to a file in the app's files folder "logs" while started.
 */
public class LogcatUtil {

    private static final String TAG = "LogcatUtil";

    private static LogcatUtil instance;

    private File logDir;
    private Process process;

    public static synchronized void init(Context context) {
        getInstance().logDir = new File(context.getFilesDir(), "logs");
    }

    public static synchronized LogcatUtil getInstance() {
        if (instance == null) {
            instance = new LogcatUtil();
        }
        return instance;
    }

    public synchronized void start() {
        if (process != null || logDir == null) {
            return;
        }
        logDir.mkdirs();
        String name = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".log";
        File file = new File(logDir, name);
        try {
            // The -f option makes logcat write the file itself, and the process keeps running
            // until stop destroys it.
            process = new ProcessBuilder("logcat", "-v", "time", "-f", file.getPath()).start();
        } catch (IOException e) {
            Log.e(TAG, "logcat not started: " + e);
        }
    }

    public synchronized void stop() {
        if (process != null) {
            process.destroy();
            process = null;
        }
    }
}
