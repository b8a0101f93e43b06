/*
 * Holds a points reply: a result code and message, the total points, the page count and one page
 * of CPointsUse entries. Callers fill it through setters and add entries to the Vector returned by
 * getPointsUses. The whole object then crosses a Parcel in field order, with the entries last.
 */
package com.galvizo.data.user;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Vector;

/** The user's points (2003): the total and one page of the points record. */
public class CUserPointsData implements Parcelable {
	public static final Parcelable.Creator<CUserPointsData> CREATOR = new Parcelable.Creator<CUserPointsData>() {
		public CUserPointsData createFromParcel(Parcel in) {
			return new CUserPointsData(in);
		}

		public CUserPointsData[] newArray(int size) {
			return new CUserPointsData[size];
		}
	};

	private int resultCode;
	private String message = "";
	private int totalPoints;
	private short pageCount;
	/**
	 * Final and created once, so the Parcel constructor fills it in place with readTypedList
	 * instead of replacing it. getPointsUses returns this same instance, so any change a caller
	 * makes shows up in the next writeToParcel.
	 */
	private final Vector<CPointsUse> pointsUses = new Vector<CPointsUse>();

	public CUserPointsData() {
	}

	protected CUserPointsData(Parcel in) {
		resultCode = in.readInt();
		message = in.readString();
		totalPoints = in.readInt();
		// The value was written as an int widened from a short, so this cast gives it back
		// unchanged.
		pageCount = (short) in.readInt();
		in.readTypedList(pointsUses, CPointsUse.CREATOR);
	}

	public final int getResultCode() {
		return resultCode;
	}

	public final void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public final String getMessage() {
		return message;
	}

	public final void setMessage(String message) {
		this.message = message;
	}

	public final void setTotalPoints(int totalPoints) {
		this.totalPoints = totalPoints;
	}

	public final void setPageCount(short pageCount) {
		this.pageCount = pageCount;
	}

	public final Vector<CPointsUse> getPointsUses() {
		return pointsUses;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(resultCode);
		dest.writeString(message);
		dest.writeInt(totalPoints);
		dest.writeInt(pageCount);
		dest.writeTypedList(pointsUses);
	}
}
