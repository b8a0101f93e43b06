/*
 * Supplies CMncgSecushareList as the list that MncgDataListTask.parse builds from the JSON string,
 * tags and stores.
 */
package com.galvizo.pack.json;

import com.galvizo.data.json.CMncgDataList;
import com.galvizo.data.json.CMncgSecushareList;

/**
 * 
 * 持仓列表 的解析任务
 * 
 *
 */
public class MncgSecushareListTask extends MncgDataListTask 
{
	@Override
	protected final CMncgDataList createDataList(String jsonStr) 
	{
		return new CMncgSecushareList( jsonStr ) ;
	}

}
