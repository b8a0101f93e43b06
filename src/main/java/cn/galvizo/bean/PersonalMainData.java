/*
 * Parses one page of a user's profile response. Paging markers sit at the top level; under "data"
 * are the profile counts and follow flags, the author's details under "auther", and the list of
 * posts, each handed to PersonalPost. The page and author strings start as "" and the post list
 * starts empty, so a response missing them still yields usable values. Every read is guarded by
 * has(), and getters expose the parsed values.
 */
package cn.galvizo.bean;

import com.galvizo.data.json.CJsonData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class PersonalMainData extends CJsonData
{
    private String myId;//myid 自己id
    private String taskIds;
    private String updateTime;//更新时间
    private ArrayList<PersonalPost> posts;
    /**
     * No default, unlike the other top-level strings: null when "lastid" is absent.
     */
    private String lastId;//底部id
    private String topId;//顶部id

    /**
     * Stays 0 when "status" is absent, so that case cannot be told apart from a sent 0.
     */
    private int status;
    private boolean hasNextPage;
    //auther
    private String authorName;//作者名字
    private String authorUserId;//作者id
    private String authorAvatar;//作者头像
    private int authorLevel;//作者等级
    private String requestToken;//作者token

    private boolean isMe;//是否是我的
    private int fansCount;//粉丝数
    private int followCount;//关注数
    private int tradeStockCount;
    private int postCount;//讨论数
    private boolean followed;//是否已加关注
    private boolean allowFollow;//是否可关注
    private int newFansCount;//新粉丝数

    /**
     * Any failure ends parsing silently: the catch below is empty, so nothing is logged, values
     * read before the failure remain, and everything after keeps its default. A reply whose top
     * level is an array rather than an object fails at the cast below and leaves every field at
     * its default.
     */
    public PersonalMainData(String s)
    {
        super((byte) 0);
        posts = new ArrayList<PersonalPost>();
        hasNextPage = false;
        updateTime = "";
        taskIds = "";
        myId = "";
        isMe = false;

        authorName = "";
        authorUserId = "";
        authorAvatar = "";
        requestToken = "";
        try
        {
            // nextValue returns whatever value the text starts with; the cast succeeds only for an
            // object.
            JSONObject jsonobject = (JSONObject)(new JSONTokener(s)).nextValue();
            if (jsonobject.has("status"))
            {
                status = jsonobject.getInt("status");
            }

            if (jsonobject.has("hasNextPage"))
            {
                hasNextPage = jsonobject.getBoolean("hasNextPage");
            }
            if (jsonobject.has("topid"))
            {
                topId = jsonobject.getString("topid");
            }
            if (jsonobject.has("lastid"))
            {
                lastId = jsonobject.getString("lastid");
            }
            if (jsonobject.has("updatetime"))
            {
                updateTime = jsonobject.getString("updatetime");
            }
            if (jsonobject.has("taskIds"))
            {
                taskIds = jsonobject.getString("taskIds");
            }
            if (jsonobject.has("myid"))
            {
                myId = jsonobject.getString("myid");
            }

            // Without "data" the object carries only the paging fields; counts stay 0, flags false
            // and the post list empty.
            if (!jsonobject.has("data"))
                return;
            else
            {
                JSONObject dataObject = jsonobject.getJSONObject("data");
                if (dataObject != null)
                {
                    if (dataObject.has("isme"))
                    {
                        isMe = dataObject.getBoolean("isme");
                    }
                    if (dataObject.has("fansCount"))
                    {
                        fansCount = dataObject.getInt("fansCount");
                    }
                    if (dataObject.has("followCount"))
                    {
                        followCount = dataObject.getInt("followCount");
                    }
                    if (dataObject.has("tradeStockCount"))
                    {
                        tradeStockCount = dataObject.getInt("tradeStockCount");
                    }
                    if (dataObject.has("postCount"))
                    {
                        postCount = dataObject.getInt("postCount");
                    }
                    if (dataObject.has("followed"))
                    {
                        followed = dataObject.getBoolean("followed");
                    }
                    if (dataObject.has("allowFollow"))
                    {
                        allowFollow = dataObject.getBoolean("allowFollow");
                    }
                    // The author block sits under the key "auther" as spelled; its values fill the
                    // author strings that otherwise stay "".
                    if (dataObject.has("auther"))
                    {
                        JSONObject authorObject = dataObject.getJSONObject("auther");
                        if (authorObject != null)
                        {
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
                            if (authorObject.has("requestToken"))
                            {
                                requestToken = authorObject.getString("requestToken");
                            }
                        }
                    }
                    // "posts" is read only when present, so newFansCount after it is still
                    // read for a response without posts.
                    if (dataObject.has("posts"))
                    {
                        JSONArray jsonarray = dataObject.getJSONArray("posts");
                        if (jsonarray != null)
                        {
                            posts.clear();
                            for (int i = 0; i < jsonarray.length(); i++)
                            {
                                // Each element is turned back into text and parsed again by
                                // PersonalPost, which catches its own errors, so each element adds
                                // one entry even when it is not a well-formed post.
                                posts.add(new PersonalPost(jsonarray.get(i).toString()));
                            }
                        }
                    }

                    // Read after the posts; a "posts" value that is not an array makes
                    // getJSONArray throw and leaves this count at 0.
                    if (dataObject.has("newFansCount"))
                    {
                        newFansCount = dataObject.getInt("newFansCount");
                    }
                }
            }
        }
        catch (Exception exception)
        {
        }
    }

    public final int getStatus() {
        return status;
    }

    public final boolean isHasNextPage()
    {
        return hasNextPage;
    }

    /**
     * null when the response had no "lastid".
     */
    public final String getLastId()
    {
        return lastId;
    }

    public final int getFansCount()
    {
        return fansCount;
    }

    public final int getFollowCount()
    {
        return followCount;
    }

    public final int getTradeStockCount()
    {
        return tradeStockCount;
    }

    public final int getPostCount()
    {
        return postCount;
    }

    public final boolean isFollowed()
    {
        return followed;
    }

    public final boolean isAllowFollow()
    {
        return allowFollow;
    }

    public final String getAuthorName()
    {
        return authorName;
    }

    /**
     * Taken from the author block; "" when that block or key is absent.
     */
    public final String getRequestToken()
    {
        return requestToken;
    }

    /**
     * Returns the internal list itself, so changes made by the caller show in this object.
     */
    public final ArrayList<PersonalPost> getPosts()
    {
        return posts;
    }

    public final int getNewFansCount()
    {
        return newFansCount;
    }
}
