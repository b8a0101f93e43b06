package cn.galvizo.community.data;

import org.json.JSONObject;

/**
 * One hot stock bar of the ranking (热门股): {goodsId, name, viewCount, postCount, rating}.
 */
public class RMGJsonDataList {
	private int goodsId = 0;
	private String name = null;
	private String viewCount = null;
	private String postCount = null;
	private int rating = 0;

	public RMGJsonDataList(JSONObject obj) {
		goodsId = obj.optInt("goodsId", 0);
		name = obj.optString("name", null);
		viewCount = obj.optString("viewCount", "0");
		postCount = obj.optString("postCount", "0");
		rating = obj.optInt("rating", 0);
	}

	public final int getGoodsId() {
		return goodsId;
	}

	public final String getName() {
		return name;
	}

	public final String getViewCount() {
		return viewCount;
	}

	public final String getPostCount() {
		return postCount;
	}

	/** Stars shown, 0 for none. */
	public final int getRating() {
		return rating;
	}
}
