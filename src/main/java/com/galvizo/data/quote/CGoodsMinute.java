package com.galvizo.data.quote;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvizo.BitEncode.XInt32;

/**
 * One minute of the intraday chart: time HHmm, price, average price, volume and the fund-flow
 * values. Two minutes are equal when their times are.
 */
public class CGoodsMinute implements Parcelable {
	public static final Parcelable.Creator<CGoodsMinute> CREATOR = new Parcelable.Creator<CGoodsMinute>() {
		public CGoodsMinute createFromParcel(Parcel in) {
			return new CGoodsMinute(in);
		}

		public CGoodsMinute[] newArray(int size) {
			return new CGoodsMinute[size];
		}
	};

	public int time;
	public XInt32 price = new XInt32();
	public int avgPrice;
	public long volume;
	public long buySell;
	public int auctionTotal;
	public long lastPrice;
	public long[] buyValues = new long[4];
	public long netInflow;
	public int strength;
	public long amtDiff;
	/** The values the minute view's 超/大/中/散 strip shows: the minute's four size-class buy values. */
	public long[] indValues = buyValues;

	public CGoodsMinute() {
	}

	protected CGoodsMinute(Parcel in) {
		time = in.readInt();
		price.setValue(in.readInt());
		avgPrice = in.readInt();
		volume = in.readLong();
		buySell = in.readLong();
		auctionTotal = in.readInt();
		lastPrice = in.readLong();
		buyValues = in.createLongArray();
		netInflow = in.readLong();
		strength = in.readInt();
		amtDiff = in.readLong();
		indValues = buyValues;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof CGoodsMinute && ((CGoodsMinute) o).time == time;
	}

	@Override
	public int hashCode() {
		return time;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(time);
		dest.writeInt(price.getValue());
		dest.writeInt(avgPrice);
		dest.writeLong(volume);
		dest.writeLong(buySell);
		dest.writeInt(auctionTotal);
		dest.writeLong(lastPrice);
		dest.writeLongArray(buyValues);
		dest.writeLong(netInflow);
		dest.writeInt(strength);
		dest.writeLong(amtDiff);
	}
}
