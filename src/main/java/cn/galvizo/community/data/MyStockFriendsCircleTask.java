/*
 * Parses the task's JSON string into a MyStockFriendsCircyleJsonData, copies the task tag onto it
 * and sets it as the task result.
 */
package cn.galvizo.community.data;

import com.galvizo.pack.json.JsonDataTask;

public class MyStockFriendsCircleTask extends
		JsonDataTask<MyStockFriendsCircyleJsonData> {

	@Override
	public final void parse() {
		String tag = this.getTag();
		String jsonString = this.getJsonString();
		MyStockFriendsCircyleJsonData jsonData = new MyStockFriendsCircyleJsonData(
				jsonString);

		jsonData.setDataTag(tag);

		this.setResult(jsonData);
	}

}
