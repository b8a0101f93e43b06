/*
 * Runs an Android service that polls two server endpoints on repeating timers. One is a lite-push
 * system-message URL and the other is an alert-history web service; new items from either become
 * status-bar notifications. onStartCommand sets both intervals, loads cached alert history and the
 * saved recent-id list, then posts both runnables; each poll reschedules itself, and each
 * successful response restarts its timer with the interval the server returns. A bound client
 * registers its reply Messenger with MSG_REGISTER and receives MSG_UPDATE_PAGE or MSG_SYNC after
 * each response. A bounded list of recent item ids, shared by both paths and persisted in the
 * "page_config" preferences, keeps an item from being notified twice; per-user stored alert times
 * let each alert request ask only for newer items.
 */
package cn.galvizo.level2.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;

import cn.galvizo.level2.CStock;
import cn.galvizo.newer.R;

import com.galvizo.data.AlertManager;
import com.galvizo.data.AppPrefs;
import com.galvizo.data.AppState;
import com.galvizo.data.DataCenter;
import com.galvizo.data.UrlConfig;
import com.galvizo.data.json.CAlertHisElement;
import com.galvizo.data.json.CAlertPullGoods;
import com.galvizo.data.json.CAlertPullHisList;
import com.galvizo.data.json.CPFPushJsonDataAcitvitySystemXinxi;
import com.galvizo.data.user.CUserInfo;
import com.galvizo.pack.json.AlertPullGoodsParser;
import com.galvizo.pack.json.PushActivitySystemTask;
import com.galvizo.pack.param.json.YMHttpRequestParams;
import com.galvizo.pack.param.json.YMJsonParam;
import com.galvizo.rsa.RsaEncryptor;

import java.net.URLEncoder;
import java.text.ParseException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Bound and started service whose state (intervals, last alert dates, recent ids, client
 * messenger) is touched only from callbacks and runnables posted to its own handler.
 */
@SuppressLint({ "HandlerLeak" })
public class YMAlertPush extends Service
{   
	// Intent extra read by onStartCommand as a polling interval in seconds, defaulting to 60 when
	// absent.
	public static String freshTimeKey = "freshTime";
	public static String userIdKey = "userID";
	
	private static boolean enabled = true;
	
	// Both intervals start at one minute, and their setters raise any smaller value to 60000 ms,
	// so no poll runs more often than once a minute.
	private long systemMessageIntervalMs = 1 * 60 * 1000;	//litepush接口刷新间隔，毫秒
	private long alertIntervalMs = 1 * 60 * 1000;	//预警接口刷新间隔
	// In-memory latest alert times for the stock, news and system groups, merged with the stored
	// times before each request and sent as date1 to date3.
	private String lastDate1, lastDate2, lastDate3;
	
	private NotificationManager notificationManager;
	
	//轮询litepush
	private Runnable systemMessageRunnable = new Runnable()
	{
		// Removing any pending copy first keeps at most one instance queued; reposting before the
		// request keeps polling alive even if the request fails or never calls back.
		public void run()
		{
			handler.removeCallbacks(systemMessageRunnable);
			setSystemMessageInterval(systemMessageIntervalMs);
			handler.postDelayed(systemMessageRunnable, systemMessageIntervalMs);
			requestSystemMessage();
		}
	};
	
	//轮询预警
	private Runnable alertRunnable = new Runnable()
	{
		public void run()
		{
			handler.removeCallbacks(alertRunnable);
			setAlertInterval(alertIntervalMs);
			handler.postDelayed(alertRunnable, alertIntervalMs);
			requestAlertHistory();
		}
	};
	
	// No-arg Handler binds to the looper of the thread that creates the service; it only acts on
	// register and unregister messages from the client.
	private Handler handler = new Handler()
	{
		public void handleMessage(android.os.Message msg)
		{
			super.handleMessage(msg);
			
			if (msg.what == CStock.MSG_REGISTER)
			{
				// Registration stores the reply Messenger and fires both requests at once, but
				// restarts only the alert timer; the system-message timer keeps its existing
				// schedule.
				clientMessenger = msg.replyTo;
				requestSystemMessage();	//系统消息,	//litepush 消息
				requestAlertHistory();	//预警
				
				//启动定时器
				handler.removeCallbacks(alertRunnable);
				setAlertInterval(alertIntervalMs);
				handler.postDelayed(alertRunnable, alertIntervalMs);
			}
			else if (msg.what == CStock.MSG_UNREGISTER)
			{
				// Unregistering persists the recent ids but leaves clientMessenger pointing at the
				// old client.
				saveRecentIds();
			}
		}
	};
	
	private Messenger messenger = new Messenger(handler);
	// Until a client registers, result messages go to this service's own handler instead of a
	// client.
	private Messenger clientMessenger = new Messenger(handler);
	private BroadcastReceiver connectivityReceiver = new BroadcastReceiver()
	{
		
		@Override
		public void onReceive(Context context, Intent intent)
		{
			if (intent == null)
				return;
			String action = intent.getAction();
			
			if (action != null && action.equals(ConnectivityManager.CONNECTIVITY_ACTION))
			{
				ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
				if (cm != null)
				{
					NetworkInfo info = cm.getActiveNetworkInfo();
					// Every connectivity broadcast that finds an available, connected network
					// fires both requests immediately, on top of the timers.
					if (info != null && info.isAvailable() && info.isConnected())
					{
						requestSystemMessage();	//系统消息
						requestAlertHistory(); //预警
						
						onConnectivityChecked();
					}
					else
					{
						onConnectivityChecked();
					}
				}
			}
		}
	};
	
	@Override
	public IBinder onBind(Intent intent)
	{
		return messenger.getBinder();
	}
	
	@Override
	public void onCreate()
	{	
		super.onCreate();
		//在YMAlertPush中初始化 DataServiceClient
		DataServiceClient.init(getApplicationContext());
		registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	/**
	 * Notification.setLatestEventInfo is gone since API 23: the notification rebuilt with a
	 * Builder (on a channel since API 26), keeping its icon, ticker, time, sound and flags.
	 */
	private Notification withLatestEventInfo(Notification n, CharSequence title, CharSequence text, PendingIntent intent) {
		// Calling createNotificationChannel again with the same id is allowed; an existing channel
		// keeps its user-changed importance.
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= 26) {
			NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			nm.createNotificationChannel(new NotificationChannel("ym_alert_push", "预警及消息", NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(this, "ym_alert_push");
		} else {
			builder = new Notification.Builder(this);
		}
		Notification built = builder.setSmallIcon(n.icon).setTicker(n.tickerText).setWhen(n.when).setSound(n.sound)
				.setContentTitle(title).setContentText(text).setContentIntent(intent).build();
		// build() sets its own flags, so the caller's FLAG_SHOW_LIGHTS and FLAG_AUTO_CANCEL are
		// OR'd back in.
		built.flags |= n.flags;
		return built;
	}

	// Returns the cached auth user id, or "" when it is null or fails isValidUid; an empty result
	// disables alert requests.
	private static String getAlertUserId()
	{
		CUserInfo userInfo = new CUserInfo();
		AppPrefs.getInstance().loadCache(userInfo);
		String userId = "";
		if (userInfo.authUserId != null && CUserInfo.isValidUid(userInfo.authUserId))
			userId = userInfo.authUserId;
		return userId;
	}
	
	private String readConfig(String key)
	{
		// Both helpers share the private "page_config" file; commit writes synchronously before
		// returning.
		SharedPreferences sp = getSharedPreferences("page_config", MODE_PRIVATE);
		return sp.getString(key, "");
	}
	
	public final void writeConfig(String key, String value)
	{
		SharedPreferences sp = getSharedPreferences("page_config", MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(key, value);
		editor.commit();
	}
	
	/**
	 * 构造预警消息请求参数，用户无效时返回null
	 */
	private YMJsonParam buildAlertParams()
	{
		YMJsonParam p = null;
		
		String userId = getAlertUserId();
		// An empty id or "-1" leaves p null, and requestAlertHistory then sends nothing.
		if (!TextUtils.isEmpty(userId) && !userId.equals("-1"))
		{
			p = new YMJsonParam(UrlConfig.getWsUrl());
			YMHttpRequestParams requestParams = new YMHttpRequestParams();
			
			requestParams.put("idx", userId);
			String[] savedTimes = loadAlertTimes();
			
			// Each stored time only moves forward: the later of the in-memory and saved value
			// wins, and empty results are left out of the request.
			lastDate1 = latestTime(lastDate1, savedTimes[0]);
			lastDate2 = latestTime(lastDate2, savedTimes[1]);
			lastDate3 = latestTime(lastDate3, savedTimes[2]);
			
			if (!TextUtils.isEmpty(lastDate1))
				requestParams.put("date1", lastDate1);
			if (!TextUtils.isEmpty(lastDate2))
				requestParams.put("date2", lastDate2);
			if (!TextUtils.isEmpty(lastDate3))
				requestParams.put("date3", lastDate3);
			
			// Device fields are added only while a CStock instance exists; otherwise the request
			// carries just the user id and dates.
			if(CStock.getInstance()!=null){
				//push推送信息的设备参数
				CUserInfo sysuserInfo = DataCenter.getInstance().getUserInfo();
				String uid = sysuserInfo.getVisibleUserName();				
								
				try {
					CStock.getInstance().getPackageManager().getPackageInfo(CStock.getInstance().getPackageName(), 0);
				} catch (PackageManager.NameNotFoundException e) {
				}
				// guid is the RSA-encrypted visible user name with edges trimmed and newlines
				// removed, or "" when the name is null or empty.
				requestParams.put("guid",uid == null || TextUtils.isEmpty(uid)?"":new RsaEncryptor().encrypt(uid,"public_key.der").trim().replace("\n", ""));
				requestParams.put("userType", sysuserInfo.loginType);
				requestParams.put("deviceId", sysuserInfo.imei);
				requestParams.put("token", "");
				requestParams.put("deviceName", URLEncoder.encode(Build.MODEL));
				requestParams.put("deviceModel",URLEncoder.encode(sysuserInfo.platform));
				requestParams.put("deviceVersion",URLEncoder.encode(Build.VERSION.RELEASE));
				
				requestParams.put("version",  CUserInfo.getAppVersion());
				requestParams.put("development",0);
				// status is 9 while the app is visible and 0 otherwise.
				requestParams.put("status",AppState.isVisible()?9:0);
				
				requestParams.put("platform",10);
				requestParams.put("productId",22);
				requestParams.put("pushMode",3);
			}
			
			// The named parser class turns the response into a CAlertPullGoods, which comes back
			// in the result Bundle under "json".
			p.taskClassName = AlertPullGoodsParser.class.getName();	//解析类
			p.params = requestParams;
		}
		
		return p;
	}
	
	// Picks the later of two formatted times: time2 when time1 is empty, time1 when time2 is empty
	// or on a tie. When either string fails to parse, time1 is returned unchanged; e.g. ("", T)
	// gives T, while (A, B) gives B only if B parses to a later instant than A.
	private static String latestTime(String time1, String time2)
	{
		String time = time1;
		if (!TextUtils.isEmpty(time2))
		{
			try
			{
				if (TextUtils.isEmpty(time))
				{
					time = time2;
				}
				else
				{
					long date1 = CAlertHisElement.DATE_FORMAT.parse(time1).getTime();
					long date2 = CAlertHisElement.DATE_FORMAT.parse(time2).getTime();
					time = date2 > date1 ? time2 : time1;
				}
			}
			catch (ParseException e)
			{

			}
			catch (Throwable t)
			{

			}
		}
		return time;
	}
	
	protected final void requestAlertHistory(){
		YMJsonParam p = this.buildAlertParams();
		
		if (p != null)
		{
			//执行预警信息请求
			final DataServiceClient client = DataServiceClient.getInstance();
			if (client != null)
				client.sendJsonParamWithType(p, 3,new ResultHandler() {
					
					@Override
					public void onSuccess(Bundle param) {
						
						// The parcelable must be read with this class loader, otherwise
						// unparcelling CAlertPullGoods fails.
						param.setClassLoader(CAlertPullHisList.class.getClassLoader());
						final CAlertPullGoods json = (CAlertPullGoods) param.getParcelable("json");
						if (json == null)
							return;
						/**
						 * 修改心跳时间
						 */
						int type = json.getType();
						// The server's type field is an interval in seconds: type 30 gives 30000
						// ms, clamped to 60000; type 300 gives 300000 ms. The timer is then
						// restarted, so the next poll comes one full interval after this response.
						setAlertInterval((long) (type * 1000));
						//轮询预警
						handler.removeCallbacks(alertRunnable);
						setAlertInterval(alertIntervalMs);
						handler.postDelayed(alertRunnable, alertIntervalMs);
						
						if (json.getJsonObject() != null)
						{
							json.getJsonObject().toString();
							onRefreshed();
						}
						
						final List<CAlertHisElement> alertList = json.getElements();
						final AlertManager alertManager = AlertManager.getInstance();
						
						//提示用
						CAlertHisElement maxAlertItem = null;
						// Finds the element with the largest getTime(); on ties the earlier
						// element stays, and an empty list leaves it null, so nothing is notified.
						for (int i = 0; i < alertList.size(); i++)
						{
							CAlertHisElement item = alertList.get(i);
							if (maxAlertItem == null)
								maxAlertItem = item;
							maxAlertItem = item.getTime() > maxAlertItem.getTime() ? item : maxAlertItem;
						}
						
						// 判断通知是否有效：历史中已有同id的则不通知
						boolean validNotification = false;
						CAlertHisElement maxIdAlertItem = maxAlertItem;
						if (maxAlertItem != null)
						{
							int maxId = maxAlertItem.getId();
							validNotification = true;
							Iterator<CAlertHisElement> i = alertManager.getHistoryList().iterator();
							while(i.hasNext())
							{
								CAlertHisElement item = i.next();
								
								if (item == null)
									continue;
								int altitemid = item.getId();
								if (altitemid == maxId)
								{
									
									validNotification = false;
									break;
								}
							}
						}
						
						// isDuplicateId runs last and only when the other checks pass; it also
						// records the id, so a second response with the same id is not shown
						// again.
						if (validNotification && maxIdAlertItem != null && maxIdAlertItem.getJsonObject() != null && !isDuplicateId(maxIdAlertItem.getId()))
						{
							notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
							Notification n = new Notification();
							n.icon = R.drawable.estock_icon;
			
							String tit = maxIdAlertItem.getTitle();
							String tie = maxIdAlertItem.getContent();
							// When the content is empty or the text "null", the title becomes the
							// body text and a fixed string becomes the title.
							if (TextUtils.isEmpty(tie) || tie == null || tie.toLowerCase().equals("null"))
							{
								tie = tit;
								tit = "微股";
							}
							n.tickerText = tit + "  " + tie;
							
							n.when = java.lang.System.currentTimeMillis();
							n.flags = Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_AUTO_CANCEL;
							n.sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
							
							Intent i = new Intent(YMAlertPush.this, CStock.class);
							i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							
							Bundle b = new Bundle();
							Bundle info = new Bundle();
							info.putBoolean("is_alert_his",true);
							info.putString("EXTRA_KEY_BUNDLE_FLAG", "isAlert");
							b.putBundle("EXTRA_KEY_BLOCKBUNDLE", info);
							// Sets a per-user "alert_state" flag in page_config to "true" each
							// time an alert notification is built.
							writeConfig("alert_state"+CUserInfo.getCurrent().userName,"true");
							
							// A timestamped data URI makes each Intent distinct, so with request
							// code 0 and FLAG_UPDATE_CURRENT a new PendingIntent does not
							// overwrite the extras of an earlier one.
							i.setData(Uri.parse("push_alert://" + System.currentTimeMillis()));
							i.putExtras(b);
			
							n = withLatestEventInfo(n, tit, tie, PendingIntent
									.getActivity(YMAlertPush.this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
							int id = nextNotificationId();
							try {
								// A SecurityException from notify is swallowed so that the history
								// merge and the client message below still run.
								notificationManager.notify(id, n);
							} catch (SecurityException e){
								// 忽略
							}
						}
						
						/**
						 * 发送消息
						 */
						Message message = Message.obtain(null, CStock.MSG_UPDATE_PAGE);
						if (alertManager != null){
							// Saving the group times from the merged history lets the next
							// buildAlertParams send dates that skip items already received.
							alertManager.mergeHistory(alertList);
							
							// 合并历史后，保存各组最新的预警时间
							saveLatestTimes(alertManager.getHistoryList());
						}
						try
						{
							if (clientMessenger != null)
								clientMessenger.send(message);
						}
						catch (RemoteException e)
						{
							
						}
					}
				});
		}
	}


	public static void onRefreshed()
	{}
	
	public static void onConnectivityChecked()
	{
		
	}
	
	private int notificationCounter = 0;
	
	// Cycles through ids 0, 1, 2, 0, 1, 2, so at most three notifications from this service are
	// visible; the fourth replaces id 0.
	private int nextNotificationId()
	{
		if (notificationCounter < 3)
			return notificationCounter++;
		else
		{
			notificationCounter = 0;
			return notificationCounter++;
		}
	}
	
	//litepush
	/**
	 * 请求系统消息
	 */
	protected final void requestSystemMessage()
	{
		// topid is the id of the first item from the previous response, stored under push_key, or
		// "" before any response.
		String pushKey = readConfig(pushKeyName);
		
		CUserInfo cu = DataCenter.getInstance().getUserInfo();
		
		String lastRet = cu.getDoubleInfoUrl();
		
		// With no stored query suffix, the cached count is reset and a default suffix is appended
		// instead.
		if(lastRet==null || lastRet.length()==0){
			AppState.setCachedCount(0);
			lastRet = "fm=0&se=16";
		}
		
		YMHttpRequestParams params = new YMHttpRequestParams();
		params.put("topid", pushKey);
		
		// URL is litePushUrl, then the topid query, then "&" and the stored suffix.
		StringBuffer sb = new StringBuffer(UrlConfig.litePushUrl).append(params.toQueryString())
				.append("&" + lastRet);
		YMJsonParam p = new YMJsonParam(sb.toString());
		p.setHeaders(cu.buildAuthHeaders());
		p.requestMode = 1;
		p.taskClassName = PushActivitySystemTask.class.getName();
		final DataServiceClient client = DataServiceClient.getInstance();
		
		if(client != null){
			client.sendJsonParamWithType(p,3,new ResultHandler() {
				
				@Override
				public void onSuccess(Bundle param) {
					param.setClassLoader(CPFPushJsonDataAcitvitySystemXinxi.class.getClassLoader());
					final CPFPushJsonDataAcitvitySystemXinxi json = (CPFPushJsonDataAcitvitySystemXinxi)param.getParcelable("json");
					
					if(json != null && json.data!=null){
						/**
						 * 修改心跳时间
						 */
						int xintiao = json.data.interval;
						// interval is in seconds with the same one-minute floor; when data is null
						// the timer is not restarted here and the runnable's own repost stands.
						setSystemMessageInterval(xintiao*1000);
						
						//轮询litepush
						handler.removeCallbacks(systemMessageRunnable);
						setSystemMessageInterval(systemMessageIntervalMs);
						handler.postDelayed(systemMessageRunnable, systemMessageIntervalMs);
						
						if (json.getJsonObject() != null)
						{
							json.getJsonObject().toString();
							onRefreshed();
						}

						CPFPushJsonDataAcitvitySystemXinxi.PushData pfData = json.data;
						//判断相同就不显示了
						int xxid = pfData.items!=null&&pfData.items.length>0&&pfData.items[0]!=null&&isDuplicateId(pfData.items[0].id) ? 1: 0 ;
						if(xxid==0){
							String tie = "";
							// simpleTitle becomes the notification title and content becomes its
							// text; null or "null" content means nothing is shown.
							if(pfData!=null && pfData.items!=null && pfData.items.length>0 ){   //通知条的
								tie = pfData.items[0].simpleTitle;
							}
							String tit = pfData!=null && pfData.items!=null && pfData.items.length>0 ? pfData.items[0].content:null;
							
							if(!TextUtils.isEmpty(tit) && tit!=null && !tit.toLowerCase().equals("null")){
								
								//相同第二次的内容不通知
								boolean isEqua = false;
								// A second guard compares the id with the "xiangtong_" page config
								// in CStock and stores the new id when it differs; without a
								// CStock instance isEqua stays false.
								if(pfData!=null && pfData.items!=null && pfData.items.length>0 && pfData.items[0]!=null && CStock.getInstance()!=null){
									isEqua = (CStock.getInstance()!=null?(""+pfData.items[0].id).equals(CStock.getInstance().getPageConfig("xiangtong_")):false);
									if(!isEqua){
										if(CStock.getInstance()!=null)
											CStock.getInstance().setPageConfig("xiangtong_", pfData.items[0].id+"");
									}
								}
								
								if(!isEqua){
									notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
									Notification n = new Notification();
									n.icon = R.drawable.estock_icon;
									n.tickerText = tie + "  " + tit;
									n.when = java.lang.System.currentTimeMillis();
									n.flags = Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_AUTO_CANCEL;
									n.sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
									
									Intent i = new Intent(YMAlertPush.this, CStock.class);
									i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									
									Bundle b = new Bundle();
									Bundle info = new Bundle();
									
									if(pfData !=null&& pfData.items!=null && pfData.items.length>0){
										
										// Every item id goes into the detail list; a null item
										// leaves a 0 in its slot.
										int[] ids = new int[pfData.items.length];
										for(int n0 =0;n0<pfData.items.length;n0++){
											if(pfData.items[n0]!=null)
												ids[n0] = pfData.items[n0].id;
										}
										info.putIntArray("detail-id-list", ids);
										info.putString("detail-content-url", pfData.items[0].contentUrl);
										info.putString("detail-title", pfData.items[0].title);
										info.putString("detail-data", pfData.items[0].detailData);
										info.putString("detail-title-smple", pfData.items[0].simpleTitle);
									}
									
									info.putString("EXTRA_KEY_BUNDLE_FLAG", "isAcitivty_system_xinxi");
									b.putBundle("EXTRA_KEY_BLOCKBUNDLE", info);
									
									i.setData(Uri.parse("push_msg://" + System.currentTimeMillis()));
									i.putExtras(b);
									n = withLatestEventInfo(n, tie, tit, PendingIntent.getActivity(YMAlertPush.this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
									int id = nextNotificationId();
									try {
										notificationManager.notify(id, n);
									} catch (SecurityException e){
										// 忽略
									}
								}
							}
						}
					}  
					// Stores the first item id as the next topid whether or not a notification was
					// shown.
					if(json!=null && json.data!=null && json.data.items!=null && json.data.items.length>0)
						writeConfig(pushKeyName,json.data.items[0].id+"");  //本次请求时候给的那个topid。
					// MSG_SYNC is sent even when json is null, carrying the parsed object or null
					// in obj.
					Message msg = Message.obtain(null, CStock.MSG_SYNC);
					msg.obj = json;
					try
					{
						if (clientMessenger != null)
							clientMessenger.send(msg);	
					}
					catch (RemoteException e)
					{
						
					}
				}
			});
		}
	}
	
	//推送的名称 和 key(固定)
	private String pushKeyName = "push_key";
	// Preferences key under which recentIds is saved as an "&"-joined string.
	private String pushKeyHandrenName = "push_key_handren";
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		if(intent != null)
		{
			// The extra is in seconds and sets both timers: 30 gives 30000 ms, raised to 60000;
			// 120 gives 120000 ms.
			long seconds = intent.getLongExtra(freshTimeKey, 60);
			setAlertInterval(seconds * 1000);
			setSystemMessageInterval(seconds * 1000);
		}
		else 
		{
			setAlertInterval(60 * 1000);
			setSystemMessageInterval(60 * 1000);
		}

		AppPrefs.init(this.getBaseContext());
		// Loads the cached alert history before polling starts, so the history check in
		// requestAlertHistory has data on the first response.
		AppPrefs.getInstance().loadCache(AlertManager.getInstance());
		
		String idsStr = readConfig(pushKeyHandrenName);
		
		if(idsStr!=null && !TextUtils.isEmpty(idsStr)){
			// Splits on "&", matching the join in saveRecentIds, and appends each saved id to
			// recentIds.
			String[] ids = idsStr.split("&");
			if(ids!=null && ids.length>0){				
				for(int i0 = 0;i0<ids.length;i0++){
					recentIds.add(ids[i0]);
				}
			}			
		}
		// Clearing pending runs and then posting both runnables starts a poll immediately; after a
		// START_STICKY restart the intent is null and both intervals fall back to one minute.
		handler.removeCallbacks(alertRunnable);
		handler.removeCallbacks(systemMessageRunnable);

		//立即开始轮询
		handler.post(alertRunnable);
		handler.post(systemMessageRunnable);
		return START_STICKY;
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		
		if(connectivityReceiver != null)
			unregisterReceiver(connectivityReceiver);
		handler.removeCallbacks(alertRunnable);
		handler.removeCallbacks(systemMessageRunnable);
		// Persisting here and on unregister keeps the duplicate check across service restarts.
		saveRecentIds();
	}
	
	private void setAlertInterval(long intervalMs)
	{
		// Values below 60000 ms, including zero and negatives, become 60000 ms.
		if(intervalMs < 1 * 60 * 1000)
			alertIntervalMs = 1 * 60 * 1000;
		else
			alertIntervalMs = intervalMs;
	}
	
	private void setSystemMessageInterval(long intervalMs)
	{
		if(intervalMs < 1 * 60 * 1000)
			systemMessageIntervalMs = 1 * 60 * 1000;
		else
			systemMessageIntervalMs = intervalMs;
	}
	
	
	// Reads stock, news and system alert times from the per-user "alertPush" file; missing keys
	// give "", and without a CStock instance all three stay null.
	private static String[] loadAlertTimes(){
		String userId = getAlertUserId();
		SharedPreferences preferences = CStock.getInstance()!=null?CStock.getInstance().getSharedPreferences("alertPush"+userId, Context.MODE_PRIVATE):null;
		String[] times = new String[]{null, null, null};
		if (preferences != null) {
			times[0] = preferences.getString("alert_time1", "");
			times[1] = preferences.getString("alert_time2", "");
			times[2] = preferences.getString("alert_time3", "");
		}
		String alertTimes = "--"+"读取当前"+"---"+times[0]+"----"+times[1]+"----"+times[2]+"----";
		return times;
	}

	/**
	 * 分析历史记录列表中三个分组各自的最新预警时间并保存
	 * @param historyList 历史记录列表
	 */
	public static void saveLatestTimes(List<CAlertHisElement> historyList) {
		
		// In each group the element with the largest id, not the latest time, supplies the alert
		// time; one element can count in several groups.
		CAlertHisElement latestStock = null, latestNews = null, latestSystem = null;
		
		for (int i = 0; i < historyList.size(); i++) {
			CAlertHisElement item = historyList.get(i);
			if (item == null)
				continue;
			
			if (item.isStock()) {
				if (latestStock == null)
					latestStock = item;
				latestStock = item.getId() > latestStock.getId() ? item : latestStock;
				
			}
			
			if (item.isNews()) {
				if (latestNews == null)
					latestNews = item;
				latestNews = item.getId() > latestNews.getId() ? item : latestNews;
			}
			
			if (item.isSystem()) {
				if (latestSystem == null)
					latestSystem = item;
				latestSystem = item.getId() > latestSystem.getId() ? item : latestSystem;
			}
		}
		
		String stockAlertTime = latestStock!=null?latestStock.getAlertTime():null;	//各组中id最大的那条的预警时间
		String newsAlertTime = latestNews!=null?latestNews.getAlertTime():null;
		String systemAlertTime = latestSystem!=null?latestSystem.getAlertTime():null;
	     
		String alertTimes = "--"+"save前"+"---"+stockAlertTime+"----"+newsAlertTime+"----"+systemAlertTime+"----";	
		String userId = getAlertUserId();
		String[] savedTimes = loadAlertTimes();	
		// Nothing is written while CStock has no instance; otherwise each group keeps the later of
		// its new and stored time.
		SharedPreferences preferences = CStock.getInstance()!=null?CStock.getInstance().getSharedPreferences("alertPush"+userId, Context.MODE_PRIVATE):null;
		
		if (preferences != null) {
			SharedPreferences.Editor editor = preferences.edit();
			//每一组之间比较取最大时间

			String time1 = latestTime(stockAlertTime, savedTimes[0]);
			// Empty results and the literal "null" are skipped, so a stored time is never cleared.
			if (!TextUtils.isEmpty(time1) && !"null".equals(time1))
				editor.putString("alert_time1", time1);	//最新的预警时间
			
			String time2 = latestTime(newsAlertTime, savedTimes[1]);
			if (!TextUtils.isEmpty(time2) && !"null".equals(time2))
				editor.putString("alert_time2", time2);
			
			String time3 = latestTime(systemAlertTime, savedTimes[2]);
			if (!TextUtils.isEmpty(time3) && !"null".equals(time3))
				editor.putString("alert_time3", time3);
			
			alertTimes = "--"+"save后"+"---"+time1+"----"+time2+"----"+time3+"----";

			editor.commit();
		}
	}

	// Recent notified ids as strings, in insertion order; isDuplicateId evicts the oldest once the
	// list passes 100, so it holds at most 101 entries.
	private LinkedList<String> recentIds = new LinkedList<String>();
	private void saveRecentIds()
	{
		// Joins the ids with "&", the form onStartCommand splits back into the list.
		StringBuilder sb = new StringBuilder();		
		for(int i0 = 0;i0 < recentIds.size();i0 ++){
			if(i0 == 0){
				sb.append(recentIds.get(i0));
			}else{
				sb.append("&"+recentIds.get(i0));
			}			
		}
		writeConfig(pushKeyHandrenName,sb.toString());
	}
	
	// Returns true for an id already in the list; otherwise records it and returns false, so
	// asking about an id also marks it seen.
	private boolean isDuplicateId(int id){
		boolean ret = false;
		if (recentIds.contains(String.valueOf(id)))
		{
			ret = true;
		}
		else
		{
			if (recentIds.size() > 100)
				recentIds.remove(0);
			recentIds.add(String.valueOf(id));
		}
		return ret;
	}
	
}
