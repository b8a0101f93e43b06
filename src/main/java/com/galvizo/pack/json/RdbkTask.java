/*
 * Parses the task's JSON string into a CRDBK, sets the task's tag on it and stores it as the
 * result.
 */
package com.galvizo.pack.json;

import com.galvizo.data.json.CRDBK;

/**
 * 
 * CRDBK 数据的解析任务
 *
 */
public class RdbkTask extends JsonDataTask<CRDBK>
{
	@Override
	public final void parse()
	{
		String tag = getTag() ;
		
		String jsonStr = getJsonString() ;
		
		CRDBK rdbkData = new CRDBK(jsonStr) ;
		
		rdbkData.setDataTag( tag ) ;
		
		setResult(rdbkData) ;
	}


}
