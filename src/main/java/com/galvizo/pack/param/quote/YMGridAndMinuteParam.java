package com.galvizo.pack.param.quote;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Grid rows with their minute charts, command 25101. A parcel holds the superclass fields, count, requestType, needPrice, moreFlag, lastGoodsId.
 */
public class YMGridAndMinuteParam extends YMGoodsDataParam {

	public short count;
	public byte requestType;
	/** 1 = prices are wanted with the minutes. */
	public byte needPrice = 1;
	/** 1 while the server has more to send. */
	public byte moreFlag;
	protected int lastGoodsId;

	public YMGridAndMinuteParam(int goodsId) {
		super(25101, goodsId);
	}

	protected YMGridAndMinuteParam(Parcel in) {
		super(in);
		count = (short) in.readInt();
		requestType = in.readByte();
		needPrice = in.readByte();
		moreFlag = in.readByte();
		lastGoodsId = in.readInt();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeInt(count);
		dest.writeByte(requestType);
		dest.writeByte(needPrice);
		dest.writeByte(moreFlag);
		dest.writeInt(lastGoodsId);
	}

	public static final Parcelable.Creator<YMGridAndMinuteParam> CREATOR = new Parcelable.Creator<YMGridAndMinuteParam>() {
		public YMGridAndMinuteParam createFromParcel(Parcel in) {
			return new YMGridAndMinuteParam(in);
		}

		public YMGridAndMinuteParam[] newArray(int size) {
			return new YMGridAndMinuteParam[size];
		}
	};

	/** The goods the next page starts after. */
	public void setLastGoodsId(int goodsId) {
		this.lastGoodsId = goodsId;
	}
}
