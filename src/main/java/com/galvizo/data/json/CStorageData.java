/*
 * General key-value view over a stored JSON object, created empty, from a JSON string or from a
 * Parcel, whose accessors forward to the base read methods.
 */
package com.galvizo.data.json;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 存储数据对象，子类不需要实现reset方法
 * 
 * 
 */
public class CStorageData extends CJsonObject {

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static final Parcelable.Creator<CStorageData> CREATOR = new Parcelable.Creator() {

		@Override
		public final Object createFromParcel(Parcel source) {
			return new CStorageData(source);
		}

		@Override
		public final Object[] newArray(int size) {
			return new CStorageData[size];
		}
	};

	// 存储数据
	public CStorageData() {
		super();
	}

	public CStorageData(String jsonStr) {
		super(jsonStr);
	}

	public CStorageData(Parcel source) {
		super(source);
	}

	@Override
	public final void reset() {
		// do nothing
	}

	/**
	 * Turns a null from readString into an empty string, so callers never receive null.
	 */
	public final String getStringOrEmpty(String name) {
		String s;
		s = readString(name);
		if (s == null)
			s = "";
		return s;
	}

	public final int getInt(String key) {
		return readInt(key);
	}

	@Override
	public int describeContents() {
		return super.describeContents();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);

	}

	/**
	 * Returns false when there is no JSON object at all, so callers can test a key before reading
	 * it.
	 */
	public final boolean hasKey(String key) {
		JSONObject json = getJsonObject();
		if (json == null) {
			return false;
		}
		return json.has(key);
	}

	/** 获取bool值 */
	public final boolean getBool(String name) {
		return readBoolean(name);
	}
}
