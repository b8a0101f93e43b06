/*
 * Shares a link card to QQ: builds a Bundle of title, summary, target URL, image URL and a fixed
 * app name, and passes it to the Tencent SDK with a listener whose callbacks do nothing.
 */
package cn.galvizo;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public final class QqShare {

	/**
	 * Created on the first share, from that activity's application context, and reused by every
	 * later call.
	 */
	private static Tencent tencent;

	public static void share(Activity activity, String title, String summary,
			String targetUrl, String imageUrl) {
        if (tencent == null) {
            tencent = Tencent.createInstance("YOUR_QQ_APP_ID",
                    activity.getApplicationContext());
        }
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", summary);
        params.putString("targetUrl", targetUrl);
        params.putString("imageUrl", imageUrl);
        params.putString("appName", "EStock");
        tencent.shareToQQ(activity, params, new QqListener(activity));
    }

    /**
     * Keeps the activity but ignores completion, cancel and error results.
     */
    static final class QqListener implements IUiListener {

        Activity activity;

        public QqListener(Activity activity) {
            this.activity = activity;
        }

        public void onCancel() {
        }

        public void onComplete(Object response) {
        }

        public void onError(UiError e) {
        }

    }
}
