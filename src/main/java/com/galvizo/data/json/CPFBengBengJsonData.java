package com.galvizo.data.json;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * The message-board reply (platform/message/bb): {"status", "message", "data": {"ttl": seconds
 * until the board is asked again, "serverTime"}}, like the other platform/message replies.
 */
public class CPFBengBengJsonData extends CJsonObject {
	public static final Parcelable.Creator<CPFBengBengJsonData> CREATOR = new Parcelable.Creator<CPFBengBengJsonData>() {
		public CPFBengBengJsonData createFromParcel(Parcel in) {
			return new CPFBengBengJsonData(in);
		}

		public CPFBengBengJsonData[] newArray(int size) {
			return new CPFBengBengJsonData[size];
		}
	};

	/** Default refresh interval, in ms. */
	private static final int DEFAULT_INTERVAL = 2 * 60 * 1000;

	public static final class ServerStatus {
		/** yyyy-MM-dd HH:mm:ss */
		public String serverTime;
	}

	public ServerStatus serverStatus;

	public CPFBengBengJsonData(String json) {
		super(json);
	}

	public CPFBengBengJsonData(Parcel in) {
		super(in);
		parseData();
	}

	@Override
	public void parseData() {
		JSONObject o = getJSONObject("data");
		if (o != null && o.has("serverTime")) {
			serverStatus = new ServerStatus();
			serverStatus.serverTime = o.optString("serverTime", null);
		}
	}

	/** Refresh interval in ms (the server gives seconds). */
	public final int getRefreshInterval() {
		JSONObject o = getJSONObject("data");
		int seconds = o != null ? o.optInt("ttl", 0) : 0;
		return seconds > 0 ? seconds * 1000 : DEFAULT_INTERVAL;
	}
}
