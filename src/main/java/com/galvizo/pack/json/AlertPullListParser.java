/*
 * Builds a CAlertPullList from the fetched JSON text, stamps it with the task tag and sets it as
 * the result.
 */
package com.galvizo.pack.json;

import com.galvizo.data.json.CAlertPullList;

public class AlertPullListParser extends JsonDataTask<CAlertPullList>{

	@Override
	public final void parse() {
		String url = getTag();
		String json = getJsonString();
		CAlertPullList data =new CAlertPullList(json);
		data.setTag(url);
		setResult(data);
	}

}
