/*
 * Parses the task's JSON string into a CMncgCancelWatchData, sets the task's tag on it and stores
 * it as the result.
 */
package com.galvizo.pack.json;

import com.galvizo.data.json.CMncgCancelWatchData;

/**
 * 
 * 删除收藏 的解析任务
 * 
 */
public class MncgCancelWatchTask extends JsonDataTask<CMncgCancelWatchData> 
{
	@Override
	public final void parse() 
	{
		String tag = getTag() ;
		
		String jsonStr = getJsonString() ;
		
		CMncgCancelWatchData data = new CMncgCancelWatchData(jsonStr) ;
		
		data.setDataTag( tag ) ;
		
		setResult(data) ;
	}

}
