/*
 * Supplies CMncgBusinessList as the list that PagableListTask.parse builds from the JSON string,
 * tags and stores.
 */
package com.galvizo.pack.json;

import com.galvizo.data.json.CMncgBusinessList;
import com.galvizo.data.json.CMncgPagableDataList;

/**
 * 
 * 交易列表 的解析任务
 * 
 *
 */
public class MncgBusinessListTask extends PagableListTask 
{
	
	@Override
	protected final CMncgPagableDataList createPagableList(String jsonStr) 
	{
		return new CMncgBusinessList( jsonStr ) ;
	}

}
