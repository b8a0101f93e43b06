/*
 * Parses one reply from a JSON object string in two layers. First come the reply's own type, ids,
 * location, author, time, content and title; then the same structure again under "atPost", for the
 * post it answers, goes into the at-prefixed fields. Both layers are read with identical key
 * names, so a change to the post format has to be made in both places. No defaults are set: absent
 * keys leave null, 0 or false. Getters expose a subset of each layer.
 */
package cn.galvizo.bean;

import org.json.JSONObject;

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

    /**
     * The at-prefixed fields describe the post this reply answers, read from "atPost"; they stay
     * at their defaults when the reply has no such object.
     */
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

    /**
     * Everything runs in one try that prints and swallows any exception, so the constructor does
     * not throw an Exception, and a bad value stops parsing at that point. Since the atPost block
     * comes last, a failure anywhere in the reply's own fields leaves every at-prefixed field at
     * its default even if "atPost" was present.
     */
    public ReplyPost(String json)
    {
        try
        {
            // A text that is not a JSON object fails here and leaves every field at its default.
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
            // Location, author and atPost are each optional; a missing one only skips its own
            // block.
            if (jsonObject.has("location"))
            {
                JSONObject locationObject = jsonObject.getJSONObject("location");
                if (locationObject != null)
                {
                    if (locationObject.has("name"))
                    {
                        locationName = locationObject.getString("name");
                    }
                    if (locationObject.has("url"))
                    {
                        locationUrl = locationObject.getString("url");
                    }
                    if (locationObject.has("topicId"))
                    {
                        locationTopicId = locationObject.getInt("topicId");
                    }
                }
            }
            if (jsonObject.has("author"))
            {
                JSONObject authorObject = jsonObject.getJSONObject("author");
                if (authorObject != null)
                {
                    if (authorObject.has("isAdmin"))
                    {
                        authorIsAdmin = authorObject.getBoolean("isAdmin");
                    }
                    if (authorObject.has("isMe"))
                    {
                        authorIsMe = authorObject.getBoolean("isMe");
                    }
                    if (authorObject.has("name"))
                    {
                        authorName = authorObject.getString("name");
                    }
                    if (authorObject.has("userId"))
                    {
                        authorUserId = authorObject.getString("userId");
                    }
                    if (authorObject.has("avatar"))
                    {
                        authorAvatar = authorObject.getString("avatar");
                    }
                    if (authorObject.has("level"))
                    {
                        authorLevel = authorObject.getInt("level");
                    }
                }
            }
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
            // Read with the same keys as the reply itself but into separate fields, so the two
            // authors or the two locations never overwrite each other.
            if (jsonObject.has("atPost"))
            {
                JSONObject atPostObject = jsonObject.getJSONObject("atPost");
                if (atPostObject != null)
                {
                    if (atPostObject.has("postType"))
                    {
                        atPostType = atPostObject.getInt("postType");
                    }
                    if (atPostObject.has("postId"))
                    {
                        atPostId = atPostObject.getInt("postId");
                    }
                    if (atPostObject.has("topicId"))
                    {
                        atPostTopicId = atPostObject.getInt("topicId");
                    }
                    // Here the location's url is read before its name; since each key has its own
                    // has() check, the order only matters if one value fails to convert, which
                    // stops the rest.
                    if (atPostObject.has("location"))
                    {
                        JSONObject locationObject = atPostObject.getJSONObject("location");
                        if (locationObject != null)
                        {
                            if (locationObject.has("url"))
                            {
                                atPostLocationUrl = locationObject.getString("url");
                            }
                            if (locationObject.has("name"))
                            {
                                atPostLocationName = locationObject.getString("name");
                            }
                            if (locationObject.has("topicId"))
                            {
                                atPostLocationTopicId = locationObject.getInt("topicId");
                            }
                        }
                    }
                    if (atPostObject.has("author"))
                    {
                        JSONObject authorObject = atPostObject.getJSONObject("author");
                        if (authorObject != null)
                        {
                            if (authorObject.has("isAdmin"))
                            {
                                atPostAuthorIsAdmin = authorObject.getBoolean("isAdmin");
                            }
                            if (authorObject.has("isMe"))
                            {
                                atPostAuthorIsMe = authorObject.getBoolean("isMe");
                            }
                            if (authorObject.has("name"))
                            {
                                atPostAuthorName = authorObject.getString("name");
                            }
                            if (authorObject.has("userId"))
                            {
                                atPostAuthorUserId = authorObject.getString("userId");
                            }
                            if (authorObject.has("avatar"))
                            {
                                atPostAuthorAvatar = authorObject.getString("avatar");
                            }
                            if (authorObject.has("level"))
                            {
                                atPostAuthorLevel = authorObject.getInt("level");
                            }
                        }
                    }
                    // These three are read only after location and author, so a bad value in
                    // either of those leaves the quoted post's time, content and title null.
                    if (atPostObject.has("createTime"))
                    {
                        atPostCreateTime = atPostObject.getString("createTime");
                    }
                    if (atPostObject.has("content"))
                    {
                        atPostContent = atPostObject.getString("content");
                    }
                    if (atPostObject.has("title"))
                    {
                        atPostTitle = atPostObject.getString("title");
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
     * 0 when "postId" is absent or the parse stopped before it, so a real id of 0 cannot be told
     * apart from a missing one.
     */
    public final int getPostId()
    {
        return postId;
    }
    /**
     * The reply's own topic id, distinct from any location's topicId.
     */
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

    /**
     * The reply author's name, null when absent; the quoted post's author has its own getter.
     */
    public final String getAuthorName()
    {
        return authorName;
    }
    public final String getAuthorUserId()
    {
        return authorUserId;
    }

    /**
     * Raw string from the JSON, with no date parsing.
     */
    public final String getCreateTime()
    {
        return createTime;
    }

    public final String getContent()
    {
        return content;
    }

    /**
     * Taken from the quoted post's location, not the reply's own; 0 when the reply has no
     * "atPost", no location there, or no "topicId" in it.
     */
    public final int getAtPostLocationTopicId()
    {
        return atPostLocationTopicId;
    }

    /**
     * null when the reply quotes no post or that post's author has no name.
     */
    public final String getAtPostAuthorName()
    {
        return atPostAuthorName;
    }

    /**
     * Text of the quoted post, separate from getContent, which gives the reply's own text.
     */
    public final String getAtPostContent()
    {
        return atPostContent;
    }

    /**
     * false when the flag or the whole author block was missing, the same as a sent false.
     */
    public final boolean isAuthorIsAdmin() {
        return authorIsAdmin;
    }

    public final boolean isAuthorIsMe()
    {
        return authorIsMe;
    }

}
