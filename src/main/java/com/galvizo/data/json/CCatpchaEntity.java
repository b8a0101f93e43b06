/*
 * Reads a captcha from its JSON: the image as Base64 text, and the client id that is sent back
 * together with the answer.
 */
package com.galvizo.data.json;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A captcha: the Base64 image and the id to answer it with.
 */
public class CCatpchaEntity extends CJsonObject {
	public static final Parcelable.Creator<CCatpchaEntity> CREATOR = new Parcelable.Creator<CCatpchaEntity>() {
		public CCatpchaEntity createFromParcel(Parcel in) {
			return new CCatpchaEntity(in);
		}

		public CCatpchaEntity[] newArray(int size) {
			return new CCatpchaEntity[size];
		}
	};

	public CCatpchaEntity() {
	}

	public CCatpchaEntity(String json) {
		super(json);
	}

	public CCatpchaEntity(Parcel in) {
		super(in);
	}

	/**
	 * Returns the image still as Base64 text, so turning it into a bitmap is left to the caller.
	 */
	public final String getImage() {
		return getString("image");
	}

	public final String getResponseClientId() {
		return getString("responseClientId");
	}
}
