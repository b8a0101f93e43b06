/*
 * Turns the system-message push reply into plain objects: parseData copies the interval and each
 * message's fields from the "data" object into data. The Parcel constructor calls parseData itself
 * after the base class has restored the JSON.
 */
package com.galvizo.data.json;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The system-message push reply (litepush): the poll interval in seconds and the messages,
 * newest first.
 */
public class CPFPushJsonDataAcitvitySystemXinxi extends CJsonObject {
	public static final Parcelable.Creator<CPFPushJsonDataAcitvitySystemXinxi> CREATOR = new Parcelable.Creator<CPFPushJsonDataAcitvitySystemXinxi>() {
		public CPFPushJsonDataAcitvitySystemXinxi createFromParcel(Parcel in) {
			return new CPFPushJsonDataAcitvitySystemXinxi(in);
		}

		public CPFPushJsonDataAcitvitySystemXinxi[] newArray(int size) {
			return new CPFPushJsonDataAcitvitySystemXinxi[size];
		}
	};

	public static final class PushItem {
		public int id;
		public String title;
		public String simpleTitle;
		public String content;
		public String contentUrl;
		public String detailData;
	}

	public static final class PushData {
		public int interval;
		public PushItem[] items;
	}

	public PushData data;

	public CPFPushJsonDataAcitvitySystemXinxi(String json) {
		super(json);
	}

	public CPFPushJsonDataAcitvitySystemXinxi(Parcel in) {
		super(in);
		parseData();
	}

	@Override
	public void parseData() {
		JSONObject o = getJSONObject("data");
		if (o == null) {
			// A reply without a "data" object leaves data null, so callers must check it before
			// reading interval or items.
			data = null;
			return;
		}
		data = new PushData();
		data.interval = o.optInt("interval");
		JSONArray array = o.optJSONArray("items");
		// A missing "items" array gives a zero-length array, so the loop never touches the null
		// array.
		data.items = new PushItem[array != null ? array.length() : 0];
		for (int i = 0; i < data.items.length; i++) {
			JSONObject it = array.optJSONObject(i);
			// Non-object elements leave their slot null, so items keeps the JSON array's length:
			// for [{...}, "x"] items[1] is null.
			if (it != null) {
				PushItem p = new PushItem();
				p.id = it.optInt("id");
				p.title = it.optString("title");
				p.simpleTitle = it.optString("simpleTitle");
				p.content = it.optString("content");
				p.contentUrl = it.optString("contentUrl");
				p.detailData = it.optString("detailData");
				data.items[i] = p;
			}
		}
	}
}
