/*
 * Wraps the task's JSON string in a ReplyJsonData that carries the task tag, and stores it as the
 * result.
 */
package cn.galvizo.community.data;

import com.galvizo.pack.json.JsonDataTask;

public class ReplyTask extends JsonDataTask<ReplyJsonData> {

	@Override
	public final void parse() {
		String tag = this.getTag();
		String jsonString = this.getJsonString();
		ReplyJsonData jsonData = new ReplyJsonData(jsonString);
		jsonData.setDataTag(tag);

		this.setResult(jsonData);
	}

}
