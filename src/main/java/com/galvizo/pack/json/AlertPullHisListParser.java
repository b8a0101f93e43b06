/*
 * Builds a CAlertPullHisList from the fetched JSON, stamps it with the task tag and hands it back
 * as the result.
 */
package com.galvizo.pack.json;

import com.galvizo.data.json.CAlertPullHisList;

public class AlertPullHisListParser extends JsonDataTask<CAlertPullHisList>{

	@Override
	public final void parse() {
		String url = getTag();
		String json = getJsonString();
		CAlertPullHisList data =new CAlertPullHisList(json);
		data.setTag(url);
		setResult(data);
	}

}
