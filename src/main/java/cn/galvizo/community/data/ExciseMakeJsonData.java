package cn.galvizo.community.data;

import com.galvizo.data.json.CJsonData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The knowledge bars list (知识切磋, /bbs/Knowledge/list): {lastid, lasttime, hasNextPage,
 * wordsLimit, data:[{barId, barName, barIcon, viewCount, topicCount}]}. The text is kept as
 * received and read by parse().
 */
public class ExciseMakeJsonData extends CJsonData {

	public static final class BarItem {
		public String barId = "";
		public String title = "";
		public String iconUrl = "";
		public String viewCount = "";
		public String postCount = "";
	}

	private final String json;
	private ArrayList<BarItem> items = null;
	public String lastId = "";
	public String lastTime = "";
	public int contentLimit = -1;
	public boolean hasMore = false;

	public ExciseMakeJsonData(String jsonString) {
		super((byte) 0);
		json = jsonString;
	}

	/** Reads the kept text into the fields and getItems(). */
	public final void parse() {
		items = new ArrayList<BarItem>();
		try {
			JSONObject obj = new JSONObject(json);
			lastId = obj.optString("lastid", "");
			lastTime = obj.optString("lasttime", "");
			contentLimit = obj.optInt("wordsLimit", -1);
			hasMore = obj.optBoolean("hasNextPage", false);
			JSONArray data = obj.optJSONArray("data");
			for (int i = 0; data != null && i < data.length(); i++) {
				JSONObject o = data.getJSONObject(i);
				BarItem item = new BarItem();
				item.barId = o.optString("barId", "");
				item.title = o.optString("barName", "");
				item.iconUrl = o.optString("barIcon", "");
				item.viewCount = o.optString("viewCount", "");
				item.postCount = o.optString("topicCount", "");
				items.add(item);
			}
		} catch (Exception e) {
		}
	}

	/** Null until parse(). */
	public final ArrayList<BarItem> getItems() {
		return items;
	}
}
