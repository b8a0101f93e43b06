/*
 * Downloads an update package over HTTP into the root of external storage, shows progress in a
 * status-bar notification, then opens the package installer on the saved file. One shared instance
 * holds all state: init stores the context, setVersionInfo stores the URL, and startInstall or a
 * DownloadTask runs download off the main thread. download creates the notification fields, and
 * the callers reuse them afterwards to post the finished state. Failures in startInstall go to the
 * handler, which shows a toast and opens the URL in a browser. DownloadTask reports failure
 * through its own callback on the main thread.
 */
package cn.galvizo;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.RemoteViews;
import android.widget.Toast;

import cn.galvizo.newer.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 应用升级管理器
 * 
 */
public final class AppUpdater {

	// 私有成员 /////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	private static AppUpdater instance = new AppUpdater();

	/**
	 * Null until setVersionInfo runs. startInstall reads its URL, so calling startInstall first
	 * makes the worker thread fail and post code 2, whose browser fallback then finds no URL.
	 */
	private VersionInfo versionInfo;

	// /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * 获取版本更新管理器
	 * 
	 * @return 版本更新管理器
	 */
	public static AppUpdater getInstance() {
		// The field is filled when the class loads, so this branch only guards against it being
		// null.
		if (instance == null)
			instance = new AppUpdater();
		return instance;
	}

	// 上下文引用
	private Context context;
	// 所在的activeity
	private Activity activity = null;
	// 信息栏消息实例
	private Notification notification;
	// 通知栏窗口样式
	private RemoteViews remoteViews;
	// 通知消息管理器
	private NotificationManager notificationManager;
	// 通知消息ID
	private final int notificationId = 1151162563;
	// 直接下载对象的存储引用
	private String downloadUrl;

	// 私有构造函数
	private AppUpdater() {
		versionInfo = null;
	}

	/**
	 * 设置下载与安装所用的Activity
	 */
	public static void init(Context context) {
		// download casts this context to Activity, so it must be an Activity for a download to
		// start; any other context makes download throw ClassCastException.
		getInstance().context = context;
	}

	/**
	 * 记录检查更新得到的新版本及其下载地址，供startInstall下载与网页下载使用
	 */
	public final void setVersionInfo(String version, String url) {
		versionInfo = new VersionInfo();
		versionInfo.version = version;
		versionInfo.url = url;
		// downloadUrl is kept apart from versionInfo because download names the saved file after
		// it and openDownloadUrl opens it in a browser.
		downloadUrl = url;
	}

	// ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	// 打开网址的方式去获取信息
	protected final void openDownloadUrl() {
		// Without a recorded URL there is nothing to show, so the failure path ends quietly here.
		if (downloadUrl == null)
			return;
		// 获得网址
		String url = downloadUrl;
		Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		context.startActivity(it);
	}

	/**
	 * 构建安装目标包的意图对象
	 * 
	 * @param file
	 *            目标包所指定的文件
	 * @return 安装包的意图对象
	 */
	protected static Intent buildInstallIntent(File file) {
		Intent it = new Intent();
		it.setAction(Intent.ACTION_VIEW);
		// A file Uri plus the package-archive MIME type is what lets the system pick the package
		// installer for this intent.
		it.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		return it;
	}

	/**
	 * Created without a Looper argument, it posts to the thread that first loaded this class,
	 * since the singleton and this field are built then. Code 0 starts the download, 1 reports
	 * that update information could not be fetched, and 2 warns that direct install failed and
	 * opens the URL in a browser.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:

				startInstall();
				break;

			case 1:
				Toast.makeText(context, "获取服务器更新信息失败", Toast.LENGTH_LONG).show();
				break;

			case 2:
				Toast.makeText(context, "直接安装出现问题, 正在启用网页下载...", Toast.LENGTH_LONG).show();
				openDownloadUrl();
				break;
			}
		}
	};

	protected final void startInstall() {
		new Thread() {
			public void run() {
				try {
					// Runs on its own thread because download does network and file I/O; a null
					// file means external storage was not mounted.
					File file = download(versionInfo.getUrl());
					if (file != null) {
						this.sleep(3000);
						Intent it = buildInstallIntent(file);
						// Without an activity the installer is not opened and the notification
						// gets no click action.
						if (activity != null)
							activity.startActivity(it);
						PendingIntent contentIntent = null;
						if (activity != null)
							contentIntent = PendingIntent.getActivity(activity, 0, it, PendingIntent.FLAG_IMMUTABLE);
						// These notification fields were created by download, which must have
						// reached its storage branch for file to be non-null.
						notification.contentIntent = contentIntent;
						notification.contentView.setTextViewText(R.id.text, "下载成功点击安装");
						notificationManager.notify(notificationId, notification);
					} else {
						Message message = new Message();
						message.what = 2;
						handler.sendMessage(message);

					}

				} catch (Exception e) {
					// Any exception, including a failed connection or a missing versionInfo, takes
					// the same browser fallback as a null file.
					Message message = new Message();
					message.what = 2;
					handler.sendMessage(message);
				}
			}
		}.start();

	}

	/**
	 * 下载一个文件，并保存在指定的目录中
	 * 
	 * @param path
	 *            被下载的文件在服务器中的位置
	 * @return 下载保存得到的文件对象
	 * @throws Exception
	 *             下载过程出现的异常
	 */
	public final File download(String path) throws Exception {

		// 如果相等的话表示当前的sdcard挂载在手机上并且是可用的
		if (android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
			// Only a mounted external storage leads here; otherwise download returns null and
			// writes nothing.
			activity = (Activity) context;
			int icon = R.drawable.estock_icon;

			CharSequence tickerText = "正在下载指定版本";
			long when = System.currentTimeMillis();

			notification = new Notification(icon, tickerText, when);
			String packageName = null;
			if (activity != null)
				packageName = activity.getPackageName();
			if (activity != null)
				remoteViews = new RemoteViews(packageName, R.layout.download_boardcast);

			remoteViews.setProgressBar(R.id.progressBar, 100, 0, false);

			remoteViews.setTextViewText(R.id.text, "正在下载指定版本");
			// One notification object is kept in a field so progress updates and the callers'
			// final text all redraw a single entry under notificationId.
			notification.contentView = remoteViews;
			if (activity != null)
				notificationManager = (NotificationManager) activity
						.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
			// Posted before connecting so the user sees the download start while the connection is
			// still pending.
			notificationManager.notify(notificationId, notification);

			URL url = new URL(path);
			// 获取连接
			HttpURLConnection conn = (HttpURLConnection) HttpClientHelper.openConnection(url);
			// 连接超时5秒
			conn.setConnectTimeout(5 * 1000);

			InputStream inputStream = null;
			FileOutputStream outputStream = null;
			BufferedInputStream BufferedInputStream = null;
			try {
			inputStream = conn.getInputStream();

			File dir = Environment.getExternalStorageDirectory();
			// The file name comes from downloadUrl, not from the path argument, so both must point
			// to the same file; a URL ending in a/b/app.apk is saved as app.apk in the storage
			// root, replacing any earlier file of that name.
			int posLast = downloadUrl.lastIndexOf("/");
			String name = downloadUrl.substring(posLast + 1);
			File file = new File(dir, name);
			// 定义输出流
			outputStream = new FileOutputStream(file);
			// 定义缓存
			BufferedInputStream = new BufferedInputStream(inputStream);
			// 文件长度
			float totalLen = conn.getContentLength();
			// Total size in megabytes rounded up to two decimals: dividing by 100 MiB and
			// multiplying by 10000 equals bytes per MiB times 100. For 1,500,000 bytes that gives
			// 143.05, ceil 144, shown as 1.44.
			float count = (float) Math.ceil(totalLen / (1024 * 1024 * 100) * 10000) / 100;
			int len;
			int total = 0;
			byte[] bytes = new byte[1024];
			// 文件按缓存大小分成的块数
			int div = (int) Math.ceil(totalLen / bytes.length);
			while ((len = BufferedInputStream.read(bytes)) != -1) {
				outputStream.write(bytes, 0, len);
				total += len;
				// Redraws the notification only now and then. It fires when total has reached ten
				// times div and total modulo div is below 10, at exactly 1024 bytes, or at the
				// full length. With div 1465, the first periodic update needs at least 14,650
				// bytes and a remainder under 10.
				if ((div > 0 && (total / div / 10) * bytes.length > 0 && (total % div / 10) * bytes.length == 0)
						|| total == totalLen || total == 1024) {
					// Percent done; for example, 750,000 of 1,500,000 bytes gives 50.
					float v = Math.round(total / totalLen * 100);
					notification.contentView.setProgressBar(R.id.progressBar, 100, (int) v, false);
					// Bytes so far in megabytes with the same rounding as count, so the text reads
					// like 0.72M/1.44M.
					float v1 = (float) Math.ceil((float) total / (1024 * 1024 * 100) * 10000) / 100;
					notification.contentView.setTextViewText(R.id.progress, v1 + "M/" + count + "M");
					notificationManager.notify(notificationId, notification);
				}

			}
			outputStream.close();
			BufferedInputStream.close();
			inputStream.close();
			// Sets the finished text and a full bar explicitly, whether or not the last chunk
			// triggered an update.
			notification.contentView.setTextViewText(R.id.text, "下载完成点击安装");
			notification.contentView.setProgressBar(R.id.progressBar, 100, 100, false);
			notificationManager.notify(notificationId, notification);

			return file;
			} finally {
				if (outputStream != null)
					outputStream.close();
				if (BufferedInputStream != null)
					BufferedInputStream.close();
				if (inputStream != null)
					inputStream.close();
				// Runs on success and on failure; any exception still propagates to the caller
				// after the streams are closed.
				conn.disconnect();
			}
		}

		// Returned only when external storage is not mounted; callers treat it as failure.
		return null;
	}

	/**
	 * 根据包名启动app
	 * 
	 * @param context
	 * @param packageName
	 */
	public static void launchApp(Context context, String packageName) {
		PackageManager packageManager = context.getPackageManager();
		// A null launch intent means the package is not installed or has no launcher entry, so the
		// user is prompted to install it instead.
		Intent launchIntentForPackage = packageManager.getLaunchIntentForPackage(packageName);
		if (launchIntentForPackage != null) {
			context.startActivity(launchIntentForPackage);
		} else {
			Toast.makeText(context, "哟，赶紧下载安装这个APP吧", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 下载升级包（保存在外部存储根目录，即调用者传入的dir），完成后打开安装界面并在通知栏显示doneText；
	 * 失败时在主线程调用errorHandler
	 */
	public final class DownloadTask implements Runnable {
		private final String url;
		/**
		 * Failure callback, posted to the main thread whenever download returns null or throws.
		 */
		private final ErrorHandler errorHandler;
		/**
		 * Notification text shown once the installer has been opened.
		 */
		private final String doneText;

		public DownloadTask(String url, String dir, ErrorHandler errorHandler, String doneText) {
			this.url = url;
			this.errorHandler = errorHandler;
			this.doneText = doneText;
		}

		@Override
		public void run() {
			try {
				// Stored on the outer instance first because download takes the saved file's name
				// from downloadUrl rather than from its argument.
				downloadUrl = url;
				File file = download(url);
				if (file != null) {
					Intent it = buildInstallIntent(file);
					// activity was set by download from the init context, so it is non-null once a
					// file came back.
					activity.startActivity(it);
					notification.contentIntent = PendingIntent.getActivity(activity, 0, it, PendingIntent.FLAG_IMMUTABLE);
					notification.contentView.setTextViewText(R.id.text, doneText);
					notificationManager.notify(notificationId, notification);
					// Returning here is the only way to skip the error callback below.
					return;
				}
			} catch (Exception e) {
			}
			// Reached after a null file or a swallowed exception. Posting to the main looper lets
			// errorHandler touch the UI, whatever thread ran this task.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					errorHandler.onError();
				}
			});
		}
	}

	/**
	 * Inner, non-static holder; setVersionInfo writes its private fields directly, and elsewhere
	 * they are only read through the getters.
	 */
	public final class VersionInfo {

		private String version;
		private String url;

		public final String getVersion() {
			return version;
		}

		public final String getUrl() {
			return url;
		}

	}

}
