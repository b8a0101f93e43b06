/*
 * Reads the reply to a completed order: the top-level success flag and message, plus point,
 * experience, level and popup values from the nested "data" object.
 */
package com.galvizo.data.json;

import org.json.JSONObject;

public class CCompleteOrder extends CJsonObject {
	public CCompleteOrder(String json) {super(json);}

	@Override
	public final void reset() {
		
	}

	public final boolean isSuccess() {
		return jsonObject == null ? false : jsonObject.optBoolean("success");
	}

	/**
	 * Returns null only when no JSON is loaded; a missing "message" key gives an empty string
	 * through optString.
	 */
	public final String getMessage() {
		return jsonObject == null ? null : jsonObject.optString("message");
	}
	
	public final int getPoint(){
		JSONObject data = getData();
		return data == null ? 0 : data.optInt("point");
	}
	
	public final int getExp(){
		JSONObject data = getData();
		return data == null ? 0 : data.optInt("exp");
	}
	
	public final int getNextLevelExp(){
		JSONObject data = getData();
		return data == null ? 0 : data.optInt("nextlvexp");
	}
	
	public final int getLevel(){
		JSONObject data = getData();
		return data == null ? 0 : data.optInt("level");
	}
	
	public final int getOldUserLevel(){
		JSONObject data = getData();
		return data == null ? 0 : data.optInt("userlevel_old");
	}
	
	public final int getPopup(){
		JSONObject data = getData();
		return data == null ? 0 : data.optInt("popup");
	}
	
	public final String getPopupMessage(){
		JSONObject data = getData();
		return data == null ? "" : data.optString("popupMessage");
	}
	
	/**
	 * Read as a long, so values beyond the int range are kept.
	 */
	public final long getBitmapNewApp(){
		JSONObject data = getData();
		return data == null ? 0 : data.optLong("bitmapNewapp");
	}
	
	/**
	 * Every data getter goes through here, so a missing JSON or "data" object gives 0, or an empty
	 * string for getPopupMessage.
	 */
	private JSONObject getData(){
		return jsonObject == null ? null : jsonObject.optJSONObject("data");
	}
}
