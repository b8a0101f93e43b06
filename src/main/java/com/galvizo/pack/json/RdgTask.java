/*
 * Parses the task's JSON string into a CRDG, sets the task's tag on it and stores it as the
 * result.
 */
package com.galvizo.pack.json;

import com.galvizo.data.json.CRDG;

/**
 * 
 * CRDG 数据的解析任务
 * 
 *
 */
public class RdgTask extends JsonDataTask<CRDG>
{
	@Override
	public final void parse()
	{
		String tag = getTag() ;
		
		String jsonStr = getJsonString() ;
		
		CRDG reportData = new CRDG(jsonStr) ;
		
		reportData.setDataTag( tag ) ;
		
		setResult(reportData) ;
	}


}
