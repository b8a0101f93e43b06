package com.galvizo.data.quote;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvizo.BitEncode.XInt32;

/**
 * Ten-day view of one goods (21805): closes and volumes of the last ten days and the next ones,
 * its blocks and concepts, and the bid/ask statistics the chart shows.
 */
public class CGoodsQuote10Data implements Parcelable {
	public static final Parcelable.Creator<CGoodsQuote10Data> CREATOR = new Parcelable.Creator<CGoodsQuote10Data>() {
		public CGoodsQuote10Data createFromParcel(Parcel in) {
			return new CGoodsQuote10Data(in);
		}

		public CGoodsQuote10Data[] newArray(int size) {
			return new CGoodsQuote10Data[size];
		}
	};

	public int preClose;
	public boolean delisted;
	public boolean leading;
	public int[] closes = new int[20];
	public XInt32[] volumes = new XInt32[20];
	public int blockCount;
	public int[] blocks = new int[50];
	public int conceptCount;
	public int[] concepts = new int[50];
	public int buyCount;
	public int[] buyPrices = new int[0];
	public int sellCount;
	public int[] sellPrices = new int[0];
	public int[] statPrices = new int[20];
	public XInt32[] statVolumes = new XInt32[20];

	public CGoodsQuote10Data() {
		reset();
	}

	protected CGoodsQuote10Data(Parcel in) {
		this();
		preClose = in.readInt();
		delisted = in.readInt() != 0;
		leading = in.readInt() != 0;
		closes = in.createIntArray();
		for (int i = 0; i < volumes.length; i++) {
			volumes[i].encode(in.readLong());
		}
		blockCount = in.readInt();
		blocks = in.createIntArray();
		conceptCount = in.readInt();
		concepts = in.createIntArray();
	}

	/** Fresh volume holders for a new reply. */
	public final void reset() {
		for (int i = 0; i < volumes.length; i++) {
			volumes[i] = new XInt32();
			statVolumes[i] = new XInt32();
		}
	}

	/** Clears the values of the goods before a reply for it is read. */
	public final void clear() {
		preClose = 0;
		delisted = false;
		leading = false;
		for (int i = 0; i < closes.length; i++) {
			closes[i] = 0;
		}
		blockCount = 0;
		conceptCount = 0;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(preClose);
		dest.writeInt(delisted ? 1 : 0);
		dest.writeInt(leading ? 1 : 0);
		dest.writeIntArray(closes);
		for (XInt32 v : volumes) {
			dest.writeLong(v.decode());
		}
		dest.writeInt(blockCount);
		dest.writeIntArray(blocks);
		dest.writeInt(conceptCount);
		dest.writeIntArray(concepts);
	}
}
