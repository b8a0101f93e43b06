/*
 * Wraps a JSON object so it can be passed through an Android Parcel. It adds no fields or
 * accessors, delegates parceling to CJsonObject, and its reset does nothing.
 */
package com.galvizo.data.json;

import android.os.Parcel;
import android.os.Parcelable;

public class CADInfo extends CJsonObject{

	public static final Parcelable.Creator<CADInfo> CREATOR = new Parcelable.Creator<CADInfo>() {
		@Override
		public CADInfo createFromParcel(Parcel source) {
			return new CADInfo(source);
		}

		@Override
		public CADInfo[] newArray(int size) {
			return new CADInfo[size];
		}
	};
	public CADInfo(Parcel source){
		super(source);
	}
	@Override public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
	}
	@Override public final void reset() {}
}
