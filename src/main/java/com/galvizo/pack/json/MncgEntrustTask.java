/*
 * Constructs a CMncgEntrustData from the JSON string, sets the task's tag on it and stores it as
 * the result.
 */
package com.galvizo.pack.json;

import com.galvizo.data.json.CMncgEntrustData;

/**
 * 
 * 委托数据 的解析任务
 * 
 *
 */
public class MncgEntrustTask extends JsonDataTask<CMncgEntrustData> 
{
	@Override
	public final void parse() 
	{
		String jsonStr = getJsonString() ;
		
		CMncgEntrustData data = new CMncgEntrustData(jsonStr) ;
		data.setDataTag( getTag() ) ;
		
		setResult(data) ;
	}


}
