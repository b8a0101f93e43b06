/*
 * Builds a CDueConvertData from the fetched JSON text, stamps it with the task tag and sets it as
 * the result.
 */
package com.galvizo.pack.json;

import com.galvizo.data.CDueConvertData;

public class DueConvertParser extends JsonDataTask<CDueConvertData>{

	@Override
	public final void parse() {
		String url = getTag();
		String json = getJsonString();
		CDueConvertData data =new CDueConvertData(json);
		data.setTag(url);
		setResult(data);
	}

}
