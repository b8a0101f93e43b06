/*
 * Copies a user's contact details, points and related numbers out of a JSONObject once, at
 * construction, and exposes some of them through getters. Missing string keys become empty strings
 * and missing numbers become 0.
 */
package com.galvizo.data;

import java.io.Serializable;

import org.json.JSONObject;

public final class UserProfile implements Serializable {
    private String qq;
    private String email;
    private String weibo;
    private Integer flag;
    private String tel;
    private int exp;
    private int point;
    private int level;
    private int nextLevelExp;
    private String nickname;
    private int answerState;

    public UserProfile(JSONObject object) {
        qq = object.optString("qq", "");
        email = object.optString("email", "");
        weibo = object.optString("weibo", "");
        // optInt without a default gives 0 for a missing key, so flag is never null after
        // construction despite its Integer type.
        flag = object.optInt("flag");
        tel = object.optString("tel", "");
        exp = object.optInt("exp", 0);
        point = object.optInt("point", 0);
        level = object.optInt("level", 0);
        // The JSON keys nextlvexp and answerstate differ from the field names.
        nextLevelExp = object.optInt("nextlvexp", 0);
        nickname = object.optString("nickname", "");
        answerState = object.optInt("answerstate", 0);
    }
    
	public final String getQq() {
		return qq;
	}
	
	public final String getEmail() {
		return email;
	}
	
	public final String getWeibo() {
		return weibo;
	}
	
	public final Integer getFlag() {
		return flag;
	}
	
	public final String getTel() {
		return tel;
	}

    /** 1 once the security question is answered. */
    public final int getAnswerState() {
        return answerState;
    }

    /**
     * Boxes the int point into an Integer, so the result is never null.
     */
    public final Integer getPoint() {
        return point;
    }

    public final String getNickname() {
        return nickname;
    }
}
