package com.galvizo.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of a broker list: a broker, an area of it or a branch, with its detail (the phone for
 * brokers and branches), its login page, and the initials the list filters on.
 */
public class CBrokerMap implements Parcelable {
	public static final Parcelable.Creator<CBrokerMap> CREATOR = new Parcelable.Creator<CBrokerMap>() {
		public CBrokerMap createFromParcel(Parcel in) {
			return new CBrokerMap(in);
		}

		public CBrokerMap[] newArray(int size) {
			return new CBrokerMap[size];
		}
	};

	public String name = "";
	public String detail = "";
	public String loginUrl = "";
	public String initials = "";

	public CBrokerMap() {
	}

	protected CBrokerMap(Parcel in) {
		name = in.readString();
		detail = in.readString();
		loginUrl = in.readString();
		initials = in.readString();
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeString(detail);
		dest.writeString(loginUrl);
		dest.writeString(initials);
	}
}
