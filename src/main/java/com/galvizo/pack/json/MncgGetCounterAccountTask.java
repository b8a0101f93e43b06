/*
 * Builds a CMncgGetCounterAccountData from the task's JSON string, copies the task's tag onto it
 * with setDataTag and stores it as the result.
 */
package com.galvizo.pack.json;

import com.galvizo.data.json.CMncgGetCounterAccountData;

/**
 * 
 * 获取柜台账户信息 的解析任务
 * 
 *
 */
public class MncgGetCounterAccountTask extends JsonDataTask<CMncgGetCounterAccountData>
{
	@Override
	public final void parse() 
	{
		String tag = getTag() ;
		
		String jsonStr = getJsonString() ;
		
		CMncgGetCounterAccountData data = new CMncgGetCounterAccountData(jsonStr) ;
		
		data.setDataTag( tag  ) ;
		
		setResult(data) ;
	}


}
