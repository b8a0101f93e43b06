/*
 * Turns the "data" array of the base JSON into NewsItem objects, choosing key names by type: 0
 * uses full names, 1 uses short keys ("t", "st", "u", "d") and 2 uses "n_"-prefixed keys. The
 * (int, String) constructor parses through the base class, sets type, then calls loadItems. merge
 * extends or replaces items depending on type and on the id taken from the base URL. The Parcel
 * constructor fills neither type nor items.
 */
package com.galvizo.data.json;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CGGZXList extends CJsonObject {
	public int type = 0;

	public List<NewsItem> items = new ArrayList<NewsItem>();

	public CGGZXList() {
	}

	public CGGZXList(int type, String jsonStr) {
		super(jsonStr);
		// type must be assigned before loadItems, which picks its key names from it.
		this.type = type;
		this.loadItems();
	}

	public CGGZXList(Parcel p) {
		super(p);
	}

	private List<NewsItem> loadItems() {
		// A non-empty list is returned as is, so items are read from JSON only once.
		if (items != null && items.size() > 0) {
			return items;
		}
		// For a type other than 0, 1 or 2, no branch runs and every item gets all-null fields;
		// type 2 never sets caption, so its captions stay null.
		String id = null;
		String title = null;
		String date = null;
		String url = null;
		String caption = null;
		JSONArray jsonArray = getJsonArray("data");
		NewsItem info = null;
		if (jsonArray == null) {
			return items;
		}

		try {
			JSONObject jsonObj = null;
			// A non-object element throws JSONException, which stops the loop and keeps the items
			// added before it.
			for (int i = 0; i < jsonArray.length(); i++) {
				jsonObj = jsonArray.getJSONObject(i);
				if (jsonObj != null) {
					if (this.type == 0) {
						id = jsonObj.has("id") ? jsonObj.getString("id")
								: null;
						url = jsonObj.has("url") ? jsonObj.getString("url")
								: null;
						title = jsonObj.has("title") ? jsonObj
								.getString("title") : null;
						date = jsonObj.has("date") ? jsonObj.getString("date")
								: null;
						caption = jsonObj.has("caption") ? jsonObj
								.getString("caption") : null;
					} else if (this.type == 1) {
						id = jsonObj.has("id") ? jsonObj.getString("id")
								: null;
						title = jsonObj.has("t") ? jsonObj.getString("t")
								: null;
						caption = jsonObj.has("st") ? jsonObj.getString("st")
								: null;
						url = jsonObj.has("u") ? jsonObj.getString("u") : null;
						date = jsonObj.has("d") ? jsonObj.getString("d") : null;
					} else if (this.type == 2) {
						date = jsonObj.has("date") ? jsonObj.getString("date")
								: null;
						id = jsonObj.has("n_id_id") ? jsonObj
								.getString("n_id_id") : null;
						title = jsonObj.has("n_title") ? jsonObj
								.getString("n_title") : null;
						url = jsonObj.has("n_id") ? jsonObj.getString("n_id")
								: null;
						date = jsonObj.has("date") ? jsonObj.getString("date")
								: null;
					}
					info = new NewsItem(id, title, caption, url, date);
					items.add(info);
				}
			}
		} catch (JSONException e) {
		}

		return items;
	}

	/**
	 * 是否存在PDF资讯
	 * 
	 * @return
	 */
	public final boolean hasPdUrl() {
		// True only when "pdUrl" holds a non-empty string.
		return !TextUtils.isEmpty(getString("pdUrl"));
	}

	@Override
	public final void clearData() {
	}

	/**
	 * 合并另外一个对象
	 * 
	 * @param data
	 */
	public final void merge(CGGZXList data) {
		// Type 2 always appends; other types append only when both ids match. For example,
		// "x/list_7.json" on both sides gives "list_7" and appends, while a null id on this side,
		// or a different id on the other, clears items and copies the other list in.
		if (this.type == 2
				|| (this.extractIdFromUrl() != null && this.extractIdFromUrl()
						.equals(data.extractIdFromUrl()))) {
			items.addAll(data.items);
		} else {
			items.clear();
			items.addAll(data.items);
		}
	}

	public int describeContents() {
		return super.describeContents();
	}

	public void writeToParcel(Parcel p, int flags) {
		super.writeToParcel(p, flags);
	}

	public static final Parcelable.Creator<CGGZXList> CREATOR = new Parcelable.Creator<CGGZXList>() {
		public final CGGZXList createFromParcel(Parcel p) {
			return new CGGZXList(p);
		}

		public final CGGZXList[] newArray(int count) {
			return new CGGZXList[count];
		}
	};

	public final String getPdUrl() {
		return this.getString("pdUrl");
	}

	/**
	 * 提取URL的格式ID(最后一个"/"与最后一个"."之间的部分)
	 * 
	 * @return
	 */
	private String extractIdFromUrl() {
		if (TextUtils.isEmpty(this.getUrl()) || !this.getUrl().contains("/")
				|| !this.getUrl().contains(".")) {
			return null;
		}
		try {
			String r = this.getUrl()
					.substring(this.getUrl().lastIndexOf("/") + 1);
			if (r.contains(".")) {
				r = r.substring(0, r.lastIndexOf("."));
				return r;
			} else {
				return null;
			}
		} catch (Exception e) {
		}
		return null;
	}
	
	
	public final class NewsItem {
		public String id;
		public String title;
		public String caption;
		public String url;
		public String date;
		/**
		 * Starts at -1; nothing shown here assigns it.
		 */
		public int position = -1;

		public NewsItem(String id, String title, String caption, String url,
				String date) {
			this.id = id;
			this.title = title;
			this.caption = caption;
			this.url = url;
			this.date = date;
		}

	}
}
