/*
 * Downloads an APK through the system DownloadManager, broadcasts percent progress, and when the
 * download finishes shows a notification and opens the package installer. onStartCommand reads the
 * save path, URL and file name from the intent, enqueues the request, registers a completion
 * receiver and starts a one-second polling timer. The timer calls checkDownloadProgress and the
 * receiver calls checkDownloadStatus. Both rely on the downloadManager and mTaskId set earlier in
 * onStartCommand. On success the service stops itself, and onDestroy cancels the timer and
 * unregisters the receiver.
 */
package com.draralor.rrt.service;

import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.draralor.rrt.R;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Each start overwrites the fields below, so the timer and receiver track only the most recent
 * download.
 */
public class DownloadService extends Service {

    /**
     * 保存路径、下载文件Url、apk名称
     */
    private String mSavePath, mDownloadUrl, mApkName;
    /**
     * 下载管理器、下载任务id
     */
    private DownloadManager downloadManager;
    /**
     * Id returned by enqueue; every query in this class filters on it, so it must be set before
     * the timer or receiver runs.
     */
    private long mTaskId;
    private final String TAG="AppUpdateService";

    public DownloadService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With a null intent nothing is read, enqueued or registered.
        if(intent != null){
            try {
                mSavePath = intent.getStringExtra("save_path");
                mDownloadUrl = intent.getStringExtra("download_url");
                mApkName = intent.getStringExtra("apk_name");
                // Removes an existing file of the same name under the save path before the
                // download starts.
                File file = new File(mSavePath+"/"+mApkName);
                if(file.exists()){
                    file.delete();
                }

                File dir = new File(mSavePath);
                if(!dir.exists()){
                    dir.mkdirs();
                }
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(mDownloadUrl));
                request.setAllowedOverRoaming(true);//漫游网络是否可以下载
                // Derives the MIME type from the URL's file extension; an unrecognised extension
                // gives null.
                String mimeString = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(mDownloadUrl));
                request.setMimeType(mimeString);
                // The system download notification is hidden; this service broadcasts its own
                // progress instead.
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
                request.setVisibleInDownloadsUi(true);
                // The real destination is the app's external files Downloads directory under
                // mApkName; getDownloadPath later reads this location back from DownloadManager.
                request.setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS,mApkName);

                downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                mTaskId = downloadManager.enqueue(request);
                IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);

                // From API 33 a dynamically registered receiver must declare an export flag; the
                // completion broadcast comes from the system, so the receiver is registered as
                // exported.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    ContextCompat.registerReceiver(this, receiver, intentFilter, ContextCompat.RECEIVER_EXPORTED);
                } else {
                    registerReceiver(receiver,intentFilter);
                }

                Log.e(TAG,mSavePath+","+mDownloadUrl);
                mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

                // 启动进度更新定时器
                if (progressTimer != null) {
                    // Cancels a timer left from an earlier start so that only one poller runs.
                    progressTimer.cancel();
                }
                progressTimer = new Timer();
                // Polls immediately and then every 1000 ms on the Timer's own background thread.
                progressTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        checkDownloadProgress();
                    }
                }, 0, 1000); // 每1秒更新一次进度

            }catch (Exception e){
                // Any exception during setup is only printed, and the service keeps running.
                e.printStackTrace();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // 停止定时器
        try {
            // unregisterReceiver throws IllegalArgumentException if the receiver was never
            // registered, for example after a null intent; that exception is swallowed here.
            if (progressTimer != null) {
                progressTimer.cancel();
            }
            // 注销下载完成广播接收器
            unregisterReceiver(receiver);
        }catch (IllegalArgumentException e){

        }
    }

    // 此方法用于更新下载进度并通知UI
    private void updateDownloadProgress(int progress) {
        // 通过广播发送下载进度
        Intent intent = new Intent("DOWNLOAD_PROGRESS_UPDATE");
        // Listeners get an integer percent in the "progress" extra. Failure is also reported here,
        // as 0.
        intent.putExtra("progress", progress);
        sendBroadcast(intent);
        // At 100 or above the poller stops. The completion receiver still handles the install.
        if(progress>=100){
            // 停止定时器
            if (progressTimer != null) {
                progressTimer.cancel();
            }
        }
    }

    /**
     * Created in onStartCommand. Cancelled in updateDownloadProgress when progress reaches 100,
     * and in onDestroy.
     */
    private Timer progressTimer;

    // 此方法用于检查下载进度，并更新进度
    private void checkDownloadProgress() {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(mTaskId);

        try {
            try (Cursor cursor = downloadManager.query(query)) {
                // If no row matches, the id is unknown or was removed, and nothing is sent.
                if (cursor.moveToFirst()) {
                    int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));

                    // Only a running download reports progress from here. Other statuses send
                    // nothing.
                    if (status == DownloadManager.STATUS_RUNNING) {
                        long bytesDownloaded = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                        long totalBytes = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));

                        // The total size is -1 until the server reports it, so nothing is sent
                        // before that. Example: 3,500,000 of 10,000,000 bytes gives 350,000,000 /
                        // 10,000,000 = 35. The product is computed as a long, and integer division
                        // truncates, so 99.9% reports 99.
                        if (totalBytes > 0) {
                            // 计算下载进度
                            int progress = (int) ((bytesDownloaded * 100) / totalBytes);
                            // 在这里更新下载进度
                            updateDownloadProgress(progress);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // The exception is caught because an uncaught one in a TimerTask ends the Timer's
            // thread and stops all later polls.
            Log.e(TAG, "Progress check failed", e);
        }
    }

    /**
     * Posts the single download notification. A progress of 100 attaches the install intent; any
     * other value attaches an empty intent.
     */
    private void notifyUser(int progress) {
        // Channel "1" is created once per service instance, and getContentIntent reuses the same
        // object.
        if (mNotificationChannel == null) {
            mNotificationChannel = new NotificationChannel("1", "晨星学苑升级下载", NotificationManager.IMPORTANCE_HIGH);
            mNotificationChannel.enableLights(true);
            mNotificationChannel.setLightColor(Color.GREEN);
            mNotificationChannel.setShowBadge(true);
            mNotificationManager.createNotificationChannel(mNotificationChannel);
        }
        Notification.Builder mBuilder = new Notification.Builder(getApplicationContext(),"1");
        mBuilder.setOnlyAlertOnce(true);
        mBuilder.setSmallIcon(R.drawable.ic_launcher).setContentText("正在下载新版本，请稍后...").setAutoCancel(true);

        // 添加进度条
        if (progress > 0 && progress <= 100) {
            mBuilder.setProgress(100, progress, false);
        } else {
            // progress不大于0或大于100时，清除进度条
            mBuilder.setProgress(0, 0, false);
        }
        // 创建PendingIntent
        PendingIntent resultPendingIntent;
        // getContentIntent also starts the installer at once, not only when the notification is
        // tapped.
        if(progress>=100){
            resultPendingIntent = getContentIntent();
        }else {
            // 用空意图构建一个PendingIntent
            resultPendingIntent = PendingIntent.getActivity(this, 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }

        // 将PendingIntent的实例赋给Notification对象的contentIntent字段
        mBuilder.setContentIntent(resultPendingIntent);

        Notification mNotification = mBuilder.build();
        // A fixed id, so each call replaces the previous download notification.
        mNotificationManager.notify(4660, mNotification);
    }


    /**
     * 下载完成广播
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        // Receives every completion broadcast, but checkDownloadStatus looks only at mTaskId.
        @Override
        public void onReceive(Context context, Intent intent) {
            checkDownloadStatus();
        }
    };

    /**
     * 下载任务状态回调判断
     */
    private void checkDownloadStatus() {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(mTaskId);
        Cursor c = downloadManager.query(query);
        // Success posts the install notification, broadcasts 100 and stops the service. Failure
        // broadcasts 0 and leaves the service running. Paused and pending downloads only show a
        // toast.
        if (c.moveToFirst()) {
            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            switch (status) {
                case DownloadManager.STATUS_PAUSED:
                    Toast.makeText(getBaseContext(), "下载暂停", Toast.LENGTH_LONG).show();
                    break;
                case DownloadManager.STATUS_PENDING:
                    Toast.makeText(getBaseContext(), "下载延迟", Toast.LENGTH_LONG).show();
                    break;
                case DownloadManager.STATUS_RUNNING:
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    // 下载成功，停止服务
                    notifyUser(100);
                    // Sending 100 also cancels the progress timer.
                    updateDownloadProgress(100);
                    Toast.makeText(getBaseContext(), "文件下载已完成", Toast.LENGTH_LONG).show();
                    // stopSelf leads to onDestroy, which unregisters this receiver.
                    stopSelf();
                    break;
                case DownloadManager.STATUS_FAILED:
                    // 任务下载失败
                    notifyUser(0);
                    updateDownloadProgress(0);
                    Toast.makeText(getBaseContext(), "文件下载失败", Toast.LENGTH_LONG).show();
                    break;
            }
        }
        c.close();
    }
    private Notification mNotification;
    private NotificationManager mNotificationManager;
    private NotificationChannel mNotificationChannel;


    // 构建安装apk的Intent（带FLAG_ACTIVITY_NEW_TASK），并直接启动安装
    private PendingIntent getContentIntent() {
        // Clears this app's notifications and recreates channel "1" from the stored object.
        // mNotificationChannel is set here because notifyUser creates it before calling this
        // method.
        mNotificationManager.cancelAll();
        mNotificationManager.deleteNotificationChannel("1");
        mNotificationManager.createNotificationChannel(mNotificationChannel);
        String contentUri = getDownloadPath(mTaskId);
        contentUri = contentUri.replace("file://", "");
        File apkFile = new File(contentUri);
        // Runs chmod in a separate process without waiting for it; a failure to start the process
        // is only printed.
        String[] command = {"chmod", "777", apkFile.getPath()};
        ProcessBuilder builder = new ProcessBuilder(command);
        try {
            builder.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // FileProvider maps the file to a content URI under this authority, and it throws if the
        // file lies outside the provider's configured paths.
        Uri apkUri =  FileProvider.getUriForFile(getApplicationContext(), "com.draralor.rrt.fileprovider", apkFile);
        intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //设置标记
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        //设置类型
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        PendingIntent resultPendingIntent = null;
        // Wraps the same intent for the notification tap. A mutability flag must be given from API
        // 31.
        resultPendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        //进行安装
        startActivity(intent);
        // The installer was already launched by startActivity; the returned intent lets a tap on
        // the notification open it again.
        return resultPendingIntent;

    }


    /**
     * The extra keys set here are the ones that onStartCommand reads.
     */
    public static void start(Context context, String savePath, String downloadUrl, String apkName) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("save_path", savePath);
        intent.putExtra("download_url", downloadUrl);
        intent.putExtra("apk_name", apkName);
        context.startService(intent);
    }

    /**
     * Returns COLUMN_LOCAL_URI for the task, or null when no cursor or no row comes back. The
     * finally block closes the cursor whenever it is non-null.
     */
    public String getDownloadPath(long taskId) {
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(taskId);
        Cursor cursor = downloadManager.query(query);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    String columnUri = DownloadManager.COLUMN_LOCAL_URI; // 使用COLUMN_LOCAL_URI列
                    int columnIndex = cursor.getColumnIndexOrThrow(columnUri);
                    return cursor.getString(columnIndex);
                }
            } finally {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Asks DownloadManager for the content URI of a finished download.
     */
    public Uri getDownloadUri(long taskId) {
        return downloadManager.getUriForDownloadedFile(taskId);
    }
}
