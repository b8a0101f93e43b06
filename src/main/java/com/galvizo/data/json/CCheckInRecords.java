/*
 * Reads the check-in calendar from its JSON. getRecords turns each object in "records" into a
 * CheckInRecord, and getSpecialItems turns each object in "special" into a SpecialItem; both build
 * a new list on every call.
 */
package com.galvizo.data.json;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Check-in calendar: the days checked in and the special days.
 */
public class CCheckInRecords extends CJsonObject {
	public static final Parcelable.Creator<CCheckInRecords> CREATOR = new Parcelable.Creator<CCheckInRecords>() {
		public CCheckInRecords createFromParcel(Parcel in) {
			return new CCheckInRecords(in);
		}

		public CCheckInRecords[] newArray(int size) {
			return new CCheckInRecords[size];
		}
	};

	public CCheckInRecords() {
	}

	public CCheckInRecords(String json) {
		super(json);
	}

	public CCheckInRecords(Parcel in) {
		super(in);
	}

	/**
	 * Plain holder for one checked-in day and the gold it gave, filled only by getRecords.
	 */
	public static final class CheckInRecord {
		public String date;
		public int gold;
	}

	public static final class SpecialItem {
		public String date;
		public String title;
		public String linkUrl;
	}

	public final java.util.List<CheckInRecord> getRecords() {
		java.util.List<CheckInRecord> list = new java.util.ArrayList<CheckInRecord>();
		org.json.JSONArray array = getJSONArray("records");
		// A missing array ends the loop at once, so the result is an empty list rather than null.
		for (int i = 0; array != null && i < array.length(); i++) {
			org.json.JSONObject o = array.optJSONObject(i);
			// Entries that are not objects are skipped: for example, [{"gold":5}, 3, {"gold":2}]
			// gives two records.
			if (o != null) {
				CheckInRecord r = new CheckInRecord();
				// optString without a default gives "" for a missing key, and optInt gives 0.
				r.date = o.optString("date");
				r.gold = o.optInt("gold");
				list.add(r);
			}
		}
		return list;
	}

	public final java.util.List<SpecialItem> getSpecialItems() {
		java.util.List<SpecialItem> list = new java.util.ArrayList<SpecialItem>();
		org.json.JSONArray array = getJSONArray("special");
		for (int i = 0; array != null && i < array.length(); i++) {
			org.json.JSONObject o = array.optJSONObject(i);
			// Same skipping as in getRecords; a missing title or link reads as "".
			if (o != null) {
				SpecialItem s = new SpecialItem();
				s.date = o.optString("date");
				s.title = o.optString("title");
				s.linkUrl = o.optString("linkUrl");
				list.add(s);
			}
		}
		return list;
	}
}
