/*
 * Reads one little game of the home page, its title, summary and link, from the row's JSON object
 * each time a getter is called.
 */
package com.galvizo.data.json;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One little game of the home page.
 */
public class CMncgLittleGameListItem extends CMncgJsonItem {
	/**
	 * Pairs with writeToParcel in CMncgJsonItem, which writes the whole JSON object as one string.
	 */
	public static final Parcelable.Creator<CMncgLittleGameListItem> CREATOR = new Parcelable.Creator<CMncgLittleGameListItem>() {
		public CMncgLittleGameListItem createFromParcel(Parcel in) {
			return new CMncgLittleGameListItem(in.readString());
		}

		public CMncgLittleGameListItem[] newArray(int size) {
			return new CMncgLittleGameListItem[size];
		}
	};

	public CMncgLittleGameListItem(String json) {
		super(json);
	}

	public final String getTitle() {
		return jsonObject.optString("title");
	}

	public final String getSummary() {
		return jsonObject.optString("summary");
	}

	public final String getLink() {
		return jsonObject.optString("link");
	}
}
