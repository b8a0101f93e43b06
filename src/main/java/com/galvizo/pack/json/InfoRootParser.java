/*
 * Keeps one shared CInfoRoot in InfoHolder: the first parse creates and caches it, and later
 * parses refresh its JSON and tag in place. Any exception inside is swallowed, so setResult is
 * then not reached.
 */
package com.galvizo.pack.json;

import com.galvizo.data.json.CInfoRoot;
import com.galvizo.data.json.InfoHolder;

import org.json.JSONException;
import org.json.JSONObject;

public class InfoRootParser extends JsonDataTask<CInfoRoot> {

    @Override
    public final void parse() {
        try{
        String url = getTag();

        String json = getJsonString();

        // Reusing the cached object means every caller holding it sees the refreshed JSON.
        CInfoRoot data = InfoHolder.getInfoRoot();
        if (data == null) {
            // 仅第一次进入到这段代码中
            data = new CInfoRoot(json);
            data.setTag(url);
            InfoHolder.setInfoRoot(data);
        } else {


            try {
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject.has("data")) {

                    // If the new payload lacks "urls" but the cached object has some, they are
                    // copied in so the refresh keeps them.
                    JSONObject obj = jsonObject.getJSONObject("data");
                    // 添加URL信息
                    if (!obj.has("urls") && data.hasUrls()) {
                        obj.put("urls", data.getUrls());
                    }
                }

                data.setTag(url);
                data.setJson(jsonObject.toString());
            } catch (JSONException e) {
                // Unparseable text is still stored as-is, so the cached object always reflects the
                // latest response.
                data.setTag(url);
                data.setJson(json);
            }
        }

        setResult(data);
        }catch (Exception e){

        }
    }

}
