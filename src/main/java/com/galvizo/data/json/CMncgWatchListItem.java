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

	public final String getIndex() {
		return o.optString("index");
	}

	public final String getUserId() {
		return o.optString("userid");
	}

	public final String getUserName() {
		return o.optString("username");
	}

	public final String getName() {
		return o.optString("name");
	}

	public final String getWatchedUserId() {
		return o.optString("watcheduserid");
	}

	public final int getHeadIcon() {
		return o.optInt("headicon");
	}

	public final int getFansCount() {
		return o.optInt("fanscount");
	}

	public final int getTotalRank() {
		return o.optInt("totalrank");
	}

	public final float getTotalYield() {
		return (float) o.optDouble("totalyield");
	}

	public final float getCompositeYield() {
		return (float) o.optDouble("compositeyield");
	}

	public final float getSuccessRate() {
		return (float) o.optDouble("successrate");
	}

	public final float getPositionRatio() {
		return (float) o.optDouble("positionratio");
	}

	public final float getWeeklyYield() {
		return (float) o.optDouble("weeklyyield");
	}

	public final float getYieldRate() {
		return (float) o.optDouble("yieldrate");
	}
}
