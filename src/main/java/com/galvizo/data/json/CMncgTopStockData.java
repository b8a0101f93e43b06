/*
 * Holds the most-traded-stocks reply and copies its status and entries into plain fields through
 * init(); the Parcel CREATOR calls init() itself, but after the String constructor the caller must
 * call init() before size() and get() see any entries.
 */
package com.galvizo.data.json;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The most traded stocks of the simulated-trading players: status ("-2": not logged in) and the
 * entries (6-digit code, name). init() reads the entries out of the JSON.
 */
public class CMncgTopStockData extends CJsonObject {
	public static final Parcelable.Creator<CMncgTopStockData> CREATOR = new Parcelable.Creator<CMncgTopStockData>() {
		public CMncgTopStockData createFromParcel(Parcel in) {
			CMncgTopStockData d = new CMncgTopStockData(in);
			d.init();
			return d;
		}

		public CMncgTopStockData[] newArray(int size) {
			return new CMncgTopStockData[size];
		}
	};

	public static final class TopStockEntry {
		public String code;
		public String name;
	}

	public String status;

	private final ArrayList<TopStockEntry> entries = new ArrayList<TopStockEntry>();

	public CMncgTopStockData(String json) {
		super(json);
	}

	public CMncgTopStockData(Parcel in) {
		super(in);
	}

	public final void init() {
		// Clearing first lets init() run again without doubling the entries.
		entries.clear();
		status = has("status") ? getString("status") : null;
		JSONArray array = getJSONArray("data");
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject o = array.optJSONObject(i);
			// Elements that are not objects are skipped, so indexes can shift: for [{...}, 5,
			// {...}] size() is 2 and get(1) is the third element.
			if (o != null) {
				TopStockEntry e = new TopStockEntry();
				e.code = o.optString("code");
				e.name = o.optString("name");
				entries.add(e);
			}
		}
	}

	public final int size() {
		return entries.size();
	}

	public final TopStockEntry get(int index) {
		return entries.get(index);
	}
}
