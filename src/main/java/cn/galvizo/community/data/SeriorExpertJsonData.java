/*
 * Parses one page of expert questions from a JSON reply into plain fields, an optional bar
 * description and a list of question rows, each with its answers. The constructor does all the
 * work, and the getters only hand back what it stored. Top-level keys and the message box are read
 * before the "data" object. A reply with no "data" therefore still yields its status, paging
 * values and point record. If parsing fails partway, whatever was read up to that point is kept.
 */
package cn.galvizo.community.data;

import com.galvizo.data.json.CJsonData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Expert questions (专家诊股, /bbs/qa/list and /bbs/qa/myquestion): {status, title, lastid,
 * topid, hasNextPage, emptyTip, rightDownText, data:{bar:{...}, list:[{question, answers}]},
 * msgBox}.
 */
public class SeriorExpertJsonData extends CJsonData {

	/**
	 * One row of the list: a question that may be null, plus its answers in the order the reply
	 * gives them.
	 */
	public static final class Comment {
		public static final class QuestionContent {
			public AuthorData2 user = new AuthorData2(null);
			public String date = "";
			public String content = "";
		}

		public static final class Answer {
			public AuthorData2 user = new AuthorData2(null);
			public String date = "";
			public String content = "";
		}

		/**
		 * Stays null when the row has no "question" object, so callers must check it before
		 * reading the user, date or content.
		 */
		public QuestionContent question = null;
		public ArrayList<Answer> answers = new ArrayList<Answer>();
	}

	/**
	 * Filled from data.bar, with -1 or "" for any key the bar lacks.
	 */
	public static final class BarInfo {
		public String barId = "";
		public int barType = -1;
		/** The bar's topic type (12: posts need a title); the list shows it as its count too. */
		public int typeCode = -1;
		public int contentLimit = -1;
	}

	/**
	 * Read from "lastid" and the cursor from "topid", both kept as the strings sent and "" when
	 * missing.
	 */
	public String lastId = "";
	public String lastIdCursor = "";
	public boolean hasMore = false;
	public String rightDownText = "";
	/**
	 * -1 when "status" is missing or the text is not valid JSON.
	 */
	private int code = -1;
	private String title = "";
	private String emptyTip = "";
	private BarInfo barInfo = null;
	private final ArrayList<Comment> items = new ArrayList<Comment>();
	private PointRecord pointRecord = null;

	public SeriorExpertJsonData(String jsonString) {
		super((byte) 0);
		try {
			JSONObject obj = new JSONObject(jsonString);
			code = obj.optInt("status", -1);
			title = obj.optString("title", "");
			lastId = obj.optString("lastid", "");
			lastIdCursor = obj.optString("topid", "");
			hasMore = obj.optBoolean("hasNextPage", false);
			emptyTip = obj.optString("emptyTip", "");
			rightDownText = obj.optString("rightDownText", "");
			// Read before "data" so the early return below still leaves the point record set.
			JSONObject box = obj.optJSONObject("msgBox");
			if (box != null) {
				pointRecord = new PointRecord(box);
			}
			JSONObject data = obj.optJSONObject("data");
			// Without data, barInfo stays null and items stays empty.
			if (data == null) {
				return;
			}
			JSONObject bar = data.optJSONObject("bar");
			if (bar != null) {
				barInfo = new BarInfo();
				barInfo.barId = bar.optString("barId", "");
				barInfo.barType = bar.optInt("barType", -1);
				barInfo.typeCode = bar.optInt("topicType", -1);
				barInfo.contentLimit = bar.optInt("wordsLimit", -1);
			}
			JSONArray list = data.optJSONArray("list");
			// A missing "list" skips the loop; a non-object entry makes getJSONObject throw, and
			// the catch keeps the rows already added.
			for (int i = 0; list != null && i < list.length(); i++) {
				JSONObject o = list.getJSONObject(i);
				Comment c = new Comment();
				JSONObject q = o.optJSONObject("question");
				if (q != null) {
					c.question = new Comment.QuestionContent();
					c.question.user = new AuthorData2(q.optJSONObject("user"));
					c.question.date = q.optString("date", "");
					c.question.content = q.optString("content", "");
				}
				JSONArray answers = o.optJSONArray("answers");
				for (int k = 0; answers != null && k < answers.length(); k++) {
					JSONObject a = answers.getJSONObject(k);
					Comment.Answer answer = new Comment.Answer();
					answer.user = new AuthorData2(a.optJSONObject("user"));
					answer.date = a.optString("date", "");
					answer.content = a.optString("content", "");
					c.answers.add(answer);
				}
				items.add(c);
			}
		} catch (Exception e) {
		}
	}

	/** 0 when the request succeeded. */
	public final int getCode() {
		return code;
	}

	public final String getTitle() {
		return title;
	}

	public final String getEmptyTip() {
		return emptyTip;
	}

	public final BarInfo getBarInfo() {
		return barInfo;
	}

	/**
	 * Returns the live list, so a caller's changes show in later calls.
	 */
	public final ArrayList<Comment> getItems() {
		return items;
	}

	/** The message box (小黑板), null when the reply has none. */
	public final PointRecord getPointRecord() {
		return pointRecord;
	}
}
