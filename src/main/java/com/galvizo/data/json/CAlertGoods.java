/*
 * Wraps one system alert product in JSON. It reads the state "s", the name "n" and a "read" flag,
 * and setRead writes that flag back into the same JSON object.
 */
package com.galvizo.data.json;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 系统预警产品
 *
 */
public class CAlertGoods extends CJsonObject {
	public static final Parcelable.Creator<CAlertGoods> CREATOR = new Parcelable.Creator<CAlertGoods>() {
		public CAlertGoods createFromParcel(final Parcel source) {
			return new CAlertGoods(source);
		}
		public CAlertGoods[] newArray(final int size) {
			return new CAlertGoods[size];
		}
	};

	public CAlertGoods(String json) {
		super(json);
	}
	public CAlertGoods(final Parcel in) {
		super(in);
	}
	
	public CAlertGoods() {
		super();
	}
	
	@Override
	public void reset() {
		// 什么都不用做
	}
	
	public final int getState() {
		return this.getInt("s");
	}
	
	/**
	 * 名字
	 */
	public final String getName() {
		return this.getString("n");
	}
	
	public final boolean isRead() {
		return this.getBoolean("read");
	}
	
	/**
	 * Writes directly into the underlying JSON object. When no JSON is loaded the call does
	 * nothing, and a JSONException from put is ignored, leaving the flag as it was.
	 */
	public final void setRead(boolean v) {
		try {
			JSONObject obj = this.getJsonObject();
			if(obj != null) {
				obj.put("read", v);
			}
		} catch(JSONException e) {
			// 不用处理
		}
	}

	@Override
	public int describeContents() {
		return super.describeContents();
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		super.writeToParcel(dest, flags);
	}
}
