/*
 * Builds a TCInfoJsonData from the task's JSON string, copies the task tag onto it, and stores it
 * as the result.
 */
package cn.galvizo.community.data;

import com.galvizo.pack.json.JsonDataTask;

public class TCInfoJsonTask extends JsonDataTask<TCInfoJsonData> {
	@Override
	public final void parse() {
		String tagString = getTag();
		String jsonString = getJsonString();
		TCInfoJsonData tcInfoJsonData = new TCInfoJsonData(jsonString);
		tcInfoJsonData.setDataTag(tagString);
		setResult(tcInfoJsonData);
	}

}
