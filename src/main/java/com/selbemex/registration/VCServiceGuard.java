/*
 * Keeps VCService running by polling from a background thread. Every 20 seconds it asks
 * ActivityManager whether VCService is among the running services and, if it is not, starts it
 * with an intent that has no CMD extra, so VCService logs in again from stored credentials. The
 * thread starts in onCreate and is told to stop in onDestroy through a volatile flag.
 */
package com.selbemex.registration;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import java.util.List;

/**
 * 实时监控VCSevice
 */
public class VCServiceGuard extends Service {
    private static final String TAG = "VCServiceGuard";
    /**
     * Volatile so the loop thread sees the false that stopThread writes from another thread.
     */
    private volatile boolean mIsRuning;

    private Thread mThread;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate");
        startThread();
    }

    @Override
    public void onDestroy() {
        stopThread();
        super.onDestroy();
        Log.d(TAG, "onDestroy");
    }

    private void startThread() {
        mIsRuning = true;
        mThread = new Thread(() -> {
            Log.d(TAG, "start loop ====>");
            while (mIsRuning) {
                // 查询VCService是否在运行
                if (!isServiceRunning(VCService.class)) {
                    // 唤醒
                    Log.d(TAG, "ServiceVideoGate is not existed ====>");
                    startVCSevice();
                } else {
                    Log.d(TAG, "ServiceVideoGate is existed ====>");
                }

                try {
                    // stopThread only clears the flag, so after onDestroy the loop ends at its
                    // next check, which can be up to 20 seconds later.
                    Thread.sleep(20000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            Log.d(TAG, "end loop ====>");
        });
        mThread.start();
    }

    private void stopThread() {
        mIsRuning = false;
        try {
            if (mThread != null) {
                // Waits at most 500 ms. The loop thread is usually still sleeping then, so the
                // reference is dropped while the thread finishes on its own.
                mThread.join(500);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        mThread = null;
        Log.d(TAG, "stopThread end ====>");
    }

    /**
     * 查看指定servier是否启动
     */
    public boolean isServiceRunning(Class<?> cls) {
        ActivityManager activityManager = (ActivityManager) getApplication().getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for as many entries as the system will return; a null or empty
        // list counts as not running.
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(Integer.MAX_VALUE);
        boolean isRunning = false;
        if (serviceList == null || serviceList.size() == 0) {
            return isRunning;
        }
        for (ActivityManager.RunningServiceInfo si : serviceList) {
            // Compares class names only, against every service entry in the list.
            if (si.service.getClassName().equals(cls.getName())) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    public void startVCSevice() {
        Context c = getApplication().getApplicationContext();
        final Intent intent = new Intent(c, VCService.class);
        // VCService does not check this action; it reads only the CMD extra, which is absent here,
        // so its onStartCommand takes the re-login path.
        intent.setAction("com.selbemex.service.registration.action");
        c.startService(intent);
    }
}
