/*
 * Parses the task's JSON string into a ReplyMeInfo, sets the task's tag on it and stores it as the
 * result.
 */
package com.galvizo.pack.json;

import cn.galvizo.bean.ReplyMeInfo;

public class ReplyMeTask extends JsonDataTask<ReplyMeInfo>{

	
	@Override
	public final void parse()
	{
			String tag = getTag();
			
			String jsonStr = getJsonString();
			
			ReplyMeInfo rmInfo=new ReplyMeInfo(jsonStr);
			
			rmInfo.setDataTag(tag);
			
			setResult(rmInfo);
		
	}
}
