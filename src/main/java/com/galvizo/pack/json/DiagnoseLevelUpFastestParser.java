/*
 * Turns the fetched JSON into a CDiagnoseLevelUpFastest, copies the task tag onto it and stores it
 * as the task result.
 */
package com.galvizo.pack.json;

import com.galvizo.data.json.CDiagnoseLevelUpFastest;

public class DiagnoseLevelUpFastestParser extends JsonDataTask<CDiagnoseLevelUpFastest>{

	@Override
	public final void parse() {
		String url = getTag();
		String json = getJsonString();
		CDiagnoseLevelUpFastest data = new CDiagnoseLevelUpFastest(json);
		data.setTag(url);
		setResult(data);
	}

}
