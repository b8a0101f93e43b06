/*
 * Builds a CCompleteOrder from the fetched JSON text, stamps it with the task tag and sets it as
 * the result.
 */
package com.galvizo.pack.json;

import com.galvizo.data.json.CCompleteOrder;

public class CompleteOrderParser extends JsonDataTask<CCompleteOrder>{

	@Override
	public final void parse() {
		String url = getTag();
		String json = getJsonString();
		CCompleteOrder data =new CCompleteOrder(json);
		data.setTag(url);
		setResult(data);
	}

}
