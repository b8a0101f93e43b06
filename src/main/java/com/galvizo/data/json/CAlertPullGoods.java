/*
 * Holds an alert-history reply: a notification type "nt" and an "o" array of history entries.
 * loadJson parses the entries into a cached list of CAlertHisElement right after loading, dropping
 * entries that are neither stored nor kept. toJsonString goes the other way and builds a fresh
 * JSON string from the cache. reset clears both the JSON and the cache.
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
 * 预警历史详细
 *
 */
public class CAlertPullGoods extends CJsonObject {
	public static final Parcelable.Creator<CAlertPullGoods> CREATOR = new Parcelable.Creator<CAlertPullGoods>() {
		public CAlertPullGoods createFromParcel(final Parcel source) {
			return new CAlertPullGoods(source);
		}
		public CAlertPullGoods[] newArray(final int size) {
			return new CAlertPullGoods[size];
		}
	};
	
	public CAlertPullGoods() {
		super();
	}
	
	public CAlertPullGoods(String json) {
		super(json);
	}
	
	public CAlertPullGoods(final Parcel in) {
		super(in);
	}

	@Override
	public final void reset() {
		if(jsonObject != null) {
			jsonObject = null;
		}
		
		if(elements != null) {
			elements.clear();
		}
	}
	
	public final int getType() {
		return this.getInt("nt");
	}
	
	/**
	 * Cache shared by getElements, toJsonString and reset. Callers of getElements receive this
	 * same list, not a copy.
	 */
	private List<CAlertHisElement> elements = new ArrayList<CAlertHisElement>();
	public final List<CAlertHisElement> getElements() {
		List<CAlertHisElement> dst;
		// A non-empty cache is returned as it is; otherwise "o" is parsed into it. An entry is
		// dropped only when it is not stored and also discardable. Example: three objects where
		// only the second is unstored and discardable give a two-entry list. A JSONException stops
		// parsing but keeps the entries already added.
		if(this.elements != null && this.elements.size() > 0) {
			dst = this.elements;
		} else {
			dst = this.elements;
			JSONArray array = getJSONArray("o");
			if(array != null) {
				try {
					for(int i=0;i<array.length();i++) {
						CAlertHisElement ev = new CAlertHisElement(array.getJSONObject(i).toString());
						if(!ev.isStored()) {
							if(ev.isDiscardable()) {
								ev = null;
							}
						}
						if(ev != null) dst.add(ev);
					}
				} catch(JSONException e) {
				}
			}
		}
		return dst;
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
	 * 序列化成Json字符串
	 */
	public final String toJsonString() {
		String json = "{}";
		try {
			JSONObject obj = new JSONObject();
			obj.put("nt", getInt("nt"));
			JSONArray array = new JSONArray();
			for(int i=0;i<elements.size();i++) {
				// Only indices 0 to 100 are considered, so at most 101 entries are written, and of
				// those only stored ones that have a JSON object. "nt" is read again from the
				// loaded JSON.
				if(i < 101) {
					CAlertHisElement element = elements.get(i);
					if(element != null) {
						if(element.isStored()) {
							JSONObject o = element.getJsonObject();
							if(o != null) {
								array.put(o);
							}
						}
					}
				}
			}
			obj.put("o", array);
			json = obj.toString();
		} catch(JSONException e) {
			// Any JSON failure yields the empty object string instead of a partial result.
			json = "{}";
		}
		return json;
	}
	
	public final void setJson(String json) {
		this.loadJson(json);
	}
	
	@Override
	public final void loadJson(String j) {
		// Filling the cache here means getElements and toJsonString see the entries without a
		// separate call.
		super.loadJson(j);
		// 加载到缓存
		getElements();
	}
}
