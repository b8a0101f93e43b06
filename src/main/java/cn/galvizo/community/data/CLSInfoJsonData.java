/*
 * Parses one page of the news feed: paging fields from the top level and, under data.data, an
 * array whose elements each become a CLSInfoData, plus an optional analysis entry from
 * data.jiepanInfo. The input string is kept as given. Parsing stops at the first exception and
 * keeps whatever was filled in before it.
 */
package cn.galvizo.community.data;

import com.galvizo.data.json.CJsonData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CLSInfoJsonData extends CJsonData {

    private int status;
    private boolean hasNextPage;
    private String updateTime;
    private String lastId;
    private String topId;
    private ArrayList<CLSInfoData> dataList = new ArrayList<CLSInfoData>();
    /**
     * Kept as passed in, even when it fails to parse.
     */
    private String rawJson = "";

    private AnalysisInfo analysisInfo;

    public CLSInfoJsonData(String jsonStr) {
        super((byte) 0);
        rawJson = jsonStr;
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.has("status"))
                status = jsonObject.getInt("status");
            if (jsonObject.has("hasNextPage"))
                hasNextPage = jsonObject.getBoolean("hasNextPage");
            if (jsonObject.has("updatetime"))
                updateTime = jsonObject.getString("updatetime");
            if (jsonObject.has("lastid"))
                lastId = jsonObject.getString("lastid");
            if (jsonObject.has("topid"))
                topId = jsonObject.getString("topid");
            if (jsonObject.has("data")) {
                JSONObject tmpData = jsonObject.getJSONObject("data");
                // Items and the analysis entry are read only when data contains its own data
                // array.
                if (tmpData.has("data")) {
                    JSONArray jsonArray = tmpData.getJSONArray("data");
                    if (jsonArray != null) {
                        int count = jsonArray.length();
                        dataList.clear();
                        for (int i = 0; i < count; i++) {
                            // Each element is handed over as a string; CLSInfoData catches its own
                            // errors, so a malformed element is still added, with its fields
                            // unset.
                            CLSInfoData data = new CLSInfoData(jsonArray.get(i).toString());
                            dataList.add(data);
                        }
                    }

                    if (tmpData.has("jiepanInfo")) {
                        JSONObject jiepanInfo = tmpData.getJSONObject("jiepanInfo");
                        // An analysis entry exists only when jiepanInfo has a title; htmlUrl is
                        // optional and stays null without it.
                        if (jiepanInfo != null && jiepanInfo.has("title")) {
                            analysisInfo = new AnalysisInfo();
                            analysisInfo.setTitle(jiepanInfo.getString("title"));
                            if (jiepanInfo.has("htmlUrl")) {
                                analysisInfo.setHtmlUrl(jiepanInfo.getString("htmlUrl"));
                            }
                        }
                    }

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final boolean hasNextPage() {
        return hasNextPage;
    }

    public final String getLastId() {
        return lastId;
    }

    /**
     * Returns the internal list itself rather than a copy, so changes made by the caller show up
     * here.
     */
    public final ArrayList<CLSInfoData> getDataList() {
        return dataList;
    }

    public final String getRawJson() {
        return rawJson;
    }

    public final AnalysisInfo getAnalysisInfo() {
        return analysisInfo;
    }

    /**
     * Inner class, so each instance is tied to the enclosing parse result.
     */
    public final class AnalysisInfo {

        private String title;
        private String htmlUrl;

        public final String getTitle() {
            return title;
        }

        public final void setTitle(String title) {
            this.title = title;
        }

        public final String getHtmlUrl() {
            return htmlUrl;
        }

        public final void setHtmlUrl(String htmlUrl) {
            this.htmlUrl = htmlUrl;
        }

    }

}
