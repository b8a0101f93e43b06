/*
 * Wraps the fetched JSON text in a CAlertPullGoods, stamps it with the task tag and publishes it
 * as the result.
 */
package com.galvizo.pack.json;

import com.galvizo.data.json.CAlertPullGoods;

public class AlertPullGoodsParser extends JsonDataTask<CAlertPullGoods>{

	@Override
	public final void parse() {
		String url = getTag();
		String json = getJsonString();
		CAlertPullGoods data =new CAlertPullGoods(json);
		data.setTag(url);
		setResult(data);
	}

}
