/*
 * Supplies CMncgWatchList as the list that PagableListTask.parse builds from the JSON string, tags
 * and stores.
 */
package com.galvizo.pack.json;

import com.galvizo.data.json.CMncgPagableDataList;
import com.galvizo.data.json.CMncgWatchList;

/**
 * 
 * 收藏列表 的解析任务
 * 
 *
 */
public class MncgWatchListTask extends PagableListTask 
{
	
	@Override
	protected final CMncgPagableDataList createPagableList(String jsonStr) 
	{
		return new CMncgWatchList( jsonStr ) ;
	}

}
