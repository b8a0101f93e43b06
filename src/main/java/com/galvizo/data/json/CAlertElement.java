/*
 * Holds one condition alert as a JSON object and reads its state, name, notification type and the
 * p1, p2, p5 and p6 limits through the inherited key readers. It can be restored from a Parcel,
 * built from a JSON string, or created empty and then given a name with setName.
 */
package com.galvizo.data.json;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 条件预警
 *
 */
public class CAlertElement extends CJsonObject {
	public static final Parcelable.Creator<CAlertElement> CREATOR = new Parcelable.Creator<CAlertElement>()
	{
		public CAlertElement createFromParcel(final Parcel source)
		{
			return new CAlertElement(source);
		}

		public CAlertElement[] newArray(final int size)
		{
			return new CAlertElement[size];
		}
	};
	public CAlertElement(){
		super();
	}
	public CAlertElement(final Parcel in) {
		super(in);
	}

	public CAlertElement(final String json) {
		super(json);
	}
	@Override
	public final void reset() {
		// 没有必要写实现，什么都不用做
	}

	/** 
	 * 预警状态
	 */
	public final int getState() {
		return this.getInt("s");
	}

	/** 
	 * 预警名称 
	 */
	public final String getName() {
		return getString("n");
	}

	/**
	 * Stores the value under the same "n" key that getName reads.
	 */
	public final void setName(String v) {
		putString("n", v);
	}

	/** 
	 * 限制条件1
	 */
	public final double getValue1() {
		return getDouble("p1");
	}

	/** 
	 * 限制条件2
	 */
	public final double getValue2() {
		return getDouble("p2");
	}

	/** 
	 * 限制条件5
	 */
	public final double getValue5() {
		return getDouble("p5");
	}

	/** 
	 * 限制条件6
	 */
	public final double getValue6() {
		return getDouble("p6");
	}

	/** 
	 * 通知方式
	 */
	public final int getType() {
		return this.getInt("nt");
	}

	@Override
	public int describeContents() {
		return super.describeContents();
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		super.writeToParcel(dest, flags);
	}

	/**
	 * The alert's "s" value serves as its identity key here.
	 */
	@Override
	public int hashCode() {
		// 返回唯一ID
		return this.getInt("s");
	}

	/**
	 * Equality compares only hashCode, so any two alerts with the same "s" value are equal. Names,
	 * limits and notification type play no part, so hashed collections treat such alerts as
	 * duplicates.
	 */
	@Override
	public boolean equals(final Object o) {
		if (o != null && (o instanceof CAlertElement) && 
				(this.hashCode() == o.hashCode())) {
			return true;
		} else {
			return false;
		}
	}
}
