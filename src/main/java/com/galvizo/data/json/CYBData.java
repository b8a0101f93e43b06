/*
 * Parses a research report reply into fields: parse lets the base class handle the string, then
 * reads it again for the "data" object's header counts and forecasts, its "list" array of ListItem
 * entries and the top-level status and paging fields. reset clears only items; every other field
 * is assigned only when its key is present, so absent keys keep values from an earlier parse.
 */
package com.galvizo.data.json;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/** 研报json */
public class CYBData extends CJsonObject {

	/** 看好数 */
	private int kanhao;
	/** 看淡数 */
	private int kandan;
	/** 下周预测 */
	private float forecastNext;
	/** 本周预测 */
	private float forecastThis;
	/** 列表项 */
	private ListItem[] items;
	/** 状态码 */
	private int status;
	/** 描述信息 */
	private String message;
	/** 更新时间 */
	private String updateTime;
	/** 页顶的ID流水号 */
	private String topId;
	/** 页尾的ID流水号 */
	private String lastId;
	/** 是否还有下页 */
	private boolean hasNextPage;
	
	@Override
	public final void reset() {
		items = null;
	}
	
	@Override
	public final void parse(String jsonStr) {
		super.parse(jsonStr);
		// A null string stops after the base parse; any later exception, including one from a
		// reply that is not a JSON object, is swallowed and leaves fields already read in place.
		if (jsonStr == null) return;
		
		try {
			JSONTokener jsParser = new JSONTokener(jsonStr);
			JSONObject json = (JSONObject) jsParser.nextValue();
			
			if (json.has("data")) {
				JSONObject data = json.getJSONObject("data");
				if (data.has("header")) {
					JSONObject header = data.getJSONObject("header");
					if (header.has("kanhao"))
						kanhao = header.getInt("kanhao");
					if (header.has("kandan"))
						kandan = header.getInt("kandan");
					if (header.has("forecastthis"))
						forecastThis = (float) header.getDouble("forecastthis");
					if (header.has("forecastnext"))
						forecastNext = (float) header.getDouble("forecastnext");
				}
				if (data.has("list")) {
					JSONArray list = data.getJSONArray("list");
					
					int len = list.length();
					if (len > 0) {
						// Entries that fail are dropped and the array is trimmed to the valid
						// ones: three entries with the second missing "tag" give items of length
						// two.
						ListItem[] parsed = new ListItem[len];
						int count = 0;
						for (int i = 0; i < len; i++) {
							// A non-object entry or one missing a key is skipped.
							JSONObject item = list.optJSONObject(i);
							if (item == null) continue;
							try {
								ListItem lit = new ListItem();
								lit.id = item.getString("id");
								lit.title = item.getString("title");
								lit.datetime = item.getString("datetime");
								lit.url = item.getString("url");
								lit.tag = item.getString("tag");
								parsed[count++] = lit;
							} catch (JSONException e) { }
						}
						// A list where no entry parses sets items to null, the same as an empty
						// list.
						items = count > 0 ? Arrays.copyOf(parsed, count) : null;
					} else {
						items = null;
					}
				}
			}
			
			if (json.has("status"))
				status = json.getInt("status");
			if (json.has("message"))
				message = json.getString("message");
			if (json.has("updateTime"))
				updateTime = json.getString("updateTime");
			if (json.has("topid"))
				topId = json.getString("topid");
			if (json.has("lastid"))
				lastId = json.getString("lastid");
			if (json.has("hasNextPage"))
				hasNextPage = json.getBoolean("hasNextPage");

		} catch (Exception e) { }
	}
	
	public static final class ListItem {
		/** 研报ID流水号 */
		public String id;
		/** 标题 */
		public String title;
		/** 日期时间 */
		public String datetime;
		/** 详细介绍URL */
		public String url;
		/** 标签 */
		public String tag;
	}
}
