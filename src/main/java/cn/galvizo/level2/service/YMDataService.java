package cn.galvizo.level2.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.galvizo.data.AppPrefs;
import com.galvizo.data.AppUtil;
import com.galvizo.data.DataCenter;
import com.galvizo.data.json.CJsonData;
import com.galvizo.data.quote.CDayData;
import com.galvizo.pack.param.YMDataParam;
import com.galvizo.pack.param.YMLoginDataParam;
import com.galvizo.pack.param.json.YMHttpParam;
import com.galvizo.pack.param.json.YMJsonParam;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 行情及JSON数据服务 (action cn.galvizo.et.lite.YMDataService), the server side of
 * DataServiceClient. Message what: 0 binary param, 1 JSON param, 2 command in "cmd", 4 text
 * request retried once on error, 7 text request (a GET's reply has the body's bytes under "image"
 * too); "requestType" is the HttpRequestManager flag.
 * Replies to msg.replyTo: the request's own what with the data (onSuccess), 3 error, 5 start and
 * 6 finish with the pending count, all under "message".
 */
public class YMDataService extends Service {

	public static final String ACTION = "cn.galvizo.et.lite.YMDataService";

	private Messenger messenger;
	private GlobalRequestManager globalRequest;
	/** Urls of the clients' quote and text requests still running (one entry per request), for "cancel". */
	private final List<String> activeUrls = new ArrayList<String>();
	/** The page (its param's tag) of each running quote request: a page's "cancel" drops the replies of its own. */
	private final Map<SimpleCallback, String> quotePages = new HashMap<SimpleCallback, String>();

	@Override
	public void onCreate() {
		super.onCreate();
		HttpRequestManager.init(getApplicationContext());
		globalRequest = GlobalRequestManager.getInstance(getApplicationContext());
		messenger = new Messenger(new RequestHandler());
		// 定时清理缓存、更新本地股票列表
		Intent timer = new Intent("com.galvizo.pf.intent.action.YM_TIMER_SERVICE");
		timer.setPackage(getPackageName());
		startService(timer);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return messenger.getBinder();
	}

	@Override
	public void onDestroy() {
		globalRequest.cancelPending();
		super.onDestroy();
	}

	final class RequestHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			Bundle data = msg.getData();
			data.setClassLoader(YMJsonParam.class.getClassLoader());
			Messenger replyTo = msg.replyTo;
			int requestType = data.getInt("requestType");
			switch (msg.what) {
			case 0:
				requestBinary((YMDataParam) data.getParcelable("param"), requestType, replyTo);
				break;
			case 1:
				requestJson((YMJsonParam) data.getParcelable("param"), requestType, replyTo);
				break;
			case 2:
				runCommand(data.getString("cmd"), data, replyTo);
				break;
			case 4:
				requestText((YMHttpParam) data.getParcelable("param"), requestType, 4, 1, replyTo);
				break;
			case 7:
				YMHttpParam httpParam = (YMHttpParam) data.getParcelable("param");
				if (httpParam != null && httpParam.isGetMode()) // pictures (ImageLoader, 签到's ads) read the bytes
					requestBytes(httpParam, requestType, replyTo);
				else // a form post (我的's ad list, feedback) keeps its form: its text
					requestText(httpParam, requestType, 7, 0, replyTo);
				break;
			default:
				super.handleMessage(msg);
			}
		}
	}

	private static void reply(Messenger replyTo, int what, Bundle args) {
		if (replyTo != null) {
			Message msg = Message.obtain(null, what);
			msg.setData(args);
			try {
				replyTo.send(msg);
			} catch (RemoteException e) {
			}
		}
	}

	private static void replyInt(Messenger replyTo, int what, int value) {
		Bundle args = new Bundle();
		args.putInt("message", value);
		reply(replyTo, what, args);
	}

	private static void replyError(Messenger replyTo, String error) {
		Bundle args = new Bundle();
		args.putString("message", error);
		reply(replyTo, 3, args);
	}

	/**
	 * Page requests do not mark the service busy: a scheduled global request sent while busy is skipped, not held,
	 * so the one-shot start-up requests (config, upgrade) would be lost behind the first page's quotes.
	 */
	private void onRequestStart(int count, Messenger replyTo) {
		replyInt(replyTo, 5, count);
	}

	private void onRequestFinish(String url, int count, Messenger replyTo) {
		activeUrls.remove(url);
		replyInt(replyTo, 6, count);
	}

	private void requestBinary(final YMDataParam param, int flag, final Messenger replyTo) {
		if (param == null) {
			return;
		}
		DataCenter.getInstance().cacheGoodsParam(param);
		final String url = param.isMobileNet() || param instanceof YMLoginDataParam
				? HttpRequestManager.getMobileHost() : HttpRequestManager.getHost();
		SimpleCallback callback = new SimpleCallback() {
			@Override
			public void onStart(int size) {
				onRequestStart(size, replyTo);
			}

			@Override
			public void onComplete() {
				if (!quotePages.containsKey(this))
					return; // its page cancelled it
				Bundle args = DataCenter.getInstance().buildBundle(param, YMDataService.this);
				if (args == null) {
					args = new Bundle();
				}
				args.putParcelable("param", param);
				args.putBoolean("iscache", false);
				reply(replyTo, 0, args);
			}

			@Override
			public void onError(String error) {
				if (quotePages.containsKey(this))
					replyError(replyTo, error);
			}

			@Override
			public void onFinish(int size) {
				quotePages.remove(this);
				onRequestFinish(url, size, replyTo);
			}
		};
		quotePages.put(callback, param.tag);
		activeUrls.add(url);
		HttpRequestManager.requestBinary(param, flag, callback);
	}

	private void requestJson(final YMJsonParam param, int flag, final Messenger replyTo) {
		if (param == null) {
			return;
		}
		final String url = requestUrl(param);
		JsonDataCallback callback = new JsonDataCallback() {
			@Override
			public void onStart(int size) {
				onRequestStart(size, replyTo);
			}

			@Override
			public void onNetworkJson(CJsonData json) {
				replyJson(json, false);
			}

			@Override
			public void onCacheJson(CJsonData json) {
				replyJson(json, true);
			}

			private void replyJson(CJsonData json, boolean cache) {
				Bundle args = new Bundle();
				args.putParcelable("param", param);
				args.putParcelable("json", json);
				args.putBoolean("iscache", cache);
				reply(replyTo, 1, args);
			}

			@Override
			public void onError(String error) {
				replyError(replyTo, error);
			}

			@Override
			public void onFinish(int size) {
				onRequestFinish(url, size, replyTo);
			}
		};
		HttpRequestManager.requestJson(param, flag, callback);
	}

	private void requestText(final YMHttpParam param, final int flag, final int what, final int retries,
			final Messenger replyTo) {
		if (param == null) {
			return;
		}
		final String url = requestUrl(param);
		TextCallback callback = new TextCallback() {
			@Override
			public void onStart(int size) {
				onRequestStart(size, replyTo);
			}

			@Override
			public void onNetworkText(String text) {
				replyText(text, false);
			}

			@Override
			public void onCacheText(String text) {
				replyText(text, true);
			}

			private void replyText(String text, boolean cache) {
				Bundle args = new Bundle();
				args.putParcelable("param", param);
				args.putString("text", text);
				args.putBoolean("iscache", cache);
				reply(replyTo, what, args);
			}

			@Override
			public void onError(String error) {
				if (retries > 0) {
					requestText(param, flag, what, retries - 1, replyTo);
				} else {
					replyError(replyTo, error);
				}
			}

			@Override
			public void onFinish(int size) {
				onRequestFinish(url, size, replyTo);
			}
		};
		activeUrls.add(url);
		HttpRequestManager.requestText(param, flag, callback);
	}

	/** A GET of message 7: the body's bytes under "image", its text (UTF-8, as the text path reads it) under "text". */
	private void requestBytes(final YMHttpParam param, int flag, final Messenger replyTo) {
		final String url = requestUrl(param);
		ByteArrayCallback callback = new ByteArrayCallback() {
			@Override
			public void onStart(int size) {
				onRequestStart(size, replyTo);
			}

			@Override
			public void onNetworkBytes(byte[] data) {
				replyBytes(data, false);
			}

			@Override
			public void onCacheBytes(byte[] data) {
				replyBytes(data, true);
			}

			private void replyBytes(byte[] data, boolean cache) {
				Bundle args = new Bundle();
				args.putParcelable("param", param);
				args.putByteArray("image", data);
				args.putString("text", new String(data, Charset.forName("UTF-8")));
				args.putBoolean("iscache", cache);
				reply(replyTo, 7, args);
			}

			@Override
			public void onError(String error) {
				replyError(replyTo, error);
			}

			@Override
			public void onFinish(int size) {
				onRequestFinish(url, size, replyTo);
			}
		};
		activeUrls.add(url);
		HttpRequestManager.requestBytes(param, flag, callback);
	}

	/** The url HttpRequestManager sends, so that "cancel" finds the request. */
	private static String requestUrl(YMHttpParam param) {
		if (param.isGetMode() && param.params != null) {
			return param.getUrl() + param.params.getQueryString();
		}
		return param.getUrl();
	}

	private void runCommand(String cmd, Bundle data, Messenger replyTo) {
		if ("updateglobalmessage".equals(cmd)) {
			// 全局数据（配置、消息、升级、预警注册）的回复对象
			globalRequest.setReplyMessenger(replyTo);
		} else if ("global_request".equals(cmd)) {
			globalRequest.scheduleRequest(data);
		} else if ("cancel".equals(cmd) && !"null".equals(data.getString("uiname"))) {
			// A page's cancel forgets the quote requests tagged with its page name (BaseFragment tags them): they run on,
			// but their data and errors are not sent; other pages' requests and text and JSON requests are left alone.
			quotePages.values().removeAll(Collections.singleton(data.getString("uiname")));
		} else if ("cancel".equals(cmd)) {
			// The app's cancel (no page, as it quits) ends every running quote and text request. JSON requests finish:
			// a pager preloads a page's data beside the shown page (FragSQManager), and the next page's cancel must not
			// drop it.
			for (String url : new HashSet<String>(activeUrls)) {
				HttpRequestManager.cancelRequest(url);
			}
			activeUrls.clear();
		} else if ("stoprepeat".equals(cmd)) {
			globalRequest.cancelPending();
		} else if ("clear".equals(cmd)) {
			DataCenter.getInstance().clearAll();
		} else if ("quitapp".equals(cmd)) {
			globalRequest.cancelPending();
			globalRequest.setReplyMessenger(null);
			HttpRequestManager.loadJsonData();
			stopSelf();
		} else if ("status".equals(cmd)) {
			Bundle args = new Bundle();
			args.putInt("receivedBytes", HttpRequestManager.receivedBytes);
			args.putInt("expectedBytes", HttpRequestManager.expectedBytes);
			reply(replyTo, 2, args);
		} else if ("readzxg".equals(cmd)) {
			Bundle args = new Bundle();
			args.putParcelableArrayList("zxglist", AppUtil.getWatchlistGoods(this));
			reply(replyTo, 2, args);
		} else if ("save_ind_params".equals(cmd)) {
			data.setClassLoader(CDayData.IndParam.class.getClassLoader());
			ArrayList<CDayData.IndParam> inds = data.getParcelableArrayList("ind_array");
			if (inds != null) {
				for (CDayData.IndParam ind : inds) {
					CDayData.indParams.put(ind.type, ind);
				}
				AppPrefs.getInstance().saveCache(new CDayData());
			}
			reply(replyTo, 2, new Bundle());
		}
	}
}
