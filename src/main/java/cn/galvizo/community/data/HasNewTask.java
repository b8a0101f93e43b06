/*
 * Wraps the task's JSON string in a HasNewJsonData that carries the task tag, and stores it as the
 * result.
 */
package cn.galvizo.community.data;

import com.galvizo.pack.json.JsonDataTask;

public class HasNewTask extends JsonDataTask<HasNewJsonData> {

	@Override
	public final void parse() {
		String tag = this.getTag();
		String jsonString = this.getJsonString();
		HasNewJsonData jsonData = new HasNewJsonData(jsonString);
		jsonData.setDataTag(tag);

		this.setResult(jsonData);
	}

}
