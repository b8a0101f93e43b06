/*
 * Builds a CMncgCreateCounterAccountData from the task's JSON string, copies the task's tag onto
 * it with setDataTag and stores it as the result.
 */
package com.galvizo.pack.json;

import com.galvizo.data.json.CMncgCreateCounterAccountData;

/**
 * 
 * 创建柜台账户 的解析任务
 * 
 *
 */
public class MncgCreateCounterAccountTask extends JsonDataTask<CMncgCreateCounterAccountData>
{
	@Override
	public final void parse() 
	{
		String tag = getTag() ;
		
		String jsonStr = getJsonString() ;
		
		CMncgCreateCounterAccountData data = new CMncgCreateCounterAccountData(jsonStr) ;
		
		data.setDataTag( tag ) ;
		
		setResult(data) ;
	}

}
