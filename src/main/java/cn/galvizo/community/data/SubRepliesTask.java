/*
 * Builds a SubRepliesData from the task's JSON string, copies the task tag onto it, and stores it
 * as the result.
 */
package cn.galvizo.community.data;

import com.galvizo.pack.json.JsonDataTask;

public class SubRepliesTask extends JsonDataTask<SubRepliesData> {
	@Override
	public final void parse() {
		String tagString = getTag();
		String jsonString = getJsonString();
		SubRepliesData subRepliesData = new SubRepliesData(jsonString);
		subRepliesData.setDataTag(tagString);
		setResult(subRepliesData);
	}

}
