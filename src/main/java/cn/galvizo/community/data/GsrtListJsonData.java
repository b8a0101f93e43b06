/*
 * Parses a bar list reply: each object in data.masterList becomes a Bar, copying only the keys
 * present, and a nested author is parsed into an Author. Key names are held as constants shared by
 * the outer parse and Bar, while Author keeps its own set. Null or empty input leaves the list
 * empty, and the first exception ends parsing while keeping the bars added before it.
 */
package cn.galvizo.community.data;

import android.text.TextUtils;

import com.galvizo.data.json.CJsonData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GsrtListJsonData extends CJsonData {

    /**
     * JSON key names used by the constructor; a field is filled only when the input spells its key
     * exactly this way.
     */
    private final String statusKey = "status";
    private final String dataKey = "data";
    private final String masterListKey = "masterList";
    private final String barIdKey = "barId";
    private final String barNameKey = "barName";
    private final String userIdKey = "userId";
    private final String userNameKey = "userName";
    private final String barTypeKey = "barType";
    private final String topicCountKey = "topicCount";
    private final String topicTypeKey = "topicType";
    private final String starKey = "star";
    private final String allowPostKey = "allowPost";
    private final String allowReplyKey = "allowReply";
    private final String wordsLimitKey = "wordsLimit";
    private final String viewCountKey = "viewCount";
    private final String barIconKey = "barIcon";
    private final String fansCountKey = "fansCount";
    private final String followedKey = "followed";
    private final String followCountKey = "followCount";
    private final String allowFollowKey = "allowFollow";
    private final String totalIncomesKey = "totalIncomes";
    private final String rankKey = "rank";
    private final String rankTypeKey = "rankType";
    private final String authorKey = "author";
    private final String updatetimeKey = "updatetime";
    private final String taskIdsKey = "taskIds";
    private final String myidKey = "myid";

    /**
     * Public and also returned by getBars, so both give the same list.
     */
    public ArrayList<Bar> bars = new ArrayList<Bar>();

    public GsrtListJsonData(String aJsonStr) {
        super((byte) 0);
        try {
            // Null or empty input returns before any parsing, and bars stays empty.
            if (aJsonStr == null || (aJsonStr != null && TextUtils.isEmpty(aJsonStr))) {
                return;
            }
            JSONObject jsonObject = new JSONObject(aJsonStr);
            if (jsonObject.has(statusKey)) {
                int status = jsonObject.getInt(statusKey);
            }
            if (jsonObject.has(updatetimeKey)) {
                String updatetime = jsonObject.getString(updatetimeKey);
            }
            if (jsonObject.has(myidKey)) {
                int id = jsonObject.getInt(myidKey);
            }
            if (jsonObject.has(dataKey)) {
                JSONObject dataJson = jsonObject.getJSONObject(dataKey);
                if (dataJson != null) {
                    if (dataJson.has(masterListKey)) {
                        JSONArray jsonArray = dataJson.getJSONArray(masterListKey);
                        if (jsonArray != null) {
                            int count = jsonArray.length();
                            // Clearing here means the list holds only the entries of this one
                            // array.
                            bars.clear();
                            for (int i = 0; i < count; i++) {
                                // An element that is not an object throws here and ends the whole
                                // parse, keeping the bars added before it.
                                JSONObject item = jsonArray.getJSONObject(i);
                                if (item != null) {
                                    // Keys absent from the item leave Java defaults: null strings,
                                    // 0 for ints and false for booleans. Counts such as topicCount
                                    // and viewCount are kept as strings, while getInt and
                                    // getBoolean throw when a value can't be read as that type.
                                    Bar bar = new Bar();
                                    if (item.has(barIdKey))
                                        bar.barId = item.getString(barIdKey);
                                    if (item.has(barNameKey))
                                        bar.barName = item.getString(barNameKey);
                                    if (item.has(userIdKey))
                                        bar.userId = item.getString(userIdKey);
                                    if (item.has(userNameKey))
                                        bar.userName = item.getString(userNameKey);
                                    if (item.has(barTypeKey))
                                        bar.barType = item.getInt(barTypeKey);
                                    if (item.has(topicCountKey))
                                        bar.topicCount = item.getString(topicCountKey);
                                    if (item.has(topicTypeKey))
                                        bar.topicType = item.getInt(topicTypeKey);
                                    if (item.has(starKey))
                                        bar.star = item.getInt(starKey);
                                    if (item.has(allowPostKey))
                                        bar.allowPost = item.getBoolean(allowPostKey);
                                    if (item.has(allowReplyKey))
                                        bar.allowReply = item.getBoolean(allowReplyKey);
                                    if (item.has(wordsLimitKey))
                                        bar.wordsLimit = item.getInt(wordsLimitKey);
                                    if (item.has(viewCountKey))
                                        bar.viewCount = item.getString(viewCountKey);
                                    if (item.has(barIconKey))
                                        bar.barIcon = item.getString(barIconKey);
                                    if (item.has(fansCountKey))
                                        bar.fansCount = item.getString(fansCountKey);
                                    if (item.has(followedKey))
                                        bar.followed = item.getBoolean(followedKey);
                                    if (item.has(followCountKey))
                                        bar.followCount = item.getString(followCountKey);
                                    if (item.has(allowFollowKey))
                                        bar.allowFollow = item.getBoolean(allowFollowKey);
                                    if (item.has(totalIncomesKey))
                                        bar.totalIncomes = item.getString(totalIncomesKey);
                                    if (item.has(rankKey))
                                        bar.rank = item.getInt(rankKey);
                                    if (item.has(rankTypeKey))
                                        bar.rankType = item.getInt(rankTypeKey);
                                    // A non-object author value throws here, and the bar being
                                    // built is lost because it is added only at the end.
                                    if (item.has(authorKey)) {
                                        JSONObject authorJson = item.getJSONObject(authorKey);
                                        if (authorJson != null) {
                                            Author author = new Author(authorJson);
                                            bar.author = author;
                                        }
                                    }
                                    // Added only after every field has been read, so a failure
                                    // midway never leaves a half-filled bar in the list.
                                    bars.add(bar);
                                }
                            }
                        }

                    }
                }
            }
        } catch (Exception e) {
            // Errors are printed, not thrown; callers see whatever bars were collected before the
            // failure.
            System.out.println("GsrtListJsonData error: " + e.getMessage());
        }
    }

    /**
     * Plain holder filled by the constructor above; it has no parsing of its own.
     */
    public final class Bar {

        public String barId;
        public String barName;
        public String userId;
        public String userName;
        public int barType;
        public String topicCount;
        public int topicType;
        public int star;
        public boolean allowPost;
        public boolean allowReply;
        public int wordsLimit;
        public String viewCount;
        public String barIcon;
        public String fansCount;
        public boolean followed;
        public String followCount;
        public boolean allowFollow;
        public String totalIncomes;
        public int rank;
        public int rankType;
        /**
         * Null when the item has no author key.
         */
        public Author author;
    }

    /**
     * Unlike Bar, it parses itself and catches its own errors, so a bad field keeps the fields
     * read before it and the bar is still added.
     */
    public final class Author {

        /**
         * Author keys are separate from the outer ones; its userIdKey shadows the outer field of
         * the same name and value.
         */
        private final String nameKey = "name";
        private final String userIdKey = "userId";
        private final String avatarKey = "avatar";
        private final String levelKey = "level";
        public String name;
        public String userId;
        public String avatar;
        public int level;

        public Author(JSONObject jsonObject) {
            if (jsonObject != null) {
                try {
                    if (jsonObject.has(nameKey))
                        name = jsonObject.getString(nameKey);
                    if (jsonObject.has(userIdKey))
                        userId = jsonObject.getString(userIdKey);
                    if (jsonObject.has(avatarKey))
                        avatar = jsonObject.getString(avatarKey);
                    // level stays 0 when missing.
                    if (jsonObject.has(levelKey))
                        level = jsonObject.getInt(levelKey);
                } catch (Exception e) {
                    System.out.println("GsrtListJsonData inner Author error: " + e.getMessage());
                }
            }
        }
    }

    /**
     * Same list as the public bars field.
     */
    public final ArrayList<Bar> getBars() {
        return bars;
    }
}
