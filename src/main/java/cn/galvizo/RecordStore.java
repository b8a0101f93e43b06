/*
 * Keeps named lists of entries as JSON arrays in one SharedPreferences file, keyed by store name.
 * Each add or remove reads the whole list through loadEntries, changes it and rewrites it through
 * save. No list is held in memory between calls.
 */
package cn.galvizo;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Small named lists of records (title, description, url) kept in the app's preferences, one JSON
 * array per store name (e.g. "db_trade_tel_brokers", the saved phone-order broker departments).
 */
public final class RecordStore {

	private static final String PREFS = "record_store";

	public static final class Entry {
		private String title = "";
		private String description = "";
		private String url = "";

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			// Null becomes the empty string, so sameAs never compares against null.
			this.title = title == null ? "" : title;
		}

		public String getDescription() {
			return description;
		}

		public void setDescription(String description) {
			this.description = description == null ? "" : description;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url == null ? "" : url;
		}

		boolean sameAs(Entry e) {
			return title.equals(e.title) && description.equals(e.description) && url.equals(e.url);
		}
	}

	private RecordStore() {
	}

	public static List<Entry> loadEntries(Context context, String store) {
		List<Entry> list = new ArrayList<Entry>();
		String text = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(store, null);
		// A store that was never saved gives an empty list.
		if (text == null) {
			return list;
		}
		// On a malformed element, the entries parsed before it are kept and the rest are dropped;
		// if the third element is not an object, two entries come back.
		try {
			JSONArray array = new JSONArray(text);
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.getJSONObject(i);
				Entry e = new Entry();
				// optString gives the empty string for a missing key.
				e.setTitle(o.optString("title"));
				e.setDescription(o.optString("description"));
				e.setUrl(o.optString("url"));
				list.add(e);
			}
		} catch (JSONException e) {
			android.util.Log.w("RecordStore", "bad store " + store);
		}
		return list;
	}

	/** Adds the entry at the end unless an equal one is stored already. */
	public static void addEntry(Context context, Entry entry, String store) {
		List<Entry> list = loadEntries(context, store);
		for (Entry e : list) {
			if (e.sameAs(entry)) {
				return;
			}
		}
		list.add(entry);
		save(context, list, store);
	}

	public static void removeEntry(Context context, Entry entry, String store) {
		List<Entry> list = loadEntries(context, store);
		for (int i = 0; i < list.size(); i++) {
			// Only the first matching entry is removed; with no match, the unchanged list is still
			// written back.
			if (list.get(i).sameAs(entry)) {
				list.remove(i);
				break;
			}
		}
		save(context, list, store);
	}

	private static void save(Context context, List<Entry> list, String store) {
		JSONArray array = new JSONArray();
		try {
			for (Entry e : list) {
				JSONObject o = new JSONObject();
				o.put("title", e.title);
				o.put("description", e.description);
				o.put("url", e.url);
				array.put(o);
			}
		} catch (JSONException e) {
			// If any entry fails to serialize, nothing is written and the stored list stays as it
			// was.
			return;
		}
		SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
		editor.putString(store, array.toString());
		editor.commit();
	}
}
