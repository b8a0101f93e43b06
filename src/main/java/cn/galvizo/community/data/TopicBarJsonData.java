package cn.galvizo.community.data;

import com.galvizo.data.json.CJsonData;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * One page of a bar (股吧, 赚钱八卦, teacher column): the reply envelope {status, message, lastid,
 * hasNextPage, data:{bar, adList, topList, list}, msgBox}. Rows are the pinned topics, then the
 * normal ones; the ads stay in getBarList().getAdList().
 */
public class TopicBarJsonData extends CJsonData {
	private String code = "";
	private String message = null;
	private long lastId = 0;
	private boolean hasMore = false;
	private TopicBarDataList barList = null;
	private MessageBoxData messageBox = null;

	public TopicBarJsonData(String jsonString) {
		super((byte) 0);
		try {
			JSONObject obj = new JSONObject(jsonString);
			code = obj.optString("status", "");
			message = obj.optString("message", null);
			lastId = obj.optLong("lastid", 0);
			hasMore = obj.optBoolean("hasNextPage", false);
			JSONObject data = obj.optJSONObject("data");
			if (data != null) {
				barList = new TopicBarDataList(data.toString());
			}
			JSONObject box = obj.optJSONObject("msgBox");
			if (box != null) {
				messageBox = new MessageBoxData(box.toString());
			}
		} catch (Exception e) {
		}
	}

	/** "0" when the request succeeded. */
	public final String getCode() {
		return code;
	}

	public final String getMessage() {
		return message;
	}

	public final long getLastId() {
		return lastId;
	}

	public final boolean hasMore() {
		return hasMore;
	}

	public final TopicBarDataList getBarList() {
		return barList;
	}

	public final MessageBoxData getMessageBox() {
		return messageBox;
	}

	/** Adds the next page's topics after this page's. */
	public final void append(TopicBarJsonData next) {
		if (next == null || next.barList == null || next.barList.getList() == null) {
			return;
		}
		if (barList == null) {
			barList = next.barList;
		} else if (barList.getList() != null) {
			barList.getList().addAll(next.barList.getList());
		} else if (barList.getTopList() != null) {
			barList.getTopList().addAll(next.barList.getList());
		}
	}

	public final int getItemCount() {
		return barList == null ? 0 : barList.getTopAndListCount();
	}

	public final CJsonData getItem(int position) {
		return barList == null ? null : barList.getTopOrListItem(position);
	}

	/** 0 pinned topic, 1 normal topic. */
	public final int getItemType(int position) {
		return barList == null ? -1 : barList.getItemKind(position);
	}

	private TopicBarDataList.BarData bar() {
		return barList == null ? null : barList.getBarData();
	}

	public final String getViewCount() {
		return bar() == null ? null : bar().getViewCount();
	}

	public final String getTopicCount() {
		return bar() == null ? null : bar().getTopicCount();
	}

	public final boolean canPost() {
		return bar() != null && bar().isAllowPost();
	}

	/** Bars of topic type 12 ask for a title with each post. */
	public final boolean hasTitle() {
		return bar() != null && bar().getTopicType() == 12;
	}

	public final int getContentLimit() {
		return bar() == null ? -1 : bar().getWordsLimit();
	}
}
