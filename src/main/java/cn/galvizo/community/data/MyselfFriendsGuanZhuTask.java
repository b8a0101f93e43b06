/*
 * Builds a MYselfFriendsGuanZhu from the task's JSON string, copies the task tag onto it, and
 * stores it as the task result.
 */
package cn.galvizo.community.data;

import com.galvizo.pack.json.JsonDataTask;

public class MyselfFriendsGuanZhuTask  extends JsonDataTask<MYselfFriendsGuanZhu> {
	@Override
	public final void parse() {
		String tagString = getTag();
		String jsonString = getJsonString();
		MYselfFriendsGuanZhu mYselfFriendsGuanZhu = new MYselfFriendsGuanZhu(jsonString);
		mYselfFriendsGuanZhu.setDataTag(tagString);
		setResult(mYselfFriendsGuanZhu);
	}

}
