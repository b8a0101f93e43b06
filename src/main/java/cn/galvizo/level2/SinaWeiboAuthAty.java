/*
 * Starts Sina Weibo single sign-on as soon as the screen is created and turns the result into
 * shared user info. The SDK hands the token to SinaAuthListener. A valid token is saved in
 * SinaTokenStore, read back, and used to request the user's profile, whose answer arrives in
 * requestListener. A parsed profile and a failed profile request both broadcast
 * cn.galvizo.newer.sina.login and close the screen. A rejected or cancelled authorization shows a
 * toast and closes it.
 */
package cn.galvizo.level2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.Toast;

import cn.galvizo.SinaTokenStore;
import cn.galvizo.newer.R;

import com.galvizo.data.DataCenter;
import com.galvizo.data.user.CUserInfo;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.UsersAPI;
import com.sina.weibo.sdk.openapi.models.ErrorInfo;
import com.sina.weibo.sdk.openapi.models.User;

public class SinaWeiboAuthAty extends Activity {

	private AuthInfo authInfo;
	private Oauth2AccessToken accessToken;
	private SsoHandler ssoHandler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.authInfo = new AuthInfo(this, "YOUR_SINA_APP_KEY", "http://cell.example",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
		this.ssoHandler = new SsoHandler(this, authInfo);
		ssoHandler.authorize(new SinaAuthListener());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	final class SinaAuthListener implements WeiboAuthListener {

		@Override
		public final void onComplete(Bundle values) {
			accessToken = Oauth2AccessToken.parseAccessToken(values);
			if (accessToken.isSessionValid()) {
				SinaTokenStore.saveAccessToken(SinaWeiboAuthAty.this, accessToken);
				accessToken = SinaTokenStore.getAccessToken(SinaWeiboAuthAty.this);
				UsersAPI api = new UsersAPI(SinaWeiboAuthAty.this, "YOUR_SINA_APP_KEY", accessToken);
				// The uid is parsed as a long, so a non-numeric uid throws here. requestListener
				// is a field set while the activity is constructed, so it is already non-null by
				// the time this runs.
				api.show(Long.parseLong(accessToken.getUid()), requestListener);
			} else {
				// An invalid session that still carries a code gets that code appended to the
				// failure toast. Either way the screen then closes.
				String code = values.getString("code");
				String message = getString(R.string.weibosdk_demo_toast_auth_failed);
				if (!TextUtils.isEmpty(code)) {
					message = message + "\nObtained the code: " + code;
				}
				Toast.makeText(SinaWeiboAuthAty.this, message, Toast.LENGTH_LONG).show();
				finish();
			}
		}

		@Override
		public final void onCancel() {
			Toast.makeText(SinaWeiboAuthAty.this, R.string.weibosdk_demo_toast_auth_canceled, Toast.LENGTH_LONG).show();
			finish();
		}

		@Override
		public final void onWeiboException(WeiboException e) {
			Toast.makeText(SinaWeiboAuthAty.this, "Auth exception : " + e.getMessage(), Toast.LENGTH_LONG).show();
			finish();
		}

	}

	private RequestListener requestListener = new RequestListener() {

		@Override
		public final void onComplete(String response) {
			// An empty response does nothing at all, so the screen stays open and no broadcast is
			// sent.
			if (!TextUtils.isEmpty(response)) {
				User user = User.parse(response);
				if (user != null) {
					accessToken = SinaTokenStore.getAccessToken(SinaWeiboAuthAty.this);
					CUserInfo ui = DataCenter.getInstance().getUserInfo();
					ui.userName = accessToken.getUid();
					ui.userWeibo = user.screen_name;
					sendBroadcast(new Intent("cn.galvizo.newer.sina.login"));
					finish();
				} else {
					CUserInfo ui = DataCenter.getInstance().getUserInfo();
					ui.userName = accessToken.getUid();
					ui.userWeibo = "";
					sendBroadcast(new Intent("cn.galvizo.newer.sina.login"));
					finish();
				}
			}
		}

		@Override
		public final void onWeiboException(WeiboException e) {
			// A failed profile request is still reported as a login. It uses the uid from the
			// token stored on the field in SinaAuthListener and leaves userWeibo empty.
			ErrorInfo.parse(e.getMessage());
			CUserInfo ui = DataCenter.getInstance().getUserInfo();
			ui.userName = accessToken.getUid();
			ui.userWeibo = "";
			sendBroadcast(new Intent("cn.galvizo.newer.sina.login"));
			finish();
		}
	};
}
