/*
 * Builds a PersonalMainData from the task's JSON string, copies the task's tag onto it and stores
 * it as the result.
 */
package com.galvizo.pack.json;

import cn.galvizo.bean.PersonalMainData;

/**
 * 
 * 个人主页数据的解析任务
 * 
 *
 */
public class PersonalMainTask extends JsonDataTask<PersonalMainData> 
{
	@Override
	public final void parse() 
	{
		String tag = getTag() ;
		
		String jsonStr = getJsonString() ;
		
		PersonalMainData data = new PersonalMainData(jsonStr) ;
		
		data.setDataTag( tag ) ;
		
		setResult(data) ;
	}


}
