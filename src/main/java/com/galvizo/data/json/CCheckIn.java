/*
 * Reads a daily check-in reply: the result code and message at the top level, and every gold and
 * streak figure inside "data". Each getter goes through data(), which looks up "data" again on
 * every call and falls back to an empty object, so any missing figure reads as 0 or "".
 */
package com.galvizo.data.json;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Daily check-in reply: gold before/after, streak and the next reward.
 */
public class CCheckIn extends CJsonObject {
	public static final Parcelable.Creator<CCheckIn> CREATOR = new Parcelable.Creator<CCheckIn>() {
		public CCheckIn createFromParcel(Parcel in) {
			return new CCheckIn(in);
		}

		public CCheckIn[] newArray(int size) {
			return new CCheckIn[size];
		}
	};

	public CCheckIn() {
	}

	public CCheckIn(String json) {
		super(json);
	}

	public CCheckIn(Parcel in) {
		super(in);
	}

	public final int getResultCode() {
		return getInt("code");
	}

	public final String getMessage() {
		return getString("message");
	}

	public final int getGoldTotal() {
		return data().optInt("goldTotal", 0);
	}

	public final int getGoldBefore() {
		return data().optInt("goldBefore", 0);
	}

	public final int getGoldAfter() {
		return data().optInt("goldAfter", 0);
	}

	public final int getCount() {
		return data().optInt("count", 0);
	}

	public final int getType() {
		return data().optInt("type", 0);
	}

	public final String getLabel() {
		return data().optString("label", "");
	}

	public final int getIndex() {
		return data().optInt("index", 0);
	}

	public final int getSignedDays() {
		return data().optInt("signedDays", 0);
	}

	public final int getTargetDays() {
		return data().optInt("targetDays", 0);
	}

	public final int getMaxDays() {
		return data().optInt("maxDays", 0);
	}

	/**
	 * The two reward figures come back as text, not ints, so callers show them as they are or
	 * parse them.
	 */
	public final String getTomorrowGold() {
		return data().optString("tomorrowGold", "");
	}

	public final String getConsistGold() {
		return data().optString("consistGold", "");
	}

	private org.json.JSONObject data() {
		// A missing or non-object "data" gives a new empty JSONObject, which is never stored in
		// this reply.
		org.json.JSONObject o = getJSONObject("data");
		return o != null ? o : new org.json.JSONObject();
	}
}
