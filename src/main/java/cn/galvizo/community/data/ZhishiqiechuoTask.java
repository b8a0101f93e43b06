/*
 * Parses the task's JSON string into a ZhishiqiechuoJsonData, stamps it with the task tag and
 * stores it as the result.
 */
package cn.galvizo.community.data;

import com.galvizo.pack.json.JsonDataTask;

public class ZhishiqiechuoTask extends JsonDataTask<ZhishiqiechuoJsonData>{

	@Override
	public final void parse() {
		String tag = this.getTag();
		String jsonString = this.getJsonString();
		ZhishiqiechuoJsonData jsonData = new ZhishiqiechuoJsonData(jsonString);
		jsonData.setDataTag(tag);

		this.setResult(jsonData);
	}

}
