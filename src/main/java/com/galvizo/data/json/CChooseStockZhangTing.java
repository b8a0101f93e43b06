/*
 * Parcelable JSON holder that exposes its data only as the loaded JSON text through toString,
 * which yields an empty string when nothing is loaded. reset does nothing.
 */
package com.galvizo.data.json;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 涨停个股
 *
 */
public class CChooseStockZhangTing extends CJsonObject {
	public static final Parcelable.Creator<CChooseStockZhangTing> CREATOR = new Parcelable.Creator<CChooseStockZhangTing>()
	{
		public CChooseStockZhangTing createFromParcel(final Parcel source)
		{
			return new CChooseStockZhangTing(source);
		}

		public CChooseStockZhangTing[] newArray(final int size)
		{
			return new CChooseStockZhangTing[size];
		}
	};
	public CChooseStockZhangTing() {
		super();
	}
	/**
	 * State is restored only through CJsonObject's parcel constructor; no field of this class is
	 * rebuilt.
	 */
	public CChooseStockZhangTing(final Parcel in) {
		super(in);
	}

	private List<CChooseStockElement> elements = null;
	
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
