/*
 * Static helpers for the quote screens: Canvas drawing primitives, device-identifier setup, RSA
 * encryption of phone numbers, storage paths, trading-time checks and filling in missing security
 * names. initDeviceInfo fills the shared CUserInfo with an identifier picked by fallback, the
 * device model and values from a bundled config asset. Name lookup tries the DataCenter goods
 * cache first and queries the CacheDatabase only for codes still missing; getWatchlistGoods chains
 * watchlist loading, legacy cache migration and that lookup.
 */
package com.galvizo.data;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.util.TypedValue;

import cn.galvizo.CacheDatabase;

import com.galvizo.data.quote.CGoods;
import com.galvizo.data.quote.QuoteFormatter;
import com.galvizo.data.user.CUserInfo;
import com.galvizo.data.user.CUserOptionalStockInfo;
import com.galvizo.rsa.RsaEncryptor;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.Vector;

public class AppUtil {
	public static final String TAG = AppUtil.class.getSimpleName();
	
	/**
	 * Draws a shape 9 rows tall, each row a horizontal line centred on x with half-width left. For
	 * sign > 0 the half-widths are 0,0,1,1,2,2,3,3,4, a triangle that widens downward; for sign <
	 * 0 they are 4,4,3,3,2,2,1,1,0; for zero they are 0,1,2,3,4,3,2,1,0, a diamond.
	 */
	public static void drawSymbol(Canvas g, byte sign, float x, float y, Paint paint) {
		for (int i =0; i < 9; i++) {
			int left = sign > 0 ? (i / 2) : (sign < 0 ? ((8 - i) / 2) : (i > 4 ? (8 - i) : i));
			g.drawLine(x - left, y + i, x + left, y + i, paint);
		}
	}
	
	/**
	 * Colour, size and alignment stay set on the shared paint afterwards. Returns the measured
	 * text width, but if the canvas, paint or text is null nothing is drawn and x itself is
	 * returned.
	 */
	public static float drawTextAligned(Canvas g, String text, float x, float y, Paint.Align align, int color, float textSizeDp, Paint paint){
		float textWidth = x;
		if (paint != null && g != null && text != null) {
			paint.setColor(color);
			AppUtil.setTextSizeDp(paint, textSizeDp);
			paint.setTextAlign(align);
			g.drawText(text, x, y, paint);
			textWidth = paint.measureText(text);
		}
		return textWidth;
	}
	
	/**
	 * getPayUrl ends with an empty phone key, so the encrypted number goes right after it,
	 * followed by the user's reset count as type and the user's extra query string; DataCenter
	 * must hold a user info object.
	 */
	public static String buildPhoneUrl(String phone){
		StringBuffer sb = new StringBuffer();
		sb.append(UrlConfig.getPayUrl()).append(encryptPhone(phone));
		CUserInfo userInfo = DataCenter.getInstance().getUserInfo();
		sb.append("&type=" + userInfo.resetCount).append("&" + userInfo.getDoubleInfoUrl());
		return sb.toString();
	}
	
	/**
	 * Null or empty input returns "" without encrypting; otherwise the cipher text is trimmed and
	 * its newlines removed so it fits on one URL line.
	 */
	public static String encryptPhone(String phone){
		RsaEncryptor rsa = new RsaEncryptor();
		String data = "";
		if (phone != null && phone.length() > 0) {
			data = rsa.encrypt(phone, "public_key.der");
			data = data.trim().replace("\n", "");
		}
		String.format("phone : %s, phone rsa : %s .", phone, data);
		DebugConfig.reset();
		return data;
	}
	
	/**
	 * Only ASCII letters pass, and null or empty gives false; "abC" is true, while "ab1" and "é"
	 * are false.
	 */
	public static boolean isLetters(String str){
		final int length = str != null ? str.length() : 0;
		if (length == 0 || str == null) return false;
		for (int i = 0; i < length; i++){
			char curChar = str.charAt(i);
			if ((curChar >= 'a' && curChar <= 'z') 
				|| (curChar >= 'A' && curChar <= 'Z'))
				continue;
			return false;
		}
		return true;
	}
	
	/**
	 * Expects a signed 16-bit char count followed by that many 2-byte chars. A negative count
	 * returns "". Any read failure, including running out of input partway, is swallowed and also
	 * returns "", because str is only set after the full read.
	 */
	public static String readString(DataInputStream dis) {
		String str = "";
		try {
			short charCount = dis.readShort();
			if (charCount < 0) return str;
			char[] chs = new char[charCount];
			for (short i = 0; i < charCount; i++) {
				char c = dis.readChar();
				chs[i] = c;
			}
			str = new String(chs);
		} catch(Exception e){}
		
		return str;
	}
	
	/** 
	 * 按sp设置文字大小
	 */
	public static void setTextSizeDp(Paint paint, float sizeDp){
		// Uses the system display metrics rather than a context's, and skips setTextSize when the
		// paint already has that pixel size.
		float newSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 
				sizeDp, 
				Resources.getSystem().getDisplayMetrics());
		float size = paint.getTextSize();
		if(newSizePx != size){
			paint.setTextSize(newSizePx);
		}
	}
	
	/**
	 * 获取设备IMEI
	 * 需要READ_PHONE_STATE权限，没有权限时返回空串
	 */
	@SuppressWarnings("deprecation")
	private static String getDeviceId(Context context){
		String imei = "";
		
		if(context != null){
			TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
			if(tm != null){
				try{
					imei = tm.getDeviceId();
				}catch(SecurityException e){
				}
			}
		}
		
		return imei;
	}
	
	/**
	 * 通过系统属性ro.serialno获取设备序列号
	 */
	private static String getSerialNumber(Context context){
		String serial = "";
		
		if(context != null){
			try{
				// Calls the hidden SystemProperties.get(key, default) by reflection. It returns
				// "unknown" when the property is unset, and any reflection failure leaves "".
				// Because "unknown" is non-empty, initDeviceInfo accepts it.
				Class<?> clazz = Class.forName("android.os.SystemProperties");
				Method method = clazz.getMethod("get", new Class<?>[]{String.class, String.class});
				serial = (String)method.invoke(clazz, new Object[]{"ro.serialno", "unknown"});
			}catch(Exception e){
				
			}
		}
		
		return serial;
	}
	
	/**
	 * The context must be non-null. An exception from getConnectionInfo yields "", and colons are
	 * stripped, so "aa:bb:cc:dd:ee:ff" becomes "aabbccddeeff".
	 */
	private static String getMacAddress(Context context){
		WifiManager ifm = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = null;
		if (ifm != null) {
			try {
				wifiInfo = ifm.getConnectionInfo();
			} catch (NullPointerException | IllegalArgumentException e) {
				return "";
			}
		}
		
		String macAddress = "";
		if(wifiInfo != null){
			String rawAddress = wifiInfo.getMacAddress();
			macAddress = (rawAddress == null)? "":rawAddress.replace(":", "");
		}
		
		return macAddress;
	}
	
	/**
	 * 检查字符串除首字符外是否全为'\0'
	 */
	private static boolean isAllNull(String t){
		// Strings of length 0 or 1 give true, so initDeviceInfo rejects a one-character id;
		// "1\0\0" is true and "10\0" is false.
		boolean ret = false;
		final int len = t.length();
		
		for(int i = 0; i < len - 1; i++){
			t.charAt(i);
			if(t.charAt(i + 1) != 0){
				return ret;
			}
		}
		
		ret = true;
		return ret;
	}
	
	/**
	 * 初始化用户uid
     * 策略：依次尝试imei、序列号、mac地址，都无效时使用一个UUID
	 */
	public static void initDeviceInfo(final Context context) {
		CUserInfo userInfo = DataCenter.getInstance().getUserInfo();
		// Without user info or a context nothing is set, not even platform or title.
		if(userInfo == null || context == null){
			return;
		}
		
		// An identifier already stored in imei is kept; the fallback chain runs only when imei is
		// null or empty.
		if(userInfo.imei == null || userInfo.imei.length() == 0){
			String identifier = "";

			identifier = getDeviceId(context);
			if((identifier == null) || (identifier.length() <= 0) || (isAllNull(identifier))){
				identifier = getSerialNumber(context);
				if((identifier == null) || (identifier.length() <= 0) || (isAllNull(identifier))){
					// 获取设备mac地址
					identifier = getMacAddress(context);
					if((identifier == null) || (identifier.length() <= 0) || (isAllNull(identifier))){
						identifier = new StringBuffer().append("BN").append(UUID.randomUUID()).append("EN").toString();
					}
				}
			}

			userInfo.imei = identifier;
		}

		// 设备型号信息
		userInfo.platform = Build.MANUFACTURER + " " + Build.MODEL;

		// 设备的mac地址，在子线程中获取
		if(TextUtils.isEmpty(userInfo.deviceInfo)){
			// Fills deviceInfo on a background thread, so it appears some time after this method
			// returns and readers may still see it empty.
			new Thread(new Runnable() {
				@Override
				public void run() {
					userInfo.deviceInfo = AppUtil.getMacAddress(context);
				}
			}).start();
		}
		
		// 加载conf.db
		InputStream is = null;
		try {

			is = context.getResources().getAssets().open("conf.db");
			// available() is taken as the asset size and a single read fills the buffer; only the
			// first line is used.
			int size = is.available();
			byte[] buf = new byte[size];
			if (is.read(buf) > 0 && buf.length > 0) {
				String s = new String(buf);
				String[] temp = s.split("\n");

				if (temp.length > 0) {
					String[] kv = temp[0].split("=");
					// A first line "12=Title=Phone" sets sourceCode 12, the title and platform,
					// replacing the model set above; "12=Title" keeps that model. A non-numeric
					// code throws NumberFormatException, which the IOException handler does not
					// catch.
					if (kv.length > 2) {
						userInfo.sourceCode = Integer.valueOf(kv[0].trim());
						AppState.titleText = kv[1].trim();
						userInfo.platform = kv[2].trim();
					}else if(kv.length > 1){
						userInfo.sourceCode = Integer.valueOf(kv[0].trim());
						AppState.titleText = kv[1].trim();
					}
				}
			}
		} catch (IOException e) {
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * Canvas.drawRect takes left, top, right and bottom, so width and height act as the right and
	 * bottom edges; strokeRectColor works the same way. The fill style stays on the paint.
	 */
	public static void fillRectColor(Canvas g, float x, float y, float width, float height, int color, Paint paint){
		paint.setColor(color);
		paint.setStyle(Paint.Style.FILL);
		g.drawRect(x, y, width, height, paint);
	}
	
	public static void drawLineColor(Canvas g, float x1, float y1, float x2, float y2, int color, Paint paint){
		paint.setColor(color);
		g.drawLine(x1, y1, x2, y2, paint);
	}
	
	public static void strokeRectColor(Canvas g, float x, float y, float width, float height, int color, Paint paint){
		paint.setColor(color);
		paint.setStyle(Paint.Style.STROKE);
		g.drawRect(x, y, width, height, paint);
	}
	
	public static int getScreenWidth(Activity act){
		int width = 0;
		if (act == null)
			return 0;
		DisplayMetrics metrics = new DisplayMetrics();
		act.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		width = metrics.widthPixels;
		return width;
	}
	
	public static int getScreenHeight(Activity act){
		int height = 0;
		if (act == null)
			return 0;
		DisplayMetrics metrics = new DisplayMetrics();
		act.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		height = metrics.heightPixels;
		return height;
	}
	
	public static boolean isSdCardMounted(){
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
	
	/**
	 * 加密一个字符串
	 */
	public static String encryptString(String srcText){
		RsaEncryptor rsa = new RsaEncryptor();
		String cipherText = srcText;
		if (srcText != null && srcText.length() > 0) {
			cipherText = rsa.encrypt(srcText, "public_key.der").trim().replace("\n", "");
		}
		return cipherText;
	}
	
	/**
	 * Prefers the external storage root when it is mounted and otherwise falls back to the app
	 * cache dir, so aContext must be non-null in that case. It then appends AppState's relative
	 * image directory, creates it and returns that directory plus fileName; the mkdirs result is
	 * not checked.
	 */
	public static String getCacheFilePath(Context aContext, String fileName){
		String storagePath = "";
		if (AppUtil.isSdCardMounted()) {
			try {
				storagePath += Environment.getExternalStorageDirectory().getAbsolutePath();
			} catch (Exception e) {}
		}
		if (storagePath != null && storagePath.equals("")){ // 当前SD卡路径为空时取应用程序自身缓存目录
			storagePath = aContext.getApplicationContext().getCacheDir().getAbsolutePath();
		}
		
		storagePath += AppState.getImageCacheDir(aContext); // 缓存根目录

		File dir = new File(storagePath);
		dir.mkdirs();
		return storagePath + fileName;
	}
	
	/**
	 * The value is compared as an HHMMSS time, as isTradeTimeValid passes nTime here. Returns
	 * false for 0 and for times after 91500 and before 150200 that fall outside 113200 to 130000,
	 * and true otherwise. Example: 100000 and 140000 give false; 120000 and 151000 give true.
	 */
	public static boolean isValidMarketCode(int code){
		boolean isExchangedTime = true;
		if (code == 0
				|| code > 91500
				&& code < 150200
				&& (code < 113200 || code > 130000)
				) {
			isExchangedTime = false;
		}
		return isExchangedTime;
	}
	
	/**
	 * Picks the window by security kind. Bond or future codes and types 19 and 41 give false after
	 * 91500 and before 151800, outside 113200 to 130000. Derivative codes and types 20 and 21 give
	 * false from 93000 to 160000 inclusive, except strictly between 120000 and 130000. Other goods
	 * use isValidMarketCode, and zero gives false. Example: 151000 is false for a bond but true
	 * for ordinary goods.
	 */
	public static boolean isTradeTimeValid(final int nTime, final int nGoodsCode, final short goodsType) {
		boolean isExchangedTime = true;
		if (nTime == 0) {
			return false;
		}
		if (QuoteFormatter.isBondOrFuture(nGoodsCode) || goodsType == 19 || goodsType == 41)
		{
			if (nTime > 91500 && nTime < 151800
					&& (nTime < 113200 || nTime > 130000))
			{
				isExchangedTime = false;
			}
		}else if(QuoteFormatter.isDerivative(nGoodsCode) || goodsType == 21 || goodsType == 20)
		{
			if (!(nTime < 93000 || nTime > 160000
					|| (nTime > 120000 && nTime < 130000)))
				isExchangedTime = false;
		}
		else
		{
			isExchangedTime = isValidMarketCode(nTime);
		}
		return isExchangedTime;
	}
	
	public static ArrayList<CGoods> getWatchlistGoods(Context aContext) {
		DataCenter stockMgr = DataCenter.getInstance();
		CUserOptionalStockInfo userOpStkInfo = stockMgr.getUserOptionalStockInfo();
		ArrayList<CGoods> tempStock = new ArrayList<CGoods>();
		if (userOpStkInfo != null) {
			IndicatorStore.loadWatchlist(aContext);
			String.format("zxg old data size = %d ", (userOpStkInfo.goodsIds == null ? 0 : userOpStkInfo.goodsIds.size())); DebugConfig.release();
			// Legacy-format data is reloaded from the AppPrefs cache. On the first run, with the
			// preference flag still true, it is also saved once and the flag is cleared, so later
			// runs skip that save.
			if(userOpStkInfo.isLegacyData()){
				AppPrefs pref = AppPrefs.getInstance();
				pref.loadCache(userOpStkInfo);
			}
			
			SharedPreferences mSpfs = PreferenceManager.getDefaultSharedPreferences(aContext);
			boolean isFirstInit = mSpfs.getBoolean("is_first_init_zxg", true);
			if (userOpStkInfo.isLegacyData() && isFirstInit) {
				AppPrefs pref = AppPrefs.getInstance();
				pref.saveCache(userOpStkInfo);
				mSpfs.edit().putBoolean("is_first_init_zxg", false).commit();
			}
			
			ArrayList<Integer> optionalStkList = userOpStkInfo.goodsIds;
			String.format("zxg data size = %d ", (optionalStkList == null ? 0 : optionalStkList.size())); DebugConfig.release();
			if(optionalStkList != null && optionalStkList.size()>0)
			{
				for(int code : optionalStkList){
					CGoods goods = stockMgr.getOrCreateGoods(code);
					tempStock.add(goods);
				}
			}
		}
		
		// The Vector holds the same CGoods objects as tempStock, so names filled through it show
		// up in the returned list.
		if (aContext != null){
			Vector<CGoods> goods = new Vector<CGoods>();
			goods.addAll(tempStock);
			fillMissingNames(aContext, goods);
		}
		
		return tempStock;
	}
	
	public static boolean isExternalStorageReady(){
		String state = Environment.getExternalStorageState();
		if(state.equals(Environment.MEDIA_MOUNTED)){
			return true;
		}
		
		return false;
	}
	
	public static void fillGoodsNamesFromList(CacheDatabase database,
			ArrayList<Integer> codes, SparseArray<Object> goodsNames) {
		if(codes != null){
			int[] codeArray = new int[codes.size()];
			for(int i = 0; i < codeArray.length; i++){
				codeArray[i] = codes.get(i);
			}
			
			fillGoodsNames(database, codeArray, goodsNames);
		}
	}
	
	/**
	 * Code 0 is skipped. Names come from the DataCenter cache first, and only codes without a
	 * cached name are queried. A database row is written only where the map has no entry yet, so
	 * existing entries win. The database stays open for the caller, while the cursor is closed
	 * here; a parse or cursor error ends the loop, keeping the names gathered so far.
	 */
	public static void fillGoodsNames(CacheDatabase database,
			int[] codes, SparseArray<Object> goodsNames) {
		if (database == null
				|| codes == null
				|| goodsNames == null) return;

		ArrayList<Integer> missedCodes = new ArrayList<Integer>();
		CGoods goods = null;
		for (int c : codes){
			if (c != 0){
				goods = DataCenter.getInstance().getGoods(c);
				if (goods != null && !TextUtils.isEmpty(goods.name)){
					goodsNames.put(c, goods.name);
				}else{
					missedCodes.add(c);
				}
			}
		}

		if (missedCodes.size() == 0) return;

		// 查找本地没有获取到的股票
		Cursor c = database.queryByCodes(missedCodes);
		try {
			if(c != null && c.getCount() > 0){
				c.moveToFirst();
				do {
					int goodsCode = Integer.parseInt(c.getString(c.getColumnIndex("code")));
					String goodsName = c.getString(c.getColumnIndex("name"));
					if (goodsNames.get(goodsCode) == null){ // 尚无名称时写入
						goodsNames.put(goodsCode, goodsName);
					}
				} while (c.moveToNext());
			}
		} catch (Exception e) {
		} finally {
	        if(c != null){
		        c.close();
	        }
		}
	}
	
	/**
	 * Runs in two passes. It copies names from the DataCenter cache and records the list index and
	 * goodsId of each item still unnamed; then those ids go to one query on a database this method
	 * opens and always closes.
	 */
	public static void fillMissingNames(Context c, Vector<CGoods> data) {
		final int stockCount = data == null ? 0 : data.size();
		SparseIntArray missingFlags = new SparseIntArray();
		for (int i = 0; i < stockCount; i++) {
			CGoods len2Goods = data.elementAt(i);
			if (TextUtils.isEmpty(len2Goods.name)) {
				CGoods stock = DataCenter.getInstance().getGoods(len2Goods.goodsId);
				if (stock == null || TextUtils.isEmpty(stock.name)){
					missingFlags.put(i, len2Goods.goodsId);
				}else{
					len2Goods.name = stock.name;
				}
			}			
		}
		
		if(missingFlags.size() > 0){
			int missingCount = missingFlags.size();
			
			List<Integer> missingCodes = new ArrayList<Integer>();
			
			for(int i = 0; i < missingCount; i++){
				missingCodes.add(missingFlags.valueAt(i));
			}
			
			// 在一批股票中查找缺少名称的股票
			CacheDatabase database = new CacheDatabase(c);
			Cursor cursor = database.queryByCodes(missingCodes);
			int index = 0;
			try{
				if(cursor != null && cursor.getCount() > 0){
					cursor.moveToFirst();

					do{
						int tempCode = Integer.parseInt(cursor.getString(cursor.getColumnIndex("code")));
						String tempName = cursor.getString(cursor.getColumnIndex("name"));

						// Every recorded index with the row's code gets the name, so a code listed
						// twice is filled in both places.
						for (int k = 0; k < missingCount; k++) {
							if (missingFlags.valueAt(k) != tempCode) continue;
							CGoods len2Goods = (CGoods)data.get(missingFlags.keyAt(k));
							if (len2Goods.name == null
									|| len2Goods.name.length() == 0) {
								len2Goods.name = tempName;
							}
						}

						index++;
					}while(cursor.moveToNext());
				}

			}catch(Exception e){}
			finally{
				if(cursor != null){
					cursor.close();
				}
				
				database.close();
			}
		}
	}
	
	/**
	 * Strips a leading "+86" and surrounding spaces, then checks only for 11 characters with '1'
	 * first; "+86 " followed by an 11-digit number starting with 1 passes.
	 */
	public static boolean isMobileNumber(String phone){
		boolean isMobile = false;
		
		if(!TextUtils.isEmpty(phone)){
			String poneText = phone.trim();
			if(poneText.startsWith("+86")){
				poneText = poneText.substring(3).trim();
			}
			isMobile = poneText.length() == 11 && poneText.charAt(0) == '1';
		}
		
		return isMobile;
	}
	
	/**
	 * 检测用户输入是否为数字代码
	 */
	public static boolean isNumericCode(String user_in){
		// True only for 4 or more characters that are all digits; "600" is false and "0001" is
		// true.
		return !(TextUtils.isEmpty(user_in) || (user_in.length() < 4) || (!TextUtils.isDigitsOnly(user_in)));
	}
}
