/*
 * Builds a CRecommendedFriendsData from the task's JSON string, copies the task's tag onto it with
 * setDataTag and stores it as the task result.
 */
package com.galvizo.pack.json;

import com.galvizo.data.CRecommendedFriendsData;

/**
 * 
 * 被推荐好友
 * 
 */
public class RecommendedFriendsTask extends JsonDataTask<CRecommendedFriendsData> 
{
	@Override
	public final void parse() 
	{
		String tag = getTag() ;
		
		String jsonStr = getJsonString() ;
		
		CRecommendedFriendsData data = new CRecommendedFriendsData(jsonStr) ;
		
		data.setDataTag( tag ) ;
		
		setResult(data) ;
	}

}
