/*
 * Builds a CRDBKDetail from the task's JSON string, copies the task's tag onto it and stores it as
 * the result.
 */
package com.galvizo.pack.json;

import com.galvizo.data.json.CRDBKDetail;

/**
 * 
 * 详情界面 的解析任务
 *
 */
public class RdbkDetailTask extends JsonDataTask<CRDBKDetail> 
{
	@Override
	public final void parse() 
	{
		String tag = getTag() ;
		
		String jsonStr = getJsonString() ;
		
		CRDBKDetail rdbkData = new CRDBKDetail(jsonStr) ;
		
		rdbkData.setDataTag( tag ) ;
		
		setResult(rdbkData) ;
	}

}
