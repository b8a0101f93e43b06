/*
 * Parses the task's JSON string into a CMncgFundinfoData, sets the task's tag on it and stores it
 * as the result.
 */
package com.galvizo.pack.json;

import com.galvizo.data.json.CMncgFundinfoData;

/**
 * 
 *  资金信息 的解析任务.
 *
 */
public class MncgFundinfoTask extends JsonDataTask<CMncgFundinfoData>
{
	@Override
	public final void parse()
	{
		String tag = getTag() ;
		
		String jsonStr = getJsonString() ;
		
		CMncgFundinfoData data = new CMncgFundinfoData(jsonStr) ;
		
		data.setDataTag( tag ) ;
		
		setResult(data) ;
	}


}
