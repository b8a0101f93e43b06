package com.galvizo.pack.param.quote;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Minute (time-sharing) data of a goods, command 21319. A parcel holds the superclass fields, requestType, tickRequest.
 */
public class YMGoodsMinuteParam extends YMGoodsDataParam {

	/** 0 = increment since the last reply, 1 = the whole day. */
	public byte requestType = 1;
	/** 1 = the tick (deal) list is wanted too. */
	public byte tickRequest = 0;

	public YMGoodsMinuteParam(int goodsId) {
		super(21319, goodsId);
	}

	protected YMGoodsMinuteParam(Parcel in) {
		super(in);
		requestType = in.readByte();
		tickRequest = in.readByte();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeByte(requestType);
		dest.writeByte(tickRequest);
	}

	public static final Parcelable.Creator<YMGoodsMinuteParam> CREATOR = new Parcelable.Creator<YMGoodsMinuteParam>() {
		public YMGoodsMinuteParam createFromParcel(Parcel in) {
			return new YMGoodsMinuteParam(in);
		}

		public YMGoodsMinuteParam[] newArray(int size) {
			return new YMGoodsMinuteParam[size];
		}
	};
}
