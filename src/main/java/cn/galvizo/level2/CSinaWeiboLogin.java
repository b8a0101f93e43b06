/*
 * Handles the profile response after a Sina Weibo login. It clears the inherited cookie manager's
 * cookies and reads the JSON fields idstr and name. When both are present, it puts name into
 * userWeibo and nickName and idstr into userName, marks Weibo as bound, saves the settings and
 * broadcasts cn.galvizo.newer.sina.login. Every other outcome, including I/O and Weibo errors,
 * just closes the screen.
 */
package cn.galvizo.level2;

import android.content.Intent;
import android.view.KeyEvent;

import cn.galvizo.ShareConfig;

import com.galvizo.data.DataCenter;
import com.galvizo.data.user.CUserInfo;
import com.weibo.net.WeiboException;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class CSinaWeiboLogin extends CShareLoginAty {

	@Override
	public void onComplete(String response) {
		if (cookieManager != null) {
			cookieManager.removeAllCookie();
		}
		String uid = null;
		String name = null;
		try {
			JSONObject json = new JSONObject(response);
			uid = json.optString("idstr", null);
			name = json.optString("name", null);
		} catch (JSONException e) {
		}
		if (uid != null && name != null) {
			ShareConfig.sinaWeiboName = name;
			CUserInfo ui = DataCenter.getInstance().getUserInfo();
			ui.userWeibo = name;
			ui.userName = uid;
			ui.nickName = name;
			ShareConfig.sinaWeiboBinding = true;
			ShareConfig.saveSinaSettings(this);
			this.sendBroadcast(new Intent("cn.galvizo.newer.sina.login"));
			finish();
		} else {
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return callSuperKeyDown(keyCode, event);
	}

	@Override
	public void onIOException(IOException e) {
		finish();
	}

	@Override
	public void onError(WeiboException e) {
		finish();
	}

}
