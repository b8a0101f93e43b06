/*
 * Builds the request for command 1205 from a card number, card password, contact and note, each
 * starting as an empty string. It moves across a Parcel after the YMDataParam fields.
 */
package com.galvizo.pack.param;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Year card (prepaid card) recharge, command 1205. A parcel holds the superclass fields, then the fields in declaration order.
 */
public class YMYearCardParam extends YMDataParam {

	public String cardNumber = "";
	public String cardPassword = "";
	public String contact = "";
	public String note = "";

	public YMYearCardParam() {
		super(1205);
	}

	/**
	 * The four reads follow the order of writeToParcel. A field added on one side must go in at
	 * the same place on the other, or every later string reads shifted.
	 */
	protected YMYearCardParam(Parcel in) {
		super(in);
		cardNumber = in.readString();
		cardPassword = in.readString();
		contact = in.readString();
		note = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(cardNumber);
		dest.writeString(cardPassword);
		dest.writeString(contact);
		dest.writeString(note);
	}

	public static final Parcelable.Creator<YMYearCardParam> CREATOR = new Parcelable.Creator<YMYearCardParam>() {
		public YMYearCardParam createFromParcel(Parcel in) {
			return new YMYearCardParam(in);
		}

		public YMYearCardParam[] newArray(int size) {
			return new YMYearCardParam[size];
		}
	};
}
