/*
 * Builds a CMncgCancellationData from the task's JSON string, copies the task's tag onto it and
 * stores it as the task result.
 */
package com.galvizo.pack.json;

import com.galvizo.data.json.CMncgCancellationData;

/**
 * 
 * 撤单数据 的解析任务
 * 
 *
 */
public class MncgCancellationTask extends JsonDataTask<CMncgCancellationData>
{
	@Override
	public final void parse() 
	{
		String tag = getTag() ;
		
		String jsonStr = getJsonString() ;
		
		CMncgCancellationData data = new CMncgCancellationData(jsonStr) ;
		
		data.setDataTag( tag ) ;
		
		setResult(data) ;
	}
}
