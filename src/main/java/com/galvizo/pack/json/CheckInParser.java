/*
 * Builds a CCheckIn from the fetched JSON text, copies the task tag onto it and stores it as the
 * task result.
 */
package com.galvizo.pack.json;

import com.galvizo.data.json.CCheckIn;

/*
 签到数据
 */
public class CheckInParser extends JsonDataTask<CCheckIn>{
	@Override
	public final void parse() {
        String url = getTag();
        String json = getJsonString();
        CCheckIn data = new CCheckIn(json);
        data.setTag(url);
        setResult(data);
    }
}
