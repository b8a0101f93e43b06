package cn.galvizo.community.data;

import com.galvizo.data.json.CJsonData;

import org.json.JSONObject;

/**
 * One ad of a bar's adList: the picture shown in the ad pager and the page a tap opens.
 */
public class TopicBarAdListData extends CJsonData {
	private String imageUrl = null;
	private String linkUrl = null;

	public TopicBarAdListData(String jsonString) {
		super((byte) 0);
		try {
			JSONObject obj = new JSONObject(jsonString);
			imageUrl = obj.optString("imageUrl", null);
			linkUrl = obj.optString("linkUrl", null);
		} catch (Exception e) {
		}
	}

	public final String getImageUrl() {
		return imageUrl;
	}

	public final String getLinkUrl() {
		return linkUrl;
	}
}
