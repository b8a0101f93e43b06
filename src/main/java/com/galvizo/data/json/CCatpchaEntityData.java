/*
 * Reads the captcha reply: success and message at the top level, and the "data" object, which
 * getEntity turns into a CCatpchaEntity.
 */
package com.galvizo.data.json;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Captcha reply: success, message and the captcha entity.
 */
public class CCatpchaEntityData extends CJsonObject {
	public static final Parcelable.Creator<CCatpchaEntityData> CREATOR = new Parcelable.Creator<CCatpchaEntityData>() {
		public CCatpchaEntityData createFromParcel(Parcel in) {
			return new CCatpchaEntityData(in);
		}

		public CCatpchaEntityData[] newArray(int size) {
			return new CCatpchaEntityData[size];
		}
	};

	public CCatpchaEntityData() {
	}

	public CCatpchaEntityData(String json) {
		super(json);
	}

	public CCatpchaEntityData(Parcel in) {
		super(in);
	}

	public final boolean isSuccess() {
		return getBoolean("success");
	}

	public final String getMessage() {
		return getString("message");
	}

	public final CCatpchaEntity getEntity() {
		org.json.JSONObject o = getJSONObject("data");
		// Never returns null: without a "data" object the entity is built from "{}", so its
		// getters read an empty object; otherwise the object is re-parsed from its text.
		return new CCatpchaEntity(o != null ? o.toString() : "{}");
	}
}
