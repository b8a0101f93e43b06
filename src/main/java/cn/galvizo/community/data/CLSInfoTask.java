/*
 * Parses the task's JSON string into a CLSInfoJsonData, stamps it with the task tag and stores it
 * as the task result.
 */
package cn.galvizo.community.data;

import com.galvizo.pack.json.JsonDataTask;

public class CLSInfoTask extends JsonDataTask<CLSInfoJsonData> {
	
	@Override
	public final void parse() {
		String tag = this.getTag();
		String jsonString = this.getJsonString();

		CLSInfoJsonData jsonData = new CLSInfoJsonData(jsonString);
		jsonData.setDataTag(tag);

		this.setResult(jsonData);
	}
	
}
