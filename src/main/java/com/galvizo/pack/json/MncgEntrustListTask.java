/*
 * Supplies CMncgEntrustList as the list that MncgDataListTask.parse builds, tags and stores.
 */
package com.galvizo.pack.json;

import com.galvizo.data.json.CMncgDataList;
import com.galvizo.data.json.CMncgEntrustList;

public class MncgEntrustListTask extends MncgDataListTask 
{
	@Override
	protected final CMncgDataList createDataList(String jsonStr) 
	{
		return new CMncgEntrustList( jsonStr ) ;
	}

}
