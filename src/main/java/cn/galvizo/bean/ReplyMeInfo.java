/*
 * Parses one page of replies addressed to the current user. It reads the same top-level paging
 * markers as the profile page, then under "data" a post count and a "posts" array whose elements
 * each become a ReplyPost. The reply list starts empty and several strings start as "", so a
 * partial response still yields usable values.
 */
package cn.galvizo.bean;

import com.galvizo.data.json.CJsonData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ReplyMeInfo extends CJsonData
{
    private ArrayList<ReplyPost> replies;
    private String lastId;
    private String myId;//myid 自己id
    private String taskIds;
    private String topId;//顶部id
    private String updateTime;//更新时间

    private int status;
    private boolean hasNextPage;
    private int postCount;//讨论数

    public ReplyMeInfo(String s)
    {
        super((byte) 0);
        replies = new ArrayList<ReplyPost>();
        hasNextPage = false;
        updateTime = "";
        taskIds = "";
        myId = "";
        try
        {
            // A top-level array instead of an object fails this cast and leaves every field at its
            // default, without any log.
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

            // Without "data" only the paging fields are filled; postCount stays 0 and the list
            // stays empty.
            if (!jsonobject.has("data"))
            {
                return;
            }
            else
            {
                JSONObject dataObject = jsonobject.getJSONObject("data");
                if (dataObject != null)
                {
                    if (dataObject.has("postCount"))
                    {
                        postCount = dataObject.getInt("postCount");
                    }
                    // Unlike the other keys, "posts" is read without has(), so when it is absent
                    // getJSONArray throws. The empty catch below swallows this, and the page ends
                    // with no replies while postCount, read just before, keeps its value.
                    if (dataObject.getJSONArray("posts") != null)
                    {
                        JSONArray jsonarray = dataObject.getJSONArray("posts");
                        if (jsonarray != null)
                        {
                            replies.clear();
                            for (int i = 0; i < jsonarray.length(); i++)
                            {
                                // ReplyPost catches its own parse errors, so every array element
                                // adds exactly one entry.
                                replies.add(new ReplyPost(jsonarray.get(i).toString()));
                            }
                        }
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

    public final String getLastId()
    {
        return lastId;
    }

    public final int getPostCount()
    {
        return postCount;
    }

    /**
     * Returns the internal list, so changes made by the caller show here.
     */
    public final ArrayList<ReplyPost> getReplies()
    {
        return replies;
    }
}
