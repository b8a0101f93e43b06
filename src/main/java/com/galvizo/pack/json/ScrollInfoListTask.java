/*
 * Creates an empty CScrollInfoListData, loads the task's JSON string into it with loadJson, then
 * tags it and stores it as the result.
 */
package com.galvizo.pack.json;

import com.galvizo.data.json.CScrollInfoListData;

/**
 * 
 * 跑马灯信息列表的解析任务
 * 
 *
 */
public class ScrollInfoListTask extends JsonDataTask<CScrollInfoListData>
{
	@Override
	public final void parse() 
	{
		String tag = getTag() ;
		
		String jsonStr = getJsonString() ;
		
		CScrollInfoListData data = new CScrollInfoListData() ;
		data.loadJson(jsonStr) ;
		
		data.setDataTag( tag ) ;
		
		setResult(data) ;
	}

}
