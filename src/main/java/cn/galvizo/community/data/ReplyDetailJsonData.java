package cn.galvizo.community.data;

import com.galvizo.data.json.CJsonData;

import org.json.JSONObject;

/**
 * Reply to /bbs/topic/view: {status, lastid, hasNextPage, data:{topicId, ... , replies}}. The
 * rows shown are each reply (type 0), its sub-replies (type 1) and, when the server holds more of
 * them, a "更多评论" row (type 2); with no reply there is one empty row (type 3).
 */
public class ReplyDetailJsonData extends CJsonData {
	private String code = "";
	private String lastId = "";
	private boolean hasNextPage = false;
	private String topicId = "";
	private ReplyDetailData detail = null;

	public ReplyDetailJsonData(String jsonString) {
		super((byte) 0);
		try {
			JSONObject obj = new JSONObject(jsonString);
			code = obj.optString("status", "");
			lastId = obj.optString("lastid", "");
			hasNextPage = obj.optBoolean("hasNextPage", false);
			JSONObject data = obj.optJSONObject("data");
			if (data != null) {
				topicId = data.optString("topicId", "");
				detail = new ReplyDetailData(data);
			}
		} catch (Exception e) {
		}
	}

	public final String getCode() {
		return code;
	}

	public final boolean hasNextPage() {
		return hasNextPage;
	}

	public final String getLastId() {
		return lastId;
	}

	public final String getTopicId() {
		return topicId;
	}

	public final ReplyDetailData getDetail() {
		return detail;
	}

	public final int getItemCount() {
		int count = 0;
		if (detail != null) {
			for (RepliesData r : detail.getReplies()) {
				count += 1 + r.getSubReplies().size() + (hasMoreRow(r) ? 1 : 0);
			}
		}
		return count;
	}

	private static boolean hasMoreRow(RepliesData r) {
		return r.subReplyCount > r.getSubReplies().size();
	}

	/** The reply shown on row position; a "更多评论" row gives the reply it belongs to. */
	public final RepliesData getReply(int position) {
		return (RepliesData) find(position, false);
	}

	public final int getItemType(int position) {
		Object type = find(position, true);
		return type == null ? 3 : (Integer) type;
	}

	private Object find(int position, boolean wantType) {
		if (detail == null) {
			return null;
		}
		int row = 0;
		for (RepliesData r : detail.getReplies()) {
			if (row == position) {
				return wantType ? (Object) 0 : r;
			}
			row++;
			int subs = r.getSubReplies().size();
			if (position < row + subs) {
				return wantType ? (Object) 1 : r.getSubReplies().get(position - row);
			}
			row += subs;
			if (hasMoreRow(r)) {
				if (row == position) {
					return wantType ? (Object) 2 : r;
				}
				row++;
			}
		}
		return null;
	}
}
