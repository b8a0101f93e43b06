package com.galvizo.pack.param.quote;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Tips of a goods, command 811. A parcel holds the superclass fields, then period.
 */
public class YMGoodsTipParam extends YMGoodsDataParam {

	/** The cycle (period) whose tips are asked for. */
	public short period;

	public YMGoodsTipParam(int goodsId) {
		super(811, goodsId);
	}

	protected YMGoodsTipParam(Parcel in) {
		super(in);
		period = (short) in.readInt();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeInt(period);
	}

	public static final Parcelable.Creator<YMGoodsTipParam> CREATOR = new Parcelable.Creator<YMGoodsTipParam>() {
		public YMGoodsTipParam createFromParcel(Parcel in) {
			return new YMGoodsTipParam(in);
		}

		public YMGoodsTipParam[] newArray(int size) {
			return new YMGoodsTipParam[size];
		}
	};
}
