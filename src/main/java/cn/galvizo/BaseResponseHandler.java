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
 * 网络请求响应的处理基类, 在有Looper的线程上经Handler分发回调
 */
public class BaseResponseHandler {
	// 请求的状态
	protected int state = 1;

	private Handler handler;

	/**
	 * Creates a new BaseResponseHandler
	 */
	public BaseResponseHandler() {
		// Set up the handler if we are, in fact, on a Thread with a Looper
		if (Looper.myLooper() != null) {
			// 调用handle方法时的回调
			handler = new Handler() {
				public void handleMessage(Message msg) {
					// 回调相应方法
					BaseResponseHandler.this.dispatchMessage(msg);
				}
			};
		}
	}

	/**
	 * 是否加载成功 true 代表成功, false 代表失败
	 * 
	 * @return
	 */
	public final boolean isSuccess() {
		return state == 2;
	}

	/**
	 * 是否加载失败 true 代表失败, false 代表成功
	 * 
	 * @return
	 */
	public final boolean isFailure() {
		return state == 3;
	}

	/**
	 * 完成时的回调
	 */
	public void onComplete() {
	}

	/**
	 * Fired when the request is cancelled.
	 * 
	 */
	public void onCancel() {
	}

	/**
	 * 出错时的回调
	 * 
	 * @param th
	 *            错误类型
	 * @param msg
	 *            错误信息
	 */
	public void onError(Throwable th, String msg) {
	}

	/**
	 * 发送错误消息 参数: th 错误类型 msg 错误信息
	 */
	protected final void sendError(Throwable th, String msg) {
		sendMessage(obtainMessage(1, new Object[] { th, msg }));
	}

	/**
	 * 发送完成消息
	 */
	protected final void sendComplete() {
		sendMessage(obtainMessage(2, null));
	}

	/**
	 * 发送取消消息
	 */
	protected final void sendCancel() {
		sendMessage(obtainMessage(3, null));
	}

	/**
	 * 消息分发器 消息分发
	 * 
	 * @param msg
	 */
	protected void dispatchMessage(Message msg) {
		Object[] response;
		switch (msg.what) {
		case 0:
			// 响应200, 只取出状态码
			response = (Object[]) msg.obj;
			((Integer) response[0]).intValue();
			break;
		case 1:
			response = (Object[]) msg.obj;
			onError((Throwable) response[0], (String) response[1]);
			break;
		case 2:
			onComplete();
			break;
		case 3:
			onCancel();
			break;
		case 4:
			// 响应304, 只取出状态码
			response = (Object[]) msg.obj;
			((Integer) response[0]).intValue();
			break;
		default:
			break;
		}
	}

	/**
	 * 抽取方法 发生消息
	 * 
	 * @param msg
	 *            要发生的消息
	 */
	protected final void sendMessage(Message msg) {
		if (handler != null) {
			handler.sendMessage(msg);
		} else {
			dispatchMessage(msg);
		}
	}

	/**
	 * 抽取方法 生成Message
	 * 
	 * @param responseMessage
	 *            消息标志
	 * @param response
	 *            发生的具体内容
	 * @return
	 */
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

	/**
	 * Helper function to handle responses and send the matching message based
	 * on the HTTP status code
	 * 
	 * @param response
	 *            the response
	 * @throws IOException
	 *             a error
	 */
	void handleResponse(HttpResponse response) throws IOException {
		StatusLine status = response.getStatusLine();
		HttpEntity entity = null;
		String content = null;
		if ((entity = response.getEntity()) != null) {
			entity = new BufferedHttpEntity(entity);
			content = EntityUtils.toString(entity);
		}

		// 成功的逻辑
		if (status.getStatusCode() == 200) {
			sendMessage(obtainMessage(0,
					new Object[] { new Integer(status.getStatusCode()), response.getAllHeaders(), content }));
		} else if (status.getStatusCode() >= 300) {
			if (status.getStatusCode() != 304) {
				throw new IOException();
			} else {
				sendMessage(obtainMessage(4,
						new Object[] { new Integer(status.getStatusCode()), response.getAllHeaders(), content }));
			}
		}
	}

}
