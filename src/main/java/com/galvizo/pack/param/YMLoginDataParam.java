package com.galvizo.pack.param;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The login request; cmd is the login protocol version (117 .. 133). A parcel holds the superclass fields, then the fields in declaration order.
 */
public class YMLoginDataParam extends YMDataParam {

	/** 0 = user name, other values other login names. */
	public short loginType;
	public String userName = "";
	public String password = "";
	public String quoteCode = "";
	public String serialNumber = "";
	public String secondarySerial = "";

	public YMLoginDataParam(int cmd) {
		super(cmd);
	}

	protected YMLoginDataParam(Parcel in) {
		super(in);
		loginType = (short) in.readInt();
		userName = in.readString();
		password = in.readString();
		quoteCode = in.readString();
		serialNumber = in.readString();
		secondarySerial = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeInt(loginType);
		dest.writeString(userName);
		dest.writeString(password);
		dest.writeString(quoteCode);
		dest.writeString(serialNumber);
		dest.writeString(secondarySerial);
	}

	public static final Parcelable.Creator<YMLoginDataParam> CREATOR = new Parcelable.Creator<YMLoginDataParam>() {
		public YMLoginDataParam createFromParcel(Parcel in) {
			return new YMLoginDataParam(in);
		}

		public YMLoginDataParam[] newArray(int size) {
			return new YMLoginDataParam[size];
		}
	};
}
