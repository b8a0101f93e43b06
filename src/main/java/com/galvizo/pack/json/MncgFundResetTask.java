/*
 * Parses the task's JSON string into a CMncgFundResetData, sets the task's tag on it and stores it
 * as the result.
 */
package com.galvizo.pack.json;

import com.galvizo.data.json.CMncgFundResetData;

/**
 * 
 * 资金重置 的解析任务
 * 
 *
 */
public class MncgFundResetTask extends JsonDataTask<CMncgFundResetData> 
{
	@Override
	public final void parse() 
	{
		String tag = getTag() ;
		
		String jsonStr = getJsonString() ;
		
		CMncgFundResetData data = new CMncgFundResetData(jsonStr) ;
		
		data.setDataTag( tag ) ;
		
		setResult( data ) ;
	}

}
