/*
 * Supplies CMncgCancellationList as the list that MncgDataListTask.parse builds, tags and stores.
 */
package com.galvizo.pack.json;

import com.galvizo.data.json.CMncgCancellationList;
import com.galvizo.data.json.CMncgDataList;

public class MncgCancellationListTask extends MncgDataListTask 
{
	@Override
	protected final CMncgDataList createDataList(String jsonStr) 
	{
		return new CMncgCancellationList( jsonStr ) ;
	}

}
