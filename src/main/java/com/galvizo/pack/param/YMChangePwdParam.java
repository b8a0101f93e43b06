/*
 * Builds the request for command 2803 from a user name, old and new passwords, the client version
 * and a trade password, all starting as empty strings. The constructor fixes the command, so
 * requestId, dataType and requestCode are all 2803.
 */
package com.galvizo.pack.param;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Password change, command 2803. A parcel holds the superclass fields, then the fields in declaration order.
 */
public class YMChangePwdParam extends YMDataParam {

	public String userName = "";
	public String oldPassword = "";
	public String newPassword = "";
	public String clientVersion = "";
	public String tradePassword = "";

	public YMChangePwdParam() {
		super(2803);
	}

	protected YMChangePwdParam(Parcel in) {
		super(in);
		userName = in.readString();
		oldPassword = in.readString();
		newPassword = in.readString();
		clientVersion = in.readString();
		tradePassword = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The superclass fields go first because the Parcel constructor calls super(in) before
		// reading the five strings.
		super.writeToParcel(dest, flags);
		dest.writeString(userName);
		dest.writeString(oldPassword);
		dest.writeString(newPassword);
		dest.writeString(clientVersion);
		dest.writeString(tradePassword);
	}

	public static final Parcelable.Creator<YMChangePwdParam> CREATOR = new Parcelable.Creator<YMChangePwdParam>() {
		public YMChangePwdParam createFromParcel(Parcel in) {
			return new YMChangePwdParam(in);
		}

		public YMChangePwdParam[] newArray(int size) {
			return new YMChangePwdParam[size];
		}
	};
}
