/*
 * Builds a CAlertRegist from the fetched JSON text, stamps it with the task tag and sets it as the
 * result.
 */
package com.galvizo.pack.json;

import com.galvizo.data.json.CAlertRegist;

public class AlertRegistParser extends JsonDataTask<CAlertRegist>{
	@Override
	public final void parse() {
		String url = getTag();
		String json = getJsonString();
		CAlertRegist data = new CAlertRegist(json);
		data.setTag(url);
		setResult(data);
	}
}
