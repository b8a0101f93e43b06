/*
 * Turns the fetched JSON into a CDiagnoseRating object, copies the task tag onto it and stores it
 * as the task result.
 */
package com.galvizo.pack.json;

import com.galvizo.data.json.CDiagnoseRating;

/**
 * 诊股评分请求
 */
public class DiagnoseRatingParser extends JsonDataTask<CDiagnoseRating>{

	@Override
	public final void parse() {
		String url = getTag();
		String json = getJsonString();
		CDiagnoseRating data = new CDiagnoseRating(json);
		data.setTag(url);
		setResult(data);
	}

}
