/*
 * Holds device, display, build, app-version and telephony details in public fields of one lazily
 * created shared instance. The fields keep their defaults until init reads them all from a
 * context; a null context is logged and leaves them unchanged. Status-bar height and app version
 * come from private helpers that swallow failures and return 0 or an empty string.
 */
package cn.galvizo;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Field;

public final class DeviceInfo {

	private static DeviceInfo instance = null;

	public static DeviceInfo getInstance() {
		if (instance == null)
			instance = new DeviceInfo();
		return instance;
	}

	/**
	 * Scale factor from the context's display metrics, captured once by init.
	 */
	public float density; // 密度
	public int screenWidth; // 宽度
	public int screenHeight; // 高度
	public int statusBarHeight; // 状态栏高度
	public String model; // 型号
	public String sdkVersion = ""; // SDK版本号
	public String release; // 系统版本号
	public String appVersion = "";

	public String imei = ""; // 设备的唯一标识
	public String softwareVersion; // 返回手机当前的软件版本号
	public String lineNumber; // 返回手机本机号码，有的手机不能获取，是null
	public String networkCountryIso; // 返回手机注册网络的国家代码
	public String networkOperator; // 返回手机注册网络的运营商代码
	public String networkOperatorName; // 返回手机注册网络运营商的名字
	public int networkType; // 返回手机注册网络类型 返回值为TelephonyManager.NETWORK_TYPE_XXXX
	public int phoneType;
	// PHONE_TYPE_CDMA：手机制式为CDMA，电信
	// PHONE_TYPE_GSM ：手机制式为GSM，移动和联通
	// PHONE_TYPE_NONE： 手机制式未知
	public String simCountryIso; // 返回SIM卡提供商的国家代码
	public String simOperator; // 返回SIM卡运营商的代码
	public String simOperatorName; // 返回运营商名字
	public String simSerialNumber; // 返回SIM卡的序列号，是一个唯一的号码，只读
	public int simState;// 返回SIM卡的状态
	public String subscriberId; // 返回SIM运营商的用户ID，手机唯一的标识
	public String voiceMailNumber;// 返回SIM的语言邮箱号

	public void init(Context cx) {
		if (cx == null) {
			Log.d("DeviceUtil", "context is null");
			return;
		}

		// The telephony getters further down need Android's phone-state permission, and a
		// SecurityException from them propagates out of init.
		TelephonyManager telMag = (TelephonyManager) cx.getSystemService(Context.TELEPHONY_SERVICE);
		density = cx.getResources().getDisplayMetrics().density;
		screenWidth = cx.getResources().getDisplayMetrics().widthPixels;
		screenHeight = cx.getResources().getDisplayMetrics().heightPixels;
		statusBarHeight = getStatusBarHeight(cx);

		model = android.os.Build.MODEL;
		// Build.VERSION.SDK is the API level as a string.
		sdkVersion = android.os.Build.VERSION.SDK;
		release = android.os.Build.VERSION.RELEASE;
		appVersion = getAppVersion(cx);

		imei = telMag.getDeviceId();
		softwareVersion = telMag.getDeviceSoftwareVersion();
		lineNumber = telMag.getLine1Number();
		networkCountryIso = telMag.getNetworkCountryIso();
		networkOperator = telMag.getNetworkOperator();
		networkOperatorName = telMag.getNetworkOperatorName();
		networkType = telMag.getNetworkType();
		phoneType = telMag.getPhoneType();
		simCountryIso = telMag.getSimCountryIso();
		simOperator = telMag.getSimOperator();
		simOperatorName = telMag.getSimOperatorName();
		simSerialNumber = telMag.getSimSerialNumber();
		simState = telMag.getSimState();
		subscriberId = telMag.getSubscriberId();
		voiceMailNumber = telMag.getVoiceMailNumber();
	}

	/**
	 * Reads this package's versionName. A null or empty name becomes "", and a lookup failure is
	 * printed and also yields "".
	 */
	private static String getAppVersion(Context context) {
		String version = "";
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);

			version = packInfo.versionName;

			if (TextUtils.isEmpty(version))
				version = "";
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return version;
	}

	private static int getStatusBarHeight(Context context) {
		int statusBarHeight = 0;

		try {
			// Reads the framework's internal status_bar_height dimension id by reflection, then
			// converts it to pixels with this context's resources; any failure along the way
			// leaves 0.
			Class<?> clazz = Class.forName("com.android.internal.R$dimen");
			Object instance = clazz.newInstance();
			String field = "status_bar_height";

			Field statusbarHeightField = clazz.getField(field);
			Object subObj = statusbarHeightField.get(instance);
			// The field holds a resource id, turned into an int via its string form.
			int statusbarHeightMode = Integer.parseInt(subObj.toString());

			statusBarHeight = context.getResources().getDimensionPixelSize(statusbarHeightMode);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return statusBarHeight;
	}
}
