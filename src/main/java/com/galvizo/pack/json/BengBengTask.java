/*
 * Constructs a CPFBengBengJsonData from the task's JSON string, copies the task's tag onto it and
 * stores it as the result.
 */
package com.galvizo.pack.json;

import com.galvizo.data.json.CPFBengBengJsonData;

/**
 * 
 * 蹦一蹦 的解析任务
 * 
 *
 */
public class BengBengTask extends JsonDataTask<CPFBengBengJsonData> 
{
	@Override
	public final void parse() 
	{
		String tag = getTag() ;
		
		String jsonStr = getJsonString() ;
		
		CPFBengBengJsonData data = new CPFBengBengJsonData(jsonStr) ;
		
		data.setDataTag( tag ) ;
		
		setResult(data) ;
		
	}


}
