/*
 * Parses the task's JSON string into a CChooseStockAdvanceList, sets the task's tag on it and
 * stores it as the result.
 */
package com.galvizo.pack.json;

import com.galvizo.data.json.CChooseStockAdvanceList;

public class ChooseStockAdvanceTask extends JsonDataTask<CChooseStockAdvanceList>
{

	@Override
	public final void parse() 
	{
		String tag = getTag() ;
		
		String jsonStr = getJsonString() ;
		
		CChooseStockAdvanceList data = new CChooseStockAdvanceList(jsonStr) ;
		
		data.setDataTag( tag ) ;
		
		setResult(data) ;

	}

}
