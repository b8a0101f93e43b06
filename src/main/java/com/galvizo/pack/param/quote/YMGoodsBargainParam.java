package com.galvizo.pack.param.quote;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Deal (bargain) list of a goods, command 21505. A parcel holds the superclass fields, startIndex, count, flag.
 */
public class YMGoodsBargainParam extends YMGoodsDataParam {

	/** Index of the first deal asked for. */
	public int startIndex;
	/** How many deals are asked for. */
	public short count;
	public byte flag;

	public YMGoodsBargainParam(int goodsId) {
		super(21505, goodsId);
	}

	protected YMGoodsBargainParam(Parcel in) {
		super(in);
		startIndex = in.readInt();
		count = (short) in.readInt();
		flag = in.readByte();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeInt(startIndex);
		dest.writeInt(count);
		dest.writeByte(flag);
	}

	public static final Parcelable.Creator<YMGoodsBargainParam> CREATOR = new Parcelable.Creator<YMGoodsBargainParam>() {
		public YMGoodsBargainParam createFromParcel(Parcel in) {
			return new YMGoodsBargainParam(in);
		}

		public YMGoodsBargainParam[] newArray(int size) {
			return new YMGoodsBargainParam[size];
		}
	};
}
