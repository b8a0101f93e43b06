/*
 * Unpacks a weekly-signal review reply into public fields: parseData copies "status", and each
 * object in the "data" array becomes a StockItem. Restoring from a Parcel through CREATOR runs
 * parseData automatically. An object made with the default constructor keeps status 0 and items
 * null until parseData is called after JSON is loaded.
 */
package com.galvizo.data.json;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 周线,最新数据之历史回顾。
 *
 */
public class CChooseZXHGStockData extends CJsonObject {
	public static final Parcelable.Creator<CChooseZXHGStockData> CREATOR = new Parcelable.Creator<CChooseZXHGStockData>()
	{
		public CChooseZXHGStockData createFromParcel(final Parcel source)
		{
			final CChooseZXHGStockData ret = new CChooseZXHGStockData(source);
			ret.parseData();
			return ret;
		}

		public CChooseZXHGStockData[] newArray(final int size)
		{
			return new CChooseZXHGStockData[size];
		}
	};
	
	/**
	 * Stays 0 when the key is missing or not readable as an int.
	 */
	public int status;
	/**
	 * Null until a non-empty "data" array is parsed; an empty array leaves it null rather than
	 * empty.
	 */
	public List<StockItem> items;
	public CChooseZXHGStockData() {
		super();
	}
	public CChooseZXHGStockData(final Parcel in) {
		super(in);
	}
	
	/**
	 * Calling again replaces items only when "data" is non-empty, so items from an earlier parse
	 * can survive a reparse.
	 */
	public final void parseData() {
		if(jsonObject != null) {
			if(jsonObject.has("status")) {
				try {
					status = jsonObject.getInt("status");
				} catch (JSONException e) {
				}
			}
			
			if(jsonObject.has("data")) {
				try {
					final JSONArray arr = jsonObject.getJSONArray("data");
					if(arr != null) {
						final int len = arr.length();
						if(len > 0) {
							this.items = new ArrayList<StockItem>();
							JSONObject obj;
							for(int i = 0; i < len; ++i) {
								final StockItem item = new StockItem();
								// A non-object entry throws, which ends the loop and keeps the
								// items already added. A missing key leaves the matching StockItem
								// field null.
								obj = arr.getJSONObject(i);
								if(obj.has("secuCode")) {
									item.secuCode = obj.getString("secuCode");
								}
								if(obj.has("secuName")) {
									item.secuName = obj.getString("secuName");
								}
								if(obj.has("weekBDate")) {
									item.weekBDate = obj.getString("weekBDate");
								}
								if(obj.has("selectedDate")) {
									item.selectedDate = obj.getString("selectedDate");
								}
								if(obj.has("weekB")) {
									item.weekB = obj.getString("weekB");
								}
								this.items.add(item);
							}
						}
					}
				} catch (JSONException e) {
				}
			}
		}
	}
	
	@Override
	public final void reset() {
		 
	}
	
	public static final class StockItem {
		public String secuCode;
		public String secuName;
		/** 周线买入信号日期 */
		public String weekBDate;
		/** 选为好股日期 */
		public String selectedDate;
		/** 周线买入信号 */
		public String weekB;
	}
}
