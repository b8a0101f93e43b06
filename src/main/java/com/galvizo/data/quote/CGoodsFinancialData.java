package com.galvizo.data.quote;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvizo.BitEncode.XInt32;

/** Financial summary of one goods (21601): one value per item of itemNames, and the dividend. */
public class CGoodsFinancialData implements Parcelable {
	public static final Parcelable.Creator<CGoodsFinancialData> CREATOR = new Parcelable.Creator<CGoodsFinancialData>() {
		public CGoodsFinancialData createFromParcel(Parcel in) {
			return new CGoodsFinancialData(in);
		}

		public CGoodsFinancialData[] newArray(int size) {
			return new CGoodsFinancialData[size];
		}
	};

	/** The items of the reply, in its order. */
	public static final String[] itemNames = { "每股收益", "每股净资产", "净资产收益率", "每股现金流", "总股本", "流通股本",
			"主营收入", "净利润" };

	public XInt32[] items = new XInt32[itemNames.length];
	public String dividend = "";

	public CGoodsFinancialData() {
		clear();
	}

	protected CGoodsFinancialData(Parcel in) {
		clear();
		for (int i = 0; i < items.length; i++) {
			items[i].setValue(in.readInt());
		}
		dividend = in.readString();
	}

	public final void clear() {
		for (int i = 0; i < items.length; i++) {
			items[i] = new XInt32();
		}
		dividend = "";
	}

	/** A reply filled it (its dividend line is always set then). */
	public final boolean isValid() {
		return dividend != null && dividend.length() > 0;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		for (XInt32 x : items) {
			dest.writeInt(x.getValue());
		}
		dest.writeString(dividend);
	}
}
