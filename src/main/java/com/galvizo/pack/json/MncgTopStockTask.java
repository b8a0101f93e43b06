/*
 * Builds a CMncgTopStockData from the JSON string and calls its init() before tagging it and
 * storing it as the task result.
 */
package com.galvizo.pack.json;

import com.galvizo.data.json.CMncgTopStockData;

/**
 * 
 * TopStock 数据的解析任务
 * 
 */
public class MncgTopStockTask extends JsonDataTask<CMncgTopStockData> 
{
	@Override
	public final void parse() 
	{
		String tag = getTag() ;
		
		String jsonStr = getJsonString() ;
		
		CMncgTopStockData data = new CMncgTopStockData(jsonStr) ;
		data.init() ;
		
		data.setDataTag( tag ) ;
		
		setResult( data ) ;
	}
}
