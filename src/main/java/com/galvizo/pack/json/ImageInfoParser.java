/*
 * Turns the fetched JSON into a CImageInfo object, copies the task tag onto it and stores it as
 * the task result.
 */
package com.galvizo.pack.json;

import android.annotation.SuppressLint;

import com.galvizo.data.json.CImageInfo;

@SuppressLint("SimpleDateFormat")
public class ImageInfoParser extends JsonDataTask<CImageInfo> {

    @Override
    public final void parse() {
        String url = getTag();
        String json = getJsonString();

        CImageInfo data = new CImageInfo(json);
        data.setTag(url);
        setResult(data);

    }
}
