/*
 * Receives service replies on its Looper's thread and turns message codes into callbacks. Codes 0,
 * 1, 2, 4 and 7 call onSuccess with the message data; 3 calls onError with the "message" string; 5
 * and 6 call onStart and onFinish with the "message" int. Other codes are ignored, and subclasses
 * override the empty callbacks.
 */
package cn.galvizo.level2.service;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.galvizo.data.DebugConfig;

/**
 * 返回结果类
 */
public class ResultHandler extends Handler {

	private static final String TAG = ResultHandler.class.getSimpleName();

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		case 0:
		case 1:
		case 7:
		case 4:
		case 2:
			onSuccess(msg.getData());
			break;
		case 3:
			onError(msg.getData().getString("message"));
			break;
		case 5:
			onStart(msg.getData().getInt("message"));
			break;
		case 6:
			onFinish(msg.getData().getInt("message"));
			break;
		default:
			break;
		}
	}

	public void onStart(int requestType) {

	}

	public void onSuccess(Bundle data) {

	}

	public void onError(String error) {
		DebugConfig.release();
	}

	public void onFinish(int requestType) {

	}

}
