package cn.galvizo.community.data;

import org.json.JSONObject;

/**
 * 作者数据 read through getters: the same keys as AuthorData2, which parses them. The level is
 * text, empty when the reply has none.
 */
public final class AuthorData {
	private AuthorData2 author = new AuthorData2(null);

	public AuthorData(String jsonString) {
		try {
			author = new AuthorData2(new JSONObject(jsonString));
		} catch (Exception e) {
		}
	}

	public final String getName() {
		return author.name;
	}

	public final String getUserId() {
		return author.userId;
	}

	public final String getAvatar() {
		return author.avatar;
	}

	/** The author's request token (posts of the author are asked for with it). */
	public final String getPostToken() {
		return author.requestToken;
	}

	public final String getLevel() {
		return author.level < 0 ? "" : String.valueOf(author.level);
	}
}
