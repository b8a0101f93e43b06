/*
 * Carries a request for one synthetic id under command 25203 and lets it cross process boundaries
 * as a Parcel. The public constructor fixes the command and the id. The flag fields start with
 * basic and name on and the other three off, and the needX getters expose them. The Parcel
 * constructor reads in exactly the order writeToParcel writes, after the superclass part, so a
 * field added to one must be added at the same place in the other.
 */
package com.galvizo.pack.param.quote;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvizo.pack.param.YMDataParam;

/**
 * Synthetic (composite) data of one id, command 25203. A parcel holds the superclass fields,
 * syntheticId, then the flags basic, name, defaultStar, refresh, finished.
 */
public class YMSyntheticDataParam extends YMDataParam {

	protected int syntheticId;
	protected boolean basic = true;
	protected boolean name = true;
	protected boolean defaultStar;
	protected boolean refresh;
	protected boolean done;

	public YMSyntheticDataParam(int syntheticId) {
		super(25203);
		this.syntheticId = syntheticId;
	}

	protected YMSyntheticDataParam(Parcel in) {
		super(in);
		syntheticId = in.readInt();
		// Each flag travels as an int, 1 for true and 0 for false. Any non-zero int reads back as
		// true.
		basic = in.readInt() != 0;
		name = in.readInt() != 0;
		defaultStar = in.readInt() != 0;
		refresh = in.readInt() != 0;
		done = in.readInt() != 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeInt(syntheticId);
		dest.writeInt(basic ? 1 : 0);
		dest.writeInt(name ? 1 : 0);
		dest.writeInt(defaultStar ? 1 : 0);
		dest.writeInt(refresh ? 1 : 0);
		dest.writeInt(done ? 1 : 0);
	}

	public static final Parcelable.Creator<YMSyntheticDataParam> CREATOR = new Parcelable.Creator<YMSyntheticDataParam>() {
		public YMSyntheticDataParam createFromParcel(Parcel in) {
			return new YMSyntheticDataParam(in);
		}

		public YMSyntheticDataParam[] newArray(int size) {
			return new YMSyntheticDataParam[size];
		}
	};

	public int getSyntheticId() {
		return syntheticId;
	}

	public boolean needBasic() {
		return basic;
	}

	public boolean needName() {
		return name;
	}

	public boolean needDefaultStar() {
		return defaultStar;
	}

	public boolean needRefresh() {
		return refresh;
	}

	public void setFinished(boolean finished) {
		this.done = finished;
	}
}
