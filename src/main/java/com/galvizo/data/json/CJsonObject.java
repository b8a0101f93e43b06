package com.galvizo.data.json;

import android.os.Parcel;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * A JSON result that keeps the parsed object (or array) and reads values from it on demand.
 * The parse hooks chain: setJson -> loadJson -> parse -> parseResponse -> parseJson; a subclass
 * overrides the one it needs and calls super. The String constructor starts at parseResponse.
 * reset() (by default clearData()) runs before every parse.
 */
public class CJsonObject extends CJsonData {

	protected JSONObject jsonObject;

	protected JSONArray jsonArray;

	private String json;

	private String tag = "";

	public CJsonObject() {
		super();
	}

	public CJsonObject(String json) {
		super();
		parseResponse(json);
	}

	public CJsonObject(Parcel in) {
		super(in);
		this.tag = in.readString();
		readJson(in.readString());
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(tag);
		dest.writeString(text());
	}

	public void reset() {
		clearData();
	}

	public void clearData() {
	}

	public void setJson(String json) {
		loadJson(json);
	}

	public void loadJson(String json) {
		parse(json);
	}

	public void parse(String json) {
		parseResponse(json);
	}

	public void parseResponse(String json) {
		parseJson(json);
	}

	public void parseJson(String json) {
		reset();
		readJson(json);
		parseData();
	}

	/**
	 * Called after each parse, once jsonObject/jsonArray are set.
	 */
	public void parseData() {
	}

	private void readJson(String json) {
		this.json = json;
		this.jsonObject = null;
		this.jsonArray = null;
		if (json == null || json.length() == 0) {
			return;
		}
		try {
			Object value = new JSONTokener(json).nextValue();
			if (value instanceof JSONObject) {
				this.jsonObject = (JSONObject) value;
			} else if (value instanceof JSONArray) {
				this.jsonArray = (JSONArray) value;
			}
		} catch (Exception e) {
		}
	}

	public final void setTag(String tag) {
		this.tag = tag;
	}

	/**
	 * The tag set by the parser: the request URL.
	 */
	public String getUrl() {
		return tag;
	}

	public final JSONObject getJsonObject() {
		return jsonObject;
	}

	public final boolean has(String key) {
		return jsonObject != null && jsonObject.has(key);
	}

	public String getString(String key) {
		String s = readString(key);
		return s != null ? s : "";
	}

	public int getInt(String key) {
		return readInt(key);
	}

	public double getDouble(String key) {
		return jsonObject != null ? jsonObject.optDouble(key, 0) : 0;
	}

	public boolean getBoolean(String key) {
		return readBoolean(key);
	}

	public final JSONArray getJSONArray(String key) {
		return jsonObject != null ? jsonObject.optJSONArray(key) : null;
	}

	public final JSONObject getJSONObject(String key) {
		return jsonObject != null ? jsonObject.optJSONObject(key) : null;
	}

	public final JSONArray getJsonArray(String key) {
		return getJSONArray(key);
	}

	/** The string under key, or null when there is none. */
	public final String readString(String key) {
		return jsonObject != null && jsonObject.has(key) ? jsonObject.optString(key) : null;
	}

	public final int readInt(String key) {
		return jsonObject != null ? jsonObject.optInt(key, 0) : 0;
	}

	public final boolean readBoolean(String key) {
		return jsonObject != null && jsonObject.optBoolean(key, false);
	}

	public final JSONArray readArray(String key) {
		return getJSONArray(key);
	}

	/** The JSON text of each object in the array under key; none when the key is missing. */
	public final java.util.List<String> getObjectTexts(String key) {
		java.util.List<String> texts = new java.util.ArrayList<String>();
		JSONArray array = getJSONArray(key);
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject o = array.optJSONObject(i);
			if (o != null) {
				texts.add(o.toString());
			}
		}
		return texts;
	}

	public final void putString(String key, String value) {
		try {
			if (jsonObject == null) {
				jsonObject = new JSONObject();
			}
			jsonObject.put(key, value);
		} catch (Exception e) {
		}
	}

	/** The parsed object (null for an array or no JSON). */
	public final JSONObject toJson() {
		return jsonObject;
	}

	private String text() {
		if (jsonObject != null) {
			return jsonObject.toString();
		}
		if (jsonArray != null) {
			return jsonArray.toString();
		}
		return json;
	}

	@Override
	public String toString() {
		String s = text();
		return s != null ? s : "";
	}
}
