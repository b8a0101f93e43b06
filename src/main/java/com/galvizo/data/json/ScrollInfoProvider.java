/*
 * Caches scroll info under the name "scrollinfo": getCacheData serializes the held CBengBengInfo's
 * JSON, or "{}" when there is none, and onLoaded rebuilds it from the loaded text, using "" for a
 * null or empty result.
 */
package com.galvizo.data.json;

import com.galvizo.data.CacheRequest;

import org.json.JSONObject;

public final class ScrollInfoProvider implements CacheRequest {
	
	CBengBengInfo info;

	@Override
	public final String getCacheFileName() {
		return "scrollinfo";
	}

	@Override
	public final String getCacheData() {
		JSONObject json = null;
		if (info != null) {
			json = info.getJsonObject();
		}
		
		return json != null ? json.toString() : "{}";
	}

	@Override
	public final void onLoaded(String result) {
		try {
			if (result != null && result.length() > 0) {
				this.info = new CBengBengInfo(result);
			} else {
				this.info = new CBengBengInfo("");
			}
		} catch (Exception e) { }
	}
}
