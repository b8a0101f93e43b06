/*
 * Reads an array of activity entries from the "data" key of the wrapped JSON. getActivityList
 * turns each array item into an ActivityInfo, which copies its fields out of the item once in its
 * constructor and then serves them through getters. getTimeRange joins the start and end times for
 * display.
 */
package com.galvizo.data;

import com.galvizo.data.json.CJsonObject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CMncgMyArea extends CJsonObject {

    public CMncgMyArea(String json) {
        super(json);
    }

    @Override
    public final void reset() {

    }

    public final class ActivityInfo {

        private String icon;
        private String title;
        private String description;
        private String startTime;
        private String endTime;
        private String zoneId;
        private String url;
        private String shortDescription; // 活动简要介绍
        private String imageAddress; // 活动图片地址
        private int userTotal; // 已参与用户数
        private double glYield; // 收益率
        private int[] slogans;

        /**
         * Every key is read with a throwing getter, so one missing or mistyped field, slogan
         * included, raises JSONException, and getActivityList then drops the whole entry. glYield
         * is read from the lowercase key glyield.
         */
        ActivityInfo(JSONObject data) throws JSONException {
            icon = data.getString("icon");
            title = data.getString("title");
            shortDescription = data.getString("shortDescription");
            description = data.getString("description");
            startTime = data.getString("startTime");
            endTime = data.getString("endTime");
            imageAddress = data.getString("imageAddress");
            userTotal = data.getInt("userTotal");
            glYield = data.getDouble("glyield");
            zoneId = data.getString("zoneId");
            url = data.getString("url");

            JSONArray array = data.getJSONArray("slogan");

            if (array != null) {
                slogans = new int[array.length()];

                for (int i = 0; i < array.length(); i++) {
                    slogans[i] = array.getInt(i);
                }
            }
        }

        public final String getIcon() {
            return icon;
        }

        public final String getTitle() {
            return title;
        }

        public final String getDescription() {
            return description;
        }

        /**
         * A start of 09:30 and an end of 15:00 give 09:30--15:00. With only the start set, it
         * returns the start; otherwise it returns the end, which may itself be blank.
         */
        public final String getTimeRange() {
            return !isBlank(startTime) && !isBlank(endTime) ? startTime + "--"
                    + endTime : !isBlank(startTime) ? startTime : endTime;
        }

        public final int getUserTotal() {
            return userTotal;
        }

        public final double getGlYield() {
            return glYield;
        }

        /**
         * Treats the literal text null as blank, along with null references and text that is only
         * whitespace.
         */
        private boolean isBlank(String str) {
            return str == null || str.equals("null") || (str.trim().equals(""));
        }

        public final String getZoneId() {
            return zoneId;
        }

        public final String getUrl() {
            return url;
        }

    }

    /**
     * Returns null when data is missing or is not an array, and an empty list when every entry
     * fails to parse. The list is typed as Object but holds only ActivityInfo instances.
     */
    public final ArrayList<Object> getActivityList() {
        ArrayList<Object> activityList = null;

        JSONArray array = jsonObject.optJSONArray("data");

        if (array != null) {
            activityList = new ArrayList<Object>();

            for (int i = 0; i < array.length(); i++) {
                try {
                    activityList.add(new ActivityInfo(array.getJSONObject(i)));
                } catch (JSONException e) {
                    continue;
                }
            }
        }

        return activityList;
    }

}
