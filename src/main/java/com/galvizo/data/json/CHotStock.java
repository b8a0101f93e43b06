/*
 * Wraps a list of hot-stock entries. parseJson accepts either an object or a bare array, and wraps
 * an array under key "l" so the base parser always receives an object. getElements lazily builds
 * one CHotStockElement per entry of "l" and caches them. toString triggers that build and joins
 * each element's toString with newlines, and clearData empties the cache so the next toString
 * rebuilds it.
 */
package com.galvizo.data.json;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CHotStock extends CJsonObject {

	public static final Parcelable.Creator<CHotStock> CREATOR = new Parcelable.Creator<CHotStock>() {
		public final CHotStock createFromParcel(Parcel p) {
			return new CHotStock(p);
		}

		public final CHotStock[] newArray(int count) {
			return new CHotStock[count];
		}
	};

	private List<CHotStockElement> elements = null;

	public CHotStock() {
		init();
	}

	public CHotStock(Parcel p) {
		super(p);
		init();
	}

	@Override
	public final void parseJson(String jsonStr) {
		// Input starting with neither "{" nor "[", including null or text with leading whitespace,
		// never reaches the base parser, so the previous state is kept.
		if (jsonStr != null && jsonStr.startsWith("{")) {
			super.parseJson(jsonStr);
		} else if (jsonStr != null && jsonStr.startsWith("[")) {
			JSONObject data = new JSONObject();
			try {
				JSONArray array = new JSONArray(jsonStr);
				data.put("l", array);
			} catch (JSONException e) {
			}

			// If the array text is invalid, data stays empty and the base parses "{}", so "l" is
			// absent.
			super.parseJson(data.toString());
		}
	}

	private void init() {
		elements = new ArrayList<CHotStockElement>();
	}

	/**
	 * 返回具体的元素
	 * 
	 * @return
	 */
	private List<CHotStockElement> getElements() {
		// Only a non-empty cache short-circuits, so when "l" is empty or missing the list is
		// rebuilt on every call.
		List<CHotStockElement> list = elements;
		if (list != null && list.size() > 0)
			return list;

		// 重建列表
		if (elements == null) {
			init();
		}

		list = elements;
		try {
			if (list != null) {
				list.clear();
			}

			JSONArray arr = this.getJsonArray("l");
			if (arr == null)
				return list;
			for (int j = 0; j < arr.length(); j++) {
				// Each element is rebuilt from its own JSON text. A non-object entry throws
				// JSONException, which ends the loop and keeps the elements added before it.
				list.add(new CHotStockElement(arr.getJSONObject(j).toString()));
			}
		} catch (JSONException e) {
		}

		return list;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		if (elements != null && elements.size() == 0)
			getElements();
		int count = elements == null ? 0 : elements.size();
		for (int j = 0; j < count; j++) {
			sb.append(elements.get(j).toString());
			sb.append("\n");
		}
		return sb.toString();
	}

	@Override
	public final void clearData() {
		if (elements != null) {
			elements.clear();
		}
	}

	public void writeToParcel(Parcel p, int flags) {
		super.writeToParcel(p, flags);
	}
}
