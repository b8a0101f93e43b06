/*
 * Holds the information titles of one goods for one info type, or the error the server gave, and
 * carries them across an Android Parcel. The Parcel constructor reads the type, the failure fields
 * and the typed list in the same order writeToParcel writes them. isValid needs both no failure
 * and at least one title.
 */
package com.galvizo.data.quote;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Vector;

/** The information titles of one goods for one info type (909), or the error the server gave. */
public class CGoodsInfoData implements Parcelable {
	public static final Parcelable.Creator<CGoodsInfoData> CREATOR = new Parcelable.Creator<CGoodsInfoData>() {
		public CGoodsInfoData createFromParcel(Parcel in) {
			return new CGoodsInfoData(in);
		}

		public CGoodsInfoData[] newArray(int size) {
			return new CGoodsInfoData[size];
		}
	};

	public short infoType;
	public boolean failed;
	public short errorCode;
	public String failTitle;
	public String failReason;
	public Vector<CGoodsInfo> infos = new Vector<CGoodsInfo>();

	public CGoodsInfoData() {
	}

	protected CGoodsInfoData(Parcel in) {
		infoType = (short) in.readInt();
		failed = in.readInt() != 0;
		errorCode = (short) in.readInt();
		failTitle = in.readString();
		failReason = in.readString();
		// This appends to the already created infos vector, using CGoodsInfo.CREATOR to rebuild
		// each element that writeTypedList wrote.
		in.readTypedList(infos, CGoodsInfo.CREATOR);
	}

	public final boolean isValid() {
		// An empty list with no failure is still invalid, so callers can tell "no titles yet" from
		// "titles present".
		return !failed && !infos.isEmpty();
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		// The short fields are widened to int here and cast back to short when read.
		dest.writeInt(infoType);
		dest.writeInt(failed ? 1 : 0);
		dest.writeInt(errorCode);
		dest.writeString(failTitle);
		dest.writeString(failReason);
		dest.writeTypedList(infos);
	}
}
