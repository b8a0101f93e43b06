/*
 * Parses the task's JSON string into a CreateTalkZuJsonData, tags it with the task tag and sets it
 * as the task result.
 */
package cn.galvizo.community.data;

import com.galvizo.pack.json.JsonDataTask;

public class CreateTalkZuTask extends JsonDataTask<CreateTalkZuJsonData> {

	@Override
	public final void parse() {
		String tag = this.getTag();
		String jsonString = this.getJsonString();
		CreateTalkZuJsonData jsonData = new CreateTalkZuJsonData(jsonString);
		jsonData.setDataTag(tag);

		this.setResult(jsonData);
	}

}
