/*
 * Builds a SeriorExpertJsonData from the task's JSON string, copies the task tag onto it, and
 * stores it as the task result.
 */
package cn.galvizo.community.data;

import com.galvizo.pack.json.JsonDataTask;

public class SeriorExpertJsonTask extends JsonDataTask<SeriorExpertJsonData> {
	@Override
	public final void parse() {		
		String tagString = getTag();
		String jsonString = getJsonString();
		SeriorExpertJsonData seriorExpertJsonData = new SeriorExpertJsonData(jsonString);
		seriorExpertJsonData.setDataTag(tagString);
		setResult(seriorExpertJsonData);
	}

}
