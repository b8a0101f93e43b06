/*
 * Parses the task's JSON string into a CPFNewBootTipJsonData, sets the task's tag on it and stores
 * it as the result.
 */
package com.galvizo.pack.json;

import com.galvizo.data.json.CPFNewBootTipJsonData;

/**
 * 
 * 引导新手提示
 * 
 *
 */
public class NewBootTipTask extends JsonDataTask<CPFNewBootTipJsonData>
{
	@Override
	public final void parse() 
	{
		String tag = getTag() ;
		
		String jsonStr = getJsonString() ;
		
		CPFNewBootTipJsonData data = new CPFNewBootTipJsonData(jsonStr) ;
		data.setDataTag( tag ) ;
		
		setResult(data) ;
		
	}

	

}
