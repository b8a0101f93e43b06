package com.galvizo.pack.param.quote;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvizo.pack.param.YMDataParam;

/**
 * A request about one goods (stock). A parcel holds the superclass fields, then goodsId.
 */
public class YMGoodsDataParam extends YMDataParam {

	protected int goodsId;

	public YMGoodsDataParam(int cmd, int goodsId) {
		super(cmd);
		this.goodsId = goodsId;
	}

	protected YMGoodsDataParam(Parcel in) {
		super(in);
		this.goodsId = in.readInt();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeInt(goodsId);
	}

	public static final Parcelable.Creator<YMGoodsDataParam> CREATOR = new Parcelable.Creator<YMGoodsDataParam>() {
		public YMGoodsDataParam createFromParcel(Parcel in) {
			return new YMGoodsDataParam(in);
		}

		public YMGoodsDataParam[] newArray(int size) {
			return new YMGoodsDataParam[size];
		}
	};

	public int getGoodsId() {
		return goodsId;
	}

	/** Same kind of request (class and command) for the same goods. */
	public boolean isSameRequest(YMGoodsDataParam other) {
		return other != null && other.getClass() == getClass() && other.getCmd() == getCmd()
				&& other.goodsId == goodsId;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "[cmd=" + getCmd() + ", goodsId=" + goodsId + "]";
	}
}
