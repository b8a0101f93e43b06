/*
 * Builds an ExciseMakeJsonData from the task's JSON string, tags it with the task tag, and stores
 * it as the task result.
 */
package cn.galvizo.community.data;

import com.galvizo.pack.json.JsonDataTask;

public class ExciseMakeJsonTask extends JsonDataTask<ExciseMakeJsonData> {
	@Override
	public final void parse() {
		String tagString = getTag();
		String jsonString = getJsonString();
		ExciseMakeJsonData exciseMakeJsonData = new ExciseMakeJsonData(jsonString);
		exciseMakeJsonData.setDataTag(tagString);
		setResult(exciseMakeJsonData);
	}

}
