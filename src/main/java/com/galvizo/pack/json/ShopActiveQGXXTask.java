/*
 * Parses the JSON string into a CShopActiveQGXXJsonData from this package, tags it and stores it
 * as the task result.
 */
package com.galvizo.pack.json;

/**
 * 
 * 商城抢购信息的解析任务
 * 
 *
 */
public class ShopActiveQGXXTask extends JsonDataTask<CShopActiveQGXXJsonData> 
{
	@Override
	public final void parse() 
	{
		String tag = getTag() ;
		
		String jsonStr = getJsonString() ;
		
		CShopActiveQGXXJsonData data = new CShopActiveQGXXJsonData(jsonStr) ;
		
		data.setDataTag( tag ) ;
		
		setResult(data) ;
	}

}
