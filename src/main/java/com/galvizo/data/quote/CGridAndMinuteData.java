/*
 * Pairs the goods of a small grid with the minute data of its first goods, and carries both across
 * an Android Parcel. The existing flag can be changed only through setExisting or by unparceling.
 * isValid needs existing to be true and at least one grid goods. The flags, the minute data, a
 * count and the goods are written and read in one fixed order.
 */
package com.galvizo.data.quote;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Vector;

/** The goods of a small grid together with the minute chart of its first goods (25101). */
public class CGridAndMinuteData implements Parcelable {
	public static final Parcelable.Creator<CGridAndMinuteData> CREATOR = new Parcelable.Creator<CGridAndMinuteData>() {
		public CGridAndMinuteData createFromParcel(Parcel in) {
			return new CGridAndMinuteData(in);
		}

		public CGridAndMinuteData[] newArray(int size) {
			return new CGridAndMinuteData[size];
		}
	};

	public Vector<CGoods> gridGoods = new Vector<CGoods>();
	public boolean statusFlag;
	public boolean useCache;
	private boolean existing;
	/**
	 * This starts as an empty holder, so getMinuteData does not return null before a reply is
	 * read.
	 */
	private CGoodsMinuteData minuteData = new CGoodsMinuteData();

	public CGridAndMinuteData() {
	}

	protected CGridAndMinuteData(Parcel in) {
		statusFlag = in.readInt() != 0;
		useCache = in.readInt() != 0;
		existing = in.readInt() != 0;
		// This replaces the initial empty holder with the minute data from the parcel.
		minuteData = in.readParcelable(CGoodsMinuteData.class.getClassLoader());
		int n = in.readInt();
		for (int i = 0; i < n; i++) {
			gridGoods.add((CGoods) in.readParcelable(CGoods.class.getClassLoader()));
		}
	}

	public final CGoodsMinuteData getMinuteData() {
		return minuteData;
	}

	/** Set by DataCenter: whether it was already in the cache. */
	public final void setExisting(boolean existing) {
		// isValid stays false until this is set to true, however many goods are loaded.
		this.existing = existing;
	}

	public final boolean isValid() {
		// Both conditions are required; a cached entry with no grid goods is still invalid.
		return existing && !gridGoods.isEmpty();
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(statusFlag ? 1 : 0);
		dest.writeInt(useCache ? 1 : 0);
		dest.writeInt(existing ? 1 : 0);
		dest.writeParcelable(minuteData, flags);
		// The count goes before the goods so the Parcel constructor knows how many to read.
		dest.writeInt(gridGoods.size());
		for (CGoods g : gridGoods) {
			dest.writeParcelable(g, flags);
		}
	}
}
