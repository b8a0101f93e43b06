package com.galvizo.data.json;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * One little game of the home page.
 */
public class CMncgLittleGameListItem implements Parcelable {
	public static final Parcelable.Creator<CMncgLittleGameListItem> CREATOR = new Parcelable.Creator<CMncgLittleGameListItem>() {
		public CMncgLittleGameListItem createFromParcel(Parcel in) {
			return new CMncgLittleGameListItem(in.readString());
		}

		public CMncgLittleGameListItem[] newArray(int size) {
			return new CMncgLittleGameListItem[size];
		}
	};

	private JSONObject o;

	public CMncgLittleGameListItem(String json) {
		try {
			o = new JSONObject(json);
		} catch (Exception e) {
			o = new JSONObject();
		}
	}

	public final String getTitle() {
		return o.optString("title");
	}

	public final String getSummary() {
		return o.optString("summary");
	}

	public final String getLink() {
		return o.optString("link");
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(o.toString());
	}
}
