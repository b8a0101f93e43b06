/*
 * Holds one goods' nine market statistic values, or the server's error flag, code, title and
 * reason, and carries them across an Android Parcel. writeToParcel and the Parcel constructor use
 * the same field order. isValid treats a failed reply, or one whose nine values are all zero, as
 * holding no data.
 */
package com.galvizo.data.quote;

import android.os.Parcel;
import android.os.Parcelable;

/** Market statistics of one goods (21703): nine values, or the error the server gave. */
public class CGoodsDPTJData implements Parcelable {
	public static final Parcelable.Creator<CGoodsDPTJData> CREATOR = new Parcelable.Creator<CGoodsDPTJData>() {
		public CGoodsDPTJData createFromParcel(Parcel in) {
			return new CGoodsDPTJData(in);
		}

		public CGoodsDPTJData[] newArray(int size) {
			return new CGoodsDPTJData[size];
		}
	};

	public boolean failed;
	public short errorCode;
	public String errorTitle;
	public String errorReason;
	public long[] values = new long[9];

	public CGoodsDPTJData() {
	}

	protected CGoodsDPTJData(Parcel in) {
		// This must read fields in exactly the order writeToParcel writes them; any mismatch
		// shifts every later value.
		failed = in.readInt() != 0;
		errorCode = (short) in.readInt();
		errorTitle = in.readString();
		errorReason = in.readString();
		// This replaces the default nine-slot array with whatever length was written.
		values = in.createLongArray();
	}

	/** A reply filled the values. */
	public final boolean isValid() {
		// A failed reply is never valid, whatever its values hold.
		if (failed) {
			return false;
		}
		for (long v : values) {
			if (v != 0) {
				return true;
			}
		}
		// Nine zeros count as empty even when failed is false.
		return false;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(failed ? 1 : 0);
		dest.writeInt(errorCode);
		dest.writeString(errorTitle);
		dest.writeString(errorReason);
		dest.writeLongArray(values);
	}
}
