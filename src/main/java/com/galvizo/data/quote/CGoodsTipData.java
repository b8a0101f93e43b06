/*
 * Holds the technical tips of one goods for one period type, or the server's error, and carries
 * them across an Android Parcel. A count is written before the tips so the Parcel constructor
 * knows how many to read back. isValid(type) accepts the data only for the matching type, with no
 * failure and at least one tip.
 */
package com.galvizo.data.quote;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Vector;

/** The technical tips of one goods for one period type (811). */
public class CGoodsTipData implements Parcelable {
	public static final Parcelable.Creator<CGoodsTipData> CREATOR = new Parcelable.Creator<CGoodsTipData>() {
		public CGoodsTipData createFromParcel(Parcel in) {
			return new CGoodsTipData(in);
		}

		public CGoodsTipData[] newArray(int size) {
			return new CGoodsTipData[size];
		}
	};

	/**
	 * Starting at -1 means a fresh object passes isValid only for a requested type of -1.
	 */
	public short type = -1;
	public boolean failed;
	public short errorCode;
	public String failTitle;
	public String failReason;
	public Vector<CGoodsTip> tips = new Vector<CGoodsTip>();

	public CGoodsTipData() {
	}

	protected CGoodsTipData(Parcel in) {
		type = (short) in.readInt();
		failed = in.readInt() != 0;
		errorCode = (short) in.readInt();
		failTitle = in.readString();
		failReason = in.readString();
		// This count is the tips.size() that writeToParcel writes just before the tips.
		int n = in.readInt();
		for (int i = 0; i < n; i++) {
			tips.add((CGoodsTip) in.readParcelable(CGoodsTip.class.getClassLoader()));
		}
	}

	/** Holds tips of the given type. */
	public final boolean isValid(short type) {
		// For example, data loaded for type 3 returns false for a request of type 5, even with
		// tips present.
		return this.type == type && !failed && !tips.isEmpty();
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(type);
		dest.writeInt(failed ? 1 : 0);
		dest.writeInt(errorCode);
		dest.writeString(failTitle);
		dest.writeString(failReason);
		dest.writeInt(tips.size());
		for (CGoodsTip t : tips) {
			dest.writeParcelable(t, flags);
		}
	}
}
