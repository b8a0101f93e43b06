/*
 * Parses the task's JSON string into a CMncgSettingsData, sets the task's tag on it and stores it
 * as the result.
 */
package com.galvizo.pack.json;

import com.galvizo.data.json.CMncgSettingsData;

/**
 * 
 * 配置信息 的解析任务
 * 
 *
 */
public class MncgSettingsTask extends JsonDataTask<CMncgSettingsData> 
{
	@Override
	public final void parse() 
	{
		String tag = getTag() ;
		
		String jsonStr = getJsonString() ;
		
		CMncgSettingsData data = new CMncgSettingsData(jsonStr) ;
		
		data.setDataTag( tag ) ;
		
		setResult(data) ;
	}

}
