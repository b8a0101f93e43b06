/*
 * Parses the task's JSON string into a CPasswordPhoneData, sets the task's tag on it and stores it
 * as the result.
 */
package com.galvizo.pack.json;

import com.galvizo.data.json.CPasswordPhoneData;

/**
 * 
 * 手机密码数据的解析任务.
 * 
 *
 */
public class PasswordPhoneTask extends JsonDataTask<CPasswordPhoneData>
{
	@Override
	public final void parse()
	{
		String tag = getTag() ;
		
		String jsonStr = getJsonString() ;
		
		CPasswordPhoneData data = new CPasswordPhoneData(jsonStr) ;
		
		data.setDataTag( tag ) ;
		
		setResult(data) ;
	}


}
