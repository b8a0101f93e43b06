package com.galvizo.data.json;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * One row of a trading-game list as the server sent it; a parcel carries its JSON text.
 */
public abstract class CMncgJsonItem implements Parcelable {

	protected JSONObject jsonObject;

	CMncgJsonItem(String json) {
		try {
			jsonObject = new JSONObject(json);
		} catch (Exception e) {
			jsonObject = new JSONObject();
		}
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(jsonObject.toString());
	}
}
