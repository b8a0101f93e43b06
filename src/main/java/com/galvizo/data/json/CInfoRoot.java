/*
 * Parses the root configuration reply and hands out its sections, each read from the "data" object
 * on demand as a small holder object or a plain value. A missing "data" is treated as an empty
 * object, so section getters return null and URL getters return an empty string instead of
 * failing. Through the cache methods the reply's text is saved and later fed back into setJson,
 * which reruns the parse chain. Each parse ends in parseData, which refreshes the count shared by
 * all instances.
 */
package com.galvizo.data.json;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvizo.data.COperationTipMsg;
import com.galvizo.data.CacheRequest;

import org.json.JSONObject;

/**
 * The root configuration (platform/config/lite): service phone, domains, version and upgrade
 * info, MAA setting, splash ads, top images, agreement text, the URL table and the alert
 * registration. Kept in the cache file "root" between runs.
 */
public class CInfoRoot extends CJsonObject implements CacheRequest {
	public static final Parcelable.Creator<CInfoRoot> CREATOR = new Parcelable.Creator<CInfoRoot>() {
		public CInfoRoot createFromParcel(Parcel in) {
			return new CInfoRoot(in);
		}

		public CInfoRoot[] newArray(int size) {
			return new CInfoRoot[size];
		}
	};

	/** Cached-message count of the last root parsed. */
	private static int cachedCount;

	public static final class DomainConfig {
		public String accelerateUrl;
	}

	public static final class VersionInfo {
		public int major;
		public int mid;
		public int minor;
		public String info;
		/** Where the new version's package is downloaded. */
		public String url;
	}

	public static final class MaaSetting {
		public int flag;
	}

	public static final class SplashAd {
		public String imageUrl;
		public String linkUrl;
	}

	public static final class ImageItem {
		public String url;
		public String linkUrl;
	}

	public static final class AgreementInfo {
		public String agreementText;
	}

	public CInfoRoot() {
	}

	public CInfoRoot(String json) {
		super(json);
	}

	public CInfoRoot(Parcel in) {
		super(in);
	}

	@Override
	public void parseData() {
		// The current count is the fallback, so a root without "cachedCount" (or an empty reply)
		// keeps the value from the previous parse instead of resetting to 0.
		cachedCount = data().optInt("cachedCount", cachedCount);
	}

	public static int getCachedCount() {
		return cachedCount;
	}

	/**
	 * Substitutes an empty object so every getter can read keys without a null check; the
	 * substitute is new on each call and nothing written to it is kept.
	 */
	private JSONObject data() {
		JSONObject o = getJSONObject("data");
		return o != null ? o : new JSONObject();
	}

	private JSONObject obj(String key) {
		return data().optJSONObject(key);
	}

	public final String getServicePhone() {
		// Unlike the other string getters, this returns null, not an empty string, when the key is
		// missing.
		return data().optString("servicePhone", null);
	}

	public final int getUb() {
		return data().optInt("ub");
	}

	public final DomainConfig getDomainConfig() {
		JSONObject o = obj("domain");
		if (o == null) {
			return null;
		}
		DomainConfig c = new DomainConfig();
		c.accelerateUrl = o.optString("accelerateUrl");
		return c;
	}

	public final VersionInfo getVersionInfo() {
		JSONObject o = obj("version");
		if (o == null) {
			return null;
		}
		VersionInfo v = new VersionInfo();
		v.major = o.optInt("major");
		v.mid = o.optInt("mid");
		v.minor = o.optInt("minor");
		v.info = o.optString("info");
		v.url = o.optString("url");
		return v;
	}

	public final MaaSetting getMaaSetting() {
		JSONObject o = obj("maa");
		if (o == null) {
			return null;
		}
		MaaSetting m = new MaaSetting();
		m.flag = o.optInt("flag");
		return m;
	}

	/**
	 * The section is serialized back to text and parsed again by the new CUpgradeInfoData, so each
	 * call yields a separate object.
	 */
	public final CUpgradeInfoData getUpgradeInfo() {
		JSONObject o = obj("upgrade");
		return o != null ? new CUpgradeInfoData(o.toString()) : null;
	}

	public final CAlertRegist getAlertRegist() {
		JSONObject o = obj("alertRegist");
		return o != null ? new CAlertRegist(o.toString()) : null;
	}

	public final COperationTipMsg getOperationTipMsg() {
		JSONObject o = obj("operationTip");
		if (o == null) {
			return null;
		}
		COperationTipMsg msg = new COperationTipMsg();
		msg.code = o.optInt("code");
		msg.title = o.optString("title");
		msg.message = o.optString("message");
		msg.content = o.optString("content");
		return msg;
	}

	public final AgreementInfo getAgreement() {
		JSONObject o = obj("agreement");
		if (o == null) {
			return null;
		}
		AgreementInfo a = new AgreementInfo();
		a.agreementText = o.optString("text");
		return a;
	}

	private ImageItem image(String key) {
		JSONObject o = obj(key);
		if (o == null) {
			return null;
		}
		ImageItem i = new ImageItem();
		i.url = o.optString("url");
		i.linkUrl = o.optString("linkUrl");
		return i;
	}

	public final ImageItem getMainTopImage() {
		return image("mainTop");
	}

	public final ImageItem getShareTopImage() {
		return image("shareTop");
	}

	/**
	 * Ads sit one level deeper, under "ad" and then the given key; the result is null when either
	 * object is missing.
	 */
	private SplashAd ad(String key) {
		JSONObject ads = obj("ad");
		JSONObject o = ads != null ? ads.optJSONObject(key) : null;
		if (o == null) {
			return null;
		}
		SplashAd a = new SplashAd();
		a.imageUrl = o.optString("imageUrl");
		a.linkUrl = o.optString("linkUrl");
		return a;
	}

	/** The dates (yyyy-MM-dd) the today ad runs on. */
	public final String getAdDate() {
		// Empty when there is no "ad" object or it has no "date".
		JSONObject ads = obj("ad");
		return ads != null ? ads.optString("date") : "";
	}

	public final SplashAd getTodayAd() {
		return ad("today");
	}

	public final SplashAd getFallbackAd() {
		return ad("fallback");
	}

	public final boolean hasUrls() {
		return obj("urls") != null;
	}

	public final JSONObject getUrls() {
		return obj("urls");
	}

	/**
	 * Empty string when there is no "urls" object or it lacks the key, so callers check length
	 * rather than null.
	 */
	private String url(String key) {
		JSONObject urls = getUrls();
		return urls != null ? urls.optString(key) : "";
	}

	public final String getUserMessageUrl() {
		return url("userMessage");
	}

	public final String getRecommendUrl() {
		return url("recommend");
	}

	public final String getFunctionUrl() {
		return url("function");
	}

	// ---- cache file ----

	public final String getCacheFileName() {
		return "root";
	}

	/**
	 * The full reply text, so onLoaded can later parse the cached file the same way as a fresh
	 * reply.
	 */
	public final String getCacheData() {
		return toString();
	}

	/**
	 * setJson runs the whole parse chain, so loading from the cache also updates the shared
	 * cachedCount.
	 */
	public final void onLoaded(String data) {
		setJson(data);
	}
}
