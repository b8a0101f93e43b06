/*
 * Builds a CRegistrationData from the task's JSON string, copies the task's tag onto it and stores
 * it as the result.
 */
package com.galvizo.pack.json;

import com.galvizo.data.json.CRegistrationData;

// 注册  的解析任务

public class RegistrationTask extends JsonDataTask<CRegistrationData> 
{
	@Override
	public final void parse() 
	{
		String tag = getTag() ;
		
		String jsonStr = getJsonString() ;
		
		CRegistrationData data = new CRegistrationData(jsonStr) ;
		
		data.setDataTag( tag ) ;
		
		setResult(data) ;
	}

}
