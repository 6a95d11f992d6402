/*
 * Downloads a replacement APK to external storage with resume support, checks it against a
 * server-supplied MD5, and offers it for install. The nested UpdateChecker fetches the server
 * version on a worker thread and compares its code to the installed versionCode. It stores the MD5
 * in SharedPrefs, then either opens UpdateMessageDialog or starts this service. onStartCommand
 * reads the URL, notify flag and action extras, then starts or interrupts a DownloadTask thread.
 * downloadFile streams the bytes while persisting progress through UpdateDownInfoManager, and
 * results reach UpdateHandler as messages 0, 1 or 2. The static downloadState ties these together:
 * -1 initial, 3 running, 2 paused, 1 failed, 0 completed.
 */
package com.calnovex.smsmarket.service;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.calnovex.base.util.NetworkUtils;
import com.calnovex.baseapp.ui.main.SplashActivity;
import com.calnovex.baseapp.utils.UiUtils;
import com.calnovex.smsmarket.AppConfig;
import com.calnovex.smsmarket.DebugFlags;
import com.calnovex.smsmarket.R;
import com.calnovex.smsmarket.util.AppUtils;
import com.calnovex.smsmarket.util.PackageUtils;
import com.calnovex.smsmarket.util.SharedPrefs;
import com.calnovex.smsmarket.activity.UpdateMessageDialog;
import com.calnovex.smsmarket.model.LocalApkInfo;
import com.calnovex.smsmarket.model.UpdateDownInfo;
import com.calnovex.smsmarket.model.UpdateDownInfoManager;
import com.calnovex.smsmarket.model.VersionInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.List;

public class UpdateService extends Service {
	/**
	 * Shared across threads and service instances: onStartCommand refuses to start a second
	 * DownloadTask while it is 3, and the read loop in downloadFile stops when it becomes 2.
	 */
	public static int downloadState = -1;
	String appName;
	/**
	 * UpdateChecker rebuilds the same APK path from this and apkFileName to find a finished or
	 * partial download.
	 */
	static final String appDirName = "com.calnovex/";
	private static final String apkFileName = "smsmarket.apk";

	/**
	 * Created with the service, so download results sent from the worker thread are handled on the
	 * thread that constructed the service.
	 */
	private Handler handler = new UpdateHandler(this);
	private File appDir = null;
	private File apkFile = null;

	private NotificationManager notificationManager = null;
	private Notification notification = null;
	private Intent notifyIntent = null;
	/**
	 * Tap target of the notification; package-visible so UpdateHandler can swap it for a resume
	 * intent on pause.
	 */
	PendingIntent contentIntent = null;

	Context context;
	/**
	 * Set from the isNotify extra: when true, progress and outcomes go to the status-bar
	 * notification; otherwise a finished download opens the install dialog directly.
	 */
	boolean notifyEnabled;

	private final String logTag = "UpdateService";

	/**
	 * Default download location, replaced by any non-empty apkurl extra in onStartCommand.
	 */
	private String apkUrl = "http://www.appupdate.example/smsmarket.apk";

	/**
	 * Persisted download record (app size and downloaded byte count) that lets a later run resume
	 * with an HTTP Range request.
	 */
	private UpdateDownInfoManager downloadManager;
	private UpdateDownInfo updateInfo;

	/**
	 * Returns the lowercase hex MD5 of the file's contents, or null when the path is not an
	 * existing regular file or reading fails. Each byte becomes two digits: 0x0a is padded to 0a
	 * and 0xff becomes ff, so a digest gives 32 characters.
	 */
	public static String computeMd5(File file) {
		String resultString = null;
		if (file.exists() && file.isFile()) {
			byte[] buffer = new byte[1024];
			int len;
			try {
				MessageDigest digest = MessageDigest.getInstance("MD5");
				FileInputStream in = new FileInputStream(file);
				while ((len = in.read(buffer, 0, 1024)) != -1) {
					digest.update(buffer, 0, len);
				}
				in.close();
				byte[] bytes = digest.digest();
				StringBuilder sb = new StringBuilder(bytes.length << 1);
				for (byte b : bytes) {
					if ((b & 0xff) < 16) {
						sb.append("0");
					}
					sb.append(Integer.toHexString(b & 0xff));
				}
				resultString = sb.toString();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return resultString;
	}

	/**
	 * Loads the single persisted download record, creating a default row first if none exists; the
	 * rest of this service then calls getUpdataDownInfo without null checks.
	 */
	private void initialize() {
		System.out.println("初始化服务");
		downloadManager = UpdateDownInfoManager.getIntance();
		updateInfo = downloadManager.getUpdataDownInfo();
		if (null == updateInfo) {
			downloadManager.createDefaultTable();
			updateInfo = downloadManager.getUpdataDownInfo();
		}
		Log.d(getPackageName(), "size"
				+ downloadManager.getUpdataDownInfo().getAppSize());
	}

	/**
	 * Worker started by onStartCommand: marks the download running, makes sure the directory and
	 * file exist, and runs downloadFile. It then reports message 0 only when the persisted
	 * downloaded size equals the persisted app size. A pause or failure inside downloadFile sends
	 * its own message, so this task stays silent then.
	 */
	class DownloadTask implements Runnable {
		/**
		 * Obtained once per task; it is sent at most once, as 0 on completion or as 1 on an
		 * exception raised here.
		 */
		Message message = handler.obtainMessage();

		@Override
		public void run() {
			message.what = 0;
			downloadState = 3;
			try {
				if (!appDir.exists()) {
					appDir.mkdirs();
				}
				// A missing file means any stored progress refers to bytes that are gone, so the
				// record is cleared before starting from zero.
				if (!apkFile.exists()) {
					Log.d(logTag, "文件不存在");
					downloadManager.clearUpdataDownInfo();
					apkFile.createNewFile();
				}
				UpdateService.this.downloadFile(apkUrl, apkFile);
				int downedSize = 0;
				UpdateDownInfo updateInfo = downloadManager
						.getUpdataDownInfo();
				Log.d(this.getClass().getSimpleName(), "App Size:"
				+ updateInfo.getAppSize() + "DownloadedSize Size "
				+ updateInfo.getDownloadedSize());
				
				int fileSize = updateInfo.getAppSize();
				downedSize = updateInfo.getDownloadedSize();
				
				// Worked case: an app size of 5000000 with 5000000 downloaded gives 0, so the
				// finish message goes out; after a pause at 2000000 the difference is nonzero and
				// nothing is sent.
				if(downedSize-fileSize==0){
					handler.sendMessage(message);
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Reached for errors outside downloadFile's own handling, such as failing to
				// create the file.
				message.what = 1;
				handler.sendMessage(message);
			}
		}
	}

	/**
	 * Rewrites the custom notification view in place and re-posts it under id 1, replacing the
	 * previous one. progress is a 0-100 percentage shown both on the bar and as text, and at 100
	 * the start/pause icon is hidden. showNotification must have run first, since this reuses the
	 * notification and manager it created.
	 */
	final void updateNotification(String text, int progress, int resid,
			PendingIntent intent) {
		notification.contentView.setProgressBar(R.id.bar_updata_down, 100,
				progress, false);
		notification.contentView.setTextViewText(R.id.tv_notify_update_title,
				text);
		notification.contentView.setTextViewText(R.id.tv_notify_updata_progress,
				progress + "%");
		notification.contentView.setImageViewResource(R.id.iv_update_start,
				resid);
		if (progress == 100) {
			notification.contentView.setViewVisibility(R.id.iv_update_start,
					View.INVISIBLE);
		} else {
			notification.contentView.setViewVisibility(R.id.iv_update_start,
					View.VISIBLE);
		}
		notification.contentIntent = intent;
		notificationManager.notify(1, notification);
	}

	/**
	 * Builds an intent back to this service carrying isNotify true and an action code that
	 * onStartCommand reads: 2 pauses a running download and 4 starts one.
	 */
	Intent buildActionIntent(int state) {
		Intent intent = new Intent(context, UpdateService.class);
		intent.putExtra("isNotify", true);
		intent.putExtra("updata_state", state);
		return intent;
	}

	/**
	 * Called by UpdateHandler for message 0. If the file's MD5 matches the value stored by the
	 * checker, it either shows the install dialog or, in notification mode, launches the package
	 * installer and marks the notification at 100 percent. On a mismatch it clears the stored
	 * progress, so the next attempt starts from byte zero, and opens the dialog with
	 * download-failed flags.
	 */
	final void onDownloadFinished() {
		if (isApkValid(apkFile)) {
			if (!notifyEnabled) {
				showInstallDialog();
			} else {
				Uri data = Uri.fromFile(apkFile);
				notifyIntent = new Intent(Intent.ACTION_VIEW);
				notifyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				notifyIntent.setDataAndType(data,
						"application/vnd.android.package-archive");
				contentIntent = PendingIntent
						.getActivity(context, 0, notifyIntent, 0);
				// Starts the installer at once; the pending intent set above lets a later tap on
				// the notification reopen it.
				context.startActivity(notifyIntent);
				updateNotification(appName + "-下载成功", 100,
						R.drawable.ic_down_play, contentIntent);
			}
		} else {
			// 下载文件无效
			// 弹出框提示
			UpdateDownInfoManager.getIntance().clearUpdataDownInfo();
			Intent intent = new Intent(context, UpdateMessageDialog.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("isCheck", true);
			intent.putExtra("isDownFail", true);
			context.startActivity(intent);
		}
	}

	/**
	 * A null or empty digest fails at once; otherwise the digest must equal the appmd5 value that
	 * fetchVersionInfo saved.
	 */
	private boolean isApkValid(File apkFile) {
		String md5 = computeMd5(apkFile);
		return !TextUtils.isEmpty(md5) &&
				SharedPrefs.getString("appmd5").equals(md5);
	}

	private void showInstallDialog() {
		// Shows the install dialog only while a process with this package's name is running;
		// otherwise the verified file stays on disk for UpdateChecker.showNotification to offer on
		// a later manual check.
		if (isAppForeground()) {
			Intent intent = new Intent(context, UpdateMessageDialog.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("filePath", apkFile.getAbsolutePath());
			intent.putExtra("type", "安装");
			Log.d("TAG", apkFile.getAbsolutePath());
			context.startActivity(intent);
		}
	}

	/**
	 * Returns true when any running process has the package's name; process importance is not
	 * checked.
	 */
	private boolean isAppForeground() {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
		for (ActivityManager.RunningAppProcessInfo info : list) {
			if (info.processName.equals(context.getPackageName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Creates the progress notification from the update_notifybar layout and wires its icon to
	 * send action 2 (pause) back to this service. It sets the tap target to the launcher activity.
	 * It must run before updateNotification, which reuses notification and notificationManager;
	 * onStartCommand calls it whenever notifyEnabled is set.
	 */
	private void showNotification() {
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		notification = new Notification();
		notification.icon = R.drawable.ic_launcher;
		RemoteViews rv = new RemoteViews(getPackageName(),
				R.layout.update_notifybar);
		notification.contentView = rv;
		rv.setTextViewText(R.id.tv_notify_update_title, appName);
		rv.setProgressBar(R.id.bar_updata_down, 100, 0, false);

		Intent pauseIntent = buildActionIntent(2);
		PendingIntent pausePendingIntent = PendingIntent.getService(context,
				0, pauseIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		rv.setOnClickPendingIntent(R.id.iv_update_start, pausePendingIntent);

		contentIntent = PendingIntent.getActivity(context, 0,
				buildLauncherIntent(), PendingIntent.FLAG_UPDATE_CURRENT);
		notification.contentIntent = contentIntent;
		notificationManager.notify(1, notification);
	}

	/**
	 * Resembles a launcher tap on SplashActivity, so tapping the notification brings the app's
	 * task forward.
	 */
	private Intent buildLauncherIntent() {
		Intent intent = new Intent(this, SplashActivity.class);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		return intent;
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Start-only service; binding is not supported.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// onCreate runs before the first onStartCommand, so downloadManager and updateInfo are
		// ready when the APK path is checked.
		context = this;
		initialize();
		appName = getResources().getString(R.string.app_name);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// With a null intent, the action defaults to 4 (start download) and notifyEnabled and
		// apkUrl keep their current values.
		int action = 4;
		if (intent != null) {
			String url = intent.getStringExtra("apkurl");
			notifyEnabled = intent.getBooleanExtra("isNotify", false);
			action = intent.getIntExtra("updata_state", 4);
			Log.d("UpDateService", "isNotify=" + intent.getBooleanExtra("isNotify", false));
			if (url != null && url.length() > 0) {
				apkUrl = url;
			}
		}

		// If storage is not mounted on the first start, appDir and apkFile stay null, and a
		// DownloadTask started below then ends in its catch with message 1.
		if (Environment.MEDIA_MOUNTED
				.equals(Environment.getExternalStorageState())) {
			appDir = new File(Environment.getExternalStorageDirectory(),
					appDirName);
			if (!appDir.exists()) {
				appDir.mkdirs();
			}
			apkFile = new File(appDir.getPath(), apkFileName);

			if (apkFile.exists()) {
			
				Log.d(this.getClass().getSimpleName(), "AppSize " + updateInfo.getAppSize());
				// A file on disk with a stored app size of 0 has no known total to resume against,
				// so it is deleted and the download starts over.
				if(downloadManager.getUpdataDownInfo().getAppSize()==0){
					apkFile.delete();
				}
			}
		}

		if (notifyEnabled) {
			showNotification();
		}
		// Pause: the read loop in downloadFile sees state 2 on its next chunk and sends the pause
		// message itself.
		if (action == 2 && downloadThread!=null && downloadThread.isAlive()) {
			downloadState = 2;
			Log.d("UpdateService","手动暂停");
			downloadThread.interrupt();
		}
		// State 3 means a worker is already running, so a second start request is ignored; after a
		// pause (2), failure (1) or completion (0), a new worker resumes from the stored byte
		// count.
		if (action == 4 && downloadState != 3) {
			downloadThread = new Thread(new DownloadTask());
			downloadThread.start();
		}
		return super.onStartCommand(intent, flags, startId);
	}

	private Thread downloadThread;



	/**
	 * Downloads url into saveFile, resuming from the persisted downloaded size, and returns the
	 * bytes written so far, or 0 when paused. On a fresh start it stores the server's
	 * Content-Length as the app size; on resume it sends a Range header from the saved offset and
	 * seeks the file there. Pause and network loss send message 2 with the last percentage, while
	 * other errors set state 1 and send message 1. The finally block persists downedSize so the
	 * next run can continue.
	 */
	public long downloadFile(String url, File saveFile) {
		int per = 0;
		int downedSize = 0;
		int fileSize = 0;
		InputStream in = null;
		RandomAccessFile out = null;
		HttpURLConnection httpConn = null;
		Log.d("UpdateService", "开始下载");
		Log.d(this.getClass().getSimpleName(), "App Size "
				+ downloadManager.getUpdataDownInfo().getAppSize());
		Log.d(this.getClass().getSimpleName(), "DownloadedSize Size "+downloadManager
				.getUpdataDownInfo().getDownloadedSize());
		fileSize = downloadManager.getUpdataDownInfo().getAppSize();
		downedSize = downloadManager.getUpdataDownInfo().getDownloadedSize();
		try {

			httpConn = (HttpURLConnection) new URL(url).openConnection();

			httpConn.setRequestProperty("User-Agent", "PacificHttpClient");
			// Worked case: 2000000 of 5000000 bytes saved gives RANGE bytes=2000000-5000000.
			if (downedSize > 0) {
				httpConn.setRequestProperty("RANGE", "bytes=" + downedSize
						+ "-" + fileSize);
			}

			httpConn.setConnectTimeout(10000);
			httpConn.setReadTimeout(20000);
			// getContentLength returns -1 when the server sends no length, and that value is then
			// stored as the app size.
			if (downedSize == 0) {
				fileSize = httpConn.getContentLength();
				downloadManager.updateAppSize(fileSize);
			}
			out = new RandomAccessFile(saveFile, "rwd");
			in = httpConn.getInputStream();
			final byte[] bb = new byte[1024 << 2];
			int n = 0;
			// Seeking to the saved offset places resumed bytes after the earlier ones; mode rwd
			// writes each chunk's content synchronously to storage.
			out.seek(downedSize);
			int count = 0;
			while ((n = in.read(bb)) > 0) {
				// Checked after each read but before writing, so the chunk just read is dropped
				// and downedSize stays equal to what is on disk.
				if (downloadState == 2) {
					sendPauseMessage(per);
					return 0;
				}
				out.write(bb, 0, n);
				downedSize += n;
				// Long arithmetic keeps large sizes from overflowing: 2500000 of 5000000 bytes
				// gives 100L*2500000/5000000 = 50.
				per = (int) (100L * (downedSize) / fileSize);
				// The first chunk always updates. Afterwards an update fires when per exceeds
				// count+1, and count then advances by one; updates come at per 3, 4 and 5 while
				// count is 1, 2 and 3, so at most one per chunk.
				if (count == 0 || per - 1 > count) {
					++count;
					if (notifyEnabled)
					{
						updateNotification(getString(R.string.app_name)
								+ "-正在下载", per, R.drawable.ic_down_pause,
								contentIntent);
					}
				}
			}
			// A normal end of stream exits the loop with n at -1 or 0, marking the download
			// complete; DownloadTask then compares the stored sizes to decide on message 0.
			if (n <= 0) {
				downloadState = 0;
			}

		} catch (Exception e) {
			e.printStackTrace();
			// A lost connection is treated as a pause so the download can resume from the
			// notification; with the network up, the error counts as a failure.
			if (!NetworkUtils.isNetworkConnected()) {
				sendPauseMessage(per);
			} else {
				downloadState = 1;
				handler.sendEmptyMessage(1);
			}
		} finally {
			downloadManager.updateDownedSize(downedSize);
			try {
				if (httpConn != null) {
					httpConn.disconnect();
				}
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return downedSize;
	}

	/**
	 * Sends code 2 with the percentage boxed as an Integer, which UpdateHandler unboxes into the
	 * paused notification.
	 */
	private void sendPauseMessage(int progress) {
		Message message = new Message();
		message.what = 2;
		message.obj = progress;
		handler.sendMessage(message);
	}

	/**
	 * Checks the server version off the main thread and decides what to show. startCheck marks the
	 * check as user-started, while startSilentCheck leaves manualCheck as it is, so the dialog
	 * there is subject to the prompt cap. latestVersion is static, so the last fetched record is
	 * shared through the class.
	 */
	public static class UpdateChecker {
		/**
		 * Upper bound on AppConfig's prompt count; checkForUpdate opens no dialog once it reaches
		 * 6.
		 */
		private final int maxPromptCount = 6;
		Context context;

		private Handler callbackHandler = null;
		public static VersionInfo latestVersion = new VersionInfo();
		private boolean notifyOnLatest = false;
		private boolean manualCheck;

		private Handler mainHandler;

		public UpdateChecker(Context context, Handler mainHandler) {
			super();
			this.context = context;
			this.mainHandler = mainHandler;
		}

		/**
		 * Installed versionCode of this package; NameNotFoundException propagates to the caller's
		 * catch.
		 */
		public static int getVersionCode(Context context)
				throws PackageManager.NameNotFoundException {
			return context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionCode;
		}

		/**
		 * User-started check run by CheckUpdateThread. After a successful fetch, a higher server
		 * code flags a new version and leads to showNotification or the dialog. Otherwise it
		 * clears the download state and the stored MD5 and shows a toast. Any exception sends code
		 * 3 to callbackHandler when one is set.
		 */
		@SuppressLint("ShowToast")
		final void checkToUpdate() {
			if (!UiUtils.isNetworkOff()) {
				try {
					if (fetchVersionInfo()) {
						int version = getVersionCode(context);
						if (version != -1) {
							if (latestVersion.verCode > version) {
								AppConfig.getInstance(context).setHasNewVersion(
										true);
								// A gap of more than one version means an APK on disk may belong
								// to an intermediate release; its progress is cleared when its
								// code differs from the server's. Installed 5 with server 8 and
								// disk 6 clears, while disk 8 keeps it.
								if (latestVersion.verCode - version > 1) {
									LocalApkInfo localInfo = PackageUtils
											.getApkInfo(
													context,
													Environment
															.getExternalStorageDirectory()
															+ "/" + appDirName + apkFileName);
									if (localInfo != null
											&& localInfo.getVersionCode() != latestVersion.verCode) {
										UpdateDownInfoManager.getIntance()
												.clearUpdataDownInfo();
									}
								}
								if (manualCheck) {
									DebugFlags.enabled = true;
									showNotification();
								} else {
									Intent intent = new Intent(context,
											UpdateMessageDialog.class);
									context.startActivity(intent);
								}
							} else {
								Log.d("Update", "已是最新版本");
								// The toast is posted to mainHandler because this method runs on a
								// worker thread.
								mainHandler
										.post(new com.calnovex.smsmarket.service.
												LatestVersionToast(this));
								UpdateDownInfoManager.getIntance()
										.clearUpdataDownInfo();
								AppConfig.getInstance(context).setHasNewVersion(
										false);
								// With the stored MD5 reset, isApkValid rejects any leftover file.
								SharedPrefs.putString("appmd5", "");
								// The ternary guards the null handler, so code 2 is sent only when
								// notifyOnLatest is true and a handler is set.
								if (notifyOnLatest
										& (callbackHandler == null ? false
												: true)) {
									callbackHandler.sendEmptyMessage(2);
								}
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					Log.e("Update", "checkToUpdate", e);
					if (callbackHandler != null) {
						callbackHandler.sendEmptyMessage(3);
					}
				}
			}
		}

		/**
		 * Same flow as checkToUpdate for background checks from startSilentCheck, except that no
		 * toast is shown when already up to date. For a non-manual check, the update dialog opens
		 * only while the stored prompt count is below maxPromptCount.
		 */
		final void checkForUpdate() {
			if (!UiUtils.isNetworkOff()) {
				try {
					if (fetchVersionInfo()) {
						int version = getVersionCode(context);
						if (version != -1) {
							if (latestVersion.verCode > version) {
								AppConfig.getInstance(context).setHasNewVersion(
										true);
								if (latestVersion.verCode - version > 1) {
									LocalApkInfo localInfo = PackageUtils
											.getApkInfo(
													context,
													Environment
															.getExternalStorageDirectory()
															+ "/" + appDirName + apkFileName);
									if (localInfo != null
											&& localInfo.getVersionCode() != latestVersion.verCode) {
										UpdateDownInfoManager.getIntance()
												.clearUpdataDownInfo();
									}
								}
								if (manualCheck) {
									DebugFlags.enabled = true;
									showNotification();
								} else if (AppConfig.getInstance(context)
										.getNotifyNums() < maxPromptCount) {
									// 提示次数未达上限时才弹出更新对话框
									Intent intent = new Intent(context,
											UpdateMessageDialog.class);
									context.startActivity(intent);
								}
							} else {
								Log.d("Update", "已是最新版本");
								UpdateDownInfoManager.getIntance()
										.clearUpdataDownInfo();
								AppConfig.getInstance(context).setHasNewVersion(
										false);
								SharedPrefs.putString("appmd5", "");
								if (notifyOnLatest
										& (callbackHandler == null ? false
												: true)) {
									callbackHandler.sendEmptyMessage(2);
								}
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					Log.e("Update", "checkToUpdate", e);
					if (callbackHandler != null) {
						callbackHandler.sendEmptyMessage(3);
					}
				}
			}
		}

		/**
		 * Offers the next step for a newer version: install when a file exists whose length equals
		 * the stored app size, the dialog in check mode for manual checks, or otherwise a fresh
		 * UpdateService start. A missing file first clears stored progress so old sizes are not
		 * trusted. A stored size of 5000000 with a 5000000-byte file offers install, while a
		 * 2000000-byte file falls through.
		 */
		private void showNotification() {
			File appDir = new File(Environment.getExternalStorageDirectory(),
					appDirName);
			File apkFile = new File(appDir.getPath(), apkFileName);
			if (!apkFile.exists()) {
				UpdateDownInfoManager.getIntance().clearUpdataDownInfo();
			}
			int appSize = 0;
			UpdateDownInfo downInfo = UpdateDownInfoManager.getIntance()
					.getUpdataDownInfo();
			if (downInfo != null) {
				appSize = downInfo.getAppSize();
			}

			if (apkFile.exists() && appSize != 0 && apkFile.length() == appSize) {
				Intent intent = new Intent(context, UpdateMessageDialog.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("filePath", apkFile.getAbsolutePath());
				intent.putExtra("type", "安装");
				context.startActivity(intent);
			} else if (manualCheck) {
				Intent intent = new Intent(context, UpdateMessageDialog.class);
				intent.putExtra("isCheck", manualCheck);
				context.startActivity(intent);
			} else {
				// No updata_state extra means action 4, so the service starts a download unless
				// one is already running.
				Intent intent = new Intent(context, UpdateService.class);
				intent.putExtra("isNotify", DebugFlags.enabled);
				context.startService(intent);
			}
		}

		// 获取服务器版本信息并保存 md5，成功返回 true
		private boolean fetchVersionInfo() {
			// If requestModel throws, latestVersion and the stored MD5 keep their earlier values
			// and the caller skips the rest of the check.
			try {
				latestVersion = AppUtils
						.requestModel("http://www.appupdate.example/apimock/api/version.do");
				SharedPrefs.putString("appmd5", latestVersion.md5);
				return true;
			} catch (Exception e) {
				return false;
			}
		}

		/**
		 * Runs checkForUpdate on a new thread; manualCheck is not changed here, so it stays false
		 * unless startCheck ran earlier on this checker.
		 */
		public void startSilentCheck() {
			SilentCheckThread thread = new SilentCheckThread(this);
			thread.start();
		}

		/**
		 * manualCheck is set before start, so the worker thread sees it; this checker then stays
		 * in manual mode.
		 */
		public void startCheck() {
			manualCheck = true;
			CheckUpdateThread thread = new CheckUpdateThread(this);
			thread.start();
		}
	}
}
