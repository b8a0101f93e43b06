/*
 * Singleton front end that collects session, page and event records plus user info and hands them
 * to BehaviorDatabase. init must run first: it creates the database helper, the first page record
 * and a session record keyed by sessionKey, and the other methods use these without null checks.
 * Page records chain through beginPage and switchPage, and each new record takes the given key as
 * its source. reportSession posts user info and then starts the background upload of stored
 * records. User fields are public statics that nothing in this class assigns.
 */
package com.galvizo.behavior;

import android.content.Context;
import android.os.Build;

import java.text.SimpleDateFormat;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户行为统计主类
 */
public final class BehaviorTracker {
	
	/**
	 * Device fields read by buildUserInfo and by the upload header in BehaviorDatabase; nothing in
	 * this class assigns them.
	 */
	public String guid;
	public String systemVersion;
	public int screenWidth;
	public int screenHeight;
	public int deviceModel;
	
	// 单例
	public static BehaviorTracker instance = new BehaviorTracker();
	
	//用户信息
	public static String userName;
	public static String userId;
	public static int loginType;
	public static String version;
	public static String channel;
	public static int network;
	public static String productId;
	public static String platformId;

	/**
	 * Used only for the StartTime field of the user info.
	 */
	private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
	private Context context;
	private BehaviorDatabase dbHelper;
	private PageBehavior appSession;
	private PageBehavior currentPage;
	private TimedRecord currentEvent;
	private HashMap<String, String> extras = new HashMap<String, String>();

	public static String userInfoUrl = "https://203.0.113.72/UserAsy/action/AddUserInfo";
	public static String recordUrl = "https://203.0.113.72/UserAsy/action/AddUserRecord";
	
	// -------------------------------------------------------------------------------------
	// 程序运行周期(session)
	// -------------------------------------------------------------------------------------
	public final void init(Context ctx, String sessionKey) {
		this.context = ctx;
		this.dbHelper = new BehaviorDatabase(ctx);
		this.currentPage = new PageBehavior();
		this.appSession = new PageBehavior((byte) 0);
		// Source and target are both sessionKey, so the session is stored as a page row from and
		// to the same key.
		this.appSession.setFromPage(sessionKey);
		this.appSession.setCurrentPage(sessionKey);
		this.appSession.setStartTime(System.currentTimeMillis());
	}

	
	public final void endSession() {
		appSession.setEndTime(System.currentTimeMillis());
		// Stored through the pool like any page record.
		dbHelper.savePage(appSession);
		
	}

	public void onPause() {
		appSession.setResumeTime(System.currentTimeMillis());
		
	}

	public void onResume() {
		appSession.setPauseStart(System.currentTimeMillis());
	}

	// -------------------------------------------------------------------------------------
	// 开始界面跳转
	// -------------------------------------------------------------------------------------
	public final void beginPage(String pageKey) {
		// Keeps the source set by the previous switchPage; only the start time and target are
		// filled in here.
		currentPage.setStartTime(System.currentTimeMillis());
		currentPage.setCurrentPage(pageKey);
	}

	// 保存当前界面记录，并以 pageKey 作为下一条记录的来源界面
	public final void switchPage(String pageKey) {
		currentPage.setEndTime(System.currentTimeMillis());
		dbHelper.savePage(currentPage);

		// A fresh object is needed because savePage reads the old one later on the pool; reusing
		// it would let the next page's values reach that pending insert.
		currentPage = new PageBehavior();
		currentPage.setFromPage(pageKey);
	}

	// -------------------------------------------------------------------------------------
	// 事件统计
	// -------------------------------------------------------------------------------------
	public static void recordEvent(String eventKey) {
		// Uses the singleton, so init must already have set dbHelper; the insert runs on the
		// calling thread.
		BehaviorTracker trigger = instance;
		long time = System.currentTimeMillis();

		trigger.currentEvent = new TimedRecord();
		trigger.currentEvent.setName(eventKey);
		trigger.currentEvent.setTimeMillis(time);
		trigger.dbHelper.saveEvent(trigger.currentEvent);
	}
	
	// -------------------------------------------------------------------------------------
	// 请求服务器
	// -------------------------------------------------------------------------------------
	public final void reportSession() {
		// The user-info post starts on this thread, while the record upload starts later from the
		// pool and the main looper.
		buildUserInfo();

		// 在后台线程中读取并上传行为记录
		dbHelper.uploadPending();
	}

	public final void buildUserInfo() {

		// For loginType 2 and names longer than 8 characters, masks the middle and overwrites the
		// static userName. Example: "abcdefghijk" becomes "abc" + "****" + "hijk" = "abc****hijk".
		if (loginType == 2 && userName.length() > 8) {
			String sub = userName.substring(3, 8);
			if (!sub.equals("")) {
				sub = "****";
			}
			userName = userName.substring(0, 3) + sub
					+ userName.substring(7);
		}

		JSONObject data = new JSONObject();
		try {
			data.put("UserName", userName);
			data.put("UserId", userId);
			data.put("LoginType", loginType);
			data.put("Version", version);
			// This is the numeric SDK level from getSdkVersion, not the systemVersion field used
			// in the upload header.
			data.put("SystemVersion", getSdkVersion());
			data.put("Channle", channel);
			data.put("ProductId", productId);
			data.put("PlatformId", platformId);
			// The time of this call, not the session start.
			data.put("StartTime", dateFormat.format(System.currentTimeMillis()));
			data.put("Guid", guid);
			data.put("Model", deviceModel);
			data.put("Network", network);
			// Sent as "width*height", for example "1080*1920".
			data.put("Resolution", screenWidth + "*" + screenHeight);
		} catch (JSONException e) {
			// On a JSON error the partly built object is still posted below.
			e.printStackTrace();
		}

		dbHelper.saveUserInfo(data);
	}

	
	public static int getSdkVersion() {
		int value = 0;
		try {
			// Build.VERSION.SDK holds the API level as a string; a non-numeric value leaves the
			// result at 0.
			value = Integer.valueOf(Build.VERSION.SDK);
		} catch (NumberFormatException ignored) {
		}
		return value;
	}

}
