/*
 * Holds the current user's identity, credentials, permission bits, level and notification state,
 * and moves that state between the in-memory fields, a JSON cache string and an Android Parcel.
 * For the cache, getCacheData writes the JSON and onLoaded reads it back under the same keys. For
 * the Parcel, writeToParcel and the Parcel constructor must handle the fields in exactly the same
 * order. loginType decides which identifier getDisplayName returns, and that name is joined with
 * the password, loginType and userLevel and RSA-encrypted into the access token used by
 * buildAuthHeaders and getAccessToken. Permission checks test bits of status, flags,
 * permissionBits and permissionMask. reset clears session data and some static state shared by all
 * instances, and clearAll calls reset and then also drops credentials and profile fields.
 */
package com.galvizo.data.user;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import cn.galvizo.StringUtils;
import cn.galvizo.newer.R;

import com.galvizo.BitEncode.BitEncoder;
import com.galvizo.data.AppState;
import com.galvizo.data.CDataInterface;
import com.galvizo.data.CacheRequest;
import com.galvizo.data.DataCenter;
import com.galvizo.data.json.CJFCX;
import com.galvizo.data.json.CMncgCounterAccount;
import com.galvizo.data.json.CStorageData;
import com.galvizo.rsa.RsaEncryptor;

import java.net.URLEncoder;
import java.util.Arrays;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @name 用户数据记录
 */

public class CUserInfo implements CDataInterface, CacheRequest {
	

	public  int sourceCode = 633;
	private final int minTier = 3;

	private final int maxTier = 12;

	private final int stepTier = 4;
	
	private CMncgCounterAccount counterAccount = null;

	private int fallbackId;
	
	public long timestamp;

	public CUserInfo() {
	}
	/**
	 * Rebuilds an instance from a Parcel written by writeToParcel. Parcel values carry no names,
	 * so every read must match the write in position and type, and a new field has to be added at
	 * the same place in both methods. Fields that are not parceled, such as flags, pendingSync,
	 * userGrade, isMaa and hkDelayTip, keep their initial values.
	 */
	public CUserInfo(Parcel in) {
		// The array length of 5 must equal the length writeToParcel stores, because
		// readBooleanArray requires the two lengths to match.
		boolean[] b = new boolean[5];
		in.readBooleanArray(b);
		delayed = b[0];
		loggedIn = b[1];
		verified = b[2];
		guest = b[3];
		trial = b[4];
		status = in.readInt();
		permissionBits = in.readInt();
		sessionToken = in.readString();
		userName = in.readString();
		password = in.readString();
		quoteCode = in.readString();
		serialNumber = in.readString();
		secondarySerial = in.readString();
		authUserId = in.readString();
		// loginType was written with writeInt, so it is narrowed back to short here; lastLoginType
		// is handled the same way.
		loginType = (short) in.readInt();
		lastLoginType = (short) in.readInt();
		sourceCode = in.readInt();
		platform = in.readString();
		imei = in.readString();
		deviceInfo = in.readString();
		scoreA = in.readInt();
		scoreB = in.readInt();
		// 跳过 writeToParcel 写入的固定值 22
		in.readInt();
		// A presence byte comes before each optional Parcelable: a nonzero byte means the object
		// follows, and zero leaves the field null.
		if(in.readByte() != 0x00) {
			loginResult = in.readParcelable(CLoginResult.class.getClassLoader());
		}
		if(in.readByte() != 0x00) {
			pointsData = in.readParcelable(CUserPointsData.class.getClassLoader());
		}
		imageUrl = in.readString();
		infoTime = in.readString();
		stockListTime = in.readString();
		doubleInfo = in.readString();
		userId = in.readString();
		permissionMask = in.readLong();
		userLevel = in.readInt();
		userCoin = in.readInt();
		userExp = in.readInt();
		userNextExp = in.readInt();
		nickName = in.readString();
		hardwareId = in.readString();
		userPhone = in.readString();
		userQq = in.readString();
		userWeibo = in.readString();
		userEmail = in.readString();
		userMiddleName = in.readString();
		userFamilyName = in.readString();
		userLoveColor = in.readString();
		level1EndDate = in.readString();
		level2EndDate = in.readString();
		zxgPid = in.readString();
		zxgLpid = in.readString();
		userIdLong = in.readLong();

		
		userType = in.readInt();
		activityRefreshId = in.readInt();
		trainingRefreshId = in.readInt();
		systemRefreshId = in.readInt();
		notifyShowFlag = in.readInt();
		notifyBb = in.readInt();
		notifyTip = in.readInt();
		// writeToParcel stores this flag as a single byte, 1 or 0.
		isOffline = in.readByte() == 1;
		timestamp = in.readLong();
	}
	
	// 退出登录时清空所有用户信息
	public final void clearAll() {
		// reset runs first, so session fields, the shared static state and the AppState counters
		// are cleared before the credentials below.
		reset();
		// Fields touched neither here nor in reset, such as imei, hardwareId, imageUrl and the
		// notification ids, survive a logout.
		userName = "";
		password = "";
		loginType = 0;
		lastLoginType = 0;
		resetCount = 0;
		resetCode = 0;
		quoteCode = "";
		serialNumber = "";
		secondarySerial = "";

		authUserId = "";
		permissionMask = 0;
		// 用户等级相关信息
		userCoin = 0;
		userLevel = 0;

		userExp = 0;
		userNextExp = 0;
		nickName = "";
		
        userPhone = "";
        userQq = "";
        userWeibo = "";
        userEmail="";
        userMiddleName = "";
        userFamilyName = "";
        userLoveColor = "";
        level1EndDate="";
        level2EndDate="";
        zxgLpid = "";
        zxgPid = "";
        // -1 marks the absence of a numeric user id; getCacheData saves it as the text "-1" and
        // onLoaded parses it back.
        userIdLong = -1;
        userPhone = "";
        userQq = "";
        userWeibo = "";
        userEmail="";
        userMiddleName = "";
        userFamilyName = "";
        userLoveColor = "";
        userGrade=0;
	}

	@Override
	public final String getCacheFileName() {
		// "u" names the cache file; getCacheData produces its content and onLoaded parses it.
		return "u";
	}
	
	/** 生成需要保存的用户数据 JSON */
	@Override
	public final String getCacheData() {
		// Every key here must match the key onLoaded reads. For example, permissionMask is saved
		// as the text of the long under "m_nUserHightRight" and parsed back with Long.valueOf.
		JSONObject j = new JSONObject();
		String result = "";
		try {
			j.put("un", userName);
			// The password is saved only in BitEncoder-encoded form with this key, and onLoaded
			// decodes it with the same key, so the two calls must change together.
			j.put("pw", BitEncoder.encode(password, "0123456789"));
			j.put("s", status);
			j.put("ur", permissionBits);
			j.put("lt", loginType);
			j.put("llt", lastLoginType);
			j.put("q", quoteCode);
			j.put("sn", serialNumber);
			j.put("snn", secondarySerial);
			j.put("im", imei);
			j.put("auid", authUserId);
			j.put("infotime", infoTime);
			j.put("stocklistTime", stockListTime);
			j.put("da", delayed);
			j.put("imgurl", imageUrl);
			j.put("doubleinfo", doubleInfo);
			j.put("userid", userId);
			j.put("hkdelayTip", hkDelayTip);			
			j.put("m_nUserHightRight", Long.toString(permissionMask));
			j.put("mUserLevel", userLevel);
			j.put("mUserCion", userCoin);
			j.put("mUserEXP", userExp);
			j.put("mUserNextEXP", userNextExp);
			j.put("mNickName", nickName);
			j.put("mHWID", hardwareId);
            j.put("userPhone", userPhone);
            j.put("userQQ", userQq);
            j.put("userWeibo", userWeibo);
            j.put("userEmail", userEmail);
            j.put("userMiddleName", userMiddleName);
            j.put("userFamilyName", userFamilyName);
            j.put("userLoveColor", userLoveColor);
            j.put("l1EndDate", level1EndDate);
            j.put("l2EndDate", level2EndDate);
            j.put("mZXGPID", zxgPid);
            j.put("mZXGLPID", zxgLpid);
            // userIdLong is stored as text, so the -1 set by clearAll is saved as "-1".
            j.put("mUserID", String.valueOf(userIdLong));

			// 推送信息
			j.put("mUserType", userType);
			j.put("mNotifyActivityRefreshId", activityRefreshId);
			j.put("mNotifyTrainingRefreshId", trainingRefreshId);
			j.put("mNotifySystemRefreshId", systemRefreshId);
			j.put("mNotifyShowFlag", notifyShowFlag);
			j.put("mNotifyBB", notifyBb);
			j.put("mNotifyTip", notifyTip);
			j.put("isMAA", isMaa);
			
			result = j.toString();
		} catch (final JSONException e) {}

		// On a JSONException the partly built object is dropped and "" is returned, which onLoaded
		// ignores because it is shorter than 3 characters. loggedIn, sessionToken and verified are
		// not saved, so a reload does not change them.
		return result;
	}

	/** 版本号 major.minor.patch 不高于 1.1.0 时返回 null */
	public static String filterByVersion(int major, int minor, int patch, String value) {
		// Packs the version as major*100+minor*10+patch and compares it with 110. For example,
		// 1.1.0 gives 110 and returns null, while 1.2.0 gives 120 and returns value. A component
		// above 9 spills into the next digit, so 0.12.0 also gives 120.
		return major * 100 + minor * 10 + patch <= 110 ? null : value;
	}

	/**
	 * The codes that isNotInVipList checks sourceCode against; with the default sourceCode of 633
	 * that method returns true.
	 */
	private static final List<Integer> accessLevels = Arrays.asList(16, 17);

	public String userFamilyName = "";

	public String userLoveColor = "";

	public boolean isOffline;

	/**
	 * reset sets this to false, and isLoggedInUser needs it true together with a registered login
	 * type.
	 */
	public boolean loggedIn = false;

	/**
	 * OR-ed with permissionMask in getDoubleInfoUrl, hasPermission and hasSpecialPermission; it is
	 * cached under "ur".
	 */
	public int permissionBits = 0;

	/** 用户名 */
	public String userName = "";

	public boolean verified = false;

	/**
	 * A bit set tested by isLevelFive, isVipTier and hasSpecialPermission; reset sets it back to
	 * 0.
	 */
	public int status = 0;

	public CLoginResult loginResult = null;

	// 用户积分数据信息
	public CUserPointsData pointsData = null;

	public long permissionMask = 0;

	public String password = "";

	private String quoteCode = "";

	private String serialNumber = "";

	/**
	 * Bit 0 is tested by hasBasePermission and bit 1 by hasExtraPermission; this field is neither
	 * cached nor parceled.
	 */
	public int flags;

	public boolean guest;

	public boolean trial;

	public boolean pendingSync;

	public String secondarySerial = "";

	public String authUserId = "";

	public String doubleInfo = "";

	/** 用户ID号 **/
	public String userId = "";

	/**
	 * Selects the identifier returned by getDisplayName: 0 gives imei, 1 or 2 userName, 4
	 * quoteCode and 5 serialNumber. isGuest treats 0 as a guest.
	 */
	public short loginType = 0;

	/**
	 * isPending stays true while this is 0 and loginType is positive.
	 */
	public short lastLoginType = 0;

	public boolean delayed = false;

	public int resetCount = 0;

	public int resetCode = 0;

	/**
	 * When non-empty, getUserIdValue parses this text; otherwise it returns fallbackId.
	 */
	private String userIdText;

	public int userLevel = 0;

	public int userCoin = 0;

	public int userExp = 0;

	public int userNextExp = 0;

	public String nickName = "";

	public String hardwareId = "";

	public int defaultCount = 5;

	public int userType = -1;

	/** 活动通知序列号 */
	public int activityRefreshId = -1;

	/** 培训通知序列号 */
	public int trainingRefreshId = -1;

	/** 系统通知序列号 */
	public int systemRefreshId = -1;

	private int notifyShowFlag = -1;

	public int notifyBb = -1;

	public int notifyTip = 0;

	public boolean isMaa;

	public String userPhone = "";
	
	public String userQq = "";
	
	public String userWeibo = "";
	
	public String userEmail = "";
	
	public String userMiddleName = "";
	
	public int userGrade = 0;
	public String level1EndDate = "";
	public String level2EndDate = "";

	public String zxgLpid;

	public String zxgPid;

	/**
	 * Stays 0 until clearAll sets it to -1 or onLoaded parses a saved value.
	 */
	public long userIdLong;

	/**
	 * Clears session state while keeping userName, password and loginType. It also writes the
	 * static sharedJfcx and needRefresh, which every instance shares.
	 */
	public final void reset() {
		loggedIn = false;
		status = 0;
		permissionBits = 0;
		sessionToken = "";
		stockListTime = "";
		infoTime = "";
		resetCode = 0;
		resetCount = 0;

		userId = "";
		doubleInfo = "";
		AppState.resetCounters();

		pointsData = null;

		retryCount = 0;
		sharedJfcx=null;
		needRefresh=true;
		pendingSync=false;
	}

	public int scoreA = 0, scoreB = 0;

	public final String getDoubleInfoUrl() {
		// Returns "" when StringUtils reports doubleInfo as empty.
		if (!StringUtils.isNotEmpty(doubleInfo)) {
			return "";
		}
		// For example, permissionMask 4 and permissionBits 1 give 5, so doubleInfo "x?a=1" becomes
		// "x?a=1&userpermission=5&mv=1.1.0".
		long tmp = permissionMask | permissionBits;
		String rel = doubleInfo + "&userpermission="
				+ Long.toString(tmp) + "&mv=1.1.0";
		return rel;
	}

	public final int bufferSize = 10;

	public final int minLevel = 1;
	public final int minTierCode = 1;

	public final int baseValue = 0;

	public final String getQuoteCode() {
		return quoteCode;
	}

	public String imei = "";

	/** 平台 */
	public String platform = "Android";

	public String deviceInfo = "";

	public final void setQuoteCode(String qcode) {
		this.quoteCode = qcode;
	}

	public final String getSerialNumber() {
		return serialNumber;
	}

	public final void setSerialNumber(String sn) {
		this.serialNumber = sn;
	}

	/** 生成带 Authorization 的请求头 */
	public final Header[] buildAuthHeaders() {
		// The array always has two slots. Slot 0 stays null when encryption yields an empty token
		// or URL-encoding throws, so callers can receive a null entry.
		Header[] headers = new Header[2];
		String logUserName = getDisplayName();
		String logUserPwd = this.password;
		String logUserPwdType = String.valueOf(this.loginType);// 登录类型
		String logUserLevel = String.valueOf(userLevel);
		String appVer = "1.1.0";
		String authAccessToken = "";
		// The plain text is name|password|loginType|userLevel|1.1.0. For example, userName "u1"
		// with loginType 1 and level 3 gives "u1|<password>|1|3|1.1.0" before it is RSA-encrypted
		// with the named key file.
		String str = logUserName + "|" + logUserPwd + "|" + logUserPwdType
				+ "|" + logUserLevel + "|" + appVer;
		RsaEncryptor encryptor = new RsaEncryptor();
		authAccessToken = encryptor.encrypt(str, "public_key.der");

		try {
			if (!TextUtils.isEmpty(authAccessToken))
				headers[0] = new BasicHeader("Authorization-AccessToken",
						URLEncoder.encode(authAccessToken, "utf-8"));
		} catch (Exception e) {
		}
		// 设备唯一编号
		String deviceInfo = AppState.getDeviceUuid();
		// Slot 1 is always filled with the device UUID from AppState.
		headers[1] = new BasicHeader("AppClientGuid", deviceInfo);

		return headers;
	}

	public final String buildAuthHeadersLegacy() {
		// Builds the same token as buildAuthHeaders; only the choice of AppClientGuid value
		// differs.
		Header[] headers = new Header[2];
		String logUserName = getDisplayName();
		String logUserPwd = this.password;
		String logUserPwdType = String.valueOf(this.loginType);// 登录类型
		String logUserLevel = String.valueOf(userLevel);
		String appVer = "1.1.0";
		String authAccessToken = "";
		String str = logUserName + "|" + logUserPwd + "|" + logUserPwdType
				+ "|" + logUserLevel + "|" + appVer;
		RsaEncryptor encryptor = new RsaEncryptor();
		authAccessToken = encryptor.encrypt(str, "public_key.der");
		
		try {
			if (!TextUtils.isEmpty(authAccessToken))
				headers[0] = new BasicHeader("Authorization-AccessToken",
						URLEncoder.encode(authAccessToken, "utf-8"));
		} catch (Exception e) {
		}

		// 设置了用户ID文本时使用固定的客户端编号
		if(!TextUtils.isEmpty(userIdText)){
			headers[1] = new BasicHeader("AppClientGuid", "YOUR_APP_CLIENT_GUID");		
                    }else{
                            String deviceInfo = AppState.getDeviceUuid();
                            headers[1] = new BasicHeader("AppClientGuid", deviceInfo);
                    }


		return "";
	}
	
	public final String getVisibleUserName() {
		// Returns null rather than "" for anyone not logged in with a registered login type, so
		// callers can tell the two cases apart.
		return isLoggedInUser() ? userName : null;
	}

	public final String getDisplayName() {
		String result = "";
		// Any other type, such as 3, matches no case and yields "". Under type 4 this returns
		// quoteCode, while getLoginNameType4 returns authUserId.
		switch (loginType) {
		case 1:
		case 2:
			result = userName;
			break;
		case 0:
			result = imei;
			break;
		case 5:
			result = serialNumber;
			break;
		case 4:
			result = quoteCode;
			break;
		}
		return result;
	}

	public final boolean isGuest() {
		// For a non-negative loginType, isGuest and isRegistered are opposites; an offline user
		// counts as a guest whatever the loginType.
		return loginType == 0 || isOffline;
	}

	public final boolean isRegistered() {
		return loginType > 0 && !isOffline;
	}

	public static boolean isDebugMode() {
		return false;
	}

	public final boolean isPaidUser() {
		// Requires loggedIn, but unlike isLoggedInUser it ignores isOffline.
		return loggedIn && (loginType == 1 || loginType == 2);
	}

	public final boolean isPending() {
		// For example, loginType 2 with lastLoginType 0 gives true; once lastLoginType is nonzero
		// the result is false.
		return loginType > 0 && lastLoginType == 0;
	}

	public final boolean isLoggedInUser() {
		return loggedIn && isRegistered();
	}

	/**
	 * @return 已登录且第三方用户ID有效
	 */
	public final boolean hasValidAuthUid() {
		return isLoggedInUser() && isValidUid(authUserId);
	}

	public static boolean isValidUid(String authUserId) {
		// Rejects empty text, "-1" and "null" in any letter case, such as "NULL".
		return !TextUtils.isEmpty(authUserId) && !authUserId.equals("-1")
				&& !authUserId.toLowerCase().equals("null");
	}

	public final boolean isPhoneUser() {
		// Accepts login type 1 or 2, whereas isPhoneUserStrict accepts only type 2. For example,
		// "12345678901" passes as 11 digits, while "+12345678901" fails the digits-only test.
		return (loginType == 2 || (loginType == 1))
				&& userName != null
				&& userName.length() == 11
				&& TextUtils.isDigitsOnly(userName);
	}

	/**
	 * 用户名是手机号
	 * 
	 * @return
	 */
	public final boolean isPhoneUserStrict() {
		return loginType == 2 && userName != null && userName.length() == 11
				&& TextUtils.isDigitsOnly(userName);
	}

	public boolean hkDelayTip = false;

	public String imageUrl = "";

	public String infoTime = "";

	public static String getAppVersion() {

		// Builds "1.1.0", the same text that getSdkVersion returns.
		StringBuffer sbBufInfo = new StringBuffer();
		sbBufInfo.append(1).append(".").append(1).append(".")
				.append(0);

		return sbBufInfo.toString();
	}

	public static String getSdkVersion() {

		return "1.1.0";
	}

	@Override
	public final void onLoaded(String strData) {
		// Empty or very short input such as "{}" is ignored and leaves every field unchanged.
		if (TextUtils.isEmpty(strData) || strData.length() < 3) {
			return;
		}

		try {
			// Any exception below silently stops parsing. Fields already assigned keep their new
			// values and the remaining fields keep their old ones.
			CStorageData obj = new CStorageData(strData);
			userName = obj.getStringOrEmpty("un");
			password = obj.getStringOrEmpty("pw");
			// Reverses the BitEncoder encoding that getCacheData applied, using the same key.
			password = BitEncoder.decode(password, "0123456789");
 			status = obj.getInt("s");
			permissionBits = obj.getInt("ur");
			loginType = (short) obj.getInt("lt");
			lastLoginType = (short) obj.getInt("llt");
			quoteCode = obj.getStringOrEmpty("q");
			serialNumber = obj.getStringOrEmpty("sn");
			secondarySerial = obj.getStringOrEmpty("snn");
			imei = obj.getStringOrEmpty("im");
			authUserId = obj.getStringOrEmpty("auid");
			infoTime = obj.getStringOrEmpty("infotime");
			stockListTime = obj.getStringOrEmpty("stocklistTime");

			delayed = obj.getBool("da");
			imageUrl = obj.getStringOrEmpty("imgurl");
			doubleInfo = obj.getStringOrEmpty("doubleinfo");
			userId = obj.getStringOrEmpty("userid");
			hkDelayTip = obj.getBool("hkdelayTip");
			
			String tmpStr = obj.getStringOrEmpty("m_nUserHightRight");
			// permissionMask is overwritten only when a value was saved. Long.valueOf throws on
			// non-numeric text, and the catch below swallows that.
			if (!TextUtils.isEmpty(tmpStr)) {
				permissionMask = Long.valueOf(tmpStr);
			}
			userLevel = obj.getInt("mUserLevel");
			userCoin = obj.getInt("mUserCion");
			userExp = obj.getInt("mUserEXP");
			userNextExp = obj.getInt("mUserNextEXP");
			nickName = obj.getStringOrEmpty("mNickName");
			hardwareId = obj.getStringOrEmpty("mHWID");
			userPhone = obj.getStringOrEmpty("userPhone");
			userQq = obj.getStringOrEmpty("userQQ");
			userWeibo = obj.getStringOrEmpty("userWeibo");
			userEmail=obj.getStringOrEmpty("userEmail");
			userMiddleName=obj.getStringOrEmpty("userMiddleName");
			userFamilyName=obj.getStringOrEmpty("userFamilyName");
			userLoveColor=obj.getStringOrEmpty("userLoveColor");
			level1EndDate=obj.getStringOrEmpty("l1EndDate");
			level2EndDate=obj.getStringOrEmpty("l2EndDate");
			zxgPid = obj.getStringOrEmpty("mZXGPID");
			zxgLpid = obj.getStringOrEmpty("mZXGLPID");
			String id = obj.getStringOrEmpty("mUserID");
			Log.i("FragBase CuserInfo","'+mUserId = " + (TextUtils.isEmpty(id) ? "" : id) );
			if (!TextUtils.isEmpty(id)) {
				userIdLong = Long.valueOf(id);
			}
			// 推送信息
			userType = obj.getInt("mUserType");
			activityRefreshId = obj.getInt("mNotifyActivityRefreshId");
			trainingRefreshId = obj.getInt("mNotifyTrainingRefreshId");
			systemRefreshId = obj.getInt("mNotifySystemRefreshId");
			notifyShowFlag = obj.getInt("mNotifyShowFlag");
			notifyBb = obj.getInt("mNotifyBB");
			notifyTip = obj.getInt("mNotifyTip");
			
			isMaa = obj.getBool("isMAA");

		} catch (Exception e) {
		}
	}

	public static int getUserTypeByPhone(String tel){
		// The codes mirror login types: 0 for empty input, 2 for exactly 11 digits and 1
		// otherwise. For example, "12345678901" gives 2 and "abc" gives 1.
		if (TextUtils.isEmpty(tel))
			return 0;
		if (TextUtils.isDigitsOnly(tel) && tel.length() == 11) {
			return 2;
		}
		return 1;
	}

	/** 按用户等级返回头像图标，等级超出范围时取最后一个 */
	public final Drawable getLevelIcon(Resources resource) {
		// The level is clamped to the last index. For example, with 10 icons a userLevel of 12
		// picks index 9.
		TypedArray icons = resource.obtainTypedArray(R.array.mycenter_user_level_head_icons);

		int level = userLevel;
		if (level >= icons.length()) {
			level = icons.length() - 1;
		}
		Drawable icon = icons.getDrawable(level);
		// The TypedArray is recycled after getDrawable, and the drawable already fetched stays
		// usable.
		icons.recycle();
		return icon;
	}

	/**
	 * Shared by every instance; reset sets it back to true.
	 */
	public static boolean needRefresh = true;

	public static CJFCX sharedJfcx;

	private int retryCount;

	private int extraCode;
	
	public final int getUserIdValue() {
		// Empty or null text falls back to fallbackId, which is 0 until setFallbackId is called.
		// Non-numeric text makes Integer.parseInt throw NumberFormatException.
		return TextUtils.isEmpty(userIdText) ? fallbackId : Integer.parseInt(userIdText);
	}
	
	public final void setCounterAccount(CMncgCounterAccount account) {
		counterAccount = account;
	}
	
	public final CMncgCounterAccount getCounterAccount() {
		return counterAccount;
	}
	
	public final int getExtraCode() {
		return extraCode;
	}
	
	public final void setExtraCode(int code) {
		extraCode = code;
	}
	
	public final void setFallbackId(int zeroId) {
		fallbackId = zeroId;
	}
	
	public final void setUserIdText(String id) {
		userIdText = id;
	}
	
	public final static CUserInfo getCurrent() {
		// Returns null when there is no DataCenter instance. getGlobalLoginType below has no such
		// check and needs the instance to exist.
		return DataCenter.getInstance() != null ? DataCenter.getInstance()
				.getUserInfo() : null;
	}
	public static int noLimit = 999999999;
	
	public static int getGlobalLoginType() {
		return DataCenter.getInstance().getUserInfo().loginType;
	}
	
	public static int counter = 0;
	public static boolean sessionExpired = false;

	public final boolean hasExtraPermission() {
		// 1<<1 is 2, so flags 2 or 3 give true and flags 1 gives false.
		return (flags & 1 << 1) == (1 << 1);
	}

	public final boolean hasBasePermission() {
		// Tests bit 0, so flags 1 or 3 give true and flags 2 gives false.
		return (flags & 1) == 1;
	}

	/** True while the server has not granted the base permission, which bond (5xxxxxx) quotes need in real time. */
	public final boolean g() {
		return !hasBasePermission();
	}

	/** True while the server has not granted the extra permission, which option (3xxxxxx) quotes need in real time. */
	public final boolean f() {
		return !hasExtraPermission();
	}

	public final boolean isNotInVipList() {
		// sourceCode is autoboxed, and List.contains compares by value.
		return !accessLevels.contains(sourceCode);
	}
	
	// 权限位 0x1000 与 isLevelFive/isVipTier 任一满足即可
	public final boolean hasSpecialPermission() {
		// The non-short-circuit | evaluates both sides. For example, status 21 (16+4+1) passes
		// isLevelFive, 21&3 is 1 and isVipTier holds, so the result is true. Bit 0x1000 (4096) in
		// either permission field also gives true.
		return (isLevelFive() && ((status & 3) != 0) && isVipTier())
				| (((permissionMask | permissionBits) & 0x1000L) == 4096L);
	}

	public final boolean hasPermission(long right) {
		// A VIP tier passes every check. Otherwise every bit of right must be set in the union:
		// right 3 with mask 1 and bits 2 gives 3 and true, while a union of 1 gives false.
		return isVipTier()
				|| ((permissionMask | permissionBits) & right) == right;
	}

	public final boolean isLevelFive() {
		// Needs bit 2 together with bit 0 or bit 1, and bit 3 clear. So status 5 or 6 gives true,
		// 13 gives false because of bit 3, and 4 alone gives false.
		return ((status & 5) == 5 || (status & 6) == 6) && (status & 8) == 0;
	}

	public final boolean isVipTier() {
		// Needs bit 4 together with bit 0 or bit 1, so 17 gives true and 16 gives false.
		return (status & 16) != 0 && (status & 3) != 0;
	}

	public String sessionToken = "";

	public String stockListTime = "";

	private Integer[] tierCodes = new Integer[] { 16 };

	private Integer[] tierCodesExt = new Integer[] { 16, 17 };

	private Integer[] tierCodesAll = new Integer[] { 26, 86, 63, 64 };

	/** Expiry date of the paid service (from the user status reply). */
	public String maturityDate;

	/** Login transaction type echoed in status requests. */
	public short reqLoginTranType = 0;

	/** Key for the encoded login name of watchlist updates. */
	public int loginParam = 0;

	/** Login name of login type 0. */
	public String loginNameType0 = "";

	public String productId = "";

	public String clientVersion = "1.1.0";

	/** 1 once the security question is answered. */
	public int answerState = 0;

	// client build, sent with registrations
	public String architecture = android.os.Build.CPU_ABI;
	public String majorVersion = "1";
	public String minorVersion = "1";
	public String buildVersion = "0";

	/** Without a logged-in user the watchlist is kept on the device only. */
	public final boolean isLocalMode() {
		return !isLoggedInUser();
	}

	/** Login name of login type 4 and 5 (third-party logins): the third-party user id. */
	public final String getLoginNameType4() {
		return authUserId;
	}

	public final String getLoginNameType5() {
		return authUserId;
	}

	/** The RSA-encrypted access token of the Authorization-AccessToken header. */
	public final String getAccessToken() {
		// Uses the same plain text as buildAuthHeaders but puts clientVersion in place of the
		// fixed "1.1.0", so the two tokens match only while clientVersion keeps its default.
		String str = getDisplayName() + "|" + this.password + "|" + String.valueOf(this.loginType)
				+ "|" + String.valueOf(userLevel) + "|" + clientVersion;
		return new RsaEncryptor().encrypt(str, "public_key.der");
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order and type of each write here must mirror the Parcel constructor field for
		// field.
		dest.writeBooleanArray(new boolean[] {
				delayed, loggedIn, verified, guest, trial
				});
		dest.writeInt(status);
		dest.writeInt(permissionBits);
		// A null string is written as "", so a round trip turns null into "" for these guarded
		// fields. The unguarded writeString calls further down pass null through.
		dest.writeString((sessionToken == null) ? "" : sessionToken);
		dest.writeString((userName == null) ? "" : userName);
		dest.writeString((password == null) ? "" : password);
		dest.writeString((quoteCode == null) ? "" : quoteCode);
		dest.writeString((serialNumber == null) ? "" : serialNumber);
		dest.writeString((secondarySerial == null) ? "" : secondarySerial);
		dest.writeString((authUserId == null) ? "" : authUserId);
		dest.writeInt(loginType);
		dest.writeInt(lastLoginType);
		dest.writeInt(sourceCode);
		dest.writeString((platform == null) ? "" : platform);
		dest.writeString((imei == null) ? "" : imei);
		dest.writeString((deviceInfo == null) ? "" : deviceInfo);
		dest.writeInt(scoreA);
		dest.writeInt(scoreB);
		// The constructor reads and discards this value, but it must stay so that every later
		// position lines up.
		dest.writeInt(22);

		if(loginResult == null ) {
			dest.writeByte((byte) (0x00));
		} else {
			dest.writeByte((byte) (0x01));
			dest.writeParcelable(loginResult, flags);
		}

		if(pointsData == null ) {
			dest.writeByte((byte) (0x00));
		} else {
			dest.writeByte((byte) (0x01));
			dest.writeParcelable(pointsData, flags);
		}

		dest.writeString((imageUrl == null) ? "" : imageUrl);

		dest.writeString((infoTime == null) ? "" : infoTime);
		dest.writeString((stockListTime == null) ? "" : stockListTime);
		dest.writeString((doubleInfo == null) ? "" : doubleInfo);
		dest.writeString((userId == null) ? "" : userId);
		dest.writeLong(permissionMask);
		dest.writeInt(userLevel);
		dest.writeInt(userCoin);
		dest.writeInt(userExp);
		dest.writeInt(userNextExp);
		dest.writeString(nickName);
		dest.writeString(hardwareId);

		dest.writeString(userPhone);
		dest.writeString(userQq);
		dest.writeString(userWeibo);

		dest.writeString(userEmail);
		dest.writeString(userMiddleName);
		dest.writeString(userFamilyName);
		dest.writeString(userLoveColor);
		dest.writeString(level1EndDate);
		dest.writeString(level2EndDate);

		dest.writeString(zxgPid);
		dest.writeString(zxgLpid);
		dest.writeLong(userIdLong);

		dest.writeInt(userType);
		dest.writeInt(activityRefreshId);
		dest.writeInt(trainingRefreshId);
		dest.writeInt(systemRefreshId);
		dest.writeInt(notifyShowFlag);
		dest.writeInt(notifyBb);
		dest.writeInt(notifyTip);
		// The constructor reads this byte back as true only when it equals 1.
		dest.writeByte((byte) (isOffline ? 1 : 0));
		dest.writeLong(timestamp);
	}

	@Override
	public String toString() {
		// The text shown for the object is userName, which may be empty.
		return this.userName;
	}

	/**
	 * Required by Parcelable; createFromParcel delegates to the Parcel constructor.
	 */
	public static final Parcelable.Creator<CUserInfo> CREATOR = new Parcelable.Creator<CUserInfo>() {

		@Override
		public CUserInfo createFromParcel(Parcel source) {
			return new CUserInfo(source);
		}

		@Override
		public CUserInfo[] newArray(int size) {
			return new CUserInfo[size];
		}
	};


}
