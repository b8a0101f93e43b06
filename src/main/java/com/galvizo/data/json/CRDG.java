/*
 * Wraps a JSON report list reply and reads its paging marker, its next-page flag and its "data"
 * array, turning each array object into a ReportItem that pairs text fields with a CGoods built
 * from the security code and name.
 */
package com.galvizo.data.json;

import com.galvizo.data.quote.CGoods;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** 报告列表数据 */
public class CRDG extends CJsonObject {

	public CRDG(String jsonStr) {
		super(jsonStr);
	}

	@Override
	public final void reset() { }

	/**
	 * 获取最后一条记录的ID标识
	 * @return
	 */
	public final String getLastId() {
		return readString("lastid");
	}
	
	/**
	 * 判断是否可向下翻页
	 * @return
	 */
	public final boolean hasNextPage() {
		return readBoolean("hasNextPage");
	}
	
	/** 获取信息列表，无数据时返回null */
	public final List<ReportItem> getItems() {
		// Returns null only when there is no "data" array. An empty array gives an empty list, and
		// entries that are not JSON objects are skipped.
		List<ReportItem> list = null;
		JSONArray array = readArray("data");
		if (array != null) {
			list = new ArrayList<ReportItem>();
			for (int i = 0; i < array.length(); i++) {
				ReportItem item = new ReportItem();
				JSONObject json = array.optJSONObject(i);
				if (json == null) continue;
				item.id = json.optString("id");
				item.date = json.optString("date");
				item.summary = json.optString("summary");
				item.goods = new CGoods(json.optInt("secuCode"), json.optString("secuName"));
				item.detail = json.optString("detail");
				list.add(item);
			}
		}
		return list;
	}
	
	public final class ReportItem {
		/** ID */
		public String id;
		/** 日期 */
		public String date;
		/** 摘要 */
		public String summary;
		/** 详解 */
		public String detail;
		/** 对应证券 */
		public CGoods goods;
	}
}
