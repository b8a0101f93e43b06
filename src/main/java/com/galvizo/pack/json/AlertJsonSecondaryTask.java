/*
 * Builds a CAlertJsonData from the task's JSON string, tags it and stores it as the result, the
 * same steps AlertJsonTask takes.
 */
package com.galvizo.pack.json;

import com.galvizo.data.json.CAlertJsonData;

/**
 * 
 * 预警数据的解析任务
 * 
 *
 */
public class AlertJsonSecondaryTask extends JsonDataTask<CAlertJsonData>
{
	@Override
	public final void parse() 
	{
		String tag = getTag() ;
		
		String jsonStr = getJsonString() ;
		
		CAlertJsonData data = new CAlertJsonData(jsonStr) ;
		
		data.setDataTag( tag ) ;
		
		setResult(data) ;
	}

}
