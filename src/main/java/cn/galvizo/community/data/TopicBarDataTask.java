/*
 * Parses the task's JSON string into a TopicBarJsonData, stamps it with the task tag and stores it
 * as the result.
 */
package cn.galvizo.community.data;

import com.galvizo.pack.json.JsonDataTask;

public class TopicBarDataTask extends JsonDataTask<TopicBarJsonData> {

	@Override
	public final void parse() {
		String tag = this.getTag();
		String jsonString = this.getJsonString();
		TopicBarJsonData jsonData = new TopicBarJsonData(jsonString);
		jsonData.setDataTag(tag);

		this.setResult(jsonData);
	}

}
