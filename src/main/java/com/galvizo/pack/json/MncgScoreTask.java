/*
 * Parses the task's JSON string into a CMncgScoreData, sets the task's tag on it and stores it as
 * the result.
 */
package com.galvizo.pack.json;

import com.galvizo.data.json.CMncgScoreData;

/**
 * 
 * 得分数据 的解析任务
 *
 */
public class MncgScoreTask extends JsonDataTask<CMncgScoreData> 
{
	@Override
	public final void parse() 
	{
		String tag = getTag() ;
		
		String jsonStr = getJsonString() ;
		
		CMncgScoreData data = new CMncgScoreData(jsonStr) ;
		
		data.setDataTag( tag ) ;
		
		setResult(data) ;
	}

}
