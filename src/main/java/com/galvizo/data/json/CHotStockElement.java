/*
 * One entry of a CHotStock list, built either from the JSON text of a single array element or from
 * a Parcel; parsing, storage and Parcel writing are all left to CJsonObject, and clearData does
 * nothing.
 */
package com.galvizo.data.json;

import android.os.Parcel;
import android.os.Parcelable;

public class CHotStockElement extends CJsonObject {

	public static final Parcelable.Creator<CHotStockElement> CREATOR = new Parcelable.Creator<CHotStockElement>() {
		public final CHotStockElement createFromParcel(Parcel p) {
			return new CHotStockElement(p);
		}

		public final CHotStockElement[] newArray(int count) {
			return new CHotStockElement[count];
		}
	};

	public CHotStockElement(String jsonStr) {
		super(jsonStr);
	}

	public CHotStockElement(Parcel p) {
		super(p);
	}

	@Override
	public final void clearData() {
	}

	@Override
	public void writeToParcel(Parcel p, int flags) {
		super.writeToParcel(p, flags);
	}
}
