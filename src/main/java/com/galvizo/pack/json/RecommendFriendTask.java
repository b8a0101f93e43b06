/*
 * Builds a CRecommendFriend from the task's JSON string, copies the task's tag onto it and stores
 * it as the result.
 */
package com.galvizo.pack.json;

import com.galvizo.data.json.CRecommendFriend;

/**
 * 
 * 推荐好友
 * 
 */
public class RecommendFriendTask extends JsonDataTask<CRecommendFriend>
{
	@Override
	public final void parse() 
	{
		String tag = getTag() ;
		
		String jsonStr = getJsonString() ;
		
		CRecommendFriend data = new CRecommendFriend(jsonStr) ;
		
		data.setDataTag( tag ) ;
		
		setResult( data ) ;
	}

}
