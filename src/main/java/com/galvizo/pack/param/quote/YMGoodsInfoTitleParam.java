package com.galvizo.pack.param.quote;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Info (news) titles of a goods, command 909. A parcel holds the superclass fields, functionId, level, requestFlag.
 */
public class YMGoodsInfoTitleParam extends YMGoodsDataParam {

	/** Which info list (function) is asked for, e.g. 500 or 102. */
	public short functionId;
	public byte level;
	public byte requestFlag;

	public YMGoodsInfoTitleParam(int goodsId) {
		super(909, goodsId);
	}

	protected YMGoodsInfoTitleParam(Parcel in) {
		super(in);
		functionId = (short) in.readInt();
		level = in.readByte();
		requestFlag = in.readByte();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeInt(functionId);
		dest.writeByte(level);
		dest.writeByte(requestFlag);
	}

	public static final Parcelable.Creator<YMGoodsInfoTitleParam> CREATOR = new Parcelable.Creator<YMGoodsInfoTitleParam>() {
		public YMGoodsInfoTitleParam createFromParcel(Parcel in) {
			return new YMGoodsInfoTitleParam(in);
		}

		public YMGoodsInfoTitleParam[] newArray(int size) {
			return new YMGoodsInfoTitleParam[size];
		}
	};
}
