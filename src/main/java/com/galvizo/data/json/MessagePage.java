/*
 * Builds a page of NewsItem messages from a JSON object holding "refresh" and "more" counts and a
 * "msgs" array, and labels the first message of each calendar day so a list can show date group
 * headers.
 */
package com.galvizo.data.json;

import android.text.TextUtils;

import com.galvizo.data.NewsItem;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MessagePage implements Serializable {

	private List<NewsItem> messages;
	private int refresh;
	private int more;
	
	private SimpleDateFormat dateTimeFormat;
	private SimpleDateFormat dateFormat;
	
	public MessagePage() {
		// -1 marks a count the JSON did not supply.
		this.refresh = this.more = -1;
		this.dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
		this.dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	}
	
	public MessagePage(JSONObject jobject) {
		this();
		// A JSONException from a non-integer count skips the message parse, leaving messages null.
		try {
			if (jobject.has("refresh")) {
				this.refresh = jobject.getInt("refresh");
			}
			if (jobject.has("more")) {
				this.more = jobject.getInt("more");
			}
			parseMessages(jobject);
		} catch (JSONException e) { }
	}
	
	public final Integer getRefresh() {
		return this.refresh;
	}
	
	public final Integer getMore() {
		return this.more;
	}
	
	public final List<NewsItem> getMessages() {
		return this.messages;
	}
	
	private void parseMessages(JSONObject json) {
		if (json.has("msgs")) {
			try {
				JSONArray msgs = json.getJSONArray("msgs");
				final int len = msgs.length();
				if (len > 0) {
					this.messages = new ArrayList<NewsItem>(len);
					// date tracks the day of the last label set; e.g. messages on days A, A, B get
					// labels on the first and third only, and an unparseable time leaves its label
					// unset without changing date.
					String date = "";
					for (int i = 0; i < len; i++) {
						JSONObject msg = msgs.optJSONObject(i);
						if (msg == null) {
							continue;
						}
						NewsItem newsItem = new NewsItem(msg);
						if (TextUtils.isEmpty(date)) {
							date = "";
						}
						try {
							//格式化时间，为了在列表中分组
							Date t = this.dateTimeFormat.parse(newsItem.date);
							String d = this.dateFormat.format(t);
							if (!date.equals(d)) {
								newsItem.label = date = d;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						this.messages.add(newsItem);
					}
				}
			} catch (JSONException e) { }
		}
	}
}
