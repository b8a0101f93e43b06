package com.galvizo.data.json;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * One row of a trading-game list as the server sent it; a parcel carries its JSON text.
 */
public abstract class CMncgJsonItem implements Parcelable {

	protected JSONObject o;

	CMncgJsonItem(String json) {
		try {
			o = new JSONObject(json);
		} catch (Exception e) {
			o = new JSONObject();
		}
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(o.toString());
	}
}
