/*
 * Parcelable wrapper over CJsonObject with no fields of its own; it can only be built from a
 * Parcel, through the base constructor, and writeToParcel defers to the base.
 */
package com.galvizo.data.json;

import android.os.Parcel;
import android.os.Parcelable;

public class CGeneralTrendInfo extends CJsonObject {

	/**
	 * A raw Creator is assigned to the typed field, hence the suppression.
	 */
	@SuppressWarnings("rawtypes")
	public static final Parcelable.Creator<CGeneralTrendInfo> CREATOR = new Parcelable.Creator() {
		public final CGeneralTrendInfo createFromParcel(Parcel p) {
			return new CGeneralTrendInfo(p);
		}

		public final CGeneralTrendInfo[] newArray(int count) {
			return new CGeneralTrendInfo[count];
		}
	};

	public CGeneralTrendInfo(Parcel p) {
		super(p);
	}

	@Override
	public final void clearData() {
	}

	public void writeToParcel(Parcel p, int flags) {
		super.writeToParcel(p, flags);
	}
}
