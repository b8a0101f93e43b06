/*
 * Holds a star-rating list reply: two goods, an element array whose length the caller picks, and a
 * finished flag. The Parcel constructor must read these three in the same order writeToParcel
 * writes them.
 */
package com.galvizo.data.quote;

import android.os.Parcel;
import android.os.Parcelable;

/** A synthetic list (25203): the two basic goods and the rated elements. */
public class CSyntheticData implements Parcelable {
	public static final Parcelable.Creator<CSyntheticData> CREATOR = new Parcelable.Creator<CSyntheticData>() {
		public CSyntheticData createFromParcel(Parcel in) {
			return new CSyntheticData(in);
		}

		public CSyntheticData[] newArray(int size) {
			return new CSyntheticData[size];
		}
	};

	/** Elements of a reply before command 25203. */
	public static final int DEFAULT_SIZE = 5;

	/**
	 * Two slots by default, but the Parcel constructor replaces the whole array with what was
	 * written, which may be null or of another length.
	 */
	public CGoods[] goods = new CGoods[2];
	public CSyntheticElement[] elements;
	public boolean finished;

	public CSyntheticData(int size) {
		elements = new CSyntheticElement[size];
	}

	protected CSyntheticData(Parcel in) {
		goods = in.createTypedArray(CGoods.CREATOR);
		elements = in.createTypedArray(CSyntheticElement.CREATOR);
		// Booleans travel as ints, so any non-zero value reads back as true.
		finished = in.readInt() != 0;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeTypedArray(goods, flags);
		dest.writeTypedArray(elements, flags);
		dest.writeInt(finished ? 1 : 0);
	}
}
