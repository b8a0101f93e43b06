/*
 * Runs app-wide JSON requests and acts on their results. scheduleRequest posts self-rescheduling
 * runnables on the main handler; each run rebuilds a YMJsonParam from a Bundle and passes it to
 * dispatchRequest. dispatchRequest hands the param to HttpRequestManager and routes each parsed
 * result to onParamResponse. onParamResponse branches on the parser class named in the param: it
 * updates shared state in DataCenter, InfoHolder, AppPrefs and UrlConfig, queues follow-up
 * requests, starts or stops the alert push service, and forwards results to the Messenger given to
 * setReplyMessenger. A busy flag set from outside makes scheduled runs skip their send while still
 * rescheduling, and cancelPending removes the queued scheduled runnables.
 */
package cn.galvizo.level2.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import cn.galvizo.ImageLoader;

import com.galvizo.data.AppPrefs;
import com.galvizo.data.AppState;
import com.galvizo.data.AppUtil;
import com.galvizo.data.COperationTipMsg;
import com.galvizo.data.DataCenter;
import com.galvizo.data.DebugConfig;
import com.galvizo.data.UrlConfig;
import com.galvizo.data.json.CAlertRegist;
import com.galvizo.data.json.CHDState;
import com.galvizo.data.json.CImageInfo;
import com.galvizo.data.json.CInfoRoot;
import com.galvizo.data.json.CJsonData;
import com.galvizo.data.json.CPFBengBengJsonData;
import com.galvizo.data.json.CPFFunctionJsonData;
import com.galvizo.data.json.CUpgradeInfoData;
import com.galvizo.data.json.InfoHolder;
import com.galvizo.data.user.CUserInfo;
import com.galvizo.pack.json.AlertPullListParser;
import com.galvizo.pack.json.AlertRegistParser;
import com.galvizo.pack.json.BengBengTask;
import com.galvizo.pack.json.FunctionTask;
import com.galvizo.pack.json.HDStateParser;
import com.galvizo.pack.json.ImageInfoParser;
import com.galvizo.pack.json.InfoRootParser;
import com.galvizo.pack.json.NewBootTipTask;
import com.galvizo.pack.json.ScrollInfoListTask;
import com.galvizo.pack.json.UpgradeInfoTask;
import com.galvizo.pack.param.json.JsonParamBuilder;
import com.galvizo.pack.param.json.YMJsonParam;

import java.io.ByteArrayInputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("DefaultLocale")
public class GlobalRequestManager {
	/**
	 * Created on the first getInstance call; the context from that call is the one kept.
	 */
	private static GlobalRequestManager instance = null;
	private final int codeSync = 7;

	private final int codeBase = 1001;
	private final int codeAlt = 1003;

	/**
	 * Server time of day from successive BengBeng responses, as HHmmss integers; static, so shared
	 * across the process.
	 */
	public static int previousTime = 0;
	public static int currentTime = 0;

	/**
	 * Zero means idle, and any other value makes scheduled runs skip sending.
	 */
	private int busy;
	/**
	 * Every runnable that scheduleRequest has posted, kept so cancelPending can remove them.
	 */
	private Vector<Runnable> pendingTasks = new Vector<Runnable>();

	private final int codeFunction = 91;
	private final int codeGlobal = 92;
	private final int codeHd = 93;
	private final int codePf = 94;
	private final int codeAlert = 95;
	private final int codeLogin = 96;

	/**
	 * Created with the no-arg Handler constructor, so it uses the Looper of the thread that built
	 * this manager. Scheduled requests and the delayed image and user-message runnables run there.
	 */
	Handler mainHandler = new Handler();
	/**
	 * Used only for the delayed upgrade and tip replies.
	 */
	private Handler delayHandler = new Handler();
	Context appContext = null;
	/**
	 * Target for forwarded results. While it is null, results are processed but nothing is sent
	 * back.
	 */
	Messenger replyMessenger = null;

	public static GlobalRequestManager getInstance(Context context) {
		if (instance == null) {
			instance = new GlobalRequestManager(context);
		}
		return instance;
	}

	private GlobalRequestManager(Context context) {
		busy = 0;
		appContext = context;
	}

	/**
	 * Sends a code 1 message holding the request param and its parsed JSON.
	 */
	private void forwardData(YMJsonParam param, CJsonData json) {
		if (replyMessenger != null) {
			Bundle args = new Bundle();
			args.putParcelable("param", param);
			args.putParcelable("json", json);
			sendReply(args, replyMessenger);
		}
	}

	/**
	 * A RemoteException is swallowed, so a reply to a dead client is lost without notice.
	 */
	private static void sendReply(Bundle args, Messenger messenger) {
		Message msg = Message.obtain(null, 1);
		msg.setData(args);
		try {
			messenger.send(msg);
		} catch (RemoteException e) {
		}
	}

	/**
	 * Fetches the image as bytes with request type 3. The URL is recorded as the user's imageUrl
	 * before saving, because saveImage names the cache file from that field.
	 */
	private void requestImage(final YMJsonParam imageParam) {
		if (imageParam != null) {
			HttpRequestManager.requestBytes(imageParam, 3,
					new ByteArrayCallback() {
						@Override
						public final void onNetworkBytes(byte[] bytes) {
							if (bytes != null) {
								String value = imageParam.getUrl();
								DataCenter.getInstance().getUserInfo().imageUrl = value;
								saveImage(bytes);
							}
						}
					});
		}
	}

	/**
	 * The cache file name is the decimal string of the imageUrl hash code, so each URL maps to its
	 * own file.
	 */
	private void saveImage(byte[] bytes) {
		if (bytes != null) {
			Bitmap bmp = BitmapFactory
					.decodeStream(new ByteArrayInputStream(bytes));
			AppPrefs.getInstance().saveBitmap(
					AppUtil.getCacheFilePath(appContext, String.valueOf(DataCenter.getInstance().getUserInfo().imageUrl.hashCode())),
					bmp);
		}
	}

	/**
	 * The push service gets a refresh time of 60 and the user id as extras. When logged in, mkstop
	 * first stops a running instance so it restarts with the new extras. When logged out, the
	 * service is only stopped.
	 */
	private void startAlertPush(String userid, boolean mkstop) {
		Intent intent = new Intent("cn.galvizo.newer.YMAlertPush");
		intent.setPackage(appContext.getPackageName()); // API 21+: a service intent must name its package
		intent.putExtra(YMAlertPush.freshTimeKey, (long) 60);
		intent.putExtra(YMAlertPush.userIdKey, userid);
		if (AppState.isLogin()) {
			if (mkstop) {
				appContext.stopService(intent);
			}
			appContext.startService(intent);
		} else {
			appContext.stopService(intent);
		}
	}

	public final void requestUserGlobal() {
		CUserInfo userInfo = DataCenter.getInstance().getUserInfo();
		// Runs only when there is no user info, or when the user has a double-info URL. It sends
		// global type 8 once, without scheduling a repeat.
		if (userInfo == null
				|| !TextUtils.isEmpty(userInfo.getDoubleInfoUrl())) {
			Bundle bundle = new Bundle();
			bundle.putString("cmd", "global_request");
			bundle.putInt("global_request_type", 8);
			bundle.putInt("requestType", 3);
			dispatchRequest(JsonParamBuilder.buildParam(bundle),
					bundle.getInt("requestType"));
		}
	}

	/**
	 * Called from dispatchRequest's success callback. It picks a branch by the parser class name
	 * stored in the param; a name matching no branch is ignored.
	 */
	protected final void onParamResponse(YMJsonParam param, CJsonData json) {
		GlobalRequestManager.class.getSimpleName();
		String message = "param : " + param.getUrl();
		DebugConfig.trace();
		if (param.taskClassName.equals(ImageInfoParser.class.getName())) {
			CUserInfo userInfo = DataCenter.getInstance().getUserInfo();
			CImageInfo imageInfo = (CImageInfo) json;

			String urlNew = imageInfo.getImageUrl();
			String urlOld = userInfo.imageUrl;
			// The download is scheduled only when the new URL is valid and differs from the stored
			// one, and it waits 20 seconds. The stored URL changes only after the bytes arrive.
			if (imageInfo.isValid() == true && !urlNew.equals(urlOld)
					&& mainHandler != null) {
				// 缓存大图
				Runnable imgRunnable = new Runnable() {
					@Override
					public void run() {
						YMJsonParam imageParam = new YMJsonParam(imageInfo.getImageUrl());
						requestImage(imageParam);
					}
				};
				mainHandler.postDelayed(imgRunnable, 20000);
			}
		} else if (param.taskClassName.equals(AlertRegistParser.class.getName())) {
			if (json != null) {
				CUserInfo userInfo = DataCenter.getInstance().getUserInfo();
				String lastAuthUid = null;
				if (userInfo != null) {
					// Steps run in this order: push is restarted for the old uid, then the uid is
					// replaced and cached, then push starts for a changed uid. Example: an old
					// valid "a" and a new "b" start push with "a" and then with "b", stopping
					// first both times.
					if (userInfo.hasValidAuthUid()) {
						lastAuthUid = userInfo.authUserId;
						startAlertPush(lastAuthUid, true);
					}
				}
				String newAuthUid = ((CAlertRegist) json).getAuthUserId();
				if (userInfo != null) {
					userInfo.authUserId = newAuthUid;
					AppPrefs.getInstance().saveCache(userInfo);
				}
				boolean restart = CUserInfo.isValidUid(lastAuthUid);
				if (newAuthUid != null && !newAuthUid.equals(lastAuthUid)) {
					startAlertPush(newAuthUid, restart);
				}
				if (replyMessenger != null) {
					forwardData(param, json);
				}
			}
		} else if (param.taskClassName.equals(AlertPullListParser.class.getName())) {
			forwardData(param, json);
		} else if (param.taskClassName.equals(InfoRootParser.class.getName())) {
			CInfoRoot root = (CInfoRoot) json;
			if (root != null) {
				root.toString();
				DebugConfig.trace();
				// The root is published to InfoHolder and written to cache before anything reads
				// it back. The main and share top images are then preloaded.
				InfoHolder.setInfoRoot(root);
				AppState.setCachedCount(CInfoRoot.getCachedCount());
				AppPrefs.getInstance().saveCache(root);
				CInfoRoot infoRoot = InfoHolder.getInfoRoot();
				ImageLoader mImageLorder=new ImageLoader();
				CInfoRoot.ImageItem mainTop = infoRoot.getMainTopImage();
				CInfoRoot.ImageItem shareTop = infoRoot.getShareTopImage();
				if (mainTop != null && !TextUtils.isEmpty(mainTop.url)) {
					mImageLorder.download(mainTop.url);
				}
				if (shareTop != null && !TextUtils.isEmpty(shareTop.url)) {
					mImageLorder.download(shareTop.url);
				}

				String userMessageUrl = root.getUserMessageUrl();
				if (!TextUtils.isEmpty(userMessageUrl)) {
					UrlConfig.messageBbUrl = userMessageUrl;
					CUserInfo userInfo = DataCenter.getInstance().getUserInfo();
					if (userInfo == null
							|| !TextUtils.isEmpty(userInfo.getDoubleInfoUrl())) {
						if (mainHandler != null) {
							// After 15 seconds this posts a scheduled type 5 request. That request
							// repeats by its own interval and is tracked in pendingTasks; this
							// one-shot runnable is not.
							Runnable userMessageRunnable = new Runnable() {
								@Override
								public void run() {
									Bundle bundle = new Bundle();
									bundle.putString("cmd", "global_request");
									bundle.putInt("global_request_type", 5);
									bundle.putInt("requestType", 3);
									scheduleRequest(bundle);
									mainHandler.removeCallbacks(this);
								}
							};
							mainHandler
									.postDelayed(userMessageRunnable, 15000);
						}
					}
				}

				String functionUrl = root.getFunctionUrl();
				if (!TextUtils.isEmpty(functionUrl)) {
					UrlConfig.functionConfigUrl = functionUrl;
					Log.i("YMGlobalRequest", "functionUrl = " + functionUrl);
					Bundle bundle = new Bundle();
					bundle.putString("cmd", "global_request");
					bundle.putInt("global_request_type", 9);
					bundle.putInt("requestType", 3);
					// Function config (type 9) is requested at once, and its result is handled by
					// the FunctionTask branch.
					dispatchRequest(JsonParamBuilder.buildParam(bundle),
							bundle.getInt("requestType"));
				}

				String userAddUrl = UrlConfig.getUserAddUrl();
				CUserInfo addUserInfo = DataCenter.getInstance().getUserInfo();
				// Type 0 is requested only when the user has no auth uid and an add URL is
				// configured.
				if ((addUserInfo == null || TextUtils.isEmpty(addUserInfo.authUserId))
						&& !TextUtils.isEmpty(userAddUrl)) {
					Bundle bundle = new Bundle();
					bundle.putString("cmd", "global_request");
					bundle.putInt("global_request_type", 0);
					bundle.putInt("requestType", 3);
					dispatchRequest(JsonParamBuilder.buildParam(bundle),
							bundle.getInt("requestType"));

				}

				COperationTipMsg msg = root.getOperationTipMsg();
				CUpgradeInfoData updateVersion = root.getUpgradeInfo();

				if (updateVersion != null) {
					Runnable updateRunnable = new Runnable() {
						@Override
						public void run() {
							Bundle args = new Bundle();
							args.putParcelable("param",
									param);
							args.putParcelable(
									"updateVersion",
									updateVersion);
							if (replyMessenger != null) {
								sendReply(args, replyMessenger);
							}
						}
					};
					// The upgrade reply goes out after 12 seconds and the tip reply after 13.
					// replyMessenger is read when they run, not now.
					delayHandler.postDelayed(updateRunnable, 12000);
				}

				if (msg != null) {
					Runnable msgRunnable = new Runnable() {
						@Override
						public void run() {
							Bundle args = new Bundle();
							args.putParcelable("param",
									param);
							args.putParcelable("logintip",
									msg);
							if (replyMessenger != null) {
								sendReply(args, replyMessenger);
							}
						}
					};
					delayHandler.postDelayed(msgRunnable, 13000);
				}

				// This immediate reply carries the param and ub, plus alertregist only while it is
				// not registered. It reaches the client before the delayed replies.
				Bundle arg = new Bundle();
				arg.putParcelable("param", param);
				arg.putInt("ub", root.getUb());

				CAlertRegist regist = root.getAlertRegist();
				if (regist != null && !regist.isRegistered()) {
					arg.putParcelable("alertregist", regist);
				}
				if (replyMessenger != null) {
					sendReply(arg, replyMessenger);
				}
			}
			// Runs whether or not the root was null.
			AppPrefs.clearInfoTypePrefs(appContext);
		} else if (param.taskClassName.equals(ScrollInfoListTask.class.getName())) {
			forwardData(param, json);
		} else if (param.taskClassName.equals(BengBengTask.class.getName())) {
			String text = "" + json;
			DebugConfig.release();
			if (json instanceof CPFBengBengJsonData) {
				CUserInfo userInfo = DataCenter.getInstance().getUserInfo();
				CPFBengBengJsonData bb = (CPFBengBengJsonData) json;

				// The response's refresh interval becomes the builder's default timeout and this
				// param's interval.
				JsonParamBuilder.defaultTimeout = bb.getRefreshInterval();
				param.interval = JsonParamBuilder.defaultTimeout;

				String stime = null;
				if (bb.serverStatus != null) {
					stime = bb.serverStatus.serverTime;
				}
				if (stime != null) {
					try {
						SimpleDateFormat format = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm:ss");
						// The time part becomes an HHmmss integer. For example, "09:35:00" formats
						// as "093500" and parses to 93500, dropping the leading zero.
						Date date = format.parse(stime);
						try {
							SimpleDateFormat timeOfDayFormat = new SimpleDateFormat(
									"HHmmss");
							String st = timeOfDayFormat.format(date);
							int time = Integer.parseInt(st);
							// Shifts the previous sample. On the first response, previousTime is
							// 0, so it is set equal to the current time.
							previousTime = currentTime;
							currentTime = time;
							if(previousTime == 0) {
								previousTime = currentTime;
							}

							boolean previousTimeIsInValidTime = AppUtil
									.isValidMarketCode(previousTime);
							boolean currentTimeIsInValidTime = AppUtil
									.isValidMarketCode(currentTime);
							// refreshGoods gets true only when isValidMarketCode holds for the
							// previous time and fails for the current one. The booleans are
							// computed before previousTime is reset here.
							if (previousTimeIsInValidTime != currentTimeIsInValidTime) {
								previousTime = currentTime;
							}
							DataCenter.getInstance().refreshGoods(previousTimeIsInValidTime && !currentTimeIsInValidTime, currentTime);
						} catch (Exception e) {
						}
						try {
							SimpleDateFormat stockListTimeFormat = new SimpleDateFormat(
									"yyyy-MM-dd HH:mm:ss");

							if (userInfo.stockListTime == null
									|| userInfo.stockListTime.length() == 0) {
								date.getTime();
							} else {
								Date lastTime = stockListTimeFormat.parse(userInfo.stockListTime);
								if ((lastTime.getMonth() != date.getMonth() || lastTime.getDate() != date.getDate())
										&& Integer.parseInt(new SimpleDateFormat("HHmmss").format(date)) > 93500) {
									date.getTime();
								}
							}

						} catch (Exception e) {
						}
					} catch (ParseException e) {
					}
				}
				// User info is written to cache after the time handling, whether or not a server
				// time was present.
				AppPrefs.getInstance().saveCache(userInfo);
			}
			// Forwarded for any BengBeng result, including one that is not CPFBengBengJsonData.
			forwardData(param, json);
		}
		else if (param.taskClassName.equals(NewBootTipTask.class.getName())) {
			forwardData(param, json);
		}
		else if (param.taskClassName.equals(UpgradeInfoTask.class.getName())) {
			forwardData(param, json);
		}
		else if (param.taskClassName.equals(HDStateParser.class.getName())) {
			CHDState hdstate = (CHDState) json;
			if (hdstate != null) {
				String cversion = hdstate.getVersion();
				String lastValue = (appContext.getSharedPreferences("System_HD",
						Context.MODE_PRIVATE)).getString("hdState", "");
				CHDState lastState = new CHDState(lastValue);
				// Writes only when the incoming version is non-empty and differs from the version
				// parsed from the stored hdState string.
				if (!TextUtils.isEmpty(cversion)
						&& !cversion.equals(lastState.getVersion())) {
					JSONObject obj = hdstate.toJson();
					if (obj != null) {
						String savedStr = obj.toString();
						String version = null;
						if (obj.has("version")) {
							try {
								version = obj.getString("version");
							} catch (JSONException e) {
								version = null;
							}
						}
						SharedPreferences sp = appContext.getSharedPreferences("System_HD",
								Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = sp.edit();
						if (editor != null) {
							String oldVersion = sp.getString("version", null);
							// isNewActivity is raised when the separately stored "version" key is
							// empty or differs from the JSON's version. commit writes
							// synchronously.
							if (TextUtils.isEmpty(oldVersion)
									|| !oldVersion.equals(version)) {
								editor.putBoolean("isNewActivity", true);
							}
							editor.putString("hdState", savedStr);
							if (!TextUtils.isEmpty(version)) {
								editor.putString("version", version);
							}
							editor.commit();
						}
					}
				}
			}
			// Forwarded even when the state is null or unchanged.
			forwardData(param, json);
		} else if (param.taskClassName.equals(FunctionTask.class.getName())) {
			// Reads the static function table of CPFFunctionJsonData rather than the response
			// object. This result is not forwarded.
			InfoHolder.setNoticeMap(CPFFunctionJsonData.functions);
		}
	}

	// 按 param 中的间隔重复执行请求，忙碌时跳过本次发送
	public final void scheduleRequest(final Bundle argb) {
		if (argb != null) {
			// Each run rebuilds the param from the same bundle. Example: an interval of 5000 runs
			// now and then every 5 seconds; an interval of 0 runs once; a null param stops the
			// runnable.
			Runnable timer = new Runnable() {
				@Override
				public void run() {
					YMJsonParam param = JsonParamBuilder.buildParam(argb);
					if (param != null) {
						if (!isBusy()) {
							dispatchRequest(param, argb.getInt("requestType"));
						}
						// Removes any other queued post of this runnable, so at most one post of
						// it is pending before the repost.
						if (pendingTasks.contains(this)) {
							mainHandler.removeCallbacks(this);
						}
						if (param.interval > 0) {
							mainHandler.postDelayed(this, param.interval);
						}
					} else {
						mainHandler.removeCallbacks(this);
					}
				}
			};

			// Added before posting so cancelPending can remove it even before its first run.
			pendingTasks.add(timer);
			mainHandler.post(timer);
		}
	}

	private void dispatchRequest(final YMJsonParam param, int requestType) {
		if (param != null) {
			// Only successful results are routed on. Start, error and finish events are ignored.
			HttpRequestManager.requestJson(param, requestType,
					new JsonDataCallback() {
						@Override
						public void onStart(int requestId) {
						}

						@Override
						public void onNetworkJson(CJsonData json) {
							String message = "onRequestSuccess   ======="
									+ json;
							DebugConfig.release();
							onParamResponse(param, json);

						}

						@Override
						public void onError(String error) {
						}

						@Override
						public void onFinish(int requestId) {
						}
					});
		}
	}

	public final void setReplyMessenger(Messenger messenger) {
		// Passing null stops forwarding; the results are still processed.
		replyMessenger = messenger;
	}

	public final void cancelPending() {
		int size = pendingTasks.size();
		for (int i = 0; i < size; i++) {
			// Removes only the scheduleRequest runnables. Runnables posted directly on either
			// handler stay queued.
			mainHandler.removeCallbacks(pendingTasks.elementAt(i));
		}
		pendingTasks.clear();
	}

	public final void setBusy(int what) {
		busy = what;
	}

	public final boolean isBusy() {
		return (busy != 0);
	}
}
