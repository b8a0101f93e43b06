/*
 * Shows the in-progress share toast; WeiboShare posts it with runOnUiThread before uploading.
 */
package cn.galvizo;

import android.app.Activity;

final class ShareProgressTask implements Runnable {

	final Activity activity;

	ShareProgressTask(Activity activity) {
		this.activity = activity;
	}

	public void run() {
		ShareMessages.showToast(this.activity, "正在分享...");
	}

}
