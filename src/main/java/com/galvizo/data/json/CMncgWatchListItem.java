/*
 * Reads one watched player from the row's JSON object: identifiers and names as strings, an icon
 * number, fan count and rank as ints, and yield, success and position figures as floats.
 */
package com.galvizo.data.json;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One watched player.
 */
public class CMncgWatchListItem extends CMncgJsonItem {
	public static final Parcelable.Creator<CMncgWatchListItem> CREATOR = new Parcelable.Creator<CMncgWatchListItem>() {
		public CMncgWatchListItem createFromParcel(Parcel in) {
			return new CMncgWatchListItem(in.readString());
		}

		public CMncgWatchListItem[] newArray(int size) {
			return new CMncgWatchListItem[size];
		}
	};

	public CMncgWatchListItem(String json) {
		super(json);
	}

	/**
	 * The index is read as a string, so a numeric "index" of 3 comes back as "3", and a missing
	 * one as an empty string.
	 */
	public final String getIndex() {
		return jsonObject.optString("index");
	}

	public final String getUserId() {
		return jsonObject.optString("userid");
	}

	public final String getUserName() {
		return jsonObject.optString("username");
	}

	public final String getName() {
		return jsonObject.optString("name");
	}

	public final String getWatchedUserId() {
		return jsonObject.optString("watcheduserid");
	}

	/**
	 * An int from optInt: missing gives 0 and a numeric string such as "4" is accepted.
	 */
	public final int getHeadIcon() {
		return jsonObject.optInt("headicon");
	}

	public final int getFansCount() {
		return jsonObject.optInt("fanscount");
	}

	public final int getTotalRank() {
		return jsonObject.optInt("totalrank");
	}

	/**
	 * Every float getter here calls optDouble without a default, so a missing key yields
	 * Float.NaN.
	 */
	public final float getTotalYield() {
		return (float) jsonObject.optDouble("totalyield");
	}

	public final float getCompositeYield() {
		return (float) jsonObject.optDouble("compositeyield");
	}

	public final float getSuccessRate() {
		return (float) jsonObject.optDouble("successrate");
	}

	public final float getPositionRatio() {
		return (float) jsonObject.optDouble("positionratio");
	}

	public final float getWeeklyYield() {
		return (float) jsonObject.optDouble("weeklyyield");
	}

	public final float getYieldRate() {
		return (float) jsonObject.optDouble("yieldrate");
	}
}
