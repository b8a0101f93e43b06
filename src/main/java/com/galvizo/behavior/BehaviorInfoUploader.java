/*
 * Parses the task's JSON string into a CUBehavioInfo, copies the task's tag onto it, and sets it
 * as the result.
 */
package com.galvizo.behavior;

import com.galvizo.pack.json.JsonDataTask;

public class BehaviorInfoUploader extends JsonDataTask<CUBehavioInfo> {
	@Override
	public void parse() {
		String tag = getTag();
		String jsonString = getJsonString();

		CUBehavioInfo info = new CUBehavioInfo(jsonString);
		info.setTag(tag);

		setResult(info);
	}
}
