/*
 * Builds a CCheckAccountData from the fetched JSON text, copies the task tag onto it and sets it
 * as the result.
 */
package com.galvizo.pack.json;

import com.galvizo.data.json.CCheckAccountData;

public class CheckAccountParser extends JsonDataTask<CCheckAccountData>{
	@Override
	public final void parse() {
		String url = getTag();
		String json = getJsonString();
		CCheckAccountData data = new CCheckAccountData(json);
		data.setTag(url);
		setResult(data);
	}

}
