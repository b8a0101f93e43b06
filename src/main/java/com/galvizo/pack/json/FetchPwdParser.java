/*
 * Turns the fetched JSON into a CFetchPwdJsonData, copies the task tag onto it and stores it as
 * the task result.
 */
package com.galvizo.pack.json;

import com.galvizo.data.json.CFetchPwdJsonData;

public class FetchPwdParser extends JsonDataTask<CFetchPwdJsonData>{
	@Override
	public final void parse() {
		String url = getTag();
		String json = getJsonString();
		CFetchPwdJsonData data = new CFetchPwdJsonData(json);
		data.setTag(url);
		setResult(data);
	}
}
