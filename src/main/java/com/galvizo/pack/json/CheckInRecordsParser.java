/*
 * Wraps the fetched JSON in a CCheckInRecords object, copies the task tag onto it and stores it as
 * the task result.
 */
package com.galvizo.pack.json;

import com.galvizo.data.json.CCheckInRecords;

/**
 * 请求签到列表结果处理
 */
public class CheckInRecordsParser extends JsonDataTask<CCheckInRecords> {
    @Override
    public final void parse() {
        String url = getTag();
        String json = getJsonString();
        CCheckInRecords data = new CCheckInRecords(json);
        data.setTag(url);
        setResult(data);
    }
}
