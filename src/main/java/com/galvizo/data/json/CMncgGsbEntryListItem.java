/*
 * Reads one ranking-page entry, its name, numeric type and link, straight from the row's JSON
 * object.
 */
package com.galvizo.data.json;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of the masters ranking page.
 */
public class CMncgGsbEntryListItem extends CMncgJsonItem {
	public static final Parcelable.Creator<CMncgGsbEntryListItem> CREATOR = new Parcelable.Creator<CMncgGsbEntryListItem>() {
		public CMncgGsbEntryListItem createFromParcel(Parcel in) {
			return new CMncgGsbEntryListItem(in.readString());
		}

		public CMncgGsbEntryListItem[] newArray(int size) {
			return new CMncgGsbEntryListItem[size];
		}
	};

	public CMncgGsbEntryListItem(String json) {
		super(json);
	}

	public final String getName() {
		return jsonObject.optString("name");
	}

	/**
	 * optInt also accepts a numeric string such as "2" and returns 0 when "type" is missing or not
	 * a number.
	 */
	public final int getType() {
		return jsonObject.optInt("type");
	}

	public final String getUrl() {
		return jsonObject.optString("url");
	}
}
