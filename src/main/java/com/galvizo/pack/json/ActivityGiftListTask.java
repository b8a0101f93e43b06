/*
 * Builds a CActivityGiftList from the task's JSON string, sets the task's tag on it with
 * setDataTag, and stores it as the task result.
 */
package com.galvizo.pack.json;

import com.galvizo.data.json.CActivityGiftList;

/**
 * 
 * ActivityGiftList 的解析任务.
 * 
 * 
 */
public class ActivityGiftListTask extends JsonDataTask<CActivityGiftList>
{
	@Override
	public final void parse()
	{
		String tag = getTag() ;
		
		String jsonStr = getJsonString() ;
		
		CActivityGiftList activityGiftList = new CActivityGiftList(jsonStr) ;
		
		activityGiftList.setDataTag( tag ) ;
		
		setResult(activityGiftList) ;
	}

}
