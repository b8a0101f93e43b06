/*
 * Builds a CVerifyCardJsonData from the task's JSON string, copies the task's tag onto it and
 * stores it as the result.
 */
package com.galvizo.pack.json;

import com.galvizo.data.json.CVerifyCardJsonData;

/**
 * 
 * 验证卡的解析任务.
 * 
 *
 */
public class VerifyCardTask extends JsonDataTask<CVerifyCardJsonData> 
{
	@Override
	public final void parse()
	{
		String tag = getTag() ;
		
		String jsonStr = getJsonString() ;
		
		CVerifyCardJsonData data = new CVerifyCardJsonData(jsonStr) ;
		
		data.setDataTag( tag ) ;
		
		setResult(data) ;
	}
	
}
