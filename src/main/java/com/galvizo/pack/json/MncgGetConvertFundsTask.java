/*
 * Builds a CMncgGetConvertFunds from the task's JSON string, copies the task's tag onto it and
 * stores it as the task result.
 */
package com.galvizo.pack.json;

import com.galvizo.data.json.CMncgGetConvertFunds;

/**
 * 
 * 获取转入转出可转余额
 * 
 *
 */
public class MncgGetConvertFundsTask extends JsonDataTask<CMncgGetConvertFunds>
{
	@Override
	public final void parse()
	{
		String tag = getTag() ;
		
		String jsonStr = getJsonString() ;
		
		CMncgGetConvertFunds data = new CMncgGetConvertFunds( jsonStr ) ;
		
		data.setDataTag( tag ) ;
		
		setResult( data ) ;
	}

}
