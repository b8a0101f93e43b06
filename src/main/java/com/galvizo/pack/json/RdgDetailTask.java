/*
 * Builds a CRDGDetail from the task's JSON string, copies the task's tag onto it and stores it as
 * the result.
 */
package com.galvizo.pack.json;

import com.galvizo.data.json.CRDGDetail;

/**
 * 
 * 详情界面 的解析任务
 *
 */
public class RdgDetailTask extends JsonDataTask<CRDGDetail> 
{
	@Override
	public final void parse() 
	{
		String tag = getTag() ;
		
		String jsonStr = getJsonString() ;
		
		CRDGDetail rdgDetail = new CRDGDetail(jsonStr) ;
		
		rdgDetail.setDataTag( tag ) ;
		
		setResult(rdgDetail) ;
	}


}
