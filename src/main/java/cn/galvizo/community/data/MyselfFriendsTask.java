/*
 * Parses the task's JSON string into a MyselfFriendsJsonData, stamps it with the task tag and
 * stores it as the result.
 */
package cn.galvizo.community.data;

import com.galvizo.pack.json.JsonDataTask;

public class MyselfFriendsTask extends JsonDataTask<MyselfFriendsJsonData> {

	@Override
	public final void parse() {
		String tag = this.getTag();
		String jsonString = this.getJsonString();

		MyselfFriendsJsonData jsonData = new MyselfFriendsJsonData(jsonString);
		jsonData.setDataTag(tag);

		this.setResult(jsonData);
	}

}
