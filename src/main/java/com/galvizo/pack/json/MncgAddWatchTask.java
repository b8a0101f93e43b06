/*
 * Parses the task's JSON string into a CMncgAddWatchData, sets the task's tag on it and stores it
 * as the result.
 */
package com.galvizo.pack.json;

import com.galvizo.data.json.CMncgAddWatchData;

/**
 * 
 * 添加收藏 的解析任务
 * 
 *
 */
public class MncgAddWatchTask extends JsonDataTask<CMncgAddWatchData>
{
	@Override
	public final void parse() 
	{
		String tag = getTag() ;
		
		String jsonStr = getJsonString() ;
		
		CMncgAddWatchData data = new CMncgAddWatchData(jsonStr) ;
		
		data.setDataTag( tag ) ;
		
		setResult(data) ;
	}
}
