/*
 * Reads a status and a hasNew flag from data.hasNew; empty or unreadable input leaves status at -1
 * and hasNew false.
 */
package cn.galvizo.community.data;

import android.text.TextUtils;

import com.galvizo.data.json.CJsonData;

import org.json.JSONObject;

public class HasNewJsonData extends CJsonData {

    public int status = -1;
    public boolean hasNew;

    public HasNewJsonData(String jsonStr) {
        super((byte) 0);
        if (!TextUtils.isEmpty(jsonStr)) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(jsonStr);
                if (jsonObject.has("status"))
                    status = jsonObject.getInt("status");
                if (jsonObject.has("data")) {
                    JSONObject json = jsonObject.getJSONObject("data");
                    // A data object without hasNew throws here, and the catch leaves hasNew false.
                    if (json != null)
                        hasNew = json.getBoolean("hasNew");
                }
            } catch (Exception e) {

            }
        }
    }

}
