/*
 * Adds no fields of its own: parsing, storage and Parcel handling all come from CJsonObject,
 * CREATOR rebuilds instances through the Parcel constructor, and describeContents and
 * writeToParcel simply defer to the superclass.
 */
package com.galvizo.data.json;

import android.os.Parcel;
import android.os.Parcelable;

//发现频道首页
public class CFetchFXHomeJsonData extends CJsonObject {

	/**
	 * Android needs this static CREATOR to rebuild the object from a Parcel, which it does through
	 * the base-class Parcel constructor.
	 */
	public static final Parcelable.Creator<CFetchFXHomeJsonData> CREATOR = new Parcelable.Creator<CFetchFXHomeJsonData>() {
		public final CFetchFXHomeJsonData createFromParcel(Parcel p) {
			return new CFetchFXHomeJsonData(p);
		}

		public final CFetchFXHomeJsonData[] newArray(int count) {
			return new CFetchFXHomeJsonData[count];
		}
	};

	public CFetchFXHomeJsonData() {
	}

	public CFetchFXHomeJsonData(Parcel p) {
		super(p);
	}

	@Override
	public final void clearData() {
	}

	public int describeContents() {
		return super.describeContents();
	}

	public void writeToParcel(Parcel p, int flags) {
		super.writeToParcel(p, flags);
	}

}
