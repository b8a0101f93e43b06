/*
 * Callback receiving parsed JSON results, either freshly fetched or replayed from stored copies.
 */
package cn.galvizo.level2.service;

import com.galvizo.data.json.CJsonData;

class JsonDataCallback extends RequestCallback {
    public void onNetworkJson(CJsonData data) {
    }

    public void onCacheJson(CJsonData data) {
    }

    public JsonDataCallback() {
    }
}
