/*
 * Builds a CShopCatalog from the task's JSON string, copies the task's tag onto it and stores it
 * as the result.
 */
package com.galvizo.pack.json;

import com.galvizo.data.json.CShopCatalog;

/**
 * 商城目录任务
 *
 */
public class ShopCatalogTask extends JsonDataTask<CShopCatalog>
{
	@Override
	public final void parse() 
	{
		String tag = getTag() ;
		
		String jsonStr = getJsonString() ;
		
		CShopCatalog data = new CShopCatalog(jsonStr) ;
		
		data.setDataTag( tag ) ;
		
		setResult(data) ;
	}


}
