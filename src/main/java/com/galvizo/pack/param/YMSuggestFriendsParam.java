package com.galvizo.pack.param;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Friend recommendation, command 1903. A parcel holds the superclass fields, then friendList.
 */
public class YMSuggestFriendsParam extends YMDataParam {

	/** Names of the friends to recommend the app to. */
	public List<String> friendList = new ArrayList<String>();

	public YMSuggestFriendsParam() {
		super(1903);
	}

	protected YMSuggestFriendsParam(Parcel in) {
		super(in);
		friendList = in.createStringArrayList();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeStringList(friendList);
	}

	public static final Parcelable.Creator<YMSuggestFriendsParam> CREATOR = new Parcelable.Creator<YMSuggestFriendsParam>() {
		public YMSuggestFriendsParam createFromParcel(Parcel in) {
			return new YMSuggestFriendsParam(in);
		}

		public YMSuggestFriendsParam[] newArray(int size) {
			return new YMSuggestFriendsParam[size];
		}
	};
}
