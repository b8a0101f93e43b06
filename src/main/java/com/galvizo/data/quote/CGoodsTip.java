/*
 * Holds one technical tip, a title plus its text lines, and carries it across an Android Parcel.
 * The title is written and read first, then the string list.
 */
package com.galvizo.data.quote;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Vector;

/** One technical tip: a title (date and period) and its lines. */
public class CGoodsTip implements Parcelable {
	public static final Parcelable.Creator<CGoodsTip> CREATOR = new Parcelable.Creator<CGoodsTip>() {
		public CGoodsTip createFromParcel(Parcel in) {
			return new CGoodsTip(in);
		}

		public CGoodsTip[] newArray(int size) {
			return new CGoodsTip[size];
		}
	};

	public String title = "";
	public Vector<String> contents = new Vector<String>();

	public CGoodsTip() {
	}

	protected CGoodsTip(Parcel in) {
		title = in.readString();
		// This fills the contents vector created at construction instead of allocating a new one.
		in.readStringList(contents);
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(title);
		dest.writeStringList(contents);
	}
}
