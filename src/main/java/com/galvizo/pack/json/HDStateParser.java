/*
 * Builds a CHDState from the fetched JSON, sets the raw JSON on it again explicitly, stamps it
 * with the task tag and publishes it.
 */
package com.galvizo.pack.json;

import com.galvizo.data.json.CHDState;

public class HDStateParser extends JsonDataTask<CHDState> {
    @Override
    public final void parse() {
        String url = getTag();
        String json = getJsonString();
        CHDState data = new CHDState(json);
        data.setJson(json);
        data.setTag(url);
        setResult(data);
    }


}
