/*
 * Holds a stock-picking reply whose body may arrive as a JSON object or as a bare array. parseJson
 * wraps a bare array under "l" so both shapes are read the same way. The "l" entries are parsed
 * lazily into a cached list of CChooseStockElement. toString renders that list after the time and
 * total, and reset empties it.
 */
package com.galvizo.data.json;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CChooseStock extends CJsonObject {
	public static final Parcelable.Creator<CChooseStock> CREATOR = new Parcelable.Creator<CChooseStock>()
	{
		public CChooseStock createFromParcel(final Parcel source)
		{
			return new CChooseStock(source);
		}

		public CChooseStock[] newArray(final int size)
		{
			return new CChooseStock[size];
		}
	};
	public CChooseStock() {
		super();
		init();
	}
	public CChooseStock(final Parcel in) {
		super(in);
		init();
	}
	@Override
	public final void parseJson(final String json) {
		// Input that is null, or that starts with neither "{" nor "[", is ignored. Leading
		// whitespace counts as neither.
		if (json != null && json.startsWith("{")) {
			// 普通的Json对象，否则根据后台接口才有出现 Json Array，需要做一层包装
			super.parseJson(json);
		} else if (json != null && json.startsWith("[")) {
			// 组成要能够直接被解析
			final JSONObject obj = new JSONObject();
			// If the array text fails to parse, the exception is swallowed and an empty object is
			// passed on, so "l" is then absent.
			try {
				obj.put("l", new JSONArray(json));
			} catch (JSONException e) {
			}
			super.parseJson(obj.toString());
		}
	}

	private void init() {
		this.elements = new ArrayList<CChooseStockElement>();
	}

	/**
	 * Created empty by init in both constructors, so it is null only if something else clears the
	 * reference.
	 */
	private List<CChooseStockElement> elements = null;

	/**
	 * Reparses only when the cache is empty, clearing it first. Every "l" entry is kept, with no
	 * filtering. A JSONException midway keeps the entries already added.
	 */
	private List<CChooseStockElement> getElements() {
		if (elements == null || elements.size() <= 0) {
			if(elements == null) init();
			
			List<CChooseStockElement> dst = elements;
			try {
				if(dst != null) {
					dst.clear();
				}
				final JSONArray array = this.getJSONArray("l");
				if (array != null) {
					for (int i = 0; i < array.length(); i++) {
						final CChooseStockElement ev = new CChooseStockElement(array.getJSONObject(i).toString());
						dst.add(ev);
					}
				}
				return dst;
			} catch (JSONException e) {
				// Nothing to do
			}
		}
		return elements;
	}

	@Override
	public String toString() {
		final StringBuffer demo = new StringBuffer();
		demo.append("time: ").append(getString("time")).append("\n");
		demo.append("total: ").append(getInt("total")).append("\n");
		
		// The cache is filled here on first use. A null cache is left alone and renders no element
		// lines.
		if(elements != null && elements.size() == 0) {
			getElements();
		}

		final int size = elements == null ? 0 : elements.size();
		for (int i = 0; i < size; i++) {
			demo.append(elements.get(i).toString()).append("\n");
		}
		return demo.toString();
	}

	@Override
	public final void reset() {
		if(elements != null) {
			elements.clear();
		}
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		super.writeToParcel(dest, flags);
	}
}
