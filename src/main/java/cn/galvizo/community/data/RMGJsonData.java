/*
 * Parses the hot-bar ranking in the constructor, keeping status as text and wrapping each data
 * element in an RMGJsonDataList in array order.
 */
package cn.galvizo.community.data;

import com.galvizo.data.json.CJsonData;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reply to /bbs/forum/HotBars: {status, data:[{goodsId, name, ...}]}, the hot stock bars in rank
 * order.
 */
public class RMGJsonData extends CJsonData {
	private String code = "";
	private RMGJsonDataList[] items = null;

	public RMGJsonData(String jsonString) {
		super((byte) 0);
		try {
			JSONObject obj = new JSONObject(jsonString);
			code = obj.optString("status", "");
			JSONArray array = obj.optJSONArray("data");
			if (array != null) {
				// If an element is not an object, getJSONObject throws, parsing stops and the
				// later slots stay null.
				items = new RMGJsonDataList[array.length()];
				for (int i = 0; i < items.length; i++) {
					items[i] = new RMGJsonDataList(array.getJSONObject(i));
				}
			}
		} catch (Exception e) {
		}
	}

	public final String getCode() {
		return code;
	}

	public final RMGJsonDataList[] getItems() {
		return items;
	}
}
