/*
 * Holds an ad entry parsed from a JSON string: the image address under "ImgUrl" and the target
 * under "Url", each left null when its key is absent.
 */
package cn.galvizo.bean;

import com.galvizo.data.json.CJsonData;

import org.json.JSONObject;

public class ADData extends CJsonData
{
    /**
     * Starts at -1; nothing in this class assigns it.
     */
    public int index = -1;
    public String imgUrl;
    public String url;

    public ADData()
    {
    }

    public ADData(String s)
    {
        super((byte) 0);
        JSONObject jsonobject;
        try
        {
            jsonobject = new JSONObject(s);
            if (jsonobject.has("ImgUrl"))
            {
                imgUrl = jsonobject.getString("ImgUrl");
            }
            if (jsonobject.has("Url"))
            {
                url = jsonobject.getString("Url");
            }
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
