/*
 * Parses the task's JSON string into a CAdv, tags it with the task's tag and stores it as the
 * result.
 */
package com.galvizo.pack.json;

import com.galvizo.data.json.CAdv;

/**
 * 
 * 广告的解析任务.
 * 
 */
public class AdvTask extends JsonDataTask<CAdv> 
{
	@Override
	public final void parse() 
	{
		String tag = getTag() ;
		
		String jsonStr = getJsonString() ;
		
		CAdv advData = new CAdv(jsonStr) ;
		
		advData.setDataTag( tag ) ;
		
		setResult(advData) ;
		
	}

}
