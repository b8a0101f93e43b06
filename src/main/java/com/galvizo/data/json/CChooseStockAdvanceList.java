/*
 * Keeps the advanced stock picking reply as raw JSON, adding to CJsonObject only the constructors
 * and the creator that Android needs to rebuild it from a Parcel.
 */
package com.galvizo.data.json;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Advanced stock picking list (kept as its JSON).
 */
public class CChooseStockAdvanceList extends CJsonObject {
	public static final Parcelable.Creator<CChooseStockAdvanceList> CREATOR = new Parcelable.Creator<CChooseStockAdvanceList>() {
		public CChooseStockAdvanceList createFromParcel(Parcel in) {
			return new CChooseStockAdvanceList(in);
		}

		public CChooseStockAdvanceList[] newArray(int size) {
			return new CChooseStockAdvanceList[size];
		}
	};

	public CChooseStockAdvanceList() {
	}

	public CChooseStockAdvanceList(String json) {
		super(json);
	}

	public CChooseStockAdvanceList(Parcel in) {
		super(in);
	}
}
