/*
 * Parses the task's JSON string into a HotStockInfoJsonData, stamps it with the task tag and
 * stores it as the result.
 */
package cn.galvizo.community.data;

import com.galvizo.pack.json.JsonDataTask;

public class HotStockInfoTask extends JsonDataTask<HotStockInfoJsonData>{

	@Override
	public final void parse() {
		String tag = this.getTag();
		String jsonString = this.getJsonString();
		HotStockInfoJsonData jsonData = new HotStockInfoJsonData(jsonString);
		jsonData.setDataTag(tag);

		this.setResult(jsonData);
	}

}
