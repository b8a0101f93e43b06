/*
 * Parcelable JSON holder for a historical-picks reply. parseJson accepts a bare array by wrapping
 * it as an object under "data", and toString returns the JSON text, or an empty string when
 * nothing is loaded.
 */
package com.galvizo.data.json;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 历史好股
 *
 */
public class CChooseStockLiShiHaoGu extends CJsonObject {
	public static final Parcelable.Creator<CChooseStockLiShiHaoGu> CREATOR = new Parcelable.Creator<CChooseStockLiShiHaoGu>()
	{
		public CChooseStockLiShiHaoGu createFromParcel(final Parcel source)
		{
			return new CChooseStockLiShiHaoGu(source);
		}

		public CChooseStockLiShiHaoGu[] newArray(final int size)
		{
			return new CChooseStockLiShiHaoGu[size];
		}
	};
	public CChooseStockLiShiHaoGu() {
		super();
	}
	public CChooseStockLiShiHaoGu(final Parcel in) {
		super(in);
	}
	
	@Override
	public final void parseJson(final String json) {
		String j = json;
		// Any other text, including an array with leading whitespace, is passed through unchanged.
		// The wrap is plain string concatenation, so the array text is not checked first.
		if(json.startsWith("[")) {
			// 此对象只接受{}，所以对返回的结果做一次包装
			j = "{\"data\":" + json + "}";
		}
		super.parseJson(j);
	}
	
	@Override
	public String toString() {
		return jsonObject == null ? "" : jsonObject.toString();
	}

	@Override
	public final void reset() {
		// 什么都不用做
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		super.writeToParcel(dest, flags);
	}
}
