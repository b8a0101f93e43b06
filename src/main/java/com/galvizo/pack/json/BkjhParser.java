/*
 * Wraps the fetched JSON in a CBKJH, stamps it with the task tag and publishes it.
 */
package com.galvizo.pack.json;

import com.galvizo.data.json.CBKJH;

public class BkjhParser extends JsonDataTask<CBKJH>{

	@Override
	public final void parse() {
		String url = getTag();
		String json = getJsonString();
		CBKJH data =new CBKJH(json);
		data.setTag(url);
		setResult(data);
	}

}
