/*
 * Posts a title and picture to Tencent Weibo. Without a stored access token it starts SSO
 * authorization through TencentWeiboAuthListener, which saves the token, and returns without
 * posting. With a token it shows a progress toast, reuses or rebuilds the shared WeiboAPI, and
 * uploads through addPic, with ShareCallback reporting the outcome.
 */
package cn.galvizo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.galvizo.newer.R;

import com.tencent.weibo.sdk.android.api.WeiboAPI;
import com.tencent.weibo.sdk.android.api.util.Util;
import com.tencent.weibo.sdk.android.component.sso.AuthHelper;
import com.tencent.weibo.sdk.android.model.AccountModel;

import java.net.URLEncoder;

public final class WeiboShare {

	public static WeiboAPI api;

    private static String apiToken;

    public static void share(Activity activity, String title, Bitmap bitmap) {
        Bitmap bitmap_copy = bitmap;
        // The caller's bitmap is compressed only when present; null falls through to the icon
        // below.
        if (bitmap_copy != null) {
            bitmap_copy = BitmapCache.compressBitmap(bitmap);
        }

        String accessToken = Util.getSharePersistent(activity, "ACCESS_TOKEN");

        if (accessToken == null || "".equals(accessToken)) {
            AuthHelper.register(activity, 0L,
                    "YOUR_APP_SECRET",
                    new TencentWeiboAuthListener(activity));
            AuthHelper.auth(activity, "");
        } else {
            // Any exception in this branch is swallowed, and no failure toast is shown.
            try {
                activity.runOnUiThread(new ShareProgressTask(activity));
                Bitmap copy;
                AccountModel am = new AccountModel(accessToken);
                // Rebuilt whenever the stored token differs from the one it was built with.
                if (api == null || !accessToken.equals(apiToken)) {
                    api = new WeiboAPI(am);
                    apiToken = accessToken;
                }
                // Fall back to the app icon when no image is supplied
                if (bitmap_copy == null) {
                    copy = BitmapFactory.decodeResource(activity.getResources(),
                            R.drawable.estock_icon);
                } else {
                    copy = bitmap_copy;
                }

                // The title is URL-encoded as UTF-8, so "a b" is sent as "a+b".
                api.addPic(activity, URLEncoder.encode(title, "utf-8"), "json",
                        0.0, 0.0, copy, 0, 0, new ShareCallback(activity),
                        null, 4);

            } catch (Exception e) {
            }
        }
    }
}
