/*
 * Parses the task's JSON string into a CMncgMyArea, sets the task's tag on it and stores it as the
 * result.
 */
package com.galvizo.pack.json;

import com.galvizo.data.CMncgMyArea;

/**
 * 
 * 我的交易区的解析任务
 * 
 *
 */
public class MncgMyAreaTask extends JsonDataTask<CMncgMyArea>
{
	@Override
	public final void parse()
	{
		String tag = getTag() ;
		
		String jsonStr = getJsonString() ;
		
		CMncgMyArea myArea = new CMncgMyArea(jsonStr) ;
		
		myArea.setDataTag( tag ) ;
		
		setResult(myArea) ;
	}


}
