/*
 * Builds an RMGJsonData from the task's JSON string, tags it with the task tag, and sets it as the
 * result.
 */
package cn.galvizo.community.data;

import com.galvizo.pack.json.JsonDataTask;

public class RMGJsonTask extends JsonDataTask<RMGJsonData> {
	@Override
	public final void parse() {
		String tagString = getTag();
		String jsonString = getJsonString();
		RMGJsonData rmgJsonData = new RMGJsonData(jsonString);
		rmgJsonData.setDataTag(tagString);
		setResult(rmgJsonData);
	}

}
