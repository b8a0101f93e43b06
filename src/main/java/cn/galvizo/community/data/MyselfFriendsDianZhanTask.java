/*
 * Builds a MYselfFriendsDianZhan from the task's JSON string, copies the task tag onto it, and
 * stores it as the task result.
 */
package cn.galvizo.community.data;

import com.galvizo.pack.json.JsonDataTask;

public class MyselfFriendsDianZhanTask extends JsonDataTask<MYselfFriendsDianZhan> {
	@Override
	public final void parse() {
		String tagString = getTag();
		String jsonString = getJsonString();
		MYselfFriendsDianZhan mYselfFriendsDianZhan = new MYselfFriendsDianZhan(jsonString);
		mYselfFriendsDianZhan.setDataTag(tagString);
		setResult(mYselfFriendsDianZhan);
	}

}
