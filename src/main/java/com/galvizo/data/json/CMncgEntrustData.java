package com.galvizo.data.json;

import org.json.JSONObject;

/**
 * 委托 (Entrust) reply of the simulated trading server: {success, message}. message explains a
 * refused order.
 */
public class CMncgEntrustData extends CJsonData {
	private boolean success = false;
	private String message = null;

	public CMncgEntrustData(String jsonStr) {
		super((byte) 0);
		try {
			JSONObject root = new JSONObject(jsonStr);
			success = root.optBoolean("success", false);
			message = root.optString("message", null);
		} catch (Exception e) {
		}
	}

	public final boolean isSuccess() {
		return success;
	}

	public final String getMessage() {
		return message;
	}
}
