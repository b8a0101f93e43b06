/*
 * Holds one page of a big-deal ranking: the sort type, the start index, the total count and the
 * goods on the page. It carries them across an Android Parcel, writing the goods count before the
 * goods so that reading mirrors writing.
 */
package com.galvizo.data.quote;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Vector;

/** The goods of a big-deal (large amount) ranking page. */
public class CGridBigAmtData implements Parcelable {
	public static final Parcelable.Creator<CGridBigAmtData> CREATOR = new Parcelable.Creator<CGridBigAmtData>() {
		public CGridBigAmtData createFromParcel(Parcel in) {
			return new CGridBigAmtData(in);
		}

		public CGridBigAmtData[] newArray(int size) {
			return new CGridBigAmtData[size];
		}
	};

	public Vector<CGoods> goodsList = new Vector<CGoods>();
	public int sortType;
	public int startIndex;
	public int totalCount;

	public CGridBigAmtData() {
	}

	protected CGridBigAmtData(Parcel in) {
		sortType = in.readInt();
		startIndex = in.readInt();
		totalCount = in.readInt();
		// This is the number of goods written on this page, not totalCount.
		int n = in.readInt();
		for (int i = 0; i < n; i++) {
			goodsList.add((CGoods) in.readParcelable(CGoods.class.getClassLoader()));
		}
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(sortType);
		dest.writeInt(startIndex);
		dest.writeInt(totalCount);
		// Writing goodsList.size() here gives the reader its loop bound.
		dest.writeInt(goodsList.size());
		for (CGoods g : goodsList) {
			dest.writeParcelable(g, flags);
		}
	}
}
