/*
 * Carries a server message about an account operation as a Parcelable. writeToParcel and the
 * Parcel constructor move the seven fields in one fixed order: code, memoId, then the five texts.
 */
package com.galvizo.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A message the server sends back with an account operation (payment memo, password change,
 * recharge ...): code (0: success), title, message and the details shown with it.
 */
public class COperationTipMsg implements Parcelable {
	public static final Parcelable.Creator<COperationTipMsg> CREATOR = new Parcelable.Creator<COperationTipMsg>() {
		public COperationTipMsg createFromParcel(Parcel in) {
			return new COperationTipMsg(in);
		}

		public COperationTipMsg[] newArray(int size) {
			return new COperationTipMsg[size];
		}
	};

	public int code;
	public short memoId;
	public String title = "";
	public String message = "";
	public String content = "";
	public String detail = "";
	public String secondaryDetail = "";

	public COperationTipMsg() {
	}

	protected COperationTipMsg(Parcel in) {
		code = in.readInt();
		// memoId is written with writeInt, so it is read as an int and cast back to short; for
		// example 7 goes out as 7 and comes back as (short) 7.
		memoId = (short) in.readInt();
		title = in.readString();
		message = in.readString();
		content = in.readString();
		detail = in.readString();
		secondaryDetail = in.readString();
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		// Must keep the same order as the Parcel constructor, because a Parcel holds no field
		// names.
		dest.writeInt(code);
		dest.writeInt(memoId);
		dest.writeString(title);
		dest.writeString(message);
		dest.writeString(content);
		dest.writeString(detail);
		dest.writeString(secondaryDetail);
	}
}
