/*
 * Holds a login reply and moves it across a Parcel.
 */
package com.galvizo.data.user;

import android.os.Parcel;
import android.os.Parcelable;

/** The result of a login: the server's code (negative: refused) and message, and the login type. */
public class CLoginResult implements Parcelable {
	public static final Parcelable.Creator<CLoginResult> CREATOR = new Parcelable.Creator<CLoginResult>() {
		public CLoginResult createFromParcel(Parcel in) {
			return new CLoginResult(in);
		}

		public CLoginResult[] newArray(int size) {
			return new CLoginResult[size];
		}
	};

	public short code;
	public String message = "";
	public short loginType;

	public CLoginResult() {
	}

	protected CLoginResult(Parcel in) {
		// Parcel has no short writer, so each short is widened to int on write and cast back here;
		// nothing is lost because the int came from a short.
		code = (short) in.readInt();
		message = in.readString();
		loginType = (short) in.readInt();
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(code);
		dest.writeString(message);
		dest.writeInt(loginType);
	}
}
