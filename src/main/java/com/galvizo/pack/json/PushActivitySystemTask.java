/*
 * Builds a CPFPushJsonDataAcitvitySystemXinxi from the task's JSON string, copies the task's tag
 * onto it with setDataTag and stores it as the task result.
 */
package com.galvizo.pack.json;

import com.galvizo.data.json.CPFPushJsonDataAcitvitySystemXinxi;

/**
 * 
 * 活动及系统消息推送 的解析任务
 * 
 *
 */
public class PushActivitySystemTask extends JsonDataTask<CPFPushJsonDataAcitvitySystemXinxi> {

	@Override
	public final void parse() 
	{
		String tag = getTag() ;
		
		String jsonStr = getJsonString() ;
		
		CPFPushJsonDataAcitvitySystemXinxi data = new CPFPushJsonDataAcitvitySystemXinxi(jsonStr) ;
		
		data.setDataTag( tag ) ;
		
		setResult(data) ;
	}

}
