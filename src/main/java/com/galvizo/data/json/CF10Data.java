/*
 * Parses a server response whose root may hold "status", "message" and a "data" object, and
 * exposes the result through getters. Inside "data" it reads "secu.OrgName", four arrays of
 * name/data pairs ("org", "finacial", "events", "ydjm") and a "forecast" object with two ints and
 * two floats. parseJson runs the base parser first, then tokenizes the string again itself and
 * fills the fields in the order the keys are checked. Any exception ends parsing silently, so
 * fields read before the failure keep their new values. Nothing is reset between calls, because
 * clearData is empty, so keys missing from a later input leave earlier values in place.
 */
package com.galvizo.data.json;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class CF10Data extends CJsonObject {
	/**
	 * One entry of any of the four lists; a field stays null when its key is absent from that
	 * array element.
	 */
	public final static class Item {
		public String data;
		public String name;
	}

	private int status;
	private String message;
	private String orgName;
	private Item[] orgs;
	private Item[] financeItems;
	private Item[] events, ydjmItems;
	private int kanhao, kandan;
	private float forecastThis, forecastNext;

	public CF10Data() {
		super();
	}

	public CF10Data(String jsonStr) {
		super(jsonStr);
	}

	public final String getOrgName() {
		return orgName;
	}

	/**
	 * Returns 0 when no non-empty "org" array has been parsed; getOrgItem has no bounds check, so
	 * callers must keep 0 <= index < this count, and when orgs is null any index throws.
	 */
	public final int getOrgCount() {
		return orgs != null ? orgs.length : 0;
	}

	public final Item getOrgItem(int index) {
		return orgs[index];
	}

	public final int getFinanceCount() {
		return financeItems != null ? financeItems.length : 0;
	}

	public final Item getFinanceItem(int index) {
		return financeItems[index];
	}

	public final int getEventCount() {
		return events != null ? events.length : 0;
	}

	public final Item getEventItem(int index) {
		return events[index];
	}

	public final int getYdjmCount() {
		return ydjmItems != null ? ydjmItems.length : 0;
	}

	public final Item getYdjmItem(int index) {
		return ydjmItems[index];
	}

	public final int getStatus() {
		return status;
	}

	public final String getMessage() {
		return message;
	}

	public final int getKanhao() {
		return kanhao;
	}

	public final int getKandan() {
		return kandan;
	}

	public final float getForecastThis() {
		return forecastThis;
	}

	public final float getForecastNext() {
		return forecastNext;
	}

	@Override
	public final void clearData() {
	}

	@Override
	public final void parseJson(String jsonStr) {
		super.parseJson(jsonStr);

		// Null or empty input returns after the base parse with every field unchanged.
		if (TextUtils.isEmpty(jsonStr)) {
			return;
		}

		try {
			// nextValue lets a top-level array or primitive fail the instanceof check and return
			// quietly instead of throwing.
			Object json = new JSONTokener(jsonStr).nextValue();
			if (!(json instanceof JSONObject)) {
				return;
			}

			JSONObject o = (JSONObject) json, obj;
			if (o.has("status")) {
				this.status = o.getInt("status");
			}

			if (o.has("message")) {
				this.message = o.getString("message");
			}

			// status and message are kept even when the response carries no "data" object.
			if (!o.has("data")) {
				return;
			}

			// From here on lookups are relative to "data"; if "data" is not an object,
			// getJSONObject throws and the catch ends parsing with only status and message set.
			o = o.getJSONObject("data");
			if (o.has("secu")) {
				obj = o.getJSONObject("secu");
				if (obj.has("OrgName")) {
					this.orgName = obj.getString("OrgName");
				}
			}

			if (o.has("org")) {
				JSONArray arr = o.getJSONArray("org");

				// getJSONArray throws rather than returning null, so the null test never triggers;
				// an empty array skips allocation and leaves any previous orgs array in place.
				int i, count = arr != null ? arr.length() : 0;
				if (count > 0) {
					orgs = new Item[count];
					for (i = 0; i < count; ++i) {
						// A non-object element throws and aborts the whole parse, leaving orgs
						// allocated with the remaining slots null, so getOrgItem can then return
						// null.
						obj = arr.getJSONObject(i);

						Item item = new Item();
						if (obj.has("data")) {
							item.data = obj.getString("data");
						}
						if (obj.has("name")) {
							item.name = obj.getString("name");
						}

						orgs[i] = item;
					}
				}
			}

			// The key is matched exactly as spelled here.
			if (o.has("finacial")) {
				JSONArray arr = o.getJSONArray("finacial");

				int i, count = arr != null ? arr.length() : 0;
				if (count > 0) {
					financeItems = new Item[count];
					for (i = 0; i < count; ++i) {
						obj = arr.getJSONObject(i);

						Item item = new Item();
						if (obj.has("data")) {
							item.data = obj.getString("data");
						}
						if (obj.has("name")) {
							item.name = obj.getString("name");
						}

						financeItems[i] = item;
					}
				}
			}

			if (o.has("events")) {
				JSONArray arr = o.getJSONArray("events");

				int i, count = arr != null ? arr.length() : 0;
				if (count > 0) {
					events = new Item[count];
					for (i = 0; i < count; ++i) {
						obj = arr.getJSONObject(i);

						Item item = new Item();
						if (obj.has("data")) {
							item.data = obj.getString("data");
						}
						if (obj.has("name")) {
							item.name = obj.getString("name");
						}

						events[i] = item;
					}
				}
			}

			if (o.has("ydjm")) {
				JSONArray arr = o.getJSONArray("ydjm");

				int i, count = arr != null ? arr.length() : 0;
				if (count > 0) {
					ydjmItems = new Item[count];
					for (i = 0; i < count; ++i) {
						obj = arr.getJSONObject(i);

						Item item = new Item();
						if (obj.has("data")) {
							item.data = obj.getString("data");
						}
						if (obj.has("name")) {
							item.name = obj.getString("name");
						}

						ydjmItems[i] = item;
					}
				}
			}

			// Each forecast value keeps its earlier value (0 on a fresh object) when its key is
			// missing.
			if (o.has("forecast")) {
				obj = o.getJSONObject("forecast");

				if (obj.has("kanhao")) {
					this.kanhao = obj.getInt("kanhao");
				}
				if (obj.has("kandan")) {
					this.kandan = obj.getInt("kandan");
				}
				if (obj.has("forecastthis")) {
					// Read as a double and narrowed, so 1.23456789 is stored as about 1.2345679.
					this.forecastThis = (float) obj.getDouble("forecastthis");
				}
				if (obj.has("forecastnext")) {
					this.forecastNext = (float) obj.getDouble("forecastnext");
				}
			}
		} catch (Exception e) {
		}
	}
}
