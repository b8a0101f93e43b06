/*
 * Wraps the fetched JSON in a CAlertUpdateGoods, stamps it with the task tag and publishes it as
 * the result.
 */
package com.galvizo.pack.json;

import com.galvizo.data.json.CAlertUpdateGoods;

public class AlertUpdateGoodsParser extends JsonDataTask<CAlertUpdateGoods>{

	@Override
	public final void parse() {
		String url = getTag();
		String json = getJsonString();
		CAlertUpdateGoods data =new CAlertUpdateGoods(json);
		data.setTag(url);
		setResult(data);
	}

}
