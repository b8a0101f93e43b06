package com.galvizo.pack.param;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Exchange of points for an award, command 2101. A parcel holds the superclass fields, then awardId.
 */
public class YMChangeAwardParam extends YMDataParam {

	/** The award the user's points are changed for. */
	public int awardId;

	public YMChangeAwardParam(int awardId) {
		super(2101);
		this.awardId = awardId;
	}

	protected YMChangeAwardParam(Parcel in) {
		super(in);
		awardId = in.readInt();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeInt(awardId);
	}

	public static final Parcelable.Creator<YMChangeAwardParam> CREATOR = new Parcelable.Creator<YMChangeAwardParam>() {
		public YMChangeAwardParam createFromParcel(Parcel in) {
			return new YMChangeAwardParam(in);
		}

		public YMChangeAwardParam[] newArray(int size) {
			return new YMChangeAwardParam[size];
		}
	};
}
