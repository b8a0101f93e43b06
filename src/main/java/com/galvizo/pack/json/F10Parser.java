/*
 * Turns the fetched JSON into a CF10Data object, copies the task tag onto it and stores it as the
 * task result.
 */
package com.galvizo.pack.json;

import com.galvizo.data.json.CF10Data;

/**
 * F10请求
 */
public class F10Parser extends JsonDataTask<CF10Data>{

    @Override
    public final void parse() {
        String url = getTag();
        String json = getJsonString();
        CF10Data data = new CF10Data(json);
        data.setTag(url);
        setResult(data);
    }

}
