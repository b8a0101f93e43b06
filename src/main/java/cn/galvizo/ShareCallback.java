/*
 * Handles a Tencent Weibo posting result: a non-null, successful ModelResult records the
 * "qq_share_success" event and shows the success toast, while a null or failed result only shows
 * the failure toast.
 */
package cn.galvizo;

import android.app.Activity;

import com.galvizo.behavior.BehaviorTracker;
import com.tencent.weibo.sdk.android.model.ModelResult;
import com.tencent.weibo.sdk.android.network.HttpCallback;

final class ShareCallback implements HttpCallback {

    final Activity activity;

    ShareCallback(Activity activity) {
        this.activity = activity;
    }

    public void onResult(Object result) {
        ModelResult feedback = (ModelResult) result;
        if (null != feedback && feedback.isSuccess()) {
            BehaviorTracker.recordEvent("qq_share_success");
            ShareMessages.showToast(activity, "分享成功");
        } else {
            ShareMessages.showToast(activity, "分享失败");
        }
    }
}
