/*
 * Builds a CPFFunctionJsonData from the task's JSON string, copies the task's tag onto it and
 * stores it as the result.
 */
package com.galvizo.pack.json;

import com.galvizo.data.json.CPFFunctionJsonData;

/**
 * 
 * 功能数据 的解析任务
 * 
 *
 */
public class FunctionTask extends JsonDataTask<CPFFunctionJsonData> 
{
	@Override
	public final void parse() 
	{
		String tag = getTag() ;
		
		String jsonStr = getJsonString() ;
		
		CPFFunctionJsonData data = new CPFFunctionJsonData(jsonStr) ;
		
		data.setDataTag( tag ) ;
		
		setResult( data ) ;
	}

}
