/*
 * Parses the task's JSON string into a MyPingRunJsonData, stamps it with the task tag and stores
 * it as the result.
 */
package cn.galvizo.community.data;

import com.galvizo.pack.json.JsonDataTask;

public class MyPingRunTask extends JsonDataTask<MyPingRunJsonData> {

	@Override
	public final void parse() {
		String tag = this.getTag();
		String jsonString = this.getJsonString();

		MyPingRunJsonData jsonData = new MyPingRunJsonData(jsonString);
		jsonData.setDataTag(tag);

		this.setResult(jsonData);

	}

	

}
