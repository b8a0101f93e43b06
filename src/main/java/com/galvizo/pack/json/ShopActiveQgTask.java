/*
 * Parses the JSON string into a CShopActiveQgJsonData from this package, tags it and stores it as
 * the result.
 */
package com.galvizo.pack.json;

/**
 * 
 * 活动抢购 的解析任务
 * 
 *
 */
public class ShopActiveQgTask extends JsonDataTask<CShopActiveQgJsonData> {

	@Override
	public final void parse() 
	{
		String tag = getTag() ;
		
		String jsonStr = getJsonString() ;
		
		CShopActiveQgJsonData data = new CShopActiveQgJsonData(jsonStr) ;
		data.setDataTag( tag ) ;
		setResult(data) ;
	}

}
