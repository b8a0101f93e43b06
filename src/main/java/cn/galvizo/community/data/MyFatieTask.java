/*
 * Wraps the task's JSON string in a MyFatieJsonData that carries the task tag, and stores it as
 * the result.
 */
package cn.galvizo.community.data;

import com.galvizo.pack.json.JsonDataTask;

public class MyFatieTask extends JsonDataTask<MyFatieJsonData> {

	@Override
	public final void parse() {
		String tag = this.getTag();
		String jsonString = this.getJsonString();
		MyFatieJsonData jsonData = new MyFatieJsonData(jsonString);
		jsonData.setDataTag(tag);

		this.setResult(jsonData);
	}

}
