/*
 * Scroll info rebuilt from a Parcel through CREATOR that exposes the "url" value of its JSON.
 */
package com.galvizo.data.json;

import android.os.Parcel;
import android.os.Parcelable;

/** 滚动信息 */
public class CScrollInfo extends CJsonObject {
	
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static final Parcelable.Creator<CScrollInfo> CREATOR =  new Parcelable.Creator() {
		@Override
		public final Object createFromParcel(Parcel source) {
			return new CScrollInfo(source);
		}

		@Override
		public final Object[] newArray(int size) {
			return new CScrollInfo[size];
		}
	};
	
	public CScrollInfo(Parcel source) {
		super(source);
	}

	@Override
	public final void reset() { }

	/**
	 * 获取滚动信息URL
	 * @return
	 */
	public final String getUrl() {
		return readString("url");
	}
	
	/**
	 * Writes only the base CJsonObject state, which is all the Parcel constructor reads back.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
	}
}
