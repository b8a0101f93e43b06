/*
 * Parses the task's JSON string into a ReplyDetailJsonData, stamps it with the task tag and stores
 * it as the result.
 */
package cn.galvizo.community.data;

import com.galvizo.pack.json.JsonDataTask;

public class ReplyDetailTask extends JsonDataTask<ReplyDetailJsonData> {

	@Override
	public final void parse() {
		String tag = this.getTag();
		String jsonString = this.getJsonString();
		ReplyDetailJsonData jsonData = new ReplyDetailJsonData(jsonString);
		jsonData.setDataTag(tag);

		this.setResult(jsonData);
	}

}
