/*
 * Parses the task's JSON string into a GuanZhuOrFansJsonData, stamps it with the task tag and
 * stores it as the result.
 */
package cn.galvizo.community.data;

import com.galvizo.pack.json.JsonDataTask;

public class GuanZhuOrFansTask extends JsonDataTask<GuanZhuOrFansJsonData> {

	@Override
	public final void parse() {
		String tag = this.getTag();
		String jsonString = this.getJsonString();

		GuanZhuOrFansJsonData jsonData = new GuanZhuOrFansJsonData(jsonString);
		jsonData.setDataTag(tag);

		this.setResult(jsonData);
	}

}
