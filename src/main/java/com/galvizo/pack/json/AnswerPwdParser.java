/*
 * Builds a CAnswerPwdData from the fetched JSON text, stamps it with the task tag and sets it as
 * the result.
 */
package com.galvizo.pack.json;

import com.galvizo.data.json.CAnswerPwdData;

public class AnswerPwdParser extends JsonDataTask<CAnswerPwdData>{
	@Override
	public final void parse() {
		String url = getTag();
		String json = getJsonString();
		CAnswerPwdData data = new CAnswerPwdData(json);
		data.setTag(url);
		setResult(data);
	}
}
