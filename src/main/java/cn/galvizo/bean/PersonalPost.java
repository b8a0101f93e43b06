/*
 * Parses one post from a JSON object string: its type and ids, the optional "location" and
 * "author" objects, and the creation time, content and title. Unlike the page classes it extends
 * nothing and sets no defaults, so any absent key leaves null, 0 or false. Read-only getters
 * expose a subset of the parsed values.
 */
package cn.galvizo.bean;

import org.json.JSONObject;

public final class PersonalPost
{

    private int postType;
    private int postId;
    private int topicId;

    private String locationName;//location name
    private int locationTopicId;//location topicId
    private String locationUrl;//location url

    private boolean isAdmin;//author isAdmin
    private boolean isMe;//author isMe
    private String authorName;//作者名字
    private String userId;//作者id
    private String avatar;//作者Url
    private int level;//等级
    private String createTime;//创建时间
    private String content;//内容
    private String title;//标题

    /**
     * One try covers every read, so the first value that fails to convert, for example a
     * non-numeric "postId", stops parsing. The trace is printed, earlier fields keep their values
     * and later ones stay at their zero defaults. The constructor never throws an Exception, which
     * lets callers add one post per array element without checks.
     */
    public PersonalPost(String json)
    {
        try
        {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has("postType"))
            {
                postType = jsonObject.getInt("postType");
            }
            if (jsonObject.has("postId"))
            {
                postId = jsonObject.getInt("postId");
            }
            if (jsonObject.has("topicId"))
            {
                topicId = jsonObject.getInt("topicId");
            }
            // Each location key is checked separately, so a location with only some of name, url
            // and topicId fills just those.
            if (jsonObject.has("location"))
            {
                JSONObject locationObject = jsonObject.getJSONObject("location");
                if (locationObject != null && locationObject.has("name"))
                {
                    locationName = locationObject.getString("name");
                }
                if (locationObject != null && locationObject.has("url"))
                {
                    locationUrl = locationObject.getString("url");
                }
                if (locationObject != null && locationObject.has("topicId"))
                {
                    locationTopicId = locationObject.getInt("topicId");
                }
            }
            // The "isMe" and "isAdmin" flags stay false when absent, so a missing flag reads the
            // same as a sent false.
            if (jsonObject.has("author"))
            {
                JSONObject authorObject = jsonObject.getJSONObject("author");
                if (authorObject != null)
                {
                    if (authorObject.has("isAdmin"))
                    {
                        isAdmin = authorObject.getBoolean("isAdmin");
                    }
                    if (authorObject.has("isMe"))
                    {
                        isMe = authorObject.getBoolean("isMe");
                    }
                    if (authorObject.has("name"))
                    {
                        authorName = authorObject.getString("name");
                    }
                    if (authorObject.has("userId"))
                    {
                        userId = authorObject.getString("userId");
                    }
                    if (authorObject.has("avatar"))
                    {
                        avatar = authorObject.getString("avatar");
                    }
                    if (authorObject.has("level"))
                    {
                        level = authorObject.getInt("level");
                    }
                }
            }
            // Kept as the raw string from the JSON; no date parsing happens here.
            if (jsonObject.has("createTime"))
            {
                createTime = jsonObject.getString("createTime");
            }
            if (jsonObject.has("content"))
            {
                content = jsonObject.getString("content");
            }
            if (jsonObject.has("title"))
            {
                title = jsonObject.getString("title");
            }
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }

    public final String getLocationName()
    {
        return locationName;
    }

    public final String getAuthorName()
    {
        return authorName;
    }

    public final String getUserId()
    {
        return userId;
    }

    public final String getCreateTime()
    {
        return createTime;
    }

    public final String getContent()
    {
        return content;
    }

    public final String getLocationUrl()
    {
        return locationUrl;
    }

    /**
     * false both when the author is not an admin and when the flag or the author block was
     * missing.
     */
    public final boolean isAdmin()
    {
        return isAdmin;
    }

    public final boolean isMe()
    {
        return isMe;
    }


}
