/*
 * Parses the task's JSON string into a CWSSupportCarrier, sets the task's tag on it and stores it
 * as the result.
 */
package com.galvizo.pack.json;

import com.galvizo.data.json.CWSSupportCarrier;

public class SupportCarrierTask extends JsonDataTask<CWSSupportCarrier>
{
	@Override
	public final void parse()
	{
		String tag = getTag() ;
		
		String jsonStr = getJsonString() ;
		
		CWSSupportCarrier data = new CWSSupportCarrier(jsonStr) ;
		
		data.setDataTag( tag ) ;
		
		setResult(data) ;
	}

}
