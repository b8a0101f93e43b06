/*
 * Supplies CMncgMasterList as the list that PagableListTask.parse builds from the JSON string,
 * tags and stores.
 */
package com.galvizo.pack.json;

import com.galvizo.data.json.CMncgMasterList;
import com.galvizo.data.json.CMncgPagableDataList;

/**
 * 
 * 交易大师列表解析的任务
 * 
 *
 */
public class MncgMasterListTask extends PagableListTask 
{
	
	@Override
	protected final CMncgPagableDataList createPagableList(String jsonStr) 
	{
		return new CMncgMasterList( jsonStr ) ;
	}

}
