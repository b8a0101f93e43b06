/*
 * Builds a CPFPushJsonData from the task's JSON string, copies the task's tag onto it and stores
 * it as the result.
 */
package com.galvizo.pack.json;

import com.galvizo.data.json.CPFPushJsonData;

/**
 * 
 * 推送消息 的解析任务
 * 
 *
 */
public class PushTask extends JsonDataTask<CPFPushJsonData> {

	@Override
	public final void parse() 
	{
		String tag = getTag() ;
		
		String jsonStr = getJsonString() ;
		
		CPFPushJsonData data = new CPFPushJsonData(jsonStr) ;
		
		data.setDataTag( tag ) ;
		
		setResult(data) ;
	}

}
