/*
 * Reads the card check reply. code, message and prompt are plain strings, and getRemindItems turns
 * the "remind" array into VerifyCardItem objects that carry a text and a colour type.
 */
package com.galvizo.data.json;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reply of the card check (card password recharge): prompt and remind lines.
 */
public class CVerifyCardJsonData extends CJsonObject {
	public static final Parcelable.Creator<CVerifyCardJsonData> CREATOR = new Parcelable.Creator<CVerifyCardJsonData>() {
		public CVerifyCardJsonData createFromParcel(Parcel in) {
			return new CVerifyCardJsonData(in);
		}

		public CVerifyCardJsonData[] newArray(int size) {
			return new CVerifyCardJsonData[size];
		}
	};

	public CVerifyCardJsonData() {
	}

	public CVerifyCardJsonData(String json) {
		super(json);
	}

	public CVerifyCardJsonData(Parcel in) {
		super(in);
	}

	/**
	 * Unlike the other replies in this package, code is read as a String here, so compare it as
	 * text.
	 */
	public final String getCode() {
		return getString("code");
	}

	public final String getMessage() {
		return getString("message");
	}

	public final String getPrompt() {
		return getString("prompt");
	}

	/** One remind line: its text and colour type ("1", "2"). */
	public static final class VerifyCardItem {
		public String text;
		public String colorType;
	}

	/**
	 * Builds a new list on each call. When getJSONArray gives null, the result is an empty list,
	 * not null.
	 */
	public final java.util.List<VerifyCardItem> getRemindItems() {
		java.util.List<VerifyCardItem> list = new java.util.ArrayList<VerifyCardItem>();
		org.json.JSONArray array = getJSONArray("remind");
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				// Entries that are not objects are skipped. A missing text or colorType becomes ""
				// via optString.
				org.json.JSONObject o = array.optJSONObject(i);
				if (o != null) {
					VerifyCardItem item = new VerifyCardItem();
					item.text = o.optString("text");
					item.colorType = o.optString("colorType");
					list.add(item);
				}
			}
		}
		return list;
	}
}
