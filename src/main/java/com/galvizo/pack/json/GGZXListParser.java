/*
 * Builds a CGGZXList from the fetched JSON, choosing its type code from which address the task tag
 * contains.
 */
package com.galvizo.pack.json;

import com.galvizo.data.json.CGGZXList;

public class GGZXListParser extends JsonDataTask<CGGZXList> {
    @Override
    public final void parse() {
        String url = getTag();
        String json = getJsonString();
        // Type stays 2 unless the tag contains one of the two address prefixes below; the first
        // match wins, so a tag holding both gets 0.
        int type = 2;
        if(url.contains("http://mt.stockapp.example/platform/information/ggnews")){
        	type = 0;
        }else if(url.contains("http://m.stockapp.example/gggg/")){
        	type = 1;
        }
        CGGZXList data = new CGGZXList(type,json);
        data.setTag(url);
        setResult(data);
    }
}
