/*
 * Parses the task's JSON string into a CUpgradeInfoData, sets the task's tag on it and stores it
 * as the result.
 */
package com.galvizo.pack.json;

import com.galvizo.data.json.CUpgradeInfoData;

public class UpgradeInfoTask extends JsonDataTask<CUpgradeInfoData>
{
	@Override
	public final void parse() 
	{
		String tag = getTag() ;
		
		String jsonStr = getJsonString() ;
		
		CUpgradeInfoData data = new CUpgradeInfoData(jsonStr) ;
		
		data.setDataTag( tag ) ;
		
		setResult(data) ;
	}
	
	

}
