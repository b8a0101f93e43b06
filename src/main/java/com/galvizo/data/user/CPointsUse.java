package com.galvizo.data.user;

import android.os.Parcel;
import android.os.Parcelable;

/** One entry of the points record: its type, what it was for, the points and the date. */
public class CPointsUse implements Parcelable {
	public static final Parcelable.Creator<CPointsUse> CREATOR = new Parcelable.Creator<CPointsUse>() {
		public CPointsUse createFromParcel(Parcel in) {
			return new CPointsUse(in);
		}

		public CPointsUse[] newArray(int size) {
			return new CPointsUse[size];
		}
	};

	public short type;
	public String name = "";
	public int points;
	/** yyyy-MM-dd */
	public String date = "";

	public CPointsUse() {
	}

	protected CPointsUse(Parcel in) {
		type = (short) in.readInt();
		name = in.readString();
		points = in.readInt();
		date = in.readString();
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(type);
		dest.writeString(name);
		dest.writeInt(points);
		dest.writeString(date);
	}
}
