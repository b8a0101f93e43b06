/*
 * Parses a list reply of the simulated-trading service once, in the constructor, into a typed item
 * array plus a success flag and a result code. It then carries them through parcels. Subclasses
 * supply parseItem, createArray and getClassLoader to fix the item type.
 */
package com.galvizo.data.json;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * A list reply of the simulated-trading service: {"success", "code", "data": [items]} (or
 * "data": {"results": [items]}), or a bare array of items (the lists inside the settings reply).
 */
public abstract class CMncgDataList<T extends Parcelable> extends CJsonData {

	private T[] items;

	private boolean success;

	/** The service's result code (-2: the session is no longer valid). */
	private int resultCode;

	public CMncgDataList(String json) {
		super((byte) 0);
		try {
			Object root = new JSONTokener(json).nextValue();
			JSONArray array = null;
			// A bare array has no flag or code, so it counts as successful with code 0.
			if (root instanceof JSONArray) {
				array = (JSONArray) root;
				success = true;
			} else if (root instanceof JSONObject) {
				JSONObject o = (JSONObject) root;
				// An object without these keys counts as failed with code 0.
				success = o.optBoolean("success", false);
				resultCode = o.optInt("code", 0);
				array = o.optJSONArray("data");
				if (array == null && o.optJSONObject("data") != null) {
					// the paged shape: {"data": {"results": [...]}}
					array = o.optJSONObject("data").optJSONArray("results");
				}
			}
			// With no array found, items stays null and getCount() is 0.
			if (array != null) {
				items = createArray(array.length());
				for (int i = 0; i < array.length(); i++) {
					// A non-object element throws, the catch below ends parsing, and the remaining
					// slots stay null.
					items[i] = parseItem(array.getJSONObject(i).toString());
				}
			}
		} catch (Exception e) {
		}
	}

	public CMncgDataList(Parcel parcel) {
		super(parcel);
		success = parcel.readInt() != 0;
		resultCode = parcel.readInt();
		int len = parcel.readInt();
		// The -1 written for a null array restores null items, not an empty array.
		if (len >= 0) {
			items = createArray(len);
			for (int i = 0; i < len; i++) {
				items[i] = parcel.readParcelable(getClassLoader());
			}
		}
	}

	protected abstract T parseItem(String itemJSON);

	protected abstract T[] createArray(int len);

	protected abstract ClassLoader getClassLoader();

	public final boolean isSuccess() {
		return success;
	}

	public final int getResultCode() {
		return resultCode;
	}

	public final int getCount() {
		return items != null ? items.length : 0;
	}

	public final T getItem(int index) {
		return items[index];
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		super.writeToParcel(parcel, flags);
		parcel.writeInt(success ? 1 : 0);
		parcel.writeInt(resultCode);
		// The length -1 marks a null array; the read side must follow this order after the base
		// fields.
		parcel.writeInt(items != null ? items.length : -1);
		if (items != null) {
			for (T item : items) {
				parcel.writeParcelable(item, flags);
			}
		}
	}
}
