/*
 * Base callback for a request. The worker sends start, success, not-modified, failure and finish
 * events as Message objects, and dispatchMessage unpacks each one and calls the matching
 * on-method. handleResponse turns an HTTP response into one of those events.
 */
package cn.galvizo;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.util.EntityUtils;

/**
 * Base callback for HttpEngineTask. Callbacks go through a Handler on the constructing thread when
 * that thread has a Looper. Otherwise they run directly on the thread that sends them.
 */
public class ResponseHandler {
	private Handler handler;

	public static final int SUCCESS_MESSAGE = 0;
	public static final int FAILURE_MESSAGE = 1;
	public static final int START_MESSAGE = 2;
	public static final int FINISH_MESSAGE = 3;
	public static final int NOT_MODIFY_MESSAGE = 4;

	public ResponseHandler() {
		// 当前线程有Looper时，回调通过Handler分发到该线程
		if (Looper.myLooper() != null) {
			handler = new Handler() {
				@Override
				public final void handleMessage(Message msg) {
					ResponseHandler.this.dispatchMessage(msg);
				}
			};
		}
	}

	public void onStart() {}

	public void onFinish() {}

	/**
	 * 基础方法 子类需要重写此方法， respontHeaders:返回的HTTP
	 * Headers. responseBody:返回数据的String内容
	 */
	public void onSuccess(Header[] respontHeaders, String responseBody) {
		// The headers are dropped here. Override this method instead of onSuccessText to see them.
		onSuccessText(responseBody);
	}

	/**
	 * 可以不实现此方法 子类需要重写此方法， responseBody:返回数据的String内容
	 */
	public void onSuccessText(String responseBody) {

	}

	public void onFailure(Throwable error, String msg) {}

	/**
	 * 304响应预留方法 返回304响应时调用该方法 子类可以重写此方法
	 */
	public void onNotModified() {
	}

	protected final void sendFailure(Throwable e, String errorMessage) {
		postMessage(obtainMessage(FAILURE_MESSAGE, new Object[] {e, errorMessage}));
	}

	protected final void sendStart() {
		postMessage(obtainMessage(START_MESSAGE, null));
	}

	protected final void sendFinish() {
		postMessage(obtainMessage(FINISH_MESSAGE, null));
	}

	protected void dispatchMessage(Message msg) {
		Object[] response;

		// Success and not-modified messages carry the status code, headers and body text. Failure
		// carries the Throwable and a message string, and start and finish carry nothing.
		switch (msg.what) {
			case SUCCESS_MESSAGE:
				response = (Object[]) msg.obj;
				int retCode = ((Integer) (response[0])).intValue();
				Header[] respontHeaders = (Header[]) response[1];
				String responseBody = (String) response[2];
				onSuccess(respontHeaders, responseBody);
				break;
			case FAILURE_MESSAGE:
				response = (Object[]) msg.obj;
				Throwable error = (Throwable) response[0];
				String errorMessage = (String) response[1];
				onFailure(error, errorMessage);
				break;
			case START_MESSAGE:
				onStart();
				break;
			case FINISH_MESSAGE:
				onFinish();
				break;
			case NOT_MODIFY_MESSAGE:
				response = (Object[]) msg.obj;
				int notRetCode = ((Integer) (response[0])).intValue();
				onNotModified();
				break;
		}
	}

	protected final void postMessage(Message msg) {
		if (handler != null) {
			handler.sendMessage(msg);
		} else {
			// The callback runs before postMessage returns, so the sending worker thread waits
			// until the on-method finishes.
			dispatchMessage(msg);
		}
	}

	protected final Message obtainMessage(int responseMessage, Object response) {
		Message msg = null;
		if (handler != null) {
			msg = this.handler.obtainMessage(responseMessage, response);
		} else {
			msg = Message.obtain();
			msg.what = responseMessage;
			msg.obj = response;
		}
		return msg;
	}

	void handleResponse(HttpResponse response) throws IOException {
		StatusLine status = response.getStatusLine();
		String responseBody = null;
		HttpEntity entity = null;
		// The entity is buffered and decoded as UTF-8 before the status is checked, so the body is
		// read even for error statuses.
		HttpEntity temp = response.getEntity();
		if (temp != null) {
			entity = new BufferedHttpEntity(temp);
			responseBody = EntityUtils.toString(entity, "UTF-8");
		}
		// 200 posts success and 304 posts not-modified. Any other code of 300 or more throws
		// IOException, which HttpEngineTask reports as a failure. Codes below 300 other than 200
		// post nothing, so only start and finish reach the callback.
		if (status.getStatusCode() == 200) {
			int retCode = status.getStatusCode();
			Header[] respontHeaders = response.getAllHeaders();
			postMessage(obtainMessage(SUCCESS_MESSAGE, new Object[] {Integer.valueOf(retCode), respontHeaders,
					responseBody}));
		}
		else if (status.getStatusCode() >= 300) {
			if (status.getStatusCode() == 304) {
				int retCode = status.getStatusCode();
				Header[] respontHeaders = response.getAllHeaders();
				postMessage(obtainMessage(NOT_MODIFY_MESSAGE, new Object[] {Integer.valueOf(retCode), respontHeaders,
						responseBody}));
			}
			else{
				throw new IOException();
			}
		}
	}
	
	public String getTag(){
		return "";
	}
	
	public String getName(){
		return "";
	}
	
}
