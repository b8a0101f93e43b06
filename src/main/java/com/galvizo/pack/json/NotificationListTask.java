/*
 * Builds a CNotificationList from the task's JSON string, copies the task's tag onto it and stores
 * it as the result.
 */
package com.galvizo.pack.json;

import com.galvizo.data.json.CNotificationList;

public class NotificationListTask extends JsonDataTask<CNotificationList> 
{
	@Override
	public final void parse() 
	{
		String tag = getTag() ;
		
		String jsonStr = getJsonString() ;
		
		CNotificationList data = new CNotificationList(jsonStr) ;
		
		data.setDataTag( tag ) ;
		
		setResult(data) ;
	}


}
