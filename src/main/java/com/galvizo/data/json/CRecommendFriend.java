/*
 * Holds the reply to recommending the app to friends and exposes its status and message. release
 * empties the object once the reply has been read.
 */
package com.galvizo.data.json;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reply of recommending the app to friends.
 */
public class CRecommendFriend extends CJsonObject {
	public static final Parcelable.Creator<CRecommendFriend> CREATOR = new Parcelable.Creator<CRecommendFriend>() {
		public CRecommendFriend createFromParcel(Parcel in) {
			return new CRecommendFriend(in);
		}

		public CRecommendFriend[] newArray(int size) {
			return new CRecommendFriend[size];
		}
	};

	public CRecommendFriend() {
	}

	public CRecommendFriend(String json) {
		super(json);
	}

	public CRecommendFriend(Parcel in) {
		super(in);
	}

	public final int getStatus() {
		return getInt("status");
	}

	public final String getMessage() {
		return getString("message");
	}

	/** Drops the parsed reply. */
	public final void release() {
		// reset runs first, then the held jsonObject reference is dropped, so later reads no
		// longer see the parsed reply.
		reset();
		jsonObject = null;
	}
}
