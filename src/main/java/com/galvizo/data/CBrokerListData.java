/*
 * Carries one broker list reply between components as a Parcelable. writeToParcel writes the
 * protocol id, the result, the message and the entries, and the Parcel constructor reads them back
 * in that same order.
 */
package com.galvizo.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Vector;

/**
 * A broker list reply (2405 brokers, 2505 areas, 2605 branches, 2703 ...): which list it is
 * (protocolId), the result and the entries.
 */
public class CBrokerListData implements Parcelable {
	public static final Parcelable.Creator<CBrokerListData> CREATOR = new Parcelable.Creator<CBrokerListData>() {
		public CBrokerListData createFromParcel(Parcel in) {
			return new CBrokerListData(in);
		}

		public CBrokerListData[] newArray(int size) {
			return new CBrokerListData[size];
		}
	};

	public int protocolId;
	/** 0: success. */
	public int resultCode;
	public String message = "";
	public Vector<CBrokerMap> brokers = new Vector<CBrokerMap>();

	public CBrokerListData() {
	}

	/**
	 * Each read must match writeToParcel field for field, because swapping two writes would shift
	 * every later value.
	 */
	protected CBrokerListData(Parcel in) {
		protocolId = in.readInt();
		resultCode = in.readInt();
		message = in.readString();
		// Fills the empty Vector that the field initializer made, rebuilding each entry with
		// CBrokerMap.CREATOR.
		in.readTypedList(brokers, CBrokerMap.CREATOR);
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(protocolId);
		dest.writeInt(resultCode);
		dest.writeString(message);
		dest.writeTypedList(brokers);
	}
}
