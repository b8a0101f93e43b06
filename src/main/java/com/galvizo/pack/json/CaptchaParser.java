/*
 * Turns the fetched JSON into a CCatpchaEntityData, copies the task tag onto it and stores it as
 * the task result.
 */
package com.galvizo.pack.json;

import com.galvizo.data.json.CCatpchaEntityData;

/**
 * 验证码数据解析
 */
public class CaptchaParser extends JsonDataTask<CCatpchaEntityData> {

	@Override
	public final void parse() {
		String url = getTag();
		String json = getJsonString();
		CCatpchaEntityData data = new CCatpchaEntityData(json);
		data.setTag(url);
		setResult(data);
	}

}
