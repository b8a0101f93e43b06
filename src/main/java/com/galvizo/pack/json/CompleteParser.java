/*
 * Builds a CCompleteData from the fetched JSON text, stamps it with the task tag and sets it as
 * the result.
 */
package com.galvizo.pack.json;

import com.galvizo.data.json.CCompleteData;

public class CompleteParser  extends JsonDataTask<CCompleteData>{

	@Override
	public final void parse() {
		String url = getTag();
		String json = getJsonString();
		CCompleteData data = new CCompleteData(json);
		data.setTag(url);
		setResult(data);

	
	}

}
