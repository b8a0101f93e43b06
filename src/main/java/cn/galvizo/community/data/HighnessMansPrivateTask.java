/*
 * Parses the task's JSON string into a HighnessMansPrivateJsonData, copies the task tag onto it
 * and sets it as the task result.
 */
package cn.galvizo.community.data;

import com.galvizo.pack.json.JsonDataTask;

public class HighnessMansPrivateTask extends JsonDataTask<HighnessMansPrivateJsonData> {

	@Override
	public final void parse() {
		String tag = this.getTag();
		String jsonString = this.getJsonString();
		HighnessMansPrivateJsonData jsonData = new HighnessMansPrivateJsonData(
				jsonString);
		jsonData.setDataTag(tag);
		this.setResult(jsonData);
	}

}
