/*
 * Carries a day-indicator request for one goods under command 25601, with period, day count and
 * date as public fields. The parcel holds them after the superclass part, in the same order the
 * constructor reads them back.
 */
package com.galvizo.pack.param.quote;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Day indicator (position change) data of a goods, command 25601. A parcel holds the superclass fields, period, dayCount, date.
 */
public class YMGoodsChangweiParam extends YMGoodsDataParam {

	public int period;
	public byte dayCount;
	public int date;

	public YMGoodsChangweiParam(int goodsId) {
		super(25601, goodsId);
	}

	protected YMGoodsChangweiParam(Parcel in) {
		super(in);
		period = in.readInt();
		// dayCount travels as one byte, so 200 set here reads back as -56.
		dayCount = in.readByte();
		date = in.readInt();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeInt(period);
		dest.writeByte(dayCount);
		dest.writeInt(date);
	}

	public static final Parcelable.Creator<YMGoodsChangweiParam> CREATOR = new Parcelable.Creator<YMGoodsChangweiParam>() {
		public YMGoodsChangweiParam createFromParcel(Parcel in) {
			return new YMGoodsChangweiParam(in);
		}

		public YMGoodsChangweiParam[] newArray(int size) {
			return new YMGoodsChangweiParam[size];
		}
	};
}
