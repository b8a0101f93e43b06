/*
 * Parses the task's JSON string into a HotStockJsonData, stamps it with the task tag and stores it
 * as the result.
 */
package cn.galvizo.community.data;

import com.galvizo.pack.json.JsonDataTask;

public class HotStockTask extends JsonDataTask<HotStockJsonData> {

	@Override
	public final void parse() {
		String tag = this.getTag();
		String jsonString = this.getJsonString();
		HotStockJsonData jsonData = new HotStockJsonData(jsonString);
		jsonData.setDataTag(tag);

		this.setResult(jsonData);
	}

}
