/*
 * Wraps the boot image reply and reports whether it carries an image URL.
 */
package com.galvizo.data.json;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Boot image info (2pt/yx/GetBootImg).
 */
public class CImageInfo extends CJsonObject {
	public static final Parcelable.Creator<CImageInfo> CREATOR = new Parcelable.Creator<CImageInfo>() {
		public CImageInfo createFromParcel(Parcel in) {
			return new CImageInfo(in);
		}

		public CImageInfo[] newArray(int size) {
			return new CImageInfo[size];
		}
	};

	public CImageInfo() {
	}

	public CImageInfo(String json) {
		super(json);
	}

	public CImageInfo(Parcel in) {
		super(in);
	}

	public final String getImageUrl() {
		return getString("imageUrl");
	}

	/**
	 * getString never returns null, so this is false both when "imageUrl" is missing and when it
	 * is an empty string.
	 */
	public final boolean isValid() {
		return getImageUrl().length() > 0;
	}
}
