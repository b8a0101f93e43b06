/*
 * Carries tags, a text and a page index across a Parcel after the base CJsonObject state, led by a
 * present flag. The constructor and writeToParcel must read and write the sections in the same
 * order: present, tag count and array, text flag and string, page flag and index.
 */
package com.galvizo.data.json;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class CRuyicaiInfo extends CJsonObject {
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static final Parcelable.Creator<CRuyicaiInfo> CREATOR =  new Parcelable.Creator() {

		@Override
		public final Object createFromParcel(Parcel source) {
			return new CRuyicaiInfo(source);
		}

		@Override
		public final Object[] newArray(int size) {
			return new CRuyicaiInfo[size];
		}
	};

	private String[] tags = null;
	
	private String text = null;
	
	private int pageIndex = -1;
	
	private boolean present = false;
	
	public CRuyicaiInfo(Parcel source) {
		super(source);
		// A zero present flag skips the rest, leaving tags and text null and pageIndex at -1.
		int tag = source.readInt();
		if (tag > 0) {
			present = true;
			tag = source.readInt();
			if (tag > 0) {
				this.tags = new String[tag];
				source.readStringArray(tags);
			}
			
			tag = source.readInt();
			if (tag > 0) {
				this.text = source.readString();
			}
			
			tag = source.readInt();
			if (tag > 0) {
				this.pageIndex = source.readInt();
			}
		} else {
			present = false;
			this.tags = null;
			this.text = null;
			this.pageIndex = -1;
		}
	}

	@Override
	public final void reset() { }

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		if (present) {
			dest.writeInt(present ? 1 : 0);
			//写出标签集合
			if (tags != null && tags.length > 0) {
				dest.writeInt(tags.length);
				dest.writeStringArray(tags);
			} else {
				dest.writeInt(0);
			}
			//写出文本
			if (!TextUtils.isEmpty(text)) {
				dest.writeInt(1);
				dest.writeString(text);
			} else {
				dest.writeInt(0);
			}
			//写出页号
			if (pageIndex >= 0) {
				dest.writeInt(1);
				dest.writeInt(pageIndex);
			} else {
				dest.writeInt(0);
			}
		} else {
			dest.writeInt(0);
		}
	}
}
