/*
 * Keeps one process-wide client that binds to a service by action name and sends it requests as
 * Messenger messages. init or initWithCallback creates the single instance and starts the bind.
 * When the ServiceConnection reports the connection, a Messenger over the binder is stored and the
 * optional callback runs. Every public send method goes through sendMessage, which packs either a
 * parameter object or a command string into a Bundle with a request type, sets the message code,
 * and attaches the caller's ResultHandler as replyTo. release unbinds and drops the instance, so a
 * later init starts from scratch.
 */
package cn.galvizo.level2.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcelable;
import android.os.RemoteException;

import cn.galvizo.level2.CStock;

import com.galvizo.data.quote.CDayData;
import com.galvizo.pack.param.YMDataParam;
import com.galvizo.pack.param.json.YMHttpParam;
import com.galvizo.pack.param.json.YMJsonParam;

import java.util.ArrayList;

/**
 * 与服务交互的客户端
 */
public final class DataServiceClient {

	/**
	 * The shared client: null until init or initWithCallback runs, and null again after release.
	 */
	private static DataServiceClient instance = null;
	private ConnectListener connectListener;

	/**
	 * 初始化并尝试绑定服务
	 * @param context
	 */
	public static void init(Context context) {
		if (instance == null) {
			instance = new DataServiceClient(context);
		}
		// A bind is attempted only when the previous bindService call returned false or the client
		// was unbound, so an already bound client is left as is.
		if (instance != null && !instance.bound) {
			instance.bindService();
		}
	}

	private CStock.InitListener connectCallback;

	public static void initWithCallback(Context context,
			CStock.InitListener callback) {
		if (instance == null) {
			instance = new DataServiceClient(context);
		}
		if (instance != null && !instance.bound) {
			// The callback is stored only when a bind is about to be attempted. On an instance
			// that is already bound it is ignored, and onReady is not called for this caller.
			instance.connectCallback = callback;
			instance.bindService();
		}
	}

	/**
	 * 解除服务绑定并释放实例
	 */
	public static void release() {
		if (instance != null) {
			// Unbinds before dropping the reference; otherwise the ServiceConnection would stay
			// registered with no instance to reach it.
			instance.stopServiceAndUnBind();
			instance = null;
		}
	}

	public static DataServiceClient getInstance() {
		return instance;
	}

	private DataServiceClient(Context context) {
		this.context = context;
		serviceIntent = new Intent("cn.galvizo.et.lite.YMDataService");
		// API 21+ refuses an implicit service intent without a package.
		serviceIntent.setPackage(context.getPackageName());
	}

	private void bindService() {
		// bound only records that the bind request was accepted. The connection arrives later and
		// asynchronously, so messenger can still be null right after this.
		bound = context.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE);
	}

	private void stopServiceAndUnBind() {
		if (bound) {
			context.unbindService(connection);
			bound = false;
		}
	}

	/**
	 * 发送单个行情数据请求
	 * @param param 行情请求参数
	 * @param handler
	 */
	public final void sendParam(YMDataParam param, ResultHandler handler) {
		// Plain quote request: message code 0, request type 0.
		send(param, handler, 0, 0);
	}

	public final void sendParamWithType(YMDataParam param, int type, ResultHandler handler) {
		send(param, handler, 0, type);
	}

	public final void sendJsonParam(YMJsonParam param, ResultHandler handler) {
		Bundle args = new Bundle();
		// JSON requests go out with code 1 and are marked as not repeating.
		args.putBoolean("repeat", false);
		sendMessage(args, param, handler, 1, 0);
	}

	public final void sendHttpParam(YMHttpParam param, ResultHandler handler) {
		send(param, handler, 7, 0);
	}

	/**
	 * Uses the same code and request type as sendHttpParam.
	 */
	public final void sendHttpParamAlt(YMHttpParam param, ResultHandler handler) {
		send(param, handler, 7, 0);
	}

	public final void sendHttpParamWithRetry(YMHttpParam param, ResultHandler handler) {
		// Code 4 with request type 3, where sendHttpPost below uses code 4 with type 0.
		send(param, handler, 4, 3);
	}

	public final void sendHttpPost(YMHttpParam param, ResultHandler handler) {
		send(param, handler, 4, 0);
	}

	public final void sendJsonParamWithType(YMJsonParam param, int type, ResultHandler handler) {
		Bundle args = new Bundle();
		args.putBoolean("repeat", false);
		sendMessage(args, param, handler, 1, type);
	}

	/**
	 * @param uiname
	 *            界面的名称，为空时发送 "null"
	 */
	public final void cancelRequest(String uiname) {
		Bundle args = new Bundle();
		if (uiname != null) {
			args.putString("uiname", uiname);
		} else {
			args.putString("uiname", "null");
		}
		// Command messages use code 2. A new ResultHandler is built here, so this must run on a
		// thread that has a Looper.
		sendMessage(args, "cancel", new ResultHandler(), 2, 0);
	}

	public final void updateGlobalMessage(ResultHandler handler) {
		send("updateglobalmessage", handler, 2, 0);
	}

	public final void requestGlobal(ResultHandler handler) {
		Bundle requestGlobal = new Bundle();
		requestGlobal.putInt("global_request_type", 6);
		// Global request of type 6, sent with request type 3; requestGlobalPicture below uses type
		// 3 and adds the picture size.
		sendMessage(requestGlobal, "global_request", handler, 2, 3);
	}

	public final void requestGlobalPicture(ResultHandler handler, int width, int height) {
		Bundle args = new Bundle();
		args.putInt("global_request_type", 3);
		args.putInt("picWidth", width);
		args.putInt("picHeight", height);
		sendMessage(args, "global_request", handler, 2, 3);
	}

	/**
	 * 清除请求
	 */
	public final void clearRequests() {
		sendMessage(new Bundle(), "clear", new ResultHandler(), 2, 0);
	}

	public final void quitApp() {
		send("quitapp", new ResultHandler(), 2, 0);
	}

	public final void stopRepeat() {
		send("stoprepeat", new ResultHandler(), 2, 0);
	}

	public final void queryStatus(ResultHandler handler) {
		send("status", handler, 2, 0);
	}

	public final void readZxg(ResultHandler handler) {
		send("readzxg", handler, 2, 0);
	}

	public final void saveIndParams(ArrayList<CDayData.IndParam> inds, ResultHandler handler) {
		Bundle argb = new Bundle();
		// The indicator list goes in as parcelables under "ind_array", next to the
		// "save_ind_params" command.
		argb.putParcelableArrayList("ind_array", inds);
		sendMessage(argb, "save_ind_params", handler, 2, 0);
	}

	/**
	 * Starts from an empty Bundle, so only the payload and the request type are sent.
	 */
	private void send(Object param, ResultHandler handler, int what, int requestType) {
		sendMessage(new Bundle(), param, handler, what, requestType);
	}

	// what 为 0、1、4、7 时 paramOrCmd 是请求参数，为 2 时是命令字符串
	private void sendMessage(Bundle bundle, Object paramOrCmd,
			ResultHandler handler, int what, int requestType) {
		// A null bundle drops the request without any reply.
		if (bundle != null) {
			Message msg = Message.obtain(null, what);
			// Codes 0, 1, 4 and 7 need a Parcelable, and any other object throws
			// ClassCastException. Code 2 needs a String. Any other code sends only requestType.
			if (what == 0) {
				bundle.putParcelable("param",
						(Parcelable) paramOrCmd);
			} else if (what == 1
					|| what == 4
					|| what == 7) {
				bundle.putParcelable("param",
						(Parcelable) paramOrCmd);
			} else if (what == 2) {
				bundle.putString("cmd", (String) paramOrCmd);
			}

			bundle.putInt("requestType", requestType);
			msg.setData(bundle);

			if (handler != null) {
				// The service replies to this Messenger, which delivers the reply to the handler's
				// own thread.
				msg.replyTo = new Messenger(handler);
			}
			try {
				// Before the connection is made, or after a disconnect, messenger is null and the
				// message is silently dropped. A RemoteException is swallowed, and the handler
				// gets no callback in either case.
				if (messenger != null && msg != null) {
					messenger.send(msg);
				}
			} catch (RemoteException e) {
			}
		}
	}

	public interface ConnectListener {
	}

	private Context context; // 用于绑定
	private Intent serviceIntent = null;
	private Messenger messenger = null;
	private ServiceConnection connection = new ServiceConnection() {

		@Override
		public final void onServiceDisconnected(ComponentName name) {
			// Only the Messenger is cleared. bound stays true, so init will not bind again until
			// release has run.
			messenger = null;
		}

		@Override
		public final void onServiceConnected(ComponentName name, IBinder service) {
			messenger = new Messenger(service);
			// onReady runs only on a connection that follows initWithCallback, and it runs on
			// every reconnect while the callback stays set.
			if (connectCallback != null) {
				connectCallback.onReady();
			}
		}
	};

	/**
	 * True between a bindService call that returned true and the matching unbind.
	 */
	private boolean bound;

}
