package cn.galvizo;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import cn.galvizo.level2.SinaWeiboAuthAty;

/**
 * Sina Weibo share: without a bound Sina account the sign-in starts first; otherwise the text,
 * the link and the picture go to the Sina Weibo app.
 */
public final class SinaWeiboShare {

	static final String SINA_PACKAGE = "com.sina.weibo";

	/** index 0 shares the whole screen picture, 1 the content picture (only the picture differs). */
	public static void share(Activity activity, String text, Bitmap bitmap, String link, int index) {
		if (activity == null)
			return;
		ShareConfig.restoreSinaSettings(activity);
		if (!ShareConfig.sinaWeiboBinding) {
			activity.startActivity(new Intent(activity, SinaWeiboAuthAty.class));
			return;
		}
		String body = text == null ? ShareMessages.defaultShareText : text;
		if (link != null && link.length() > 0)
			body = body + " " + link;
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setPackage(SINA_PACKAGE);
		intent.putExtra(Intent.EXTRA_TEXT, body);
		intent.setType("text/plain");
		if (bitmap != null) {
			String path = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, "share", body);
			if (path != null) {
				intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
				intent.setType("image/*");
			}
		}
		try {
			activity.runOnUiThread(new ShareProgressTask(activity));
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			ShareMessages.showToast(activity, "未安装新浪微博");
		}
	}
}
