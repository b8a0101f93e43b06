package cn.galvizo.bean;

import org.json.JSONObject;

/**
 * One reply in the replies-to-me list: the reply itself plus the nested "atPost" object. Both have
 * the same shape and are read with the same keys; the nested fields carry the atPost prefix.
 */
public final class ReplyPost
{

    private int postType;
    private int postId;
    private int topicId;

    private String locationName;//location name
    private int locationTopicId;//location topicId
    private String locationUrl;//location url

    private boolean authorIsAdmin;//author isAdmin
    private boolean authorIsMe;//author isMe
    private String authorName;//作者名字
    private String authorUserId;//作者id
    private String authorAvatar;//作者Url
    private int authorLevel;//作者等级
    private String createTime;//创建时间
    private String content;//内容
    private String title;//标题

    private int atPostType;
    private int atPostId;
    private int atPostTopicId;

    private String atPostLocationName;//location name
    private int atPostLocationTopicId;//location topicId
    private String atPostLocationUrl;//location url

    private boolean atPostAuthorIsAdmin;//author isAdmin
    private boolean atPostAuthorIsMe;//author isMe
    private String atPostAuthorName;//作者名字
    private String atPostAuthorUserId;//作者id
    private String atPostAuthorAvatar;//作者Url
    private int atPostAuthorLevel;//作者等级
    private String atPostCreateTime;//创建时间
    private String atPostContent;//内容
    private String atPostTitle;//标题

    public ReplyPost(String json)
    {
        // Absent keys leave ints 0, booleans false and strings null. Parsing runs top to bottom
        // and any exception stops it there, so the reply's own fields, read first, survive an
        // error inside "atPost".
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
            // A "location" value that is not an object throws and ends parsing, leaving author,
            // content and atPost at their defaults.
            if (jsonObject.has("location"))
            {
                JSONObject jsonObject1 = jsonObject.getJSONObject("location");
                if (jsonObject1 != null)
                {
                    if (jsonObject1.has("name"))
                    {
                        locationName = jsonObject1.getString("name");
                    }
                    if (jsonObject1.has("url"))
                    {
                        locationUrl = jsonObject1.getString("url");
                    }
                    if (jsonObject1.has("topicId"))
                    {
                        locationTopicId = jsonObject1.getInt("topicId");
                    }
                }
            }
            if (jsonObject.has("author"))
            {
                JSONObject jsonObject1 = jsonObject.getJSONObject("author");
                if (jsonObject1 != null)
                {
                    if (jsonObject1.has("isAdmin"))
                    {
                        authorIsAdmin = jsonObject1.getBoolean("isAdmin");
                    }
                    if (jsonObject1.has("isMe"))
                    {
                        authorIsMe = jsonObject1.getBoolean("isMe");
                    }
                    if (jsonObject1.has("name"))
                    {
                        authorName = jsonObject1.getString("name");
                    }
                    if (jsonObject1.has("userId"))
                    {
                        authorUserId = jsonObject1.getString("userId");
                    }
                    if (jsonObject1.has("avatar"))
                    {
                        authorAvatar = jsonObject1.getString("avatar");
                    }
                    if (jsonObject1.has("level"))
                    {
                        authorLevel = jsonObject1.getInt("level");
                    }
                }
            }
            // createTime is kept as the raw string; no date parsing happens here.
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
            // Without "atPost" every atPost field keeps its default, so getAtPostAuthorName and
            // getAtPostContent return null.
            if (jsonObject.has("atPost"))
            {
                JSONObject jsonObject1 = jsonObject.getJSONObject("atPost");
                if (jsonObject1 != null)
                {
                    if (jsonObject1.has("postType"))
                    {
                        atPostType = jsonObject1.getInt("postType");
                    }
                    if (jsonObject1.has("postId"))
                    {
                        atPostId = jsonObject1.getInt("postId");
                    }
                    if (jsonObject1.has("topicId"))
                    {
                        atPostTopicId = jsonObject1.getInt("topicId");
                    }
                    if (jsonObject1.has("location"))
                    {
                        // This location belongs to the nested object and is independent of the
                        // reply's location read above.
                        JSONObject jsonObject2 = jsonObject1.getJSONObject("location");
                        if (jsonObject2 != null)
                        {
                            if (jsonObject2.has("url"))
                            {
                                atPostLocationUrl = jsonObject2.getString("url");
                            }
                            if (jsonObject2.has("name"))
                            {
                                atPostLocationName = jsonObject2.getString("name");
                            }
                            if (jsonObject2.has("topicId"))
                            {
                                atPostLocationTopicId = jsonObject2.getInt("topicId");
                            }
                        }
                    }
                    // The nested author uses the same keys as the reply's author block: isAdmin,
                    // isMe, name, userId, avatar, level.
                    if (jsonObject1.has("author"))
                    {
                        JSONObject jsonObject2 = jsonObject1.getJSONObject("author");
                        if (jsonObject2 != null)
                        {
                            if (jsonObject2.has("isAdmin"))
                            {
                                atPostAuthorIsAdmin = jsonObject2.getBoolean("isAdmin");
                            }
                            if (jsonObject2.has("isMe"))
                            {
                                atPostAuthorIsMe = jsonObject2.getBoolean("isMe");
                            }
                            if (jsonObject2.has("name"))
                            {
                                atPostAuthorName = jsonObject2.getString("name");
                            }
                            if (jsonObject2.has("userId"))
                            {
                                atPostAuthorUserId = jsonObject2.getString("userId");
                            }
                            if (jsonObject2.has("avatar"))
                            {
                                atPostAuthorAvatar = jsonObject2.getString("avatar");
                            }
                            if (jsonObject2.has("level"))
                            {
                                atPostAuthorLevel = jsonObject2.getInt("level");
                            }
                        }
                    }
                    if (jsonObject1.has("createTime"))
                    {
                        atPostCreateTime = jsonObject1.getString("createTime");
                    }
                    if (jsonObject1.has("content"))
                    {
                        atPostContent = jsonObject1.getString("content");
                    }
                    if (jsonObject1.has("title"))
                    {
                        atPostTitle = jsonObject1.getString("title");
                    }
                }
            }
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }

    /**
     * 0 when "postId" is absent or parsing failed before it.
     */
    public final int getPostId()
    {
        return postId;
    }
    public final int getTopicId()
    {
        return topicId;
    }

    public final String getLocationName()
    {
        return locationName;
    }
    public final String getLocationUrl()
    {
        return locationUrl;
    }

    public final String getAuthorName()
    {
        return authorName;
    }
    public final String getAuthorUserId()
    {
        return authorUserId;
    }

    public final String getCreateTime()
    {
        return createTime;
    }

    public final String getContent()
    {
        return content;
    }

    /**
     * Returns 0 both when the key is absent and when the value is 0.
     */
    public final int getAtPostLocationTopicId()
    {
        return atPostLocationTopicId;
    }

    public final String getAtPostAuthorName()
    {
        return atPostAuthorName;
    }

    public final String getAtPostContent()
    {
        return atPostContent;
    }

    /**
     * false when the flag is false or the key is missing.
     */
    public final boolean isAuthorIsAdmin() {
        return authorIsAdmin;
    }

    public final boolean isAuthorIsMe()
    {
        return authorIsMe;
    }

}
