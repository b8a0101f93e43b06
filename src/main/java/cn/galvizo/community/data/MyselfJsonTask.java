/*
 * Builds a MyselfJsonData from the task's JSON string, copies the task tag onto it, and stores it
 * as the task result.
 */
package cn.galvizo.community.data;

import com.galvizo.pack.json.JsonDataTask;

public class MyselfJsonTask extends JsonDataTask<MyselfJsonData> {
	@Override
	public final void parse() {
        String tagString = getTag();
        String jsonString = getJsonString();
        MyselfJsonData myselfJsonData = new MyselfJsonData(jsonString);
        myselfJsonData.setDataTag(tagString);
        setResult(myselfJsonData);
	}
}
