/*
 * Reads a hot board reply. getDetail takes the "data" object, builds the board as a CGoods from
 * bkCode and bkName, and copies the detail text. It then turns each entry of the stocks array into
 * a CGoods from secuCode and secuName.
 */
package com.galvizo.data.json;

import android.os.Parcel;
import android.os.Parcelable;
import com.galvizo.data.quote.CGoods;

/**
 * Detail of a hot board: the board, its description and its stocks.
 */
public class CRDBKDetail extends CJsonObject {
	public static final Parcelable.Creator<CRDBKDetail> CREATOR = new Parcelable.Creator<CRDBKDetail>() {
		public CRDBKDetail createFromParcel(Parcel in) {
			return new CRDBKDetail(in);
		}

		public CRDBKDetail[] newArray(int size) {
			return new CRDBKDetail[size];
		}
	};

	public CRDBKDetail() {
	}

	public CRDBKDetail(String json) {
		super(json);
	}

	public CRDBKDetail(Parcel in) {
		super(in);
	}

	/** The board (goods, description) and its stocks. */
	public static final class Detail {
		public CGoods goods;
		public String desc;
		public java.util.List<CGoods> stocks = new java.util.ArrayList<CGoods>();
	}

	/**
	 * Each call parses anew into a fresh Detail. When getJSONObject gives null, goods and desc
	 * stay null and stocks stays empty, so callers must check goods for null.
	 */
	public final Detail getDetail() {
		Detail d = new Detail();
		org.json.JSONObject o = getJSONObject("data");
		if (o != null) {
			d.goods = new CGoods(o.optInt("bkCode"), o.optString("bkName"));
			d.desc = o.optString("detail");
			org.json.JSONArray stocks = o.optJSONArray("stocks");
			if (stocks != null) {
				for (int i = 0; i < stocks.length(); i++) {
					// Entries that are not JSON objects are skipped rather than added as empty
					// goods. A missing code becomes 0 through optInt, and a missing name becomes
					// "" through optString.
					org.json.JSONObject s = stocks.optJSONObject(i);
					if (s != null) {
						d.stocks.add(new CGoods(s.optInt("secuCode"), s.optString("secuName")));
					}
				}
			}
		}
		return d;
	}
}
