/*
 * Supplies CMncgBusinessTrakingList as the list that PagableListTask.parse builds from the JSON
 * string, tags and stores.
 */
package com.galvizo.pack.json;

import com.galvizo.data.json.CMncgBusinessTrakingList;
import com.galvizo.data.json.CMncgPagableDataList;

/**
 * 
 * 交易跟踪列表 的解析任务
 * 
 *
 */
public class MncgBusinessTrakingListTask extends PagableListTask 
{
	@Override
	protected final CMncgPagableDataList createPagableList(String jsonStr) 
	{
		return new CMncgBusinessTrakingList( jsonStr ) ;
	}

}
