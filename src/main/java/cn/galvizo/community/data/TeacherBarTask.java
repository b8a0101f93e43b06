/*
 * Parses the task's JSON string into a TeacherBarJsonData, stamps it with the task tag and stores
 * it as the result.
 */
package cn.galvizo.community.data;

import com.galvizo.pack.json.JsonDataTask;

public class TeacherBarTask extends JsonDataTask<TeacherBarJsonData> {

	@Override
	public final void parse() {
		String tag = this.getTag();
		String jsonString = this.getJsonString();

		TeacherBarJsonData jsonData = new TeacherBarJsonData(jsonString);
		jsonData.setDataTag(tag);

		this.setResult(jsonData);

	}

}
