package com.galvizo.data.quote;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Vector;

/** The tick-by-tick deals (bargains) of one goods (21505). */
public class CGoodsBarData implements Parcelable {
	public static final Parcelable.Creator<CGoodsBarData> CREATOR = new Parcelable.Creator<CGoodsBarData>() {
		public CGoodsBarData createFromParcel(Parcel in) {
			return new CGoodsBarData(in);
		}

		public CGoodsBarData[] newArray(int size) {
			return new CGoodsBarData[size];
		}
	};

	public Vector<CGoodsBar> bars = new Vector<CGoodsBar>();
	/** Deals the server holds in all. */
	public int barTotal;
	/** Index of the first deal of bars among them. */
	public int barStart;
	/** Index after the last deal shown. */
	public int endIndex;

	public CGoodsBarData() {
	}

	protected CGoodsBarData(Parcel in) {
		barTotal = in.readInt();
		barStart = in.readInt();
		endIndex = in.readInt();
		int n = in.readInt();
		for (int i = 0; i < n; i++) {
			bars.add((CGoodsBar) in.readParcelable(CGoodsBar.class.getClassLoader()));
		}
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(barTotal);
		dest.writeInt(barStart);
		dest.writeInt(endIndex);
		dest.writeInt(bars.size());
		for (CGoodsBar b : bars) {
			dest.writeParcelable(b, flags);
		}
	}
}
