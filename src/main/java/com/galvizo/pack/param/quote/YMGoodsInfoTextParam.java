package com.galvizo.pack.param.quote;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvizo.data.quote.CGoodsInfo;

/**
 * Text of one info item, command 1005. A parcel holds the superclass fields, then info.
 */
public class YMGoodsInfoTextParam extends YMGoodsDataParam {

	/** The info whose text is asked for; the reply fills it. */
	public CGoodsInfo info;

	public YMGoodsInfoTextParam(int goodsId, CGoodsInfo info) {
		super(1005, goodsId);
		this.info = info;
	}

	protected YMGoodsInfoTextParam(Parcel in) {
		super(in);
		info = in.readParcelable(CGoodsInfo.class.getClassLoader());
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeParcelable(info, flags);
	}

	public static final Parcelable.Creator<YMGoodsInfoTextParam> CREATOR = new Parcelable.Creator<YMGoodsInfoTextParam>() {
		public YMGoodsInfoTextParam createFromParcel(Parcel in) {
			return new YMGoodsInfoTextParam(in);
		}

		public YMGoodsInfoTextParam[] newArray(int size) {
			return new YMGoodsInfoTextParam[size];
		}
	};
}
