/*
 * Holds one rated goods (id, name and star count), filled through setters and moved across a
 * Parcel as int, string, int; the Parcel constructor and writeToParcel must keep that order in
 * step.
 */
package com.galvizo.data.quote;

import android.os.Parcel;
import android.os.Parcelable;

/** One goods of a synthetic (star rating) list: id, name and star count. */
public class CSyntheticElement implements Parcelable {
	public static final Parcelable.Creator<CSyntheticElement> CREATOR = new Parcelable.Creator<CSyntheticElement>() {
		public CSyntheticElement createFromParcel(Parcel in) {
			return new CSyntheticElement(in);
		}

		public CSyntheticElement[] newArray(int size) {
			return new CSyntheticElement[size];
		}
	};

	private int goodsId;
	/**
	 * Starts empty rather than null, but setGoodsName(null) or reading a null string from a parcel
	 * can still make it null.
	 */
	private String goodsName = "";
	private int goodsStar;

	public CSyntheticElement() {
	}

	/**
	 * The reads mirror writeToParcel, so a new field must go in at the same position in both
	 * methods.
	 */
	protected CSyntheticElement(Parcel in) {
		goodsId = in.readInt();
		goodsName = in.readString();
		goodsStar = in.readInt();
	}

	public final int getGoodsId() {
		return goodsId;
	}

	public final void setGoodsId(int goodsId) {
		this.goodsId = goodsId;
	}

	public final void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public final void setGoodsStar(int goodsStar) {
		this.goodsStar = goodsStar;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(goodsId);
		dest.writeString(goodsName);
		dest.writeInt(goodsStar);
	}
}
