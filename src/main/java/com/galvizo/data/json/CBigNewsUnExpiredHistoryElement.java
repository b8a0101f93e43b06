/*
 * Parcel-only JSON wrapper for one news history entry. Its hash is built from its "s", "n" and "d"
 * string fields.
 */
package com.galvizo.data.json;

import android.os.Parcel;
import android.os.Parcelable;

public class CBigNewsUnExpiredHistoryElement extends CJsonObject {
	public static final Parcelable.Creator<CBigNewsUnExpiredHistoryElement> CREATOR = new Parcelable.Creator<CBigNewsUnExpiredHistoryElement>()
	{
		public CBigNewsUnExpiredHistoryElement createFromParcel(final Parcel source)
		{
			return new CBigNewsUnExpiredHistoryElement(source);
		}

		public CBigNewsUnExpiredHistoryElement[] newArray(final int size)
		{
			return new CBigNewsUnExpiredHistoryElement[size];
		}
	};
	
	public CBigNewsUnExpiredHistoryElement(final Parcel in) {
		super(in);
	}
	
	@Override
	public final void reset() {
	}
	
	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		super.writeToParcel(dest, flags);
	}
	
	/**
	 * Joins the three values in order without a separator and hashes the result. Entries whose
	 * joined text matches therefore share a hash; for example "ab"+"c" and "a"+"bc" give the same
	 * key.
	 */
	@Override
	public int hashCode() {
		// 返回唯一ID
		final String t = new StringBuffer().append(this.getString("s")).append(this.getString("n")).append(this.getString("d")).toString();
		return t == null ? 0 : t.hashCode();
	}
}
