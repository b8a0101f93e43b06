package com.galvizo.pack.param.quote;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvizo.data.user.CUserOptionalStockInfo;

/**
 * A change of the watch list (3801): the update (operation and goods ids) to send. A parcel holds
 * the superclass fields, then the update.
 */
public class YMUpdateZXGParam extends com.galvizo.pack.param.YMDataParam {

	private CUserOptionalStockInfo.Update update;

	public YMUpdateZXGParam() {
		super(3801);
	}

	protected YMUpdateZXGParam(Parcel in) {
		super(in);
		update = in.readParcelable(CUserOptionalStockInfo.Update.class.getClassLoader());
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeParcelable(update, flags);
	}

	public static final Parcelable.Creator<YMUpdateZXGParam> CREATOR = new Parcelable.Creator<YMUpdateZXGParam>() {
		public YMUpdateZXGParam createFromParcel(Parcel in) {
			return new YMUpdateZXGParam(in);
		}

		public YMUpdateZXGParam[] newArray(int size) {
			return new YMUpdateZXGParam[size];
		}
	};

	public CUserOptionalStockInfo.Update getUpdate() {
		return update;
	}

	public void setUpdate(CUserOptionalStockInfo.Update update) {
		this.update = update;
	}
}
