package com.galvizo.pack.param.quote;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * K-line (history picture) data of a goods, command 21223. A parcel holds the superclass fields, period, reserved, indType, dayCount, morePages.
 */
public class YMGoodsPicHisParam extends YMGoodsDataParam {

	/** K-line period (day, week, minutes ...). */
	public byte period;
	/** Sub type of the period's day list; 0 for the plain list. */
	public byte reserved;
	/** Indicator id (CDayData.indParams key). */
	public byte indType;
	/** How many bars are wanted; fewer cached bars force a request. */
	public short dayCount;
	/** 1 while the server has more pages to send. */
	public byte morePages;

	public YMGoodsPicHisParam(int goodsId) {
		super(21223, goodsId);
	}

	protected YMGoodsPicHisParam(Parcel in) {
		super(in);
		period = in.readByte();
		reserved = in.readByte();
		indType = in.readByte();
		dayCount = (short) in.readInt();
		morePages = in.readByte();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeByte(period);
		dest.writeByte(reserved);
		dest.writeByte(indType);
		dest.writeInt(dayCount);
		dest.writeByte(morePages);
	}

	public static final Parcelable.Creator<YMGoodsPicHisParam> CREATOR = new Parcelable.Creator<YMGoodsPicHisParam>() {
		public YMGoodsPicHisParam createFromParcel(Parcel in) {
			return new YMGoodsPicHisParam(in);
		}

		public YMGoodsPicHisParam[] newArray(int size) {
			return new YMGoodsPicHisParam[size];
		}
	};
}
