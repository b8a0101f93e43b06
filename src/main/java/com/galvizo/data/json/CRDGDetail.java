/*
 * Reads a hot stock report reply. getDetail pulls the "data" object and maps secuCode and secuName
 * to a CGoods, and detail to the report text.
 */
package com.galvizo.data.json;

import android.os.Parcel;
import android.os.Parcelable;
import com.galvizo.data.quote.CGoods;

/**
 * Detail of a hot stock report: the stock and the report text.
 */
public class CRDGDetail extends CJsonObject {
	public static final Parcelable.Creator<CRDGDetail> CREATOR = new Parcelable.Creator<CRDGDetail>() {
		public CRDGDetail createFromParcel(Parcel in) {
			return new CRDGDetail(in);
		}

		public CRDGDetail[] newArray(int size) {
			return new CRDGDetail[size];
		}
	};

	public CRDGDetail() {
	}

	public CRDGDetail(String json) {
		super(json);
	}

	public CRDGDetail(Parcel in) {
		super(in);
	}

	public static final class GoodsDetail {
		public CGoods goods;
		public String desc;
	}

	/**
	 * Builds a new GoodsDetail on each call. If getJSONObject gives null for "data", goods and
	 * desc stay null. A missing code or name inside "data" becomes 0 or "" via optInt and
	 * optString.
	 */
	public final GoodsDetail getDetail() {
		GoodsDetail d = new GoodsDetail();
		org.json.JSONObject o = getJSONObject("data");
		if (o != null) {
			d.goods = new CGoods(o.optInt("secuCode"), o.optString("secuName"));
			d.desc = o.optString("detail");
		}
		return d;
	}
}
