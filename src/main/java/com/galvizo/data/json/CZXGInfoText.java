/*
 * A single news item's JSON wrapper that can be rebuilt from a Parcel; writeToParcel writes only
 * the base state, matching what the Parcel constructor reads.
 */
package com.galvizo.data.json;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 
 * 资讯单条信息Json包
 */
public class CZXGInfoText extends CJsonObject {

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static final Parcelable.Creator<CZXGInfoText> CREATOR = new Parcelable.Creator() {

		@Override
		public final Object createFromParcel(Parcel source) {
			return new CZXGInfoText(source);
		}

		@Override
		public final Object[] newArray(int size) {
			return new CZXGInfoText[size];
		}
	};

	public CZXGInfoText(Parcel source) {
		super(source);
	}

	@Override
	public final void reset() {
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
	}
}
