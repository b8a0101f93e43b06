/*
 * Reads a reply {data:[{code, usableAmount}], success, message} into a map from code to usable
 * amount, reading success and message after the array.
 */
package com.galvizo.data.json;

import android.text.TextUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 商品可交易数返回
 * 
 */
public class CMncgUsableAmountData extends CJsonObject {
	private boolean success;
	private String message;
	/**
	 * Null until a reply with a non-empty data array is parsed.
	 */
	private HashMap<String, Integer> usableAmounts;

	@Override
	public final void reset() {
		
	}

	@Override
	public final void parseResponse(final String response) {
		super.parseResponse(response);
		if (TextUtils.isEmpty(response)) {
			return;
		}

		try {
			JSONObject jsonObject = (JSONObject) new JSONTokener(response).nextValue();			
			if (jsonObject.has("data")) {
				JSONArray dataArrays = jsonObject.getJSONArray("data");
				int len = dataArrays.length();
				if( len > 0) {
					usableAmounts = new HashMap<String, Integer>();
					for (int i = 0; i < len; i++) {
						JSONObject dataJson = dataArrays.getJSONObject(i);
						String code = null;
						// An element without usableAmount is stored with 0.
						int usableAmount = 0;
						if (dataJson.has("code")) {
							code = dataJson.getString("code");
						}
						
						if (dataJson.has("usableAmount")) {
							usableAmount = dataJson.getInt("usableAmount");
						}
						
						// Elements without code are dropped; a repeated code keeps the later
						// amount.
						if (code != null) {
							usableAmounts.put(code, usableAmount);
						}
					}
				}
			}
			
			// Read after data, so a failure inside the array leaves success and message unset.
			if (jsonObject.has("success")) {
				this.success = jsonObject.getBoolean("success");
			}
			
			if (jsonObject.has("message")) {
				this.message = jsonObject.getString("message");
			}
		} catch(Exception ex) {
		}		
	}
}
