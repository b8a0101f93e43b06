/*
 * Builds a CStocksViewsData from the task's JSON string, copies the task's tag onto it with
 * setDataTag and stores it as the result.
 */
package com.galvizo.pack.json;

import com.galvizo.data.json.CStocksViewsData;

/**
 * 
 * 个股观点的解析任务
 * 
 *
 */
public class StocksViewsTask extends JsonDataTask<CStocksViewsData>
{
	@Override
	public final void parse() 
	{
		String tag = getTag() ;
		
		String jsonStr = getJsonString() ;
		
		CStocksViewsData stocksData = new CStocksViewsData(jsonStr) ;
		
		stocksData.setDataTag( tag ) ;
		
		setResult(stocksData) ;
	}
	

}
