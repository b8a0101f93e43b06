/*
 * Parcelable request parameter that adds a memo id and memo type, both defaulting to 0, on top of
 * YMDataParam's own fields.
 */
package com.galvizo.pack.param;

import android.os.Parcel;
import android.os.Parcelable;

public class YMMemoInfoParam extends YMDataParam {
	
	/**
	 * 备忘录ID
	 */
	public int memoId = 0;
	
	/**
	 * 备忘录类型 
	 */
	public int memoType = 0;
	
	public YMMemoInfoParam(){
		super(1101);
	}
	
	/**
	 * Reads the superclass fields first, then memoId and memoType, which must match the write
	 * order in writeToParcel.
	 */
	protected YMMemoInfoParam(Parcel in){
		super(in);
		this.memoId = in.readInt();
		this.memoType = in.readInt();
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeInt(memoId);
		dest.writeInt(memoType);
	}
	
	/**
	 * Used by Android to rebuild instances and arrays from a Parcel.
	 */
	public static final Parcelable.Creator<YMMemoInfoParam> CREATOR = new Parcelable.Creator() {
        public YMMemoInfoParam createFromParcel(Parcel in) {
            return new YMMemoInfoParam(in);
        }

        public YMMemoInfoParam[] newArray(int size) {
            return new YMMemoInfoParam[size];
        }
    };
}
