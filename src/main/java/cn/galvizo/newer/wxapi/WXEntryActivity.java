/*
 * Activity that the WeChat SDK opens to deliver callbacks. onCreate creates and registers an
 * IWXAPI and hands it the launching intent, and onNewIntent hands over any later intent. The SDK
 * then calls onReq or onResp. Requests are ignored, and responses become a share-result toast; in
 * both cases the activity finishes.
 */
package cn.galvizo.newer.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.galvizo.behavior.BehaviorTracker;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信回调接口
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		api.registerApp("YOUR_WECHAT_APP_ID");
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so that later getIntent calls see the newest callback.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		switch (req.getType()) {
		default:
			break;
		}
		// Requests are not handled; the activity closes right away.
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		String result;
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			// Only a successful share records a behavior event.
			BehaviorTracker.recordEvent("wchart_share_success");
			result = "分享成功!";
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			result = "分享已取消！";
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			result = "认证失败！" + "错误码:" + resp.errCode + " 错误信息:" + resp.errStr;
			break;
		default:
			result = "未知错误！" + "错误码:" + resp.errCode + " 错误信息:" + resp.errStr;
			break;
		}

		Toast.makeText(this, result, Toast.LENGTH_LONG).show();
		finish();
	}
}
