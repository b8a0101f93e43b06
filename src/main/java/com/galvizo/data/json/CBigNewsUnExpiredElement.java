/*
 * Parcel-only JSON wrapper for one news entry. Its hash is built from its "s", "n" and "u" string
 * fields.
 */
package com.galvizo.data.json;

import android.os.Parcel;
import android.os.Parcelable;

public class CBigNewsUnExpiredElement extends CJsonObject {
	public static final Parcelable.Creator<CBigNewsUnExpiredElement> CREATOR = new Parcelable.Creator<CBigNewsUnExpiredElement>()
	{
		public CBigNewsUnExpiredElement createFromParcel(final Parcel source)
		{
			return new CBigNewsUnExpiredElement(source);
		}

		public CBigNewsUnExpiredElement[] newArray(final int size)
		{
			return new CBigNewsUnExpiredElement[size];
		}
	};
	
	public CBigNewsUnExpiredElement(final Parcel in) {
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
	 * joined text matches therefore share a hash; for example "ab"+"c" and "a"+"bc" collide.
	 */
	@Override
	public int hashCode() {
		// 返回唯一ID
		final String t = new StringBuffer().append(this.getString("s")).append(this.getString("n")).append(this.getString("u")).toString();
		return t == null ? 0 : t.hashCode();
	}
}
