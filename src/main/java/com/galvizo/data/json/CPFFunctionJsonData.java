/*
 * Parses a function-list reply {status, updatetime, data:[{key, ...}]} into the static functions
 * map, one NoticeItem per keyed element. The map is shared by every instance, so each successful
 * parse with a non-empty data array replaces what any earlier instance stored.
 */
package com.galvizo.data.json;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CPFFunctionJsonData extends CJsonData
{
    // json response
    private int status;
    private String updateTime = "";

    /**
     * Static and public, so its contents outlive any one instance.
     */
    public static Map<String, NoticeItem> functions = new HashMap<String, NoticeItem>();

    /**
     * Any exception stops parsing. The map is replaced only after the whole data array parses, so a
     * failure partway leaves the previous entries in place.
     */
    public CPFFunctionJsonData(final String response)
    {
        try
        {
            JSONObject jsonObj = new JSONObject(response);

            if (jsonObj.has("status"))
            {
                status = jsonObj.getInt("status");
            }

            if (jsonObj.has("updatetime"))
            {
                updateTime = jsonObj.getString("updatetime");
            }

            if (jsonObj.has("data"))
            {
                JSONArray jsonArray = jsonObj.getJSONArray("data");
                int len = jsonArray.length();
                // An empty data array leaves the previous map untouched.
                if (len > 0)
                {
                    Map<String, NoticeItem> parsed = new HashMap<String, NoticeItem>();
                    for (int i = 0; i < len; i++)
                    {
                        JSONObject function = jsonArray.getJSONObject(i);

                        // Elements without key are skipped; a repeated key keeps the later
                        // element.
                        if (function.has("key"))
                        {
                            String key = function.getString("key");
                            // NoticeItem receives the whole element as JSON text.
                            NoticeItem item = new NoticeItem(function
                                    .toString());

                            parsed.put(key, item);
                        }
                    }
                    functions.clear();
                    functions.putAll(parsed);
                }
            }
        } catch (Exception ex)
        {

        }
    }
}
