/*
 * Parses the task's JSON string into a CMncgFundScaleData, sets the task's tag on it and stores it
 * as the result.
 */
package com.galvizo.pack.json;

import com.galvizo.data.json.CMncgFundScaleData;

/**
 * 
 * 资金比例数据 的解析任务
 * 
 *
 */
public class MncgFundScaleTask extends JsonDataTask<CMncgFundScaleData>
{
	@Override
	public final void parse()
	{
		String tag = getTag() ;
		
		String jsonStr = getJsonString() ;
		
		CMncgFundScaleData data = new CMncgFundScaleData(jsonStr) ;
		
		data.setDataTag( tag ) ;
		
		setResult( data ) ;
	}
	

}
