/*
 * Downloads files over HTTP into a folder on external storage and reports each download's progress
 * in its own notification. Each onStartCommand builds a notification and a MyThread, stores the
 * thread in threadcache under its URL, and starts it. The worker posts Holder messages through
 * sendMsg to a handler that updates the notification, opens the finished file, or broadcasts a
 * cancel action. stateReceiver turns pause, restart and cancel broadcasts and network loss into
 * changes of each thread's suspend and changer flags. onCreate must run first, because it creates
 * notificationMrg and registers the receiver that later calls rely on.
 */
package com.draralor.rrt.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.widget.RemoteViews;

import com.telrolin.util.core.OpenFiles;
import com.telrolin.util.log.LogUtil;
import com.telrolin.widget.CustomToast;
import com.draralor.rrt.R;
import com.draralor.rrt.utils.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadService extends Service {

	/**
	 * Static registry of running downloads keyed by URL, read by the handler, the receiver and
	 * onStartCommand. Starting the same URL twice replaces the earlier entry, so broadcasts for
	 * that URL reach only the newer thread.
	 */
	public static Map<String, MyThread> threadcache = new HashMap<String, DownloadService.MyThread>();
	private NotificationManager notificationMrg;
	/**
	 * Next notification id, also used as the PendingIntent request code. Each start takes the
	 * current value and then increments it, so the first download uses id 1 and the second uses id
	 * 2.
	 */
	int notifyflag = 1;
	private ConnectivityManager connectivityManager;
	private NetworkInfo info;
	private final HandlerThread handlerThread = new HandlerThread("install");
	private android.os.Handler installHandler = null;
	/**
	 * Decides whether tapping a notification opens DownloadManagerActivity or an empty intent. It
	 * is overwritten by every start and read again by receiveMsmIntent on each progress update, so
	 * the latest start's choice applies to all downloads.
	 */
	private boolean intentFlag = true;
	/**
	 * URL of the most recent start; the network-loss broadcast carries only this one URL.
	 */
	private String apkurl = "";
	private Holder holder;
	private String fileName = "";
	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the service, so
	 * messages posted by worker threads are handled there, where notifications and toasts are
	 * touched.
	 */
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			final Holder data = (Holder) msg.obj;
			if (!Thread.currentThread().isInterrupted()) {
				switch (msg.what) {
				// Progress report. The count is (int)(100 * bytes read / content length), so a
				// report of 99 or 100 removes the notification instead of redrawing it.
				case 1:
					Log.i("TAG", "handlemessage中的 case 1: data.count     "
							+ data.count);
					Log.i("TAG", "handlemessage中的 case 1: flag          "
							+ data.flag);
					if (data.count >= 99) {
						notificationMrg.cancel(data.flag);
					} else {
						// Skips the update once the entry is gone, so a late progress message
						// after completion does not bring the notification back.
						if (threadcache.containsKey(data.url)) {
							MyThread Thread = threadcache.get(data.url);
							Notification notification = Thread.notification;
							Thread.notification = displayNotificationMessage(notification,
									data.count, data.flag, data.url,
									data.filename);
							threadcache.put(data.url, Thread);
						}

					}
					break;
				// End of the read loop. changer is true only if the loop reached end of stream
				// without being cancelled; false means cancel or network loss cleared it.
				case 2:
					Log.i("avi", "case 2中filename ：  " + data.filename);
					Log.i("avi", "case 2中filename ：  " + data.changer);
					if (data.changer) {
						openfile(data.Uri);
					} else {
						Log.i("avi", "取消下载");
						CustomToast.showToast(getApplicationContext(), "下载取消");
					}
					
					
					// Dropping the entry stops later receiver actions from finding this thread;
					// the broadcast tells listeners that the URL has stopped.
					threadcache.remove(data.url);
					Intent intents = new Intent()
							.setAction("android.basic.button.click.cancel");
					intents.putExtra("url", data.url);
					sendBroadcast(intents);
					break;
					
				// Failure path: shows a toast and broadcasts the same cancel action, but leaves
				// the threadcache entry in place.
				case -1:
					CustomToast.showToast(getApplicationContext(),
							"下载异常终止！", Gravity.BOTTOM, 0);
					Intent intent = new Intent()
							.setAction("android.basic.button.click.cancel");
					intent.putExtra("url", data.url);
					sendBroadcast(intent);
					break;

				}
			}

			super.handleMessage(msg);
		}
	};
	
	public DownloadService() {

	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		notificationMrg = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		handlerThread.start();
		installHandler = new android.os.Handler(handlerThread.getLooper());
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		intentFilter.addAction("android.basic.notification.click.pause");
		intentFilter.addAction("android.basic.notification.click.cancel");
		intentFilter.addAction("android.basic.notification.click.restart");
		registerReceiver(stateReceiver, intentFilter);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		String type = "";
		if (intent.getStringExtra("type") != null) {
			type = intent.getStringExtra("type");
		}
		if (intent.getStringExtra("fileId") != null) {
			apkurl = intent.getStringExtra("fileId");
		} else {
			apkurl = "";
		}
		LogUtil.getLogger().d("type----->" + type);

		intentFlag = intent.getBooleanExtra("intentFlag", false);
		LogUtil.getLogger().d(intentFlag);
		LogUtil.getLogger().d("Get url from intent:" + apkurl);
		Notification notification = new Notification(R.drawable.ic_launcher,
				"下载进度", System.currentTimeMillis());
		// These flags keep the notification from being cleared by the user while the download
		// runs.
		notification.flags = Notification.FLAG_NO_CLEAR
				| Notification.FLAG_ONGOING_EVENT;
		RemoteViews contentview = new RemoteViews(
				getPackageName(), R.layout.notification_download);
		contentview.setTextViewText(R.id.n_title, "准备下载");
		contentview.setTextViewText(R.id.n_text, "当前进度：" + 0 + "% ");
		contentview.setProgressBar(R.id.n_progress, 100, 0, false);
		notification.contentView = contentview;
		Intent intents;
		if (intentFlag) {
			intents = new Intent(getApplicationContext(),
					DownloadManagerActivity.class);
		} else {
			intents = new Intent();
		}
		intents.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intents.putExtra("url", apkurl);
		Bundle bundle = new Bundle();
		bundle.putInt("flag", notifyflag);
		Log.i("avi", "loadfile中的flag     " + notifyflag);
		intents.putExtras(bundle);
		// The request code notifyflag keeps each download's PendingIntent separate;
		// FLAG_UPDATE_CURRENT replaces the extras if that code is reused.
		PendingIntent contentIntent = PendingIntent.getActivity(
				getApplicationContext(), notifyflag, intents,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		notification.contentIntent = contentIntent;
		MyThread myThread = new MyThread(notification, apkurl, notifyflag++);
		myThread.setchanger(true);
		threadcache.put(apkurl, myThread);
		myThread.start();
		// If the process is killed, the system redelivers the last intent, which starts that
		// download again from the beginning.
		return START_REDELIVER_INTENT;
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			// unregisterReceiver throws IllegalArgumentException when the receiver is not
			// registered; the exception is swallowed so teardown continues.
			unregisterReceiver(stateReceiver);
		} catch (IllegalArgumentException e) {
		}

	}

	/**
	 * Worker for one URL. changer means "keep downloading", suspend means "pause before the next
	 * write", and control is the monitor that a paused loop waits on.
	 */
	public class MyThread extends Thread {
		private final String url;
		private Notification notification;
		private final int flag;
		private boolean changer;
		private boolean suspend = false;
		private final Object control = new Object();

		/**
		 * Setting true only raises the flag; the loop notices it before its next write and waits.
		 * Setting false wakes the waiting loop under the same lock and broadcasts the restart
		 * action with this URL.
		 */
		public void setSuspend(boolean suspend) {
			this.suspend = suspend;
			if (!suspend) {
				synchronized (control) {
					Log.i("avi",
							geturlfilename(url) + "继续下载   :   "
									+ this.getSuspend());
					CustomToast.showToast(getApplicationContext(), "继续下载",
							Gravity.BOTTOM, 0);
					Intent intent = new Intent();
					intent.setAction("android.basic.button.click.restart");
					intent.putExtra("url", url);
					sendBroadcast(intent);
					control.notify();
				}

			}
		}

		public boolean getSuspend() {
			return suspend;
		}

		public void setchanger(boolean changer) {
			this.changer = changer;
		}

		public boolean getchanger() {
			return changer;
		}

		public int getflag() {
			return flag;
		}

		public String geturl() {
			return url;
		}

		public MyThread(Notification notification, String url, int flag) {
			this.notification = notification;
			this.url = url;
			this.flag = flag;
		}

		@Override
		public void run() {
			String url = geturl();
			int uflag = getflag();
			String fileName = "";
			Log.i("filename", "从url中截取的filename  " + fileName);
			OkHttpClient client = new OkHttpClient();
			Request request = new Request.Builder().url(url).build();
			try (Response response = client.newCall(request).execute()) {
				// A non-2xx status becomes an IOException, which the outer catch reports as -1.
				if (!response.isSuccessful())
					throw new IOException("Unexpected code " + response);
				String header = response.header("Content-Disposition");
				if (header != null) {
					// Takes the text after the last '=' and lowercases it before URL-decoding. For
					// example, "attachment; filename=Report%20A.PDF" becomes "report%20a.pdf" and
					// then "report a.pdf". Without the header the name stays "".
					int i = header.lastIndexOf("=") + 1;
					fileName = (header.substring(i)).toLowerCase();
					fileName = URLDecoder.decode(fileName, "UTF-8");
				}
				ResponseBody body = response.body();
				if (body != null) {
					long contentLength = body.contentLength();
					InputStream is = body.byteStream();
					Log.i("avi", "开关状态      " + getchanger());
					FileOutputStream fos = null;
					File filepath = null;
					if (is != null && getchanger()) {
						File sdcard = Environment.getExternalStorageDirectory();
						File file = new File(sdcard,
								Constants.ATTACHMENT_DOWNLOAD_PATH);
						if (!file.exists())
							file.mkdirs();
						filepath = new File(file, fileName);
						// Appending the separator accepts only names that resolve strictly inside
						// the folder. "../x" is rejected, and so is an empty name, because it
						// resolves to the folder itself; both throw and produce a -1 message.
						if (!filepath.getCanonicalPath().startsWith(
								file.getCanonicalPath() + File.separator)) {
							throw new IOException("Invalid file name: " + fileName);
						}
						fos = new FileOutputStream(filepath);
						byte[] buf = new byte[1024];
						float sum = 0;
						int len = 0;
						double count = 0;
						double pro = 0;
						// The loop stops at end of stream or when changer is cleared. The read
						// happens before the check, so after a cancel one buffer may be read but
						// not written.
						while ((len = is.read(buf)) != -1 && getchanger()) {
							
							// The pause check takes the lock before the next write; wait()
							// releases it until setSuspend(false) calls notify.
							synchronized (control) {
								if (getSuspend()) {
									try {
										Log.i("avi",
												"暂停下载任务                "
														+ getSuspend());
										Intent intent = new Intent()
												.setAction("android.basic.button.click.pause");
										intent.putExtra("url", url);
										sendBroadcast(intent);
										control.wait();
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
								}
							}
							fos.write(buf, 0, len);
							sum = sum + len;
							// count is the fraction done and pro the next reporting threshold,
							// raised by 0.1 after each report. Example: with 10,000 bytes and
							// 1,024-byte reads, the first chunk gives 0.1024 >= 0 and reports 10,
							// then 0.2048 >= 0.1 reports 20. If OkHttp reports an unknown length
							// of -1, count is negative and no progress is sent.
							count = sum / (float) contentLength;
							// report progress roughly every 10%
							if (count >= pro) {
								Log.i("TAG", "读取字节循环中的count" + count);
								sendMsg(1, (int) (100.0F * sum / (float) contentLength),
										url, notification, uflag, null,
										fileName, true);
								pro += 0.1;
							}

						}
					}
					Uri uri = Uri.fromFile(filepath);
					Log.i("TAG", "下载完成，传递文件位置Url  " + uri);
					// Passes the thread's current changer, so a cancelled download reaches the
					// handler as a cancellation rather than being opened.
					sendMsg(2, 0, url, notification, 0, uri, fileName, this.getchanger());
					if (fos != null) {
						fos.flush();
						fos.close();
					}
				} else {
					// A response without a body is reported as a failure.
					sendMsg(-1, 0, url, notification, 0, null,fileName, true);
				}
			} catch (Exception e) {
				e.printStackTrace();
				sendMsg(-1, 0, url, notification, 0, null, fileName, true);
			}
		}

		/**
		 * Returns the lowercased text after the last '/'; for example "a/b/Report.PDF" gives
		 * "report.pdf". It is used only in the resume log line.
		 */
		public String geturlfilename(String url) {
			int i = url.lastIndexOf("/") + 1;
			String filename = url.substring(i);
			filename = filename.toLowerCase();
			return filename;

		}
	}

	/**
	 * Rebuilds the tap intent and writes the title, percentage and progress bar into the existing
	 * RemoteViews, then reposts under the id flag. It returns the same object, which the handler
	 * stores back on the thread.
	 */
	private Notification displayNotificationMessage(Notification notification,
			int count, int flag, String url, String filename) {
		notification.contentIntent = receiveMsmIntent(flag, url);
		RemoteViews contentview = notification.contentView;
		Log.i("TAG", "updata   flag==  " + flag);
		Log.i("TAG", "updata   count==  " + count);
		Log.i("TAG", "updata   filename==  " + filename);
		contentview.setTextViewText(R.id.n_title, filename);
		contentview.setTextViewText(R.id.n_text, "当前进度：" + count + "% ");
		contentview.setProgressBar(R.id.n_progress, 100, count, false);
		Log.i("temp", "diaplaynotification   " + flag);
		notification.contentView = contentview;
		notificationMrg.notify(flag, notification);
		return notification;
	}

	// 发送Message
	private void sendMsg(int what, final int count, final String url,
			final Notification notify, final int flag, Uri Uri,
			final String filename, final boolean changer) {
		Message msg = new Message();
		msg.what = what;
		msg.arg1 = 0;
		Holder holder = new Holder();
		holder.count = count;
		holder.url = url;
		holder.flag = flag;
		holder.notify = notify;
		holder.Uri = Uri;
		holder.filename = filename;
		holder.changer = changer;
		msg.obj = holder;
		handler.sendMessage(msg);
	}

	/**
	 * Plain value carrier between the worker thread and the handler; fields are written once in
	 * sendMsg before posting.
	 */
	public class Holder {
		int count;
		Notification notify;
		String url;
		int flag;
		Uri Uri;
		String filename;
		boolean changer;
	}

	/**
	 * 打开文件
	 * 
	 * @param fileUri
	 */
	public void openfile(Uri fileUri) {
		File f = new File(fileUri.getPath());
		if (f.isFile()) {
			int start = fileUri.getPath().lastIndexOf("/") + 1;
			int end = fileUri.getPath().length();
			String fileName = fileUri.getPath().substring(start, end);
			fileName = fileName.toLowerCase();
			LogUtil.getLogger().d(fileName);

			if (checkEndsWithInStringArray(fileName,
					getResources().getStringArray(com.telrolin.R.array.fileEndingImage))) {
				try {
					openImageFile(f);
				} catch (ActivityNotFoundException e) {
					CustomToast
							.showToast(getApplicationContext(), "无法打开，请安装相应的软件！");
					e.printStackTrace();
				}
			} else if (checkEndsWithInStringArray(fileName, getResources()
					.getStringArray(com.telrolin.R.array.fileEndingText))) {
				try {
					openHtmlFile(f);
				} catch (ActivityNotFoundException e) {
					CustomToast
							.showToast(getApplicationContext(), "无法打开，请安装相应的软件！");
					e.printStackTrace();
				}
			} else if (checkEndsWithInStringArray(fileName, getResources()
					.getStringArray(com.telrolin.R.array.fileEndingPackage))) {
				try {
					openAPKFile(f);
				} catch (ActivityNotFoundException e) {
					CustomToast
							.showToast(getApplicationContext(), "无法打开，请安装相应的软件！");
					e.printStackTrace();
				}
			} else if (checkEndsWithInStringArray(fileName, getResources()
					.getStringArray(com.telrolin.R.array.fileEndingAudio))) {
				try {
					openAudioFile(f);
				} catch (ActivityNotFoundException e) {
					CustomToast
							.showToast(getApplicationContext(), "无法打开，请安装相应的软件！");
					e.printStackTrace();
				}
			} else if (checkEndsWithInStringArray(fileName, getResources()
					.getStringArray(com.telrolin.R.array.fileEndingVideo))) {
				try {
					openVideoFile(f);
				} catch (ActivityNotFoundException e) {
					CustomToast
							.showToast(getApplicationContext(), "无法打开，请安装相应的软件！");
					e.printStackTrace();
				}
			} else if (checkEndsWithInStringArray(fileName, getResources()
					.getStringArray(com.telrolin.R.array.fileEndingText))) {
				try {
					openTextFile(f);
				} catch (ActivityNotFoundException e) {
					CustomToast
							.showToast(getApplicationContext(), "无法打开，请安装相应的软件！");
					e.printStackTrace();
				}
			} else if (checkEndsWithInStringArray(fileName, getResources()
					.getStringArray(com.telrolin.R.array.fileEndingPdf))) {
				try {
					openPdfFile(f);
				} catch (ActivityNotFoundException e) {
					CustomToast
							.showToast(getApplicationContext(), "无法打开，请安装PDF软件！");
					e.printStackTrace();
				}
			} else if (checkEndsWithInStringArray(fileName, getResources()
					.getStringArray(com.telrolin.R.array.fileEndingWord))) {
				try {
					openWordFile(f);
				} catch (ActivityNotFoundException e) {
					CustomToast
							.showToast(getApplicationContext(), "无法打开，请安装office软件！");
					e.printStackTrace();
				}
			} else if (checkEndsWithInStringArray(fileName, getResources()
					.getStringArray(com.telrolin.R.array.fileEndingExcel))) {
				try {
					openExcelFile(f);
				} catch (ActivityNotFoundException e) {
					CustomToast
							.showToast(getApplicationContext(), "无法打开，请安装office软件！");
					e.printStackTrace();
				}
			} else if (checkEndsWithInStringArray(fileName, getResources()
					.getStringArray(com.telrolin.R.array.fileEndingPPT))) {
				try {
					openPPTFile(f);
				} catch (ActivityNotFoundException e) {
					CustomToast
							.showToast(getApplicationContext(), "无法打开，请安装office软件！");
					e.printStackTrace();
				}
			} else {
				CustomToast.showToast(getApplicationContext(), "无法打开，请安装相应的软件！");
			}
		} else {
			// Reached when the path is missing or is a directory.
			CustomToast.showToast(getApplicationContext(), "对不起，这不是文件！");
		}

	}

	/**
	 * 判断文件MimeType的方法
	 */
	private boolean checkEndsWithInStringArray(String fName,
			String[] fileEndings) {
		for (String fileEnding : fileEndings) {
			if (fName.endsWith(fileEnding)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Each opener gets a viewing intent from OpenFiles and adds FLAG_ACTIVITY_NEW_TASK, which
	 * startActivity needs when it is called from a Service rather than an Activity.
	 */
	private void openImageFile(File f) {
		Intent intent = OpenFiles.getImageFileIntent(f);
		intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
				| Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	private void openHtmlFile(File f) {
		Intent intent = OpenFiles.getHtmlFileIntent(f);
		intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
				| Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	private void openAPKFile(File f) {
		Intent intent = OpenFiles.getApkFileIntent(f);
		intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
				| Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	private void openAudioFile(File f) {
		Intent intent = OpenFiles.getAudioFileIntent(f);
		intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
				| Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	private void openVideoFile(File f) {
		Intent intent = OpenFiles.getVideoFileIntent(f);
		intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
				| Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	private void openTextFile(File f) {
		Intent intent = OpenFiles.getTextFileIntent(f);
		intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
				| Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	private void openPdfFile(File f) {
		Intent intent = OpenFiles.getPdfFileIntent(f);
		intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
				| Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	private void openWordFile(File f) {
		Intent intent = OpenFiles.getWordFileIntent(f);
		intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
				| Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	private void openExcelFile(File f) {
		Intent intent = OpenFiles.getExcelFileIntent(f);
		intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
				| Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	private void openPPTFile(File f) {
		Intent intent = OpenFiles.getPPTFileIntent(f);
		intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
				| Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	/**
	 * Runs on the service's main thread. The actions are tested with separate ifs, but each intent
	 * matches at most one of them.
	 */
	private final BroadcastReceiver stateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// 监听网络状态变化
			if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
				Log.d("mark", "网络状态已经改变");
				connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				info = connectivityManager.getActiveNetworkInfo();
				// Only losing every usable network stops the downloads; a change to another
				// network is just logged.
				if (info != null && info.isAvailable()) {
					String name = info.getTypeName();
					Log.d("mark", "当前网络名称：" + name);
				} else {
					Log.d("mark", "没有可用网络,下载服务停止");
					// Cancels ids from notifyflag down to 1 and leaves the counter at 0. Example:
					// after three starts the counter is 4, so ids 4, 3, 2 and 1 are cancelled, and
					// the next start uses id 0.
					while (notifyflag > 0) {
						notificationMrg.cancel(notifyflag);
						notifyflag--;
					}
					CustomToast.showToast(getApplicationContext(), "网络异常，下载服务停止！",
							Gravity.BOTTOM, 0);
					Intent intent2=new Intent().setAction("android.basic.notification.click.error");
					intent2.putExtra("url", apkurl);
					sendBroadcast(intent2);
					// Clearing changer makes each loop exit after its current read and post a
					// cancellation; stopSelf then ends the service and triggers onDestroy.
					for (MyThread thread : threadcache.values()) {
						thread.setchanger(false);
					}
					stopSelf();
				}
			}
			if (action.equals("android.basic.notification.click.cancel")) {
				// Expects extras with "flag" and "url". The notification disappears at once; the
				// thread stops at its next loop check, and handler case 2 then removes the entry.
				int flag = intent.getExtras().getInt("flag");
				String url = intent.getStringExtra("url");
				Log.i("avi", "cancel   clickbroadcast中         接收到的 flag: " + flag);
				Log.i("avi", "cancel   clickbroadcast中         接收到的 url: " + url);
				notificationMrg.cancel(flag);
				if (threadcache.containsKey(url)) {
					MyThread thread = threadcache.get(url);
					Log.i("avi", "cancel  clickbroadcast中 thread 线程      url: " + thread.geturl());
					thread.setchanger(false);
					Log.i("avi", "cancel   clickbroadcast中 thread 线程      url: " + thread.getchanger());
				}
			}
			if (action.equals("android.basic.notification.click.pause")) {
				int flag = intent.getExtras().getInt("flag");
				String url = intent.getStringExtra("url");
				Log.i("avi", "pause  clickbroadcast中         接收到的 flag: " + flag);
				Log.i("avi", "pause  clickbroadcast中         接收到的 url: " + url);
				@SuppressWarnings("unused")
				MyThread thread;
				if (threadcache.containsKey(url)) {
					thread = threadcache.get(url);
					Log.i("avi", "pause   clickbroadcast中 thread 线程      url: " + thread.geturl());
					// The worker blocks before its next write, not immediately.
					thread.setSuspend(true);
				}

			}
			if (action.equals("android.basic.notification.click.restart")) {
				int flag = intent.getExtras().getInt("flag");
				String url = intent.getStringExtra("url");
				Log.i("avi", "restart  clickbroadcast中         接收到的 flag: " + flag);
				Log.i("avi", "restart  clickbroadcast中         接收到的 url: " + url);
				@SuppressWarnings("unused")
				MyThread thread;
				if (threadcache.containsKey(url)) {
					thread = threadcache.get(url);
					Log.i("avi", "restart   clickbroadcast中 thread 线程      url: " + thread.geturl());
					// setSuspend(false) wakes the waiting loop and sends the restart broadcast.
					thread.setSuspend(false);
				}

			}

		}
	};

	/**
	 * Builds the same tap intent as onStartCommand. Request code flag keeps each download's
	 * PendingIntent separate, and FLAG_UPDATE_CURRENT refreshes its url and flag extras.
	 */
	private PendingIntent receiveMsmIntent(int flag, String url) {
		Intent intent;
		if (intentFlag) {
			intent = new Intent(getApplicationContext(),
					DownloadManagerActivity.class);
		} else {
			intent = new Intent();
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("url", url);
		Bundle bundle = new Bundle();
		bundle.putInt("flag", flag);
		intent.putExtras(bundle);
		PendingIntent contentIntents = PendingIntent.getActivity(
				getApplicationContext(), flag, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		return contentIntents;
	}

}
