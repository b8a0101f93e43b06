/*
 * Keeps process-wide UI, session and counter state in static fields shared by all callers, with
 * plain getters and setters that do no checking or locking. Saved settings move through AppPrefs.
 * setSettingsOwner must run first; loadDefaults then loads the owner's cache at most once, until
 * release saves it and clears the guard. The class also parses and serializes a '|'-separated list
 * of per-code flag entries, and hands out one random identifier per process.
 */
package com.galvizo.data;

import android.content.Context;


import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class AppState {

	/**
	 * Static fields are initialized in textual order, so this reads MODE_NONE before MODE_NONE's
	 * own initializer runs and gets the int default 0; changing MODE_NONE's value would not change
	 * this start value.
	 */
	public static int pageMode = AppState.MODE_NONE;
	public static int MODE_NONE = 0;
	public static int MODE_LIST = 1;
	public static int MODE_DETAIL = 2;
	
	/**
	 * Runs after MODE_DETAIL is set, so it starts at 2.
	 */
	public static int sortMode = AppState.MODE_DETAIL;

	public static int tradeMode = 1;

	public static int listMode = 0;

	private static final int DEFAULT_MODE = AppState.MODE_NONE;
	private static final int MODE_DETAIL_ORDER = AppState.MODE_DETAIL;
	private static final int MODE_LIST_ORDER = AppState.MODE_LIST;
	private static final int[] MODE_ORDER = new int[]{MODE_DETAIL_ORDER, MODE_LIST_ORDER, DEFAULT_MODE};
	
	private static int sortOrder = 0;
	/**
	 * Copies listMode's start value (0) once at class load, so later changes to listMode are not
	 * seen here; MODE_TRADE likewise keeps tradeMode's start value (1).
	 */
	private static final int MODE_LIST_SORT = AppState.listMode;
	private static final int MODE_TRADE = AppState.tradeMode;
	private static final int[] MODE_SORT_ORDER = new int[]{MODE_TRADE, MODE_LIST_SORT};

	// 列表列数
	private static int columnCount = 1;
	private static final int[] TAB_ORDER = new int[]{1, 0, 2};

	private static int gridModeValue = 1;
	
	private static boolean advanced = false;
	
	public static boolean visible = true;
	private static final int[] TAB_ORDER_REVERSED = new int[]{2, 1, 0};
	private static final int[] TAB_CODES = new int[]{16, 17, 19};
		
	public static CharSequence titleText = "";
	
	public static int refreshInterval = 6;
	
	public static boolean showNotice = true;
	
	public static boolean showAd = true;
	public static boolean showTip = true;

	public static boolean showIntro = true;
	
	public static boolean enableSound = true;
	
	public static boolean debugEnabled = false;

	public static int pushCount = 0;
	
	public static int lastIndex = -1;
	public static boolean loggedIn = false;
	
	public static String userName = "";
	public static String userToken = "";
	
	public static boolean login = false;
	public static boolean isLogin(){
		return login;
	}
	public static void setLogin(boolean loged){
		login = loged;
	}
	
	public static boolean syncing = false;
	public static boolean isSyncing(){
		return syncing;
	}
	public static void setSyncing(boolean sync){
		syncing = sync;
	}
	
	public static int syncCount = 0;
	public static int errorCount = 0;
	
	public final static int getColumnCount(){
		return columnCount;
	}
	
	public final static int getPageMode(){
		return pageMode;
	}
	public final static void setPageMode(int mode){
		pageMode = mode;
	}
	
	public final static int getSortMode(){
		return sortMode;
	}
	public final static void setSortMode(int mode){
		sortMode = mode;
	}

	public final static int getSortOrder(){ return sortOrder; }
	public final static void setSortOrder(int order){ sortOrder = order; }
	
	public final static int getGridMode(){
		return gridModeValue;
	}
	
	public final static void setColumnCount(int columnCount){
		AppState.columnCount = columnCount;
	}
	
	public final static void setGridMode(int mode){
		gridModeValue = mode;
	}
	
	public final static boolean isAdvanced(){
		return advanced;
	}
	
	public final static void setAdvanced(boolean advan){
		advanced = advan;
	}
	
	public final static boolean isVisible(){
		return visible;
	}
	
	public final static void setVisible(boolean visi){
		visible = visi;
	}

	/** The main activity, whose settings loadDefaults/release keep (it registers itself). */
	private static CacheRequest settingsOwner;

	public static void setSettingsOwner(CacheRequest owner) {
		settingsOwner = owner;
	}

	/**
	 * Writes the owner's current settings to the AppPrefs cache, and does nothing until
	 * setSettingsOwner has supplied an owner.
	 */
	public static void registerStockListener() {
		if (settingsOwner != null) {
			AppPrefs pref = AppPrefs.getInstance();
			pref.saveCache(settingsOwner);
		}		
	}
	
	/**
	 * Reads the AppPrefs cache back into the owner, the inverse of registerStockListener;
	 * loadDefaults calls it.
	 */
	public static void unregisterStockListener() {
		if (settingsOwner != null) {
			AppPrefs pref = AppPrefs.getInstance();
			pref.loadCache(settingsOwner);
		}
	}
	
	public static String cachedCode = "";
	public static int cachedCount = 0;
	
	public static int totalCount = 0;
	public static int pendingCount = 0;
	
	/**
	 * Each call made while cachedCode is not "0" clears cachedCount and sets cachedCode to "0".
	 * cachedCode starts as "", so the first call after start returns 0; after that, the value
	 * given to setCachedCount comes back. Example: setCachedCount(5) then a call returns 5, but
	 * setting cachedCode to "600" first makes it return 0.
	 */
	public final static int getCachedCode(){
		// 代码不为"0"时重置缓存数
		if (!"0".equals(cachedCode)) {
			cachedCount = 0;
			cachedCode = "0";
		}
		return cachedCount;
	}
	
	public final static void setCachedCount(int aCachedCount){
		cachedCount = aCachedCount;
	}
	
	public final static int getTotalCount(){
		return totalCount;
	}
	
	/**
	 * pendingCount, syncCount and errorCount are left unchanged.
	 */
	public final static void resetCounters(){
		cachedCount = 0;
		totalCount = 0;
	}
	
	private static boolean initialized = false;

	// 每项格式为 code:0/1:0/1，各项以 | 分隔
	private static List<SettingFlags> stockFlags = new ArrayList<SettingFlags>();
	
	/**
	 * Replaces the list with one SettingFlags per '|'-separated entry, in input order. An entry
	 * that lacks exactly three ':' parts still adds an item, with code -1 and both flags false; an
	 * empty input splits into one empty entry and so yields one such item. Example:
	 * "16:1:0|17:0:1" gives (16, true, false) and (17, false, true).
	 */
	public static void parseStockFlags(String flags){
		stockFlags.clear();
		String[] flagList = flags.split("\\|");
		if (flagList != null && flagList.length > 0){
			for (int i = 0; i < flagList.length; i++){
				int _code = -1;
				boolean _enabled = false;
				boolean _visible = false;
				String[] entry = flagList[i].trim().split(":");
				if (entry != null && entry.length == 3){
					// A non-numeric code throws NumberFormatException out of the method, leaving
					// only the entries parsed before it in the list.
					_code = Integer.parseInt(entry[0].trim());
					_enabled = entry[1].trim().equals("1");
					_visible = entry[2].trim().equals("1");
				}
				stockFlags.add(new SettingFlags(_code, _enabled, _visible));
			}
		}
	}
	
	/**
	 * Puts '|' between entries and none after the last one; an empty list gives "".
	 */
	public static String serializeStockFlags(){
		StringBuffer sb = new StringBuffer();
		final int entryCount = stockFlags.size();
		SettingFlags curEntry = null;
		for (int i = 0; i < entryCount; i++){
			curEntry = stockFlags.get(i);
			sb.append(i == entryCount - 1 ? curEntry.toString() : (curEntry.toString() + "|"));
		}
		return sb.toString();
	}
	
	public static boolean firstRun = false;

	// CStock的设置（随 key_whatsnew 保存）及升级提示状态
	public static int updateDialogShowTimes = 0;
	public static boolean newVersionFound = false;
	public static String newVersionName = "";
	public static String sqlVersion = "";
	public static String internalProduct = "";
	public static int mineCenterTopBbId = 0;
	public static int mineCenterTopAlertId = 0;
	/** MAA acceleration on (CInfoRoot's MaaSetting). */
	public static boolean isMaa = false;
	private static int infoRootVersion = 0;

	public static int getInfoRootVersion() {
		return infoRootVersion;
	}

	public static void setInfoRootVersion(int version) {
		infoRootVersion = version;
	}

	/** Loads CStock's saved settings, once per run. */
	public static void loadDefaults() {
		// The guard turns repeat calls into no-ops until release. With no owner set, nothing loads
		// and the guard stays false, so a later call can still load.
		if (!initialized && settingsOwner != null) {
			unregisterStockListener();
			initialized = true;
		}
	}

	/** Saves CStock's settings on exit; the next run loads them again. */
	public static void release() {
		// Saves first, then clears the guard so the next loadDefaults reads the cache again.
		registerStockListener();
		initialized = false;
	}
	
	/**
	 * Builds a relative directory that begins and ends with '/', with the package name and an
	 * image-cache segment; a null context gives only the leading segment. getCacheFilePath appends
	 * it to a storage root.
	 */
	public static String getImageCacheDir(Context context){
		StringBuilder sb = new StringBuilder("/eStock/");
		sb.append(context != null ? (context.getPackageName() + "/" + "image_cache/") : "");
		return sb.toString();
	}
	
	// 进程内随机生成的UUID
	public final static String deviceUuid = UUID.randomUUID().toString();
	public final static String getDeviceUuid(){
		return deviceUuid;
	}
}
