package com.galvizo.data.json;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stocks whose diagnosis level rose fastest.
 */
public class CDiagnoseLevelUpFastest extends CJsonObject {
	public static final Parcelable.Creator<CDiagnoseLevelUpFastest> CREATOR = new Parcelable.Creator<CDiagnoseLevelUpFastest>() {
		public CDiagnoseLevelUpFastest createFromParcel(Parcel in) {
			return new CDiagnoseLevelUpFastest(in);
		}

		public CDiagnoseLevelUpFastest[] newArray(int size) {
			return new CDiagnoseLevelUpFastest[size];
		}
	};

	public CDiagnoseLevelUpFastest() {
	}

	public CDiagnoseLevelUpFastest(String json) {
		super(json);
	}

	public CDiagnoseLevelUpFastest(Parcel in) {
		super(in);
	}

	public final int getStatus() {
		return getInt("status");
	}

	public static final class LevelUpItem {
		private final org.json.JSONObject o;

		LevelUpItem(org.json.JSONObject o) {
			this.o = o;
		}

		public String getStockCode() {
			return o.optString("stockCode");
		}

		public String getStockName() {
			return o.optString("stockName");
		}

		public String getDesc() {
			return o.optString("desc");
		}

		/** The levels as the reply's text. */
		public String getOriginLevel() {
			return o.optString("originLevel");
		}

		public String getCurrentLevel() {
			return o.optString("currentLevel");
		}
	}

	public final java.util.List<LevelUpItem> getItems() {
		java.util.List<LevelUpItem> list = new java.util.ArrayList<LevelUpItem>();
		org.json.JSONArray array = getJSONArray("data");
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				org.json.JSONObject o = array.optJSONObject(i);
				if (o != null) {
					list.add(new LevelUpItem(o));
				}
			}
		}
		return list;
	}
}
