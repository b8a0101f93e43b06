/*
 * Parses a paged list of bars into BarItem entries, along with paging fields, a status, a message
 * and two optional nested objects built by PointDetail and PointRecord. Keys are read in a fixed
 * order, and the single catch means a failure skips everything after it while earlier fields keep
 * their values. writeToParcel adds the raw JSON after the superclass data.
 */
package cn.galvizo.community.data;

import android.os.Parcel;
import android.text.TextUtils;

import com.galvizo.data.json.CJsonData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GuanZhuOrFansJsonData extends CJsonData {

    /**
     * The defaults below hold whenever a key is missing or parsing stopped before reaching it.
     */
    public String lastId = "";
    public String topId = "";
    public boolean hasNextPage = false;
    public int status = -1;
    public String updateTime = "";
    public String message = "";

    private ArrayList<BarItem> barList = new ArrayList<BarItem>();
    public String rawJson = "";
    public PointDetail msgBox = null;
    public PointRecord tip = null;

    public GuanZhuOrFansJsonData(String jsonStr) {
        super((byte) 0);
        // Empty input returns before rawJson is set, so rawJson stays the empty string.
        if (TextUtils.isEmpty(jsonStr))
            return;
        rawJson = jsonStr;
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(jsonStr);
            if (jsonObject.has("lastid"))
                lastId = jsonObject.getString("lastid");

            if (jsonObject.has("topid"))
                topId = jsonObject.getString("topid");

            if (jsonObject.has("hasNextPage"))
                hasNextPage = jsonObject.getBoolean("hasNextPage");

            if (jsonObject.has("status")) // 当status为0时才解析
                status = jsonObject.getInt("status");

            // Items are read only for status 0; any other status leaves the list empty but still
            // reads updatetime, message, msgBox and tip.
            if (status == 0) {
                if (jsonObject.has("data")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("data");

                    // An empty array leaves the list as it is, because clear runs only when there
                    // are entries.
                    if (jsonArray != null && jsonArray.length() > 0) {
                        barList.clear();
                        int count = jsonArray.length();

                        for (int i = 0; i < count; i++) {
                            // A non-object element throws and ends parsing, so later elements and
                            // every key after data go unread.
                            JSONObject dataJson = jsonArray.getJSONObject(i);
                            if (dataJson != null) {
                                BarItem barItem = new BarItem(dataJson);
                                barList.add(barItem);
                            }
                        }
                    }
                }
            }

            if (jsonObject.has("updatetime"))
                updateTime = jsonObject.getString("updatetime");

            if (jsonObject.has("message"))
                message = jsonObject.getString("message");

            // msgBox and tip stay null unless their keys are present and hold objects.
            if (jsonObject.has("msgBox")) {
                JSONObject msgBoxJson = jsonObject.getJSONObject("msgBox");
                msgBox = new PointDetail(msgBoxJson);
            }

            if (jsonObject.has("tip")) {
                JSONObject tipJson = jsonObject.getJSONObject("tip");
                tip = new PointRecord(tipJson);
            }

        } catch (Exception dex) {

        }
    }

    public final ArrayList<BarItem> getBarList() {
        return barList;
    }

    public final String getMessage() {
        return message;
    }

    /**
     * Each item parses itself and catches its own errors, so a bad field keeps the fields read
     * before it and the item is still added to the list.
     */
    public final class BarItem {

        /**
         * The defaults "", -1 and false remain for missing keys, and author stays null without an
         * author key.
         */
        public String barId = "";
        public String barName = "";
        public int barType = -1;
        public String topicCount = "";
        public String barIcon = "";
        public String fansCount = "";
        public boolean followed = false;
        public boolean allowFollow = false;
        public AuthorData2 author = null;

        public BarItem(JSONObject jsonObject) {
            if (jsonObject != null) {
                try {
                    if (jsonObject.has("barId"))
                        barId = jsonObject.getString("barId");
                    if (jsonObject.has("barName"))
                        barName = jsonObject.getString("barName");
                    if (jsonObject.has("barType"))
                        barType = jsonObject.getInt("barType");
                    if (jsonObject.has("topicCount"))
                        topicCount = jsonObject.getString("topicCount");
                    if (jsonObject.has("barIcon"))
                        barIcon = jsonObject.getString("barIcon");
                    if (jsonObject.has("fansCount"))
                        fansCount = jsonObject.getString("fansCount");
                    if (jsonObject.has("followed"))
                        followed = jsonObject.getBoolean("followed");
                    if (jsonObject.has("allowFollow"))
                        allowFollow = jsonObject.getBoolean("allowFollow");

                    if (jsonObject.has("author")) {
                        JSONObject authorJsonObject = jsonObject.getJSONObject("author");
                        author = new AuthorData2(authorJsonObject);
                    }

                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * Only rawJson is written after the superclass data; the parsed list and fields are not.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(rawJson);
    }

}
